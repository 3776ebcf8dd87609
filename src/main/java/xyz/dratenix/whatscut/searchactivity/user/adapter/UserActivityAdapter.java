/*
 * Binds each User of the given list to a row that shows the username, full name and photo, and
 * sets a click listener on each bind. When saving is on and a DAO is present, the listener first
 * scans the whole stored history for the same user id and adds a UserHistoryEntity only when none
 * matches. It then starts SearchResultActivity with the user id. The list is read on every bind
 * and every count, so the caller owns it and must notify the adapter after changing it.
 */
package xyz.dratenix.whatscut.searchactivity.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.searchactivity.SearchResultActivity;
import xyz.dratenix.whatscut.searchactivity.searchinterfaces.UserSearchHistoryDao;
import xyz.dratenix.whatscut.shared.Utils.ImagePlaceholderFactory;
import xyz.dratenix.whatscut.shared.models.User;
import xyz.dratenix.whatscut.shared.models.UserHistoryEntity;

/**
 * Rows of users; a tap opens the user's profile and, when saving, adds the user to the search
 * history unless it is there already.
 */
public class UserActivityAdapter extends RecyclerView.Adapter<UserActivityAdapter.ViewHolder> {

    private Context mContext;
    private List<User> userList;
    private UserSearchHistoryDao userSearchHistoryDao;
    /**
     * This is true unless the four-argument constructor turns it off; when it is false, taps only
     * open the profile.
     */
    private boolean saveClickedUser = true;

    public UserActivityAdapter(Context mContext, List<User> userList, UserSearchHistoryDao userSearchHistoryDao) {
        this.mContext = mContext;
        this.userList = userList;
        this.userSearchHistoryDao = userSearchHistoryDao;
    }

    public UserActivityAdapter(Context mContext, List<User> userList, UserSearchHistoryDao userSearchHistoryDao, boolean saveClickedUser) {
        this(mContext, userList, userSearchHistoryDao);
        this.saveClickedUser = saveClickedUser;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView userImageView;
        TextView userNameTextView, fullNameTextView;

        ViewHolder(View view) {
            super(view);
            userImageView = view.findViewById(R.id.layout_search_user_list_image);
            userNameTextView = view.findViewById(R.id.layout_search_user_list_username);
            fullNameTextView = view.findViewById(R.id.layout_search_user_list_full_name);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_user_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        User user = userList.get(position);
        holder.userNameTextView.setText(user.getUsername());
        // Null names become empty text. A firstname of Ana with a null lastname shows Ana followed
        // by a space, and two null names show a single space.
        holder.fullNameTextView.setText((user.getFirstname() == null ? "" : user.getFirstname()) + " " + (user.getLastname() == null ? "" : user.getLastname()));
        Glide.with(mContext).load(user.getImg_url()).apply(ImagePlaceholderFactory.getProfilePlaceHolder()).into(holder.userImageView);
        // The listener is set on every bind, so a recycled row opens the user that is now bound to
        // it.
        holder.itemView.setOnClickListener(view -> {
            if (saveClickedUser && userSearchHistoryDao != null) {
                boolean isStored = false;
                // Duplicates are found by user id alone, and each tap scans the full history.
                for (UserHistoryEntity history : userSearchHistoryDao.getAllHistory()) {
                    if (history.getUser_id().equals(user.getUser_id())) {
                        isStored = true;
                        break;
                    }
                }
                if (!isStored) {
                    // The new entity copies the id, username, photo url and both names from the
                    // tapped user.
                    UserHistoryEntity history = new UserHistoryEntity();
                    history.setUser_id(user.getUser_id());
                    history.setUsername(user.getUsername());
                    history.setImg_url(user.getImg_url());
                    history.setFirstname(user.getFirstname());
                    history.setLastname(user.getLastname());
                    userSearchHistoryDao.addHistory(history);
                }
            }
            // The profile opens whether or not the user was saved.
            Intent intent = new Intent(mContext, SearchResultActivity.class);
            intent.putExtra("from", "user");
            intent.putExtra("user_id", user.getUser_id());
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }
}
