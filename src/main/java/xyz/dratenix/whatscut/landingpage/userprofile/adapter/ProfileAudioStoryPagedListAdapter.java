/*
 * Supplies the audio story list with two kinds of item. A story whose id is "add_story", ignoring
 * case, becomes an add tile (view type 0), and any other story becomes an audio story row (view
 * type 1). The add tile forwards clicks to the tool listener to open the audio status tool, while
 * story rows bind their content through their view holder.
 */
package xyz.dratenix.whatscut.landingpage.userprofile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.config.WcpTools;
import xyz.dratenix.whatscut.landingpage.OnToolSelectListener;
import xyz.dratenix.whatscut.landingpage.userprofile.viewholders.ProfileAddAudioStoryViewHolder;
import xyz.dratenix.whatscut.landingpage.userprofile.viewholders.ProfileAudioStoryViewHolder;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.services.LogService;

public class ProfileAudioStoryPagedListAdapter extends PagedListAdapter<Story, RecyclerView.ViewHolder> {
    private Context mContext;
    private boolean isMyProfile;
    OnToolSelectListener onToolSelectListener;

    public ProfileAudioStoryPagedListAdapter(boolean isMyProfile, Context mContext,
                                             OnToolSelectListener onToolSelectListener) {
        super(diffCallback);
        this.isMyProfile = isMyProfile;
        this.mContext = mContext;
        this.onToolSelectListener = onToolSelectListener;
    }

    /**
     * Two items count as the same only when they are the same object, and equals decides whether
     * contents changed, so a reloaded list made of new objects is diffed as all rows removed and
     * inserted.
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

        // A story with a null id is treated as an ordinary story, not as an add tile.
        if (getItem(position).get_id() != null && getItem(position).get_id().equalsIgnoreCase("add_story"))
            return 0;
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_profile_audio_list_add_item, parent, false);
            return new ProfileAddAudioStoryViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_profile_audio_stories_list_item, parent, false);
            return new ProfileAudioStoryViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ProfileAudioStoryViewHolder) {
            ProfileAudioStoryViewHolder audioStoryItemViewHolder = (ProfileAudioStoryViewHolder) holder;
            // Uses the holder's current adapter position, which can differ from the position
            // argument if items shifted after the bind was requested.
            Story story = getItem(holder.getAdapterPosition());
            audioStoryItemViewHolder.bindTo(story, mContext);
        } else if (holder instanceof ProfileAddAudioStoryViewHolder) {
            ((ProfileAddAudioStoryViewHolder) holder).constraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogService.logPageVisit("Clicked myProfile Add Audio Status tool");
                    // The position is captured when the tile is bound. An add tile bound anywhere
                    // other than position 0 logs the page visit on click but opens no tool.
                    if (position == 0) {
                        LogService.getInstance().logToolSelection(WcpTools.TOOL_AUDIO_STATUS_ID, "Profile");
                        onToolSelectListener.onSelectTool(WcpTools.TOOL_AUDIO_STATUS_ID);
                    }
                }
            });
        }

    }
}
