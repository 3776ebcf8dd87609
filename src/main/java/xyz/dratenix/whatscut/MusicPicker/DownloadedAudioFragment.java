/*
 * Lists downloaded music items vertically, using a LiveData that MusicPickerViewModel returns for
 * the activity. Each emission toggles the empty-list text and replaces, in place, the list the
 * adapter reads, and then notifies the adapter. Hiding the tab clears the adapter's click state.
 */
package xyz.dratenix.whatscut.MusicPicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.MusicPicker.Adapters.DownloadedListAdapter;
import xyz.dratenix.whatscut.MusicPicker.Models.MusicItem;
import xyz.dratenix.whatscut.R;

public class DownloadedAudioFragment extends Fragment {

    @BindView(R.id.downloaded_list_recycler_view)
    RecyclerView downloadedListRecyclerView;
    @BindView(R.id.empty_list_tv)
    TextView emptyListText;

    private DownloadedListAdapter downloadedListAdapter;

    private MusicPickerViewModel viewModel;
    /**
     * Held by the adapter by reference, so each emission refills it rather than assigning a new
     * list.
     */
    private List<MusicItem> downloadedMusicList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_downloaded_audio, container, false);
        ButterKnife.bind(this,v);
        viewModel = ViewModelProviders.of(this).get(MusicPickerViewModel.class);
        getListOfDownloadedMuiscFiles();
        setUpDownloadedListRecyclerView();
        return v;
    }

    private void getListOfDownloadedMuiscFiles() {
        // With no activity attached, no observer is registered.
        if(getActivity()!=null) {
            viewModel.getDownloadedMusicList(getActivity()).observe(getViewLifecycleOwner(), list -> {
                // An empty list shows the empty text; the emitted list must be non-null, since
                // size() is called on it.
                if (list.size() == 0) {
                    emptyListText.setVisibility(View.VISIBLE);
                } else {
                    emptyListText.setVisibility(View.GONE);
                }
                downloadedMusicList.clear();
                downloadedMusicList.addAll(list);
                // The adapter is set up after this observer is registered, but LiveData delivers
                // only once the view lifecycle is started, so it exists here.
                downloadedListAdapter.notifyDataSetChanged();
            });
            viewModel.getDownloadedMusicList(getActivity());
        }
    }

    private void setUpDownloadedListRecyclerView() {
        downloadedListAdapter = new DownloadedListAdapter(getActivity(), downloadedMusicList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        downloadedListRecyclerView.setLayoutManager(layoutManager);
        downloadedListRecyclerView.setAdapter(downloadedListAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only hiding matters; the null check covers a hint that arrives before onCreateView has
        // built the adapter.
        if(!isVisibleToUser){
            if(downloadedListAdapter!=null){
                downloadedListAdapter.clearClicks();
            }
        }
    }
}
