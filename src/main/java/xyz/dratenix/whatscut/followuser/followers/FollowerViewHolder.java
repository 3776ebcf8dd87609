/*
 * Holds one row of a followers list: avatar, full name, username and a follow toggle. bindTo reads
 * the row's user from the shared list by adapter position and fills the views. Taps on the avatar
 * or a name open that user's profile. The toggle flips the follow state at once, calls the service
 * and publishes the change through CommonDataSource. A per-holder observer on that shared LiveData
 * reloads the user from the local database, so the button follows changes made elsewhere.
 */
package xyz.dratenix.whatscut.followuser.followers;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import xyz.dratenix.whatscut.shared.services.FollowUnfollowService;

public class FollowerViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.follower_profile_user_image_view)
    ImageView mUserImageview;
    @BindView(R.id.follower_profile_user_full_name_text_view)
    TextView mUserFullNameTextView;
    @BindView(R.id.follower_profile_user_name_text_view)
    TextView mUserNameTextView;
    @BindView(R.id.follower_profile_user_following_text_view)
    TextView mFollowBtn;

    /**
     * context and userId are set on each bind so that the shared profile listener always opens the
     * user shown now.
     */
    private Context context;
    private String userId;
    /**
     * The observer from the last bind is kept so it can be removed when the holder is recycled.
     */
    private Observer<Object> userObserver;

    View.OnClickListener profileClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, SearchResultActivity.class);
            intent.putExtra("from","user");
            intent.putExtra("user_id", userId);
            context.startActivity(intent);
        }
    };

    public FollowerViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void bindTo(Context context, List<User> mUserList) {

        // The user is looked up by the holder's own adapter position, not by the position
        // onBindViewHolder receives.
        User user = mUserList.get(getAdapterPosition());
        this.userId =  user.getUser_id();
        this.context = context;
        mUserFullNameTextView.setText(String.format("%s  %s", user.getFirstname(), user.getLastname()));
        mUserNameTextView.setText(user.getUsername());

        // The signed-in user's own row gets no follow button, because the id matches the stored
        // user id.
        if(user.getUser_id().equals(SharedPreferenceManager.getExtraDetails(context,SharedPreferenceManager.KEY_USER_ID))) {
            mFollowBtn.setVisibility(View.GONE);
        }else {
            mFollowBtn.setVisibility(View.VISIBLE);
            setFollowButton(user,context);
        }

        // The image is cropped to a circle, and the placeholder shows while it loads and if
        // loading fails.
        Glide.with(context).load(user.getImg_url())
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.mipmap.profilepictureplaceholder)
                        .error(R.mipmap.profilepictureplaceholder))
                .into(mUserImageview);

        mUserImageview.setOnClickListener(profileClickListener);
        mUserFullNameTextView.setOnClickListener(profileClickListener);
        mUserNameTextView.setOnClickListener(profileClickListener);

        // The button changes before the service is called. Empty text with activated false means
        // following; the follow label with activated true means not following.
        mFollowBtn.setOnClickListener(view -> {
            if (user.isFollowing()){
                FollowUnfollowService.unFollowUser(user.getUser_id());
                mFollowBtn.setText(context.getResources().getString(R.string.follow_text));
                mFollowBtn.setActivated(true);
                user.setFollowing(false);
                // The list entry is updated as well as the captured user, because updateUser may
                // have put a different User object at this position.
                mUserList.get(getAdapterPosition()).setFollowing(false);
            }else {
                FollowUnfollowService.followUser(user.getUser_id());
                mFollowBtn.setText("");
                mFollowBtn.setActivated(false);
                user.setFollowing(true);
                mUserList.get(getAdapterPosition()).setFollowing(true);
            }
            CommonDataSource.setUserFollowUnfollow(mUserList.get(getAdapterPosition()));
        });

        // Without this removal, each rebind of a recycled holder would leave another observer
        // updating an earlier user.
        if (userObserver != null) {
            CommonDataSource.getUserLiveData().removeObserver(userObserver);
        }
        userObserver = userList -> {
            updateUser(user,context, mUserList);
        };
        // The context has to be a LifecycleOwner, such as the hosting activity, or this cast
        // throws.
        CommonDataSource.getUserLiveData().observe( (LifecycleOwner) context, userObserver);

    }

    /**
     * Reloads the user by id from the local database and puts the result in the list at this
     * position. If no row is found, the list is left as it is, and setFollowButton's catch absorbs
     * the exception from the null user.
     */
    private void updateUser(User user,Context context, List<User> mUserList) {
        try {
            User newUser = AppDatabase.getInstance(MyApplication.getInstance()).userListDao().getUser(user.getUser_id());
            if(newUser != null) {
                mUserList.set(getAdapterPosition(), newUser);
            }
            setFollowButton(newUser,context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same text and activated pairing as the click handler, so that both paths draw the
     * same two states.
     */
    private void setFollowButton(User newUser, Context context) {
        try {
            if(newUser.isFollowing()) {
                mFollowBtn.setText("");
                mFollowBtn.setActivated(false);
            }else {
                mFollowBtn.setText(context.getResources().getString(R.string.follow_text));
                mFollowBtn.setActivated(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
