/*
 * Shows at most five trending stories. Each row is inflated from layout_trending_stories_item,
 * wrapped in a TrendingstoryViewHolder and bound with the Story at its adapter position, the
 * Context and the request code fixed at construction.
 */
package xyz.dratenix.whatscut.landingpage.searchfragment.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.searchfragment.viewholder.TrendingstoryViewHolder;
import xyz.dratenix.whatscut.shared.models.Story;

public class TrendingStoryAdapter extends RecyclerView.Adapter<TrendingstoryViewHolder> {

    private Context mContext;
    private List<Story> storyList;
    /**
     * Fixed in the constructor with no setter, so every row gets the same value.
     */
    private String requestCode;

    public TrendingStoryAdapter(Context mContext, List<Story> storyList, String requestCode) {
        this.mContext = mContext;
        this.storyList = storyList;
        this.requestCode = requestCode;
    }

    @NonNull
    @Override
    public TrendingstoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_trending_stories_item, parent, false);

        return new TrendingstoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TrendingstoryViewHolder holder, int position) {
        holder.bindTo(storyList.get(holder.getAdapterPosition()), mContext, requestCode);

    }

    @Override
    public int getItemCount() {

        // Caps the count at five, so eight stories give five rows and three give three; entries
        // past index four are never bound.
        return storyList.size() <= 5 ? storyList.size() : 5;

    }
}
