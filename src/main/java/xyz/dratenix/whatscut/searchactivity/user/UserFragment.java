/*
 * Shows user search results and, when no search is active, the locally stored user search history,
 * both in one RecyclerView. onCreateView inflates the layout, binds the loading, error and list
 * views, installs the pagination scroll listener, opens a Room AppDatabase and fills the list from
 * saved history. searchUser cancels any running request, clears the list and fetches the first
 * page; the scroll listener asks for further pages using the current list size as the offset. Each
 * response is checked against searchKeyword, the shared field that also decides whether paging may
 * happen, and getUserListDataFromRoom clears it to switch back to history.
 */
package xyz.dratenix.whatscut.searchactivity.user;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.custom.textview.tvSemiBold;
import xyz.dratenix.whatscut.database.AppDatabase;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.searchactivity.searchinterfaces.UserSearchHistoryDao;
import xyz.dratenix.whatscut.searchactivity.user.adapter.UserActivityAdapter;
import xyz.dratenix.whatscut.shared.models.User;
import xyz.dratenix.whatscut.shared.models.UserHistoryEntity;

/**
 * The hosting activity is expected to implement UserFragmentInterface; it is told in onResume that
 * the fragment is ready for calls such as searchUser.
 */
public class UserFragment extends Fragment {

    private static final String TAG = UserFragment.class.getSimpleName();
    /**
     * Empty means the history list is shown; a non-empty value is the active search and is what
     * late responses are compared with.
     */
    public String searchKeyword = "";
    private Context mContext;
    /**
     * Kept so that a new search can cancel the previous request.
     */
    private Call<UserSearchResponse> userSearchResponseCall;

    //views
    private RecyclerView mRecyclerView;
    private UserActivityAdapter mUserActivityAdapter;
    private LinearLayoutManager mVerticalLayoutManager;
    private CircularProgressBar mCircularProgressBar;
    private ImageView mErrorImageView;
    private tvSemiBold mErrorMessageTextViewSemiBold;

    //var
    private boolean isLoading = false;
    /**
     * Set true when a search starts or a page returns users, false when a page comes back empty,
     * so scrolling stops asking once the server has no more results.
     */
    private boolean enablePagination = false;
    private int pastVisiblesItems, visibleItemCount, totalItemCount;

    /**
     * mUserList is the list handed to the adapter; it is cleared and refilled in place, never
     * reassigned, so notifyDataSetChanged reflects every change.
     */
    private List<UserHistoryEntity> mHistoryList = new ArrayList<>();
    private List<User> mUserList = new ArrayList<>();

    //navigation
    private UserFragmentInterface mListener;

    //room
    private UserSearchHistoryDao userSearchHistoryDao;
    private AppDatabase mAppDatabase;

