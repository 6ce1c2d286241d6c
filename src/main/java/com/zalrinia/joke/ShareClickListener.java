/*
 * Shares a row's content. It records the share through the adapter's vote request with pending
 * type 4, which JokeHandler does not act on, and bumps the item's local share count. It then opens
 * the system chooser with a plain-text SEND intent. The shared text is the media URL for pic, gif
 * and video, the joke text for text, and the picture URL for "mm".
 */
package com.zalrinia.joke;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrinia.item.ItemAll;

// Click listener -- share
class ShareClickListener implements View.OnClickListener {
    final JokeAdapter adapter;
    private final ItemAll item;
    private final ImageView commentIcon;
    private final TextView commentCountView;
    private final int mmIndex;

    ShareClickListener(JokeAdapter adapter, ItemAll thisItem, ImageView plImage, TextView plCountView) {
        this.adapter = adapter;
        item = thisItem;
        commentIcon = plImage;
        commentCountView = plCountView;
        mmIndex = adapter.mmIndex;
    }

    @Override
    public void onClick(View v) {
        // Sets the shared mediaType for "53" rows from the URL ending, as the vote listeners do,
        // so both the request and the branch below see "gif" or "pic".
        if ("53".equals(adapter.jokeType)) {
            if (item.getMediaUrl().endsWith("gif")) {
                adapter.mediaType = "gif";
            } else {
                adapter.mediaType = "pic";
            }
        }

        adapter.sendVote(item.getId() + "", adapter.mediaType, "content", "share", commentIcon, commentCountView, 4, item.getShareCount());
        item.setShareCount(item.getShareCount() + 1);

        String value = "";
        // mediaType is adapter-wide: it holds whatever getView or a listener last wrote. Any value
        // not listed here shares an empty text.
        if ("pic".equals(adapter.mediaType) || "gif".equals(adapter.mediaType) || "video".equals(adapter.mediaType)) {
            value = item.getMediaUrl();
        } else if ("text".equals(adapter.mediaType)) {
            value = item.getContent();
        } else if ("mm".equals(adapter.mediaType)) {
            if (item.getPictureCount() > 0) {
                // mmIndex is the picture index picked when this row was bound.
                value = item.getPictureUrl() + mmIndex + ".jpg";
            } else {
                value = item.getPictureUrl();
            }
        }
        Intent sharedIntent = new Intent("android.intent.action.SEND");
        sharedIntent.setType("text/plain");
        sharedIntent.putExtra("android.intent.extra.SUBJECT", "分享");
        sharedIntent.putExtra("android.intent.extra.TEXT", value);
        // Required when adapter.context is not an Activity, since starting an activity from
        // another kind of context needs a new task.
        sharedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(Intent.createChooser(sharedIntent, "分享笑话"));
    }
}
