/*
 * Shows one of two screens, chosen by the "from" intent extra. With "tag", it lists a hashtag's
 * stories in a three-column staggered grid and loads more pages while the user scrolls. Otherwise
 * it hosts a user profile fragment and gives a shared UserProfileViewModel a user id taken from a
 * deep-link URI or from the "user_id" extra. The fields isLoading, paginationEnabled and page are
 * shared by the scroll listener, the swipe refresh and the network callback. initViews must run
 * before populateViews, because populateViews writes to the views it finds.
 */
package xyz.dratenix.whatscut.searchactivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.SplashActivity;
import xyz.dratenix.whatscut.custom.textview.tvBold;
import xyz.dratenix.whatscut.landingpage.LandingPageActivity;
import xyz.dratenix.whatscut.landingpage.OnToolSelectListener;
import xyz.dratenix.whatscut.landingpage.homefragment.homerecycleviewadapter.WallimageVideoAdapter;
import xyz.dratenix.whatscut.landingpage.userprofile.UserProfileFragment;
import xyz.dratenix.whatscut.landingpage.userprofile.viewmodel.UserProfileViewModel;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.searchactivity.hashtag.Tag;
import xyz.dratenix.whatscut.shared.interfaces.OnItemSelectListener;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.models.StoryListResponse;
import xyz.dratenix.whatscut.shared.models.User;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.services.ConnectivityReceiver;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.shared.services.ThemeManager;
import xyz.dratenix.whatscut.storystreampage.StoryStreamingActivity;

public class SearchResultActivity extends AppCompatActivity implements OnToolSelectListener {

