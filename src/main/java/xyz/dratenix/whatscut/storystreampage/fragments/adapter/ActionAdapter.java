/*
 * Shows the story action sheet as icon-and-label items and routes taps to a ShareFragment
 * listener. The action list is fetched once in the constructor from StoryActions, chosen by
 * whether the story is the viewer's own and whether it is bookmarked. onBindViewHolder draws each
 * entry and attaches a click handler, and chooseAction maps the entry's id to one listener call.
 */
package xyz.dratenix.whatscut.storystreampage.fragments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.config.StoryActions;
import xyz.dratenix.whatscut.shared.models.Platform;
import xyz.dratenix.whatscut.shared.models.StoryAction;
import xyz.dratenix.whatscut.storystreampage.fragments.ShareFragment;

public class ActionAdapter extends RecyclerView.Adapter<ActionAdapter.ViewHolder> {
    private List<StoryAction> storyActionList;
    private Context mContext;
    private boolean isMyProfile, isBookmarked;
    private ShareFragment.SharePlatformSelectListener sharePlatformSelectListener;

    public ActionAdapter(Context mContext,
                         ShareFragment.SharePlatformSelectListener sharePlatformSelectListener,
                         boolean isMyProfile, boolean isBookmarked) {
        this.mContext = mContext;
        this.sharePlatformSelectListener = sharePlatformSelectListener;
        this.isBookmarked = isBookmarked;
        this.isMyProfile = isMyProfile;
        // Built only here, so the shown actions reflect the two flags as they were at
        // construction; nothing in this adapter rebuilds the list later.
        storyActionList = StoryActions.getAllStoryActions(isMyProfile, isBookmarked, mContext);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_video_stream_share_social_media, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        viewHolder.social_media_name.setText(storyActionList.get(position).getName());
        // Passing an Integer makes Glide treat the model as a drawable resource id rather than a
        // path or URL.
        Glide.with(mContext)
                .load(Integer.valueOf(storyActionList.get(position).getIcon()))
                .into(viewHolder.social_media_image_button);
        viewHolder.social_media_image_button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position captured at bind time stays valid because this adapter
                        // never adds to or removes from the list after construction.
                        chooseAction(storyActionList.get(position).getId(), viewHolder);
                    }
                });
    }

    // Action ids: 1 download, 2 edit, 3 delete, 4 not interested, 5 report,
    // 6 copy link, 7/8 bookmark toggle
    private void chooseAction(int id, ViewHolder viewHolder) {
        // Ids not covered below, such as 0, match no case, so the tap does nothing.
        switch (id) {
            case 1:
                // Download reuses the platform-selection path: it passes a Platform named
                // "Download" whose numeric fields are all zero and whose flag is false.
                sharePlatformSelectListener.onSelect(new Platform(0,
                        "Download", "Download", 0,
                        false, 0));
                break;
            case 2:
                sharePlatformSelectListener.EditStory();
                break;
            case 3:
                sharePlatformSelectListener.DeleteStory();
                break;
            case 4:
                sharePlatformSelectListener.onNotInterested();
                break;
            case 5:
                sharePlatformSelectListener.onReport();
                break;
            case 6:
                sharePlatformSelectListener.copyLink();
                break;
            case 7:
            // Both bookmark ids go to one handler, which receives the tapped item's own icon and
            // label views.
            case 8:
                sharePlatformSelectListener.bookmarkStory(
                        viewHolder.social_media_image_button,
                        viewHolder.social_media_name);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return storyActionList.size();
    }

    /**
     * Caches the label and icon views of one action item, so binding avoids repeated findViewById
     * lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView social_media_name;
        ImageView social_media_image_button;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            social_media_name = itemView.findViewById(R.id.layout_video_stream_share_textview_social_media_share_name);
            social_media_image_button = itemView.findViewById(R.id.layout_video_stream_share_image_view_social_media);
        }
    }
}
