// Stand-in for Google's ads library, which is not served: the ad listener.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
