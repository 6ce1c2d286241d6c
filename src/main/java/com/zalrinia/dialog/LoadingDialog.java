/*
 * Non-cancelable ProgressDialog with a settable message; hideLoading dismisses only while the
 * dialog is showing, so repeated hides do nothing.
 */
package com.zalrinia.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The plain progress dialog shown while a list loads.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    public void setLoadingText(String text) {
        setMessage(text);
    }

    public void showLoading() {
        show();
    }

    public void hideLoading() {
        if (isShowing()) {
            dismiss();
        }
    }
}
