/*
 * max and progress are guarded by the view's lock. setProgress caps the value at max and asks for
 * a redraw with postInvalidate, and onDraw paints a grey full ring with an orange arc over it.
 */
package com.zalrinia.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a download's progress as a ring that closes from the top, clockwise. setProgress may be
 * called from any thread.
 */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public synchronized void setMax(int max) {
        this.max = max;
    }

    public synchronized void setProgress(int progress) {
        // Values above max are capped: with max 200, progress 250 is stored as 200 and draws a
        // full circle.
        this.progress = Math.min(progress, max);
        postInvalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The stroke is a tenth of the width, and the oval is inset by it on every side: a width
        // of 100 gives stroke 10 and an oval from 10 to 90.
        float stroke = getWidth() / 10f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawOval(oval, paint);
        paint.setColor(Color.rgb(255, 153, 0));
        // The sweep is 360 × progress / max in floats, starting at -90, the top: 50 of 200 sweeps
        // 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
    }
}
