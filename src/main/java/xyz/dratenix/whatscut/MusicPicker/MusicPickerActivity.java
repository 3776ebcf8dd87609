/*
 * Lets the user pick audio from three tabs (cloud, downloaded and local fragments), from a search
 * screen, from a storage chooser or from a recorder. All of these routes end in
 * completeSelectionAudio. That method reads the "tool_id" extra and either opens the next editor
 * screen or returns the audio to the caller, and it finishes the picker in both cases. Files
 * picked in the storage chooser are first copied under musicRootFolder. Copies that end in .ogg or
 * .opus are converted to AAC before they are passed on. Audio previews play through the shared
 * AudioManager, which is paused when the picker is paused and stopped when it is destroyed.
 */
package xyz.dratenix.whatscut.MusicPicker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.codekidlabs.storagechooser.StorageChooser;
import com.google.android.material.tabs.TabLayout;
import com.cyrenix.wcpmediacodex.Util.FFMpegCore;
import com.cyrenix.wcpmediacodex.Video.FFmpegCustomVideo;
import com.cyrenix.wcpmediacodex.audio.AudioConverter;

import java.io.File;

import xyz.dratenix.whatscut.MusicPicker.AudioManager.AudioManager;
import xyz.dratenix.whatscut.MusicPicker.Search.MusicSearchActivity;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiopicker.Config;
import xyz.dratenix.whatscut.audiopicker.activities.AudioRecorderActivity;
import xyz.dratenix.whatscut.audiopicker.util.FileUtil;
import xyz.dratenix.whatscut.audiostatus.AudioStatusCreateActivity;
import xyz.dratenix.whatscut.audiostatus.model.Frame;
import xyz.dratenix.whatscut.config.WcpTools;
import xyz.dratenix.whatscut.mediapicker.MediaPickerActivity;
import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.shared.services.ThemeManager;
import xyz.dratenix.whatscut.tools.visualizer.VisualizerEditorActivity;

public class MusicPickerActivity extends AppCompatActivity implements OnMusicClickListener {
    /**
     * Identifies recorder results, which use the lowercase keys "filepath" and "filename" rather
     * than the keys the other screens return.
     */
    private static final int REQUEST_CODE_AUDIO_RECORD = 341;
    @BindView(R.id.music_picker_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.music_picker_view_pager)
    ViewPager viewPager;
    MusicPickerViewPagerAdapter viewPagerAdapter;
    private static final int AUDIO_PICKER_CODE = 19299;
    /**
     * Computed once, when the class loads: the external storage root, then Config.ROOT, then
     * Config.TEMP. copyFile joins the name FileUtil returns onto this folder, and convertAudio
     * writes its output here.
     */
    private static final String musicRootFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Config.ROOT + "/" + Config.TEMP;
    /**
     * The three fragments are created once in onCreate and kept here, so the pager adapter always
     * hands out these same instances.
     */
    private CloudAudioFragment cloudAudioFragment;
    private DownloadedAudioFragment downloadedAudioFragmnet;
    private LocalAudioFragment localAudioFragment;

