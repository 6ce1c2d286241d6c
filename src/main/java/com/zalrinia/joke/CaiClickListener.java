/*
 * Handles a tap on a row's cai button. It marks the item as disliked and locks both vote buttons.
 * It then asks the adapter to send the vote with pending type 2, so that JokeHandler can later
 * swap in the chosen icon and show the old count plus one.
 */
package com.zalrinia.joke;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinia.item.ItemAll;

// Click listener -- cai 点踩 (item row)
class CaiClickListener implements View.OnClickListener {
    final JokeAdapter adapter;
    private final ItemAll item;
    private final RelativeLayout zanButton;
    private final RelativeLayout caiButton;
    private final ImageView caiIcon;
    private final TextView caiCountView;

    CaiClickListener(JokeAdapter adapter, ItemAll thisItem, RelativeLayout zanButton, RelativeLayout caiButton, ImageView caiIcon, TextView caiCountView) {
        this.adapter = adapter;
        item = thisItem;
        this.zanButton = zanButton;
        this.caiButton = caiButton;
        this.caiIcon = caiIcon;
        this.caiCountView = caiCountView;
    }

    @Override
    public void onClick(View v) {
        item.setCai(true);
        zanButton.setClickable(false);
        caiButton.setClickable(false);

        // mediaType is shared across the whole adapter, and getView never sets it for "53" feeds.
        // It is therefore set here from the URL ending just before it is sent as skeyword.
        if ("53".equals(adapter.jokeType)) {
            if (item.getMediaUrl().endsWith("gif")) {
                adapter.mediaType = "gif";
            } else {
                adapter.mediaType = "pic";
            }
        }

        // The count passed is the value before the increment on the next line, because JokeHandler
        // adds one itself on a "true" reply. With a stored 7, the view shows 8 and the item holds
        // 8.
        adapter.sendVote(item.getId() + "", adapter.mediaType, "content", "cai", caiIcon, caiCountView, 2, item.getCaiCount());
        item.setCaiCount(item.getCaiCount() + 1);
    }
}
