/*
 * A Retrofit interface: each method sends a GET to its path, relative to the base URL, with its
 * arguments as query parameters. For example, getWallpapers(k, 2) asks for
 * api/wallpapers?key=k&page=2.
 */
package app.wallpaper.api;

import app.wallpaper.model.WallpaperPage;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The wallpaper server's calls. Each answers one page of 10 wallpapers and the total of the list.
 */
public interface WallpaperApi {

    @GET("api/wallpapers")
    Call<WallpaperPage> getWallpapers(@Query("key") String key, @Query("page") int page);

    @GET("api/wallpapers/live")
    Call<WallpaperPage> getLiveWallpapers(@Query("key") String key, @Query("page") int page);

    /**
     * Retrofit URL-encodes the query text before sending it.
     */
    @GET("api/wallpapers/search")
    Call<WallpaperPage> searchWallpapers(@Query("key") String key, @Query("query") String query, @Query("page") int page);

    @GET("api/wallpapers/user")
    Call<WallpaperPage> getUserWallpapers(@Query("key") String key, @Query("userid") String userId, @Query("page") int page);
}
