/*
 * Adapts the activity's shared WallObject list for the story feed and picks one of two row layouts
 * per item. An item with a story gets a StoryViewHolder, which also receives two Glide request
 * managers and a precomputed thumbnail height. Any other item gets a StoryListViewHolder. The
 * managers and the height are computed once in the constructor from the screen metrics.
 */
package xyz.dratenix.whatscut.followerstories;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.homefragment.adapter.FollowStoryListAdapter;
import xyz.dratenix.whatscut.landingpage.homefragment.ui.StoryListViewHolder;
import xyz.dratenix.whatscut.landingpage.homefragment.ui.StoryViewHolder;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.models.WallObject;

public class FollowersStoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Chosen by getItemViewType: TYPE_STORY when the item's story is non-null, otherwise
     * TYPE_AUDIO. onCreateViewHolder gives any value other than TYPE_STORY the list layout.
     */
    private static final int TYPE_STORY = 0;
    private static final int TYPE_AUDIO = 1;

    private static final String TAG = FollowStoryListAdapter.class.getSimpleName();

    /**
     * Holds the caller's list by reference, so changes the activity makes to it show up once it
     * calls notifyDataSetChanged.
     */
    private List<WallObject> mWallObjectList;
    private Context mContext;

    private RequestManager userImgManager;
    private RequestManager landscapeImgManager;
    private float imageview_width;
    private final float scale;
    /**
     * Thumbnail height in pixels for story rows, passed to each StoryViewHolder.
     */
    private final int height;

    public FollowersStoryListAdapter(List<WallObject> mStoryList, Context context) {
        this.mWallObjectList = mStoryList;
        // mContext must be set before the two Glide managers are built, because both are created
        // from it.
        this.mContext = context;
        userImgManager = initUserGlide();
        landscapeImgManager = initLandscapeThumbnailGlide();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;

        Log.d(TAG, "StoryPagedListAdapter:dpWidth "+dpWidth);
        imageview_width = dpWidth;
        imageview_width -= 16;
        scale = context.getResources().getDisplayMetrics().density;
        // The width in dp, less 16, times 0.6875, then converted back to pixels. For example, a
        // 1080 px screen at density 3 is 360 dp, 344 after the margin, 236.5 after scaling and
        // 709.5 px, which is truncated to 709.
        height  =  (int)(imageview_width * 0.6875 * scale);
    }

    @Override
    public int getItemViewType(int position) {
        if(mWallObjectList.get(position).getStory() != null) {
            return TYPE_STORY;
        } else {
            return TYPE_AUDIO;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_STORY){
            View storyView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.layout_wall_story_item, parent, false);
            return new StoryViewHolder(storyView);
        }

        View postView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.layout_wall_storylist_item, parent, false);
        return new StoryListViewHolder(postView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Reads the item at the holder's adapter position. The holder's class, fixed by its view
        // type, decides which bind call runs.
        WallObject wallObject = mWallObjectList.get(holder.getAdapterPosition());

        if(holder instanceof StoryViewHolder) {
            Story story = wallObject.getStory();
            ((StoryViewHolder) holder).onBind(story, userImgManager, landscapeImgManager, height, mContext);
        }else if (holder instanceof StoryListViewHolder){
            ((StoryListViewHolder) holder).bindTo(wallObject, mContext);
        }
    }

    @Override
    public int getItemCount() {
        return mWallObjectList.size();
    }

    /**
     * Profile images show the placeholder while loading and on error, as the default for every
     * request from this manager.
     */
    private RequestManager initUserGlide() {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.profilepictureplaceholder)
                .error(R.mipmap.profilepictureplaceholder);
        return Glide.with(mContext).setDefaultRequestOptions(options);
    }

    /**
     * Landscape thumbnails use their own placeholder for loading and error, so they stay separate
     * from profile images.
     */
    private RequestManager initLandscapeThumbnailGlide() {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.landscapeplacehoder)
                .error(R.mipmap.landscapeplacehoder);
        return Glide.with(mContext).setDefaultRequestOptions(options);
    }
}
