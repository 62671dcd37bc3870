// Stand-in for Google's ads library, which is not served: the interstitial. A load succeeds at once;
// a shown ad closes on the main looper after show returns.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class k {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private c listener;
    private boolean loaded;

    public k(Context context) {
    }

    /** Sets the ad unit id; the stand-in serves every unit alike. */
    public void f(String adUnitId) {
    }

    public void d(c listener) {
        this.listener = listener;
    }

    /** Loads an ad for the request. */
    public void c(e request) {
        loaded = true;
        if (listener != null) {
            listener.k();
        }
    }

    public boolean b() {
        return loaded;
    }

    /** Shows the loaded ad; the listener hears it close later on the main looper. */
    public void i() {
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.f();
                }
            }
        });
    }
}
