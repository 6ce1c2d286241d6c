package com.zalrinia.mylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView that turns a pull down at its top into onRefresh and a pull up at its end into
 * onLoadMore, each only when enabled and a listener is set.
 */
public class XListView extends ListView {
    // How far, in pixels, a finger must travel for a pull to count.
    private static final int PULL_DISTANCE = 60;

    private XListViewListener listener;
    private boolean pullRefreshEnabled;
    private boolean pullLoadEnabled;
    private float downY;

    public XListView(Context context) {
        super(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    private boolean atTop() {
        // An empty list counts as at the top. Otherwise the first row must be shown and not
        // scrolled up past the top padding.
        return getChildCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
    }

    private boolean atEnd() {
        // An empty list also counts as at the end, since -1 equals 0 - 1.
        return getLastVisiblePosition() == getCount() - 1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            // Measured from the press to the release, so a pull counts only when the finger lifts.
            // Positive means downward.
            float pulled = ev.getY() - downY;
            if (pulled > PULL_DISTANCE && pullRefreshEnabled && atTop()) {
                listener.onRefresh();
            } else if (-pulled > PULL_DISTANCE && pullLoadEnabled && atEnd()) {
                listener.onLoadMore();
            }
        }
        // The event always reaches ListView too, so scrolling and clicks still work.
        return super.dispatchTouchEvent(ev);
    }
}
