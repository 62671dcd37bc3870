// Stand-in for Google's ads library, which is not served: the ad request.
package com.google.android.gms.ads;

public class AdRequest {
}
