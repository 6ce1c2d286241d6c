/*
 * Toggles playback when the video area of a video-feed row is tapped. A playing video pauses and
 * the overlay shows the stop_play image. A stopped video resumes only when the VideoView itself
 * reports being pressed, and the overlay is then hidden.
 */
package com.zalrinia.joke;

import android.view.View;
import android.widget.ImageView;

import com.bjbx.jokexmsj.R;
import com.zalrinia.Vedioservice.VideoView;

// Click listener -- video area tap (pause / resume)
class VideoPlayClickListener implements View.OnClickListener {
    final JokeAdapter adapter;
    private final VideoView videoView;
    private final ImageView playIcon;

    VideoPlayClickListener(JokeAdapter adapter, VideoView movieView, ImageView playImage) {
        this.adapter = adapter;
        videoView = movieView;
        playIcon = playImage;
    }

    @Override
    public void onClick(View v) {
        if (videoView.isPlaying()) {
            videoView.pause();
            playIcon.setVisibility(View.VISIBLE);
            playIcon.setImageResource(R.drawable.stop_play);
        } else if (videoView.isPressed()) {
            videoView.start();
            playIcon.setImageResource(R.drawable.start_play);
            playIcon.setVisibility(View.GONE);
        }
    }
}
