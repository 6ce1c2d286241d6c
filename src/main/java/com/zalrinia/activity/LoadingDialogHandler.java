/*
 * Builds a fresh loading dialog on each message, stores it in the shared field that
 * DismissDialogHandler reads, and shows it.
 */
package com.zalrinia.activity;

import android.os.Handler;
import android.os.Message;

import com.zalrinia.dialog.LoadingDialog;

class LoadingDialogHandler extends Handler {
	
	@Override
	public void handleMessage(Message msg) {
		MenuTabController.loadingDialog = new LoadingDialog(
				MainActivity.instance);
		MenuTabController.loadingDialog.setLoadingText("加载中，请稍后...");
		MenuTabController.loadingDialog.showLoading();
	}
}
