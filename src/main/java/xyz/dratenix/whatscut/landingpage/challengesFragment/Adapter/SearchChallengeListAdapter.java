/*
 * Lists ChallengeDetails search results with the same item_challenge row layout as the challenges
 * list, but binds them through SearchChallengeListViewHolder.
 */
package xyz.dratenix.whatscut.landingpage.challengesFragment.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.challengesFragment.ViewHolder.SearchChallengeListViewHolder;
import xyz.dratenix.whatscut.landingpage.challengesFragment.model.ChallengeDetails;

public class SearchChallengeListAdapter extends RecyclerView.Adapter<SearchChallengeListViewHolder>{

    private Context context;
    private List<ChallengeDetails> challengeList;

    public SearchChallengeListAdapter(Context context, List<ChallengeDetails> challengeList) {
        this.context = context;
        this.challengeList = challengeList;
    }

    @Override
    public SearchChallengeListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_challenge, parent, false);
        return new SearchChallengeListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchChallengeListViewHolder holder, int position) {
        // Each entry is passed as is with the adapter's context. The list is held by reference, so
        // its size at each call decides the item count.
        holder.bindTo(context,challengeList.get(position));
    }

    @Override
    public int getItemCount() {
        return challengeList.size();
    }
}
