/*
 * Lets the user search challenges by name, with debounced typing and scroll-driven paging. A text
 * change of three or more characters schedules search after a 500 ms pause; search empties the
 * shared list and asks the view model for the first 20 results. The view model's
 * searchChallengeList feeds onChanged, which appends each batch to challengeList, refreshes the
 * adapter and clears isLoading. The scroll listener then requests further batches of 20, starting
 * at the current list size, while enablePagination is set and no load is pending.
 */
package xyz.dratenix.whatscut.landingpage.challengesFragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.challengesFragment.Adapter.SearchChallengeListAdapter;
import xyz.dratenix.whatscut.landingpage.challengesFragment.ViewModel.ChallengesViewModel;
import xyz.dratenix.whatscut.landingpage.challengesFragment.model.ChallengeDetails;
import xyz.dratenix.whatscut.shared.services.ThemeManager;

public class SearchChallengeActivity extends AppCompatActivity {
    
    @BindView(R.id.activity_search_image_close_button)
    ImageView closeButton;
    
    @BindView(R.id.challenge_name_et)
    EditText searchEditText;
    
    @BindView(R.id.search_challenge_recycler_view)
    RecyclerView searchRecyclerView;
    
    @BindView(R.id.no_content_error_tv)
    TextView challengeNotFoundText;
    
    SearchChallengeListAdapter adapter;
    ChallengesViewModel viewModel;
    LinearLayoutManager layoutManager;
    
    private Runnable searchRunnable;
    /**
     * Created with the activity, so posted searches run on that same thread and may touch the
     * views.
     */
    private Handler searchHandler = new Handler();
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    
    private String userSearchString;
    private boolean enablePagination = true;
    boolean isLoading = false;
    /**
     * Holds an offset rather than a page number: it is set to the list size, so after 20 loaded
     * items the next request starts at 20.
     */
    private int page = 0;
    
    private String mSearchQuery;
    private Context mContext;
    
    /**
     * The adapter is given this same list instance, so every clear or addAll here must be followed
     * by notifyDataSetChanged for the screen to match.
     */
    List<ChallengeDetails> challengeList = new ArrayList<>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before inflation so the inflated layout picks it up.
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_search_challenge);
        // Binding needs the views inflated by setContentView just above.
        ButterKnife.bind(this);
        
        mContext = this;
        viewModel = ViewModelProviders.of(this).get(ChallengesViewModel.class);
        closeButton.setOnClickListener(view -> searchEditText.setText(""));
        searchEditText.requestFocus();
        setUpRecyclerView();
        
        if (mSearchQuery != null) {
            searchEditText.setHint(mContext.getString(R.string.search_text));
            searchEditText.setText(mSearchQuery);
        }
        
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
              
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() < 1)
                    closeButton.setVisibility(View.GONE);
                else
                    closeButton.setVisibility(View.VISIBLE);
                
                // One or two characters neither schedule nor cancel a search; only an empty field
                // resets the results.
                if(s.length()>2){
                    checkSearchHandler();
                }else if(s.length()==0){
                    if (searchRunnable != null) {
                        // Cancelling the pending search keeps it from refilling the list after the
                        // field was cleared.
                        searchHandler.removeCallbacks(searchRunnable);
                    }
                    enablePagination = false;
                    challengeList.clear();
                    adapter.notifyDataSetChanged();
                }
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            
            }
        });
        
        observeViewModel();
        setRecyclerViewPagination();
    }
    
    private void setUpRecyclerView() {
        adapter = new SearchChallengeListAdapter(this, challengeList);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        searchRecyclerView.setLayoutManager(layoutManager);
        searchRecyclerView.setAdapter(adapter);
    }
    
    private void observeViewModel() {
        viewModel.searchChallengeList.observe(SearchChallengeActivity.this, new Observer<List<ChallengeDetails>>() {
            @Override
            public void onChanged(List<ChallengeDetails> challengeList) {
                isLoading = false;
                if (challengeList != null && challengeList.size() <= 0) {
                    // An empty later page only ends the paging: "not found" is for a query with no results.
                    challengeNotFoundText.setVisibility(SearchChallengeActivity.this.challengeList.isEmpty() ? View.VISIBLE : View.GONE);
                    enablePagination = false;
                } else {
                    challengeNotFoundText.setVisibility(View.GONE);
                    // A non-empty batch reopens paging, so scrolling can ask for the next offset.
                    enablePagination = true;
                }
                
                // The parameter shadows the field, so the qualified name is needed to append to
                // the list the adapter shows.
                SearchChallengeActivity.this.challengeList.addAll(challengeList);
                adapter.notifyDataSetChanged();
            }
        });
    }
    
    private void setRecyclerViewPagination() {
        searchRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                
                if(!isLoading) {
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    
                    // Loads ahead once the last visible row is within 10 of the end: with 20
                    // items, first visible 5 and 6 visible, 11 >= 10, so offset 20 is requested.
                    if ((visibleItemCount + pastVisiblesItems) >= (totalItemCount - 10) && enablePagination) {
                        page = challengeList.size();
                        // Set before the request so further scroll events send no duplicate
                        // request until onChanged clears the flag.
                        isLoading = true;
                        viewModel.searchChallenge(userSearchString, page,20);
                    }
                }
            }
        });
    }
    
    // Debounces typing: the search runs 500 ms after the last change.
    private void checkSearchHandler() {
        if (searchHandler != null && searchRunnable != null) {
            // Removing the earlier runnable means each keystroke restarts the wait instead of
            // queuing another search.
            searchHandler.removeCallbacks(searchRunnable);
        }
        
        searchRunnable = new Runnable() {
            @Override
            public void run() {
                search();
            }
        };
        searchHandler.postDelayed(searchRunnable, 500);
    }
    
    private void search() {
        userSearchString = searchEditText.getText().toString();
        
        // Strip a leading hashtag sign from the query
        if (userSearchString.length() > 0 && "#".equals("" + userSearchString.charAt(0))) {
            // For example "#dance" is searched as "dance".
            userSearchString = userSearchString.substring(1);
        }
    
        // The trimmed query is kept in userSearchString so later page requests from the scroll
        // listener repeat it; the list is emptied so the first batch's append starts from zero.
        isLoading = true;
        challengeList.clear();
        viewModel.searchChallenge(userSearchString, 0,20);
    }
}
