/*
 * Renders the paged home feed, where each WallObject row becomes one of six layouts depending on
 * which of its fields is set. getItemViewType chooses the type from the item, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder hands the item to that holder.
 * Every bind also passes the full current list to the ViewDataBinder. Story rows get a precomputed
 * image height, storyAdapterInterface for writing an edited Story back into the current PagedList,
 * and a like button that toggles is_liked in that same list. diffCallback decides how rows are
 * matched when a new list is submitted.
 */
package xyz.dratenix.whatscut.landingpage.homefragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.homefragment.interfaces.ViewDataBinder;
import xyz.dratenix.whatscut.landingpage.homefragment.ui.FollowStoryListViewHolder;
import xyz.dratenix.whatscut.landingpage.homefragment.ui.GameBannerViewHolder;
import xyz.dratenix.whatscut.landingpage.homefragment.ui.StoryListViewHolder;
import xyz.dratenix.whatscut.landingpage.homefragment.ui.StoryViewHolder;
import xyz.dratenix.whatscut.landingpage.homefragment.ui.SuggestedUserListViewHolder;
import xyz.dratenix.whatscut.landingpage.homefragment.ui.WallHeadingViewHolder;
import xyz.dratenix.whatscut.shared.interfaces.StoryAdapterInterface;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.models.WallObject;

