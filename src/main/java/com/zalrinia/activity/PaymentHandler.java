/*
 * Closes the pay screen on a message whose what is 1, first passing a copy of it to the handler
 * given to launch, if there is one; other messages are ignored.
 */
package com.zalrinia.activity;

import android.os.Handler;
import android.os.Message;

class PaymentHandler extends Handler {
	final SelectActivity activity;

	PaymentHandler(SelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (SelectActivity.resultHandler != null) {
				SelectActivity.resultHandler.sendMessage(Message.obtain(msg));
			}
			activity.finish();
		}
	}
}
