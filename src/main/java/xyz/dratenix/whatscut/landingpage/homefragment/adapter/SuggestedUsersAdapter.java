/*
 * Shows a list of User items with one layout and gives each holder the user, the context and a
 * callback that records follow changes. The callback writes the following flag straight into the
 * same list the adapter binds from, so follow state set through it is kept there.
 */
package xyz.dratenix.whatscut.landingpage.homefragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.homefragment.ui.SuggestedUserItemViewHolder;
import xyz.dratenix.whatscut.shared.interfaces.FollowAdapterInterface;
import xyz.dratenix.whatscut.shared.models.User;

public class SuggestedUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<User> userList;
    private Context context;

    public SuggestedUsersAdapter(List<User> userList, Context context) {
        this.userList = userList;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_suggested_user_item, parent, false);
        return new SuggestedUserItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Looks the user up by the holder's adapter position rather than by the position argument.
        if (holder instanceof SuggestedUserItemViewHolder) {
            ((SuggestedUserItemViewHolder) holder).bindTo(userList.get(holder.getAdapterPosition()), context, followAdapterInterface);
        }
    }

    /**
     * The index is used directly on userList, so it must be a current position in that list. An
     * out-of-range index throws.
     */
    FollowAdapterInterface followAdapterInterface = new FollowAdapterInterface() {
        @Override
        public void onFollow(int index) {
            userList.get(index).setFollowing(true);
        }

        @Override
        public void onUnFollow(int index) {
            userList.get(index).setFollowing(false);
        }
    };

    @Override
    public int getItemCount() {
        return userList.size();
    }
}
