/*
 * Adapts a list of users to follower rows. It inflates one row layout per holder and passes each
 * holder the context and the whole list to bind from.
 */
package xyz.dratenix.whatscut.followuser.followers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.models.User;

public class FollowersAdapter extends RecyclerView.Adapter<FollowerViewHolder> {

    /**
     * The constructor replaces this default with the caller's list, so users the fragment adds to
     * its list show here after a notify.
     */
    private List<User> mUserList = new ArrayList<>();
    private Context mContext;

    public FollowersAdapter(List<User> users, Context context) {
        this.mUserList = users;
        this.mContext = context;
    }


    @Override
    public FollowerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_follower_item, parent, false);
        return new FollowerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FollowerViewHolder holder, int position) {
        // The position is not passed on; the holder reads its user through getAdapterPosition.
        holder.bindTo(mContext,mUserList);
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return mUserList.size();
    }
}
