/*
 * Shows either the followers list or the following list of one user, chosen by intent extras.
 * onCreate applies the stored theme, binds the views and puts the "type" extra in the toolbar. On
 * a fresh start it adds one list fragment, picked by the "index" extra, to the container. The
 * close button finishes the activity.
 */
package xyz.dratenix.whatscut.followuser;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.followuser.followers.FollowersFragment;
import xyz.dratenix.whatscut.followuser.followings.FollowingFragment;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.shared.services.ThemeManager;

public class FollowActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.follow_toolbar_text)
    TextView mToolbarText;
    @BindView(R.id.activity_settings_image_view_close)
    ImageView mCloseBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so that the layout inflates with it.
        setTheme(ThemeManager.getTheme(this));

        setContentView(R.layout.activity_follow);

        ButterKnife.bind(this);
        mToolbarText.setText(getIntent().getStringExtra("type"));
        int index = getIntent().getIntExtra("index",0);
        // A recreated activity gets its fragment back from the fragment manager, so adding one
        // again here would stack a second list on top of it.
        if (savedInstanceState == null) {
            setFragment(index);
        }
        mCloseBtn.setOnClickListener(this);
    }

    private void setFragment(int fragmentNo) {
        FragmentManager fragmentManager =  getSupportFragmentManager();

        String userId = getIntent().getStringExtra("user_id");
        // Both extras are passed unchanged to the fragment, which uses them to pick the endpoint
        // and the logged page name.
        boolean isMyProfile = getIntent().getBooleanExtra("is_myProfile",false);

        // Index 0 selects followers; any other value, including a missing extra read with another
        // default, selects followings.
        if(fragmentNo == 0){
            if(isMyProfile){
                LogService.getInstance().setScreen("MyFollowersListPage");
            }else {
                LogService.getInstance().setScreen("UserFollowerListPage");
            }
            // Adding to the back stack means Back removes the list before it leaves the activity.
            fragmentManager.beginTransaction()
                    .add(R.id.follow_fragment_container, FollowersFragment.newInstance(userId, isMyProfile), "follow_fragment")
                    .addToBackStack(null)
                    .commit();
        }else {
            if(isMyProfile){
                LogService.getInstance().setScreen("MyFollowingUsersListPage");
            }else {
                LogService.getInstance().setScreen("UserFollowingListPage");
            }
            fragmentManager.beginTransaction()
                    .add(R.id.follow_fragment_container, FollowingFragment.newInstance(userId, isMyProfile), "following_fragment")
                    .addToBackStack(null)
                    .commit();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the close image is registered with this listener, but the id check keeps other
        // views from finishing the activity if they are added later.
        if(id == R.id.activity_settings_image_view_close) {
            finish();
        }
    }
}
