/*
 * Adapts a list of comment items to rows inflated from item_comment, reusing a recycled row when
 * the ListView offers one. Each row's three text views are filled from the item's comment author,
 * content and date.
 */
package com.zalrinia.joke;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bjbx.jokexmsj.R;
import com.zalrinia.item.ItemAll;

import java.util.List;

/**
 * The rows of a joke's comments: author, text and date.
 */
public class CommentAdapter extends BaseAdapter {
    final Context context;
    /**
     * Held by reference: CommentLoadHandler clears and refills this same list and then calls
     * notifyDataSetChanged, so the adapter never needs a new list.
     */
    final List items;

    public CommentAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow places in the list rather than comments.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated; every text is set on each call, so a recycled row keeps no
        // stale values.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
        }
        ItemAll item = (ItemAll) items.get(position);
        ((TextView) convertView.findViewById(R.id.comment_author)).setText(item.getCommentAuthor());
        ((TextView) convertView.findViewById(R.id.comment_content)).setText(item.getCommentContent());
        ((TextView) convertView.findViewById(R.id.comment_date)).setText(item.getCommentDate());
        return convertView;
    }
}
