/*
 * Runs a segmented video camera screen: the user records up to a chosen total length as several
 * clips, with an optional trimmed audio track, a live filter, GIF stickers and undo, redo and
 * reshoot. Each press of the capture button records one numbered file in the camera folder and
 * starts the shared WcpTimer and audio player. When a clip finishes, the camera listener stores it
 * as a VideoItem with the cumulative recorded milliseconds. Undo, redo and audio changes rewind
 * the timer, progress bar, tick marks and audio to that cumulative position. The done button
 * passes a single clip, or the FFmpeg concatenation of all clips, to the edit screen.
 */
package xyz.dratenix.whatscut.tools.WhatsCamera;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.transition.Slide;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.ui.Giphy;
import com.giphy.sdk.ui.views.GiphyDialogFragment;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.filter.Filters;
import com.shawnlin.numberpicker.NumberPicker;
import com.cyrenix.wcpmediacodex.Util.FFMpegCore;
import com.cyrenix.wcpmediacodex.Video.CameraConcat;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

import xyz.dratenix.whatscut.AlertBottomSheetFragment;
import xyz.dratenix.whatscut.MenuBottomSheet.MenuBottomSheetFragment;
import xyz.dratenix.whatscut.MenuBottomSheet.MenuOption;
import xyz.dratenix.whatscut.MusicPicker.MusicPickerActivity;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiostatus.Fragment.PickAudioBottomSheetFragment;
import xyz.dratenix.whatscut.audiostatus.ui.AudioTrimmerViewModel;
import xyz.dratenix.whatscut.config.Config;
import xyz.dratenix.whatscut.shared.Utils.FileUtil;
import xyz.dratenix.whatscut.shared.Utils.ScreenUtil;
import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;
import xyz.dratenix.whatscut.shared.services.ThemeManager;
import xyz.dratenix.whatscut.tools.utils.StickerHandler;
import xyz.dratenix.whatscut.tools.utils.VideoAudioPlayer;
import xyz.dratenix.whatscut.tools.visualizer.util.WcpTimer;
import xyz.dratenix.whatscut.videotrimerwcp.VideoEditActivity;

/**
 * Implements the trimmer sheet's listener so the sheet can call selectNewAudio, and handles every
 * button click through the shared onClick switch.
 */
public class WhatsCamera extends AppCompatActivity implements View.OnClickListener, PickAudioBottomSheetFragment.AudioTrimmInterfaceListner {


    //-----------------------------------------------------------------------
    // region Variables
    //-----------------------------------------------------------------------

    @BindView(R.id.camera)
    CameraView cameraView;
    @BindView(R.id.sticker_view)
    StickerView stickerView;

    @BindView(R.id.parent)
    ConstraintLayout parent;

    @BindView(R.id.capture_button)
    ImageView captureButton;
    @BindView(R.id.add_music_button)
    ImageView addMusicButton;
    @BindView(R.id.flip_camera_button)
    ImageView toggleCamera;
    @BindView(R.id.add_animation_button)
    ImageView changeFilterButton;
    @BindView(R.id.close_button)
    ImageView closeButton;
    @BindView(R.id.done_button)
    TextView doneButton;
    @BindView(R.id.add_sticker_button)
    ImageView addGif;
    @BindView(R.id.selected_time_text_view)
    TextView selectedTime;
    @BindView(R.id.selector_one)
    TextView fifteenSec;
    @BindView(R.id.selector_two)
    TextView thirtySec;
    @BindView(R.id.selector_three)
    TextView sixtySec;

    @BindView(R.id.umdo_menu_button)
    ImageView undoMenuButton;
    @BindView(R.id.time_selector_group)
    LinearLayout timeSelectorGroup;
    @BindView(R.id.filter_group)
    Group filterGroup;

    @BindView(R.id.tick_mark_parent)
    RelativeLayout tickMarkParent;

    @BindView(R.id.filters_list_recycler_view)
    RecyclerView filtersListRecyclerView;
    @BindView(R.id.filter_name_text_view)
    TextView filterName;

    @BindView(R.id.time_selector)
    NumberPicker time_selector;

    // for desplaying Timer
    @BindView(R.id.recording_group)
    Group recordingGroup;

    @BindView(R.id.progress_bar)
    ProgressBar progressbar;

    StickerHandler stickerHandler;


    /**
     * Option ids reported by the menu sheet; they double as list indexes into menuOptions, so they
     * must match the order in setUpOptionMenu.
     */
    private final static int UNDO = 0;
    private final static int REDO = 1;
    private final static int RESHOOT = 2;

    /**
     * Undo, redo and reshoot entries, kept in a field so handleMenuButtonsVisibility can enable or
     * disable them before each showing.
     */
    List<MenuOption> menuOptions;

    private AudioTrimmerViewModel audioTrimmerViewModel;
    private VideoAudioPlayer audioPlayer;
    private Context mContext;
    private FragmentManager mFragmentManager;
    private PickAudioBottomSheetFragment mPickAudioBottomSheetFragment;
    FragmentManager fragmentManager;

    AlertBottomSheetFragment alertBottomSheetFragment;
    MenuBottomSheetFragment menuBottomSheetFragment;

    // timer Related Stuff Start
    private long holdTime;
    /**
     * Target length of the whole recording in milliseconds, 15000, 30000 or 60000, or the rounded
     * audio length when a short audio track limits it; it is also the progress bar maximum set by
     * initWcpTimer.
     */
    private int totalDuration = 15 * 1000;
    /**
     * Audio offset in milliseconds chosen in the trimmer, kept current by the view model observer;
     * every audio seek and the values sent to the edit page are measured from it.
     */
    private int audioStartTime = 0;
    private WcpTimer wcpTimer;
    // timer Related Stuff End
    // Undo related stack
    List<VideoItem> videoItems = new ArrayList<>();
    /**
     * Clips removed by undo, most recent last, available to reDo until a new clip is recorded or
     * the length selection changes.
     */
    List<VideoItem> undoneItems = new ArrayList<>();

    /**
     * Set once the recorded total reaches totalDuration; while true, the capture button only shows
     * a toast until undo or reset clears it.
     */
    private boolean completedCapturingVideo = false;

