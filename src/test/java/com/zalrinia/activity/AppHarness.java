package com.zalrinia.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bjbx.jokexmsj.R;
import com.zalrinia.core.AppCache;
import com.zalrinia.joke.JokeAdapter;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import jokeserver.JokeServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the stand-in server with its sample data, and MainActivity against it, as a user would. */
public abstract class AppHarness {
    protected JokeServer server;
    protected MainActivity main;

    @Before
    public void startServer() throws Exception {
        // Each test starts with an empty daily cache, so pictures and videos saved by an earlier
        // test can't make a load succeed. A missing directory is fine: listFiles gives null and
        // delete just returns false.
        deleteTree(new File(AppCache.dailyCacheDir));
        // This static field outlives a test, so a video left playing by one test would reach the
        // next.
        JokeAdapter.currentVideo = null;
        server = JokeServer.start(RuntimeEnvironment.getApplication().getString(R.string.server_url),
                new File("stubs/server/data.txt"));
    }

    @After
    public void stopServer() throws Exception {
        // Drains first, so requests still queued don't fail against a stopped server and leak into
        // the next test.
        drain();
        server.stop();
    }

    /** Waits, at most ten seconds, for the requests and picture loads already started to end. */
    protected static void drain() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time, in order. This one runs only after everything
        // queued before it. After ten seconds await returns anyway, and nothing checks its result.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);
    }

    /** Starts the app and waits for the video tab's first batch. */
    protected MainActivity startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> MainActivity.adapterMap.get("50") != null);
        return main;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        // 500 rounds of a 20 ms sleep come to about ten seconds, plus the time spent idling.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static ListView list(int page) {
        return (ListView) MainActivity.listViewMap.get(page + "");
    }

    /** The row on screen at that position of the page's list, laid out as the user sees it. */
    protected static View row(int page, int position) {
        ListView list = list(page);
        idle();
        // getChildAt counts only the rows laid out on screen, so the position is offset by the
        // first visible one. A position off screen gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Asks the server directly, as another client would, to see what it holds. */
    protected static String post(String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(RuntimeEnvironment.getApplication()
                .getString(R.string.server_url)).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.getBytes("UTF-8"));
        return new String(connection.getInputStream().readAllBytes(), "UTF-8");
    }

    static void deleteTree(File file) {
        File[] children = file.listFiles();
        // listFiles gives null for a plain file or a missing path, which ends the recursion.
        for (int i = 0; children != null && i < children.length; i++) {
            deleteTree(children[i]);
        }
        file.delete();
    }
}
