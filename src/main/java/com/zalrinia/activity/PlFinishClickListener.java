/*
 * Closes the comment screen with RESULT_OK, returning the list position and the success count as
 * extras.
 */
package com.zalrinia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class PlFinishClickListener implements
		android.view.View.OnClickListener {
	final Activity_Pl activity;

	PlFinishClickListener(Activity_Pl activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();

		Bundle bundle = new Bundle();
		bundle.putInt("position", activity.position);
		bundle.putInt("result", activity.result);

		// The typed comment is returned only when exactly one post succeeded; any other count,
		// including 0 or 2, returns an empty string.
		if (activity.result == 1) {
			intent.putExtra("comment", activity.commentText);
		} else {
			intent.putExtra("comment", "");
		}

		intent.putExtras(bundle);

		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
