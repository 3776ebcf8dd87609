/*
 * Shows a user's stories in a three-column staggered grid, with a shimmer placeholder while both
 * the video and audio feeds are still loading. The view model supplies two paged lists and two
 * load states. Video stories go to the grid's own adapter. The audio list goes to a second
 * adapter, which the grid adapter receives and hands to its audio row. Arguments set by
 * newInstance are read in onCreate, and the views and adapters are built in onCreateView before
 * the view model observers are attached, so refresh calls depend on the view existing.
 */
package xyz.dratenix.whatscut.landingpage.userprofile;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.OnToolSelectListener;
import xyz.dratenix.whatscut.landingpage.profilefragment.viewmodel.ProfileStoryViewModel;
import xyz.dratenix.whatscut.landingpage.profilefragment.viewmodel.ProfileStoryViewModelFactory;
import xyz.dratenix.whatscut.landingpage.userprofile.adapter.ProfileAudioStoryPagedListAdapter;
import xyz.dratenix.whatscut.landingpage.userprofile.adapter.ProfileStoryPagedListAdapter;
import xyz.dratenix.whatscut.network.NetworkCallState;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;

/**
 * Implements the refresh callback so the profile pager can reload this page's stories.
 */
public class UserStoriesFragment extends Fragment implements UserProfileFragment.RefreshFragmentListener {

    private static final String TAG = UserStoriesFragment.class.getSimpleName();
    @BindView(R.id.profile_stories_recyclerView)
    RecyclerView mRecyclerView;


    private ProfileStoryPagedListAdapter profileStoryPagedListAdapter;
    private ProfileAudioStoryPagedListAdapter profileAudioStoryPagedListAdapter;
    private OnToolSelectListener onToolSelectListener;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private ProfileStoryViewModel profileStoryViewModel;

    private String mUser_id;
    private boolean isMyProfile;
    /**
     * Both states start as LOADING, and handleNetworkState shows the shimmer only while both are
     * LOADING, so the first non-loading update from either feed is enough to reveal the list.
     */
    private NetworkCallState audioNetworkState = NetworkCallState.LOADING, videoNetworkState = NetworkCallState.LOADING;
    @BindView(R.id.user_stories_shimmer_layout)
    ShimmerFrameLayout shimmerFrameLayout;

