package com.normenex.macaron.wall.paper.online;

import android.content.Context;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Each instance holds at most one interstitial of each network. WallpaperActivity creates a new
 * instance for every Facebook interstitial it shows.
 */
public class AdManager {

    InterstitialAd facebookInterstitial = null;
    com.google.android.gms.ads.InterstitialAd admobInterstitial = null;

    /**
     * Must run first: loadAdmobInterstitial and showAdmobInterstitial do nothing while
     * admobInterstitial is null.
     */
    public void initAdmobInterstitial(Context context) {
        try {
            admobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
            admobInterstitial.setAdUnitId("" + context.getString(R.string.app_id));
            AdRequest adRequest = new AdRequest.Builder().build();
            admobInterstitial.loadAd(adRequest);
        } catch (Exception e) {
        }
    }

    public void loadAdmobInterstitial() {
        try {
            // Requests again only while admobInterstitial.isLoaded() returns false. showAdmobInterstitial
            // acts only when it returns true.
            if (admobInterstitial != null && !admobInterstitial.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                admobInterstitial.loadAd(adRequest);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Loads the ad and shows it as soon as it arrives, so it can appear some time after the call.
     * When showToast is true, load errors appear as a toast with the error text.
     */
    public void showFacebookInterstitial(final Context context, final boolean showToast) {
        try {
            // Each call replaces the previous instance held in this field.
            facebookInterstitial = new InterstitialAd(context, "" + context.getString(R.string.fbapp_id));
            facebookInterstitial.setAdListener(new InterstitialAdListener() {
                                                   @Override
                                                   public void onError(Ad ad, AdError adError) {
                                                       if (showToast)
                                                           Toast.makeText(context, "" + adError.getErrorMessage(), Toast.LENGTH_SHORT).show();
                                                   }

                                                   @Override
                                                   public void onAdLoaded(Ad ad) {
                                                       facebookInterstitial.show();
                                                   }

                                                   @Override
                                                   public void onAdClicked(Ad ad) {
                                                   }

                                                   @Override
                                                   public void onLoggingImpression(Ad ad) {

                                                   }

                                                   @Override
                                                   public void onInterstitialDisplayed(Ad ad) {

                                                   }

                                                   @Override
                                                   public void onInterstitialDismissed(Ad ad) {

                                                   }
                                               }
            );
            facebookInterstitial.loadAd();
        } catch (Exception e) {
        }
    }

    /**
     * Called only from the onAdClosed() callback that showAdmobInterstitial registers. It stays unused if
     * that method never returns true.
     */
    OnAdClosedListener closeListener = null;
    public void setOnAdClosedListener(OnAdClosedListener closeListener) {
        this.closeListener = closeListener;
    }

    public interface OnAdClosedListener {
        void onAdClosed();
    }

    /**
     * Returns true only when admobInterstitial.isLoaded() was true and no exception followed. A false
     * result means this call showed nothing and closeListener will not be called from it.
     */
    public boolean showAdmobInterstitial() {
        boolean result = false;
        try {
            if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                admobInterstitial.show();
                admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        if (closeListener != null) {
                            closeListener.onAdClosed();
                        }
                    }
                });
                result = true;

            }
        } catch (Exception e) {
        }
        return result;
    }
}
