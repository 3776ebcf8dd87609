/*
 * Shows a list of Challenge objects in item_challenge rows by passing each entry, with the
 * adapter's context, to ChallengesListViewHolder.bindTo.
 */
package xyz.dratenix.whatscut.landingpage.challengesFragment.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.challengesFragment.ViewHolder.ChallengesListViewHolder;
import xyz.dratenix.whatscut.landingpage.challengesFragment.model.Challenge;

public class ChallengesListAdapter extends RecyclerView.Adapter<ChallengesListViewHolder>{

    private Context context;
    private List<Challenge> challengeList;

    public ChallengesListAdapter(Context context, List<Challenge> challengeList) {
        this.context = context;
        this.challengeList = challengeList;
    }

    @Override
    public ChallengesListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_challenge, parent, false);
        return new ChallengesListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChallengesListViewHolder holder, int position) {
        // The context from the constructor is used, not the parent's, and a null entry reaches
        // bindTo as is.
        holder.bindTo(context,challengeList.get(position));
    }

    @Override
    public int getItemCount() {
        return challengeList.size();
    }
}
