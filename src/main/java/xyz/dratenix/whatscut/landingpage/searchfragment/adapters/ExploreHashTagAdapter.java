/*
 * Supplies the explore hashtag rows of a RecyclerView from a caller-owned list of Tag objects.
 * Each row is inflated from layout_explore_hashtag_item, wrapped in an ExploreHashtagViewholder,
 * and filled by that holder's bindTo with the tag and the stored Context.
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
import xyz.dratenix.whatscut.landingpage.searchfragment.viewholder.ExploreHashtagViewholder;
import xyz.dratenix.whatscut.searchactivity.hashtag.Tag;

public class ExploreHashTagAdapter extends RecyclerView.Adapter<ExploreHashtagViewholder> {

    private Context mContext;
    /**
     * Kept by reference, not copied, so the owner's edits show up once it calls a notify method,
     * and the row count follows its size.
     */
    private List<Tag> tagList;

    public ExploreHashTagAdapter(Context mContext, List<Tag> tagList) {
        this.mContext = mContext;
        this.tagList = tagList;
    }

    @NonNull
    @Override
    public ExploreHashtagViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_explore_hashtag_item,parent,false);

        return new ExploreHashtagViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExploreHashtagViewholder viewholder, int position) {
        viewholder.bindTo(tagList.get(viewholder.getAdapterPosition()),mContext);
    }

    @Override
    public int getItemCount() {
        return tagList.size();
    }


}
