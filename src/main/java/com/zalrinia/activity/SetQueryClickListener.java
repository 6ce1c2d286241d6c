/*
 * Starts SelectActivity from the settings screen, passing an empty string and the screen's
 * messageHandler.
 */
package com.zalrinia.activity;

import android.view.View;

class SetQueryClickListener implements
		android.view.View.OnClickListener {
	
	final Activity_Set activity;
	
	SetQueryClickListener(Activity_Set activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SelectActivity.launch(activity, "", activity.messageHandler);
	}
}