    private static String TAG = SearchResultActivity.class.getSimpleName();
    private tvBold mTagNameTextVw;
    private RecyclerView mRecyclerView;
    private List<Story> mPostList;
    private WallimageVideoAdapter mPostsRecyclerViewAdapter;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private SmoothProgressBar mSmoothProgressBar;
    private Button mErrorRefreshBtn;
    private LinearLayout mErrorLayout;
    private Context mContext;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set true before a tag request and reset in both callbacks, so the scroll listener never
     * starts a second page request while one is in flight.
     */
    private boolean isLoading = false;
    /**
     * Turned off when a page comes back empty, which stops further scroll-triggered requests; only
     * a swipe refresh turns it back on.
     */
    private boolean paginationEnabled = true;
    /**
     * An item offset sent to the server, not a page number: with 40 stories loaded, the next
     * request sends 40. A value of 0 marks a first load or refresh, whose result replaces the
     * list.
     */
    private int page = 0;
    private Tag mTag;
    private String mFrom;
    private FragmentManager fragmentManager;
    /**
     * True only when the activity was opened with URI data, which changes what back does.
     */
    private boolean fromNotification;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_search_result);
        mContext = this;
        mFrom = getIntent().getStringExtra("from");


        // The views must be bound first, because populateViews sets the tag text and initAdapter
        // attaches to the RecyclerView.
        initViews();
        populateViews();
        // The retry button reruns the whole setup, so a tag retry builds a fresh list and adapter
        // rather than reusing the old ones.
        mErrorRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                populateViews();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // After the normal back handling, a screen opened from a URI also starts the landing page,
        // so the user lands in the app instead of leaving it.
        super.onBackPressed();
        if (fromNotification) {
            Intent intent = new Intent(this, LandingPageActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void populateViews() {
        if (mFrom != null && mFrom.equalsIgnoreCase("tag")) {
            LogService.getInstance().setScreen("HashtagStorylistPage");
            LogService.logPageVisit("HashtagStorylistPage");
            // Tag mode needs a Tag passed as a serializable "tag" extra; its name is used for the
            // title, the request and the log event.
            mTag = (Tag) getIntent().getSerializableExtra("tag");
            mTagNameTextVw.setText("#" + mTag.getTag_name());

            initAdapter();
            // The error layout is hidden and the progress bar shown before the request, and
            // onSuccess or showError undo this when it finishes.
            onLoading();
            getHashTagPosts();
            logHashTagVisit(mTag);
        } else {
            mSmoothProgressBar.setVisibility(View.GONE);
            LogService.getInstance().setScreen("UserProfile");

            // Profile mode needs a logged-in user; otherwise the task is cleared and the splash
            // screen starts, so back cannot return here.
            if (!SharedPreferenceManager.isLoggedIn(this)) {
                Intent intent = new Intent(this, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                return;
            }


            // Set up UserProfile fragment to show user profile
            Uri data = getIntent().getData();
            // A URI with more than one path segment points at a story, so it is passed on
            // unchanged to StoryStreamingActivity. A single segment such as "@name" stays here as
            // a profile.
            if (data != null && data.getPathSegments().size() > 1) {
                Intent storyIntent = new Intent(this, StoryStreamingActivity.class);
                storyIntent.setData(data); //passing the intent-filter URI
                startActivity(storyIntent);
                finish();
                return;
            }

            UserProfileFragment userProfileFragment = UserProfileFragment.newInstance();
            fragmentManager = getSupportFragmentManager();

            fragmentManager.beginTransaction().add(R.id.fragment_root_layout, userProfileFragment, "profile_fragment")
                    .commit();
            // The model is scoped to this activity, which is how the added fragment and this code
            // share the same instance.
            final UserProfileViewModel mViewModel = ViewModelProviders.of(this).get(UserProfileViewModel.class);

            if (data != null) {
                fromNotification = true;
                String s = data.getLastPathSegment();
                // A last segment starting with '@' is a user name that must first be resolved to
                // an id by the server. For example, "@name" looks up "name". Any other segment is
                // used directly as the user id.
                if (s.charAt(0) == '@') {
                    getUserIdFromName(mViewModel, s.substring(1));
                } else {
                    setUserDetails(mViewModel, s);
                }
            } else {
                fromNotification = false;
                String _id = getIntent().getStringExtra("user_id");
                setUserDetails(mViewModel, _id);
            }

            // Any value emitted on finish closes the activity, whether true or false.
            mViewModel.finish.observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    finish();
                }
            });

        }
    }

    private void setUserDetails(UserProfileViewModel mViewModel, String _id) {
        // Comparing with the stored user id decides whether the own-profile view is shown.
        final boolean isMyProfile = _id.equals(SharedPreferenceManager.getExtraDetails(SearchResultActivity.this, SharedPreferenceManager.KEY_USER_ID));
        mViewModel.isMyProfile.postValue(isMyProfile);
        mViewModel.userId.postValue(_id);
        // The postValue calls update the LiveData asynchronously, while getUserDetails is called
        // right away with the same values passed as arguments.
        mViewModel.getUserDetails(isMyProfile, _id);
        logUserProfileVisit(_id);
    }

    /**
     * Resolves a user name to an id through the API before the profile is loaded. A missing body,
     * or a 200 response flagged as deleted, shows the deleted-user state instead.
     */
    private void getUserIdFromName(final UserProfileViewModel mViewModel, final String s) {
        Call<User> userCall = ApiClient.getInterface().getUserId(s);
        ApiHelper.enqueueWithRetry(userCall, new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (response.body() == null) {
                    setUserDeleted(mViewModel);
                    return;
                }

                if (response.code() == 200) {
                    if (response.body().isIs_user_deleted()) {
                        setUserDeleted(mViewModel);
                        return;
                    }
                    setUserDetails(mViewModel, response.body().getUser_id());
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {

            }
        });
    }

    /**
     * Clears the profile state with an empty id and not-own-profile before the model switches to
     * its deleted-user display.
     */
    private void setUserDeleted(UserProfileViewModel mViewModel) {
        mViewModel.isMyProfile.postValue(false);
        mViewModel.userId.postValue("");
        mViewModel.setUserDeleted();
    }

    private void logHashTagVisit(Tag mTag) {
        Map<String, Object> tagMap = new HashMap<>();
        tagMap.put("tag", mTag.getTag_name());
        LogService.getInstance().logEvent("Hashtag Story List", tagMap);
    }

    /**
     * Records the visit twice: as a page visit built from a JsonObject, and as a "Profile Visit"
     * event carrying the same user id.
     */
    private void logUserProfileVisit(String _id) {
        JsonObject params = new JsonObject();
        params.addProperty("event", "UserProfile");
        params.addProperty("user_id", _id);

        LogService.logPageVisit(params);

        Map<String, Object> params1 = new HashMap<>();
        params1.put("user_id", _id);
        LogService.getInstance().logEvent("Profile Visit", params1);

    }

    /**
     * Requests the next block of tag stories at offset page and updates the list and loading state
     * in the callback. Its result depends on page: 0 replaces the list, any other value appends to
     * it.
     */
    private void getHashTagPosts() {

        if (mTag == null) return;

        final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        isLoading = true;
        Call<StoryListResponse> call = apiInterface.searchTagStories("story", mTag.getTag_name(), page);

        // Retrofit delivers these callbacks on the main thread, so the list, adapter and views can
        // be changed here directly.
        ApiHelper.enqueueWithRetry(call, 0, new Callback<StoryListResponse>() {
            @Override
            public void onResponse(Call<StoryListResponse> call, Response<StoryListResponse> response) {

                isLoading = false;
                if (response.code() == 200) {
                    onSuccess();
                    Log.d(TAG, "onResponse: " + response.body().getPostList().size());
                    // An empty page means the end of the results, so pagination stops and the
                    // current list is kept.
                    if (response.body().getPostList().size() < 1) {
                        paginationEnabled = false;
                    } else {
                        // The first page, also after a swipe refresh, replaces the list.
                        if (page == 0)
                            mPostList.clear();
                        mPostList.addAll(response.body().getPostList());
                        mPostsRecyclerViewAdapter.notifyDataSetChanged();

                    }
                } else
                    showError();
            }

            @Override
            public void onFailure(Call<StoryListResponse> call, Throwable t) {
                isLoading = false;
                showError();
            }
        });
    }

    /**
     * The adapter keeps a reference to mPostList, so adding to or clearing that list and then
     * calling notifyDataSetChanged is what updates the grid.
     */
    private void initAdapter() {
        mPostList = new ArrayList<>();
        mPostsRecyclerViewAdapter = new WallimageVideoAdapter(mContext, mPostList, onItemSelectListener);
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mRecyclerView.setAdapter(mPostsRecyclerViewAdapter);
    }

    OnItemSelectListener onItemSelectListener = new OnItemSelectListener() {
        @Override
        public void onSelect(int position) {
            Intent intent = new Intent(mContext, StoryStreamingActivity.class);
            // The clicked story and the tag name are passed so the story screen knows it was
            // opened from this tag list.
            intent.putExtra("story", (Serializable) mPostList.get(position));
            intent.putExtra("isFromTagList", true);
            intent.putExtra("tag", mTag.getTag_name());
            startActivity(intent);

        }
    };

    private void initViews() {
        mTagNameTextVw = findViewById(R.id.tag_text_view);
        mRecyclerView = findViewById(R.id.homeFragment_recyclerView_wall);
        mErrorRefreshBtn = findViewById(R.id.home_fragment_reload_postlist);
        mSmoothProgressBar = findViewById(R.id.activity_search_result_searchresult_pb);
        mErrorLayout = findViewById(R.id.home_fragment_error_layout);
        swipeRefreshLayout = findViewById(R.id.homefragment_swipe_refreshlyt);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls (dy > 0) can trigger a load.
                if (dy > 0) {
                    int gridChildCount = staggeredGridLayoutManager.getItemCount();
                    int[] firstVisibleItems = null;
                    int[] lastVisibleItems = null;
                    firstVisibleItems = staggeredGridLayoutManager.findFirstVisibleItemPositions(firstVisibleItems);

                    // Only the first column's last fully visible position is checked against the
                    // threshold.
                    lastVisibleItems = staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(lastVisibleItems);

                    Log.d("LOGD", "onScrolled: " + firstVisibleItems[0] + "     " + lastVisibleItems[0]);


                    //pagination
                    if (isLoading) return;

                    // Loads more once that position is within 30 of the end. For example, with 60
                    // items it fires after position 30 is fully visible.
                    if (lastVisibleItems[0] > (gridChildCount - 30) && paginationEnabled) {

                        Log.d(TAG, "onScrolled: pagination ");
                        // The offset becomes the number of stories already loaded, so the server
                        // returns the ones after them.
                        page = mPostList.size();
                        getHashTagPosts();

                    }

                }
            }
        });

        initSwipeRefresh();
    }


    private void initSwipeRefresh() {
        swipeRefreshLayout.setColorScheme(
                android.R.color.holo_blue_dark,
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_green_light);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //make sure there is connectivity
                if (ConnectivityReceiver.isConnected()) {
                    swipeRefreshLayout.setRefreshing(true);
                    // Resetting page to 0 makes the response replace the list. Re-enabling
                    // pagination lets scrolling load further pages again after an earlier empty
                    // page.
                    page = 0;
                    paginationEnabled = true;
                    getHashTagPosts();

                } else swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Ends the loading state after a failed or non-200 tag request.
     */
    private void showError() {

        //pagination failed. Dont show the error
        if (page < 1)
            mErrorLayout.setVisibility(View.VISIBLE);

        swipeRefreshLayout.setRefreshing(false);
        mSmoothProgressBar.setVisibility(View.GONE);
    }

    private void onLoading() {
        mErrorLayout.setVisibility(View.GONE);
        mSmoothProgressBar.setVisibility(View.VISIBLE);

    }

    /**
     * Called on any 200 response, including an empty page, so the spinner and progress bar are
     * always stopped.
     */
    private void onSuccess() {
        mErrorLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        mSmoothProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSelectTool(int mSelectedTool) {

    }
}
