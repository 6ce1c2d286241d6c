package com.zalrinia.core;

import android.content.Context;

/**
 * The default uncaught-exception handler: logs the error and tells the user with a toast.
 */
public class ToastHost implements Thread.UncaughtExceptionHandler {

    final Context context;

    public ToastHost(Context context) {
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        AppUtils.log("uncaught exception in " + thread.getName() + ": " + ex);
        // Each uncaught exception starts its own ToastThread to show the toast.
        new ToastThread(this).start();
    }
}
