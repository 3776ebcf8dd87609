/*
 * Shows one RecyclerView row per FilterItem, loads each thumbnail resource id through Glide, and
 * forwards taps to OnItemClicked. Rows use item_camera_filter. The holder looks up the thumbnail
 * ImageView and its clickable root once when it is created, and onBindViewHolder reuses them.
 */
package xyz.dratenix.whatscut.tools.WhatsCamera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import xyz.dratenix.whatscut.R;

public class FiltersAdapter extends RecyclerView.Adapter<FiltersAdapter.FilterViewHolder> {

    private List<FilterItem> filterList;
    private Context context;
    private OnItemClicked onItemClicked;

    public FiltersAdapter(Context context, OnItemClicked onItemClicked, List<FilterItem> filterList) {
        this.context = context;
        this.onItemClicked = onItemClicked;
        this.filterList = filterList;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_camera_filter, parent, false);
        return new FilterViewHolder(v);
    }


    @Override
    public void onBindViewHolder(FilterViewHolder holder, final int position) {
        // Glide treats the int as a resource id and replaces any load already started into this
        // recycled ImageView.
        Glide.with(context).load(filterList.get(position).getThumbResId()).into(holder.filterItem);

        // Only the clicked view reaches the listener, not the position or the FilterItem, so the
        // receiver must work out from the view which filter was chosen.
        holder.filterRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked.onItemClicked(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // filterList is the caller's list held by reference, so the caller's changes appear only
        // after a notify call.
        return filterList.size();
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        ImageView filterItem;
        ConstraintLayout filterRoot;

        public FilterViewHolder(View itemView) {
            super(itemView);
            filterItem = itemView.findViewById(R.id.filter_thumbnail);
            filterRoot = itemView.findViewById(R.id.filter_cv);
        }
    }

    public interface OnItemClicked {

        void onItemClicked(View v);
    }
}
