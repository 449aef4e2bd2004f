// Stand-in for Google Mobile Ads' ad listener base class: every callback does nothing.
package com.google.android.gms.ads;

public class a_2 {
    /** The ad failed to load with the given error code. */
    public void a(int errorCode) {
    }

    /** The ad was closed. */
    public void c() {
    }
}
