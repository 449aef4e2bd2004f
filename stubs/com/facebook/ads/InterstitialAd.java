// Stand-in for Facebook Audience Network's interstitial ad: no network, every load fails with no
// fill, so there is never an ad to show.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    /**
     * context and placementId are ignored here, unlike the real ad.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdError.noFill(this, listener);
    }

    /** Shows a loaded ad; none ever loads here, so nothing is shown. */
    public boolean show() {
        return false;
    }
}
