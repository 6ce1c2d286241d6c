package com.zalrinia.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bjbx.jokexmsj.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way a device would, with the stand-in server and its sample data: prints what
 * the main screen shows and writes target/screen.png. Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends AppHarness {

    @Test
    public void launch() throws Exception {
        startMain();
        // The pictures of the rows on screen arrive after the list.
        waitFor(() -> ((ImageView) row(1, 0).findViewById(R.id.user_head)).getDrawable() != null);
        // Only the first avatar is awaited. The short sleep and idle give the other rows' pictures
        // time to land before the screenshot.
        Thread.sleep(1000);
        idle();
        int[] names = {R.id.menuName1, R.id.menuName2, R.id.menuName3, R.id.menuName4};
        // names is indexed by page, 0 to 3, in tab order.
        System.out.println("tab: " + ((TextView) main.findViewById(names[main.currentPage])).getText());
        ListView list = list(main.currentPage);
        // getChildCount covers only the rows laid out on screen, not every item in the adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("row " + i + ": " + text(row, R.id.user_Name) + " | " + text(row, R.id.joke_content)
                    + " | zan " + text(row, R.id.num_zan) + " cai " + text(row, R.id.num_cai)
                    + " comments " + text(row, R.id.num_pl) + " shares " + text(row, R.id.num_share));
        }
        View window = main.getWindow().getDecorView();
        // The decor view must already be laid out. A zero width or height would make createBitmap
        // throw.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // The path is relative to the working directory, which for a Maven run is the project
        // root.
        FileOutputStream out = new FileOutputStream("target/screen.png");
        screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screenshot: target/screen.png");
    }
}
