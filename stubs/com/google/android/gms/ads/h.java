// Stand-in for Google Mobile Ads' interstitial ad: no network. A request loads a placeholder at
// once; showing it opens a dialog with the word "Ad", and closing that calls the listener's c().
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;

public class h {
    private final Context context;
    private a_2 listener;
    private boolean loaded;

    public h(Context context) {
        this.context = context;
    }

    /** Sets the ad unit id; the stand-in serves every id alike. */
    public void a(String adUnitId) {
    }

    /** Sets the listener; it is read when the shown ad closes. */
    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad for the request. */
    public void a(c_2 request) {
        loaded = true;
    }

    /** Whether an ad is loaded and not yet shown. */
    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad. */
    public void b() {
        loaded = false;
        new AlertDialog.Builder(context)
                .setMessage("Ad")
                .setPositiveButton("Close", null)
                .setOnDismissListener(dialog -> {
                    if (listener != null) listener.c();
                })
                .show();
    }
}
