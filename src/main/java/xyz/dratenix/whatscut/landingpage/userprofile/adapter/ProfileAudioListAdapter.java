/*
 * Shows a user's audio stories in a RecyclerView, turning any entry whose id is "add_story" into
 * an add button. getItemViewType labels each position 0 for the add entry or 1 for a story, and
 * onCreateViewHolder inflates the matching layout and view holder for that label. onBindViewHolder
 * then either fills a story row or makes the add button report a selection to the listener. The
 * adapter holds the caller's list itself rather than a copy, so changes to it appear only after
 * the caller notifies the adapter.
 */
package xyz.dratenix.whatscut.landingpage.userprofile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.userprofile.viewholders.ProfileAddAudioStoryViewHolder;
import xyz.dratenix.whatscut.landingpage.userprofile.viewholders.ProfileAudioStoryViewHolder;
import xyz.dratenix.whatscut.shared.interfaces.OnItemSelectListener;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.services.LogService;

public class ProfileAudioListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Story> storyList;
    private Context mContext;
    OnItemSelectListener onItemSelectListener;
    private boolean isMyProfile;

    public ProfileAudioListAdapter(List<Story> storyList, Context context,OnItemSelectListener onItemSelectListener,boolean isMyProfile) {
        this.storyList = storyList;
        mContext = context;
        this.onItemSelectListener = onItemSelectListener;
        this.isMyProfile=isMyProfile;
    }

    @Override
    public int getItemViewType(int position) {
        // The null check comes first, so a story without an id falls to type 1 instead of
        // throwing. The match ignores case, so "ADD_STORY" also counts as the add entry.
        if (storyList.get(position).get_id()!=null &&storyList.get(position).get_id().equalsIgnoreCase("add_story") ){
            return 0;
        }else {
            return 1;
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType==0){
            // for add button
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_profile_audio_list_add_item, viewGroup, false);
            return new ProfileAddAudioStoryViewHolder(v);
        }else {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_profile_audio_stories_list_item, viewGroup, false);
            return new ProfileAudioStoryViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Binding is chosen by holder class, not by view type, and the story is read at
        // getAdapterPosition() rather than at the passed index.
        if (viewHolder instanceof ProfileAudioStoryViewHolder){
            ((ProfileAudioStoryViewHolder) viewHolder).bindTo(storyList.get(viewHolder.getAdapterPosition()),mContext);
        }else if (viewHolder instanceof ProfileAddAudioStoryViewHolder){
            ((ProfileAddAudioStoryViewHolder) viewHolder).constraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // to add audio story
                    LogService.logPageVisit("Clicked myProfile Add Audio Status tool");
                    // The listener always receives 0, whatever position the add entry holds.
                    onItemSelectListener.onSelect(0);
                }
            });

        }

    }


    @Override
    public int getItemCount() {
        return storyList.size();
    }
}