    @BindView(R.id.search_bar_edittext)
    TextView searchBarEditText;
    @BindView(R.id.audio_picker_folder_imageview)
    ImageView storageChooserButton;
    @BindView(R.id.audio_picker_recorder_imageview)
    ImageView recordAudioButton;
    @BindView(R.id.iv_back_icon)
    ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_music_picker);
        ButterKnife.bind(this);

        // Must run before the adapter is set, because getItem returns these fields and would
        // otherwise return null.
        cloudAudioFragment = new CloudAudioFragment();
        downloadedAudioFragmnet = new DownloadedAudioFragment();
        localAudioFragment = new LocalAudioFragment();

        FragmentManager supportFragmentManager = getSupportFragmentManager();

        viewPagerAdapter = new MusicPickerViewPagerAdapter(supportFragmentManager);

        viewPager.setAdapter(viewPagerAdapter);

        initTabLayout();
        initTabIcons();
        // A limit of 3 with only three pages keeps every tab's fragment alive while the user
        // switches between them.
        viewPager.setOffscreenPageLimit(3);
        LogService.getInstance().logToolFlow("OnlineMusicPicker");

        StorageChooser.Theme theme = new StorageChooser.Theme(this);
        theme.setScheme(this.getResources().getIntArray(R.array.paranoid_theme));

        // Audio files only, with the memory bar shown and custom paths allowed. The chooser is
        // built once and reused on each tap of the folder button.
        final StorageChooser chooser = new StorageChooser.Builder()
                .withActivity(this)
                .withFragmentManager(this.getFragmentManager())
                .withMemoryBar(true)
                .allowCustomPath(true)
                .setType("file")
                .filter(StorageChooser.FileType.AUDIO)
                .setTheme(theme)
                .build();

        // Opens search for a result with request code 112, and onActivityResult handles its reply
        // in the branch for requests other than the recorder.
        searchBarEditText.setOnClickListener(v -> startActivityForResult(new Intent(MusicPickerActivity.this, MusicSearchActivity.class), 112));

        storageChooserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogService.getInstance().logCloudAudio("PageOnlineMusic", "MusicId", "StorageChooser", "StorageChooser");
                chooser.show();
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // The chooser passes a full path, and its last path segment becomes the name reported to
        // completeSelectionAudio.
        chooser.setOnSelectListener(new StorageChooser.OnSelectListener() {
            @Override
            public void onSelect(String path) {
                Log.e("SELECTED_PATH", path);
                File file = new File(path);
                String makeName = file.getName();
                Log.e("makeName", file.getName());
                // Copying happens on the chooser callback, so the picked file reaches
                // completeSelectionAudio only through copyFile.
                copyFile(path, makeName);
            }
        });

        recordAudioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogService.getInstance().logCloudAudio("PageOnlineMusic", "MusicId", "RecordAudio", "RecordAudio");
                Intent intent = new Intent(MusicPickerActivity.this, AudioRecorderActivity.class);
                startActivityForResult(intent, REQUEST_CODE_AUDIO_RECORD);
            }
        });
    }

    /**
     * Positions 0 to 2 match the tab order that initTabIcons sets up: discover, downloads and my
     * music.
     */
    public class MusicPickerViewPagerAdapter extends FragmentPagerAdapter {

        MusicPickerViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);

        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return cloudAudioFragment;
                case 1:
                    return downloadedAudioFragmnet;
                case 2:
                    return localAudioFragment;
            }
            // Only reachable for positions outside 0 to 2, which getCount's value of 3 keeps the
            // pager from requesting.
            return null;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    /**
     * Links the two views in both directions: swiping the pager selects the tab, and tapping a tab
     * moves the pager.
     */
    public void initTabLayout() {

        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    /**
     * Adds the three tabs, hides the indicator, and gives each tab an inflated text view. The
     * first view is marked activated because page 0 is the one shown on start.
     */
    public void initTabIcons() {
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.disocover)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.downloads_text)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.my_music)));
        tabLayout.setSelectedTabIndicator(null);

        TextView m = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_text_view, null);
        m.setText(getResources().getString(R.string.disocover));
        m.setActivated(true);
        tabLayout.getTabAt(0).setCustomView(m);

        m = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_text_view, null);
        m.setText(getResources().getString(R.string.downloads_text));
        tabLayout.getTabAt(1).setCustomView(m);

        m = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_text_view, null);
        m.setText(getResources().getString(R.string.my_music));
        tabLayout.getTabAt(2).setCustomView(m);

    }

    @Override
    public void onMusicItemClicked(String filePath, String filename, String audioName) {
        completeSelectionAudio(filePath, filename, audioName);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AudioManager.getInstance().pauseAudio();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the shared preference asks to return to the landing page, the picker closes itself
        // as soon as it comes back to the foreground.
        if (UploadDataSharePreferences.returnToLandingPage(getApplicationContext())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioManager.getInstance().stopPlayer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that are not RESULT_OK, such as a cancelled screen, are ignored and the picker
        // stays open.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_AUDIO_RECORD) {
                String audioPath = data.getStringExtra("filepath");
                String audioFileName = data.getStringExtra("filename");
                // A recording has no separate display name, so its file name is used as the audio
                // name too.
                completeSelectionAudio(audioPath, audioFileName, audioFileName);
            } else if (resultCode == RESULT_OK && data != null) {
                // Reads the fileName, filePath and audioName keys used by
                // MusicListActivity.onMusicItemClicked.
                String filename = data.getStringExtra("fileName");
                completeSelectionAudio(data.getStringExtra("filePath"), filename, data.getStringExtra("audioName"));
            }
        }
    }

    private void completeSelectionAudio(String audio_path, String original_path_name, String audio_name) {
        // Without a positive "tool_id" extra (the default is 0), the audio is simply returned to
        // the caller.
        int toolId = getIntent().getIntExtra("tool_id", 0);
        if (toolId > 0) {
            switch (toolId) {
                case WcpTools.TOOL_AUDIO_STATUS_ID:
                    // The default frame goes straight to the audio status editor, other frames pick an image first
                    try {
                        // If the "frame" extra is missing or is not a Frame, the exception is
                        // caught below and printed, no screen is opened, and the picker stays
                        // open.
                        if (((Frame) (getIntent().getSerializableExtra("frame"))).getId().equalsIgnoreCase(getString(R.string.frame_default_id))) {
                            gotoAudioStatusActivity(audio_path, original_path_name, audio_name);
                        } else {
                            gotoImagePicker(audio_path, original_path_name, toolId, audio_name);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case WcpTools.TOOL_VISUALIZER:
                    gotoVisualizer(audio_path, original_path_name, audio_name);
                    break;
                case WcpTools.TOOL_VIVIFY:
                    gotoImagePicker(audio_path, original_path_name, toolId, audio_name);
                    break;
                default:
                    // Tool ids with no screen of their own get the same plain result as a call
                    // with no tool id.
                    sendResultsBack(audio_path, original_path_name, audio_name);
                    break;
            }
        } else {
            sendResultsBack(audio_path, original_path_name, audio_name);
        }
    }

    /**
     * Passes the caller's frame on to the audio status editor. Finishing the picker keeps it off
     * the back stack, so pressing back in the editor does not return here.
     */
    private void gotoAudioStatusActivity(String audio_path, String original_path_name, String audio_name) {
        Intent intent = new Intent(MusicPickerActivity.this, AudioStatusCreateActivity.class);
        intent.putExtra("frame", getIntent().getSerializableExtra("frame"));
        intent.putExtra("audio_path", audio_path);
        intent.putExtra("original_path_name", original_path_name);
        intent.putExtra("audioName", audio_name);
        startActivity(intent);
        finish();

    }

    private void gotoVisualizer(String audio_path, String original_path_name, String audio_name) {
        Intent intent = new Intent(MusicPickerActivity.this, VisualizerEditorActivity.class);
        intent.putExtra("audio_path", audio_path);
        intent.putExtra("original_path_name", original_path_name);
        // Only the visualizer receives the caller's "tool_used_id" extra; the frame is not
        // forwarded.
        intent.putExtra("tool_used_id", getIntent().getStringExtra("tool_used_id"));
        intent.putExtra("audioName", audio_name);
        startActivity(intent);
        finish();
    }

    /**
     * Asks the media picker for exactly one image and forwards the tool id, the frame and the
     * audio details so it can continue the tool flow.
     */
    private void gotoImagePicker(String audio_path, String original_path_name, int toolId, String audio_name) {
        Intent intent = new Intent(MusicPickerActivity.this, MediaPickerActivity.class);
        intent.putExtra("maxSelectable", 1);
        intent.putExtra("mediaType", "IMAGE");
        intent.putExtra("toolId", toolId);
        intent.putExtra("frame", getIntent().getSerializableExtra("frame"));
        intent.putExtra("audio_path", audio_path);
        intent.putExtra("original_path_name", original_path_name);
        intent.putExtra("audioName", audio_name);
        startActivity(intent);
        finish();
    }

    /**
     * Uses the keys audio_path, original_path_name and audioName, the same ones the screens opened
     * above receive.
     */
    private void sendResultsBack(String audio_path, String original_path_name, String audio_name) {
        Intent intent = new Intent();
        intent.putExtra("audio_path", audio_path);
        intent.putExtra("original_path_name", original_path_name);
        intent.putExtra("audioName", audio_name);
        setResult(RESULT_OK, intent);
        finish();
    }

    public enum AudioPlayerStatus {
        PLAYING,
        LOADING,
        PAUSED
    }

    /**
     * If FileUtil.copyFile throws, or the path has no dot (substring(-1) throws), the exception is
     * caught, a retry toast is shown, and nothing is selected.
     */
    private void copyFile(String path, String makeName) {
        try {
            String filePath = FileUtil.copyFile(path);
            String audioPath = musicRootFolder + "/" + filePath;
            // Takes the extension from the last dot, so "my.song.opus" yields ".opus"; the checks
            // below ignore case.
            String extension = audioPath.substring(audioPath.lastIndexOf("."));
            if (extension.equalsIgnoreCase(".ogg") || extension.equalsIgnoreCase(".opus")) {
                // Files ending in .ogg or .opus are converted first, and the name the user picked
                // is kept for display.
                convertAudio(audioPath, makeName);
            } else {
                completeSelectionAudio(audioPath, makeName, makeName);
            }
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    private void convertAudio(String audioPath, String makeName) {
        // Every conversion uses this same fixed destination path, and onSuccess reports this path
        // rather than the source path.
        String destFilePath = musicRootFolder + "/" + "convertedAudio.aac";
        try {
            AudioConverter converter = new AudioConverter()
                    .setAudioPath(audioPath)
                    .setContext(this)
                    .setDestinationPath(destFilePath)
                    .setResponseListener(new FFMpegCore.exceResponseListener() {
                        @Override
                        public void onProgress(long progress) {

                        }

                        @Override
                        public void onProgress(long progress, String message) {

                        }

                        @Override
                        public void onSuccess(String message) {
                            // Only a successful conversion continues the selection, passing the
                            // converted file with the name the user picked.
                            completeSelectionAudio(destFilePath, makeName, makeName);
                        }

                        @Override
                        public void onError(Exception e) {
                            // On failure only a toast is shown, and the picker stays open for
                            // another choice.
                            Toast.makeText(MusicPickerActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancel(String message) {
                            FFmpegCustomVideo.stopExecution();
                        }
                    });
            converter.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