    private final Filters[] mAllFilters = Filters.values();
    boolean isCapturingVideo = false;
    /**
     * Index of the newest clip, or -1 when there are none; between recordings it equals
     * videoItems.size() - 1 and it names the next file as camera_video_<index>.mp4.
     */
    int videoCount = -1;
    /**
     * Keeps showChangeAudioAlert from stacking a second sheet while one is open; each of its
     * buttons sets it back to false.
     */
    boolean showingAlertDialog = false;

    /**
     * Milliseconds recorded by the clips before the current one; the timer tick adds it to the
     * current clip's elapsed time to get the bar position.
     */
    private int previousProgress = 0;
    /**
     * Milliseconds left for the current run of the timer, so totalProgress - millisUntilFinished
     * is the time spent recording the current clip.
     */
    private int totalProgress = totalDuration;
    /**
     * One thin tick image per clip boundary; the first clip adds none, so the list holds one fewer
     * entry than videoItems.
     */
    private List<View> tickMarks = new ArrayList<>();
    private List<FilterItem> filtersList = new ArrayList<>();

    /**
     * Marks that new audio was picked after some clips already exist, so the next captureVideo
     * seeks it to newAudioSeekTime instead of the start.
     */
    boolean changedAudio = false;

    int newAudioSeekTime = 0;
    // endregion

    /**
     * On Create
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding, listeners and the view model all need the inflated layout, so setContentView
        // and ButterKnife.bind come before every other setup call.
        super.onCreate(savedInstanceState);
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_whats_camera);
        ButterKnife.bind(this);
        mContext = this;
        mPickAudioBottomSheetFragment = new PickAudioBottomSheetFragment();
        fragmentManager = getSupportFragmentManager();
        mFragmentManager = getSupportFragmentManager();
        // Also attaches the camera to this activity's lifecycle, letting the CameraView open and
        // close itself with the screen.
        setOnClickListener();
        // Video snapshots are capped at 1080 by 1920 pixels.
        cameraView.setSnapshotMaxHeight(1920);
        cameraView.setSnapshotMaxWidth(1080);
        // Passing 0 loads the three fixed lengths, 15s, 30s and 60s, and selects the first.
        updateSelectedTimeText(0);
        setUpOptionMenu();
        // Picker values run from 1, matching the ids that toggleTimeSelection expects, and any
        // change drops the redo history.
        time_selector.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Log.d("SLIDER", String.format(Locale.US, "oldVal: %d, newVal: %d", oldVal, newVal));
                if (undoneItems.size() > 0)
                    undoneItems.clear();
                toggleTimeSelection(newVal);
            }
        });
        setCaptureView();
        // The audio player must exist before initAudioViewModel, which hands the view model to it.
        initializeAudioPlayer();
        initAudioViewModel();
        initWcpTimer();
        updateFilterList();
        setUpFilterRecyclerView();
        // Removes clip files left in the camera folder so new clips start from index 0 without old
        // files mixed in.
        clearAllFilesInFolder();
        initializeStickerHandler();

        Giphy.INSTANCE.configure(this, Config.GIPHY_KEY, true);


        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // A caller can hand in an audio file directly; files shorter than 15 seconds are
            // rejected with a toast and the path and duration are cleared, so the screen behaves
            // as if no audio was given.
            if (extras.getBoolean("fromUseAudio", false)) {
                mAudioPath = getIntent().getStringExtra("audio_path");
            }
            if (mAudioPath != null) {
                mAudioTotalDuration = (int) FileUtil.getMediaDuration(Uri.fromFile(new File(mAudioPath)));

                if (mAudioTotalDuration < 15 * 1000) {
                    Toast.makeText(mContext, R.string.select_bigger_audio_toast, Toast.LENGTH_SHORT).show();
                    mAudioPath = null;
                    mAudioTotalDuration = 0;
                } else {
                    setAudio(getIntent());
                }
            }
        }

    }

    /**
     * Besides wiring every button to onClick, attaches the camera to the lifecycle and registers
     * the Listener that receives finished clips.
     */
    private void setOnClickListener(){

        cameraView.setLifecycleOwner(this);
        cameraView.addCameraListener(new  Listener());
        toggleCamera.setOnClickListener(this);
        addMusicButton.setOnClickListener(this);
        selectedTime.setOnClickListener(this);
        changeFilterButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        addGif.setOnClickListener(this);
        fifteenSec.setOnClickListener(this);
        thirtySec.setOnClickListener(this);
        sixtySec.setOnClickListener(this);
        undoMenuButton.setOnClickListener(this);
    }

    /**
     * Rebuilds the picker entries: 0 or -1 give the three fixed lengths, any other value adds a
     * fourth entry in whole seconds; for example 23 gives 15s, 30s, 60s and 23s, with 23s selected
     * as value 4.
     */
    private void updateSelectedTimeText(int mAudioSize) {
        if (mAudioSize == 0 || mAudioSize == -1) {
            timesSet = new String[]{"15s", "30s", "60s"};
        } else {
            timesSet = new String[]{"15s", "30s", "60s",mAudioSize + "s"};
        }

        time_selector.setMinValue(1);
        time_selector.setMaxValue(timesSet.length);
        time_selector.setDisplayedValues(timesSet);

        // Both 0 and -1 select value 1, because the minimum value is 1.
        if (mAudioSize == 0 || mAudioSize == -1) {
            if (mAudioSize == -1) {
                time_selector.setValue(time_selector.getMinValue());
            } else {
                time_selector.setValue(1);
            }
        } else {
            time_selector.setValue(4);
        }

        time_selector.setFadingEdgeEnabled(true);
        time_selector.setScrollerEnabled(true);
        time_selector.setWrapSelectorWheel(true);
    }

