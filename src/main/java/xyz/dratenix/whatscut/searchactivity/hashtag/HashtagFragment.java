/*
 * Shows a vertical list of hashtags that starts from search history stored in a Room database and
 * is replaced by server search results. onCreateView opens the database, copies saved tags into
 * tagList and binds the adapter; the host then drives searches through searchTag(), and
 * getHashtagListFromRoom() switches back to history. A search clears the list, sets page to 0 and
 * starts a request; a scroll listener fetches further pages while enablePagination stays true, and
 * isLoading keeps it from starting a second page request. Replies whose keyword no longer matches
 * searchKeyword are ignored. The host gets onFragmnetReady() on each resume, and the database is
 * closed in onDestroy.
 */
package xyz.dratenix.whatscut.searchactivity.hashtag;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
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
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.searchactivity.hashtag.adapter.HashTagAdapter;

public class HashtagFragment extends Fragment {


    private final static String TAG = HashtagFragment.class.getSimpleName();

    /*
     * Context
     * */
    private Context mContext;


    /*
     * Widget
     * */
    private RecyclerView mRecyclerView;
    private tvSemiBold mErrorMessageTextViewSemiBold;
    private CircularProgressBar mCircularProgressBar;
    private ImageView mErrorImageView;


    /*
     * Adapter
     * */
    private HashTagAdapter mHashTagAdapter;


    /*
     * Layout Manager
     * */
    private LinearLayoutManager mVerticalLayoutManager;


    /*
     * List
     * */
    private List<Tag> tagList;


    /*
     * Network Calls
     * */
    private Call<TagSearchResponse> tagSearchResponseCall;


    /*
     * Pagination Global Variable
     * */
    private boolean isLoading = false;
    /**
     * Scratch values for the scroll listener, refreshed on each scroll while no page is loading.
     */
    private int pastVisiblesItems, visibleItemCount, totalItemCount;


    /*
     * Global Variable
     * */
    public String searchKeyword = "";
    /**
     * Offset sent as the page argument: 0 for a new search, then the number of tags already shown.
     */
    private int page = 0;
    /**
     * True from searchTag() until a page comes back empty or history is shown again; the scroll
     * listener loads more only while it is set.
     */
    private boolean enablePagination = false;
    private DatabaseInterfaceHastags databaseInterfaceHastags;
    private List<Tag> mHistoryTagList;


    /*
     * Interface*/
    private HashTagFragmentInterface mListener;

    /**
     * Both lists exist from construction, so onCreateView can fill tagList and pass it to the
     * adapter.
     */
    public HashtagFragment() {
        tagList = new ArrayList<>();
        mHistoryTagList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_hashtag, container, false);


        //Init Context
        mContext = getActivity();

        //Init Widget
        initWidget(view);


        // Built once per fragment instance and closed in onDestroy. Main-thread queries are
        // allowed because the DAO is called directly on the UI thread here, and a schema version
        // change without a migration drops and recreates the table, losing the history.
        if (databaseInterfaceHastags == null)
            databaseInterfaceHastags = Room.databaseBuilder(mContext, DatabaseInterfaceHastags.class, "history_db_tags")
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();


        // Saved tags fill the list before any search; with no history the recycler view keeps the
        // visibility set by the layout.
        mHistoryTagList = databaseInterfaceHastags.TagTable().getAllTagHistory();
        if (mHistoryTagList.size() > 0) {
            tagList.addAll(mHistoryTagList);
            mRecyclerView.setVisibility(View.VISIBLE);
        }


        //Init adapter
        mHashTagAdapter = new HashTagAdapter(mContext, tagList, databaseInterfaceHastags);

        //init Layout Manager
        mVerticalLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        //Set LayoutManager
        mRecyclerView.setLayoutManager(mVerticalLayoutManager);

        //Set Adapter
        mRecyclerView.setAdapter(mHashTagAdapter);


