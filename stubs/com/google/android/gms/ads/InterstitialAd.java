// Stand-in for Google Mobile Ads' interstitial ad: no network. A request loads a placeholder at
// once; showing it opens a dialog with the word "Ad", and closing that calls the listener's
// onAdClosed().
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;

public class InterstitialAd {
    private final Context context;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /** Sets the ad unit id; the stand-in serves every id alike. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Sets the listener; it is read when the shown ad closes. */
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad for the request. */
    public void loadAd(AdRequest request) {
        // Loads at once and calls no listener, unlike the public class.
        loaded = true;
    }

    /** Whether an ad is loaded and not yet shown. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad. */
    public void show() {
        // Shows even when nothing is loaded, whereas the public class then shows nothing.
        loaded = false;
        new AlertDialog.Builder(context)
                .setMessage("Ad")
                .setPositiveButton("Close", null)
                .setOnDismissListener(dialog -> {
                    if (listener != null) listener.onAdClosed();
                })
                .show();
    }
}
