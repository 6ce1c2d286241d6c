/*
 * Stand-in for the payment SDK's pay class, which can't be had here. Billing is not rebuilt:
 * every payment answers unpaid.
 */
package com.a.a.a.c;

import android.app.Activity;
import android.os.Handler;

public class a {

    public a(Activity activity, Handler handler) {
    }

    /** Pays the signed order; the answer here is always unpaid. */
    public String a(String payInfo) {
        return "success=\"false\"";
    }
}
