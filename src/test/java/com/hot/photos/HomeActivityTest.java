/*
 * Robolectric tests of HomeActivity, reached the way a user reaches it: home() builds
 * SplashActivity, checks that it opens HomeActivity and builds home from that intent. logIn()
 * writes a session into FilterPrefs before home is built, so home reads the logged-in state when
 * it is created. After each test, resetSettings puts back the static flags some tests change,
 * because static state outlives a single test in the same run.
 */
package com.hot.photos;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.albetor.Activities.DownloadActivity;
import com.albetor.Activities.FavScrollingActivity;
import com.albetor.Activities.HomeActivity;
import com.albetor.Activities.LoginActivity;
import com.albetor.Activities.NotificationActivity;
import com.albetor.Activities.ScrollingActivity;
import com.albetor.Activities.SearchActivity;
import com.albetor.Activities.SettingsActivity;
import com.albetor.Activities.SplashActivity;
import com.albetor.Activities.UploadActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.browse.GifFragment;
import app.browse.WallpaperFragment;
import app.util.AppConfig;
import app.util.FilterPrefs;
import server.WallpaperServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Kept so returningRebuildsTheGridOnce can drive home through later lifecycle steps.
     */
    ActivityController<HomeActivity> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once per class; the home grid and images load from this port.
        WallpaperServer.start(8089);
    }

    @After
    public void resetSettings() {
        // Restores AdMob banners after loggedInHeaderAvatarUploadAndFacebookBanner turns them off.
        AppConfig.useAdMob = true;
        // Restored because returningRebuildsTheGridOnce leaves the flag false, which would stop
        // later homes from rebuilding their grid.
        HomeActivity.shouldReloadFragment = true;
    }

    /** Starts the app from its launcher screen, which opens home. */
    HomeActivity home() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        controller = Robolectric.buildActivity(HomeActivity.class, next).setup();
        return controller.get();
    }

    static FilterPrefs logIn() {
        // The session is written through the application context, so a HomeActivity built
        // afterwards sees the same stored values.
        FilterPrefs session = new FilterPrefs(RuntimeEnvironment.getApplication());
        session.setLoggedIn(true);
        session.setUserId("7");
        session.setUserName("Ann");
        session.setUserEmail("ann@example.com");
        session.setUserToken("token");
        session.setUserImage("images/red.png");
        return session;
    }

    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity returns null when the click started nothing;
        // searchBarOpensSearchButNotForOneSpace relies on that.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    static Fragment content(HomeActivity home) {
        // The home screen's list is whichever fragment currently fills R.id.container.
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void opensWithTitleGridBannerAndLoginButton() throws Exception {
        HomeActivity home = home();
        assertEquals("Wallpapers", home.titleText.getText().toString());
        // With useAdMob left true, the banner slot holds an AdMob AdView; with it false it holds a
        // Facebook AdView instead.
        assertEquals(com.google.android.gms.ads.AdView.class, ((android.view.ViewGroup) home.findViewById(R.id.ad_layout)).getChildAt(0).getClass());
        assertEquals(View.VISIBLE, home.loginButton.getVisibility());
        assertEquals(View.GONE, home.userLayout.getVisibility());
        assertEquals(View.GONE, home.logoutLayout.getVisibility());
        assertEquals(View.GONE, home.searchBarLayout.getVisibility());
        WallpaperFragment grid = (WallpaperFragment) content(home);
        // The first page fills the adapter to 11 items with the loading flag set, so more pages
        // are expected.
        Wait.until(() -> grid.adapter.getItemCount() == 11 && grid.adapter.isLoadingAdded);
        // The Google API client is built only when the device is online.
        assertNotNull(home.googleApiClient);
    }

    @Test
    public void loggedInHeaderAvatarUploadAndFacebookBanner() {
        AppConfig.useAdMob = false;
        logIn();
        HomeActivity home = home();
        assertEquals(com.facebook.ads.AdView.class, ((android.view.ViewGroup) home.findViewById(R.id.ad_layout)).getChildAt(0).getClass());
        assertEquals(View.GONE, home.loginButton.getVisibility());
        assertEquals(View.VISIBLE, home.userLayout.getVisibility());
        assertEquals("Ann", home.userNameText.getText().toString());
        assertEquals("ann@example.com", home.userEmailText.getText().toString());
        // When logged in, the avatar opens the user's uploads screen with their name and id; when
        // logged out it opens LoginActivity instead.
        Intent profile = click(home, R.id.userimageiv);
        assertOpens(ScrollingActivity.class, profile);
        assertEquals("Ann", profile.getStringExtra("artistname"));
        assertEquals("7", profile.getStringExtra("userid"));
        // The upload item opens UploadActivity only with a session; logged out it opens
        // LoginActivity.
        assertOpens(UploadActivity.class, click(home, R.id.uploadll));
    }

    @Test
    public void offlineShowsErrorAndReloadBuildsClientOnceOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The active network is saved so it can be restored; a null network makes home treat the
        // device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HomeActivity home = home();
        assertEquals(View.VISIBLE, home.errorLayout.getVisibility());
        assertEquals("Please Check Your Internet Connection...", ShadowToast.getTextOfLatestToast());
        assertNull(home.googleApiClient);
        home.reloadButton.performClick();
        // Reload while still offline keeps the error layout and builds no client.
        assertEquals(View.VISIBLE, home.errorLayout.getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        home.reloadButton.performClick();
        // Once the network is back, reload hides the error and builds the client.
        assertEquals(View.GONE, home.errorLayout.getVisibility());
        assertNotNull(home.googleApiClient);
    }

    @Test
    public void drawerOpensAndItsItemsOpenTheirScreens() {
        HomeActivity home = home();
        home.drawerIcon.performClick();
        // The drawer opens with an animation: one second of looper time, a computeScroll call to
        // settle it and a final idle bring it to the open state.
        shadowOf(home.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.drawerLayout.computeScroll();
        shadowOf(home.getMainLooper()).idle();
        assertTrue(home.drawerLayout.isDrawerOpen(Gravity.LEFT));
        Intent favorites = click(home, R.id.favoritesll);
        assertOpens(FavScrollingActivity.class, favorites);
        // With no session the favourites screen gets the user id "0".
        assertEquals("0", favorites.getStringExtra("userid"));
        // Home registers itself in the static FilterPrefs.activity.
        assertSame(home, FilterPrefs.activity);
        assertOpens(LoginActivity.class, click(home, R.id.uploadll));
        assertOpens(SettingsActivity.class, click(home, R.id.aboutusll));
        assertOpens(DownloadActivity.class, click(home, R.id.download));
        assertOpens(NotificationActivity.class, click(home, R.id.notificationll));
        assertOpens(LoginActivity.class, click(home, R.id.loginbtn));
        assertOpens(LoginActivity.class, click(home, R.id.userimageiv));
    }

    @Test
    public void liveWallpapersAndBackToWallpapers() throws Exception {
        HomeActivity home = home();
        // Switching to live wallpapers retitles the bar, hides the filter and search buttons and
        // puts a GifFragment in the container.
        home.liveWallpapersLayout.performClick();
        shadowOf(home.getMainLooper()).idle();
        assertEquals("Live Wallpapers", home.titleText.getText().toString());
        assertEquals(View.GONE, HomeActivity.filterIcon.getVisibility());
        assertEquals(View.GONE, home.searchButton.getVisibility());
        GifFragment live = (GifFragment) content(home);
        // The live list holds 4 items and is on its last page after a single load.
        Wait.until(() -> live.adapter.getItemCount() == 4 && live.isLastPage);
        home.wallpapersLayout.performClick();
        shadowOf(home.getMainLooper()).idle();
        assertEquals("Wallpapers", home.titleText.getText().toString());
        assertEquals(View.VISIBLE, HomeActivity.filterIcon.getVisibility());
        assertEquals(View.VISIBLE, home.searchButton.getVisibility());
        // Going back restores the title, both buttons and a WallpaperFragment.
        assertEquals(WallpaperFragment.class, content(home).getClass());
    }

    @Test
    public void logoutResetsSessionAndOpensLogin() {
        FilterPrefs session = logIn();
        HomeActivity home = home();
        assertOpens(LoginActivity.class, click(home, R.id.logoutll));
        // Logout starts exactly one screen, LoginActivity.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(session.isLoggedIn());
        // Logout resets the stored id to "0" and the name, email and image to empty strings, then
        // finishes home.
        assertEquals("0", session.getUserId());
        assertEquals("", session.getUserName());
        assertEquals("", session.getUserEmail());
        assertEquals("", session.getUserImage());
        assertTrue(home.isFinishing());
    }

    @Test
    public void searchBarOpensSearchButNotForOneSpace() {
        HomeActivity home = home();
        home.searchButton.performClick();
        assertEquals(View.VISIBLE, home.searchBarLayout.getVisibility());
        // The search bar and the title bar take turns: one is gone whenever the other is shown.
        assertEquals(View.GONE, home.titleBarLayout.getVisibility());
        home.backButton.performClick();
        assertEquals(View.GONE, home.searchBarLayout.getVisibility());
        assertEquals(View.VISIBLE, home.titleBarLayout.getVisibility());
        EditText box = home.searchBox;
        box.setText("blue");
        // The search key on the keyboard starts SearchActivity with the box text as searchstring.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent search = shadowOf(home).getNextStartedActivity();
        assertOpens(SearchActivity.class, search);
        assertEquals("blue", search.getStringExtra("searchstring"));
        box.setText(" ");
        // A query of one space starts nothing, while "sea" does, so blank input is ignored.
        assertNull(click(home, R.id.mSearchVideo));
        box.setText("sea");
        assertEquals("sea", click(home, R.id.mSearchVideo).getStringExtra("searchstring"));
    }

    @Test
    public void backShowsExitDialog() {
        HomeActivity home = home();
        home.onBackPressed();
        // The exit dialog appears after the back press is handled, so the looper must run briefly
        // first.
        shadowOf(home.getMainLooper()).idleFor(Duration.ofMillis(10));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_yes_sure).performClick();
        // "Yes, sure" starts a chooser and leaves home open.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        shadowOf(home.getMainLooper()).idleFor(Duration.ofMillis(10));
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_not_now)).performClick();
        // "Not now" finishes home.
        assertTrue(home.isFinishing());
    }

    @Test
    public void returningRebuildsTheGridOnce() {
        HomeActivity home = home();
        Fragment first = content(home);
        // A full stop-and-return cycle replaces the container's fragment with a new
        // WallpaperFragment and clears shouldReloadFragment.
        controller.pause().stop().restart().start().resume();
        shadowOf(home.getMainLooper()).idle();
        Fragment second = content(home);
        assertNotSame(first, second);
        assertTrue(second instanceof WallpaperFragment);
        assertFalse(HomeActivity.shouldReloadFragment);
        controller.pause().stop().restart().start().resume();
        shadowOf(home.getMainLooper()).idle();
        // With the flag now false, a second cycle keeps the same fragment.
        assertSame(second, content(home));
    }
}
