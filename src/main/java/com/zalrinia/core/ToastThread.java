/*
 * Shows a short error toast from a worker thread by giving the thread its own Looper.
 * Looper.loop() blocks, so the thread keeps running afterwards.
 */
package com.zalrinia.core;

import android.os.Looper;
import android.widget.Toast;

class ToastThread extends Thread {

    final ToastHost host;

    ToastThread(ToastHost host) {
        this.host = host;
    }


    @Override
    public void run() {
        Looper.prepare();
        Toast.makeText(
                host.context,
                "很抱歉,程序出现异常",
                Toast.LENGTH_SHORT).show();
        Looper.loop();
    }
}
