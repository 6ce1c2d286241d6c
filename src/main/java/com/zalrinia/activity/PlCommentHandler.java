/*
 * Handles the reply to a comment post: a "true" result counts one more success, clears the input
 * box and reloads the comments from page 0.
 */
package com.zalrinia.activity;

import android.os.Handler;
import android.os.Message;

class PlCommentHandler extends Handler {
	
	final Activity_Pl activity;
	
	PlCommentHandler(Activity_Pl activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		if ("true".equals(msg.obj.toString())) {
			activity.result++;
			activity.commentInput.setText("");
			activity.loadComments(54,
					activity.jokeId, activity.keyword, 0);
		}
	}
}
