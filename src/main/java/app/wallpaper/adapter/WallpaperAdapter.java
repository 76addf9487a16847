/*
 * Holds the wallpapers of every page loaded so far, plus an optional footer entry at the end.
 * WallpaperFragment drives it, calling hideLoading, then addWallpapers, then showLoading when more
 * pages follow. Each bound cell loads its image with Glide and, on a tap, starts EditActivity with
 * the resolved image URL.
 */
package app.wallpaper.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppConfig;
import app.wallpaper.model.Wallpaper;

import com.albetor.Activities.EditActivity;
import com.bumptech.glide.Glide;
import com.hot.photos.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of wallpapers with a loading footer as its last item while more pages follow. Tapping a
 * wallpaper opens it in the editor. wallpaperList is the list of the most recently created adapter.
 */
public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The two view types. LOADING applies to the last position only while the footer is present.
     */
    public static final int ITEM = 0, LOADING = 1;

    public static List<Wallpaper> wallpaperList = new ArrayList<>();

    public List<Wallpaper> items;
    public Context context;
    public boolean isLoadingAdded = false;

    public WallpaperAdapter(Context context, int type) {
        this.context = context;
        // The static list and this adapter's items are one and the same list object, so changes
        // through either show in both.
        items = wallpaperList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 wallpapers and the footer the size is 11, so position 10 is LOADING and 0 to 9
        // are ITEM.
        return position == items.size() - 1 && isLoadingAdded ? LOADING : ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == LOADING ? R.layout.item_loading : R.layout.item_wallpaper;
        // ViewHolder is abstract, so an empty anonymous subclass is enough to hold the inflated
        // view.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer is a blank Wallpaper whose image is null; returning here means that null is
        // not read.
        if (getItemViewType(position) == LOADING) {
            return;
        }
        // Paths under "images/" are relative to the server; any other value is a full URL.
        String image = items.get(position).image;
        final String url = image.startsWith("images/") ? AppConfig.imageBaseUrl + image : image;
        // The item_wallpaper layout's root must be an ImageView, since itemView is cast to one.
        Glide.with(context).load(url).into((ImageView) holder.itemView);
        // The listener is set again on each bind, replacing the previous item's listener, so a tap
        // opens the current item's URL.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditActivity.class);
                // The editor receives the resolved URL under "FINAL_URI".
                intent.putExtra("FINAL_URI", url);
                context.startActivity(intent);
            }
        });
    }

    public void addWallpapers(List<Wallpaper> wallpapers) {
        int start = items.size();
        items.addAll(wallpapers);
        // The range starts at the old size: 10 items plus 10 new ones reports positions 10 to 19
        // as inserted.
        notifyItemRangeInserted(start, wallpapers.size());
    }

    public void showLoading() {
        isLoadingAdded = true;
        // A blank Wallpaper is added so the list keeps a single element type.
        items.add(new Wallpaper());
        notifyItemInserted(items.size() - 1);
    }

    public void hideLoading() {
        // This guard stops a second call from removing a real wallpaper.
        if (isLoadingAdded) {
            isLoadingAdded = false;
            items.remove(items.size() - 1);
            // After the removal the size equals the removed index: size 11 becomes 10, and
            // position 10 is reported removed.
            notifyItemRemoved(items.size());
        }
    }
}
