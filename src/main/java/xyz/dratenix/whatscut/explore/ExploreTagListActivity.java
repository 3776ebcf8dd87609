/*
 * Shows the hashtags for a request code in a list. onCreate reads the request code and sets up the
 * toolbar and adapter. It then subscribes to the view model and makes a single request with
 * offset-like arguments 0 and 20. Each emission is appended to the list that was handed to the
 * adapter, followed by a full refresh. No scroll listener is added, so no further tags are
 * requested.
 */
package xyz.dratenix.whatscut.explore;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.custom.toolbar.SimpleToolbar;
import xyz.dratenix.whatscut.explore.viewmodel.ExploreHashTagListViewModel;
import xyz.dratenix.whatscut.searchactivity.hashtag.Tag;
import xyz.dratenix.whatscut.searchactivity.hashtag.adapter.HashTagAdapter;
import xyz.dratenix.whatscut.shared.services.ThemeManager;

public class ExploreTagListActivity extends AppCompatActivity {


    @BindView(R.id.explore_tag_list_toolbar)
    SimpleToolbar toolbar;

    @BindView(R.id.explore_tag_list_recyclerview)
    RecyclerView recyclerView;


    private Context mContext;
    private HashTagAdapter mHashTagAdapter;


    private String requestCode;
    private List<Tag> tagList = new ArrayList<>();

    private int pastVisiblesItems, visibleItemCount, totalItemCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_explore_tag_list);
        ButterKnife.bind(this);
        mContext = this;

        requestCode = getIntent().getStringExtra(Constants.KEY_REQUEST_CODE);

        setToolBar();
        // setAdapter runs before setViewModel, so mHashTagAdapter already exists when the observer
        // first receives tags.
        setAdapter();
        setViewModel();
    }

    private void setViewModel() {
        ExploreHashTagListViewModel viewModel = ViewModelProviders.of(this).get(ExploreHashTagListViewModel.class);
        viewModel.tagListLiveData.observe(this, tags -> {
                    // Appends rather than replaces, so several emissions add up in the list.
                    tagList.addAll(tags);
                    mHashTagAdapter.notifyDataSetChanged();
                }
        );
        // The only tag request this screen makes.
        viewModel.getHashTags(requestCode, 0, 20);
    }

    private void setAdapter() {
        mHashTagAdapter = new HashTagAdapter(mContext,
                tagList, null,false);
        recyclerView.setAdapter(mHashTagAdapter);
    }

    private void setToolBar() {
        // The title comes from a string resource, not from the Intent.
        toolbar.setTitle(getString(R.string.hashtags_text));
        toolbar.setBackButtonOnClick(view -> finish());

    }
}
