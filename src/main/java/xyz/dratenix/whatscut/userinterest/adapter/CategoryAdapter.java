/*
 * Feeds a list of story categories to a RecyclerView, inflating one category item layout per row
 * and handing each row its category and the context used for binding.
 */
package xyz.dratenix.whatscut.userinterest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.userinterest.model.StoryCategory;
import xyz.dratenix.whatscut.userinterest.viewholder.CategoryViewHolder;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {

    private Context context;
    /**
     * Kept as the caller's list object, not a copy, so changes the caller makes to that list show
     * after a notify call.
     */
    private List<StoryCategory> storyCategoryList;

    public CategoryAdapter(Context context, List<StoryCategory> storyCategoryList) {
        this.context = context;
        this.storyCategoryList = storyCategoryList;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_category_item,parent,false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        // Reads the holder's current adapter position instead of the position argument to pick the
        // category.
        StoryCategory category = this.storyCategoryList.get(holder.getAdapterPosition());
        holder.bindTo(context, category);
    }

    @Override
    public int getItemCount() {
        return this.storyCategoryList.size();
    }
}
