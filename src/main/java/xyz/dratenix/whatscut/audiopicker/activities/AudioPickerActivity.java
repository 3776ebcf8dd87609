/*
 * Lets the user pick an audio file from the device list, a storage browser or a recording, then
 * sends it to the tool that opened this screen. Listed and browsed files both pass through
 * copyFile. It copies the file into the temp folder under external storage, converts .ogg and
 * .opus copies to AAC, and then calls setActivityResult. setActivityResult reads the launching
 * intent's "tool_id" and "frame" extras to open the matching editor or return the path to the
 * caller. Recordings come back through onActivityResult and reach setActivityResult without
 * copying. The list adapter owns the preview player, which is paused in onPause and released in
 * onDestroy.
 */
package xyz.dratenix.whatscut.audiopicker.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.codekidlabs.storagechooser.StorageChooser;
import com.cyrenix.wcpmediacodex.Util.FFMpegCore;
import com.cyrenix.wcpmediacodex.Video.FFmpegCustomVideo;
import com.cyrenix.wcpmediacodex.audio.AudioConverter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rm.com.audiowave.AudioWaveView;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiopicker.Config;
import xyz.dratenix.whatscut.audiopicker.adapter.rvAdapter;
import xyz.dratenix.whatscut.audiopicker.custom.tvRegular;
import xyz.dratenix.whatscut.audiopicker.shared.ThemeManager;
import xyz.dratenix.whatscut.audiopicker.util.Audio;
import xyz.dratenix.whatscut.audiopicker.util.AudioLoadList;
import xyz.dratenix.whatscut.audiopicker.util.FileUtil;
import xyz.dratenix.whatscut.audiostatus.AnimatedAudio.AnimatedAudioStatusCreateActivity;
import xyz.dratenix.whatscut.audiostatus.AudioStatusCreateActivity;
import xyz.dratenix.whatscut.audiostatus.model.Frame;
import xyz.dratenix.whatscut.config.WcpTools;
import xyz.dratenix.whatscut.mediapicker.MediaPickerActivity;
import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.tools.visualizer.VisualizerEditorActivity;

public class AudioPickerActivity extends AppCompatActivity {

    private EditText searchView;
    private RecyclerView recyclerView;
    private AudioLoadList Pickedaudio;
    /**
     * Shared with the adapter: setPickedAudio fills it before callRecyclerView passes it in, so
     * the adapter starts with the loaded entries.
     */
    List<Audio> audioArrayList = new ArrayList<>();
    private AudioWaveView mAudioSeekBar_AWV;
    private ImageView mPlayerPlayPauseButton_IV,mSelectButton_IV;
    private tvRegular mCurrentPlayingMusicName_TV, mCurrentPlayingCurrentTime_TV;
    private RelativeLayout mCurrentPlayingPlayerView_RL;
    private rvAdapter mrvAudioAdapter;
    private ImageView mFolderIcon, mRecordImageview;
    /**
     * Matches the recorder's result in onActivityResult; results with other request codes are
     * ignored there.
     */
    private static final int REQUEST_CODE_AUDIO_RECORD = 341;
    /**
     * Set at the end of onCreate; copyFile's error toast uses it.
     */
    Context context;
    private ProgressBar progressBar;
    /**
     * Computed once at class load, e.g. "<external storage>/CyreNix/.temp".
     */
    private static final String musicRootFolder = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/" + Config.ROOT  + "/" + Config.TEMP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_audio_picker);
        // Keeps the keyboard hidden on entry even though the search box can take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        LogService.getInstance().logToolFlow("AudioPickerPage");

        // Runs before any view is used, because the list, the listeners and the adapter setup
        // below all rely on the fields it fills.
        initViews();
        ImageView backButton = (ImageView) findViewById(R.id.fragment_AudioPickerFragment_ImageView_CloseButton);

        StorageChooser.Theme theme = new StorageChooser.Theme(getApplicationContext());

        theme.setScheme(getResources().getIntArray(R.array.paranoid_theme));

        // Storage browser limited to audio files, with custom paths allowed; its selection is
        // handled by the listener set further down.
        final StorageChooser chooser = new StorageChooser.Builder()
                .withActivity(AudioPickerActivity.this)
                .withFragmentManager(getFragmentManager())
                .withMemoryBar(true)
                .allowCustomPath(true)
                .setType("file")
                .filter(StorageChooser.FileType.AUDIO)
                .setTheme(theme)
                .build();

        // Must run before callRecyclerView so the list handed to the adapter already holds the
        // device audio.
        setPickedAudio();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        searchView = (EditText) findViewById(R.id.fragment_AudioPickerFragment_EditText_SearchBox);


