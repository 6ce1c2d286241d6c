package com.zalrinia.Vedioservice;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's video player view, an android.widget.VideoView usable from layouts.
 */
public class VideoView extends android.widget.VideoView {

    public VideoView(Context context) {
        super(context);
    }

    /**
     * The two-argument constructor is the one layouts use to inflate this view from XML.
     */
    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
