/*
 * A text watcher reschedules one shared Runnable on a Handler, and a page listener calls search at
 * once. search reads the trimmed text and sends it to the fragment of the current page. Both
 * fragments are created with the activity and handed to the pager by the adapter, and the activity
 * calls their methods and reads their searchKeyword directly. The two ready callbacks run the tag
 * search or the user search for the text typed so far.
 */
package xyz.dratenix.whatscut.searchactivity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.searchactivity.hashtag.HashtagFragment;
import xyz.dratenix.whatscut.searchactivity.user.UserFragment;
import xyz.dratenix.whatscut.shared.services.ThemeManager;

/**
 * Searches hashtags and users as the user types. The shown tab searches 300 ms after the last
 * change; an empty field shows that tab's search history.
 */
public class SearchActivity extends AppCompatActivity implements HashtagFragment.HashTagFragmentInterface,
        UserFragment.UserFragmentInterface {

    private EditText searchEditText;
    private ViewPager viewPager;
    private HashtagFragment hashtagFragment = new HashtagFragment();
    private UserFragment userFragment = new UserFragment();
    private Handler searchHandler = new Handler();
    /**
     * A single Runnable instance is kept, so that removeCallbacks can cancel the pending search it
     * posted.
     */
    private Runnable searchRunnable = this::search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView, so the inflated layout uses it.
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_search);
        searchEditText = findViewById(R.id.activity_search_edit_text);
        viewPager = findViewById(R.id.activity_search_view_pager);
        viewPager.setAdapter(new SearchViewPagerAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.activity_search_tab_layout)).setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A tab change searches at once, with no delay, so the new page matches the
                // current text.
                search();
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                searchHandler.removeCallbacks(searchRunnable);
                // Typing a, b and c in quick succession cancels the first two posts; only one
                // search runs, 300 ms after c.
                searchHandler.postDelayed(searchRunnable, 300);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        findViewById(R.id.activity_search_back_button).setOnClickListener(view -> onBackPressed());
    }

    private String getKeyword() {
        // The text is trimmed, so spaces alone count as empty and show history, and "cat " with a
        // trailing space matches cat.
        return searchEditText.getText().toString().trim();
    }

    private void search() {
        if (viewPager.getCurrentItem() == 0)
            searchTags(getKeyword());
        else
            searchUsers(getKeyword());
    }

    private void searchTags(String keyword) {
        if (keyword.isEmpty()) {
            // Clearing the stored keyword lets the same word search again. Without it, typing cat,
            // clearing the field and typing cat again would be skipped by the check below.
            hashtagFragment.searchKeyword = "";
            hashtagFragment.getHashtagListFromRoom();
        } else if (!keyword.equals(hashtagFragment.searchKeyword)) {
            hashtagFragment.searchTag(keyword);
        }
    }

    private void searchUsers(String keyword) {
        if (keyword.isEmpty())
            userFragment.getUserListDataFromRoom();
        else if (!keyword.equals(userFragment.searchKeyword))
            userFragment.searchUser(keyword);
    }

    @Override
    public void onFragmnetReady() {
        searchTags(getKeyword());
    }

    @Override
    public void onFragmentReady() {
        searchUsers(getKeyword());
    }

    private class SearchViewPagerAdapter extends FragmentPagerAdapter {
        SearchViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? hashtagFragment : userFragment;
        }

        @Override
        public int getCount() {
            // There are two pages: position 0 is hashtags and any other position is users, and
            // both search and getPageTitle rely on this.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(position == 0 ? R.string.hashtags_text : R.string.users_text);
        }
    }
}