    public UserFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user, container, false);

        // The hosting activity serves as context for the database, adapter, layout manager and
        // error strings.
        mContext = getActivity();

        initWidget(view);

        //database specific
        if (userSearchHistoryDao == null) {
            // Built only when this fragment has no DAO yet; the database is named after the table,
            // main-thread queries are allowed because getAllHistory runs synchronously here, and a
            // version change without a migration wipes the stored history.
            mAppDatabase = Room.databaseBuilder(mContext, AppDatabase.class, "history_db_users")
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
            userSearchHistoryDao = mAppDatabase.userSearchHistoryDao();
        }

        // History rows are converted to User objects so history and search results share one list
        // and one adapter.
        mHistoryList = userSearchHistoryDao.getAllHistory();
        Log.e("mHist: ", "" + mHistoryList.size());
        if (mHistoryList.size() > 0) {
            mUserList.addAll(UserHistoryEntity.getUserList(mHistoryList));
            mRecyclerView.setVisibility(View.VISIBLE);
        }

        mUserActivityAdapter = new UserActivityAdapter(mContext, mUserList, userSearchHistoryDao);

        mVerticalLayoutManager
                = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mVerticalLayoutManager);
        mRecyclerView.setAdapter(mUserActivityAdapter);

        return view;
    }

    /**
     * Switches the list back to saved history; clearing searchKeyword first makes any pending
     * search response fail the keyword check and be dropped.
     */
    public void getUserListDataFromRoom() {
        if (mUserList != null) {
            searchKeyword = "";
            mUserList.clear();
            mHistoryList = userSearchHistoryDao.getAllHistory();
            Log.e("mHist: ", "" + mHistoryList.size());
            // With no history the recycler keeps whatever visibility it had, for example hidden
            // after an error screen.
            if (mHistoryList.size() > 0) {
                mUserList.addAll(UserHistoryEntity.getUserList(mHistoryList));
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            mUserActivityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * isLoading stays true until the request ends, and while it is set the scroll
     * listener requests nothing.
     */
    private void getUserSearchResult(String keyword, int page) {
        isLoading = true;
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The page argument is the offset sent to the API: 0 for a new search, otherwise the
        // number of users already loaded, e.g. 30 once 30 users are shown.
        userSearchResponseCall = apiService.searchUser("user", keyword, page);
        ApiHelper.enqueueWithRetry(userSearchResponseCall, new Callback<UserSearchResponse>() {
            @Override
            public void onResponse(Call<UserSearchResponse> call, Response<UserSearchResponse> response) {
                // keyword is this request's own argument; if the user searched again or went back
                // to history since, the two differ and the response is ignored, so a reply for
                // "ab" arriving after a search for "abc" is dropped.
                if (!keyword.equals(searchKeyword)) {
                    return;
                }
                // Only status 200 counts as success; any other code goes to the error path, which
                // shows a message only when nothing is listed yet, so a failed later page keeps
                // the loaded results.
                if (response.code() == 200) {
                    // A missing or empty list ends paging; the no-result message appears only if
                    // no users were loaded before.
                    if (response.body().getUserList() == null || response.body().getUserList().size() < 1) {
                        // no result found
                        enablePagination = false;
                        if (mUserList.size() < 1) {
                            showError(mContext.getString(R.string.no_search_result_found_text));
                        }
                    } else {
                        enablePagination = true;
                        Log.d("logd", "onResponse: " + response.body().getUserList().size());
                        // Page 0 replaces the list instead of appending to it.
                        if (page == 0) {
                            //means 1st time call
                            mUserList.clear();
                        }
                        mUserList.addAll(response.body().getUserList());
                        mUserActivityAdapter.notifyDataSetChanged();
                        Log.d("logd", "onResponse: " + mUserList.size());
                        // onSuccess clears isLoading, which lets the scroll listener request the
                        // next page.
                        onSuccess();
                    }
                } else {
                    isLoading = false;
                    if (mUserList.size() < 1) {
                        showError(mContext.getString(R.string.something_went_wrong_please_retry));
                    }
                }
            }

            @Override
            public void onFailure(Call<UserSearchResponse> call, Throwable throwable) {
                Log.d(TAG, "onFailure: " + call.request().url() + "  " + call.isCanceled());
                // Stale failures, such as the one from a request cancelled by searchUser, return
                // before touching isLoading or the views.
                if (!keyword.equals(searchKeyword)) {
                    return;
                }
                isLoading = false;
                if (mUserList.size() < 1) {
                    showError(mContext.getString(R.string.something_went_wrong_please_retry));
                }
            }
        });
    }

    private void setRecyclerViewPagination() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!isLoading) {
                    pastVisiblesItems = mVerticalLayoutManager.findFirstVisibleItemPosition();
                    visibleItemCount = mVerticalLayoutManager.getChildCount();
                    totalItemCount = mVerticalLayoutManager.getItemCount();
                    // Loads more when the last visible row is within 10 of the end: with 30 items,
                    // first visible 15 and 6 on screen, 21 >= 20 triggers a request at offset 30.
                    if ((visibleItemCount + pastVisiblesItems) >= (totalItemCount - 10) && enablePagination) {
                        Log.d("logd", "onScrolled: pagination");
                        // With an empty keyword the list is showing history, which is never paged.
                        if (!searchKeyword.equalsIgnoreCase("")) {
                            getUserSearchResult(searchKeyword, mUserList.size());
                        }
                    }
                }
            }
        });
    }

    private void initWidget(View view) {
        mRecyclerView = view.findViewById(R.id.fragment_user_recycler_view_user_list);

        mErrorMessageTextViewSemiBold =
                view.findViewById(R.id.layout_error_page_text_view_semibold_message);

        mErrorImageView = view.findViewById(R.id.layout_error_page_image_view_retry);
        mCircularProgressBar = view.findViewById(R.id.layout_loading_page_circular_progress_bar);

        // The listener is attached once per inflated view, right after the RecyclerView is found.
        setRecyclerViewPagination();
    }

    public void showLoading() {
        // Does nothing while views are unbound, e.g. if searchUser is called before onCreateView.
        if (viewIsNoNull()) {
            mCircularProgressBar.setVisibility(View.VISIBLE);
            mErrorImageView.setVisibility(View.GONE);
            mErrorMessageTextViewSemiBold.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    public void showError(String message) {
        // isLoading is cleared even when views are unbound, so paging is not left blocked.
        isLoading = false;
        if (viewIsNoNull()) {
            mErrorImageView.setVisibility(View.GONE);
            mErrorMessageTextViewSemiBold.setVisibility(View.VISIBLE);
            mErrorMessageTextViewSemiBold.setText(message);

            mCircularProgressBar.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    public void onSuccess() {
        isLoading = false;
        if (viewIsNoNull()) {
            mCircularProgressBar.setVisibility(View.GONE);
            mErrorImageView.setVisibility(View.GONE);
            mErrorMessageTextViewSemiBold.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only when all four views are bound; the show methods change nothing otherwise.
     */
    private boolean viewIsNoNull() {
        return mCircularProgressBar != null && mErrorImageView != null &&
                mErrorMessageTextViewSemiBold != null && mRecyclerView != null;
    }

    public void searchUser(String searchKeyword) {
        //enable pagination here to load more user queried result when scroll happens
        if (userSearchResponseCall != null && userSearchResponseCall.isExecuted()) {
            Log.d(TAG, "searchUser: " + userSearchResponseCall.request().url());
            userSearchResponseCall.cancel();
        }
        this.searchKeyword = searchKeyword;
        showLoading();
        // Paging is switched on and the list cleared before page 0 is requested, so the first
        // response fills an empty list.
        enablePagination = true;

        mUserList.clear();
        getUserSearchResult(searchKeyword, 0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof UserFragmentInterface) {
            mListener = (UserFragmentInterface) context;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the database opened in onCreateView; null when this fragment never built one.
        if (mAppDatabase != null) {
            mAppDatabase.close();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requires the host to implement UserFragmentInterface, since mListener is assigned in
        // onAttach only when it does.
        mListener.onFragmentReady();
    }

    public interface UserFragmentInterface {
        void onFragmentReady();
    }

}
