/*
 * Runs a music search over two pages, a cloud search fragment at index 0 and a local one at index
 * 1, shown in a ViewPager linked to a TabLayout. Text typed in the search box goes to whichever
 * page is current, 300 ms after the last change, or at once on the keyboard search action or the
 * cancel button. Switching tabs re-sends the last query to the newly selected page. When a
 * fragment reports a picked track through onMusicItemClicked, the activity returns the track's
 * path, URL and name as its result and closes.
 */
package xyz.dratenix.whatscut.MusicPicker.Search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import xyz.dratenix.whatscut.MusicPicker.MusicPickerViewModel;
import xyz.dratenix.whatscut.MusicPicker.OnMusicClickListener;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.services.ThemeManager;

/**
 * Search Activity Class for the search view
 */
public class MusicSearchActivity extends AppCompatActivity implements OnMusicClickListener {

    @BindView(R.id.activity_search_EditText_Regular_search)
    EditText searchEditText;
    @BindView(R.id.iv_search_back_icon)
    ImageView backButton;
    @BindView(R.id.search_layout_cancel_button_tv)
    TextView cancelButton;
    @BindView(R.id.music_picker_search_view_pager)
    ViewPager viewPager;
    @BindView(R.id.music_picker_search_tab_layout)
    TabLayout tabLayout;
    private Context mContext;
    /**
     * Created in onCreate but replaced by the instances found in instantiateItem, so searches
     * reach the fragments actually shown.
     */
    private SearchCloudAudioFragment searchCloudAudioFragment;
    private SearchLocalAudioFragment searchLocalAudioFragment;
    private MusicPickerSearchViewPagerAdapter viewPagerAdapter;
    private Handler searchHandler = new Handler();
    private Runnable searchRunnable;
    /**
     * onCreate sets the hint and prefills the box with this only when it is non-null.
     */
    private String searchQuery;
    /**
     * Last text sent to a page by search(); the tab listener re-sends it when the user switches
     * pages.
     */
    String userSearchString;
    MusicPickerViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout uses it.
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_search_music);
        // Binding must come before any use of the annotated view fields below.
        ButterKnife.bind(this);
        mContext = this;
        searchCloudAudioFragment = new SearchCloudAudioFragment();
        searchLocalAudioFragment = new SearchLocalAudioFragment();
        FragmentManager fm = getSupportFragmentManager();
        viewPagerAdapter = new MusicPickerSearchViewPagerAdapter(fm);
        viewPager.setAdapter(viewPagerAdapter);
        // Tabs are linked to the pager before they are created in initTabIcons.
        initTabLayout();
        initTabIcons();
        searchEditText.requestFocus();
        if (searchQuery != null) {
            searchEditText.setHint(mContext.getString(R.string.search_text));
            searchEditText.setText(searchQuery);
        }
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                // The length check holds for any text, so every change, including clearing the
                // field, schedules a debounced search.
                if (searchEditText.getText().toString().length() >= 0) {
                    checkSearchHandler();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The keyboard search action runs the search at once, skipping the debounce, and
                // reports the event as handled; other actions return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text = searchEditText.getText().toString();
                    if ((text != null && text.length() >= 0)) {
                        search();
                    } else {
                        Toast.makeText(mContext, getResources().getString(R.string.input_text), Toast.LENGTH_SHORT).show();
                    }
                    handled = true;
                }
                return handled;
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MusicSearchActivity.super.onBackPressed();
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The listener added in initTabLayout moves the pager; this one then re-runs a
                // non-empty last query on the page for the chosen tab.
                if (userSearchString != null && userSearchString.length() > 0) {
                    switch (tab.getPosition()) {
                        case 0:
                            searchCloudAudioFragment.search(userSearchString);
                            break;
                        case 1:
                            searchLocalAudioFragment.search(userSearchString);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text also fires the text watcher, so besides this immediate empty
                // search another one runs 300 ms later.
                searchEditText.setText("");
                search();
            }
        });
        // setOnClickListener replaces the listener set above, so this one decides what the back
        // button does.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public void initTabLayout() {
        // Pager swipes select the matching tab, and tab taps move the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

    }

    public void initTabIcons() {
        // Tab 0 is the discover page and tab 1 the local music page, matching getItem.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.disocover)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.my_music)));
        // The tab indicator is removed. Custom text views stand in, and the first one is activated
        // to mark the page shown at start.
        tabLayout.setSelectedTabIndicator(null);

        TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_text_view, null);
        textView.setText(getResources().getString(R.string.disocover));
        textView.setActivated(true);
        tabLayout.getTabAt(0).setCustomView(textView);
        textView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_text_view, null);
        textView.setText(getResources().getString(R.string.my_music));
        tabLayout.getTabAt(1).setCustomView(textView);
    }

    // Debounces typing: the search runs 300 ms after the last change
    private void checkSearchHandler() {
        // Removing the pending run first means only the last change within 300 ms fires. Typing at
        // 0 ms and again at 200 ms runs one search at 500 ms with the later text.
        if (searchHandler != null && searchRunnable != null)
            searchHandler.removeCallbacks(searchRunnable);
        searchRunnable = new Runnable() {
            @Override
            public void run() {
                search();
            }
        };
        searchHandler.postDelayed(searchRunnable, 300);
    }

    private void search() {
        userSearchString = searchEditText.getText().toString();
        // Only the page currently shown receives the query.
        if (viewPager.getCurrentItem() == 0) {
            searchCloudAudioFragment.search(userSearchString);
        } else if (viewPager.getCurrentItem() == 1) {
            searchLocalAudioFragment.search(userSearchString);
        }
    }

    public class MusicPickerSearchViewPagerAdapter extends FragmentPagerAdapter {
        MusicPickerSearchViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);

        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return searchCloudAudioFragment;
                case 1:
                    return searchLocalAudioFragment;
                default:
                    // getCount is 2, so only positions 0 and 1 are requested.
                    return null;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the FragmentManager can return an existing fragment instead of
            // calling getItem, so the fields are pointed at whatever instance is actually
            // attached.
            Object item = super.instantiateItem(container, position);
            if (position == 0 && item instanceof SearchCloudAudioFragment) {
                searchCloudAudioFragment = (SearchCloudAudioFragment) item;
            } else if (position == 1 && item instanceof SearchLocalAudioFragment) {
                searchLocalAudioFragment = (SearchLocalAudioFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    public void onMusicItemClicked(String filePath, String fileUrl, String audioName) {
        // The track URL goes under the "fileName" key and the local path under "filePath"; the
        // caller receives them with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("fileName", fileUrl);
        intent.putExtra("filePath", filePath);
        intent.putExtra("audioName", audioName);
        setResult(RESULT_OK, intent);
        finish();
    }

}
