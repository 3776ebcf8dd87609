/*
 * Compound view with a horizontal list and a three-tab strip that marks where the list is
 * scrolled: start, middle or end. The XML constructor inflates the layout, wires a horizontal
 * LinearLayoutManager and attaches a scroll listener that selects a tab from the visible range.
 * Callers must call setAdapter before notifyDataSetChanged, which forwards to the stored adapter.
 */
package xyz.dratenix.whatscut.custom.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import xyz.dratenix.whatscut.R;

public class IndicatorHorizontalRecyclerView extends ConstraintLayout {

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private TabLayout tabLayout;
    private int pastVisiblesItems, visibleItemCount, totalItemCount;

    public IndicatorHorizontalRecyclerView(Context context) {
        super(context);
    }

    public IndicatorHorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_horizontal_indicator_recyclerview, this);

        recyclerView = findViewById(R.id.horizontal_indicator_recyclerview);
        tabLayout = findViewById(R.id.horizontal_indicator_recyclerview_tablayout);

        // The scroll listener indexes tabs 0 to 2 directly, so exactly three tabs are needed.
        for (int i = 0; i < 3; i++)
            tabLayout.addTab(tabLayout.newTab(), true);


        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);

        recyclerView.setLayoutManager(linearLayoutManager);
        //Add On Scroll Listener for the RecyclerView to set the upper tab layout
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                visibleItemCount = linearLayoutManager.getChildCount();
                totalItemCount = linearLayoutManager.getItemCount();

                // The end test comes first, so a list that fits entirely selects tab 2 even at
                // position 0. Example: first visible 3, 2 children, 5 items gives 3 + 2 >= 5, so
                // tab 2; first visible 0 of 10 gives tab 0; otherwise tab 1.
                if ((pastVisiblesItems + visibleItemCount) >= totalItemCount) {
                    tabLayout.getTabAt(2).select();
                } else if (pastVisiblesItems < 1) {
                    tabLayout.getTabAt(0).select();
                } else
                    tabLayout.getTabAt(1).select();


            }
        });

        // Keeps up to six off-screen item views ready for reuse instead of rebinding them when
        // scrolled back.
        recyclerView.setItemViewCacheSize(6);

    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;

        recyclerView.setAdapter(this.adapter);
    }

    /**
     * Throws if setAdapter has not yet stored an adapter.
     */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }
}
