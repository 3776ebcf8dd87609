/*
 * Shows extracted thumbnails in a RecyclerView, one fixed-width ImageView per VideoEditInfo, with
 * Glide loading each image from its path when the cell is bound. The list only grows:
 * addItemVideoInfo appends one item and announces a single insertion at the end, so the strip
 * fills in as thumbnails arrive.
 */
package xyz.dratenix.whatscut.videotrimerwcp;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The trimmer's strip of thumbnails, each itemWidth pixels wide, added as they are extracted.
 */
public class VideoEditAdapter extends RecyclerView.Adapter<VideoEditAdapter.ThumbHolder> {

    private final Context context;
    /**
     * Pixel width of every cell; the height follows the parent.
     */
    private final int itemWidth;
    private final List<VideoEditInfo> items = new ArrayList<>();

    public VideoEditAdapter(Context context, int itemWidth) {
        this.context = context;
        this.itemWidth = itemWidth;
    }

    public void addItemVideoInfo(VideoEditInfo info) {
        items.add(info);
        // After the add, the new item's index is size() - 1. Announcing only that position lets
        // RecyclerView bind the one new cell instead of rebinding the whole strip.
        notifyItemInserted(items.size() - 1);
    }

    @NonNull
    @Override
    public ThumbHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP fills the fixed cell whatever the frame's aspect ratio, cropping rather than
        // leaving bars.
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ThumbHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbHolder holder, int position) {
        Glide.with(context).load(items.get(position).path).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ThumbHolder extends RecyclerView.ViewHolder {
        ThumbHolder(ImageView view) {
            super(view);
        }
    }
}
