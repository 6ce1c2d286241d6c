/*
 * Hides the shared loading dialog on any message; nothing happens before a dialog has been
 * created.
 */
package com.zalrinia.activity;

import android.os.Handler;
import android.os.Message;

class DismissDialogHandler extends Handler {
	
	@Override
	public void handleMessage(Message msg) {
		if (MenuTabController.loadingDialog != null) {
			MenuTabController.loadingDialog.hideLoading();
		}
	}
}
