/*
 * Saves the typed text to commentText, where the finish listener can return it, then posts it as a
 * type 56 request and hides the keyboard.
 */
package com.zalrinia.activity;

import android.view.View;

class PlSubmitClickListener implements
		android.view.View.OnClickListener {
	final Activity_Pl activity;

	PlSubmitClickListener(Activity_Pl activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.commentText = activity.commentInput.getText().toString();
		activity.postComment(56, activity.jokeId,
				activity.keyword, activity.commentText, activity.author);
		activity.hideKeyboard();
	}
}
