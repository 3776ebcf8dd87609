/*
 * Feeds a horizontal RecyclerView with one thumbnail item per StoryIdObject and leaves image
 * loading and click handling to PoDHorizontalItemViewHolder.bindTo. The adapter keeps the caller's
 * list by reference, so changes to that list show only after the caller notifies the adapter. The
 * request code and the Glide options are set once in the constructor and passed unchanged to every
 * bind.
 */
package xyz.dratenix.whatscut.explore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.explore.viewholder.PoDHorizontalItemViewHolder;
import xyz.dratenix.whatscut.shared.models.StoryIdObject;

public class PoDHorizontalAdapter extends RecyclerView.Adapter<PoDHorizontalItemViewHolder> {
    private String requestCode;
    private List<StoryIdObject> storyList;
    private Context mContext;
    /**
     * Shared by every row: the same portrait placeholder shows while an image loads and again if
     * loading fails.
     */
    private RequestOptions requestOptions;

    public PoDHorizontalAdapter(Context mContext, List<StoryIdObject> storyList, String requestCode) {
        this.mContext = mContext;
        this.storyList = storyList;
        this.requestCode = requestCode;
        requestOptions =
                new RequestOptions()
                        .placeholder(R.mipmap.portraitplaceholder)
                        .error(R.mipmap.portraitplaceholder);
    }

    @Override
    public PoDHorizontalItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_trending_stories_item, parent, false);
        return new PoDHorizontalItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PoDHorizontalItemViewHolder holder, int position) {
        // The story is looked up by the holder's current adapter position, and the adapter's
        // context, request code and options go with it, so the click in bindTo can carry them into
        // the launched screen.
        holder.bindTo(storyList.get(holder.getAdapterPosition()), mContext, requestCode, requestOptions);
    }

    @Override
    public int getItemCount() {
        return storyList.size();
    }
}
