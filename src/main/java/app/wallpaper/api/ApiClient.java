/*
 * Lazily builds one shared Retrofit instance, which WallpaperFragment turns into a WallpaperApi.
 * Gson parses the replies into the model classes.
 */
package app.wallpaper.api;

import android.os.Handler;
import android.os.Looper;

import app.util.AppConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static Retrofit retrofit;

    /**
     * One Retrofit for the wallpaper server at AppConfig.imageBaseUrl. Callbacks run on the main
     * thread.
     */
    public static Retrofit getInstance() {
        // Built once, on first use; later changes to AppConfig.imageBaseUrl are not picked up.
        if (retrofit == null) {
            // Callbacks are posted through a main-looper Handler, so they can touch views
            // directly.
            final Handler handler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppConfig.imageBaseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(handler::post)
                    .build();
        }
        return retrofit;
    }
}
