/*
 * Holds app-wide settings as static fields that other classes read.
 */
package app.util;

/**
 * The app's settings. imageBaseUrl is the wallpaper server, which serves the API and the images
 * under "images/"; here it is the stand-in server of stubs/ on this machine.
 */
public class AppConfig {
    public static boolean useAdMob = true;
    public static String adMobBannerId = "admob-banner";
    public static String facebookBannerId = "facebook-banner";
    /**
     * Retrofit needs a base URL ending in "/", and the adapter appends "images/..." to it
     * directly.
     */
    public static String imageBaseUrl = "http://localhost:8089/";
}
