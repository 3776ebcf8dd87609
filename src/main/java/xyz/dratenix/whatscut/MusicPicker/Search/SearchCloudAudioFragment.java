/*
 * Shows cloud music search results for a query passed in through search, which asks the fragment's
 * MusicPickerViewModel for one page and shows the progress bar. Results come back through the view
 * model's searchMusicList LiveData. Its observer hides the progress bar, toggles the no-result
 * text and replaces the list that backs the adapter. The view model is scoped to this fragment,
 * and the observer is tied to the view lifecycle, so it stops when the view is destroyed.
 */
package xyz.dratenix.whatscut.MusicPicker.Search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.MusicPicker.Adapters.MusicListAdapter;
import xyz.dratenix.whatscut.MusicPicker.Models.MusicItem;
import xyz.dratenix.whatscut.MusicPicker.MusicPickerViewModel;
import xyz.dratenix.whatscut.R;

public class SearchCloudAudioFragment extends Fragment {

    @BindView(R.id.music_serach_list)
    RecyclerView searchListRecyclerView;
    MusicPickerViewModel viewModel;
    /**
     * Backing list shared with the adapter; it is changed in place and never reassigned, so the
     * adapter always sees the same instance.
     */
    List<MusicItem> musicList = new ArrayList<>();
    private MusicListAdapter musicListAdapter;

    String searchString;
    LinearLayoutManager layoutManager;

    private Context mContext;
    boolean isLoading = false;

    @BindView(R.id.progress)
    ProgressBar progressBar;

    private boolean enablePagination = true;

    private int page = 0;
    private int pastVisiblesItems, visibleItemCount, totalItemCount;

    @BindView(R.id.no_result_text)
    TextView noResultText;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_search_cloud_audio, container, false);

        ButterKnife.bind(this, view);

        mContext = getActivity();

        viewModel = ViewModelProviders.of(SearchCloudAudioFragment.this)
                .get(MusicPickerViewModel.class);

        // Registering before the adapter exists works because LiveData delivers only once the view
        // lifecycle has started, which is after setUpRecyclerView has run.
        observeMusicList();

        setUpRecyclerView();


        return view;
    }

    private void setUpRecyclerView() {
        musicListAdapter = new MusicListAdapter(mContext, musicList, "SearchCloudMusic");
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        searchListRecyclerView.setLayoutManager(layoutManager);
        searchListRecyclerView.setAdapter(musicListAdapter);
    }


    private void observeMusicList() {
        viewModel.searchMusicList.observe(getViewLifecycleOwner(), new Observer<List<MusicItem>>() {
            @Override
            public void onChanged(List<MusicItem> musicItemList) {
                isLoading = false;
                progressBar.setVisibility(View.GONE);

                // An empty result shows the no-result text, and any non-empty result hides it.
                if (musicItemList.size() <= 0) {
                    noResultText.setVisibility(View.VISIBLE);

                } else
                    noResultText.setVisibility(View.GONE);


                // Each emission replaces the whole list instead of appending to it.
                musicList.clear();
                musicList.addAll(musicItemList);


                musicListAdapter.notifyDataSetChanged();


            }
        });

    }

    public void search(String searchString) {
        this.searchString = searchString;
        // A null or empty query sends no request; it empties the list and hides the no-result
        // text.
        if (this.searchString != null && this.searchString.length() > 0) {
            getMusicList(this.searchString);
        } else {
            musicList.clear();
            musicListAdapter.notifyDataSetChanged();
            noResultText.setVisibility(View.GONE);

        }
    }


    private void getMusicList(String searchString) {
        progressBar.setVisibility(View.VISIBLE);
        // The request uses the current page value, 0 unless changed elsewhere, with a page size of
        // 20.
        viewModel.getSearcherMusicList(searchString, page, 20);
        isLoading = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check covers hint calls that arrive before onCreateView has created the
        // adapter.
        if (!isVisibleToUser) {
            if (musicListAdapter != null) {
                musicListAdapter.clearClicks();
            }
        }
    }


}
