/*
 * Opens the clicked TextView's own text, parsed as a URI, with ACTION_VIEW, so whatever the view
 * shows is the address that gets opened.
 */
package com.zalrinia.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

class SetLinkClickListener implements
		android.view.View.OnClickListener {

	final Activity_Set activity;

	SetLinkClickListener(Activity_Set activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(((TextView) v).getText().toString())));
	}
}
