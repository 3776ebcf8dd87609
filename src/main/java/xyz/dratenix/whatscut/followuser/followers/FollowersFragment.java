/*
 * Shows a paged list of one user's followers, or of the signed-in user's own followers.
 * onCreateView reads the arguments, logs the page and sets up the shimmer, the adapter and a
 * scroll listener. onViewCreated gets the fragment-scoped view model, observes it once and asks
 * for the first page. Each non-empty page is appended to the list shared with the adapter, and
 * page becomes the next start offset. An empty page turns off further loading.
 */
package xyz.dratenix.whatscut.followuser.followers;

import android.content.Context;
import android.os.Bundle;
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

public class FollowersFragment extends Fragment {

    /**
     * Read from the arguments that newInstance sets, so each instance keeps its own values.
     */
    private String mUserId;
    private boolean mIsMyProfile;

    @BindView(R.id.follower_fragment_shimmer_layout)
    ShimmerFrameLayout mShimmerFrameLayout;

    @BindView(R.id.followers_list_recycler_view)
    RecyclerView mFollowersRecyclerView;

    /**
     * This list object is the one the adapter reads, so it has to be changed in place and never
     * replaced.
     */
    private List<User> mUsersList = new ArrayList<>();
    private FollowersAdapter mFollowersAdapter;
    private FollowersViewModel mViewModel;
    private Context mContext;

    /**
     * Cleared by the first empty page; after that, scrolling requests nothing more.
     */
    private boolean mPaginationEnabled = true;
    /**
     * Start offset of the next request. It equals the number of users loaded so far, for example
     * 40 after pages of 20 and 20.
     */
    private int page = 0;

    /**
     * Passing the values as arguments lets them survive the fragment being recreated by the
     * system.
     */
    public static FollowersFragment newInstance(String userId, boolean isMyProfile) {
        FollowersFragment fragment = new FollowersFragment();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putBoolean("isMyProfile", isMyProfile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mUserId = getArguments().getString("userId");
        mIsMyProfile = getArguments().getBoolean("isMyProfile");
        View view = inflater.inflate(R.layout.followers_fragment, container, false);
        if(mIsMyProfile){
            LogService.logPageVisit("MyFollowersListPage");
        }else {
            LogService.logPageVisit("UserFollowerListPage");
        }
        ButterKnife.bind(this, view);
        // The activity is used as the adapter's context, which the row holders also cast to a
        // LifecycleOwner.
        mContext = getActivity();

        // The shimmer runs until the first page arrives.
        mShimmerFrameLayout.setVisibility(View.VISIBLE);
        mShimmerFrameLayout.startShimmer();

        setFollowersAdapter();

        return view;
    }

    private void setFollowersAdapter() {
        mFollowersAdapter = new FollowersAdapter(mUsersList,mContext);
        //linearLayoutManager of recyclerview
        final LinearLayoutManager linearLayoutManager = new  LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mFollowersRecyclerView.setLayoutManager(linearLayoutManager);

        //setting adapter to recyclerview
        mFollowersRecyclerView.setAdapter(mFollowersAdapter);

        //loads the next page when the list is scrolled near its end
        mFollowersRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // Fires on every scroll state change. For example, with 10 rows visible from
                // position 15 out of 40, 25 ≥ 40-20, so a load is requested. Repeat requests while
                // one is pending are dropped by the view model.
                if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount-20 && mPaginationEnabled) {
                    mViewModel.getFollowersList(mUserId, page, mIsMyProfile);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mViewModel is null only on the first view creation for this fragment instance.
        boolean firstView = mViewModel == null;
        // The view model is scoped to the fragment, so it and its pending call outlive a recreated
        // view.
        mViewModel = ViewModelProviders.of(this).get(FollowersViewModel.class);

        // Observed once per fragment, since the view can be recreated while the fragment lives on.
        if (firstView) {
        mViewModel.userLiveData.observe(this, new Observer<List<User>>() {
            @Override
            public void onChanged(List<User> users) {
                // A null value changes nothing. A non-empty page is appended and hides the
                // shimmer. An empty page hides the shimmer and stops pagination.
                if(users != null) {
                    if(users.size() > 0) {
                        mUsersList.addAll(users);
                        page = mUsersList.size();
                        mFollowersAdapter.notifyDataSetChanged();
                        mShimmerFrameLayout.stopShimmer();
                        mShimmerFrameLayout.setVisibility(View.GONE);
                    }else {
                        mPaginationEnabled = false;
                        mShimmerFrameLayout.stopShimmer();
                        mShimmerFrameLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        }
        // On a recreated view, this requests from the current offset, so loaded users are kept and
        // not fetched again.
        mViewModel.getFollowersList(mUserId, page, mIsMyProfile);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Detaching also finishes the host activity, so removing this list, for example by popping its
     * back stack entry, closes the whole screen; any exception there is only printed.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
