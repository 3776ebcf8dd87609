/*
 * Draws one suggested user with an avatar, a username and a follow button. bindTo makes a tap on
 * the profile open SearchResultActivity for that user. A tap on the follow button calls
 * FollowUnfollowService, tells the FollowAdapterInterface, flips the user's flag and publishes the
 * user through CommonDataSource. bindTo also observes the shared user LiveData, so the button is
 * restyled from the local database whenever that data changes. Each holder keeps only one
 * observer.
 */
package xyz.dratenix.whatscut.landingpage.homefragment.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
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
import xyz.dratenix.whatscut.custom.textview.FollowTextView;
import xyz.dratenix.whatscut.database.AppDatabase;
import xyz.dratenix.whatscut.database.livedata.CommonDataSource;
import xyz.dratenix.whatscut.searchactivity.SearchResultActivity;
import xyz.dratenix.whatscut.shared.Utils.GroupClick;
import xyz.dratenix.whatscut.shared.interfaces.FollowAdapterInterface;
import xyz.dratenix.whatscut.shared.models.User;
import xyz.dratenix.whatscut.shared.services.FollowUnfollowService;

public class SuggestedUserItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.suggested_user_imageview)
    ImageView userImageView;

    @BindView(R.id.suggested_username)
    TextView usernameTextView;

    @BindView(R.id.suggested_user_follow_button)
    public FollowTextView followBtn;

    @BindView(R.id.suggested_user_profile_group)
    Group profileGroup;

    private Observer<List<User>> userObserver;

    public SuggestedUserItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindTo(User user, Context context, FollowAdapterInterface fai) {
        // The placeholder and the error image are the same profile picture placeholder, so a
        // missing avatar and a failed avatar look alike.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.mipmap.profilepictureplaceholder)
                .placeholder(R.mipmap.profilepictureplaceholder);
        Glide.with(context).load(user.getImg_url())
                .apply(RequestOptions.circleCropTransform()).apply(requestOptions).into(userImageView);
        usernameTextView.setText(user.getUsername());
        setFollowButton(user);
        // A tap on any view in the profile group opens SearchResultActivity with from set to
        // "user" and the user's id as extras.
        new GroupClick(itemView, profileGroup, view -> {
            Intent intent = new Intent(context, SearchResultActivity.class);
            intent.putExtra("from", "user");
            intent.putExtra("user_id", user.getUser_id());
            context.startActivity(intent);
        });

        followBtn.setOnClickListener(view -> {
            // The branch uses the flag as it was before the tap. A followed user is unfollowed and
            // the button activated, which is the state setFollowButton gives a user who is not
            // followed. The flag flips only after the service and adapter calls.
            if (user.isFollowing()) {
                followBtn.setActivated(true);
                FollowUnfollowService.unFollowUser(user.getUser_id());
                fai.onUnFollow(getAdapterPosition());
                user.setFollowing(false);
            } else {
                followBtn.setActivated(false);
                FollowUnfollowService.followUser(user.getUser_id());
                fai.onFollow(getAdapterPosition());
                user.setFollowing(true);
            }
            Log.d("logd", "bindTo: followclick " + user.isFollowing());
            CommonDataSource.setUserFollowUnfollow(user);
        });
        // Unregistering the previous observer keeps a recycled holder from restyling its button
        // for the user it showed before.
        if (userObserver != null) {
            CommonDataSource.getUserLiveData().removeObserver(userObserver);
        }
        userObserver = userData -> {
            Log.d("logd", "bindTo: userdb");
            updateUser(user);
        };
        CommonDataSource.getUserLiveData().observe((LifecycleOwner) context, userObserver);
    }

    private void updateUser(User user) {
        Log.d("logd", "updateUser: userdb");
        // Reads the user again by id rather than using the bound object. If the lookup returns
        // null, setFollowButton's catch prints the error and the button keeps its current look.
        setFollowButton(AppDatabase.getInstance(MyApplication.getInstance()).userListDao().getUser(user.getUser_id()));
    }

    /**
     * A followed user gets an inactive button with the regular gradient. Any other user gets an
     * activated button in the default style.
     */
    private void setFollowButton(User user) {
        try {
            if (user.isFollowing()) {
                followBtn.setActivated(false);
                followBtn.regularGradient();
            } else {
                followBtn.setActivated(true);
                followBtn.setDefault();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
