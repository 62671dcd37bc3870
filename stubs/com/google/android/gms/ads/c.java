// Stand-in for Google's ads library, which is not served: the ad listener.
package com.google.android.gms.ads;

public class c {

    /** The ad was closed. */
    public void f() {
    }

    /** The ad was loaded. */
    public void k() {
    }
}
