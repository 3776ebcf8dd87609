/*
 * Lists LeaderBoardItem entries in item_leaderboard rows, passing each with the adapter's context
 * to LeaderBoardListViewHolder.bindTo, which handles null entries itself.
 */
package xyz.dratenix.whatscut.landingpage.challengesFragment.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.challengesFragment.ViewHolder.LeaderBoardListViewHolder;
import xyz.dratenix.whatscut.landingpage.challengesFragment.model.LeaderBoardItem;

public class LeaderBoardListAdapter extends RecyclerView.Adapter<LeaderBoardListViewHolder>{

    private List<LeaderBoardItem> topChallenges;
    private Context context;

    /**
     * Takes the list before the context, the reverse of the other adapters here.
     */
    public LeaderBoardListAdapter(List<LeaderBoardItem> topChallenges, Context context) {
        this.topChallenges = topChallenges;
        this.context = context;
    }

    @Override
    public LeaderBoardListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_leaderboard, parent, false);
        return new LeaderBoardListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LeaderBoardListViewHolder holder, int position) {
        // Entries go through unchecked; the holder skips a null one.
        holder.bindTo(context,topChallenges.get(position));
    }

    @Override
    public int getItemCount() {
        return topChallenges.size();
    }
}
