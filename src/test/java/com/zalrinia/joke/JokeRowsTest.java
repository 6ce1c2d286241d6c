/*
 * Exercises the controls inside a joke row: zan and cai votes, liking the top comment, sharing,
 * video and gif playback, and picture caching. Rows come from the harness's row, which idles the
 * main looper and returns the laid-out child. Results are read from the view, from files under
 * AppCache.dailyCacheDir, or from the server's own reply through post. pixel samples the centre of
 * an ImageView's bitmap. tap sends a real down-up pair so that touch listeners run, not only click
 * listeners.
 */
package com.zalrinia.joke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bjbx.jokexmsj.R;
import com.zalrinia.Vedioservice.VideoView;
import com.zalrinia.activity.AppHarness;
import com.zalrinia.activity.MainActivity;
import com.zalrinia.core.AppCache;
import com.zalrinia.item.ItemAll;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import pl.droidsonroids.gif.GifDrawable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JokeRowsTest extends AppHarness {

    private static int pixel(ImageView view) {
        android.graphics.Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // Both events land at (5, 5) inside the view, 50 ms apart, which is short enough to count
        // as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    private static JokeAdapter adapter(String type) {
        return (JokeAdapter) MainActivity.adapterMap.get(type);
    }

    @Test
    public void zanCountsOnceAndLocksBothButtons() throws Exception {
        startMain();
        View row = row(1, 0);
        row.findViewById(R.id.joke_zanl).performClick();
        // The count moves from its sample value to 36 only after the server replies, hence the
        // wait.
        waitFor(() -> "36".equals(text(row, R.id.num_zan)));
        assertEquals(0xFFE53935, pixel((ImageView) row.findViewById(R.id.joke_zan)));
        assertFalse(row.findViewById(R.id.joke_zanl).isClickable());
        assertFalse(row.findViewById(R.id.joke_cail).isClickable());
        // The server's cmd=50 reply still lists id 104, the joke a refresh shows first.
        assertTrue(post("cmd=50").contains("\"id\":104"));
        // Drawn again, the row still shows the vote and keeps both buttons locked.
        adapter("50").notifyDataSetChanged();
        View redrawn = row(1, 0);
        assertEquals("36", text(redrawn, R.id.num_zan));
        assertFalse(redrawn.findViewById(R.id.joke_cail).isClickable());
        assertFalse(redrawn.findViewById(R.id.joke_zanl).isClickable());
    }

    @Test
    public void caiShowsTheNewCount() {
        startMain();
        View row = row(1, 0);
        row.findViewById(R.id.joke_cail).performClick();
        waitFor(() -> "3".equals(text(row, R.id.num_cai)));
        // Each vote icon is checked by its centre pixel, and a cai vote also locks the zan button.
        assertEquals(0xFF1E88E5, pixel((ImageView) row.findViewById(R.id.joke_cai)));
        assertFalse(row.findViewById(R.id.joke_zanl).isClickable());
    }

    @Test
    public void likingTheTopCommentCountsOnTheServer() throws Exception {
        startMain();
        row(1, 0).findViewById(R.id.pl_zan1).performClick();
        waitFor(() -> {
            try {
                // The like counts only once the server's comment list shows czanTimes 10, so the
                // test polls the server through post.
                return post("cmd=54&id=101&startIdx=0").contains("\"czanTimes\":10");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void shareSendsTheCountAndTheTabsContent() {
        startMain();
        String[] expected = {"/media/a1.gif", "/media/v1.mp4", "老师", "/media/set1_"};
        // Page 3 is visited first; each page's first item is shared, and its share count must rise
        // by one at once.
        for (int page = 3; page >= 0; page--) {
            final int p = page;
            MainActivity.viewPager.setCurrentItem(page);
            waitFor(() -> list(p).getAdapter() != null);
            ItemAll item = (ItemAll) list(page).getAdapter().getItem(0);
            int shares = item.getShareCount();
            row(page, 0).findViewById(R.id.joke_item_fenxiangl).performClick();
            assertEquals(shares + 1, item.getShareCount());
            // The share starts a chooser from MainActivity.instance, and the shared intent rides
            // inside it as EXTRA_INTENT.
            Intent chooser = shadowOf(MainActivity.instance).getNextStartedActivity();
            Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            String value = shared.getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(value, value.contains(expected[page]));
            if (page == 3) {
                // For a picture set, the shared text ends in one of set1_0.jpg, set1_1.jpg or
                // set1_2.jpg.
                assertTrue(value, value.matches(".*set1_[0-2]\\.jpg"));
            }
        }
    }

    @Test
    public void videoDownloadsPlaysPausesResumesAndEnds() {
        startMain();
        View row = row(1, 0);
        ImageView cover = (ImageView) row.findViewById(R.id.jokeimage);
        VideoView video = (VideoView) row.findViewById(R.id.jokemovie);
        cover.performClick();
        // The progress bar shows as soon as the cover is tapped, before the download ends.
        assertEquals(View.VISIBLE, row.findViewById(R.id.progressBar).getVisibility());
        waitFor(() -> video.getVisibility() == View.VISIBLE);
        assertSame(video, JokeAdapter.currentVideo);
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, cover.getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.progressBar).getVisibility());
        // The file downloaded under Movies in the daily cache dir is what the later replay uses.
        assertTrue(new File(AppCache.dailyCacheDir + "Movies/v1.mp4").length() > 0);

        // A tap on the playing video pauses it, the next one resumes it.
        tap(row.findViewById(R.id.re_2));
        assertFalse(video.isPlaying());
        assertEquals(View.VISIBLE, row.findViewById(R.id.play_video).getVisibility());
        tap(row.findViewById(R.id.re_2));
        assertTrue(video.isPlaying());

        // The shadow's completion listener is called directly, because the video never plays to
        // its end.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(View.GONE, video.getVisibility());
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertTrue(cover.isClickable());

        // The cached file plays again at once, with no download.
        cover.performClick();
        // With the file already cached, playback starts at once and the progress bar stays hidden.
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, row.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void gifDownloadsThenAnimates() {
        startMain();
        MainActivity.viewPager.setCurrentItem(0);
        waitFor(() -> list(0).getAdapter() != null);
        View row = row(0, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.play_gif).getVisibility());
        row.findViewById(R.id.jokeimage).performClick();
        ImageView gif = (ImageView) row.findViewById(R.id.jokeimagegif);
        waitFor(() -> gif.getVisibility() == View.VISIBLE);
        // The gif view's drawable must be animating, not just set.
        assertTrue(((Animatable) ((GifDrawable) gif.getDrawable()).getDrawable()).isRunning());
        assertEquals(View.GONE, row.findViewById(R.id.jokeimage).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void picturesAndAvatarsLoadAndAreCached() throws Exception {
        startMain();
        View row = row(1, 0);
        ImageView head = (ImageView) row.findViewById(R.id.user_head);
        ImageView picture = (ImageView) row.findViewById(R.id.jokeimage);
        // The wait ends when the avatar is set and the picture's centre pixel is no longer
        // 0xFFD7CCC8.
        waitFor(() -> head.getDrawable() != null && pixel(picture) != 0xFFD7CCC8);
        // Cache file names come from the kind and the joke id: head_101 for the avatar and 50_101
        // for the type-50 picture.
        assertTrue(new File(AppCache.dailyCacheDir + "_jokepic/head_101").exists());
        assertTrue(new File(AppCache.dailyCacheDir + "_jokepic/50_101").exists());
        // drain lets loads already started finish, so stopping the server cuts none of them off.
        drain();
        server.stop();
        adapter("50").notifyDataSetChanged();
        View redrawn = row(1, 0);
        assertNotNull(((ImageView) redrawn.findViewById(R.id.user_head)).getDrawable());
        // With the server stopped, the redrawn row can only get its images from the cache files,
        // and they must match what was shown.
        assertEquals(pixel(picture), pixel((ImageView) redrawn.findViewById(R.id.jokeimage)));
    }
}
