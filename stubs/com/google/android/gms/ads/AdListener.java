// Stand-in for Google Mobile Ads' ad listener base class: every callback does nothing.
package com.google.android.gms.ads;

public class AdListener {
    /** The ad failed to load with the given error code. */
    public void onAdFailedToLoad(int errorCode) {
    }

    /** The ad was closed. */
    public void onAdClosed() {
    }
}