public class StoryPagedListAdapter extends PagedListAdapter<WallObject, RecyclerView.ViewHolder> {
    private static final String TAG = StoryPagedListAdapter.class.getSimpleName();
    private static final int TYPE_STORY = 0;
    private static final int TYPE_AUDIO = 1;
    private static final int TYPE_FOLLOW_STORY = 2;
    private static final int TYPE_HEADING = 3;
    private static final int TYPE_USER_LIST = 4;
    private static final int TYPE_GAME_BANNER = 5;
    private Context mContext;
    private RequestManager userImgManager, landscapeImgManager, portraitImgManager, selectedManager;
    private float imageview_width;
    private final float scale;
    private final int height;
    private ViewDataBinder viewDataBinder;
    /**
     * Lets a story holder replace the Story stored at a position in the current list. Any
     * exception, such as an out-of-range position or no current list, is printed and ignored.
     */
    StoryAdapterInterface storyAdapterInterface = new StoryAdapterInterface() {
        @Override
        public void onChangeStoryData(Story story, int position) {
            try {
                getCurrentList().get(position).setStory(story);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    public StoryPagedListAdapter(Context context, ViewDataBinder viewDataBinder) {
        super(diffCallback);
        mContext = context;
        this.viewDataBinder = viewDataBinder;
        userImgManager = initUserGlide();
        landscapeImgManager = initLandscapeThumbnailGlide();
        portraitImgManager = initPortraitThumbnailGlide();

        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        Log.d(TAG, "StoryPagedListAdapter:dpWidth " + dpWidth);
        // The height is worked out in dp: the screen width in dp minus 16, times 0.6875, then
        // scaled back to pixels by the density. For 1080 pixels at density 3, dpWidth is 360 and
        // imageview_width is 344, so height = 344 * 0.6875 * 3 = 709.5, which is truncated to 709.
        imageview_width = dpWidth;
        imageview_width = imageview_width - 16;
        scale = mContext.getResources().getDisplayMetrics().density;
        height = (int) ((imageview_width) * 0.6875 * scale);
    }

    @Override
    public int getItemViewType(int position) {
        // The fields are checked in a fixed order and the first non-null one wins, so an item with
        // both a story and a follow list becomes a story row. getItem also lets the paged list
        // load around this position.
        if (getItem(position).getStory() != null) {
            return TYPE_STORY;
        } else if (getItem(position).getFollowStoryList() != null) {
            return TYPE_FOLLOW_STORY;
        } else if (getItem(position).getStoryList() != null) {
            return TYPE_AUDIO;
        } else if (getItem(position).getSuggestedUserList() != null) {
            return TYPE_USER_LIST;
        } else if (getItem(position).getTitle() != null && getItem(position).getTitle().equals("game")) {
            return TYPE_GAME_BANNER;
        } else {
            return TYPE_HEADING;
        }
    }

    /**
     * areItemsTheSame compares references, so only the very same object counts as the same row.
     * Equal but distinct objects from a reload are diffed as a removal plus an insert.
     * areContentsTheSame uses WallObject.equals.
     */
    private static DiffUtil.ItemCallback<WallObject> diffCallback = new DiffUtil.ItemCallback<WallObject>() {
        @Override
        public boolean areItemsTheSame(@NonNull WallObject oldItem, @NonNull WallObject newItem) {
            return oldItem == newItem;
        }

        @Override
        public boolean areContentsTheSame(@NonNull WallObject oldItem, @NonNull WallObject newItem) {
            return oldItem.equals(newItem);
        }
    };

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type maps to one layout and one holder. Any value not listed falls to the heading
        // layout, which matches the default branch of getItemViewType.
        if (viewType == TYPE_STORY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_wall_story_item, parent, false);
            return new StoryViewHolder(view);
        } else if (viewType == TYPE_FOLLOW_STORY) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.layout_wall_follow_story_list_item, parent, false);

            return new FollowStoryListViewHolder(view);
        } else if (viewType == TYPE_AUDIO) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.layout_wall_storylist_item, parent, false);

            return new StoryListViewHolder(view);
        } else if (viewType == TYPE_USER_LIST) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.layout_suggested_user_horizontal_list, parent, false);

            return new SuggestedUserListViewHolder(view);
        } else if (viewType == TYPE_GAME_BANNER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_game_banner_item, parent, false);
            return new GameBannerViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_wall_heading, parent, false);

            return new WallHeadingViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Runs on every bind, so the binder always receives the whole current list, not just this
        // row.
        viewDataBinder.bindWallObjects(getCurrentList());
        final WallObject wallObject = getItem(position);
        if (holder instanceof StoryViewHolder) {
            final Story story = wallObject.getStory();
            StoryViewHolder viewHolder = ((StoryViewHolder) holder);
            viewHolder.onBind(story, height, mContext, storyAdapterInterface);
            // The listener only flips the local is_liked flag and swaps the icon, reading the
            // story at the holder's adapter position when tapped.
            viewHolder.likeImageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time because rows can move after binding. A
                    // holder that is no longer in the adapter reports NO_POSITION, and the tap is
                    // then ignored.
                    int currentPosition = holder.getAdapterPosition();
                    if (currentPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Only the local Story flag and the icon change. A new listener is set on
                    // every bind and replaces the previous one for this holder.
                    if (getCurrentList().get(currentPosition).getStory().getIs_liked()) {
                        getCurrentList().get(currentPosition).getStory().setIs_liked(false);
                        ((StoryViewHolder) holder).likeImageview.setImageResource(R.mipmap.likeicon);
                        ((StoryViewHolder) holder).likeImageview.setColorFilter(Color.BLACK);
                    } else {
                        getCurrentList().get(currentPosition).getStory().setIs_liked(true);
                        ((StoryViewHolder) holder).likeImageview.setImageResource(R.drawable.ic_favourite_red);
                    }
                }
            });
        } else if (holder instanceof StoryListViewHolder) {
            final StoryListViewHolder viewHolder = ((StoryListViewHolder) holder);
            // The story-list, follow-list and suggested-user holders each take the whole
            // WallObject and pick out the list they show, while the game banner needs only the
            // context.
            viewHolder.bindTo(wallObject, mContext);

        } else if (holder instanceof FollowStoryListViewHolder) {
            final FollowStoryListViewHolder viewHolder = ((FollowStoryListViewHolder) holder);
            viewHolder.bindTo(wallObject, mContext);

        } else if (holder instanceof SuggestedUserListViewHolder) {
            final SuggestedUserListViewHolder viewHolder = ((SuggestedUserListViewHolder) holder);
            viewHolder.bindTo(wallObject, mContext);
        } else if (holder instanceof GameBannerViewHolder) {
            ((GameBannerViewHolder) holder).onBindTo(mContext);
        }
    }


    /**
     * Each of these three builders returns a Glide RequestManager whose default options show the
     * given placeholder both while loading and when a load fails.
     */
    private RequestManager initUserGlide() {

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.profilepictureplaceholder)
                .error(R.mipmap.profilepictureplaceholder);

        return Glide.with(mContext)
                .setDefaultRequestOptions(options);
    }

    private RequestManager initLandscapeThumbnailGlide() {

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.landscapeplacehoder)
                .error(R.mipmap.landscapeplacehoder);

        return Glide.with(mContext)
                .setDefaultRequestOptions(options);
    }

    private RequestManager initPortraitThumbnailGlide() {

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.portraitplaceholder)
                .error(R.mipmap.portraitplaceholder);

        return Glide.with(mContext)
                .setDefaultRequestOptions(options);
    }


}
