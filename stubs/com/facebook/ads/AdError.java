// Stand-in for Facebook Audience Network's load error. The stand-in network never has an ad, so
// every load ends in noFill, delivered on the main thread after loadAd returns.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdError {
    private final String errorMessage;

    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Only the message exists here; the real AdError also has getErrorCode.
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    static void noFill(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onError(ad, new AdError("No fill: no ad is available"));
        });
    }
}