        return view;
    }


    /**
     * Replaces the list with saved history and turns pagination off, so scrolling does not request
     * more search pages; any database exception is printed and otherwise ignored.
     */
    public void getHashtagListFromRoom() {
        tagList.clear();
        enablePagination = false;
        try {
            mHistoryTagList = databaseInterfaceHastags.TagTable().getAllTagHistory();
            if (mHistoryTagList.size() > 0) {
                tagList.addAll(mHistoryTagList);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            mHashTagAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void initWidget(View view) {
        mRecyclerView = view.findViewById(R.id.fragment_hashtag_recycler_view_hashtag_list);
        mErrorMessageTextViewSemiBold = view.findViewById(R.id.layout_error_page_text_view_semibold_message);
        mErrorImageView = view.findViewById(R.id.layout_error_page_image_view_retry);
        mCircularProgressBar = view.findViewById(R.id.layout_loading_page_circular_progress_bar);
        // The listener is attached before onCreateView sets the layout manager; it reads
        // mVerticalLayoutManager only once scrolling happens.
        setRecyclerViewPagination();
    }

    private void setRecyclerViewPagination() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!isLoading) { //if isLoading false we will load data
                    pastVisiblesItems = mVerticalLayoutManager.findFirstVisibleItemPosition();
                    visibleItemCount = mVerticalLayoutManager.getChildCount();
                    totalItemCount = mVerticalLayoutManager.getItemCount();

                    // Fires when the last visible item is within 10 of the end. Example: 30 tags,
                    // first visible position 12 and 8 views on screen give 20 >= 20, so the next
                    // page starts at offset 30.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount - 10) { //here we add margin from last position of recyclerview

                        // Needs at least 20 tags loaded and a last page that was not empty; the
                        // next request starts at the current count.
                        if (tagList.size() > 19 && enablePagination) {
                            Log.d("logd", "onScrolled: pagination");
                            page = tagList.size();
                            searchHashTags(searchKeyword);
                        }

                    }

                }
            }
        });
    }

    private void searchHashTags(String searchKeyword) {

        // Kept in a field so a later searchTag() can cancel it. No page is asked for while one
        // is on its way.
        isLoading = true;
        tagSearchResponseCall = ApiClient.getClient()
                .create(ApiInterface.class)
                .searchTag("tag", searchKeyword, page);

        ApiHelper.enqueueWithRetry(tagSearchResponseCall, new Callback<TagSearchResponse>() {
            @Override
            public void onResponse(Call<TagSearchResponse> call, Response<TagSearchResponse> response) {
                // isLoading is cleared before the keyword check, so a stale reply still lets later
                // pages load.
                isLoading = false;
                // The parameter shadows the field, so the request's keyword is compared with the
                // current one. Example: a reply for "ca" arriving after searchTag("cat") is
                // dropped and leaves the list alone.
                if (!searchKeyword.equals(HashtagFragment.this.searchKeyword)) {
                    return;
                }
                if (response.code() == 200) {
                    Log.d("logd", "onResponse: " + (response.body().getTaglist() != null ? response.body().getTaglist().size() : 0));
                    // A non-empty page is appended after the tags already shown, and the next
                    // page's offset becomes the new list size.
                    if (response.body().getTaglist() != null && response.body().getTaglist().size() >= 1) {
                        tagList.addAll(response.body().getTaglist());
                        mHashTagAdapter.notifyDataSetChanged();
                        onSuccess();


                    } else {
                        // An empty page ends pagination for this keyword; the no-result message
                        // appears only if nothing at all was loaded.
                        enablePagination = false;
                        if (tagList.size() < 1)
                            showError(mContext.getString(R.string.no_search_result_found_text));

                    }


                } else {
                    // Any other status code shows the retry message, even when earlier pages are
                    // on screen.
                    showError(mContext.getString(R.string.something_went_wrong_please_retry));
                }
            }

            @Override
            public void onFailure(Call<TagSearchResponse> call, Throwable t) {
                // A cancelled call, like those cancelled by searchTag(), or a call for an old
                // keyword fails without a message.
                isLoading = false;
                if (!call.isCanceled() && searchKeyword.equals(HashtagFragment.this.searchKeyword))
                    showError(mContext.getString(R.string.something_went_wrong_please_retry));
            }
        });


    }


    /**
     * Each of the three state methods shows one of list, progress bar or message and hides the
     * rest; the error image stays hidden in all of them.
     */
    public void showLoading() {
        mCircularProgressBar.setVisibility(View.VISIBLE);
        mErrorImageView.setVisibility(View.GONE);
        mErrorMessageTextViewSemiBold.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
    }

    public void showError(String message) {
        mErrorImageView.setVisibility(View.GONE);
        mErrorMessageTextViewSemiBold.setVisibility(View.VISIBLE);
        mErrorMessageTextViewSemiBold.setText(message);
        mCircularProgressBar.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
    }

    public void onSuccess() {
        mCircularProgressBar.setVisibility(View.GONE);
        mErrorImageView.setVisibility(View.GONE);
        mErrorMessageTextViewSemiBold.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }


    public void searchTag(String searchKeyword) {
        Log.d("logd", "searchTag: " + searchKeyword);
        // Only a call that has already started is cancelled; its onFailure then sees isCanceled()
        // and shows no error.
        if (tagSearchResponseCall != null && tagSearchResponseCall.isExecuted()) {
            Log.d(TAG, "searchUser: " + tagSearchResponseCall.request().url());
            tagSearchResponseCall.cancel();
        }

        // The field is set before the request, so the reply's keyword check compares against this
        // search.
        this.searchKeyword = searchKeyword;
        this.page = 0;
        showLoading();
        searchHashTags(searchKeyword);

        // The list is cleared after the request starts; replies only append in their callback, so
        // this must run before that callback does.
        if (tagList != null)
            tagList.clear();
        // Pagination is switched on last; an empty first reply sets it back to false.
        this.enablePagination = true;

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The listener stays null when the host does not implement the interface.
        if (context instanceof HashTagFragmentInterface)
            mListener = (HashTagFragmentInterface) context;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first.
        mListener.onFragmnetReady();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the database built in onCreateView and drops the reference to it.
        if (databaseInterfaceHastags != null) {
            databaseInterfaceHastags.close();
            databaseInterfaceHastags = null;
        }
    }




    /*
    * Interface Implementation
    * */
    public interface HashTagFragmentInterface {
        void onFragmnetReady();

    }


}
