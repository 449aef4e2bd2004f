// Stand-in for Google Mobile Ads' banner view: no network. A request shows a plain placeholder
// with the word "Ad" at the size that setAdSize gave.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * The id is ignored here, but the public AdView needs it set before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    /** Loads the banner for the request. */
    public void loadAd(AdRequest request) {
        // Without a size this still shows the text, whereas the public class throws.
        if (adSize != null) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // The automatic height of the smart banner is taken as 50 dp.
            int height = adSize.height == AdSize.AUTO_HEIGHT ? 50 : adSize.height;
            setWidth(adSize.width == AdSize.FULL_WIDTH ? metrics.widthPixels
                    : Math.round(adSize.width * metrics.density));
            setHeight(Math.round(height * metrics.density));
        }
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setText("Ad");
    }
}
