/*
 * Shows story entries from StoryIdObject pages in the shared streaming row, unwrapping each into
 * its Story. Rows are inflated from the common item layout and filled through two Glide request
 * managers set up in the constructor. On bind, the adapter keeps a growing list of unwrapped
 * stories covering position 0 through the furthest bound position, and resets it whenever a
 * different PagedList is submitted. It passes that list to the ViewDataBinder, then binds the row
 * and asks BookmarkService to check that row's bookmark status.
 */
package xyz.dratenix.whatscut.storystreampage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.models.StoryIdObject;
import xyz.dratenix.whatscut.shared.services.BookmarkService;
import xyz.dratenix.whatscut.storystreampage.interfaces.ViewDataBinder;
import xyz.dratenix.whatscut.storystreampage.ui.StoryStreamViewHolder;

public class StoryIdObjectPagedListAdapter extends PagedListAdapter<StoryIdObject, StoryStreamViewHolder> {
    private Context mContext;
    //callbacks
    private ViewDataBinder mViewDataBinder;
    //cache data sets
    private List<Story> stories = new ArrayList<>();
    /**
     * The PagedList the stories list was built from; it is compared by reference on each bind to
     * tell when a new list has been submitted.
     */
    private PagedList<StoryIdObject> cachedList;
    //useful objects
    private BookmarkService bookmarkService = BookmarkService.getBookmarkService();
    private RequestManager userImgManager;
    private RequestManager thumbnailManager;

    private static DiffUtil.ItemCallback<StoryIdObject> diffCallback = new DiffUtil.ItemCallback<StoryIdObject>() {
        @Override
        public boolean areItemsTheSame(@NonNull StoryIdObject oldItem, @NonNull StoryIdObject newItem) {
            return oldItem.getId().equals(newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull StoryIdObject oldItem, @NonNull StoryIdObject newItem) {
            return oldItem.equals(newItem);
        }
    };

    public StoryIdObjectPagedListAdapter(Context context, ViewDataBinder viewDataBinder) {
        super(diffCallback);
        mContext = context;
        mViewDataBinder = viewDataBinder;
        userImgManager = initUserGlide();
        thumbnailManager = initThumbnailGlide();
    }
    @Override
    public StoryStreamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_story_streaming_item, parent, false);
        return new StoryStreamViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StoryStreamViewHolder holder, int position) {
        // cache the list
        PagedList<StoryIdObject> currentList = getCurrentList();
        // A reference change means a new PagedList was swapped in, so stories collected from the
        // old one are dropped and rebuilt from index 0.
        if(currentList != cachedList) {
            cachedList = currentList;
            stories.clear();
        }
        // Extends stories up to and including the bound position and never shrinks it: with 3
        // stories cached, binding position 5 adds indices 3, 4 and 5 for a size of 6, while
        // binding position 1 adds nothing.
        for(int i = stories.size(); i <= holder.getAdapterPosition(); i++) {
            stories.add(currentList.get(i).getStory());
        }

        // The same List instance is passed on every bind, so the callback sees it grow as rows
        // further down are bound.
        mViewDataBinder.bindStory(stories);
        StoryIdObject story = getItem(holder.getAdapterPosition());
        holder.onBind(story.getStory(), userImgManager, thumbnailManager, mContext, false);
        bookmarkService.checkStatusBookmark(holder.getAdapterPosition());
    }

    /**
     * Avatar manager: circle crop, profile placeholder while loading and on error.
     */
    private RequestManager initUserGlide() {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.profilepictureplaceholder)
                .circleCrop()
                .error(R.mipmap.profilepictureplaceholder);
        return Glide.with(mContext)
                .setDefaultRequestOptions(options);
    }

    /**
     * Thumbnail manager: landscape placeholder while loading and on error, no crop.
     */
    private RequestManager initThumbnailGlide() {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.landscapeplacehoder)
                .error(R.mipmap.landscapeplacehoder);
        return Glide.with(mContext)
                .setDefaultRequestOptions(options);
    }
}
