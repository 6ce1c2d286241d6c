/*
 * Back button on the settings screen: finishing the activity returns to the previous screen.
 */
package com.zalrinia.activity;

import android.view.View;

class SetBackClickListener implements
		android.view.View.OnClickListener {
	
	final Activity_Set activity;
	
	SetBackClickListener(Activity_Set activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
