/*
 * Screen that lists audio found on the device and returns one chosen file to the calling Activity.
 * When the host activity is created, it loads audio into audioArrayList through AudioLoadList. It
 * then hands that list and the now-playing views to an rvAdapter and wires the search box so each
 * edit filters the adapter. When the adapter reports a pick, the file is copied with
 * FileUtil.copyFile, and the copy's path goes back as the audio_path extra with RESULT_OK before
 * the activity finishes. onDestroy relies on the adapter built in onActivityCreated.
 */
package xyz.dratenix.whatscut.audiopicker.fragments;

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

import java.util.ArrayList;
import java.util.List;

import rm.com.audiowave.AudioWaveView;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiopicker.adapter.rvAdapter;
import xyz.dratenix.whatscut.audiopicker.custom.tvRegular;
import xyz.dratenix.whatscut.audiopicker.util.Audio;
import xyz.dratenix.whatscut.audiopicker.util.AudioLoadList;
import xyz.dratenix.whatscut.audiopicker.util.FileUtil;

public class AudioPickerFragment extends Fragment {
    /**
     * Created in callRecyclerView; it plays previews in the shared player views and reports the
     * picked file.
     */
    rvAdapter mrvAudioAdapter;
    /**
     * Filled once by setPickedAudio before the adapter is built, and the same list object is
     * handed to the adapter.
     */
    List<Audio> audioArrayList = new ArrayList<>();
    AudioLoadList Pickedaudio;
    /**
     * Set in onCreateView and later used by setPickedAudio to read the no-audio message.
     */
    Context context;
    EditText searchView;
    RecyclerView recyclerView;
    private RelativeLayout mCurrentPlayingPlayerView_RL;
    private ImageView mPlayerPlayPauseButton_IV, mSelectButton_IV, mFolderIcon;
    private tvRegular mCurrentPlayingMusicName_TV, mCurrentPlayingCurrentTime_TV;
    private AudioWaveView mAudioSeekBar_AWV;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Captured here because the toast in setPickedAudio reads resources through this field.
        context = getActivity();
        return inflater.inflate(R.layout.fragment_audio_picker, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This replaces the activity's content with the layout, so all views below are looked up
        // on the activity, not on the view returned from onCreateView.
        getActivity().setContentView(R.layout.fragment_audio_picker);

        //intialize ui views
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

        //folder selection module
        StorageChooser chooser = new StorageChooser.Builder()
                .withActivity(getActivity())
                .withFragmentManager(getFragmentManager())
                .withMemoryBar(true)
                .build()
                ;

        //set audio from storage into audioArrayList
        setPickedAudio();

        //recording module
        mRecordButton_IV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Recording does nothing beyond showing this long toast.
                Toast.makeText(getActivity(),"Module under construction", Toast.LENGTH_LONG).show();
            }
        });

        //close the Audio Picking activity
        mCloseButton_IV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set here, so the caller gets the default RESULT_CANCELED.
                getActivity().finish();
            }
        });

        //search layout edittext box
        searchView = getActivity().findViewById(R.id.fragment_AudioPickerFragment_EditText_SearchBox);

        //call recyclerview
        callRecyclerView();

        // The watcher is attached after callRecyclerView because afterTextChanged uses
        // mrvAudioAdapter, which exists only from then on.
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit, including clearing the box, passes the whole current text to the
                // adapter's filter.
                mrvAudioAdapter.performFiltering(s);
            }
        });

        //Audio Folder selector
        mFolderIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the chooser built earlier in this method, which the listener captures.
                chooser.show();
            }
        });

        chooser.setOnSelectListener(new StorageChooser.OnSelectListener() {
            @Override
            public void onSelect(String path) {
                // The chosen folder path is written to the error log under the SELECTED_PATH tag.
                Log.e("SELECTED_PATH", path);
            }
        });
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled, and the path of the returned URI is
        // copied through FileUtil.copyFile.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Uri selectedFile = Uri.parse(data.getData().getPath());
                String strFilepath = FileUtil.copyFile(data.getData().getPath());
            }
        }
        // Runs for every result, whether or not it was handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the adapter free its media player. This needs mrvAudioAdapter, which only
        // callRecyclerView assigns.
        mrvAudioAdapter.releaseMediaPlayer();
    }

    //setting the recyclerview properties
    private void callRecyclerView() {
        // The adapter receives the same list object and the bottom player views, so it drives the
        // now-playing bar itself.
        mrvAudioAdapter = new rvAdapter(getActivity(), audioArrayList, mCurrentPlayingPlayerView_RL, mPlayerPlayPauseButton_IV, mCurrentPlayingMusicName_TV, mAudioSeekBar_AWV, mCurrentPlayingCurrentTime_TV, mSelectButton_IV);
        mrvAudioAdapter.setListener(new rvAdapter.onResponseListener() {
            @Override
            public void onResponse(@NonNull String fileUrl, String name1) {
                // The file is copied first, and the copy's path is returned, not the original
                // fileUrl.
                String strFilepath = FileUtil.copyFile(fileUrl);
                Log.e("make2", strFilepath);

                Intent resultIntent = new Intent();
                // The caller reads the copied path from the audio_path extra.
                resultIntent.putExtra("audio_path", strFilepath);
                getActivity().setResult(Activity.RESULT_OK, resultIntent);
                // setResult comes before finish so that the result is delivered to the caller.
                getActivity().finish();

            }
        });
        recyclerView.setAdapter(mrvAudioAdapter);
        // Items display only once both the adapter and a layout manager are set.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    //loading the audio files from storage via AudioLoadList
    private void setPickedAudio() {
        Pickedaudio = new AudioLoadList(getActivity());

        // If loadAudio returns null, the toast is shown and the list stays empty. An empty
        // non-null result adds nothing and shows no toast.
        if (Pickedaudio.loadAudio() != null) {
            audioArrayList.addAll(Pickedaudio.loadAudio());
        } else {
            // Depends on context having been set in onCreateView.
            Toast.makeText(getActivity(), context.getResources().getString(R.string.no_audio_found_text), Toast.LENGTH_LONG).show();
        }
    }

}
