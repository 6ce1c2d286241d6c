/*
 * Shows the text of msg.obj as a short toast on MainActivity.instance, on the thread that owns
 * this handler.
 */
package com.zalrinia.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ToastHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		Toast.makeText(MainActivity.instance, msg.obj.toString(), Toast.LENGTH_SHORT).show();
	}
}
