// Stand-in for Google Mobile Ads' banner view: no network. A request shows a plain placeholder
// with the word "Ad" at the size that setAdSize gave.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class e_2 extends TextView {
    private d_2 adSize;

    public e_2(Context context) {
        super(context);
    }

    public void setAdSize(d_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Loads the banner for the request. */
    public void a(c_2 request) {
        if (adSize != null) {
            float density = getResources().getDisplayMetrics().density;
            setWidth(Math.round(adSize.width * density));
            setHeight(Math.round(adSize.height * density));
        }
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setText("Ad");
    }
}
