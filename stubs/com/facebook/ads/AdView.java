package com.facebook.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Facebook Audience Network banner (ads are not rebuilt here): a plain
 * banner-sized view that says "Ad"; loadAd fetches nothing.
 */
public class AdView extends TextView {
    public String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFE0E0E0);
        setText("Ad");
        setMinHeight(Math.round(adSize.height * getResources().getDisplayMetrics().density));
    }

    /**
     * The library's logOut clears the current access token and profile.
     */
    public void loadAd() {
    }
}
