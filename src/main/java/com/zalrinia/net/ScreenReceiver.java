/*
 * Forwards the system's screen-on and screen-off broadcasts to one ScreenCallback. filter() builds
 * an IntentFilter naming exactly these two actions, to be registered together with the receiver.
 * onReceive then calls the callback method that matches the action and ignores any other action.
 */
package com.zalrinia.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Hands the screen-on and screen-off broadcasts to its ScreenCallback.
 */
public class ScreenReceiver extends BroadcastReceiver {
    private final ScreenCallback callback;

    public ScreenReceiver(ScreenCallback callback) {
        this.callback = callback;
    }

    public static IntentFilter filter() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Comparing against the constant means a null action matches neither branch instead of
        // throwing.
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            callback.onScreenOn();
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            callback.onScreenOff();
        }
    }
}
