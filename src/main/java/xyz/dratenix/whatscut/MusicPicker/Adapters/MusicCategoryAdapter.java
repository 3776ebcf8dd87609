/*
 * Supplies a RecyclerView with one row per MusicCategory, delegating all binding to the view
 * holder.
 */
package xyz.dratenix.whatscut.MusicPicker.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import xyz.dratenix.whatscut.MusicPicker.Models.MusicCategory;
import xyz.dratenix.whatscut.MusicPicker.ViewHolders.MusicCategoryViewHolder;
import xyz.dratenix.whatscut.R;

public class MusicCategoryAdapter extends RecyclerView.Adapter<MusicCategoryViewHolder> {

    private Context context;
    private List<MusicCategory> musicCategories;

    public MusicCategoryAdapter(Context context, List<MusicCategory> musicCategories) {
        this.context = context;
        this.musicCategories = musicCategories;
    }

    @Override
    public MusicCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout's root layout_ attributes are not turned into layout
        // params at inflation.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_music_category,
                null, false);
        return new MusicCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MusicCategoryViewHolder holder, final int position) {
        // The holder gets the whole list and the position and picks its own category.
        holder.bindTo(context, position, musicCategories);

    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed to the constructor.
        return musicCategories.size();
    }
}
