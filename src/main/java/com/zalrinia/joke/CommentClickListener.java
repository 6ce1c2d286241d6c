/*
 * Opens Activity_Pl for one joke, passing its id, the adapter's mediaType, a commenter name and
 * the row position. The activity is started for result code 1, and MainActivity.onActivityResult
 * reads the reply.
 */
package com.zalrinia.joke;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalrinia.activity.Activity_Pl;
import com.zalrinia.item.ItemAll;

// Click listener -- open a joke's comments
class CommentClickListener implements View.OnClickListener {
    final JokeAdapter adapter;
    private final ItemAll item;
    private final int position;
    private final String name;

    CommentClickListener(JokeAdapter adapter, ItemAll thisItem, int position, String name) {
        this.adapter = adapter;
        item = thisItem;
        this.position = position;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        // For type "53" the kind is taken from the URL, "gif" for one ending in gif and "pic"
        // otherwise. It is written into the adapter's mediaType, not only into this intent.
        if ("53".equals(adapter.jokeType)) {
            if (item.getMediaUrl().endsWith("gif")) {
                adapter.mediaType = "gif";
            } else {
                adapter.mediaType = "pic";
            }
        }

        Intent intent = new Intent(adapter.context, Activity_Pl.class);
        intent.putExtra("id", item.getId() + "");
        intent.putExtra("skeyword", adapter.mediaType);
        // Activity_Pl reads the commenter's name under this spelling.
        intent.putExtra("auther", name);
        // MainActivity.onActivityResult reads a "position" extra from the data it gets back to
        // find the row to update.
        intent.putExtra("position", position);
        ((Activity) adapter.context).startActivityForResult(intent, 1);
    }
}
