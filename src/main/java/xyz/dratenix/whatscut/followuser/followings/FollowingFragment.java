/*
 * Shows the users that a given user follows, loading them page by page. Arguments from newInstance
 * choose the user and whether this is the viewer's own profile. onCreateView connects the adapter
 * to mUsersList and starts a shimmer placeholder. onActivityCreated observes
 * FollowingViewModel.userLiveData and asks for the first batch. Each non-empty batch is added to
 * the end of mUsersList, and an empty batch stops paging. Scrolling near the end asks for more,
 * and the ViewModel's loading flag drops requests made while a call is still pending.
 */
package xyz.dratenix.whatscut.followuser.followings;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.models.User;
import xyz.dratenix.whatscut.shared.services.LogService;

public class FollowingFragment extends Fragment {
    private static final String TAG = FollowingFragment.class.getSimpleName();
    /**
     * These are read from the arguments set by newInstance, so each instance keeps its own values.
     */
    private String mUserId;
    private boolean mIsMyProfile;
    private FollowingViewModel mViewModel;
    private Context mContext;
    /**
     * Shared by reference with the adapter and only added to, so existing rows keep their
     * positions.
     */
    private List<User> mUsersList = new ArrayList<>();
    private FollowingAdapter mFollowingAdapter;
    /**
     * Set to false for good once a fetch returns an empty list. After that the scroll listener
     * stops asking for more.
     */
    private boolean mPaginationEnabled = true;
    /**
     * The offset sent to the server. It is set to the number of users loaded so far, for example
     * 20 after a first batch of 20, not a page index.
     */
    private int page = 0;

    @BindView(R.id.following_list_recycler_view)
    RecyclerView mFollowingRecyclerView;
    @BindView(R.id.following_fragment_shimmer_layout)
    ShimmerFrameLayout mShimmerFrameLayout;

    public static FollowingFragment newInstance(String user_id, boolean isMyProfile) {
        FollowingFragment fragment = new FollowingFragment();
        Bundle args = new Bundle();
        args.putString("user_id", user_id);
        args.putBoolean("is_my_profile", isMyProfile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.following_fragment, container, false);
        Bundle args = getArguments();
        if (args != null) {
            mUserId = args.getString("user_id");
            mIsMyProfile = args.getBoolean("is_my_profile");
        }

        // With no arguments, both fields keep their defaults, so the other-user page name is
        // logged.
        if(mIsMyProfile) {
            LogService.logPageVisit("MyFollowingUsersListPage");
        } else {
            LogService.logPageVisit("UserFollowingListPage");
        }

        // Must run before the shimmer and recycler fields are used below, because it is what
        // assigns them from the inflated view.
        ButterKnife.bind(this,view);
        mContext = getActivity();
        mShimmerFrameLayout.setVisibility(View.VISIBLE);
        mShimmerFrameLayout.startShimmer();

        Log.d(TAG, "onCreateView: "+mShimmerFrameLayout.isShimmerStarted());

        setFollowingAdapter();
        return view;
    }

    private void setFollowingAdapter() {
        mFollowingAdapter = new FollowingAdapter(mUsersList,mContext);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        mFollowingRecyclerView.setLayoutManager(linearLayoutManager);
        mFollowingRecyclerView.setAdapter(mFollowingAdapter);

        mFollowingRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@androidx.annotation.NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fetches when within ten items of the end. With 30 items, 6 on screen and the
                // first visible at 15, 15 + 6 = 21 >= 20, so a request is made. This fires on
                // every scroll event in that range; the ViewModel drops the repeats while a call
                // is pending.
                int childCount = linearLayoutManager.getChildCount();
                int totalCount = linearLayoutManager.getItemCount();
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition + childCount >= totalCount - 10 && mPaginationEnabled) {
                    mViewModel.getFollowingList(mUserId,page,mIsMyProfile);
                }

            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        boolean firstView = mViewModel == null;
        mViewModel = ViewModelProviders.of(this).get(FollowingViewModel.class);

        // Observed once per fragment, since the view can be recreated while the fragment lives on.
        if (firstView) {
        mViewModel.userLiveData.observe(this, new Observer<List<User>>() {
            @Override
            public void onChanged(List<User> users) {
                // Null values are ignored. An empty list means there are no more users, so paging
                // stops and the shimmer is hidden.
                if (users != null) {
                    if (users.size() > 0) {
                        mUsersList.addAll(users);
                        page = mUsersList.size();
                        mFollowingAdapter.notifyDataSetChanged();
                        mShimmerFrameLayout.stopShimmer();
                        mShimmerFrameLayout.setVisibility(View.GONE);
                        Log.d(TAG, "onChanged: "+mShimmerFrameLayout.isShimmerStarted());
                    } else {
                        mPaginationEnabled = false;
                        mShimmerFrameLayout.stopShimmer();
                        mShimmerFrameLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        }
        // Runs on every call, including after the view is rebuilt, and asks for the current
        // offset, which is 0 when nothing has loaded yet.
        mViewModel.getFollowingList(mUserId,page,mIsMyProfile);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaching this fragment also finishes the activity that hosts it. Any exception from
        // that is printed and not rethrown.
        try
        {
            this.getActivity().finish();
        }
        catch( Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