    /**
     * Builds the thumbnails and labels in the list; the slider reports positions in this list and
     * changeFilter uses the same position to index Filters.values(), so both orders must line up.
     */
    private void updateFilterList() {
        FilterItem normalFilter = new FilterItem(R.drawable.normal, "NONE");
        filtersList.add(normalFilter);
        FilterItem autoFix = new FilterItem(R.drawable.auto_fix, "AUTO FIX");
        filtersList.add(autoFix);
        FilterItem blackWhite = new FilterItem(R.drawable.black_white, "BLACK WHITE");
        filtersList.add(blackWhite);
        FilterItem brightness = new FilterItem(R.drawable.brightness, "BRIGHTNESS");
        filtersList.add(brightness);
        FilterItem contrast = new FilterItem(R.drawable.contrast, "CONTRAST");
        filtersList.add(contrast);
        FilterItem crossProcess = new FilterItem(R.drawable.cross_process, "CROSS PROCESS");
        filtersList.add(crossProcess);
        FilterItem documentary = new FilterItem(R.drawable.documentry, "DOCUMENTARY");
        filtersList.add(documentary);
        FilterItem duoTone = new FilterItem(R.drawable.duo_tone, "DUO TONE");
        filtersList.add(duoTone);
        FilterItem fillLight = new FilterItem(R.drawable.fill_light, "FILL LIGHT");
        filtersList.add(fillLight);
        FilterItem gamma = new FilterItem(R.drawable.gamma, "GAMMA");
        filtersList.add(gamma);
        FilterItem grain = new FilterItem(R.drawable.grain, "GRAIN");
        filtersList.add(grain);
        FilterItem grayScale = new FilterItem(R.drawable.grayscale, "GRAY SCALE");
        filtersList.add(grayScale);
        FilterItem hue = new FilterItem(R.drawable.hue, "HUE");
        filtersList.add(hue);
        FilterItem invert = new FilterItem(R.drawable.cross_process, "INVERT_COLORS");
        filtersList.add(invert);
        FilterItem lomoish = new FilterItem(R.drawable.lomoish, "LOMOISH");
        filtersList.add(lomoish);
        FilterItem posterize = new FilterItem(R.drawable.posterise, "POSTERIZE");
        filtersList.add(posterize);
        FilterItem saturation = new FilterItem(R.drawable.saturation, "SATURATION");
        filtersList.add(saturation);
        FilterItem sepia = new FilterItem(R.drawable.sepia, "SEPIA");
        filtersList.add(sepia);
        FilterItem sharpness = new FilterItem(R.drawable.sharpness, "SHARPNESS");
        filtersList.add(sharpness);
        FilterItem temperature = new FilterItem(R.drawable.temperature, "TEMPERATURE");
        filtersList.add(temperature);
        FilterItem tint = new FilterItem(R.drawable.tint, "TINT");
        filtersList.add(tint);
        FilterItem vignette = new FilterItem(R.drawable.vignette, "VIGNETTE");
        filtersList.add(vignette);
    }

