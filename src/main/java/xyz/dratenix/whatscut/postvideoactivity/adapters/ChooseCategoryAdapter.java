/*
 * Feeds a list of StoryCategory items into a RecyclerView. It inflates one
 * layout_choose_category_item row per item and hands each ChooseCategoryViewHolder its category
 * and the context to bind.
 */
package xyz.dratenix.whatscut.postvideoactivity.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.postvideoactivity.viewholders.ChooseCategoryViewHolder;
import xyz.dratenix.whatscut.userinterest.model.StoryCategory;

/**
 * This is the Category Choose Recycler Adapter
 */
public class ChooseCategoryAdapter extends RecyclerView.Adapter<ChooseCategoryViewHolder> {
    /**
     * Held by reference; the holders flip the selected flag on these same category objects.
     */
    private List<StoryCategory> categoryList;
    /**
     * Passed to every holder, which casts it to SelectUnSelectListener, so it must implement that
     * interface.
     */
    private Context context;

    public ChooseCategoryAdapter(List<StoryCategory> categoryList , Context context) {
        this.categoryList = categoryList;
        this.context = context;
    }

    @Override
    public ChooseCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_choose_category_item, parent, false);
        return new ChooseCategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ChooseCategoryViewHolder holder, int position) {
        // Looks the item up by the holder's current adapter position rather than by the position
        // argument.
        holder.bindTo(categoryList.get(holder.getAdapterPosition()) , context);
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }
}
