/*
 * Shows the wallpapers uploaded by the user in ScrollingActivity.userId as a three-column grid
 * that loads more pages on scroll. onCreateView sets up the views and an EndlessScrollListener,
 * then calls loadFirstPage if a connection is reported. loadFirstPage appends the first page,
 * works out totalPages and shows an empty-state layout when the total is zero. onLoadMore
 * increments currentPage and calls loadNextPage, which appends each page and moves the loading
 * footer. isLoading and isLastPage are the state shared with the listener.
 */
package app.user.wallpapers;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.wallpaper.adapter.WallpaperAdapter;
import app.wallpaper.listener.EndlessScrollListener;
import app.wallpaper.model.Wallpaper;
import app.wallpaper.model.WallpaperPage;
import app.wallpaper.api.ApiClient;
import app.wallpaper.api.WallpaperApi;
import app.wallpaper.network.NetworkChecker;
import app.wallpaper.ActivityHelper;

import com.hot.photos.R;
import com.albetor.Activities.ScrollingActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class UserWallpaperFragment extends Fragment {
    public WallpaperAdapter adapter;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public List<Wallpaper> wallpapers = new ArrayList<>();
    public WallpaperApi apiService;
    public boolean isLoading = false;
    public boolean isLastPage = false;
    /**
     * Static, so every instance of this fragment shares it; each first-page response sets it to
     * totalPages.
     */
    public static int lastPageCount = 1;
    public int currentPage = 1;
    public int totalPages;
    public int totalItems;

    public NetworkChecker networkChecker;
    public LinearLayout layoutError, noUploadLayout;
    public Button reloadButton;
    /**
     * Holds the reported total only when it is non-zero; a zero total leaves the earlier value in
     * place.
     */
    public int itemCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_wallpaper_users, container, false);

        networkChecker = new NetworkChecker(getActivity());
        layoutError = view.findViewById(R.id.layoutError);
        reloadButton = view.findViewById(R.id.btnReload);
        noUploadLayout = view.findViewById(R.id.nouploadll);
        noUploadLayout.setVisibility(View.GONE);

        // Reset here because onLoadMore increments this field in place.
        currentPage = 1;
        recyclerView = view.findViewById(R.id.allwallpapers);

        adapter = new WallpaperAdapter(getActivity(), 1);
        layoutManager = new GridLayoutManager(getActivity(), 3);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);


        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // Marked before the request so the listener's isLoading() stops further onLoadMore
                // calls until this page arrives.
                isLoading = true;
                currentPage++;
                loadNextPage();
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });

        apiService = ApiClient.getInstance().create(WallpaperApi.class);

        if (networkChecker.isConnected()) {
            loadFirstPage();
        } else {
            layoutError.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), "Please Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
        }


        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityHelper.refresh(getContext());
                // Requests the page currentPage holds now, and appends the result to what the
                // adapter already has.
                loadFirstPage();
            }
        });


        return view;
    }

    public final void loadFirstPage() {
        Log.d("MainActivity", "loadFirstPagessss: ");

        // Unlike the search fragment, the adapter is not emptied first, so each call adds to the
        // current items.
        Call<WallpaperPage> call = apiService.getUserWallpapers("YOUR_API_KEY", ScrollingActivity.userId, currentPage);
        call.enqueue(new Callback<WallpaperPage>() {
            @Override
            public void onResponse(Call<WallpaperPage> call, Response<WallpaperPage> response) {
                Log.e("RESPONSE bxd", "" + response);
                // An HTTP error status has no body to read.
                if (response.body() == null) {
                    layoutError.setVisibility(View.VISIBLE);
                    return;
                }

                totalItems = parseTotalItems(response);
                // Worked number: 12 items gives 12 / 10 = 1, then 2 pages after the increment; 0
                // items gives 1 page.
                totalPages = totalItems / 10;
                totalPages++;
                wallpapers = parseWallpapers(response);
                adapter.addWallpapers(wallpapers);

                // A total of 0 shows the empty-upload layout, and the check below then sets
                // isLastPage on page 1.
                if (parseTotalItems(response) == 0) {
                    noUploadLayout.setVisibility(View.VISIBLE);
                } else {
                    itemCount = parseTotalItems(response);
                }

                layoutError.setVisibility(View.GONE);
                lastPageCount = totalPages;

                // The footer is added only while more pages follow, so one page ends paging after
                // the first load.
                if (currentPage < totalPages) {
                    adapter.showLoading();
                } else {
                    isLastPage = true;
                }
            }

            @Override
            public void onFailure(Call<WallpaperPage> call, Throwable t) {
                // Here a failure only prints the trace: no retry, and the error layout is not
                // shown.
                t.printStackTrace();
            }
        });
    }

    public final void loadNextPage() {
        Log.d("MainActivity", "loadNextPage: " + currentPage);

        Call<WallpaperPage> call = apiService.getUserWallpapers("YOUR_API_KEY", ScrollingActivity.userId, currentPage);

        call.enqueue(new Callback<WallpaperPage>() {
            @Override
            public void onResponse(Call<WallpaperPage> call, Response<WallpaperPage> response) {
                if (response.body() == null) {
                    // Sends a null body to onFailure, which prints the trace and leaves isLoading
                    // true.
                    onFailure(call, new HttpException(response));
                    return;
                }
                adapter.hideLoading();
                isLoading = false;

                wallpapers = parseWallpapers(response);
                adapter.addWallpapers(wallpapers);

                // Paging ends only when currentPage equals totalPages exactly; with 2 pages, page
                // 2 sets isLastPage.
                if (currentPage != totalPages) {
                    adapter.showLoading();
                } else {
                    isLastPage = true;
                }
            }

            @Override
            public void onFailure(Call<WallpaperPage> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    public final List<Wallpaper> parseWallpapers(Response<WallpaperPage> response) {
        return response.body().wallpapers;
    }

    /**
     * Reads body() directly, so it may be called only after the null-body check in onResponse.
     */
    public final int parseTotalItems(Response<WallpaperPage> response) {
        return response.body().totalItems;
    }

}
