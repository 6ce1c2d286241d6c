/*
 * Opens the Activity_Set screen from MainActivity with an explicit intent when clicked.
 */
package com.zalrinia.activity;

import android.content.Intent;
import android.view.View;

class OpenSetClickListener implements
		android.view.View.OnClickListener {
	
	final MainActivity activity;
	
	OpenSetClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		i.setClass(activity, Activity_Set.class);
		activity.startActivity(i);
	}

}
