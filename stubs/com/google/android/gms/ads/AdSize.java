package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's banner size (ads are not rebuilt here): width and height in dp.
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public final int width, height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
