/*
 * Shows a fixed list of Story items in a RecyclerView and picks a portrait or landscape row layout
 * for each item. getItemViewType reads each story's portrait flag, and onCreateViewHolder inflates
 * the matching layout and holder. onBindViewHolder hands the story and the stored context to
 * whichever holder type it receives. The constructor keeps the list it is given rather than a
 * copy, so changes to that list show only after the caller notifies the adapter.
 */
package xyz.dratenix.whatscut.landingpage.homefragment.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.homefragment.ui.FollowStoryListItemLandViewHolder;
import xyz.dratenix.whatscut.landingpage.homefragment.ui.FollowStoryListItemPortraitViewHolder;
import xyz.dratenix.whatscut.shared.models.Story;

// Adapter specifically for story list under the follow section
public class FollowStoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = FollowStoryListAdapter.class.getSimpleName();
    private static final int TYPE_LANDSCAPE = 0;
    private static final int TYPE_PORTRAIT = 1;
    /**
     * Held by reference, so the item count and lookups always read its current contents.
     */
    private List<Story> storyList;
    private Context mContext;

    public FollowStoryListAdapter(List<Story> storyList, Context mContext) {
        this.storyList = storyList;
        this.mContext = mContext;
    }

    @Override
    public int getItemViewType(int position) {
        // A true portrait flag gives TYPE_PORTRAIT (1), and anything else gives TYPE_LANDSCAPE
        // (0).
        if (storyList.get(position).getPortrait()) {
            return TYPE_PORTRAIT;
        }
        return TYPE_LANDSCAPE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateViewHolder: " + viewType);
        // Any view type other than TYPE_LANDSCAPE gets the portrait layout, so an unexpected type
        // still yields a portrait holder.
        if (viewType != TYPE_LANDSCAPE) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.layout_follow_storylist_item_portrait, parent, false);
            return new FollowStoryListItemPortraitViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.layout_follow_storylist_item_landscape, parent, false);
            return new FollowStoryListItemLandViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than the view type, and looks the story up by
        // the holder's adapter position.
        if (holder instanceof FollowStoryListItemPortraitViewHolder) {
            ((FollowStoryListItemPortraitViewHolder) holder).bindTo(storyList.get(holder.getAdapterPosition()), mContext);
        } else if (holder instanceof FollowStoryListItemLandViewHolder) {
            ((FollowStoryListItemLandViewHolder) holder).bindTo(storyList.get(holder.getAdapterPosition()), mContext);
        }
    }

    @Override
    public int getItemCount() {
        return storyList.size();
    }
}