        callRecyclerView();//calling recycler view

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit filters the adapter's list using the full current text; the other two
                // callbacks are left empty.
                mrvAudioAdapter.performFiltering(editable);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });

        mFolderIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooser.show();
            }
        });

        mRecordImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AudioPickerActivity.this, AudioRecorderActivity.class);
                // The recording comes back in onActivityResult under REQUEST_CODE_AUDIO_RECORD.
                startActivityForResult(intent, REQUEST_CODE_AUDIO_RECORD);
            }
        });


        chooser.setOnSelectListener(new StorageChooser.OnSelectListener() {
            @Override
            public void onSelect(String path) {
                Log.e("SELECTED_PATH", path);
                File mAudio = new File(path);
                // The browsed file's own name, e.g. "song.opus" from "/sdcard/Music/song.opus",
                // becomes the original name sent along with the copied path.
                String makeName = mAudio.getName();
                Log.e("makeName", mAudio.getName());
                copyFile(path, makeName);
            }
        });
        context = this;

    }

    /**
     * Shows the progress bar, copies the chosen file into musicRootFolder and decides whether it
     * needs conversion before routing. Any exception from copying or from the extension check ends
     * with a retry toast and no navigation.
     */
    private void copyFile(String selectedAudioUrl, String originalFilename) {
        progressBar.setVisibility(View.VISIBLE);
        try {
            // FileUtil.copyFile returns only a file name, which is appended to the temp folder
            // path.
            String copiedAudioPath = musicRootFolder + "/" + FileUtil.copyFile(selectedAudioUrl);
            // Takes everything from the last dot, e.g. ".../.temp/voice.OPUS" gives ".OPUS", which
            // matches below because the check ignores case. A copied name without a dot makes the
            // dot in ".temp" the last one, so ext becomes ".temp/name" and the file is used
            // unconverted.
            String ext=copiedAudioPath.substring(copiedAudioPath.lastIndexOf("."));
            if(ext.equalsIgnoreCase(".ogg") || ext.equalsIgnoreCase(".opus"))
            {
                convertAudio(copiedAudioPath,originalFilename);
            }
            else {
                setActivityResult(copiedAudioPath,originalFilename);

            }
        } catch (Exception e) {
            Toast.makeText(context, getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();
            e.printStackTrace();

        }

    }

    /**
     * Chooses where the audio goes from the launching intent's "tool_id" extra. A missing extra
     * reads as 0, and any value of 0 or below returns the path to the caller, as an unknown tool
     * id does.
     */
    private void setActivityResult(String filepath,String originalFileName){
        int toolId=getIntent().getIntExtra("tool_id",0);
        if(toolId>0) {
            switch (toolId) {
                // The serialized "frame" extra decides the route: a frame whose id equals the
                // default frame id string opens the status editor directly, and any other frame
                // first needs an image. Exceptions while reading the frame are printed and no
                // screen is opened.
                case WcpTools.TOOL_AUDIO_STATUS_ID -> {
                    try {
                        Frame incomingFrame = (Frame) getIntent().getSerializableExtra("frame");
                        if (incomingFrame.getId().equalsIgnoreCase(getString(R.string.frame_default_id))) {
                            gotoAudioStatusActivity(filepath, originalFileName);
                        } else {
                            gotoImagePicker(filepath, originalFileName,toolId);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Arrow cases do not fall through, so each tool id runs exactly one branch.
                case WcpTools.TOOL_VIVIFY ->
                    gotoImagePicker(filepath, originalFileName,toolId);
                case WcpTools.TOOL_VISUALIZER ->
                        gotoVisualizer(filepath, originalFileName);
                default ->
                        sendResultsBack(filepath, originalFileName);

            }

        }
        else{
            sendResultsBack(filepath,originalFileName);
        }

    }

    /**
     * Opens the media picker for a single image and forwards the audio path, name, tool id and
     * incoming frame. Unlike the other routes it does not finish, so this screen stays on the back
     * stack, and it hides the progress bar itself.
     */
    private void gotoImagePicker(String audioPath,String originalName,int toolId) {
        Intent intent = new Intent(this, MediaPickerActivity.class);
        intent.putExtra("maxSelectable", 1);
        intent.putExtra("mediaType", "IMAGE");
        intent.putExtra("toolId",toolId);
        intent.putExtra("frame", getIntent().getSerializableExtra("frame"));
        intent.putExtra("audio_path", audioPath);
        intent.putExtra("original_path_name", originalName);
        startActivity(intent);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Passes the "tool_used_id" string extra through unchanged along with the audio, then closes
     * this screen.
     */
    private void gotoVisualizer(String audioPath, String originalName) {
        Intent intent=new Intent(this, VisualizerEditorActivity.class);
        intent.putExtra("audio_path", audioPath);
        intent.putExtra("original_path_name", originalName);
        intent.putExtra("tool_used_id", getIntent().getStringExtra("tool_used_id"));
        startActivity(intent);
        finish();
    }

    /**
     * Opens the animated status editor with the incoming frame and audio, then closes this screen.
     */
    private void gotoVivify(String audioPath, String originalName) {
        Intent intent = new Intent(this, AnimatedAudioStatusCreateActivity.class);
        intent.putExtra("frame", getIntent().getSerializableExtra("frame"));
        intent.putExtra("audio_path", audioPath);
        intent.putExtra("original_path_name", originalName);
        startActivity(intent);
        finish();
    }


    /**
     * Sends the same extras as gotoVivify but opens the static status editor.
     */
    private void gotoAudioStatusActivity(String filepath, String originalFileName) {
        Intent intent = new Intent(this, AudioStatusCreateActivity.class);
        intent.putExtra("frame", getIntent().getSerializableExtra("frame"));
        intent.putExtra("audio_path", filepath);
        intent.putExtra("original_path_name", originalFileName);
        startActivity(intent);
        finish();
    }

    /**
     * Returns RESULT_OK with "audio_path" and "original_path_name" to whichever activity started
     * this one for a result.
     */
    private void sendResultsBack(String path, String originalFileName) {
        Intent intent = new Intent();
        intent.putExtra("audio_path", path);
        intent.putExtra("original_path_name", originalFileName);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Converts the copied file to AAC with AudioConverter and routes the converted file in place
     * of the copy.
     */
    private void convertAudio(String copiedAudioPath,String originalFileName) {
        // The output name is fixed, so each conversion writes to the same file in the temp folder.
        String convertedAudiopath=musicRootFolder+"/"+"convertedAudio.aac";
        try {
            new AudioConverter()
                    .setAudioPath(copiedAudioPath)
                    .setContext(this)
                    .setDestinationPath(convertedAudiopath)
                    .setResponseListener(new FFMpegCore.exceResponseListener() {
                        @Override
                        public void onProgress(long progress) {

                        }

                        @Override
                        public void onProgress(long progress, String progressStatus) {

                        }

                        @Override
                        public void onError(Exception e) {
                            // On failure nothing is routed; the user only sees a toast.
                            Toast.makeText(AudioPickerActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(String output) {
                            // Routes the AAC output, not the .ogg or .opus copy, and keeps the
                            // original display name.
                            setActivityResult(convertedAudiopath,originalFileName);
                        }

                        @Override
                        public void onCancel(String message) {
                            // Cancellation stops the running FFmpeg job.
                            FFmpegCustomVideo.stopExecution();
                        }
                    }).run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.fragment_AudioPickerFragment_RecyclerView_AudioLists);
        mAudioSeekBar_AWV = (AudioWaveView) findViewById(R.id.fragment_AudioPickerFragment_AudioWaveView_CurrentMusicWave);
        mPlayerPlayPauseButton_IV = (ImageView) findViewById(R.id.fragment_AudioPickerFragment_ImageView_PlayPauseButton);
        mSelectButton_IV = (ImageView) findViewById(R.id.fragment_AudioPickerFragment_ImageView_SelectButton);
        mCurrentPlayingMusicName_TV = (tvRegular) findViewById(R.id.fragment_AudioPickerFragment_TextView_CurrentMusicName);
        mCurrentPlayingCurrentTime_TV = (tvRegular) findViewById(R.id.fragment_AudioPickerFragment_TextView_CurrentTime);
        mCurrentPlayingPlayerView_RL = (RelativeLayout) findViewById(R.id.fragment_AudioPickerFragment_RecyclerView_PlayerView);
        mFolderIcon = (ImageView) findViewById(R.id.audio_picker_folder_imageview);
        mRecordImageview = (ImageView) findViewById(R.id.audio_picker_recorder_imageview);
        progressBar = (ProgressBar) findViewById(R.id.audio_picker_progressbar);
    }

    /**
     * Loads device audio into audioArrayList. loadAudio is called once for the null check and
     * again for the entries; a null result leaves the list empty and shows a toast.
     */
    private void setPickedAudio() {
        Pickedaudio = new AudioLoadList(AudioPickerActivity.this);
        if (Pickedaudio.loadAudio() != null) {
            audioArrayList.addAll(Pickedaudio.loadAudio());
        } else {
            Toast.makeText(AudioPickerActivity.this, "no audio found", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the adapter with the player views from initViews and sends row selections through
     * copyFile, the same path that browsed files take.
     */
    private void callRecyclerView() {
        mrvAudioAdapter = new rvAdapter(this, audioArrayList, mCurrentPlayingPlayerView_RL, mPlayerPlayPauseButton_IV, mCurrentPlayingMusicName_TV, mAudioSeekBar_AWV, mCurrentPlayingCurrentTime_TV,mSelectButton_IV);
        mrvAudioAdapter.setListener(new rvAdapter.onResponseListener() {
            @Override
            public void onResponse(String filepath, String originalName) {
                copyFile(filepath,originalName);

            }
        });
        recyclerView.setAdapter(mrvAudioAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(AudioPickerActivity.this));
        // Hides the progress bar once the list is in place; copyFile shows it again while a file
        // is processed.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful recording is handled. The recorder's "filepath" and "filename" extras
        // go straight to routing, without copying or conversion.
        if(resultCode==RESULT_OK ){
            if(requestCode==REQUEST_CODE_AUDIO_RECORD) {
                setActivityResult(data.getStringExtra("filepath"),data.getStringExtra("filename"));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the shared upload preferences ask to return to the landing page, this screen closes
        // as soon as it resumes.
        if (UploadDataSharePreferences.returnToLandingPage(getApplicationContext())) finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback when the screen leaves the foreground; onDestroy releases the player.
        mrvAudioAdapter.pauseAudioPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the adapter's player, which onPause has already paused.
        mrvAudioAdapter.releaseMediaPlayer();
    }
}