    /**
     * Handling the Scroll Events
     *
     */
    private void setUpFilterRecyclerView() {
        // Padding each side by half the screen width minus 28 dp lets the first and last
        // thumbnails reach the screen centre; on a 1080 px screen where 28 dp is 84 px this gives
        // 456 px.
        int padding = ScreenUtil.getScreenWidth(this) / 2 - ScreenUtil.dpToPx(28, this);
        filtersListRecyclerView.setPadding(padding, 0, padding, 0);
        filtersListRecyclerView.setLayoutManager(new SliderLayoutManager(this, new SliderLayoutManager.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int layoutPosition) {
                // The slider layout manager reports the centred position, and that position
                // becomes the live filter.
                changeFilter(layoutPosition);
            }
        }));
        FiltersAdapter filtersAdapter = new FiltersAdapter(this, new FiltersAdapter.OnItemClicked() {
            @Override
            public void onItemClicked(View view) {
                // Tapping a thumbnail only scrolls it to the centre; the selection callback then
                // applies the filter.
                filtersListRecyclerView.smoothScrollToPosition(filtersListRecyclerView.getChildLayoutPosition(view));
            }
        }, filtersList);
        filtersListRecyclerView.setAdapter(filtersAdapter);
    }


    /**
     * Applies the camera filter at the given position
     * @param filter
     */

    public void changeFilter(int filter) {
        // Uses the position as an index into Filters.values(), creates a fresh filter instance for
        // the camera and shows the enum name as the label.
        if (filter > -1 && mAllFilters.length >= filter) {
            Filters filters = mAllFilters[filter];
            cameraView.setFilter(filters.newInstance());
            filterName.setText(filters.toString());
        }
    }


    @Override
    public void onBackPressed() {
        // Back never leaves directly; it asks for confirmation through the exit sheet.
        showExitAlertDialog();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // A clip being recorded is ended so it is saved through onVideoTaken; otherwise only the
        // preview audio needs pausing.
        if (isCapturingVideo) {
            stopCapturingVideo();
            wcpTimer.pauseTimer();
        } else {
            audioPlayer.pauseMedia();
        }

    }

    @Override
    protected void onResume() {

        // Finishes this screen when the shared preference asks to return to the landing page.
        if (UploadDataSharePreferences.returnToLandingPage(getApplicationContext()))
            finish();

        super.onResume();
    }

    /**
     * Settting Up the Capture View
     *
     */
    private void setCaptureView() {
        // Supports two styles: a short tap starts a clip that keeps running until the next tap,
        // while a press held for 2 seconds or more stops the clip on release.
        captureButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                if (!completedCapturingVideo) {

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // The press time is recorded before the early return so the matching
                        // ACTION_UP always measures this press.
                        holdTime = System.currentTimeMillis();
                        // A press while recording only ends the current clip, which is how the tap
                        // mode stops.
                        if (cameraView.isTakingVideo()) {
                            stopCapturingVideo();
                            return true;
                        }
                        // The index is raised before capture so each clip writes a new file name;
                        // hiding the length controls stops the total from changing mid-run.
                        videoCount++;
                        selectedTime.setVisibility(View.GONE);
                        time_selector.setVisibility(View.GONE);
                        captureVideo(videoCount + "");
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        long currentTime = System.currentTimeMillis();
                        // Example: down at 10 000 ms and up at 10 800 ms is under 2000, so the
                        // clip continues and the icon shows recording; up at 12 500 ms ends the
                        // clip.
                        if ((currentTime - holdTime) < 2000) {
                            if (isCapturingVideo) {
                                captureButton.setImageResource(R.drawable.ic_recording);
                            } else {
                                captureButton.setImageResource(R.drawable.ic_capture_button);
                            }
                        } else {
                            stopCapturingVideo();
                        }
                    }

                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.completed_capturing_video), Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });

    }


    /**
     *
     * Shown when the selected audio is shorter than the selected time
     *
     */
    private void showChangeAudioAlert() {
        // Keep button text uses timesSet[getMinValue() - 1], which is timesSet[0], the first entry
        // in the picker.
        if (!showingAlertDialog) {
            alertBottomSheetFragment = AlertBottomSheetFragment.getInstance(getString(R.string.selected_audio_small_alert_text)
                    , getString(R.string.change_button_text),
                    getString(R.string.keep_button_text) + " " + timesSet[time_selector.getMinValue()-1]);
            alertBottomSheetFragment.setPositiveButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Change drops the audio: the view model deletes it, recorded clips and files
                    // are cleared and the length returns to 15 seconds with a fresh timer time.
                    alertBottomSheetFragment.dismiss();
                    updateSelectedTimeText(0);
                    mAudioPath = null;
                    audioTrimmerViewModel.deleteAudio();
                    progressbar.setProgress(0);
                    mAudioTotalDuration = 0;
                    time_selector.setVisibility(View.VISIBLE);
                    clearAllFilesInFolder();
                    videoItems.clear();
                    videoCount = -1;
                    previousProgress = 0;
                    totalDuration = 15 * 1000;
                    totalProgress = totalDuration;
                    wcpTimer.setTime(totalDuration);
                    showingAlertDialog = false;
                }
            });

            alertBottomSheetFragment.setNegativeButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Keep leaves the audio in place and resets the picker to its three fixed
                    // entries with the first selected.
                    alertBottomSheetFragment.dismiss();
                    updateSelectedTimeText(-1);
                    showingAlertDialog = false;
                }
            });
            alertBottomSheetFragment.setCancelable(false);
            alertBottomSheetFragment.show(fragmentManager, "alertBottomSheet");
            alertBottomSheetFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AlertBottomSheetDialogTheme);
            showingAlertDialog = true;
        }
    }

    /**
     *
     * Asks for confirmation before changing the audio once videos were captured
     *
     */
    private void showConfigurationChangeAlert() {

        // Any sheet still shown is dismissed before a new one replaces the shared field.
        if (alertBottomSheetFragment != null)
            alertBottomSheetFragment.dismiss();

        // Shown only when clips exist; confirming opens the picker, and the new audio continues
        // from the recorded position through onActivityResult.
        alertBottomSheetFragment = AlertBottomSheetFragment.getInstance(getString(R.string.audio_change_alert)
                , getString(R.string.change_button_text),
                getString(R.string.cancel_text));
        alertBottomSheetFragment.setPositiveButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertBottomSheetFragment.dismiss();
                showAudioPicker();
            }
        });

        alertBottomSheetFragment.setNegativeButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertBottomSheetFragment.dismiss();
            }
        });
        alertBottomSheetFragment.setCancelable(false);
        alertBottomSheetFragment.show(fragmentManager, "alertBottomSheet");
        alertBottomSheetFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AlertBottomSheetDialogDarkTheme);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * On this sheet the positive button stays on the screen and the negative button finishes the
     * activity.
     */
    private void showExitAlertDialog() {

        alertBottomSheetFragment = AlertBottomSheetFragment.getInstance(getResources().getString(R.string.back_press_alert_initial)
                , getResources().getString(R.string.cancel_tools_page_exit_text),
                getResources().getString(R.string.confirm_exit_text));
        alertBottomSheetFragment.setPositiveButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertBottomSheetFragment.dismiss();
            }
        });

        alertBottomSheetFragment.setNegativeButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertBottomSheetFragment.dismiss();
                finish();
            }
        });

        alertBottomSheetFragment.setCancelable(false);
        alertBottomSheetFragment.show(fragmentManager, "alertBottomSheet");
        alertBottomSheetFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AlertBottomSheetDialogTheme);
    }


    /**
     * for handling the all click event
     * @param view
     */

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_animation_button:
                toggleFilterView();
                break;
            case R.id.flip_camera_button:
                toggleCamera();
                break;
            case R.id.add_music_button:
                // Once clips exist, changing audio needs confirmation because the new track is
                // joined at the recorded position.
                if (videoItems.size() > 0) {
                    showConfigurationChangeAlert();
                } else {
                    showAudioPicker();
                }
                break;

            case R.id.selector_one:
                toggleTimeSelection(1);
                break;
            case R.id.selector_two:
                toggleTimeSelection(2);
                break;
            case R.id.selector_three:
                toggleTimeSelection(3);
                break;

            case R.id.add_sticker_button:
                showGiphy();
                break;

            // Tapping the shown length swaps the label for the selector row.
            case R.id.selected_time_text_view:
                selectedTime.setVisibility(View.GONE);
                timeSelectorGroup.setVisibility(View.VISIBLE);
                break;

            case R.id.close_button:
                onBackPressed();
                break;

            case R.id.done_button:
                processVideoAndNavigateToNextScreen();
                break;

            case R.id.umdo_menu_button:
                showMenuBottomSheet();
                break;
        }

    }


    /**
     * Ids 1 to 3 choose 15, 30 or 60 seconds; with audio loaded, a choice longer than the audio
     * opens showChangeAudioAlert instead. Id 4 uses the audio length itself, only for audio under
     * 60 s. Each accepted choice rebuilds the timer, which also zeroes the progress counters.
     */
    public void toggleTimeSelection(int id) {
        switch (id) {
            case 1:

                if (mAudioTotalDuration != 0) {

                    // Example: a 20 000 ms track allows id 1, since 20 000 is not below 15 000,
                    // but ids 2 and 3 open the alert.
                    if (mAudioTotalDuration < 15 * 1000) {
                        showChangeAudioAlert();
                    } else {
                        totalDuration = 15 * 1000;
                        initWcpTimer();
                    }
                } else {
                    totalDuration = 15 * 1000;
                    initWcpTimer();
                }

                break;

            case 2:

                if (mAudioTotalDuration != 0) {

                    if (mAudioTotalDuration < 30 * 1000) {
                        showChangeAudioAlert();
                    } else {
                        totalDuration = 30 * 1000;
                        initWcpTimer();
                    }
                } else {
                    totalDuration = 30 * 1000;
                    initWcpTimer();
                }
                break;

            case 3:
                if (mAudioTotalDuration != 0) {

                    if (mAudioTotalDuration < 60 * 1000) {
                        showChangeAudioAlert();
                    } else {
                        totalDuration = 60 * 1000;
                        initWcpTimer();
                    }
                } else {
                    totalDuration = 60 * 1000;
                    initWcpTimer();
                }
                break;
            case 4:
                if (mAudioTotalDuration != 0) {
                    if (mAudioTotalDuration < 60 * 1000) {
                        totalDuration = mAudioTotalDuration;
                        initWcpTimer();
                    }
                }
                    break;

        }
    }

    /**
     *
     * Adding animation
     *
     */
    public void toggleFilterView() {
        // Slides the filter label, list, selector image and name in or out from the end edge over
        // 600 ms; beginDelayedTransition must run before the visibility change for it to be
        // animated.
        Slide slideTransition = new Slide(Gravity.END);
        slideTransition.setDuration(600);
        slideTransition.addTarget(R.id.textView8);
        slideTransition.addTarget(R.id.filters_list_recycler_view);
        slideTransition.addTarget(R.id.filter_selector_image_view);
        slideTransition.addTarget(R.id.filter_name_text_view);

        TransitionManager.beginDelayedTransition(parent,
                slideTransition);
        filterGroup.setVisibility(filterGroup.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the GIF picker and adds the picked GIF as a sticker through the sticker handler, using
     * its original rendition URL when that rendition exists.
     */
    public void showGiphy() {
        GiphyDialogFragment gifsDialog = new GiphyManager().setUpGiphy();
        gifsDialog.show(mFragmentManager, "gifs_dialog");
        gifsDialog.setGifSelectionListener(new GiphyDialogFragment.GifSelectionListener() {
            @Override
            public void onGifSelected(@NonNull Media media) {
                if (media.getImages().getOriginal() != null) {
                    String gifURL = media.getImages().getOriginal().getGifUrl();
                    setGif(media.getImages().getOriginal().getGifUrl());
                    Timber.d("media.getUrl()%s", media.getImages().getOriginal().getGifUrl());
                }
            }

            @Override
            public void onDismissed() {

            }
        });
    }

    public void setGif(String url) {
        stickerHandler.addGifSticker(url);
    }

    /**
     *
     * Attaching the Audio File
     *
     * @param requestCode
     * @param resultCode
     * @param data
     *
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 12 is the one used by both showAudioPicker and selectNewAudio; tracks
            // under 15 seconds are refused and the current audio is kept.
            if (requestCode == 12) {
                if (data != null) {
                    String pickedAudioPath = data.getStringExtra("audio_path");
                    // Without a path the current duration is reused, so the 15 second check and
                    // later limits judge the audio already loaded.
                    int pickedAudioDuration = mAudioTotalDuration;
                    if (pickedAudioPath != null) {
                        pickedAudioDuration = (int) FileUtil.getMediaDuration(Uri.fromFile(new File(pickedAudioPath)));
                    }
                    if (pickedAudioDuration < 15 * 1000) {
                        Toast.makeText(mContext, R.string.select_bigger_audio_toast, Toast.LENGTH_SHORT).show();
                    } else {
                        mAudioPath = pickedAudioPath;
                        mAudioTotalDuration = pickedAudioDuration;
                        // With clips present, the new track is set to resume at the cumulative
                        // duration of the last clip; otherwise every clip, tick mark and the redo
                        // history are wiped.
                        if (videoItems.size() > 0) {
                            changedAudio = true;
                            newAudioSeekTime = videoItems.get(videoCount).getTotalDuration();
                        } else {
                            changedAudio = false;
                            if (undoneItems.size() > 0)
                                undoneItems.clear();
                            if (tickMarks.size() > 0) {
                                tickMarkParent.removeAllViews();
                                tickMarks.clear();
                            }
                            progressbar.setProgress(0);
                            time_selector.setVisibility(View.VISIBLE);
                            clearAllFilesInFolder();
                            videoItems.clear();
                            videoCount = -1;
                            previousProgress = 0;
                            // A fourth, audio-length choice is not kept for the new track; the
                            // length falls back to 15 seconds and the picker to its fixed entries.
                            if (totalDuration != 15 * 1000 && totalDuration != 30 * 1000 && totalDuration != 60 * 1000) {
                                totalDuration = 15 * 1000;
                                updateSelectedTimeText(0);
                            }
                            totalProgress = totalDuration;
                            wcpTimer.setTime(totalProgress);
                        }

                        // A track shorter than the target shrinks it: totalDuration rounds the
                        // audio length up to a multiple of 100 ms, for example 23 450 becomes 23
                        // 500, the remaining time is what is left after previousProgress, and the
                        // picker gains a 23s entry.
                        if (mAudioTotalDuration < totalDuration) {
                            progressbar.setMax(mAudioTotalDuration);
                            totalDuration = ((mAudioTotalDuration + 99) / 100) * 100;
                            totalProgress = totalDuration - previousProgress;
                            wcpTimer.setTime(totalProgress);
                            updateSelectedTimeText(mAudioTotalDuration/1000);
                        }
                        setAudio(data);
                    }
                }
            }
        }
    }


    /**
     * Stops recording and pauses the audio and the timer
     *
     */
    private void stopCapturingVideo() {
        // Unlocks the stickers and pauses audio and timer; onVideoTaken later stores the clip once
        // the camera delivers the file.
        stickerView.setLocked(false);
        captureButton.setImageResource(R.drawable.ic_capture_button);
        isCapturingVideo = false;
        audioPlayer.pauseMedia();
        recordingGroup.setVisibility(View.VISIBLE);
        wcpTimer.pauseTimer();

        // Checked first so a stop arriving after the camera already ended, for example from both
        // onTick and onFinish, does not call stopVideo again.
        if (cameraView.isTakingVideo())
            cameraView.stopVideo();
    }

    /**
     * Options Event of Setting Menu
     *
     */
    private void setUpOptionMenu() {
        // Entries start disabled; handleMenuButtonsVisibility sets them before the sheet is shown.
        menuOptions = new ArrayList<>();
        MenuOption undoOption = new MenuOption(R.drawable.ic_undo, getString(R.string.undo_text), false);
        menuOptions.add(undoOption);
        MenuOption redo = new MenuOption(R.drawable.ic_redo, getString(R.string.redo_text), false);
        menuOptions.add(redo);
        MenuOption reshoot = new MenuOption(R.drawable.ic_shutter_speed_24px_1, getString(R.string.reshoot_text), false);
        menuOptions.add(reshoot);
    }

    /**
     * Shows the undo / redo / reshoot menu
     */

    private void showMenuBottomSheet() {
        // Refreshes the enabled state before building the sheet so it matches the current clip and
        // redo lists.
        handleMenuButtonsVisibility();
        menuBottomSheetFragment = MenuBottomSheetFragment.getInstance(menuOptions);
        menuBottomSheetFragment.setOnItemClickListener(new MenuBottomSheetFragment.OnOptionClickListener() {
            @Override
            public void onOptionsClicked(int value) {
                switch (value) {
                    case UNDO:
                        undo();
                        break;
                    case REDO:
                        reDo();
                        break;
                    case RESHOOT:
                        reset();
                        break;
                }
            }
        });
        menuBottomSheetFragment.show(fragmentManager, "alertBottomSheet");
        menuBottomSheetFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AlertBottomSheetDialogTheme);
    }

    private void handleMenuButtonsVisibility() {
        // Undo and reshoot need at least one recorded clip; redo needs at least one undone clip.
        if (videoItems.size() > 0) {
            menuOptions.get(UNDO).setEnabled(true);
            menuOptions.get(RESHOOT).setEnabled(true);
        } else {
            menuOptions.get(UNDO).setEnabled(false);
            menuOptions.get(RESHOOT).setEnabled(false);
        }

        if (undoneItems.size() > 0) {
            menuOptions.get(REDO).setEnabled(true);
        } else {
            menuOptions.get(REDO).setEnabled(false);
        }

    }


    /**
     * For Capturing The Video
     * @param index
     */
    private void captureVideo(String index) {
        // Locking the stickers keeps them from being moved while a clip records.
        stickerView.setLocked(true);
        recordingGroup.setVisibility(View.GONE);
        timeSelectorGroup.setVisibility(View.GONE);
        filterGroup.setVisibility(View.GONE);
        isCapturingVideo = true;
        captureButton.setImageResource(R.drawable.ic_shutter);

            // The first clip starts the audio at the trimmed offset; later clips continue from
            // where the player was paused.
            if (videoItems.size() == 0) {
                audioPlayer.seekTo(audioStartTime,audioStartTime);
            }

        if(changedAudio){
            audioPlayer.seekTo(newAudioSeekTime,newAudioSeekTime);
            changedAudio = false;
        }
        audioPlayer.playMedia();
        wcpTimer.startTimer();

        // The microphone is recorded only when no audio track is chosen, so the track is not
        // captured twice.
        if (mAudioPath == null) {
            cameraView.setAudio(Audio.ON);
        } else {
            cameraView.setAudio(Audio.OFF);
        }

        if (cameraView.isTakingVideo()) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.already_taking_video), Toast.LENGTH_SHORT).show();
            return;
        }
        // From the second clip on, a 6 px tick marks where the previous clip ended: for a 1000 px
        // bar at progress 5000 of 15000, the margin is 1000 * 5000 / 15000 = 333 px.
        if (videoItems.size() > 0) {
            ImageView view = new ImageView(mContext);
            view.setImageDrawable(getDrawable(R.drawable.tick));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(6, progressbar.getHeight());
            layoutParams.leftMargin = ((progressbar.getWidth() * progressbar.getProgress()) / progressbar.getMax());
            tickMarkParent.addView(view, layoutParams);
            tickMarks.add(view);
        }

        // Each clip gets its own file named by index, so undo and redo can move items without
        // renaming files.
        File file = new File(CreateFolderClass.getCameraVideoFolder(), "camera_video_" + index + ".mp4");
        cameraView.takeVideoSnapshot(file);
    }

    /**
     * Sending the processed video to the edit page
     */

    private void processVideoAndNavigateToNextScreen() {
        // One clip goes straight to the edit page; two or more are joined first.
        if (videoItems.size() != 0) {
            if (videoItems.size() > 1) {
                concatVideoFiles();
            } else {
                // With one clip, videoCount is 0, so this names camera_video_0.mp4.
                String singleFinalVideoPath = CreateFolderClass.getCameraVideoFolder() + "/" + "camera_video_" + videoCount + ".mp4";
                gotoEditPage(singleFinalVideoPath);
            }
        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.capture_video_warning), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Conatcting The Video File
     *
     */
    private void concatVideoFiles() {

        // Joins the clip paths in recording order into proc.mp4 in the process folder.
        String finalVideoPath = CreateFolderClass.getCameraProcessFolder() + "/proc.mp4";
        ArrayList<String> videoList = new ArrayList<>();

        for (int i = 0; i < videoItems.size(); i++) {
            videoList.add(videoItems.get(i).getVideoPath());
        }

        CameraConcat cameraConcat = new CameraConcat();
        // The join starts only when both storage permissions are granted; otherwise the method
        // returns with no message.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            cameraConcat.with(this)
                    .setDestination(finalVideoPath)
                    .setSpliceArray(videoList)
                    .run(new FFMpegCore.exceResponseListener() {
                        @Override
                        public void onProgress(long frames, String outtime) {
                        }

                        @Override
                        public void onProgress(long progress) {

                        }

                        @Override
                        public void onSuccess(String outPut) {
                            // The edit page opens only if the joined file is really on disk after
                            // success.
                            String concatenatedVideo = CreateFolderClass.getCameraProcessFolder() + "/" + "proc.mp4";
                            if (new File(concatenatedVideo).exists()) {
                                gotoEditPage(finalVideoPath);
                            }
                        }

                        @Override
                        public void onCancel(String message) {

                        }

                        @Override
                        public void onError(Exception errMessage) {
                            Toast.makeText(mContext, getResources().getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();

                        }
                    });
        }

    }


    /**
     * Moves the newest clip to the redo list and rewinds timer, bar and audio to the end of the
     * clip before it. The tick list has one entry fewer than the clips, so after the decrement
     * videoCount points at its last tick: with 3 clips and ticks 0 and 1, videoCount goes from 2
     * to 1 and tick 1 is removed.
     */
    private void undo() {
        if (videoItems.size() != 0) {
            undoneItems.add(videoItems.remove(videoCount));
            videoCount--;
            if (tickMarks.size() > 0)
                tickMarkParent.removeView(tickMarks.remove(videoCount));

            // With no clips left the timer returns to the full length and the length selector
            // comes back.
            if (videoItems.size() == 0) {
                wcpTimer.stopTimer();
                wcpTimer.setTime(totalDuration);
                progressbar.setProgress(0);
                if (mAudioPath != null) {
                    audioPlayer.seekTo(0,0);
                }
                time_selector.setVisibility(View.VISIBLE);
            } else {
                wcpTimer.stopTimer();
                // Example: with a 30 000 ms target and the remaining clip ending at 12 000 ms, the
                // timer gets 18 000 ms and the audio seeks to audioStartTime + 12 000.
                wcpTimer.setTime(totalDuration - videoItems.get(videoCount).totalDuration);
                progressbar.setProgress(videoItems.get(videoCount).totalDuration);
                if (mAudioPath != null) {
                    int startTime = audioStartTime + videoItems.get(videoCount).totalDuration;
                    audioPlayer.seekTo(startTime,startTime);
                }
            }
            completedCapturingVideo = false;
        } else {
            Toast.makeText(mContext, R.string.capture_video_first_toast, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Restores the most recently undone clip, adding its tick only when a clip already exists, the
     * same rule captureVideo uses.
     */
    public void reDo() {
        if (undoneItems.size() > 0) {

            if (videoItems.size() == 0) {
                time_selector.setVisibility(View.GONE);
            } else {
                ImageView view = new ImageView(mContext);
                view.setImageDrawable(getDrawable(R.drawable.tick));
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(6, progressbar.getHeight());
                layoutParams.leftMargin = ((progressbar.getWidth() * progressbar.getProgress()) / progressbar.getMax());
                tickMarkParent.addView(view, layoutParams);
                tickMarks.add(view);
            }
            videoItems.add(undoneItems.remove(undoneItems.size() - 1));
            videoCount++;
            wcpTimer.stopTimer();
            wcpTimer.setTime(totalDuration - videoItems.get(videoCount).totalDuration);
            progressbar.setProgress(videoItems.get(videoCount).totalDuration);
            if (mAudioPath != null) {
                int startTime = audioStartTime + videoItems.get(videoCount).totalDuration;
                audioPlayer.seekTo(startTime,startTime);
            }
            // Marks the recording complete when the restored clip ends exactly at the target
            // length.
            if (totalDuration == videoItems.get(videoCount).totalDuration) {
                completedCapturingVideo = true;
            }
        }
    }

    /**
     * Runs right after a new clip is stored. The last undone entry has the same index, and so the
     * same file name, as the clip just recorded, so it is removed from the list without deleting
     * its file; the others' files are deleted.
     */
    public void clearUnDoneVideos() {
        if (undoneItems.size() > 0) {
            undoneItems.remove(undoneItems.size() - 1);
            for (VideoItem undoneItem : undoneItems) {
                deleteVideoFile(undoneItem.videoPath);
            }
            undoneItems.clear();
        }
    }

    private void toggleCamera() {
        // The camera is not flipped during recording.
        if (cameraView.isTakingVideo()) return;
        cameraView.toggleFacing();

    }

    private void initializeAudioPlayer() {
        if (audioPlayer == null)
            audioPlayer = new VideoAudioPlayer(WhatsCamera.this);
    }

    /**
     * Limits audio trimming to 60 000 ms and keeps audioStartTime in step with the trimmer's
     * chosen start.
     */
    private void initAudioViewModel() {
        audioTrimmerViewModel = ViewModelProviders.of(this).get(AudioTrimmerViewModel.class);
        audioTrimmerViewModel.initValues();
        audioTrimmerViewModel.setAudioDurationLimit(true, 60000);
        audioPlayer.setAudioTrimmerVM(audioTrimmerViewModel);
        audioTrimmerViewModel.audioStartTime.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                audioStartTime = integer;
            }
        });
    }

    /**
     * Loads the track without auto play, since playback is started only by captureVideo, then
     * opens the trimmer.
     */
    private void setAudio(Intent audioData) {
        audioPlayer.setAudio(audioData);
        audioPlayer.setPlayWhenReady(false);
        showTrimmerLayout();
    }

    private void showAudioPicker() {
        // When a track is already loaded the trimmer opens again instead of the picker.
        if (audioPlayer.mIsAudioSelected) {
            showTrimmerLayout();
        } else {
            Intent intent = new Intent(mContext, MusicPickerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivityForResult(intent, 12);
        }
    }

    private void showTrimmerLayout() {
        mPickAudioBottomSheetFragment.show(mFragmentManager, "audio_trimmer");
    }

    private void deleteVideoFile(String filePath) {
        File file = new File(filePath);
        file.delete();
    }


    /**
     *
     * Called when the user wants to pick a different audio
     *
     */
    @Override
    public void selectNewAudio() {
        Intent intent = new Intent(this, MusicPickerActivity.class);
        startActivityForResult(intent, 12);
    }


    /**
     *
     * initalise The Timer According to the Time Selected
     */
    public void initWcpTimer() {
        // Rebuilds the timer for totalDuration and resets the bar maximum and both progress
        // counters, so any recorded progress no longer counts.
        progressbar.setMax(totalDuration);
        totalProgress = totalDuration;
        previousProgress = 0;
        if (wcpTimer != null)
            wcpTimer = null;

        wcpTimer = new WcpTimer(totalDuration, 100L) {
            @Override
            public void onTick(long millisUntilFinished) {
                super.onTick(millisUntilFinished);
                Log.d("Timer","" + millisUntilFinished);
                // Example: with previousProgress 4000 and totalProgress 11 000, a tick at 8000 ms
                // remaining sets the bar to 4000 + 3000 = 7000.
                progressbar.setProgress(previousProgress + (totalProgress - (int) millisUntilFinished));
                // Reaching zero both stops the clip and marks the recording complete, which blocks
                // further captures.
                if(millisUntilFinished == 0){
                    stopCapturingVideo();
                    completedCapturingVideo = true;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Log.d("Timer","Timer Finished");
                stopCapturingVideo();
            }

            @Override
            public synchronized void pauseTimer() {
                super.pauseTimer();
                Log.d("Timer","TIMER PAUSED");
            }
        };


    }

    /**
     * Reshoot: deletes every clip file and clears both lists, ticks and progress, while keeping
     * the chosen length and audio.
     */
    public void reset() {
        clearAllFilesInFolder();
        videoItems.clear();
        undoneItems.clear();
        videoCount = -1;
        previousProgress = 0;
        totalProgress = totalDuration;
        wcpTimer.stopTimer();
        wcpTimer.setTime(totalDuration);
        progressbar.setProgress(0);
        if (mAudioPath != null) {
            audioPlayer.seekTo(0,0);
        }
        time_selector.setVisibility(View.VISIBLE);
        completedCapturingVideo = false;
        tickMarkParent.removeAllViews();
        tickMarks.clear();
    }


    /**
     * Deletes the files directly inside the camera folder; an absent folder is left alone.
     */
    public void clearAllFilesInFolder() {
        File directory = new File(CreateFolderClass.getCameraVideoFolder());
        if (directory.isDirectory()) {
            String[] children = directory.list();
            for (int i = 0; i < children.length; i++) {
                new File(directory, children[i]).delete();
            }
        }
    }

    public void initializeStickerHandler() {
        // The sticker handler draws on stickerView, the same view that captureVideo and
        // stopCapturingVideo lock and unlock.
        stickerHandler = new StickerHandler(stickerView, this, getSupportFragmentManager(), false);
    }


    public void gotoEditPage(String videoPath) {
        Intent intent = new Intent(WhatsCamera.this, VideoEditActivity.class);
        intent.putExtra("PARAM_KEY", "FROM_CAMERA");
        intent.putExtra("video_path", videoPath);
        intent.putExtra("video_start_time", 0);
        // The end times are the bar progress, which is the total milliseconds recorded; audio end
        // is that total past the audio start.
        intent.putExtra("video_end_time", progressbar.getProgress());
        intent.putExtra("video_max_duaration", Config.getMaXVideoDuration());
        intent.putExtra("audio_path", mAudioPath);
        intent.putExtra("audio_start_time", audioStartTime);
        if (mAudioPath != null) {
            intent.putExtra("audio_end_time", audioStartTime + progressbar.getProgress());
        }

        // Challenge details given to this screen are passed on to the edit page.
        if (getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equals("challenge")) {
            intent.putExtra("from", "challenge");
            intent.putExtra("challenge_id", getIntent().getStringExtra("challenge_id"));
        }
        // The edit page opens only when the video file exists; otherwise a toast names the missing
        // file.
        if(new File(videoPath).exists()){
            startActivity(intent);
        }else{
            Toast.makeText(this, "FileNotFound:final Video", Toast.LENGTH_LONG).show();
        }

    }


    //region variables
    int mAudioTotalDuration;
    String mAudioPath;
    String[] timesSet;
    //endregion


    public class Listener  extends CameraListener {
        @Override
        public void onPictureTaken(PictureResult result) {
            super.onPictureTaken(result);
        }

        @Override
        public void onVideoTaken(VideoResult result) {
            // Runs when the camera has written a clip. The redo history is cleared first, then the
            // clip is stored with the cumulative bar position, and the timer is set to the time
            // that remains.
            super.onVideoTaken(result);
            clearUnDoneVideos();
            previousProgress = progressbar.getProgress();
            int videoStartTime = audioStartTime + previousProgress;
            videoItems.add(new VideoItem(result.getFile().toString(), progressbar.getProgress(),videoStartTime));
            wcpTimer.stopTimer();
            // Example: target 15 000 and bar at 6000 leave 9000 ms for the next clip.
            totalProgress = totalDuration - progressbar.getProgress();
            wcpTimer.setTime(totalProgress);
        }

        @Override
        public void onAutoFocusStart(PointF point) {
            super.onAutoFocusStart(point);
        }

        @Override
        public void onAutoFocusEnd(boolean successful, PointF point) {
            super.onAutoFocusEnd(successful, point);
        }

        @Override
        public void onVideoRecordingStart() {
            super.onVideoRecordingStart();
        }

        @Override
        public void onVideoRecordingEnd() {
            super.onVideoRecordingEnd();
        }

        @Override
        public void onCameraOpened(CameraOptions options) {
            super.onCameraOpened(options);
        }

        @Override
        public void onCameraClosed() {
            super.onCameraClosed();
        }

        @Override
        public void onCameraError(CameraException exception) {
            // Any camera error shows a toast and closes the screen.
            super.onCameraError(exception);
            Toast.makeText(mContext, getResources().getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public void onOrientationChanged(int orientation) {
            super.onOrientationChanged(orientation);
        }

        @Override
        public void onZoomChanged(float newValue, float[] bounds, PointF[] fingers) {
            super.onZoomChanged(newValue, bounds, fingers);
        }

        @Override
        public void onExposureCorrectionChanged(float newValue, float[] bounds, PointF[] fingers) {
            super.onExposureCorrectionChanged(newValue, bounds, fingers);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Stays true only if every result is granted; an empty result array leaves it true.
        boolean allgranted = true;
        for(int i : grantResults){
           if(allgranted && i == PackageManager.PERMISSION_GRANTED){
               allgranted = true;
           }else{
               allgranted = false;
           }
        }
        if(allgranted){
        // Opens the camera only when it is not already open.
        if (!cameraView.isOpened()) {
            cameraView.open();
        }
        }
    }
}
