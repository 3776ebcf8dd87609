/*
 * Builds a horizontally scrolling strip of trending stories for the explore page. The constructor
 * inflates the layout, gives the adapter the story list and sets up the view-more link.
 * setViewModel then feeds the strip from LiveData: the title, the view-more visibility and the
 * story list each arrive through their own observer, so the strip shows no title or stories until
 * setViewModel has been called. Each new list refills mStoryList in place, reveals the root layout
 * and gives every story its display time. updateStoryUsage is the matching call for recording view
 * time.
 */
package xyz.dratenix.whatscut.landingpage.searchfragment.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.custom.recyclerview.IndicatorHorizontalRecyclerView;
import xyz.dratenix.whatscut.explore.Constants;
import xyz.dratenix.whatscut.explore.ExploreDetailsStoryActivity;
import xyz.dratenix.whatscut.landingpage.searchfragment.ExplorePageViewModel;
import xyz.dratenix.whatscut.landingpage.searchfragment.adapters.TrendingStoryAdapter;
import xyz.dratenix.whatscut.landingpage.searchfragment.model.ExploreConfig;
import xyz.dratenix.whatscut.shared.models.Story;

public class TrendingStories extends ConstraintLayout {

    private static final String TAG = TrendingStories.class.getSimpleName();
    private Context mContext;

    private IndicatorHorizontalRecyclerView recyclerView;
    private TextView titleTextView;
    private TextView viewmoreTextView;
    private ConstraintLayout rootLayout;
    /**
     * This one list instance is handed to the adapter; the list observer clears and refills it
     * instead of assigning a new list.
     */
    private List<Story> mStoryList = new ArrayList<>();

    TrendingStoryAdapter trendingStoryAdapter;

    private int pastVisiblesItems,visibleItemCount,totalItemCount;

    private String requestCode;

    private ExplorePageViewModel explorePageViewModel;

    /**
     * The views must be looked up before setRecyclerViewAdapter runs. requestCode must be read
     * first too, because both the adapter and the view-more intent use it.
     */
    public TrendingStories(Context context, ExploreConfig exploreConfig) {
        super(context);
        Log.d(TAG, "TrendingStories: 1");
        mContext=context;
        inflate(context,R.layout.layout_explore_trending_stories,this);
        titleTextView=findViewById(R.id.explore_trending_title);
        viewmoreTextView=findViewById(R.id.explore_trending_viewmore);
        recyclerView=findViewById(R.id.explore_trending_recyclerview);
        rootLayout=findViewById(R.id.trending_stories_root_layout);
        requestCode=exploreConfig.getRequestCode();

        setRecyclerViewAdapter();

        // The title is read from the TextView at click time, so it carries whatever text the
        // trendingTitle observer last set. The grid count comes from the config captured when the
        // view was built.
        viewmoreTextView.setOnClickListener(v -> {

            Intent i=new Intent(context, ExploreDetailsStoryActivity.class);
            i.putExtra("FROM", Constants.TYPE_TRENDING_STORIES);
            i.putExtra("TITLE", titleTextView.getText().toString());
            i.putExtra("REQUEST_CODE",requestCode);
            i.putExtra("GRID_COUNT",exploreConfig.getExtraConfig().getGridCount());
            context.startActivity(i);

        });
    }

    private void setRecyclerViewAdapter() {

        trendingStoryAdapter = new TrendingStoryAdapter(mContext, mStoryList,requestCode);
        recyclerView.setAdapter(trendingStoryAdapter);

    }

    /**
     * mContext is cast to LifecycleOwner for every observer, so the view must be built with a
     * context that implements it, or this throws ClassCastException. The observers stop and start
     * with that owner's lifecycle.
     */
    public void setViewModel(ExplorePageViewModel explorePageViewModel) {

        this.explorePageViewModel = explorePageViewModel;

        explorePageViewModel.trendingTitle.observe((LifecycleOwner) mContext, titleTextView::setText);

        // The Boolean is unboxed here, so the LiveData must not carry null. GONE, rather than
        // INVISIBLE, lets the layout reclaim the link's space.
        explorePageViewModel.showTrendingViewMore.observe((LifecycleOwner) mContext, showViewMore -> {
            if (showViewMore) {
                viewmoreTextView.setVisibility(VISIBLE);
            } else {
                viewmoreTextView.setVisibility(GONE);
            }
        });

        explorePageViewModel.trendingStoryList.observe((LifecycleOwner) mContext, new Observer<List<Story>>() {
            @Override
            public void onChanged(List<Story> stories) {
                // Clearing and notifying before adding shows the recycler an empty state first,
                // then the full new list.
                mStoryList.clear();
                recyclerView.notifyDataSetChanged();
                mStoryList.addAll(stories);
                recyclerView.notifyDataSetChanged();
                // The root layout becomes visible only once a list has arrived.
                rootLayout.setVisibility(VISIBLE);
                setStoryDisplayTime();
            }
        });

    }

    /**
     * One try wraps the whole loop, so an exception from one story skips every story after it, and
     * the exception is only printed.
     */
    public void setStoryDisplayTime(){
//        setting display time for each story
        try {

            for (Story story : mStoryList) {
                story.setDisplayTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Like setStoryDisplayTime, this uses a single try, so the first failure ends the pass over
     * the remaining stories.
     */
    public void updateStoryUsage(){
//        update story view time
        try {
            for (Story story : mStoryList) {
                story.updateViewTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
