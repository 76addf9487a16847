/*
 * The check runs on every scroll callback; subclasses supply the two flags and the load itself.
 */
package app.wallpaper.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page once the last item is in view, unless a page is loading or the last one
 * has come.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        // On an empty list both positions are -1, so without the lastVisible >= 0 test every
        // scroll would load. onLoadMore must set isLoading before it returns, or the next callback
        // asks again.
        if (!isLoading() && !isLastPage() && lastVisible >= 0 && lastVisible >= layoutManager.getItemCount() - 1) {
            onLoadMore();
        }
    }

    public abstract void onLoadMore();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();
}
