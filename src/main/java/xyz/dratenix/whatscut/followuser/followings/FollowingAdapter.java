/*
 * Feeds a RecyclerView with one row per User from a list it shares with the caller, and toggles
 * follow state from each row's button. FollowingViewHolder.bindTo fills the row's content. A tap
 * on the button calls FollowUnfollowService, changes how the button looks, updates the User in the
 * list, and then passes that User to CommonDataSource.
 */
package xyz.dratenix.whatscut.followuser.followings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.database.livedata.CommonDataSource;
import xyz.dratenix.whatscut.shared.models.User;
import xyz.dratenix.whatscut.shared.services.FollowUnfollowService;

public class FollowingAdapter extends RecyclerView.Adapter<FollowingViewHolder>{

    private List<User> mUserList = new ArrayList<>();
    private Context mContext;

    /**
     * The list is kept by reference and not copied, so users the fragment appends appear once it
     * calls notifyDataSetChanged.
     */
    public FollowingAdapter(List<User> users, Context context) {
        mUserList = users;
        mContext = context;
    }

    @NonNull
    @Override
    public FollowingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_following_item,parent,false);
        return new FollowingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FollowingViewHolder holder, int position) {
        holder.bindTo(mContext,mUserList);

        // A new listener is set on every bind. It looks up the item by getAdapterPosition when
        // tapped, so it acts on the row's current item.
        holder.mFollowBtn.setOnClickListener(view -> {
            // The two button looks here must stay the same as those in
            // FollowingViewHolder.setFollowButton, because either one can redraw the same row.
            if (mUserList.get(holder.getAdapterPosition()).isFollowing()) {
                FollowUnfollowService.unFollowUser(mUserList.get(holder.getAdapterPosition()).getUser_id());
                holder.mFollowBtn.setText(mContext.getResources().getString(R.string.follow_text));
                holder.mFollowBtn.setActivated(true);
                mUserList.get(holder.getAdapterPosition()).setFollowing(false);
            } else {
                FollowUnfollowService.followUser(mUserList.get(holder.getAdapterPosition()).getUser_id());
                holder.mFollowBtn.setText("");
                holder.mFollowBtn.setActivated(false);
                mUserList.get(holder.getAdapterPosition()).setFollowing(true);
            }
            // This runs after the flag is flipped, so CommonDataSource receives the User with its
            // new following state.
            CommonDataSource.setUserFollowUnfollow(mUserList.get(holder.getAdapterPosition()));
        });
    }

    @Override
    public int getItemCount() {
        return mUserList.size();
    }
}
