/*
 * Supplies story thumbnails to a RecyclerView from a list of StoryIdObject, inflating one
 * layout_explore_story_item view per entry. It differs from PoDHorizontalAdapter only in the
 * inflated layout and the holder class; the holder's bindTo loads the image and sets the click
 * that opens the story. The list is kept by reference, so its size at each getItemCount call
 * decides the row count.
 */
package xyz.dratenix.whatscut.explore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.explore.viewholder.PoDMoreItemViewHolder;
import xyz.dratenix.whatscut.shared.models.StoryIdObject;

public class PoDMoreAdapter extends RecyclerView.Adapter<PoDMoreItemViewHolder> {

    private String requestCode;
    private List<StoryIdObject> storyList;
    private Context mContext;
    private RequestOptions requestOptions;

    public PoDMoreAdapter(Context mContext, List<StoryIdObject> storyList, String requestCode) {
        this.mContext = mContext;
        this.storyList = storyList;
        this.requestCode = requestCode;
        requestOptions =
                new RequestOptions()
                        .placeholder(R.mipmap.portraitplaceholder)
                        .error(R.mipmap.portraitplaceholder);
    }

    @Override
    public PoDMoreItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the view itself; the parent is
        // still passed so the layout's own layout parameters are applied.
        return new PoDMoreItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_explore_story_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PoDMoreItemViewHolder holder, int position) {
        holder.bindTo(storyList.get(holder.getAdapterPosition()), mContext, requestCode, requestOptions);
    }

    @Override
    public int getItemCount() {
        return storyList.size();
    }
}
