/*
 * Handler for the settings screen that reads each message's obj as a string, so obj must be
 * non-null, and then branches on msg.what.
 */
package com.zalrinia.activity;

import android.os.Handler;
import android.os.Message;

class SetMessageHandler extends Handler {
	
	final Activity_Set activity;
	
	SetMessageHandler(Activity_Set activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		String result = msg.obj.toString();
		switch (msg.what) {
		}
	}
}
