/*
 * Gson fills image from the "image" key of each listed wallpaper.
 */
package app.wallpaper.model;

public class Wallpaper {
    public String image;
}
