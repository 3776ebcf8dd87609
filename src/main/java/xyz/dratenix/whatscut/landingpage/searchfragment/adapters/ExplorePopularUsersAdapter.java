/*
 * Feeds the explore screen's popular-user rows. The adapter inflates
 * layout_explore_popular_user_item for each row, wraps it in an ExplorePopularUsersViewHolder and
 * leaves all filling to that holder's bindTo, which gets the User at the holder's adapter position
 * plus the Context passed to the constructor.
 */
package xyz.dratenix.whatscut.landingpage.searchfragment.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.searchfragment.viewholder.ExplorePopularUsersViewHolder;
import xyz.dratenix.whatscut.shared.models.User;

public class ExplorePopularUsersAdapter extends RecyclerView.Adapter<ExplorePopularUsersViewHolder> {

    private Context mContext;
    /**
     * Held by reference, so the owner must notify the adapter after changing it; an empty list
     * shows no rows.
     */
    private List<User> userList;

    public ExplorePopularUsersAdapter(Context mContext, List<User> userList) {
        this.mContext = mContext;
        this.userList = userList;
    }

    @NonNull
    @Override
    public ExplorePopularUsersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
          View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_explore_popular_user_item,parent,false);

        return new ExplorePopularUsersViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExplorePopularUsersViewHolder holder, int position) {
        // Passes the constructor's Context, not the parent view's, so every holder works with the
        // same Context the adapter was built with.
        holder.bindTo(userList.get(holder.getAdapterPosition()),mContext);

    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    private RequestManager initThumbnailGlide() {

        RequestOptions requestOptions = new RequestOptions();
        requestOptions = requestOptions
                .placeholder(R.mipmap.profilepictureplaceholder)
                .error(R.mipmap.profilepictureplaceholder);


        return Glide.with(mContext)
                .setDefaultRequestOptions(requestOptions);
    }
}
