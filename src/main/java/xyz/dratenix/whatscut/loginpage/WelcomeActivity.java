/*
 * Shows three welcome fragments in a ViewPager. The adapter builds a fresh fragment for each
 * position it is asked for, and position 2 or above gives the third. The next button advances one
 * page at a time and finishes on the last page.
 */
package xyz.dratenix.whatscut.loginpage;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.loginpage.fragments.WelcomeFragment1;
import xyz.dratenix.whatscut.loginpage.fragments.WelcomeFragment2;
import xyz.dratenix.whatscut.loginpage.fragments.WelcomeFragment3;
import xyz.dratenix.whatscut.shared.services.ThemeManager;

/**
 * The welcome pages that LoginActivity shows once through WelcomeHelper. "Next" turns the page and
 * closes the screen after the last one, back to the login screen.
 */
public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_welcome);

        ViewPager viewPager = findViewById(R.id.welcome_view_pager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed
        // state. Neighbouring pages kept by the pager stop at started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when it holds no fragment for that
                // position, so these new instances are not rebuilt on every swipe.
                return position == 0 ? new WelcomeFragment1() : position == 1 ? new WelcomeFragment2() : new WelcomeFragment3();
            }

            @Override
            public int getCount() {
                return 3;
            }
        });

        TextView nextButton = findViewById(R.id.welcome_next_button);
        nextButton.setOnClickListener(v -> {
            // Index 2 is the last of the 3 pages counted by getCount. From 0 or 1 the button moves
            // one page on, and from 2 it closes.
            if (viewPager.getCurrentItem() < 2) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            } else {
                finish();
            }
        });
    }
}
