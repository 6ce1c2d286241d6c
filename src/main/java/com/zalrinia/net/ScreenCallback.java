package com.zalrinia.net;

/**
 * Told by ScreenReceiver when the screen goes on or off.
 */
public interface ScreenCallback {
    /**
     * Called from ScreenReceiver.onReceive, on the thread that runs that receiver.
     */
    void onScreenOn();

    void onScreenOff();
}
