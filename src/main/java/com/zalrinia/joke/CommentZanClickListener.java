/*
 * Sends a zan vote for the first comment shown under a row, using the comment id and type
 * "comment". It uses pending type 0, which JokeHandler does not act on, so the icon and count stay
 * as drawn, and neither button state nor item counts change here.
 */
package com.zalrinia.joke;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrinia.item.ItemAll;

// Click listener -- zan 点赞 (comment row)
class CommentZanClickListener implements View.OnClickListener {
    final JokeAdapter adapter;
    private final ItemAll item;
    private final ImageView zanIcon;
    private final TextView zanCountView;

    CommentZanClickListener(JokeAdapter adapter, ItemAll thisItem, ImageView zanIcon, TextView zanCountView) {
        this.adapter = adapter;
        item = thisItem;
        this.zanIcon = zanIcon;
        this.zanCountView = zanCountView;
    }

    @Override
    public void onClick(View v) {
        adapter.sendVote(item.getCommentId() + "", adapter.mediaType, "comment", "zan", zanIcon, zanCountView, 0, item.getCommentZanCount());
    }
}
