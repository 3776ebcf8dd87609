/*
 * Shows one paged list of music items and returns the tapped one to the caller. The list is for a
 * category when the "title" extra is "category", using the "id" and "category_name" extras, and
 * for the title otherwise. Pages of 20 come from the retained MusicPickerViewModel through its
 * allMusicList LiveData, and the observer appends each batch to the list the adapter shares. The
 * scroll listener asks for the next page near the end, and isLoading (set on each request, cleared
 * on each delivery) keeps it from asking again before a batch arrives.
 */
package xyz.dratenix.whatscut.MusicPicker;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.MusicPicker.Adapters.MusicListAdapter;
import xyz.dratenix.whatscut.MusicPicker.AudioManager.AudioManager;
import xyz.dratenix.whatscut.MusicPicker.Models.MusicItem;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.services.ThemeManager;

public class MusicListActivity extends AppCompatActivity implements OnMusicClickListener {

    @BindView(R.id.music_list_recycler_view)
    RecyclerView musicListRecyclerView;
    @BindView(R.id.page_title)
    TextView pageTitle;
    @BindView(R.id.iv_back_icon)
    ImageView backButton;
    String title;
    MusicPickerViewModel viewModel;
    MusicListAdapter musicListAdapter;
    /**
     * The adapter holds this same list object, so new pages appear by appending here and then
     * calling notifyDataSetChanged.
     */
    private List<MusicItem> musicListItems = new ArrayList<>();
    /**
     * Checked together with the scroll threshold; while it is false, no further pages are
     * requested.
     */
    private boolean enablePagination = true;
    LinearLayoutManager layoutManager;
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;
    boolean isLoading = false;
    /**
     * Offset for the next request, taken as the count of items already loaded rather than as a
     * page number.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_music_list);
        ButterKnife.bind(this);

        viewModel = ViewModelProviders.of(this).get(MusicPickerViewModel.class);
        title = getIntent().getStringExtra("title");

        if (title != null && title.equals("category"))
            pageTitle.setText(getIntent().getStringExtra("category_name"));
        else
            pageTitle.setText(title);
        // The observer registered here runs only once the activity is started, which is after
        // setUpMusicListRecyclerView has created the adapter it notifies.
        this.getMusicList();
        // Must run after the title is set, because the adapter takes the title text when it is
        // built.
        this.setUpMusicListRecyclerView();
        this.setRecyclerViewPagination();

        backButton.setOnClickListener(v -> super.onBackPressed());
    }

    private void getMusicList() {
        // A batch the retained view model already held belongs to an earlier instance of this
        // screen, so it is skipped and the list is loaded again from the start.
        final Object earlierBatch = viewModel.allMusicList.getValue();
        viewModel.allMusicList.observe(this, musicItems -> {
            if (earlierBatch != null && musicItems == earlierBatch) return;
            // Clearing the flag lets the scroll listener request the next page.
            isLoading = false;
            musicListItems.addAll(musicItems);
            musicListAdapter.notifyDataSetChanged();
        });
        if (title.equals("category")) {
            // The first request always asks for 20 items from offset 0, and the category variant
            // passes the "id" extra instead of the title.
            viewModel.getMusicListOfCategory(getIntent().getStringExtra("id"), 0, 20);
        } else {
            viewModel.getMusicList(title, 0, 20);
        }
        // Set once the first request is made, so scrolling during the first load cannot start a
        // second one.
        isLoading = true;
    }

    private void setRecyclerViewPagination() {
        musicListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (!isLoading) {
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();

                    // Load the next page once the list is scrolled within 10 items of its end
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount - 10 && enablePagination) {
                        page = musicListItems.size();
                        isLoading = true;
                        if (title.equals("category")) {
                            viewModel.getMusicListOfCategory(getIntent().getStringExtra("id"),
                                    page, 20);
                        } else {
                            viewModel.getMusicList(title, page, 20);
                        }
                    }
                }
            }
        });
    }

    private void setUpMusicListRecyclerView() {
        // The adapter receives the same list object the observer fills and the title already shown
        // in pageTitle.
        musicListAdapter = new MusicListAdapter(this, musicListItems, pageTitle.getText().toString());
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        musicListRecyclerView.setLayoutManager(layoutManager);
        musicListRecyclerView.setAdapter(musicListAdapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback goes through the shared AudioManager instance, so leaving this screen pauses
        // any preview that is playing.
        AudioManager.getInstance().pauseAudio();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioManager.getInstance().stopPlayer();
    }

    @Override
    public void onMusicItemClicked(String filePath, String filename, String audioName) {
        // Returns the tap through the keys fileName, filePath and audioName, which
        // MusicPickerActivity reads for every result except the recorder's.
        Intent intent = new Intent();
        intent.putExtra("fileName", filename);
        intent.putExtra("filePath", filePath);
        intent.putExtra("audioName", audioName);
        setResult(RESULT_OK, intent);
        finish();
    }
}
