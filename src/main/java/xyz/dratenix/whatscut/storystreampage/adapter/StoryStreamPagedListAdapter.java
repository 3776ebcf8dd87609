/*
 * Shows plain Story pages in the shared streaming row. Rows are inflated from the common item
 * layout and filled through two Glide request managers set up in the constructor. One uses
 * circle-cropped profile placeholders and the other landscape thumbnail placeholders. Each bind
 * passes the adapter's current PagedList straight to the ViewDataBinder and binds the row with the
 * profile-page flag given at construction. It then asks BookmarkService to check bookmark status
 * for the row's position.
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

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.services.BookmarkService;
import xyz.dratenix.whatscut.storystreampage.interfaces.ViewDataBinder;
import xyz.dratenix.whatscut.storystreampage.ui.StoryStreamViewHolder;

public class StoryStreamPagedListAdapter extends PagedListAdapter<Story, StoryStreamViewHolder> {
    private static String TAG = StoryStreamPagedListAdapter.class.getSimpleName();
    private ViewDataBinder mViewDataBinder;
    private Context mContext;
    //Bookmarks
    BookmarkService bookmarkService = BookmarkService.getBookmarkService();
    private RequestManager userImgManager;
    private RequestManager thumbnailManager;

    /**
     * Set once in the constructor and forwarded to every holder bind; the other stream adapters
     * always pass false in this slot.
     */
    private boolean mFromProfilePage;

    /**
     * Stories are matched by get_id, and content changes are judged by Story's equals.
     */
    private static DiffUtil.ItemCallback<Story> diffCallback = new DiffUtil.ItemCallback<Story>() {
        @Override
        public boolean areItemsTheSame(@NonNull Story oldItem, @NonNull Story newItem) {
            return oldItem.get_id().equals(newItem.get_id());
        }

        @Override
        public boolean areContentsTheSame(@NonNull Story oldItem, @NonNull Story newItem) {
            return oldItem.equals(newItem);
        }
    };

    public StoryStreamPagedListAdapter(Context context, ViewDataBinder callback, boolean fromProfilePage) {
        super(diffCallback);
        mViewDataBinder = callback;
        mContext = context;
        userImgManager = initUserGlide();
        thumbnailManager = initThumbnailGlide();
        mFromProfilePage = fromProfilePage;
    }

    /**
     * Avatar manager: circle crop, with the profile placeholder while loading and on error.
     */
    private RequestManager initUserGlide() {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.profilepictureplaceholder)
                .circleCrop()
                .error(R.mipmap.profilepictureplaceholder);
        return Glide.with(mContext)
                .setDefaultRequestOptions(options);
    }

    private RequestManager initThumbnailGlide() {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.landscapeplacehoder)
                .error(R.mipmap.landscapeplacehoder);
        return Glide.with(mContext)
                .setDefaultRequestOptions(options);
    }

    @NonNull
    @Override
    public StoryStreamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_story_streaming_item, parent, false);
        return new StoryStreamViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StoryStreamViewHolder holder, int position) {
        // Reads the item at the holder's adapter position, which is also the position passed to
        // the bookmark check.
        Story story = getItem(holder.getAdapterPosition());
        // Hands over the live PagedList itself rather than a copy, so the callback sees items as
        // they are loaded into it.
        mViewDataBinder.bindStory(getCurrentList());
        holder.onBind(story, userImgManager, thumbnailManager, mContext, mFromProfilePage);
        bookmarkService.checkStatusBookmark(holder.getAdapterPosition());
        Log.d(TAG, "onBindViewHolder: ");
    }
}