    public UserStoriesFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param user_id
     * @return A new instance of fragment UserStoriesFragment.
     */
    public static UserStoriesFragment newInstance(String user_id, boolean isMyProfile) {
        UserStoriesFragment fragment = new UserStoriesFragment();
        Bundle args = new Bundle();
        args.putString("user_id", user_id);
        args.putBoolean("is_my_profile", isMyProfile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mUser_id stays null and isMyProfile stays false.
        if (getArguments() != null) {
            mUser_id = getArguments().getString("user_id");
            isMyProfile = getArguments().getBoolean("is_my_profile");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_stories, container, false);
        ButterKnife.bind(this, view);
        // The adapters must exist before the observers attached next can submit lists to them.
        intializeAdapter();
        setStoriesViewModel();
        return view;
    }

    private void setStoriesViewModel() {
        // When isMyProfile is set, the factory receives an empty string instead of mUser_id.
        String user_id = isMyProfile ? "" : mUser_id;
        // The view model is scoped to this fragment, so a recreated view gets the same instance
        // back, while the observers below are tied to the view lifecycle and are registered again
        // with each new view.
        profileStoryViewModel = ViewModelProviders.of(
                UserStoriesFragment.this,
                new ProfileStoryViewModelFactory(user_id)
        ).get(ProfileStoryViewModel.class);
        profileStoryViewModel.storyPagedListLiveData.observe(getViewLifecycleOwner(), new Observer<PagedList<Story>>() {
            @Override
            public void onChanged(PagedList<Story> stories) {
                Log.d(TAG, "onChanged: Video Stories " + stories.size());
                profileStoryPagedListAdapter.submitList(stories);
            }
        });
        profileStoryViewModel.audioStoryPagedListLiveData.observe(getViewLifecycleOwner(), new Observer<PagedList<Story>>() {
            @Override
            public void onChanged(PagedList<Story> stories) {
                Log.d(TAG, "onChanged: Audio Stories" + stories.size());
                profileAudioStoryPagedListAdapter.submitList(stories);
            }
        });
        // Each load-state update stores the latest value for its own feed and then re-evaluates
        // the combined shimmer state from both.
        profileStoryViewModel.videoNetworkState.observe(getViewLifecycleOwner(), new Observer<NetworkCallState>() {
            @Override
            public void onChanged(NetworkCallState state) {
                videoNetworkState = state;
                handleNetworkState();
            }
        });
        profileStoryViewModel.audioStoryNetworkState.observe(getViewLifecycleOwner(), new Observer<NetworkCallState>() {
            @Override
            public void onChanged(NetworkCallState networkCallState) {
                audioNetworkState = networkCallState;
                handleNetworkState();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The stored flag is cleared right after the refresh, so one request yields one reload. It
        // is read in onResume, which runs after onCreateView has created the view model.
        if (UploadDataSharePreferences.refreshUserStory(getContext())) {
            refreshUserDetails();
            UploadDataSharePreferences.setRefreshUserStory(getContext(), false);
        }
    }

    public void refreshUserDetails() {
        profileStoryViewModel.refresh();
    }

    private void intializeAdapter() {
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        // Both adapters keep the onToolSelectListener value set by onAttach, which runs before
        // onCreateView. Clearing the fragment's field in onDetach does not change the references
        // the adapters already hold.
        profileAudioStoryPagedListAdapter = new ProfileAudioStoryPagedListAdapter(this.isMyProfile, getContext(), onToolSelectListener);
        // The audio adapter is not set on the RecyclerView; it is passed into the grid adapter,
        // which hands it to its audio row.
        profileStoryPagedListAdapter = new ProfileStoryPagedListAdapter(getActivity(), onToolSelectListener, profileAudioStoryPagedListAdapter);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mRecyclerView.setAdapter(profileStoryPagedListAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The landing page hosts the tools that the add tiles open; a profile shown elsewhere has none.
        if (context instanceof OnToolSelectListener) {
            onToolSelectListener = (OnToolSelectListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        onToolSelectListener = null;
    }

    private void handleNetworkState() {
        // Example: video LOADED with audio LOADING falls through to the last branch and shows the
        // list; the shimmer appears only while both are LOADING.
        if (videoNetworkState == NetworkCallState.LOADING && audioNetworkState == NetworkCallState.LOADING) {
            onLoading();
        } else if (videoNetworkState == NetworkCallState.LOADED && audioNetworkState == NetworkCallState.LOADED) {
            onSuccess();
        } else {
            onSuccess();
        }
    }

    @Override
    public void onRefresh() {
        // If this runs before the view model exists, it tries to build it. getViewLifecycleOwner
        // throws when no view has been created yet, and that exception is caught and printed.
        if (profileStoryViewModel != null) {
            profileStoryViewModel.refresh();

        } else {
            try {
                setStoriesViewModel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onLoading() {
        mRecyclerView.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
    }

    public void onSuccess() {
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true only when it starts a scroll, so the caller can tell whether the grid was
     * already at the top. It reads the first visible position of the first of the three spans; for
     * an empty grid that position is -1, so the method returns false.
     */
    public boolean scrollToTop() {
        int firstVisibleItem = 0;

        // Passing null makes the layout manager allocate an array with one entry per span.
        int[] firstVisibleItems = null;
        firstVisibleItems = staggeredGridLayoutManager.findFirstVisibleItemPositions(firstVisibleItems);
        if (firstVisibleItems != null && firstVisibleItems.length > 0) {
            firstVisibleItem = firstVisibleItems[0];
        }
        if (firstVisibleItem > 0) {
            scrollStoriesToTop(firstVisibleItem);
            return true;
        } else {
            return false;
        }
    }

    private void scrollStoriesToTop(int position) {
        // Example: from position 40 the grid jumps to 10 and then, after the next layout pass,
        // smooth-scrolls to 0. From position 7 it smooth-scrolls directly. This keeps every smooth
        // scroll to about ten items.
        int fastScrollThreshold = 10;
        if (position > fastScrollThreshold) {
            mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so it acts on a single layout pass only.
                    mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    mRecyclerView.smoothScrollToPosition(0);
                }
            });
            mRecyclerView.scrollToPosition(fastScrollThreshold);
        } else {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }
}
