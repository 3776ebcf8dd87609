/*
 * Explore banner carousel. Once a view model is set, each emitted banner list rebuilds the
 * ViewPager adapter and its tab indicator, then shows the root layout. A Timer fires every three
 * seconds on a background thread and posts a Runnable to a Handler. The Runnable advances the
 * pager and wraps to the first page after the last one. The timer runs only while the view is
 * attached to a window: it is stopped on detach, and restarted on attach if a Runnable has already
 * been built.
 */
package xyz.dratenix.whatscut.landingpage.searchfragment.utils;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.OnToolSelectListener;
import xyz.dratenix.whatscut.landingpage.searchfragment.ExplorePageViewModel;
import xyz.dratenix.whatscut.shared.models.Banner;
import xyz.dratenix.whatscut.tools.BannerAdapter;

public class BannerView extends ConstraintLayout {
    private final static String TAG = BannerView.class.getSimpleName();
    private ExplorePageViewModel explorePageViewModel;

    private ConstraintLayout rootLayout;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Context mContext;

    /**
     * Index of the next page to show. Both the auto-advance Runnable and the page-change listener
     * write to it.
     */
    private int currentPage = 0;

    private Timer swipeTimer;
    private Handler swipeHandler;
    /**
     * Held as fields so that stopSwipeTimer can remove a queued post, and so that
     * onAttachedToWindow can restart the same Runnable.
     */
    private Runnable swipeUpdate;

    public BannerView(Context context) {
        super(context);

        inflate(context, R.layout.layout_explore_banner_view,this);
        viewPager = findViewById(R.id.explore_banner_viewpager);
        tabLayout = findViewById(R.id.banner_page_indicator);
        rootLayout = findViewById(R.id.banner_view_root_layout);

        this.mContext = context;
    }

    public void setViewModel(ExplorePageViewModel explorePageViewModel) {
        this.explorePageViewModel = explorePageViewModel;

        // The context must be a LifecycleOwner for this cast, so the observer is tied to that
        // owner's lifecycle.
        this.explorePageViewModel.bannerList.observe((LifecycleOwner)mContext, list -> {
            setUpBannerViewPager(list);
            rootLayout.setVisibility(View.VISIBLE);
        });
    }

    private void setUpBannerViewPager(List<Banner> banners) {
        // The banner adapter needs the hosting context as its click listener, so any other context
        // type is rejected with a RuntimeException.
        if (!(mContext instanceof OnToolSelectListener)) {
            throw new RuntimeException(mContext.toString()
                    + " must implement OnToolSelectListener");
        }

        OnToolSelectListener onToolSelectListener = (OnToolSelectListener) mContext;
        BannerAdapter bannerAdapter = new BannerAdapter(mContext,banners,onToolSelectListener);
        viewPager.setAdapter(bannerAdapter);
        viewPager.measure(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        tabLayout.setupWithViewPager(viewPager);

        // Captured when the adapter is built. The Runnable uses it as its wrap point; for example,
        // with 3 banners, currentPage 3 is reset to 0.
        final int NUM_PAGES = banners.size();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A manual swipe moves currentPage, so auto-advance continues from the page the
                // user chose.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Created on the thread that delivers the banner list, so each posted update runs on that
        // thread and not on the Timer's thread.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                // Shows currentPage and then increments it; the next tick shows the following
                // page.
                viewPager.setCurrentItem(currentPage++, true);
            }
        };

        // Cancels the timer and queued posts from any earlier list before the new Handler and
        // Runnable replace the old ones.
        stopSwipeTimer();
        swipeHandler = handler;
        swipeUpdate = Update;
        // When the view is not attached yet, onAttachedToWindow starts the timer instead.
        if (isAttachedToWindow()) {
            startSwipeTimer();
        }
    }

    private void startSwipeTimer() {
        final Handler handler = swipeHandler;
        final Runnable update = swipeUpdate;
        swipeTimer = new Timer();
        // First tick after 3000 ms, then every 3000 ms. The task only posts, so the pager is
        // changed on the Handler's thread.
        swipeTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.post(update);
            }
        }, 3000, 3000);
    }

    private void stopSwipeTimer() {
        if (swipeTimer != null) {
            swipeTimer.cancel();
            swipeTimer = null;
        }
        // Removes an update that is already queued, so the pager does not move after the view is
        // detached.
        if (swipeHandler != null && swipeUpdate != null) {
            swipeHandler.removeCallbacks(swipeUpdate);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only when a list has already been set up and no timer is running, which avoids
        // starting two timers.
        if (swipeUpdate != null && swipeTimer == null) {
            startSwipeTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopSwipeTimer();
        super.onDetachedFromWindow();
    }

}
