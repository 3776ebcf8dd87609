/*
 * Builds the downloads screen as a two-page ViewPager with matching tabs: page 0 is the downloaded
 * videos and page 1 the processed videos, with both labels read from string resources. The adapter
 * uses the single-argument FragmentPagerAdapter constructor, which keeps the user-visible-hint
 * behaviour the fragments rely on to know when they are shown. The back icon in the layout only
 * finishes the activity.
 */
package xyz.dratenix.whatscut.downloadpageactvity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.downloadpageactvity.downloadvideofragment.DownloadedVideoFragment;
import xyz.dratenix.whatscut.downloadpageactvity.processedvideofragment.ProcessedVideoFragment;
import xyz.dratenix.whatscut.shared.services.ThemeManager;

/**
 * The downloads page: the downloaded and the processed videos, one tab each. The pager tells each
 * fragment when it becomes visible, and that is when the fragment reads its folder.
 */
public class DownloadPageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout inflates with it; views inflated
        // before this call would keep the default theme.
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_download_page);

        ViewPager viewPager = findViewById(R.id.activity_download_page_view_pager);
        // This array gives both the page count and the tab labels, so adding a page needs a title
        // here and a branch in getItem.
        final String[] titles = {getString(R.string.downloaded_videos_text), getString(R.string.processed_videos_text)};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Every position other than 0 maps to the processed list; with two titles that is
                // only position 1.
                return position == 0 ? new DownloadedVideoFragment() : new ProcessedVideoFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        TabLayout tabLayout = findViewById(R.id.activity_download_page_tab_layout);
        // The tabs are built from getPageTitle, and tab taps and swipes stay in step.
        tabLayout.setupWithViewPager(viewPager);
        findViewById(R.id.activity_download_page_image_view_back).setOnClickListener(v -> finish());
    }
}
