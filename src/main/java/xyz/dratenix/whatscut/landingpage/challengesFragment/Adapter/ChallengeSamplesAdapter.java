/*
 * Feeds the story entries of one challenge into a RecyclerView as item_challenge_sample rows. Each
 * ChallengeSamplesViewHolder gets the entry, its position, the whole list and the challenge id.
 * The list is held by reference, so changes to it show only after the adapter is notified.
 */
package xyz.dratenix.whatscut.landingpage.challengesFragment.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.challengesFragment.ViewHolder.ChallengeSamplesViewHolder;
import xyz.dratenix.whatscut.shared.models.StoryIdObject;

public class ChallengeSamplesAdapter extends RecyclerView.Adapter<ChallengeSamplesViewHolder>{

    private Context context;
    private List<StoryIdObject> sampleStoryList;
    private String challengeId;

    public ChallengeSamplesAdapter(Context context, List<StoryIdObject> sampleStoryList, String challengeId) {
        this.context = context;
        this.sampleStoryList = sampleStoryList;
        this.challengeId = challengeId;
    }

    @Override
    public ChallengeSamplesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_challenge_sample, parent, false);
        return new ChallengeSamplesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChallengeSamplesViewHolder holder, int position) {
        // A null entry is skipped, so a recycled row keeps what it showed before, yet getItemCount
        // still counts that entry.
        if(sampleStoryList.get(position) != null){
            // The full list and the position go along so that a tap can look at the entries that
            // come before this one.
            holder.bindTo(context,sampleStoryList.get(position),challengeId, position, sampleStoryList);
        }

    }

    @Override
    public int getItemCount() {
        return sampleStoryList.size();
    }
}
