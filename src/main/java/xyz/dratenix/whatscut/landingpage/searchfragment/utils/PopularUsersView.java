/*
 * Explore section listing popular users in a horizontal RecyclerView. It binds three view-model
 * streams: the title text, the view-more link's visibility and the user list. The root layout is
 * shown when users arrive. The view-more link opens ExploreUserListActivity with the popular-users
 * type and the view model's popular-users config, so setViewModel must be called before that link
 * is tapped.
 */
package xyz.dratenix.whatscut.landingpage.searchfragment.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.explore.Constants;
import xyz.dratenix.whatscut.explore.ExploreUserListActivity;
import xyz.dratenix.whatscut.landingpage.searchfragment.ExplorePageViewModel;
import xyz.dratenix.whatscut.landingpage.searchfragment.adapters.ExplorePopularUsersAdapter;
import xyz.dratenix.whatscut.shared.models.User;

public class PopularUsersView extends ConstraintLayout {
    private ExplorePageViewModel explorePageViewModel;

    private Context mContext;
    private ExplorePopularUsersAdapter popularUsersAdapter;
    private ConstraintLayout rootLayout;
    private TextView titleTextView;
    private TextView viewmoreTextView;
    private RecyclerView recyclerView;
    /**
     * Shared with the adapter, which is built over it and notified after it changes.
     */
    private List<User> mUserList = new ArrayList<>();

    public PopularUsersView(Context context) {
        super(context);

        inflate(context, R.layout.layout_explore_popular_users,this);
        this.mContext = context;
        titleTextView = findViewById(R.id.explore_popular_users_title_textview);
        viewmoreTextView = findViewById(R.id.explore_popular_users_viewmore);
        recyclerView = findViewById(R.id.explore_popular_users_recyclerview);
        rootLayout = findViewById(R.id.explore_popular_user_root_layout);

        setRecyclerViewAdapter();

        // Reads explorePageViewModel when tapped, not when built, so it sees whatever view model
        // setViewModel stored last.
        viewmoreTextView.setOnClickListener(view -> {
            Intent intent = new Intent(context, ExploreUserListActivity.class);
            intent.putExtra("FROM", Constants.TYPE_POPULAR_USER_LIST);
            intent.putExtra("CONFIG_DATA", explorePageViewModel.configPopularUsers);
            context.startActivity(intent);
        });
    }

    private void setRecyclerViewAdapter() {
        // Horizontal and not reversed, so users scroll left to right in list order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);

        popularUsersAdapter = new ExplorePopularUsersAdapter(mContext,mUserList);
        recyclerView.setAdapter(popularUsersAdapter);


    }

    public void setViewModel(ExplorePageViewModel explorePageViewModel) {
        this.explorePageViewModel = explorePageViewModel;

        // The context is cast to LifecycleOwner for every observer, so it must implement that
        // interface.
        this.explorePageViewModel.popularTitle.observe((LifecycleOwner)mContext, s -> titleTextView.setText(s));
        this.explorePageViewModel.showPopularViewMore.observe((LifecycleOwner)mContext, aBoolean -> {
            // GONE, not INVISIBLE, so the hidden link takes no layout space.
            if (aBoolean) {
                viewmoreTextView.setVisibility(View.VISIBLE);
            } else {
                viewmoreTextView.setVisibility(View.GONE);
            }
        });

        this.explorePageViewModel.popularUsersList.observe((LifecycleOwner)mContext, new Observer<List<User>>() {
            @Override
            public void onChanged(List<User> users) {
                // Each emission is appended to the users already held; the list is not cleared
                // first. For example, two emissions of 5 users leave 10 entries.
                mUserList.addAll(users);
                popularUsersAdapter.notifyDataSetChanged();
                rootLayout.setVisibility(View.VISIBLE);
            }
        });
    }
}
