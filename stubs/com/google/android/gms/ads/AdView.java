/*
 * Unlike the real banner, loadAd here only stores the request; nothing is fetched or drawn.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plain stand-in for the ads service's banner: it shows no ad, and keeps the request it loaded.
 */
public class AdView extends View {
    public AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
