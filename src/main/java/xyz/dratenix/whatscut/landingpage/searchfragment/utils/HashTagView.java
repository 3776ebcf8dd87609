/*
 * Horizontal hashtag strip for the explore page. The adapter is built once over a list owned by
 * this view. Each emission of tags replaces that list's contents in place, then notifies the
 * adapter. A separate flag from the view model decides whether a trailing null entry is appended
 * after the tags.
 */
package xyz.dratenix.whatscut.landingpage.searchfragment.utils;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.searchfragment.ExplorePageViewModel;
import xyz.dratenix.whatscut.landingpage.searchfragment.adapters.ExploreHashTagAdapter;
import xyz.dratenix.whatscut.searchactivity.hashtag.Tag;

public class HashTagView extends LinearLayout {
    private ExplorePageViewModel explorePageViewModel;
    private ExploreHashTagAdapter exploreHashTagAdapter;

    private Context mContext;
    private RecyclerView recyclerView;

    private boolean showViewMore;
    /**
     * Passed to the adapter at construction and then only changed in place, never reassigned.
     */
    private List<Tag> tagList = new ArrayList<>();

    public HashTagView(Context context) {
        super(context);
        inflate(context, R.layout.layout_explore_hashtags,this);

        this.mContext = context;
        recyclerView = findViewById(R.id.explore_hashtag_recyclerview);
        setAdapter();
    }

    private void setAdapter() {
        exploreHashTagAdapter = new ExploreHashTagAdapter(mContext,tagList);
        recyclerView.setAdapter(exploreHashTagAdapter);
    }

    public void setViewModel(ExplorePageViewModel explorePageViewModel) {
        this.explorePageViewModel = explorePageViewModel;

        // Only stores the flag. A change takes effect at the next tag emission, because the
        // current list is not rebuilt here.
        this.explorePageViewModel.showHashTagViewMore.observe((LifecycleOwner)mContext, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                showViewMore = aBoolean;
            }
        });

        this.explorePageViewModel.hashTagsList.observe((LifecycleOwner)mContext, new Observer<List<Tag>>() {
            @Override
            public void onChanged(List<Tag> tags) {
                // Clears the list first, so each emission fully replaces the previous tags. For
                // example, two tags with the flag true give three entries: the two tags and a
                // null.
                HashTagView.this.tagList.clear();
                HashTagView.this.tagList.addAll(tags);

                if (showViewMore) {
                    HashTagView.this.tagList.add(null);
                }

                exploreHashTagAdapter.notifyDataSetChanged();
            }
        });
    }
}
