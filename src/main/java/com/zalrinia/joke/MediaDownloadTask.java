/*
 * run streams the URL into a ".part" file beside the target, moving the ring with the bytes read
 * so far, renames it into place once the whole body has arrived, and then posts show to the main
 * looper whether or not the download worked. show decides by the file's existence. With no file,
 * the cover becomes clickable again. With a file, the cover is hidden, the media view is sized,
 * and the media plays as a video, becoming JokeAdapter.currentVideo, or is decoded as a GIF.
 */
package com.zalrinia.joke;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalrinia.Vedioservice.VideoView;
import com.zalrinia.core.AppCache;
import com.zalrinia.core.AppUtils;
import com.zalrinia.dialog.RoundProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Downloads a video or GIF into the folder under the given name, moving the progress ring; then,
 * on the main thread, hides the ring and the cover and plays the video or shows the GIF.
 */
class MediaDownloadTask implements Runnable {
    final JokeAdapter adapter;
    private final String id;
    private final String url;
    private final File file;
    private final RoundProgressBar progress;
    private final ImageView cover;
    private final View mediaView;
    private final int imageWidth;
    private final int imageHeight;
    private final String kind;

    /** mediaView is the row's VideoView for kind "video", its GifImageView for kind "gif". */
    MediaDownloadTask(JokeAdapter adapter, String id, String url, File folder, RoundProgressBar progress,
                      ImageView cover, View mediaView, String fileName, int imageWidth, int imageHeight, String kind) {
        this.adapter = adapter;
        this.id = id;
        this.url = url;
        this.file = new File(folder, fileName);
        this.progress = progress;
        this.cover = cover;
        this.mediaView = mediaView;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Bytes go to a ".part" name first, so a broken download never sits under the name that
        // show checks.
        File part = new File(file.getPath() + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // getContentLength is -1 when the server gives no length; the floor of 1 keeps max
            // positive, and the ring then fills completely on the first chunk because progress is
            // capped at max.
            progress.setMax(Math.max(connection.getContentLength(), 1));
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            int done = 0;
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
                done += n;
                progress.setProgress(done);
            }
            out.close();
            in.close();
            // Reached only after the whole body was written; any exception above skips the rename.
            part.renameTo(file);
        } catch (Exception e) {
            AppUtils.log("download of " + id + " failed: " + e);
        }
        // Views may only be touched on the main thread, and show runs after a failure too, so the
        // ring is always hidden.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                show();
            }
        });
    }

    private void show() {
        progress.setVisibility(View.GONE);
        if (!file.exists()) {
            cover.setClickable(true);
            return;
        }
        cover.setVisibility(View.GONE);
        // The media takes 91% of the screen width and keeps the item's aspect ratio: a 1080-pixel
        // screen gives 982.8, and a 400×300 item gets 982.8 / 400 × 300 = 737.1, so the view is
        // 982 by 737.
        float newW = AppCache.screenWidth * 0.91f;
        mediaView.setLayoutParams(new RelativeLayout.LayoutParams((int) newW, (int) (newW / imageWidth * imageHeight)));
        mediaView.setVisibility(View.VISIBLE);
        if ("video".equals(kind)) {
            // Kept static, so MainActivity.pauseMusic and resumeMusic act on the video started
            // last.
            JokeAdapter.currentVideo = (VideoView) mediaView;
            JokeAdapter.currentVideo.setVideoPath(file.getPath());
            JokeAdapter.currentVideo.start();
        } else {
            try {
                ((GifImageView) mediaView).setImageDrawable(new GifDrawable(file.getPath()));
            } catch (Exception e) {
                AppUtils.log("cannot show gif " + file + ": " + e);
            }
        }
    }
}
