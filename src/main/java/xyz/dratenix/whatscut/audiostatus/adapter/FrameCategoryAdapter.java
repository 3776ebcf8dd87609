/*
 * Feeds a RecyclerView with one row per FrameCategory, each inflated from
 * layout_frame_category_item. Every bind hands the category, the context and one shared Glide
 * RequestManager to the view holder's bindTo. That RequestManager is built once in the constructor
 * and shows the same placeholder image while loading and on error, so all rows use the same image
 * defaults.
 */
package xyz.dratenix.whatscut.audiostatus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiostatus.model.FrameCategory;
import xyz.dratenix.whatscut.audiostatus.viewholder.FrameCategoryViewHolder;

public class FrameCategoryAdapter extends RecyclerView.Adapter<FrameCategoryViewHolder> {

    private List<FrameCategory> frameCategoryList;
    private Context context;
    private RequestManager thumbnailManager;

    public FrameCategoryAdapter(List<FrameCategory> frameCategoryList, Context context) {
        this.frameCategoryList = frameCategoryList;
        this.context = context;
        // Must run after context is assigned, because initThumbnailGlide passes context to
        // Glide.with.
        thumbnailManager = initThumbnailGlide();
    }

    @NonNull
    @Override
    public FrameCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_frame_category_item, viewGroup, false);
        return new FrameCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FrameCategoryViewHolder holder, int i) {
        // The category is looked up by the holder's current adapter position, not by the position
        // argument i. The list is read directly, so it must still hold that index when the bind
        // happens.
        holder.bindTo(frameCategoryList.get(holder.getAdapterPosition()),context,thumbnailManager);
    }

    @Override
    public int getItemCount() {
        return frameCategoryList.size();
    }

    private RequestManager initThumbnailGlide() {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.portraitplaceholder)
                .error(R.mipmap.portraitplaceholder);

        // The placeholder and error options become the defaults for every load made through the
        // returned manager.
        return Glide.with(context)
                .setDefaultRequestOptions(options);
    }
}
