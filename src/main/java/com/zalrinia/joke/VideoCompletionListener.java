package com.zalrinia.joke;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.zalrinia.Vedioservice.VideoView;

// Video completion listener
class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final JokeAdapter adapter;
    private final VideoView videoView;
    private final ImageView playButton;
    private final ImageView stopIcon;

    VideoCompletionListener(JokeAdapter adapter, VideoView movieView, ImageView image, ImageView playImage) {
        this.adapter = adapter;
        videoView = movieView;
        playButton = image;
        stopIcon = playImage;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // After playback the video hides and the cover comes back; play is clickable again, having
        // been blocked during download.
        videoView.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        playButton.setClickable(true);
        stopIcon.setVisibility(View.VISIBLE);
    }
}
