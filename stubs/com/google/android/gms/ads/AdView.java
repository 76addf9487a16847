package com.google.android.gms.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the AdMob banner view (ads are not rebuilt here): a plain banner-sized view that
 * says "Ad"; loadAd fetches nothing.
 */
public class AdView extends TextView {
    public String adUnitId;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFE0E0E0);
        setText("Ad");
    }

    public void setAdSize(AdSize adSize) {
        setMinHeight(Math.round(adSize.height * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * AdMob's loadAd throws when the ad size or ad unit ID is unset; this one checks nothing.
     */
    public void loadAd(AdRequest request) {
    }
}
