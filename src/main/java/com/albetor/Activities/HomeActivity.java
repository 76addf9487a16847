/*
 * Builds the app's main screen: a navigation drawer, a title bar that swaps with a search bar, a
 * banner ad, and a content area that holds either a wallpaper list or a GIF list. onCreate runs
 * the steps in order: it waits on a background store-page fetch, adds an ad, loads the saved
 * profile from FilterPrefs, and wires every click handler. It also sets up a Google sign-in client
 * when the network is up, and shows WallpaperFragment. The shared static fields let other screens
 * change this one; setting shouldReloadFragment makes the next onRestart rebuild the wallpaper
 * list. Logout clears the stored profile, signs out of Facebook and Google, and sends the user to
 * the login screen.
 */
package com.albetor.Activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import app.UserActions;
import app.browse.GifFragment;
import app.browse.WallpaperFragment;
import app.util.AppConfig;
import app.util.FilterPrefs;
import app.util.NetworkUtils;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.login.LoginManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.hot.photos.R;
import com.albetor.Utilities.AppController;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.helper.Validate;

/**
 * Implements OnConnectionFailedListener because the Google client is built with
 * enableAutoManage(this, this), which reports connection failures back to this activity.
 */
public class HomeActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Static handle to the main content layout, so code outside this activity can reach it without
     * a reference to the instance.
     */
    public static LinearLayout contentLayout;

    public static int pageState=0;

    /**
     * Starts true, so the first onRestart also rebuilds the wallpaper list; onRestart clears it
     * after each reload, so it must be set to true again before the next reload.
     */
    public static boolean shouldReloadFragment = true;

    /**
     * Static so other classes can show or hide the filter icon; the drawer entries here hide it
     * for live wallpapers and show it again for wallpapers.
     */
    public static ImageView filterIcon;

    /**
     * Filled in onCreate from the launching intent's "wallpapertype" extra, and 0 when the extra
     * is absent.
     */
    public static int wallpaperType;
    /**
     * Hides the soft keyboard for whatever view has focus in the given activity.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With no focused view, a new unattached View stands in, so getWindowToken is never called
        // on null.
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Asks the input method to show the keyboard for the focused view; the search button calls
     * requestFocus on the search box first, so that box is the view used.
     */
    public static void showKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view,  InputMethodManager.SHOW_IMPLICIT);
    }
    public GoogleApiClient googleApiClient;

    public CircleImageView userImage;

    public TextView userNameText, userEmailText;

    public LinearLayout userLayout;

    public LinearLayout notificationLayout;

    public TextView titleText;

    public RelativeLayout titleBarLayout, searchBarLayout;

    public DrawerLayout drawerLayout;

    public ActionBarDrawerToggle drawerToggle;

    public LinearLayout favoritesLayout, wallpapersLayout,liveWallpapersLayout, uploadLayout, aboutUsLayout,logoutLayout,downloadLayout;

    public ImageView drawerIcon, searchButton, backButton, searchVideoButton;

    public Button loginButton;

    public EditText searchBox;

    /**
     * Tracks which of the two top bars shows: true once the search button swaps in the search bar,
     * false after back or a submitted search.
     */
    public boolean searchOpen = false;

    public Button reloadButton;

    public LinearLayout errorLayout;

    /**
     * Stored user profile and login state; every drawer and profile action reads it, so it must be
     * created before any of them run.
     */
    public FilterPrefs session;

    public Toolbar toolbar;

    /**
     * Makes a new toggle each time it is called; callers must register the result with
     * setDrawerListener again, as onCreate and the drawer icon click both do.
     */
    public void setupDrawerToggle(){
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.app_name, R.string.app_name);
        // Syncs the toggle indicator with the current drawer state.
        drawerToggle.syncState();
    }

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        AppController appController = ((AppController) getApplication());

        errorLayout = (LinearLayout) findViewById(R.id.layoutError);
        reloadButton = (Button) findViewById(R.id.btnReload);

        // get() waits on this thread until doInBackground returns, so the rest of setup pauses
        // until the page fetch ends, fails, or hits its 30000 ms timeout.
        AsyncTask<String, Void, String> versionTask = new VersionFetchTask().execute();
        try {
            Log.e("versionn",versionTask.get() + " dvcx");
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
            Log.e("SplashActivity", AppConfig.useAdMob + "");

                // The flag picks the ad network: AdMob when true, otherwise the Facebook banner;
                // both go into the same ad_layout container.
                if (AppConfig.useAdMob) {
                    try {
                        LinearLayout mLayout = (LinearLayout)
                                findViewById(R.id.ad_layout);
                        com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(this);
                        mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                        mAdView.setAdUnitId(AppConfig.adMobBannerId);

                        mAdView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

                        mLayout.addView(mAdView, new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    LinearLayout mLayout = (LinearLayout) findViewById(R.id.ad_layout);

                    Log.e("bannerad", AppConfig.facebookBannerId);
                    try {


                        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this,
                                AppConfig.facebookBannerId,
                                AdSize.BANNER_HEIGHT_50);
                        mLayout.addView(adView);

// Initiate a fetch request.
                        adView.loadAd();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            // Every later use of session in onCreate and in the click handlers relies on this
            // assignment.
            session = new FilterPrefs(HomeActivity.this);
            Log.e("UserId", session.getUserId() + "");

        wallpaperType = this.getIntent().getIntExtra("wallpapertype", 0);

        notificationLayout=(LinearLayout) findViewById(R.id.notificationll);
        contentLayout = (LinearLayout) findViewById(R.id.linearlayout);
        titleText = (TextView) findViewById(R.id.applicationtitletv);

        // The same view is looked up again on the next line; both assignments give the same
        // result.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        drawerIcon = (ImageView)findViewById(R.id.draweropenicon);
        aboutUsLayout = (LinearLayout)findViewById(R.id.aboutusll);
        favoritesLayout = (LinearLayout)findViewById(R.id.favoritesll);
        wallpapersLayout = (LinearLayout)findViewById(R.id.wallpaperll);
        downloadLayout = (LinearLayout)findViewById(R.id.download);
        liveWallpapersLayout = (LinearLayout)findViewById(R.id.livewallpaperll);

        toolbar=(Toolbar)findViewById(R.id.toolbar);

        uploadLayout = (LinearLayout)findViewById(R.id.uploadll);


        filterIcon = (ImageView)findViewById(R.id.filtericoniv);
        loginButton = (Button)findViewById(R.id.loginbtn);

        userNameText = (TextView)findViewById(R.id.usernametv);
        userImage = (CircleImageView)findViewById(R.id.userimageiv);
        userEmailText = (TextView)findViewById(R.id.useremailtv);
        userLayout = (LinearLayout)findViewById(R.id.userll);


        // Notifications entry: closes the drawer before opening NotificationActivity, so the
        // drawer is shut when the user comes back.
        notificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                drawerLayout.closeDrawer(Gravity.LEFT);

               Intent intent = new Intent(HomeActivity.this, NotificationActivity.class);
                startActivity(intent);
            }
        });

        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                drawerLayout.closeDrawer(Gravity.LEFT);

                Intent intent = new Intent(HomeActivity.this, DownloadActivity.class);
                startActivity(intent);
            }
        });

        // A stored image path starting with "images/" is relative to the app server, so it is
        // prefixed with AppConfig.imageBaseUrl. For example "images/u1.jpg" loads imageBaseUrl +
        // "images/u1.jpg", and any other value is loaded as it stands. The default user image
        // shows while loading.
        if(session.getUserImage().startsWith("images/")) {
            RequestManager requestManager = Glide.with(HomeActivity.this);
            requestManager
                    .load(AppConfig.imageBaseUrl + session.getUserImage())
                    .placeholder(R.drawable.defaultuser)
                    .into(userImage);
        }
        else
        {
            RequestManager requestManager = Glide.with(HomeActivity.this);
            requestManager
                    .load(session.getUserImage())
                    .placeholder(R.drawable.defaultuser)
                    .into(userImage);
        }


        // Profile picture tap: a logged-in user opens ScrollingActivity with their name and id,
        // the id passed as a String; anyone else goes to LoginActivity.
        userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SplashActivity.disablefor1sec(userImage);
                UserActions.onAction(HomeActivity.this);
                    Intent intent;

                if (session.isLoggedIn()) {
                    intent = new Intent(HomeActivity.this, ScrollingActivity.class);
                    intent.putExtra("artistname", session.getUserName());
                    intent.putExtra("userid", session.getUserId() + "");
                } else {
                    intent = new Intent(HomeActivity.this, LoginActivity.class);
                }
                startActivity(intent);
            }
        });
        userNameText.setText(session.getUserName());
        userEmailText.setText(session.getUserEmail());

        titleBarLayout = (RelativeLayout)findViewById(R.id.rel1);
        searchBarLayout = (RelativeLayout)findViewById(R.id.rel2);
        searchButton = (ImageView)findViewById(R.id.searchbutton);
        backButton = (ImageView)findViewById(R.id.mBackButton);
        searchVideoButton = (ImageView)findViewById(R.id.mSearchVideo);
        searchBox = (EditText)findViewById(R.id.mSearchBoxView);

        // Starts with the title bar shown and the search bar hidden, matching searchOpen's initial
        // false.
        titleBarLayout.setVisibility(View.VISIBLE);
        searchBarLayout.setVisibility(View.GONE);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserActions.onAction(HomeActivity.this);
                SplashActivity.disablefor1sec(searchButton);

                // The bars swap only when search is closed, but focus and the keyboard are
                // requested on every tap, so a second tap just brings the keyboard back.
                if(!searchOpen){
                    titleBarLayout.setVisibility(View.GONE);
                    searchBarLayout.setVisibility(View.VISIBLE);
                    searchOpen = true;
                }
                searchBox.requestFocus();
                HomeActivity.showKeyboard(HomeActivity.this);
            }
        });

        // Back arrow on the search bar: hides the keyboard and restores the title bar, returning
        // to the state the search button expects when searchOpen is false.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashActivity.disablefor1sec(backButton);
                UserActions.onAction(HomeActivity.this);
                HomeActivity.hideKeyboard(HomeActivity.this);
                titleBarLayout.setVisibility(View.VISIBLE);
                searchBarLayout.setVisibility(View.GONE);

                searchOpen = false;
            }
        });

        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts only to the keyboard's search action. Returning false below lets the
                // editor go on with its default handling for every action, this one included.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    UserActions.onAction(HomeActivity.this);
                    HomeActivity.hideKeyboard(HomeActivity.this);
                    String editTextString = searchBox.getText().toString();

                    // The query goes to SearchActivity as "searchstring" unless the text is
                    // exactly one space; any other text, the empty string included, is passed on.
                    if (editTextString != null && !editTextString.equalsIgnoreCase(" ")) {
                        searchOpen = false;
                        Intent intent = new Intent(HomeActivity.this, SearchActivity.class);
                        intent.putExtra("searchstring", editTextString);
                        startActivity(intent);
                    }
                }
                return false;
            }
        });

        // Search icon inside the search bar: does the same checks and launch as the keyboard's
        // search action, so both ways of submitting act alike.
        searchVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashActivity.disablefor1sec(searchVideoButton);
                UserActions.onAction(HomeActivity.this);
                HomeActivity.hideKeyboard(HomeActivity.this);
                String editTextString = searchBox.getText().toString();
                if (editTextString != null && !editTextString.equalsIgnoreCase(" ")) {
                    searchOpen = false;
                    Intent intent = new Intent(HomeActivity.this, SearchActivity.class);
                    intent.putExtra("searchstring", editTextString);
                    startActivity(intent);
                }
            }
        });

        // A text watcher with all three callbacks empty; typing triggers nothing until a search is
        // submitted.
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashActivity.disablefor1sec(loginButton);
                UserActions.onAction(HomeActivity.this);
                Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });

        // Retry button: when the network is back it hides the error panel and builds the Google
        // sign-in client, as onCreate does when the network is up at launch; otherwise it only
        // shows the toast.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (NetworkUtils.isNetworkAvailable(HomeActivity.this)) {
                     errorLayout.setVisibility(View.GONE);

                    GoogleApiClient.Builder googleApiBuilder = new GoogleApiClient.Builder(HomeActivity.this);
                    // enableAutoManage ties the client's connect and disconnect to this activity's
                    // lifecycle and sends failures to onConnectionFailed.
                    googleApiBuilder.enableAutoManage(HomeActivity.this, HomeActivity.this);
                    googleApiBuilder.addApi(Auth.GOOGLE_SIGN_IN_API);
                    googleApiClient = googleApiBuilder.build();
                } else {
                    Toast.makeText(HomeActivity.this, "Please Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
                }
            }
        });

            // With no network at launch the error panel shows and googleApiClient stays unassigned
            // until the retry button builds it.
            if (!NetworkUtils.isNetworkAvailable(HomeActivity.this)) {
                errorLayout.setVisibility(View.VISIBLE);

                Toast.makeText(HomeActivity.this, "Please Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
                } else {
                GoogleApiClient.Builder googleApiBuilder = new GoogleApiClient.Builder(this);
                googleApiBuilder.enableAutoManage(this, this);
                googleApiBuilder.addApi(Auth.GOOGLE_SIGN_IN_API);
                googleApiClient = googleApiBuilder.build();
            }

        titleText.setText(getString(R.string.wallpapers));

        // Shows the wallpaper list at launch; the wallpapers drawer entry and onRestart replace
        // the same container with a new WallpaperFragment.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, new WallpaperFragment());
        transaction.commit();

        setupDrawerToggle();

        drawerLayout.setDrawerListener(drawerToggle);

        // Builds and registers a new toggle before opening, so the drawer listener is the newest
        // toggle each time the icon is tapped.
        drawerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SplashActivity.disablefor1sec(drawerIcon);
                     UserActions.onAction(HomeActivity.this);

                    setupDrawerToggle();

                    drawerLayout.setDrawerListener(drawerToggle);
                    drawerLayout.openDrawer(Gravity.LEFT);
            }
            });


        setSupportActionBar(toolbar);


        // Wallpapers entry: shows the filter icon and search button again, since the live
        // wallpapers entry hides them, then swaps the wallpaper list back in.
        wallpapersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashActivity.disablefor1sec(wallpapersLayout);
                UserActions.onAction(HomeActivity.this);

                titleText.setText(getString(R.string.wallpapers));

                drawerLayout.closeDrawer(Gravity.LEFT);

                HomeActivity.filterIcon.setVisibility(View.VISIBLE);
                searchButton.setVisibility(View.VISIBLE);

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, new WallpaperFragment());
                transaction.commit();


            }
        });


        logoutLayout=(LinearLayout)findViewById(R.id.logoutll);
        // Logged-in users see their profile block and the logout entry; everyone else sees only
        // the login button.
        if(session.isLoggedIn())
        {
            loginButton.setVisibility(View.GONE);
            userLayout.setVisibility(View.VISIBLE);
            logoutLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            loginButton.setVisibility(View.VISIBLE);
            userLayout.setVisibility(View.GONE);
            logoutLayout.setVisibility(View.GONE);
        }

        logoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserActions.onAction(HomeActivity.this);
                SplashActivity.disablefor1sec(logoutLayout);

                // Clears the profile to its logged-out values (id "0", other fields empty), then
                // opens LoginActivity and finishes this screen right away. After that it starts
                // the Google sign-out, whose callback clears the same fields again. Any exception
                // is printed and the steps already done are kept.
                try {
                    LoginManager.getInstance().logOut();
                    session.setLoggedIn(false);
                    session.setUserId("0");
                    session.setUserName("");
                    session.setUserEmail("");
                    session.setUserToken("");
                    session.setUserImage("");

                    AppController.getInstance().logEvent("Logout Clicked");
                    AppController.getInstance().onLogout(getApplicationContext());

                    Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();

                       GoogleSignInApi signIn = Auth.GoogleSignInApi;

                    // The callback arrives after finish() above has already run, so its own copy
                    // of the clearing and navigation is guarded by isFinishing.
                    signIn.signOut(googleApiClient).setResultCallback(new ResultCallback<Status>() {
                                @Override
                                public void onResult(Status result) {
                                    session.setLoggedIn(false);
                                    session.setUserId("0");
                                    session.setUserName("");
                                    session.setUserEmail("");
                                    session.setUserToken("");
                                    session.setUserImage("");

                                    AppController.getInstance().logEvent("Logout Clicked");
                                    AppController.getInstance().onLogout(getApplicationContext());

                                    // The login screen was already opened above, which finished this one.
                                    if (!isFinishing()) {
                                        Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            }
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Favorites entry: stores this activity in the static FilterPrefs.activity before
        // launching FavScrollingActivity with the user id as a String.
        favoritesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                drawerLayout.closeDrawer(Gravity.LEFT);

                UserActions.onAction(HomeActivity.this);

                SplashActivity.disablefor1sec(favoritesLayout);
                Intent intent = new Intent(HomeActivity.this, FavScrollingActivity.class);
                FilterPrefs.activity = HomeActivity.this;
                intent.putExtra("userid", session.getUserId() + "");
                startActivity(intent);
            }
        });


        uploadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashActivity.disablefor1sec(uploadLayout);
                UserActions.onAction(HomeActivity.this);

                Intent intent;

                // Only a logged-in user reaches UploadActivity, with the drawer closed first;
                // otherwise the drawer stays open behind the login screen.
                if (session.isLoggedIn()) {

                    drawerLayout.closeDrawer(Gravity.LEFT);
                    intent = new Intent(HomeActivity.this, UploadActivity.class);
                } else {
                    intent = new Intent(HomeActivity.this, LoginActivity.class);
                }
                startActivity(intent);

            }
        });

        // The about entry opens SettingsActivity.
        aboutUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                drawerLayout.closeDrawer(Gravity.LEFT);
                SplashActivity.disablefor1sec(aboutUsLayout);
                UserActions.onAction(HomeActivity.this);

                Intent intent = new Intent(HomeActivity.this, SettingsActivity.class);
                startActivity(intent);
            }
        });




        //Live Wallpper Layout
        liveWallpapersLayout.setOnClickListener(new View.OnClickListener() {
            // Live wallpapers entry: hides the filter icon and search button and forces the title
            // bar back, since the GIF list has no search or filter here. Then it swaps GifFragment
            // into the shared container.
            @Override
            public void onClick(View v) {

                drawerLayout.closeDrawer(Gravity.LEFT);

                SplashActivity.disablefor1sec(liveWallpapersLayout);
                UserActions.onAction(HomeActivity.this);


                titleText.setText(getString(R.string.livewalls));



                HomeActivity.filterIcon.setVisibility(View.GONE);
                searchButton.setVisibility(View.GONE);

                titleBarLayout.setVisibility(View.VISIBLE);
                searchBarLayout.setVisibility(View.GONE);


                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, new GifFragment());
                transaction.commit();
            }
        });


    }
    /**
     * Overrides back without calling super, so back never closes this screen directly; each press
     * posts a new exit dialog after 10 ms.
     */
    @Override
    public void onBackPressed() {

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                final Dialog dialog = new Dialog(HomeActivity.this);
                dialog.setContentView(R.layout.custom);
                dialog.setTitle(R.string.app_name);

                // "Not now" calls finishAffinity, which finishes this activity and every activity
                // below it in the same task, closing the app's screens.
                final TextView notNowText = (TextView) dialog.findViewById(R.id.tv_dialog_not_now);
                notNowText.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        SplashActivity.disablefor1sec(notNowText);
                        finishAffinity();

                        dialog.dismiss();
                    }
                });
                // "Yes sure" opens a chooser for viewing this app's store page, found by
                // getPackageName, and clears any dialog post still pending on the handler.
                final TextView yesSureText = (TextView) dialog.findViewById(R.id.tv_dialog_yes_sure);
                yesSureText.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        SplashActivity.disablefor1sec(yesSureText);
                        Intent share = Intent.createChooser(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())), "Share via");
                        // FLAG_ACTIVITY_NEW_TASK starts the chooser in its own task.
                        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        handler.removeCallbacksAndMessages(null);
                        startActivity(share);
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        }, 10);
    }

    /**
     * Left empty: a failed Google connection has no effect here, and the logout flow does not
     * check the connection.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
    /**
     * Runs when the user returns from another screen. It reloads the profile picture, since login
     * or profile screens may have changed the stored image, using the same "images/" rule as
     * onCreate.
     */
    @Override
    public void onRestart() {
        RequestManager requestManager;
        if(session.getUserImage().startsWith("images/")) {
            requestManager = Glide.with(HomeActivity.this);
            requestManager
                    .load(AppConfig.imageBaseUrl + session.getUserImage())
                    .placeholder(R.drawable.defaultuser)
                    .into(userImage);
        }
        else
        {
            requestManager = Glide.with(HomeActivity.this);
            requestManager
                    .load(session.getUserImage())
                    .placeholder(R.drawable.defaultuser)
                    .into(userImage);
        }
        // Rebuilds the wallpaper list only when some screen has asked for it.
        // commitAllowingStateLoss lets the commit go through even after the state is saved, and
        // any exception is ignored.
        if (shouldReloadFragment)
        {
            titleText.setText(getString(R.string.wallpapers));
            try {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, new WallpaperFragment());
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {

            }
            shouldReloadFragment = false;
        }
        super.onRestart();
    }

    /**
     * Background task that downloads a store details page and pulls one text value from it;
     * onCreate waits on its result and only logs it.
     */
    @SuppressLint("NewApi")
    @TargetApi(3)
    public class VersionFetchTask extends AsyncTask<String, Void, String>{
        /**
         * Holds the scraped text, and stays null when the download throws IOException, which is
         * then the task's result.
         */
        public String version;

        @Override
        public String doInBackground(String... strings) {
            try {
                Connection connection = Jsoup.connect("https://play.google.com/store/apps/details?id=com.example.sampleapp&hl=en");
                // Timeout in milliseconds for connecting and reading; an expiry surfaces as the
                // IOException caught below.
                connection.timeout(30000);
                // Both Validate.notNull calls check string constants, so they always pass; the
                // headers after them are what the request sends.
                Validate.notNull("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6",
                        "User agent must not be null");
                connection.header("User-Agent",
                        "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                Validate.notNull("http://www.google.com", "Referrer must not be null");
                connection.header("Referer", "http://www.google.com");

                // Fetches and parses the page, then takes the text of the first element matching a
                // fixed position-based CSS selector.
                version = connection.get().select("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)").first().text();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return version;
        }
    }
}
