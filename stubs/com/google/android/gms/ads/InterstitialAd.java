package com.google.android.gms.ads;

import android.content.Context;

/**
 * Plain stand-in for the ads service's interstitial: it shows no ad, keeps the request it loaded
 * and counts the shows; a show uses up the loaded ad.
 */
public class InterstitialAd {
    public AdRequest request;
    public int shown;

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    /**
     * Here an ad counts as loaded as soon as loadAd is called, whereas the real one loads
     * asynchronously and is not ready at once.
     */
    public boolean isLoaded() {
        return request != null;
    }

    public void show() {
        request = null;
        shown++;
    }
}
