/*
 * Shows wallpaper search results for the query in SearchActivity.query as a three-column grid that
 * loads more pages as the user scrolls. onCreateView builds the views and an
 * EndlessScrollListener, then calls loadFirstPage if NetworkChecker reports a connection.
 * loadFirstPage empties the adapter, fetches currentPage and works out totalPages from the
 * reported item count. The listener's onLoadMore increments currentPage and calls loadNextPage,
 * which appends each page and moves the loading footer. The isLoading and isLastPage fields are
 * the state shared with the listener that decides whether another page is requested.
 */
package app.search.wallpapers;

import android.os.Bundle;
import android.os.Handler;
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
import com.albetor.Activities.SearchActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class SearchWallpaperFragment extends Fragment {
    public WallpaperAdapter adapter;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public List<Wallpaper> wallpapers = new ArrayList<>();
    public WallpaperApi apiService;
    /**
     * Set true in onLoadMore and cleared only when a next page arrives with a body; while it is
     * true, the listener's isLoading() reports a load in progress.
     */
    public boolean isLoading = false;
    public boolean isLastPage = false;
    /**
     * Static, so one value is shared by every instance of this fragment; each first-page response
     * overwrites it with totalPages.
     */
    public static int lastPageCount = 1;
    /**
     * One-based page number sent to the API; onLoadMore increments it before calling loadNextPage,
     * so that request asks for the new page.
     */
    public int currentPage = 1;
    public int totalPages;
    public int totalItems;
    public LinearLayout noSearchLayout;

    public View rootView;

    public NetworkChecker networkChecker;
    public LinearLayout layoutError;
    public Button reloadButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_searched_wallpaper, container, false);
        networkChecker = new NetworkChecker(getActivity());
        layoutError = rootView.findViewById(R.id.layoutError);
        reloadButton = rootView.findViewById(R.id.btnReload);

        // The shimmer placeholder stays visible until the delayed runnable in loadFirstPage hides
        // it.
        rootView.findViewById(R.id.shimmerGifs).setVisibility(View.VISIBLE);

        noSearchLayout = rootView.findViewById(R.id.nosearchfoundll);
        noSearchLayout.setVisibility(View.GONE);

        currentPage = 1;
        recyclerView = rootView.findViewById(R.id.allwallpapers);

        adapter = new WallpaperAdapter(getActivity(), 1);
        layoutManager = new GridLayoutManager(getActivity(), 3);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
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

        // apiService must exist before loadFirstPage runs, because both load methods call through
        // it.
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
                // The reload button re-requests with whatever page currentPage holds at that
                // moment.
                ActivityHelper.refresh(getContext());
                loadFirstPage();
            }
        });

        return rootView;
    }

    public final void loadFirstPage() {
        Log.d("MainActivity", "loadFirstPagessss: ");

        rootView.findViewById(R.id.shimmerGifs).setVisibility(View.VISIBLE);
        // The grid stays hidden behind the shimmer until the delayed runnable shows it again.
        recyclerView.setVisibility(View.GONE);

        wallpapers.clear();

        Call<WallpaperPage> call = apiService.searchWallpapers("YOUR_API_KEY", SearchActivity.query, currentPage);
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
                // Worked number: 25 items gives 25 / 10 = 2, then 3 after the increment; 0 items
                // gives 1 page, so the check below marks page 1 as the last.
                totalPages = totalItems / 10;
                totalPages++;
                // wallpapers now refers to the list in the response body, not to the one cleared
                // above.
                wallpapers = parseWallpapers(response);

                // Remove every item the adapter currently holds before adding the new page
                adapter.notifyItemRangeRemoved(0, 0);
                adapter.isLoadingAdded = false;
                while (adapter.getItemCount() > 0) {
                    Wallpaper wallpaper = WallpaperAdapter.wallpaperList.get(0);
                    int index = WallpaperAdapter.wallpaperList.indexOf(wallpaper);
                    if (index > -1) {
                        WallpaperAdapter.wallpaperList.remove(index);
                        adapter.notifyItemRemoved(index);
                    }
                }
                adapter.addWallpapers(wallpapers);

                // Copied into a final local so the delayed runnable below can read it.
                final int total = parseTotalItems(response);

                layoutError.setVisibility(View.GONE);
                lastPageCount = totalPages;

                // For any non-negative total, the +1 above makes totalPages at least 1, so on page
                // 1 the loading footer is added only when more pages follow.
                if (currentPage < totalPages) {
                    adapter.showLoading();
                } else {
                    isLastPage = true;
                }

                // A Handler built with no Looper argument posts to the calling thread's looper;
                // the shimmer stays up one second longer, then the grid appears, with the
                // no-results layout also shown when the total was 0.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rootView.findViewById(R.id.shimmerGifs).setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        if (total == 0) {
                            noSearchLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }, 1000);

            }

            @Override
            public void onFailure(Call<WallpaperPage> call, Throwable t) {
                // While a connection is reported, a failed first load is issued again at once;
                // otherwise the error layout and a toast are shown.
                if (networkChecker.isConnected()) {
                    loadFirstPage();
                } else {
                    layoutError.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "Please Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
                }
                t.printStackTrace();
            }
        });
    }

    public final void loadNextPage() {
        Log.d("MainActivity", "loadNextPage: " + currentPage);


        // Uses the same query as the first page, so pages stay consistent only while
        // SearchActivity.query is unchanged.
        Call<WallpaperPage> call = apiService.searchWallpapers("YOUR_API_KEY", SearchActivity.query, currentPage);


        call.enqueue(new Callback<WallpaperPage>() {
            @Override
            public void onResponse(Call<WallpaperPage> call, Response<WallpaperPage> response) {
                if (response.body() == null) {
                    // onFailure here only prints the trace, so hideLoading and the reset of
                    // isLoading are skipped and isLoading stays true.
                    onFailure(call, new HttpException(response));
                    return;
                }
                adapter.hideLoading();
                isLoading = false;


                wallpapers = parseWallpapers(response);
                adapter.addWallpapers(wallpapers);

                // Only an exact match ends paging: with totalPages 3, page 2 adds the footer again
                // and page 3 sets isLastPage.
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

    /**
     * Both parse helpers read response.body() directly, so callers first check that the body is
     * not null, as each onResponse here does.
     */
    public final List<Wallpaper> parseWallpapers(Response<WallpaperPage> response) {
        return response.body().wallpapers;
    }

    public final int parseTotalItems(Response<WallpaperPage> response) {
        return response.body().totalItems;
    }

}
