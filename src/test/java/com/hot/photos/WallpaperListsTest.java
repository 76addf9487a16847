/*
 * Robolectric tests of the paged wallpaper lists in SearchActivity and ScrollingActivity, each
 * built from its intent extras against the local server. fragment() fetches the list fragment
 * placed in the content view, cast to whatever type the caller assigns it to. The tests watch the
 * adapter count, the loading flag and the last-page state as pages arrive, and cover offline,
 * server-error and empty results.
 */
package com.hot.photos;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.albetor.Activities.EditActivity;
import com.albetor.Activities.HomeActivity;
import com.albetor.Activities.ScrollingActivity;
import com.albetor.Activities.SearchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.browse.WallpaperFragment;
import app.search.wallpapers.SearchWallpaperFragment;
import app.util.AppConfig;
import app.wallpaper.api.ApiClient;
import app.user.wallpapers.UserWallpaperFragment;
import server.WallpaperServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperListsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        WallpaperServer.start(8089);
    }

    static AppCompatActivity search(String query) {
        return Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("searchstring", query)).setup().get();
    }

    static AppCompatActivity uploads(String userId) {
        return Robolectric.buildActivity(ScrollingActivity.class, new Intent().putExtra("userid", userId).putExtra("artistname", "Ann")).setup().get();
    }

    static <T extends Fragment> T fragment(AppCompatActivity activity) {
        // The cast is unchecked, so a wrong target type fails with ClassCastException at the
        // caller's assignment.
        return (T) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Test
    public void searchPagesToTheLastPage() throws Exception {
        AppCompatActivity activity = search("blue");
        SearchWallpaperFragment results = fragment(activity);
        // After the first page the adapter holds 11 items with the loading flag set, and it is not
        // the last page.
        Wait.until(() -> results.adapter.getItemCount() == 11 && results.adapter.isLoadingAdded);
        assertFalse(results.isLastPage);
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, results.recyclerView.getVisibility());
        // Scrolling to position 10 triggers the next page; after it arrives the count stays 11,
        // the loading flag clears and currentPage is 2.
        results.recyclerView.scrollToPosition(10);
        Wait.until(() -> results.isLastPage);
        assertEquals(11, results.adapter.getItemCount());
        assertFalse(results.adapter.isLoadingAdded);
        assertEquals(2, results.currentPage);
    }

    @Test
    public void searchWithOnePageEndsPaging() throws Exception {
        SearchWallpaperFragment results = fragment(search("red"));
        // "red" fits on one page, so that page is also the last and leaves one item with no
        // loading flag.
        Wait.until(() -> results.isLastPage);
        assertEquals(1, results.adapter.getItemCount());
        assertFalse(results.adapter.isLoadingAdded);
    }

    @Test
    public void searchThatFindsNothingShowsItsLayout() throws Exception {
        AppCompatActivity activity = search("zebra");
        SearchWallpaperFragment results = fragment(activity);
        // "zebra" finds nothing: one total page, an empty adapter and the no-results layout once
        // the looper has run.
        Wait.until(() -> results.totalPages == 1);
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, results.noSearchLayout.getVisibility());
        assertEquals(0, results.adapter.getItemCount());
    }

    @Test
    public void userUploadsAndUserWithNone() throws Exception {
        UserWallpaperFragment uploads = fragment(uploads("7"));
        // User "7" has uploads: 11 adapter items with the loading flag while itemCount is 12; user
        // "3" has none and shows the no-uploads layout.
        Wait.until(() -> uploads.adapter.getItemCount() == 11 && uploads.adapter.isLoadingAdded);
        assertEquals(View.GONE, uploads.noUploadLayout.getVisibility());
        assertEquals(12, uploads.itemCount);
        UserWallpaperFragment none = fragment(uploads("3"));
        Wait.until(() -> none.noUploadLayout.getVisibility() == View.VISIBLE);
        assertEquals(0, none.adapter.getItemCount());
    }

    @Test
    public void offlineShowsErrorAndReloadLoads() throws Exception {
        NetworkInfo network = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        // Offline, both fragments show their error layout right after creation, without waiting
        // for the looper.
        SearchWallpaperFragment results = fragment(search("blue"));
        UserWallpaperFragment uploads = fragment(uploads("7"));
        assertEquals(View.VISIBLE, results.layoutError.getVisibility());
        assertEquals(View.VISIBLE, uploads.layoutError.getVisibility());
        shadowOf(connectivity()).setActiveNetworkInfo(network);
        results.reloadButton.performClick();
        // After the network returns, reload clears the error and loads the first page of 11 items.
        Wait.until(() -> results.layoutError.getVisibility() == View.GONE && results.adapter.getItemCount() == 11);
    }

    @Test
    public void serverErrorShowsTheErrorLayout() throws Exception {
        // The stand-in answers 404 for any path under images/ that names no file.
        AppConfig.imageBaseUrl = "http://localhost:8089/images/";
        // Clearing the cached Retrofit makes the next request build a client on the new base URL;
        // the finally block restores both so later tests use the working base.
        ApiClient.retrofit = null;
        try {
            SearchWallpaperFragment results = fragment(search("blue"));
            UserWallpaperFragment uploads = fragment(uploads("7"));
            Wait.until(() -> results.layoutError.getVisibility() == View.VISIBLE && uploads.layoutError.getVisibility() == View.VISIBLE);
            // Built directly, not through SplashActivity; its grid must show the error layout too.
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            WallpaperFragment grid = (WallpaperFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
            Wait.until(() -> grid.layoutError.getVisibility() == View.VISIBLE);
        } finally {
            AppConfig.imageBaseUrl = "http://localhost:8089/";
            ApiClient.retrofit = null;
        }
    }

    @Test
    public void tappingAWallpaperOpensTheEditor() throws Exception {
        AppCompatActivity activity = uploads("7");
        UserWallpaperFragment uploads = fragment(activity);
        Wait.until(() -> uploads.recyclerView.findViewHolderForAdapterPosition(0) != null);
        // Tapping the first upload opens EditActivity with that wallpaper's full image address in
        // FINAL_URI.
        uploads.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("http://localhost:8089/images/blue.png", editor.getStringExtra("FINAL_URI"));
    }
}
