package com.zalrinia.joke;

import android.view.View;

import com.zalrinia.core.AppCache;
import com.zalrinia.item.ItemAll;

// Click listener -- the top comment: opens all comments, as the guest
class ItemClickListener implements View.OnClickListener {
    final JokeAdapter adapter;
    private final ItemAll item;

    ItemClickListener(JokeAdapter adapter, ItemAll thisItem) {
        this.adapter = adapter;
        item = thisItem;
    }

    @Override
    public void onClick(View v) {
        // The position is looked up again with indexOf. It is -1 if the item is no longer in the
        // list.
        new CommentClickListener(adapter, item, adapter.items.indexOf(item), AppCache.guestName).onClick(v);
    }
}
