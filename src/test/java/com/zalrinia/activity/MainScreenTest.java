/*
 * Checks MainActivity's tabbed joke lists against the server's sample data: starting on page 1,
 * switching tabs, refresh and load-more gestures, night mode, screen broadcasts, the no-network
 * dialog, failure toasts and AppUtils.parseItems. Each test begins with startMain, or with its own
 * activity build where it needs to change the conditions first. Most tests read static state, such
 * as MenuTabController.currentType, MainActivity.viewPager and AppCache, which persists across
 * activities. The tests therefore rely on the harness's per-test reset. color and menuColor
 * compare a resource colour with a tab name's current text colour, which is how the highlighted
 * tab is told apart.
 */
package com.zalrinia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.bjbx.jokexmsj.R;
import com.zalrinia.core.AppCache;
import com.zalrinia.core.AppUtils;
import com.zalrinia.item.ItemAll;
import com.zalrinia.joke.JokeAdapter;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest extends AppHarness {

    private int color(int id) {
        return main.getResources().getColor(id);
    }

    private int menuColor(int id) {
        return ((TextView) main.findViewById(id)).getCurrentTextColor();
    }

    /**
     * Id of the first joke in a page's list; the harness gives page 1 ids 101 and up.
     */
    private static long firstId(int page) {
        return ((ItemAll) list(page).getAdapter().getItem(0)).getId();
    }

    @Test
    public void startShowsTheVideoTabLoaded() {
        startMain();
        assertEquals(1, main.currentPage);
        assertEquals(50, MenuTabController.currentType);
        assertEquals(3, list(1).getAdapter().getCount());
        assertEquals(101, firstId(1));
        // The selected tab's name takes day_rbtnp while the others stay white.
        assertEquals(color(R.color.day_rbtnp), menuColor(R.id.menuName2));
        assertEquals(color(R.color.white), menuColor(R.id.menuName1));
        assertFalse(MenuTabController.loadingDialog.isShowing());
        assertEquals("小鱼干", text(row(1, 0), R.id.user_Name));
    }

    @Test
    public void tabsMapToTheirTypesAndLoadOnce() {
        startMain();
        int[] tabs = {R.id.gameTitle1, R.id.gameTitle2, R.id.gameTitle3, R.id.gameTitle4};
        int[] names = {R.id.menuName1, R.id.menuName2, R.id.menuName3, R.id.menuName4};
        // Page index i maps to these types, so the first tab, on page 0, loads type 53 and page 1
        // loads type 50.
        int[] types = {53, 50, 51, 52};
        for (int i = 0; i < 4; i++) {
            main.findViewById(tabs[i]).performClick();
            final int page = i;
            waitFor(() -> list(page).getAdapter() != null);
            assertEquals(i, MainActivity.viewPager.getCurrentItem());
            assertEquals(types[i], MenuTabController.currentType);
            assertEquals(color(R.color.day_rbtnp), menuColor(names[i]));
            // (i + 1) % 4 checks the next tab's name is not highlighted, wrapping from the last
            // tab back to menuName1.
            assertEquals(color(R.color.white), menuColor(names[(i + 1) % 4]));
            // Each type's first id is derived from the type: 53 gives (53 - 49) * 100 + 1 = 401,
            // and 50 gives 101.
            assertEquals((types[i] - 49) * 100 + 1, firstId(i));
        }
        // Swiping back to a loaded page keeps its list as it was.
        MainActivity.viewPager.setCurrentItem(0);
        idle();
        assertEquals(53, MenuTabController.currentType);
        // Type 53 still holds 3 items after returning to its page, so the list was neither
        // reloaded nor appended to.
        assertEquals(3, AppCache.getList("53").size());
    }

    @Test
    public void aReplyInFlightWhenTheTabChangesFillsItsOwnTab() throws Exception {
        // Requests wait until the tab has changed, so the video tab's reply arrives after it.
        CountDownLatch hold = new CountDownLatch(1);
        // AsyncTask.SERIAL_EXECUTOR runs one task at a time, so every request queued after this
        // blocking task waits for the latch, for at most ten seconds.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.gameTitle1).performClick();
        // Releasing the latch only after the tab click makes page 1's reply land when type 53 is
        // already current.
        hold.countDown();
        waitFor(() -> list(0).getAdapter() != null && list(1).getAdapter() != null);
        assertEquals(101, firstId(1));
        assertEquals(401, firstId(0));
        // Each reply fills the list it was requested for: page 1 starts at 101, page 0 at 401, and
        // type 53 has 3 items, not 6.
        assertEquals(3, AppCache.getList("53").size());
    }

    /**
     * Sends one gesture at x = 100: down at y = from, a move to y = to 50 ms later, and up at y =
     * to. A larger to pulls down; a smaller to pulls up.
     */
    private void pull(ListView list, float from, float to) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, to, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, to, 0));
    }

    @Test
    public void pullDownRefreshesAndPullUpLoadsMore() {
        startMain();
        pull(list(1), 50, 300);
        // A pull-down replaces the batch rather than adding to it: the count stays at 3 while the
        // first id becomes 104.
        waitFor(() -> list(1).getAdapter().getCount() == 3 && firstId(1) == 104);
        // Scrolls to the last row so the upward pull starts at the list's end.
        list(1).setSelection(2);
        waitFor(() -> list(1).getLastVisiblePosition() == 2);
        pull(list(1), 300, 50);
        waitFor(() -> list(1).getAdapter().getCount() == 6);
        // Loading more appends 3 rows, and the row after the refreshed batch has id 103.
        assertEquals(103, ((ItemAll) list(1).getAdapter().getItem(3)).getId());
    }

    @Test
    public void nightModeSwitchesAndIsKeptAcrossStarts() {
        startMain();
        main.findViewById(R.id.night_btn).performClick();
        // The switch is stored under isNight and mirrored in AppCache.nightMode.
        assertTrue(main.preferences.getBoolean("isNight", false));
        assertTrue(AppCache.nightMode);
        assertEquals(color(R.color.night_bg), ((ColorDrawable) main.root.getBackground()).getColor());
        assertEquals(color(R.color.text_gfnight), menuColor(R.id.menuName1));
        // Row and comment backgrounds are checked by their top-left pixel, because they are
        // bitmaps and not plain colours.
        BitmapDrawable rowBackground = (BitmapDrawable) row(1, 0).findViewById(R.id.re_1).getBackground();
        assertEquals(0xFF121212, rowBackground.getBitmap().getPixel(0, 0));
        BitmapDrawable commentBackground = (BitmapDrawable) row(1, 0).findViewById(R.id.item_pl).getBackground();
        assertEquals(0xFF262626, commentBackground.getBitmap().getPixel(0, 0));

        // A second startMain builds a new activity, which must restore night mode from the stored
        // preference.
        startMain();
        assertTrue(AppCache.nightMode);
        assertEquals(color(R.color.text_gfnight), menuColor(R.id.menuName3));
        main.findViewById(R.id.night_btn).performClick();
        assertFalse(main.preferences.getBoolean("isNight", true));
        assertEquals(color(R.color.day_bg), ((ColorDrawable) main.root.getBackground()).getColor());
        assertEquals(color(R.color.white), menuColor(R.id.menuName3));
    }

    @Test
    public void screenOffPausesThePlayingVideoAndScreenOnResumesIt() {
        startMain();
        // The row's video view is set as the current video by hand, so the test does not depend on
        // a download.
        JokeAdapter.currentVideo = (com.zalrinia.Vedioservice.VideoView) row(1, 0).findViewById(R.id.jokemovie);
        JokeAdapter.currentVideo.start();
        // ScreenReceiver.filter() names exactly these two actions; waitFor runs the main looper,
        // which lets each broadcast take effect.
        main.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        waitFor(() -> !JokeAdapter.currentVideo.isPlaying());
        main.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        waitFor(() -> JokeAdapter.currentVideo.isPlaying());
    }

    @Test
    public void noNetworkAtStartIsSaidInADialogThatCloses() {
        ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network before start leads to networkType 0 and the no_network
        // dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        startMain();
        assertEquals(0, AppCache.networkType);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.no_network), shadowOf(dialog).getMessage().toString());
        // The positive button must close the dialog; waitFor allows for the dismissal being
        // posted.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void failedRequestToastsAndUncaughtErrorsToast() throws Exception {
        // With the server stopped before the activity is built, the first request fails. The
        // expected result is a request_failed toast, no adapter for type 50 and no loading dialog
        // left showing.
        server.stop();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.getString(R.string.request_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MainActivity.adapterMap.get("50"));
        assertFalse(MenuTabController.loadingDialog.isShowing());

        // The handler in place before this block is kept, so the one that turns a thread's
        // uncaught exception into a toast is restored in finally even if the wait times out.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        try {
            Thread failing = new Thread(() -> {
                throw new IllegalStateException("boom");
            });
            failing.start();
            failing.join();
            waitFor(() -> "很抱歉,程序出现异常".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // The harness's @After drains and stops the server, so a running one is started again
        // here.
        server = jokeserver.JokeServer.start(main.getString(R.string.server_url), new java.io.File("stubs/server/data.txt"));
    }

    @Test
    public void parseItemsReadsEachCmdsKeysAndDropsABadBatch() throws Exception {
        // Keys shared by every cmd, so each call below differs only in the extra key and the cmd
        // number.
        String common = "\"id\":7,\"title\":\"t\",\"zanTimes\":1,\"caiTimes\":2,\"commentTimes\":3,\"shareTimes\":4,"
                + "\"commentId\":9,\"comment\":\"c\",\"cauthor\":\"a\",\"cauthorIcon\":\"\",\"czanTimes\":5,\"cdate\":\"d\","
                + "\"date\":\"d\",\"source\":\"s\",\"author\":\"au\",\"authorIcon\":\"i\",\"tags\":\"\",\"width\":120,\"height\":90,"
                + "\"posterUrl\":\"p\",\"content\":\"text\",\"totalNum\":3";
        // For cmd 50, videoUrl becomes the media url and width becomes the image width.
        ItemAll video = (ItemAll) AppUtils.parseItems("[{" + common + ",\"videoUrl\":\"v.mp4\"}]", 50).get(0);
        assertEquals("v.mp4", video.getMediaUrl());
        assertEquals(120, video.getImageWidth());
        assertEquals("text", ((ItemAll) AppUtils.parseItems("[{" + common + "}]", 51).get(0)).getContent());
        // Cmd 52 reads picUrl as the picture url, while cmd 53 reads the same key as the media
        // url.
        ItemAll set = (ItemAll) AppUtils.parseItems("[{" + common + ",\"picUrl\":\"s_\"}]", 52).get(0);
        assertEquals("s_", set.getPictureUrl());
        assertEquals(3, set.getPictureCount());
        assertEquals("g.gif", ((ItemAll) AppUtils.parseItems("[{" + common + ",\"picUrl\":\"g.gif\"}]", 53).get(0)).getMediaUrl());
        // Cmd 54 fills the comment fields from cauthor and czanTimes.
        ItemAll comment = (ItemAll) AppUtils.parseItems("[{" + common + "}]", 54).get(0);
        assertEquals("a", comment.getCommentAuthor());
        assertEquals(5, comment.getCommentZanCount());
        // An unknown cmd yields an empty list, not an error.
        assertEquals(new ArrayList(), AppUtils.parseItems("[{}]", 99));
        try {
            // One element missing keys throws JSONException, so no part of the batch is returned.
            AppUtils.parseItems("[{" + common + "},{\"id\":8}]", 51);
            throw new AssertionError("a joke without its keys must drop the batch");
        } catch (JSONException expected) {
        }
    }
}
