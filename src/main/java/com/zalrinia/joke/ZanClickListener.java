/*
 * Handles a tap on a row's zan button. It marks the item as liked and locks both vote buttons,
 * then asks the adapter to send the vote with pending type 1. When the reply is "true",
 * JokeHandler shows the zan_2 icon and the old count plus one.
 */
package com.zalrinia.joke;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinia.item.ItemAll;

// Click listener -- zan 点赞 (item row)
class ZanClickListener implements View.OnClickListener {
    final JokeAdapter adapter;
    private final ItemAll item;
    private final RelativeLayout caiButton;
    private final RelativeLayout zanButton;
    private final ImageView zanIcon;
    private final TextView zanCountView;

    ZanClickListener(JokeAdapter adapter, ItemAll thisItem, RelativeLayout caiButton, RelativeLayout zanButton, ImageView zanIcon, TextView zanCountView) {
        this.adapter = adapter;
        item = thisItem;
        this.caiButton = caiButton;
        this.zanButton = zanButton;
        this.zanIcon = zanIcon;
        this.zanCountView = zanCountView;
    }

    @Override
    public void onClick(View v) {
        item.setZan(true);
        caiButton.setClickable(false);
        zanButton.setClickable(false);

        // getView leaves mediaType unset for "53" feeds, so it is chosen here from the media URL
        // just before the request.
        if ("53".equals(adapter.jokeType)) {
            if (item.getMediaUrl().endsWith("gif")) {
                adapter.mediaType = "gif";
            } else {
                adapter.mediaType = "pic";
            }
        }

        // The count sent is the value before the increment below, because JokeHandler adds one
        // when it displays it. With a stored 12, the view shows 13 and the item also holds 13.
        adapter.sendVote(item.getId() + "", adapter.mediaType, "content", "zan", zanIcon, zanCountView, 1, item.getZanCount());
        item.setZanCount(item.getZanCount() + 1);
    }
}
