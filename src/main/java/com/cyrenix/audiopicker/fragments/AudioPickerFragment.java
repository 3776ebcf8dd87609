/*
 * Fragment that lists audio files found on the device, lets the user preview and filter them, and
 * returns one of them as the activity's result. onActivityCreated loads the list through
 * AudioLoadList, builds the rvAdapter with that list and the player views, and wires up the search
 * box and the close, record and folder buttons. When the adapter reports a choice, the file is
 * copied with FileUtil.copyFile, and the path that call returns is sent back under the extra
 * "audio_path" before the activity finishes. The adapter's media player is released in onDestroy.
 */
package com.cyrenix.audiopicker.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.codekidlabs.storagechooser.StorageChooser;
import com.cyrenix.audiopicker.R;
import com.cyrenix.audiopicker.adapter.rvAdapter;
import com.cyrenix.audiopicker.custom.tvRegular;
import com.cyrenix.audiopicker.util.Audio;
import com.cyrenix.audiopicker.util.AudioLoadList;
import com.cyrenix.audiopicker.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

import rm.com.audiowave.AudioWaveView;

public class AudioPickerFragment extends Fragment {

    EditText searchView;
    RecyclerView recyclerView;
    /**
     * Filled by setPickedAudio, then handed to the adapter in callRecyclerView; search filtering
     * goes through the adapter.
     */
    List<Audio> audioArrayList = new ArrayList<>();
    rvAdapter mrvAudioAdapter;

    private ImageView mSelectButton_IV;
    private AudioWaveView mAudioSeekBar_AWV;
    private RelativeLayout mCurrentPlayingPlayerView_RL;
    private ImageView mPlayerPlayPauseButton_IV;
    private tvRegular mCurrentPlayingCurrentTime_TV;
    private tvRegular mCurrentPlayingMusicName_TV;
    private ImageView mFolderIcon;
    /**
     * Set in onCreateView to the host activity; setPickedAudio reads string resources through it.
     */
    Context context;
    AudioLoadList Pickedaudio;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();

        return inflater.inflate(R.layout.fragment_audio_picker, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity's content view is replaced with this layout, and every view below is looked
        // up on the activity rather than on the view returned from onCreateView.
        getActivity().setContentView(R.layout.fragment_audio_picker);

        recyclerView = getActivity().findViewById(R.id.fragment_AudioPickerFragment_RecyclerView_AudioLists);
        mAudioSeekBar_AWV = getActivity().findViewById(R.id.fragment_AudioPickerFragment_AudioWaveView_CurrentMusicWave);
        mPlayerPlayPauseButton_IV = getActivity().findViewById(R.id.fragment_AudioPickerFragment_ImageView_PlayPauseButton);
        mSelectButton_IV = getActivity().findViewById(R.id.fragment_AudioPickerFragment_ImageView_SelectButton);
        mCurrentPlayingMusicName_TV = getActivity().findViewById(R.id.fragment_AudioPickerFragment_TextView_CurrentMusicName);
        mCurrentPlayingCurrentTime_TV = getActivity().findViewById(R.id.fragment_AudioPickerFragment_TextView_CurrentTime);
        mCurrentPlayingPlayerView_RL = getActivity().findViewById(R.id.fragment_AudioPickerFragment_RecyclerView_PlayerView);
        mFolderIcon = getActivity().findViewById(R.id.audio_picker_folder_imageview);
        ImageView mCloseButton_IV = getActivity().findViewById(R.id.fragment_AudioPickerFragment_ImageView_CloseButton);
        ImageView mRecordButton_IV = getActivity().findViewById(R.id.fragment_AudioPickerFragment_ImageView_RecordButton);


        final StorageChooser chooser = new StorageChooser.Builder()
                .withActivity(getActivity())
                .withFragmentManager(getFragmentManager())
                .withMemoryBar(true)
                .build();
        // Must run before callRecyclerView so the adapter starts with the loaded list.
        setPickedAudio();


        mRecordButton_IV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "Module under construction", Toast.LENGTH_LONG).show();
            }
        });
        mCloseButton_IV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the caller with the default canceled result.
                getActivity().finish();
            }
        });
        searchView = getActivity().findViewById(R.id.fragment_AudioPickerFragment_EditText_SearchBox);
        // Needs the views found above and must come before the text watcher, whose callback uses
        // mrvAudioAdapter.
        callRecyclerView();

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Filtering runs after every edit with the full current text; for example, typing
                // "ab" filters first by "a", then by "ab".
                mrvAudioAdapter.performFiltering(s);

            }
        });
        mFolderIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooser.show();
            }
        });

        chooser.setOnSelectListener(new StorageChooser.OnSelectListener() {
            @Override
            public void onSelect(String path) {
                // The chosen storage path is only logged; nothing else uses it.
                Log.e("SELECTED_PATH", path);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with RESULT_OK copies the returned file's path through FileUtil; other
        // codes go straight to the superclass.
        if (requestCode == 1) {
            if (resultCode == getActivity().RESULT_OK) {
                Uri uri = Uri.parse(data.getData().getPath());
                FileUtil.copyFile(data.getData().getPath());


            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onResume() {


        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the adapter's media player so it is not kept after the fragment is destroyed.
        mrvAudioAdapter.releaseMediaPlayer();
    }

    private void callRecyclerView() {
        // The adapter gets the list plus the now-playing view, wave view, play/pause and select
        // buttons found in onActivityCreated, so those fields must be assigned before this runs.
        mrvAudioAdapter = new rvAdapter(getActivity(), audioArrayList,
                mCurrentPlayingPlayerView_RL, mPlayerPlayPauseButton_IV,
                mCurrentPlayingMusicName_TV, mAudioSeekBar_AWV,
                mCurrentPlayingCurrentTime_TV, mSelectButton_IV);

        mrvAudioAdapter.setListener(new rvAdapter.onResponseListener() {
            @Override
            public void onResponse(String filePath, String fileName) {
                // The String returned by copyFile, not the original filePath, is logged and
                // returned as "audio_path" with RESULT_OK; pro[0] only serves as the log tag.
                String[] pro = {"make2", FileUtil.copyFile(filePath)};
                Log.e(pro[0], pro[1]);

                Intent audio_picker_intent = new Intent();
                audio_picker_intent.putExtra("audio_path", pro[1]);
                getActivity().setResult(getActivity().RESULT_OK, audio_picker_intent);
                getActivity().finish();

            }
        });

        recyclerView.setAdapter(mrvAudioAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void setPickedAudio() {
        Pickedaudio = new AudioLoadList(getActivity());
        // A null from loadAudio means nothing was found: a toast is shown and the list stays
        // empty.
        if (Pickedaudio.loadAudio() != null)
            audioArrayList.addAll(Pickedaudio.loadAudio());
        else
            Toast.makeText(getActivity(), context.getResources().getString(R.string.no_audio_found_text), Toast.LENGTH_LONG).show();


    }

}
