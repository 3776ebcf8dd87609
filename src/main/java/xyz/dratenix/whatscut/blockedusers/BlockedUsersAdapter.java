/*
 * Supplies BlockUsersViewHolder rows to a RecyclerView from a list of users the caller owns,
 * inflating one row layout per holder and binding each by position.
 */
package xyz.dratenix.whatscut.blockedusers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.models.User;

public class BlockedUsersAdapter extends RecyclerView.Adapter<BlockUsersViewHolder> {
    private List<User> mUserList = new ArrayList<>();
    private Context mContext;

    public BlockedUsersAdapter(List<User> mUserList, Context mContext) {
        // Keeps the caller's list object itself, so changes the activity makes to that list appear
        // once it notifies the adapter; the empty list from the field initializer is replaced
        // here.
        this.mUserList = mUserList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public BlockUsersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_blocked_users_item, parent, false);
        return new BlockUsersViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BlockUsersViewHolder holder, int position) {
        holder.bindTo(mUserList.get(position), mContext);
    }

    @Override
    public int getItemCount() {
        return mUserList.size();
    }
}
