/*
 * When playback ends, hides the VideoView and brings back the picture passed as playButton along
 * with the play overlay. It also makes the picture clickable again, which the download path in
 * MediaClickListener had turned off.
 */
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
    private final ImageView playIcon;

    VideoCompletionListener(JokeAdapter adapter, VideoView videoView, ImageView playButton, ImageView playIcon) {
        this.adapter = adapter;
        this.videoView = videoView;
        this.playButton = playButton;
        this.playIcon = playIcon;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        videoView.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        playButton.setClickable(true);
        playIcon.setVisibility(View.VISIBLE);
    }
}
