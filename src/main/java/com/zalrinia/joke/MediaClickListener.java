/*
 * Handles a tap on a row's picture for video ("50") and picture/gif ("53") feeds; other feeds
 * ignore it. Media files live in a Movies folder under the external storage path plus
 * AppCache.dailyPath, named after the media URL's last segment. If that file exists it plays at
 * once: a video in the row's VideoView, which becomes JokeAdapter.currentVideo, or a gif as a
 * GifDrawable. Otherwise the folder is created, the progress ring shown, and the adapter starts a
 * background download. The tapped picture is then made unclickable so a second tap cannot start
 * another download.
 */
package com.zalrinia.joke;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalrinia.Vedioservice.VideoView;
import com.zalrinia.core.AppCache;
import com.zalrinia.core.AppUtils;
import com.zalrinia.dialog.RoundProgressBar;
import com.zalrinia.item.ItemAll;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

// Click listener -- main image (video / gif play)
class MediaClickListener implements View.OnClickListener {
    final JokeAdapter adapter;
    private final ImageView playIcon;
    private final ItemAll item;
    private final VideoView videoView;
    private final ImageView playButton;
    private final RoundProgressBar progressBar;
    private final ImageView gifPlayIcon;
    private final GifImageView gifView;

    MediaClickListener(JokeAdapter adapter, ImageView playIcon, ItemAll item, VideoView videoView, ImageView playButton,
                       RoundProgressBar progressBar, ImageView gifPlayIcon, GifImageView gifView) {
        this.adapter = adapter;
        this.playIcon = playIcon;
        this.item = item;
        this.videoView = videoView;
        this.playButton = playButton;
        this.progressBar = progressBar;
        this.gifPlayIcon = gifPlayIcon;
        this.gifView = gifView;
    }

    @Override
    public void onClick(View v) {
        // Any other playing video is paused first, so only one plays at a time.
        if ("50".equals(adapter.jokeType)) {
            if (JokeAdapter.currentVideo != null && JokeAdapter.currentVideo.isPlaying()) {
                JokeAdapter.currentVideo.pause();
            }

            playIcon.setVisibility(View.GONE);
            String movieFolderPath = AppUtils.getExternalStoragePath() + AppCache.dailyPath + "/" + "Movies";
            String fileName = item.getMediaUrl().substring(item.getMediaUrl().lastIndexOf("/"));
            String filePathName = movieFolderPath + "/" + fileName;
            File videoFile = new File(filePathName);

            if (videoFile.exists()) {
                float newW = AppCache.screenWidth * 0.91f;
                // Uses float division, as in setScaledBitmap. For a screen width of 720 and a
                // 640x360 video, the width is 655.2, giving 655 px, and the height is
                // 655.2/640*360 = 368.55, giving 368 px.
                float newH = newW / item.getImageWidth() * item.getImageHeight();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) newW, (int) newH);

                // Recording this view in the static field lets getView and later taps pause it.
                JokeAdapter.currentVideo = videoView;
                JokeAdapter.currentVideo.setLayoutParams(params);

                JokeAdapter.currentVideo.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                JokeAdapter.currentVideo.setVideoPath(filePathName);
                JokeAdapter.currentVideo.start();
            } else {
                File moviesFile = new File(movieFolderPath);
                if (!moviesFile.exists()) {
                    moviesFile.mkdirs();
                }
                progressBar.setVisibility(View.VISIBLE);
                String id = item.getId() + "";
                adapter.downloadVideo(id, item.getMediaUrl(), moviesFile, progressBar, playButton, videoView, fileName, item.getImageWidth(), item.getImageHeight());
                // VideoCompletionListener makes the picture clickable again once playback ends.
                playButton.setClickable(false);
            }
        }

        if ("53".equals(adapter.jokeType)) {
            // In this branch the view held as gifPlayIcon is hidden and, when the file exists,
            // reused to display the gif itself at the scaled size.
            gifPlayIcon.setVisibility(View.GONE);
            if (item.getMediaUrl().endsWith("gif")) {
                playIcon.setVisibility(View.GONE);

                String movieFolderPath = AppUtils.getExternalStoragePath() + AppCache.dailyPath + "/" + "Movies";
                String fileName = item.getMediaUrl().substring(item.getMediaUrl().lastIndexOf("/"));
                String filePathName = movieFolderPath + "/" + fileName;
                File gifFile = new File(filePathName);

                if (gifFile.exists()) {
                    gifPlayIcon.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.GONE);

                    GifDrawable gifDrawable = null;
                    // If the file can't be decoded, gifDrawable stays null, and
                    // setImageDrawable(null) leaves the view empty.
                    try {
                        gifDrawable = new GifDrawable(filePathName);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    float newW = AppCache.screenWidth * 0.91f;
                    float newH = newW / item.getImageWidth() * item.getImageHeight();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) newW, (int) newH);
                    gifPlayIcon.setLayoutParams(params);

                    gifPlayIcon.setImageDrawable(gifDrawable);
                } else {
                    File moviesFile = new File(movieFolderPath);
                    if (!moviesFile.exists()) {
                        moviesFile.mkdirs();
                    }
                    progressBar.setVisibility(View.VISIBLE);
                    String id = item.getId() + "";
                    // The gif view and sizes go to the download task, which handles display after
                    // the download.
                    adapter.downloadGif(id, item.getMediaUrl(), moviesFile, progressBar, playButton, gifView, fileName, item.getImageWidth(), item.getImageHeight());
                    playButton.setClickable(false);
                }
            }
        }
    }
}
