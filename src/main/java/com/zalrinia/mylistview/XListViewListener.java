package com.zalrinia.mylistview;

/**
 * Told by an XListView when the user pulls its top down (refresh) or its end up (load more).
 */
public interface XListViewListener {
    /**
     * Both are called on the UI thread, during touch dispatch.
     */
    void onRefresh();

    void onLoadMore();
}
