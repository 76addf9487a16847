/*
 * One page reply as parsed by Gson; a missing totalItems stays 0.
 */
package app.wallpaper.model;

import java.util.List;

public class WallpaperPage {
    public List<Wallpaper> wallpapers;
    public int totalItems;
}
