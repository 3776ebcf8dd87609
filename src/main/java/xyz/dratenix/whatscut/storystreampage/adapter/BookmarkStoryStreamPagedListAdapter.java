/*
 * Shows bookmarked stories in a paged RecyclerView list, unwrapping each BookmarkStory into the
 * Story that the shared StoryStreamViewHolder binds. Rows are inflated from the common streaming
 * item layout. They are filled through two Glide request managers set up once in the constructor,
 * one for round profile pictures and one for thumbnails. On every bind the adapter rebuilds a flat
 * list of all loaded stories and hands it to the ViewDataBinder callback. It then binds the row
 * and asks the shared BookmarkService to check bookmark status for the row's position.
 */
package xyz.dratenix.whatscut.storystreampage.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.bookmark.modelclasses.BookmarkStory;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.services.BookmarkService;
import xyz.dratenix.whatscut.storystreampage.interfaces.ViewDataBinder;
import xyz.dratenix.whatscut.storystreampage.ui.StoryStreamViewHolder;

public class BookmarkStoryStreamPagedListAdapter extends PagedListAdapter<BookmarkStory, StoryStreamViewHolder> {
    private static String TAG = StoryStreamPagedListAdapter.class.getSimpleName();
    private Context mContext;
    //callbacks
    private ViewDataBinder mViewDataBinder;
    //cache data sets
    private List<Story> stories = new ArrayList<>();
    //useful objects
    private BookmarkService bookmarkService = BookmarkService.getBookmarkService();

    private RequestManager userImgManager;
    private RequestManager thumbnailManager;

    /**
     * Rows count as the same item when their ids match; whether their contents changed is left to
     * BookmarkStory's equals, so a changed field only triggers a rebind if equals looks at it.
     */
    private static DiffUtil.ItemCallback<BookmarkStory> diffCallback = new DiffUtil.ItemCallback<BookmarkStory>() {
        @Override
        public boolean areItemsTheSame(@NonNull BookmarkStory oldItem, @NonNull BookmarkStory newItem) {
            return oldItem.getId().equals(newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull BookmarkStory oldItem, @NonNull BookmarkStory newItem) {
            return oldItem.equals(newItem);
        }
    };

    public BookmarkStoryStreamPagedListAdapter(Context context, ViewDataBinder viewDataBinder) {
        super(diffCallback);
        mContext = context;
        mViewDataBinder = viewDataBinder;
        userImgManager = initUserGlide();
        thumbnailManager = initThumbnailGlide();
    }

    /**
     * Sets up the avatar request manager: circle-cropped, with the profile placeholder both while
     * loading and when a load fails.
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
     * Sets up the thumbnail request manager with the landscape placeholder for both loading and
     * failure, without cropping.
     */
    private RequestManager initThumbnailGlide() {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.landscapeplacehoder)
                .error(R.mipmap.landscapeplacehoder);
        return Glide.with(mContext)
                .setDefaultRequestOptions(options);
    }

    @Override
    public StoryStreamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_story_streaming_item, parent, false);
        return new StoryStreamViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StoryStreamViewHolder holder, int position) {
        // The item is looked up by the holder's adapter position rather than the position
        // argument, and the same position is used for the bookmark check below.
        BookmarkStory story = getItem(holder.getAdapterPosition());
        Log.d(TAG, "onBindViewHolder: $$$$$");
        // The cached list is emptied and refilled from every loaded item on each bind, so with 40
        // items loaded every bind copies 40 stories; the callback always gets the same List
        // instance holding the current contents.
        stories.clear();
        for(int i=0; i<getCurrentList().size(); i++) {
            stories.add( getCurrentList().get(i).getStory() );
            Log.d(TAG, "onBindViewHolder: "+stories.size());
        }
        // The callback receives the full unwrapped list before the row itself is bound.
        mViewDataBinder.bindStory(stories);
        holder.onBind(story.getStory(), userImgManager, thumbnailManager, mContext, false);
        bookmarkService.checkStatusBookmark(holder.getAdapterPosition());
    }

}
