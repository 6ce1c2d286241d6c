/*
 * Drives the comment screen, Activity_Pl, from the first row of the main screen's page 1, using
 * the server's sample data. open taps a view in that row, captures the intent MainActivity starts
 * for a result, builds Activity_Pl from that intent and waits until its list has an adapter.
 * backToMain hands Activity_Pl's result intent back to MainActivity, as the system would on
 * return, so the row can be checked afterwards. open must follow startMain, and backToMain must
 * follow the open it answers, because it reuses the stored intent.
 */
package com.zalrinia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bjbx.jokexmsj.R;
import com.zalrinia.core.AppCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommentsTest extends AppHarness {
    /**
     * Intent captured by the last open; backToMain needs it to pair the result with its request,
     * and the tests read its extras.
     */
    private Intent opened;

    /** Opens the comments of the video tab's first joke by tapping the given view of its row. */
    private Activity_Pl open(int viewId) {
        row(1, 0).findViewById(viewId).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        opened = started.intent;
        Activity_Pl comments = Robolectric.buildActivity(Activity_Pl.class, opened).setup().get();
        waitFor(() -> comments.commentList.getAdapter() != null);
        return comments;
    }

    private void backToMain(Activity_Pl comments) {
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, shadowOf(comments).getResultIntent());
        idle();
    }

    /**
     * Builds the row straight from the adapter rather than reading the laid-out list, so any
     * position can be read.
     */
    private static String shown(ListView list, int position) {
        return text(list.getAdapter().getView(position, null, list), R.id.comment_content);
    }

    @Test
    public void aJokesCommentsAreListedNewestFirst() {
        startMain();
        Activity_Pl comments = open(R.id.joke_pinglunl);
        assertEquals("101", opened.getStringExtra("id"));
        assertEquals("video", opened.getStringExtra("skeyword"));
        assertEquals(0, opened.getIntExtra("position", -1));
        assertEquals(2, comments.commentList.getAdapter().getCount());
        // The first listed comment equals the top comment the main row shows, which is how
        // newest-first is checked.
        assertEquals(text(row(1, 0), R.id.pl_content1), shown(comments.commentList, 0));

        // The top comment opens the same list, as the guest.
        comments = open(R.id.item_pl);
        // Tapping the top comment itself opens the list with the author extra set to
        // AppCache.guestName.
        assertEquals(AppCache.guestName, opened.getStringExtra("auther"));
        assertEquals(2, comments.commentList.getAdapter().getCount());
    }

    @Test
    public void aPostedCommentIsListedAndCountedBackInTheList() {
        startMain();
        Activity_Pl comments = open(R.id.joke_pinglunl);
        comments.commentInput.setText("笑死我了");
        comments.findViewById(R.id.btn_fb).performClick();
        // After posting, the list reloads from 2 to 3 comments with the new one first, and the
        // input is emptied.
        waitFor(() -> comments.commentList.getAdapter().getCount() == 3);
        assertEquals("笑死我了", shown(comments.commentList, 0));
        assertEquals("", comments.commentInput.getText().toString());

        // The back key must finish the screen; its result then sets the row's comment count to 3
        // and its top comment to the new text.
        comments.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(true, comments.isFinishing());
        backToMain(comments);
        View row = row(1, 0);
        assertEquals("3", text(row, R.id.num_pl));
        assertEquals("笑死我了", text(row, R.id.pl_content1));
    }

    @Test
    public void anEmptyCommentChangesNothing() throws Exception {
        startMain();
        Activity_Pl comments = open(R.id.joke_pinglunl);
        comments.findViewById(R.id.btn_fb).performClick();
        // The server's refusal arrives, and nothing is reloaded.
        Thread.sleep(500);
        idle();
        // Counts the server's stored comments by the commentId keys in its reply: a body with two
        // such keys splits into three pieces, giving 2.
        assertEquals(2, post("cmd=54&id=101&startIdx=0").split("commentId").length - 1);
        assertEquals(2, comments.commentList.getAdapter().getCount());

        // Leaving through the back button instead of the key must also keep the row's count at 2.
        comments.findViewById(R.id.back_pl).performClick();
        backToMain(comments);
        assertEquals("2", text(row(1, 0), R.id.num_pl));
    }
}
