/*
 * Searches audio stored on the device. onCreateView loads every track once through AudioLoadList
 * into allLocalMusicList. Each search call then filters that full list by title into musicList,
 * which is the list the adapter displays. Matching is a case-insensitive substring test on trimmed
 * titles. search relies on onCreateView having bound the views and created the adapter.
 */
package xyz.dratenix.whatscut.MusicPicker.Search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.MusicPicker.Adapters.LocalMusicListAdapter;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiopicker.util.Audio;
import xyz.dratenix.whatscut.audiopicker.util.AudioLoadList;

public class SearchLocalAudioFragment extends Fragment {

    @BindView(R.id.music_serach_list)
    RecyclerView searchListRecyclerView;

    LocalMusicListAdapter localMusicListAdapter;

    /**
     * Full unfiltered set, loaded once; search reads it but never changes it.
     */
    List<Audio> allLocalMusicList = new ArrayList<>();
    /**
     * Filtered results shown by the adapter, refilled in place on every search.
     */
    List<Audio> musicList = new ArrayList<>();

    private Context mContext;

    private AudioLoadList Pickedaudio;

    @BindView(R.id.no_result_text)
    TextView noResultText;

    private String userSearchString;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_search_cloud_audio, container, false);

        ButterKnife.bind(this, view);

        mContext = getActivity();


        setUpSearchListRecyclerView();

        getMusicList();


        return view;
    }


    private void getMusicList() {
        Pickedaudio = new AudioLoadList(getActivity());

        // If loadAudio returns null, a toast is shown and allLocalMusicList stays empty, so every
        // later search finds nothing.
        if (Pickedaudio.loadAudio() != null) {
            List<Audio> localMusicList = Pickedaudio.loadAudio();
            allLocalMusicList.addAll(localMusicList);
        } else
            Toast.makeText(getActivity(), getResources().getString(R.string.no_audio_found_text), Toast.LENGTH_LONG).show();


    }

    private void setUpSearchListRecyclerView() {
        localMusicListAdapter = new LocalMusicListAdapter(mContext, musicList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        searchListRecyclerView.setLayoutManager(layoutManager);
        searchListRecyclerView.setAdapter(localMusicListAdapter);

    }


    public void search(String userSearchString) {
        this.userSearchString = userSearchString;
        List<Audio> tempList = new ArrayList<>();
        if (userSearchString != null && userSearchString.length() != 0) {
            // Example: the query " Rain " becomes "rain" and matches a title "Purple Rain".
            String query = userSearchString.toLowerCase().trim();

            for (int i = 0; i < allLocalMusicList.size(); i++) {
                if (allLocalMusicList.get(i).getTitle().toLowerCase().trim().contains(query))
                    tempList.add(allLocalMusicList.get(i));
            }

        } else {
            musicList.clear();
            // For a null or empty query, tempList points at the cleared musicList, so the list
            // stays empty and the no-result text is shown.
            tempList = musicList;

        }

        // musicList is emptied before the matches are copied in, so results never pile up across
        // searches.
        musicList.clear();

        if (tempList.size() <= 0) {
            noResultText.setVisibility(View.VISIBLE);
        } else {
            noResultText.setVisibility(View.GONE);
        }

        musicList.addAll(tempList);
        localMusicListAdapter.notifyDataSetChanged();

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            // The null check covers hint calls that arrive before onCreateView creates the
            // adapter.
            if (localMusicListAdapter != null) {
                localMusicListAdapter.clearClicks();
            }
        }
    }
}
