/*
 * Builds a three-column grid that the wallpaper server fills one page at a time. onCreateView
 * wires up the adapter, the endless scroll listener and the reload button, then loads the first
 * page. loadPage checks the connection, sends pageCall(currentPage) and, on a reply, appends the
 * page and moves the loading footer. The isLoading and isLastPage flags are shared with the scroll
 * listener and keep it from asking again while a request is out or after the last page. Subclasses
 * change only pageCall.
 */
package app.browse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.wallpaper.ActivityHelper;
import app.wallpaper.adapter.WallpaperAdapter;
import app.wallpaper.api.ApiClient;
import app.wallpaper.api.WallpaperApi;
import app.wallpaper.listener.EndlessScrollListener;
import app.wallpaper.model.WallpaperPage;
import app.wallpaper.network.NetworkChecker;

import com.hot.photos.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Paged grid of all wallpapers on the home screen, 10 to a page, more loaded as the list scrolls.
 */
public class WallpaperFragment extends Fragment {
    public WallpaperAdapter adapter;
    public WallpaperApi apiService;
    public boolean isLoading = false;
    public boolean isLastPage = false;
    /**
     * 1-based number of the page last requested; onLoadMore raises it before loadPage reads it.
     */
    public int currentPage = 1;
    public LinearLayout layoutError;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallpaper, container, false);
        layoutError = view.findViewById(R.id.layoutError);
        RecyclerView recyclerView = view.findViewById(R.id.allwallpapers);
        // GridLayoutManager extends LinearLayoutManager, so EndlessScrollListener can ask it for
        // positions.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        adapter = new WallpaperAdapter(getActivity(), 0);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // The flag must be set before the request goes out, because scroll callbacks keep
                // coming and would otherwise request the same page again.
                isLoading = true;
                currentPage++;
                loadPage();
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
        // Must be set before the first loadPage call below, which uses it through pageCall.
        apiService = ApiClient.getInstance().create(WallpaperApi.class);
        view.findViewById(R.id.btnReload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityHelper.refresh(getContext());
                // Retries currentPage as it stands, so a failed page is asked for again rather
                // than skipped.
                loadPage();
            }
        });
        loadPage();
        return view;
    }

    /**
     * Overriding only this call, as GifFragment does, switches the endpoint and keeps all of the
     * paging.
     */
    public Call<WallpaperPage> pageCall(int page) {
        return apiService.getWallpapers("YOUR_API_KEY", page);
    }

    public void loadPage() {
        // When offline no request is sent and the paging flags stay as they were.
        if (!new NetworkChecker(getActivity()).isConnected()) {
            layoutError.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), "Please Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
            return;
        }
        pageCall(currentPage).enqueue(new Callback<WallpaperPage>() {
            @Override
            public void onResponse(Call<WallpaperPage> call, Response<WallpaperPage> response) {
                // Retrofit leaves the body null for a non-2xx reply, so such replies take the
                // failure path and show the error layout.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                layoutError.setVisibility(View.GONE);
                // The footer is removed before appending, so new wallpapers follow the last one
                // instead of the footer.
                adapter.hideLoading();
                isLoading = false;
                adapter.addWallpapers(response.body().wallpapers);
                // The server sends 10 per page. With totalItems 25, page 2 gives 20 < 25 and a new
                // footer; page 3 gives 30, not below 25, so paging stops.
                if (currentPage * 10 < response.body().totalItems) {
                    adapter.showLoading();
                } else {
                    isLastPage = true;
                }
            }

            @Override
            public void onFailure(Call<WallpaperPage> call, Throwable t) {
                layoutError.setVisibility(View.VISIBLE);
                t.printStackTrace();
            }
        });
    }
}
