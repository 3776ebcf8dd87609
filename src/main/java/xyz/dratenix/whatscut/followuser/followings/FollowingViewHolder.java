/*
 * Holds one row's views and fills them from a User: the names, the avatar, and a follow button
 * that is hidden on the signed-in user's own row. Tapping the avatar or either name opens
 * SearchResultActivity for that user. Each bind also subscribes the row to CommonDataSource's user
 * LiveData. On any change, updateUser reloads the user from AppDatabase, writes it back into the
 * shared list and redraws the button, so the row follows follow changes made elsewhere.
 */
package xyz.dratenix.whatscut.followuser.followings;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.database.AppDatabase;
import xyz.dratenix.whatscut.database.livedata.CommonDataSource;
import xyz.dratenix.whatscut.searchactivity.SearchResultActivity;
import xyz.dratenix.whatscut.shared.models.User;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;

public class FollowingViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = FollowingViewHolder.class.getSimpleName();
    @BindView(R.id.following_profile_user_image_view)
    ImageView mUserImageview;
    @BindView(R.id.following_profile_user_full_name_text_view)
    TextView mUserFullNameTextView;
    @BindView(R.id.following_profile_user_name_text_view)
    TextView mUserNameTextView;
    @BindView(R.id.following_profile_user_following_text_view)
    TextView mFollowBtn;
    /**
     * Set by bindTo and read by profileClickListener, so a tap opens whichever user was bound
     * last.
     */
    private String userId;
    private Context context;
    private Observer<Object> userObserver;

    public FollowingViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    private View.OnClickListener profileClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            Intent intent = new Intent(context, SearchResultActivity.class);
            intent.putExtra("from", "user");
            intent.putExtra("user_id", userId);
            context.startActivity(intent);
        }
    };

    public void bindTo(Context mContext, List<User> mUserList) {
        // Indexes by the holder's adapter position, so this must be called after the holder has a
        // position, as onBindViewHolder does.
        User user = mUserList.get(getAdapterPosition());
        userId = user.getUser_id();
        context = mContext;

        mUserFullNameTextView.setText(String.format("%s  %s", user.getFirstname(), user.getLastname()));
        mUserNameTextView.setText(user.getUsername());

        // Compared with the signed-in user ID from shared preferences. On a match the button is
        // hidden, and its text and state are left as they were.
        if (user.getUser_id().equals(SharedPreferenceManager.getExtraDetails(mContext, SharedPreferenceManager.KEY_USER_ID))) {
            mFollowBtn.setVisibility(View.GONE);
        } else {
            mFollowBtn.setVisibility(View.VISIBLE);
            setFollowButton(user, mContext);
        }


        // The placeholder image shows while loading and also replaces a failed load. The image is
        // cropped to a circle.
        Glide.with(mContext).load(user.getImg_url())
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.mipmap.profilepictureplaceholder)
                        .error(R.mipmap.profilepictureplaceholder))
                .into(mUserImageview);

        mUserImageview.setOnClickListener(profileClickListener);
        mUserFullNameTextView.setOnClickListener(profileClickListener);
        mUserNameTextView.setOnClickListener(profileClickListener);

        // The context must be a LifecycleOwner, or the cast throws. Each bind replaces this
        // holder's previous observer, and every change to user data reloads this row's user from the database.
        if (userObserver != null) {
            CommonDataSource.getUserLiveData().removeObserver(userObserver);
        }
        // Captures the user, list and context from this bind. Removing the old observer above
        // means only the latest capture stays active for this holder.
        userObserver = users -> {
            Log.d("logd", "bindTo: userdb");
            updateUser(user,mContext,mUserList);
        };
        CommonDataSource.getUserLiveData().observe((LifecycleOwner) mContext, userObserver);
    }

    /**
     * When a stored copy exists, it replaces the list entry at the current adapter position, so
     * the adapter's click handler then reads the database's following flag. Any exception,
     * including one from the lookup, is printed and not rethrown.
     */
    private void updateUser(User user, Context mContext, List<User> mUserList) {
        Log.d("logd", "updateUser: userdb");
        try {
            User user1 = AppDatabase.getInstance(MyApplication.getInstance())
                    .userListDao().getUser(user.getUser_id());
            if (user1 != null) {
                mUserList.set(getAdapterPosition(), user1);
            }
            setFollowButton(user1, mContext);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Following shows empty text with the button not activated. Not following shows the follow
     * string with the button activated.
     */
    private void setFollowButton(User user, Context mContext) {
        Log.d(TAG, "setFollowButton: "+user.getUsername()+" -   "+user.isFollowing());
        if (user.isFollowing()) {
            mFollowBtn.setText("");
            mFollowBtn.setActivated(false);
        } else {
            mFollowBtn.setText(mContext.getResources().getString(R.string.follow_text));
            mFollowBtn.setActivated(true);
        }
    }
}
