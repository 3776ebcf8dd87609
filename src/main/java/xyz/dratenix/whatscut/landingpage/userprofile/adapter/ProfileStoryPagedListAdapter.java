/*
 * Supplies the profile story grid with three row types chosen by story id. An id of "default"
 * gives the add tile, "audio" gives a full-width row that holds the audio adapter passed in, and
 * any other id gives a video thumbnail. Thumbnails and the add tile are sized to one third of the
 * screen width, computed once in the constructor to match a three-column grid. The add tile opens
 * the gallery tool through the listener given at construction.
 */
package xyz.dratenix.whatscut.landingpage.userprofile.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.config.WcpTools;
import xyz.dratenix.whatscut.landingpage.OnToolSelectListener;
import xyz.dratenix.whatscut.landingpage.profilefragment.ProfileStoryViewHolder;
import xyz.dratenix.whatscut.landingpage.userprofile.viewholders.AudioStoryViewHolder;
import xyz.dratenix.whatscut.landingpage.userprofile.viewholders.ProfileAddStoryViewHolder;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.services.LogService;

public class ProfileStoryPagedListAdapter extends PagedListAdapter<Story, RecyclerView.ViewHolder> {

    private static final String TAG = ProfileStoryPagedListAdapter.class.getSimpleName();
    /**
     * View type constants returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public static final int AUDIO_STORIES = 0;
    public static final int ADD_STORIES = 1;
    public static final int VIDEO_STORIES = 2;

    private Context mContext;
    private OnToolSelectListener onToolSelectListener;

    private float imageview_width;
    private RequestManager landscapeImageManager, portraitImageManager;
    /**
     * The adapter handed to the audio row; this class never submits lists to it.
     */
    private RecyclerView.Adapter mAdapter;

    public ProfileStoryPagedListAdapter(Context mContext, OnToolSelectListener onToolSelectListener, RecyclerView.Adapter adapter) {
        super(diffCallback);
        this.mContext = mContext;
        this.onToolSelectListener = onToolSelectListener;
        this.mAdapter = adapter;
        // Example: a screen 1080 px wide at density 3 gives 1080 / 3 = 360 dp. One third of that
        // is 120 dp, and multiplying back by 3 gives 360 px per tile. Converting to dp and back
        // therefore yields widthPixels / 3, up to float rounding.
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        imageview_width = ((displayMetrics.widthPixels / displayMetrics.density) / 3);
        imageview_width = imageview_width * mContext.getResources().getDisplayMetrics().density;
        landscapeImageManager = initLandscapeThumbnailGlide();
        portraitImageManager = initPortraitThumbnailGlide();
    }

    /**
     * Identity decides whether two items are the same story, and equals decides whether its
     * content changed, so a list rebuilt from new objects redraws every row.
     */
    private static DiffUtil.ItemCallback<Story> diffCallback = new DiffUtil.ItemCallback<Story>() {
        @Override
        public boolean areItemsTheSame(@NonNull Story oldItem, @NonNull Story newItem) {
            return oldItem == newItem;
        }

        @Override
        public boolean areContentsTheSame(@NonNull Story oldItem, @NonNull Story newItem) {
            return oldItem.equals(newItem);
        }
    };

    @Override
    public int getItemViewType(int position) {
        // Ids are compared ignoring case, and the checks run in order, so "default" is tested
        // before "audio".
        if (getItem(position).get_id().equalsIgnoreCase("default"))
            return ADD_STORIES;
        if (getItem(position).get_id().equalsIgnoreCase("audio"))
            return AUDIO_STORIES;
        return VIDEO_STORIES;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == AUDIO_STORIES) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_user_profile_audio_stories, parent, false);
            return new AudioStoryViewHolder(view);
        } else if (viewType == VIDEO_STORIES) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_recyclervw_item_layout, parent, false);
            return new ProfileStoryViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_profile_story_add_list_item, parent, false);
            return new ProfileAddStoryViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ProfileStoryViewHolder) {
            ProfileStoryViewHolder videoStoryViewHolder = (ProfileStoryViewHolder) holder;
            Story story = getItem(position);
            // The tile width is truncated to whole pixels here.
            videoStoryViewHolder.bindTo((int) imageview_width, story, mContext);
        } else if (holder instanceof ProfileAddStoryViewHolder) {
            ((ProfileAddStoryViewHolder) holder).bindTo((int) imageview_width);
            ((ProfileAddStoryViewHolder) holder).relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogService.logPageVisit("Clicked myProfile New Post Status tool");
                    LogService.getInstance().logToolSelection(WcpTools.TOOL_GALLERY_ID, "Profile");
                    onToolSelectListener.onSelectTool(WcpTools.TOOL_GALLERY_ID);
                }
            });
        } else if (holder instanceof AudioStoryViewHolder) {
            // Full span stretches the audio row across all three columns instead of one. This cast
            // requires the RecyclerView to use a StaggeredGridLayoutManager.
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
            ((AudioStoryViewHolder) holder).bindTo(mAdapter, mContext);
        }

    }

    @Override
    public int getItemCount() {

        // Returns the size of the current paged list.
        return super.getItemCount();
    }

    /**
     * Builds a Glide request manager whose default placeholder and error image is the landscape
     * placeholder. The portrait version below does the same with the portrait image.
     */
    private RequestManager initLandscapeThumbnailGlide() {

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.landscapeplacehoder)
                .error(R.mipmap.landscapeplacehoder);

        return Glide.with(mContext).setDefaultRequestOptions(options);
    }

    private RequestManager initPortraitThumbnailGlide() {

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.portraitplaceholder)
                .error(R.mipmap.portraitplaceholder);

        return Glide.with(mContext).setDefaultRequestOptions(options);
    }
}
