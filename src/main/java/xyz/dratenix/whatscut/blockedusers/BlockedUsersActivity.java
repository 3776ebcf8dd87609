/*
 * Shows the blocked users in a vertical list. onCreate binds views, builds the adapter over
 * mUsersList, obtains the ViewModel and observes its LiveData, and the observer copies each
 * delivered list into mUsersList. The adapter holds that same list object, so the list is changed
 * in place rather than replaced. A scroll listener raises mPage and observes again when scrolling
 * stops near the end, and the close icon finishes the activity.
 */
package xyz.dratenix.whatscut.blockedusers;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.models.User;

public class BlockedUsersActivity extends AppCompatActivity {


    @BindView(R.id.activity_blocked_users_image_view_close)
    ImageView mCloseImageview;
    @BindView(R.id.activity_blocked_users_list_recycler_view)
    RecyclerView mBlockedUserListRecyclerView;
    private Context mContext;
    private BlockedUsersAdapter mBlockedUsersAdapter;
    private List<User> mUsersList = new ArrayList<>();
    private BlockedUserViewModel mBlockedUserViewModel;
    private int mPage =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blocked_users);
        mContext = this;
        ButterKnife.bind(this);
        // The adapter must exist before observing, because the observer calls notifyDataSetChanged
        // on it.
        setBlockedListAdapter();
        mBlockedUserViewModel = ViewModelProviders.of(this).get(BlockedUserViewModel.class);
        blockUserViewModelResponse(mPage);
        mCloseImageview.setOnClickListener(view -> {
            finish();
        });


    }

    private void blockUserViewModelResponse(int mPage) {
        // Each call adds another observer tied to this activity's lifecycle; LiveData removes them
        // when the activity is destroyed.
        mBlockedUserViewModel.getUsers(mPage).observe(BlockedUsersActivity.this, users -> {
            // Each delivered list replaces the list the adapter shares, since a new observer is
            // handed the last list again, then every row is redrawn.
            mUsersList.clear();
            mUsersList.addAll(users);
            mBlockedUsersAdapter.notifyDataSetChanged();
        });
    }

    private void setBlockedListAdapter() {

        mBlockedUsersAdapter = new BlockedUsersAdapter(mUsersList, mContext);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BlockedUsersActivity.this, RecyclerView.VERTICAL, false);

        mBlockedUserListRecyclerView.setLayoutManager(linearLayoutManager);

        mBlockedUserListRecyclerView.setAdapter(mBlockedUsersAdapter);

        mBlockedUserListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                // Load the next page when within 10 items of the end
                if (!(pastVisibleItems + visibleItemCount >= totalItemCount - 10)) {

                } else {
                    // For example, with 8 rows on screen, the first at position 5, and 20 items, 5
                    // + 8 = 13 reaches 20 - 10 = 10, so this branch runs. Requiring the idle state
                    // gives one request per settled scroll, and the ViewModel flag stops requests
                    // once a response came back empty.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && mBlockedUserViewModel.isListEnable()) {
                        mPage++;
                        blockUserViewModelResponse(mPage);
                    }
                }
            }
        });

    }
}
