/*
 * Creates banner ad views in code and adds them to a caller's RelativeLayout. The Facebook banner
 * is put into the container before it loads. If it reports an error and isFallback is true,
 * showAdmobBanner builds an AdMob banner with the caller's adSize and adds it to the same
 * container, next to the Facebook view. Both methods swallow every exception, so a failed setup
 * can leave the container empty or partly filled.
 */
package com.normenex.macaron.wall.paper.online;

import android.content.Context;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;

public class BannerAds {

    public static void showAdmobBanner(Context context, RelativeLayout adContainer, int adSize) {
        try {
            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);
            AdRequest adRequest = new AdRequest.Builder().build();
            // adSize 0, 1 and 2 pick one of the AdMob sizes. Any other value sets no size at all.
            if (adSize == 0) adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
            else if (adSize == 1)
                adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            else if (adSize == 2)
                adView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId("" + context.getString(R.string.app_id_banner));
            adView.loadAd(adRequest);
            // The banner wraps its content and is centred horizontally in the container.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            adView.setLayoutParams(lp);
            // The container may already hold other views, such as the Facebook banner whose error
            // led here.
            adContainer.addView(adView);

        } catch (Exception e) {
        }
    }

    /**
     * adSize only matters for the AdMob fallback. The Facebook banner itself is always
     * BANNER_HEIGHT_50.
     */
    public static void showFacebookBanner(final Context context, final RelativeLayout adContainer, final boolean isFallback, final int adSize) {
        try {
            AdView adView = new AdView(context, "" + context.getString(R.string.fbapp_id_banner), AdSize.BANNER_HEIGHT_50);
            // The view is added before loadAd, so it stays in the container even when the load
            // fails.
            adContainer.addView(adView);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // When isFallback is false, an error leaves only the unfilled Facebook view.
                    if (isFallback) {
                        showAdmobBanner(context, adContainer, adSize);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            adView.loadAd();
        } catch (Exception e) {
        }
    }
}
