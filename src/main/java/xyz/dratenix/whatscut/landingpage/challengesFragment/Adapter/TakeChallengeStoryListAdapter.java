/*
 * Lists the story entries of one challenge in item_challenge_sample rows. Each
 * TakeChallengeStoryListViewHolder gets the entry, its position, the full list and the challenge
 * id.
 */
package xyz.dratenix.whatscut.landingpage.challengesFragment.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.challengesFragment.ViewHolder.TakeChallengeStoryListViewHolder;
import xyz.dratenix.whatscut.shared.models.StoryIdObject;

public class TakeChallengeStoryListAdapter extends RecyclerView.Adapter<TakeChallengeStoryListViewHolder>{

    private Context context;
    private List<StoryIdObject> challengesStoryList;
    private String challengeId;

    public TakeChallengeStoryListAdapter(Context context, List<StoryIdObject> challengesStoryList, String challengeId) {
        this.context = context;
        this.challengesStoryList = challengesStoryList;
        this.challengeId = challengeId;
    }

    @Override
    public TakeChallengeStoryListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Same row layout as ChallengeSamplesAdapter, bound by a different holder type.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_challenge_sample, parent, false);
        return new TakeChallengeStoryListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TakeChallengeStoryListViewHolder holder, int position) {
        // There is no null check here, so a null entry is passed to bindTo unchanged.
        holder.bindTo(context,challengesStoryList.get(position),challengeId, position, challengesStoryList);
    }

    @Override
    public int getItemCount() {
        return challengesStoryList.size();
    }
}
