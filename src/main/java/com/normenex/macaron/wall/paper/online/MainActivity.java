/*
 * Builds the launcher screen: a two-column grid fed by WallpaperAdapter, a Facebook banner, and an
 * AdMob interstitial managed by AdManager. onCreate sets the adapter on the grid before it starts
 * WallpaperLoader, so the loader's callback always has an adapter to fill. onResume asks AdManager
 * to load the interstitial each time the screen comes back. onBackPressed tries to show that ad
 * and finishes the activity when the ad closes; if no ad is shown, back leaves at once.
 */
package com.normenex.macaron.wall.paper.online;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;

import com.normenex.macaron.wall.paper.online.adapter.WallpaperAdapter;
import com.normenex.macaron.wall.paper.online.helper.WallpaperLoader;
import com.normenex.macaron.wall.paper.online.model.WallpaperList;
import com.normenex.macaron.wall.paper.online.view.GridRecyclerView;

import java.util.ArrayList;

/**
 * Launcher screen: the wallpapers from the server as a grid of 2 columns, with a banner below.
 */
public class MainActivity extends AppCompatActivity {
    AdManager adManager = new AdManager();
    WallpaperAdapter wallpaperAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final GridRecyclerView gridView = findViewById(R.id.rvwallpapers);
        gridView.setLayoutManager(new GridLayoutManager(this, 2));
        wallpaperAdapter = new WallpaperAdapter(this);
        gridView.setAdapter(wallpaperAdapter);

        WallpaperLoader wallpaperLoader = new WallpaperLoader();
        wallpaperLoader.setListener(new WallpaperLoader.LoadListener() {
            @Override
            public void onLoaded(WallpaperList wallpaperList) {
                // A null list is the loader's failure: the grid stays empty.
                if (wallpaperList != null && wallpaperList.getWallpapers() != null) {
                    wallpaperAdapter.setImagePaths(new ArrayList<>(wallpaperList.getWallpapers()));
                    // Replays the grid's layout animation on the next layout, so the newly bound
                    // cells animate in.
                    gridView.scheduleLayoutAnimation();
                }
            }
        });
        wallpaperLoader.load(this, 0, 0);

        BannerAds.showFacebookBanner(this, findViewById(R.id.adcontainer), true, 0);
        adManager.initAdmobInterstitial(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adManager.loadAdmobInterstitial();
    }

    @Override
    public void onBackPressed() {
        // The listener is set before the show attempt, so that closing the ad finishes the
        // activity instead of returning the user to it.
        adManager.setOnAdClosedListener(new AdManager.OnAdClosedListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });
        // When no interstitial is shown, back falls through to the normal behaviour and leaves at
        // once.
        if (!adManager.showAdmobInterstitial()) {
            super.onBackPressed();
        }
    }
}
