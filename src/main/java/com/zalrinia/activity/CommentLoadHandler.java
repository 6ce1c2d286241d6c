/*
 * Fills the comment screen's list from a reply: the text in msg.obj is parsed into items that
 * replace the list's contents, and the screen's adapter is made and bound on first use or told to
 * redraw afterwards.
 */
package com.zalrinia.activity;

import android.os.Handler;
import android.os.Message;

import com.zalrinia.core.AppUtils;
import com.zalrinia.joke.CommentAdapter;

import org.json.JSONException;

class CommentLoadHandler extends Handler {

	final Activity_Pl activity;

	CommentLoadHandler(Activity_Pl activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			// Every request asks for the page from startIdx 0, which replaces the list.
			activity.commentItems.clear();
			// If parsing throws, the list stays cleared and the adapter step below still runs, so
			// the screen shows an empty list.
			activity.commentItems.addAll(AppUtils.parseItems(msg.obj.toString(), 54));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (activity.commentAdapter == null) {
			activity.commentAdapter = new CommentAdapter(activity, activity.commentItems);
			activity.commentList.setAdapter(activity.commentAdapter);
		} else {
			activity.commentAdapter.notifyDataSetChanged();
		}
	}
}
