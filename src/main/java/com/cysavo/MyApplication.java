/*
 * One interstitial is created with the application and shared by every screen through the public
 * field, which callers reach by casting getApplication().
 */
package com.cysavo;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the interstitial ad that the calculator tiles show; it is loaded at start and again after
 * each show.
 */
public class MyApplication extends Application {
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate() {
        super.onCreate();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void adShow() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        // The reload runs even when nothing was shown, so a tap before the first ad is ready sends
        // another request.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
