package app.browse;

import app.wallpaper.model.WallpaperPage;

import retrofit2.Call;

/**
 * The same paged grid as WallpaperFragment, of the live wallpapers.
 */
public class GifFragment extends WallpaperFragment {

    @Override
    public Call<WallpaperPage> pageCall(int page) {
        return apiService.getLiveWallpapers("YOUR_API_KEY", page);
    }
}
