/*
 * Shows a paged list of popular users, described by an ExploreConfig passed in the Intent. The
 * first page is requested on creation. A scroll listener asks for more when the user nears the
 * end. The observer appends each non-empty page, and an empty page turns paging off. The config
 * supplies the title, the request code, the page limit sent with each call and the size bound that
 * stops further loads.
 */
package xyz.dratenix.whatscut.explore;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.custom.toolbar.SimpleToolbar;
import xyz.dratenix.whatscut.explore.viewmodel.ExploreUserListViewModel;
import xyz.dratenix.whatscut.landingpage.searchfragment.model.ExploreConfig;
import xyz.dratenix.whatscut.searchactivity.user.adapter.UserActivityAdapter;
import xyz.dratenix.whatscut.shared.models.User;
import xyz.dratenix.whatscut.shared.services.ThemeManager;

public class ExploreUserListActivity extends AppCompatActivity {

    @BindView(R.id.explore_users_toolbar)
    SimpleToolbar toolbar;
    @BindView(R.id.explore_user_list_recyclerview)
    RecyclerView recyclerView;
    private Context mContext;
    private UserActivityAdapter adapter;
    private List<User> userList = new ArrayList<>();
    private boolean mPaginationEnabled = true;

    private ExploreUserListViewModel viewModel;

    private ExploreConfig exploreConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_explore_user_list);
        ButterKnife.bind(this);
        mContext = this;
        // Must be present: setToolBar and every view model call use it without a null check.
        exploreConfig = (ExploreConfig) getIntent().getSerializableExtra(Constants.KEY_CONFIG_DATA);
        setToolBar();
        setAdapter();
        setViewModel();
    }

    private void setAdapter() {
        adapter = new UserActivityAdapter(mContext, userList, null, false);
        recyclerView.setAdapter(adapter);

        // Relies on the layout resource giving the RecyclerView a LinearLayoutManager; it is read
        // once, here.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                final int visibleItemCount = linearLayoutManager.getChildCount();
                final int totalItemCount = linearLayoutManager.getItemCount();
                // This is the position just past the last visible row: with the first visible at
                // 30 and 10 rows on screen it is 40.
                final int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition() + visibleItemCount;

                // Loads when within 20 items of the end; with 55 items, 40 >= 35 triggers. A load
                // also needs paging enabled and a list size not above the config's page size. The
                // offset sent is the current list size.
                if (pastVisiblesItems >= totalItemCount - 20) {
                    if (mPaginationEnabled)
                        if ((userList.size() <= exploreConfig.getExtraConfig().getPageSize())) {
                            viewModel.getPopularUsers(exploreConfig.getRequestCode(), userList.size(), exploreConfig.getExtraConfig().getPageLimit());
                        }
                }
            }
        });
    }

    private void setViewModel() {
        viewModel = ViewModelProviders.of(this).get(ExploreUserListViewModel.class);
        // The lambda parameter hides the field, hence this.userList below; an empty page stops all
        // further scroll loads.
        viewModel.userListLiveData.observe(this, userList -> {
            if (userList.size() < 1) {
                mPaginationEnabled = false;
            } else {
                this.userList.addAll(userList);
                adapter.notifyDataSetChanged();
            }
        });
        // The first page starts at offset 0 and uses the same page limit as the scroll loads.
        viewModel.getPopularUsers(exploreConfig.getRequestCode(), 0, exploreConfig.getExtraConfig().getPageLimit());
    }

    private void setToolBar() {
        toolbar.setTitle(exploreConfig.getTitle());
        toolbar.setBackButtonOnClick(view -> finish());

    }
}
