/*
 * Lays out a comment screen with a story-details header at position 0, comment rows after it and a
 * loading footer at the end. getItemViewType picks the row kind from the position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder dispatches on the holder's
 * class. setPaginationEnded passes the end-of-pagination state to the footer and refreshes only
 * that row.
 */
package xyz.dratenix.whatscut.storystreampage.fragments.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.storystreampage.fragments.models.CommentModel;
import xyz.dratenix.whatscut.storystreampage.fragments.viewholder.CommentLoaderViewHolder;
import xyz.dratenix.whatscut.storystreampage.fragments.viewholder.CommentMainViewHolder;
import xyz.dratenix.whatscut.storystreampage.fragments.viewholder.CommentStoryItemViewHolder;

public class CommentMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = CommentMainAdapter.class.getSimpleName();


    private List<CommentModel> commentList;
    private Context context;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_STORY_DETAILS = 2;
    private Story story;
    /**
     * paginationEnded starts false and is handed to the footer holder on every bind of that row.
     */
    private boolean showStoryThumbnail, fromProfile, paginationEnded = false;

    public CommentMainAdapter(List<CommentModel> commentList, Context context, Story story, boolean showStoryThumbnail,
                              boolean fromProfile) {
        this.commentList = commentList;
        this.context = context;
        this.story = story;
        this.showStoryThumbnail = showStoryThumbnail;
        this.fromProfile = fromProfile;
    }

    @Override
    public int getItemViewType(int position) {
        // The header check runs first, so with an empty list the single row is the header and no
        // footer appears.
        if (position == 0) {
            return TYPE_STORY_DETAILS;
        }

        if (isFooter(position)) {
            return TYPE_FOOTER;
        }

        return TYPE_ITEM;
    }

    private boolean isFooter(int pos) {
        // The footer is the row one past the last list index. With 3 comments the item count is 4:
        // position 0 is the header, positions 1 and 2 are comments, and position 3 is the footer.
        return (pos == commentList.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_STORY_DETAILS) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_comment_story_details_item, parent, false);
            holder = new CommentStoryItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_item_recyclerview_loading_progress, parent, false);
            holder = new CommentLoaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_comment_main_recyclerview_item, parent, false);
            holder = new CommentMainViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CommentMainViewHolder) {
            // The list lookup uses getAdapterPosition() rather than position, so row p shows
            // commentList.get(p), and list entry 0 sits under the header and is never drawn as a
            // comment.
            Log.d(TAG, "onBindViewHolder: " + position);
            ((CommentMainViewHolder) holder).bindTo(commentList.get(holder.getAdapterPosition()), commentList, context,
                    story, fromProfile);
        } else if (holder instanceof CommentStoryItemViewHolder) {
            ((CommentStoryItemViewHolder) holder).bindTo(story, context, showStoryThumbnail, fromProfile);
        } else if (holder instanceof CommentLoaderViewHolder) {
            ((CommentLoaderViewHolder) holder).onBind(paginationEnded);
        }
    }

    @Override
    public int getItemCount() {
        // The one extra row is the footer at index size; the header reuses position 0 instead of
        // adding a row.
        return commentList.size() + 1;
    }

    public void setPaginationEnded(boolean paginationEnded) {
        this.paginationEnded = paginationEnded;
        // Rebinds only the footer row at position size, so the loader picks up the new flag
        // without redrawing any comments.
        notifyItemChanged(commentList.size());
    }
}
