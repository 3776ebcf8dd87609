/*
 * Lists audio found on the device in a vertical list. When the view is created, AudioLoadList runs
 * synchronously to fill audioArrayList, and then the adapter is built over that list, so it starts
 * filled and needs no notify. If the loader returns null, a toast is shown and the list stays
 * empty. The adapter's click state is cleared on pause and when the tab is hidden.
 */
package xyz.dratenix.whatscut.MusicPicker;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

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

public class LocalAudioFragment extends Fragment {

    @BindView(R.id.local_music_recycler_view)
    RecyclerView localMusicRecyclerView;

    LocalMusicListAdapter localMusicListAdapter;

    private AudioLoadList Pickedaudio;

    private Context context;

    /**
     * A field that outlives the view, so it is cleared before each load to avoid duplicate entries
     * when the view is recreated.
     */
    List<Audio> audioArrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_local_audio, container, false);
        ButterKnife.bind(this,v);
        context=getActivity();
        setPickedAudio();
        // Loading runs first, so the adapter receives a list that is already filled.
        setUpRecyclerView();
        return v;
    }

    private void setUpRecyclerView() {
        localMusicListAdapter = new LocalMusicListAdapter(getActivity(), audioArrayList);
        localMusicRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        localMusicRecyclerView.setAdapter(localMusicListAdapter);
    }

    private void setPickedAudio() {
        audioArrayList.clear();
        Pickedaudio = new AudioLoadList(getActivity());
        // loadAudio is called once for the null check and again to get the items; only a null
        // result shows the toast, and an empty list adds nothing without one.
        if ( Pickedaudio.loadAudio()!=null)
            audioArrayList.addAll( Pickedaudio.loadAudio());
        else
            Toast.makeText(getActivity(),getResources().getString(R.string.no_audio_found_text) ,Toast.LENGTH_LONG).show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only hiding matters; the null check covers a hint that arrives before the adapter is
        // created in onCreateView.
        if(!isVisibleToUser){
            if(localMusicListAdapter!=null){
                localMusicListAdapter.clearClicks();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The adapter is created in onCreateView, before the fragment can pause.
        localMusicListAdapter.clearClicks();
    }
}
