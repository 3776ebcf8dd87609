package xyz.dratenix.whatscut.tools.PaidTool;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.transition.ChangeBounds;
import android.transition.Slide;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.crashlytics.android.Crashlytics;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.AlertBottomSheetFragment;
import xyz.dratenix.whatscut.MusicPicker.MusicPickerActivity;
import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.Utils;
import xyz.dratenix.whatscut.audiostatus.Fragment.PickAudioBottomSheetFragment;
import xyz.dratenix.whatscut.audiostatus.ui.AudioTrimmerViewModel;
import xyz.dratenix.whatscut.config.Config;
import xyz.dratenix.whatscut.mediapicker.MediaPickerActivity;
import xyz.dratenix.whatscut.mediapicker.Utils.GridSpacingItemDecoration;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.postvideoactivity.PostVideoActivity;
import xyz.dratenix.whatscut.shared.Utils.TimeConverter;
import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;
import xyz.dratenix.whatscut.shared.services.StartUploadPostJobService;
import xyz.dratenix.whatscut.shared.services.callMuxerService;
import xyz.dratenix.whatscut.tools.PaidTool.Adapter.EffectsCategoryListAdapter;
import xyz.dratenix.whatscut.tools.PaidTool.Adapter.EffectsListAdapter;
import xyz.dratenix.whatscut.tools.PaidTool.Adapter.ItemMoveCallback;
import xyz.dratenix.whatscut.tools.PaidTool.Adapter.MoreOptionsAdapter;
import xyz.dratenix.whatscut.tools.PaidTool.Adapter.StartDragListener;
import xyz.dratenix.whatscut.tools.PaidTool.Adapter.ThemesListAdapter;
import xyz.dratenix.whatscut.tools.PaidTool.Model.Effects;
import xyz.dratenix.whatscut.tools.PaidTool.Model.Element;
import xyz.dratenix.whatscut.tools.PaidTool.Model.Themes;
import xyz.dratenix.whatscut.tools.PaidTool.VideoProcessor.VideoProcessor;
import xyz.dratenix.whatscut.tools.utils.VideoAudioPlayer;

/**
 * Implements StartDragListener so MoreOptionsAdapter rows can start drags on touchHelper, and
 * AudioTrimmInterfaceListner so the pick-audio sheet can reopen the music picker. Every view click
 * goes through the single onClick switch on view id.
 */
public class PhotoStoryEditor extends AppCompatActivity implements View.OnClickListener, StartDragListener, PickAudioBottomSheetFragment.AudioTrimmInterfaceListner {

    private static final String BUCKET_NAME = "gs://storage-bucket.example/";
    /**
     * Paths of the story images in pick order. onCreate replaces this list with the one from the
     * launching intent, and GetElementsList rebuilds from it. Shuffling does not reorder it, while
     * deletes and additions do change it.
     */
    private List<String> imagesList = new ArrayList<>();
    /**
     * Set once a rebuilt element list has started playing. onResume resumes playback only when it
     * is true, and GetElementsList clears it while rebuilding.
     */
    private boolean initiatedAnimation = false;
    /**
     * Story length in seconds: one second per element plus its duration, so three default 5-second
     * elements give 18. Several paths zero it before GetElementsList runs, because onPostExecute
     * adds its built total rather than assigning it.
     */
    float totalTime = 0f;
    @BindView(R.id.background_image)
    public ImageView backgroundImage;
    @BindView(R.id.lottie_animation_view)
    public LottieAnimationView lottieAnimationView;
    @BindView(R.id.end_lottie_animation_view)
    public LottieAnimationView endLottieAnimationView;
    @BindView(R.id.play_pause_button)
    public FloatingActionButton play_pause_button;
    @BindView(R.id.effect_recycler_vew)
    public RecyclerView effectsRecyclerView;
    /**
     * Bound to the reset_button view. onClick dispatches on view id, so a tap on it runs
     * resetElements. The resetButton field below is bound to shuffle_button and runs
     * shuffleElements.
     */
    @BindView(R.id.reset_button)
    public ImageView shuffleButton;
    @BindView(R.id.shuffle_button)
    public ImageView resetButton;
    @BindView(R.id.button_shuffle_with_text)
    public TextView shuffle_button_big;
    @BindView(R.id.button_reset_with_text)
    public TextView resetButton_big;
    @BindView(R.id.more_options_button)
    public ImageView moreOptionsButton;
    @BindView(R.id.more_option_layout)
    public ConstraintLayout moreOptionsLayout;
    @BindView(R.id.constraint_layout_main)
    public ConstraintLayout constraintLayoutMain;
    @BindView(R.id.menu_constraint_layout)
    public ConstraintLayout menu_constraint_layout;
    @BindView(R.id.more_options_recycler_view)
    public RecyclerView moreOptionsRecyclerView;
    @BindView(R.id.music_layout)
    public ConstraintLayout add_music_layout;
    @BindView(R.id.add_music_button)
    public ImageView addMusicButton;
    @BindView(R.id.song_name_textview)
    public TextView songName;
    @BindView(R.id.start_time_tv)
    public TextView startTimeText;
    @BindView(R.id.current_time_tv)
    public TextView currentTime;
    @BindView(R.id.end_time_text_view)
    public TextView endTime;
    @BindView(R.id.duration_seekbar)
    public SeekBar durationSeekBar;
    @BindView(R.id.audio_trimmer_range_bar)
    public RangeSeekBar rangeSeekBar;
    @BindView(R.id.storage_button)
    public RelativeLayout storage_button;
    @BindView(R.id.play_audio_button)
    public ImageView playAudioButton;
    @BindView(R.id.trim_audio_button)
    public ImageView trimAudioButton;
    @BindView(R.id.previous_button_layout)
    public ConstraintLayout backButton;
    @BindView(R.id.next_button_layout)
    public ConstraintLayout nextButton;
    @BindView(R.id.none_button)
    public RelativeLayout noneButton;
    @BindView(R.id.media_seek_bar)
    public SeekBar mediaSeekBar;
    @BindView(R.id.category_recyclerview)
    public RecyclerView effectsCategoryListRecyclerView;
    @BindView(R.id.themes_list_rv)
    public RecyclerView themesListRecyclerView;
    @BindView(R.id.bottom_sheet_photo_story)
    public LinearLayout bottomSheet;
    @BindView(R.id.cancel_button_photo_story)
    public ImageView cancelBottomSheet;
    ItemTouchHelper touchHelper;
    /**
     * Index at which the next picked image is inserted. It is set to the tapped row plus one
     * before the picker opens with request 109.
     */
    int newItemPosition = 0;
    /**
     * Row whose effect the bottom sheet will replace; -1 means none. The sheet's collapsed
     * callback resets it, so an effect tapped while no row is waiting is ignored.
     */
    int clickedEffectPosition = -1;
    /**
     * Index into themesList of the active theme. It starts at 0, which is what the first download
     * and the category sheet use.
     */
    int selectedThemeCount = 0;
    boolean processTheme = false;
    /**
     * Index of the element now playing. The end animation's midpoint advances it and wraps it to 0
     * after the last element.
     */
    int count = 0;
    /**
     * Seek-bar ticks finished before the current element. Each element spends its rounded duration
     * on the start animation plus one tick on the end animation.
     */
    int totalProgress = 0;
    /**
     * Current mediaSeekBar value: totalProgress plus the running element's ticks. The trimmer's
     * currentPosition observer also reads it.
     */
    int progress = 0;
    /**
     * False until the first end animation starts. After that, a finished start animation swaps the
     * end view's JSON through updateEndAnimation instead of building its listeners again.
     */
    private boolean startedEndAnimation = false;
    /**
     * Lets the end animation's midpoint advance count only once, since several update frames can
     * round to the same tick. It is reset each time an end animation is started.
     */
    boolean updatedNextEffect = false;
    boolean processingTheme = false;
    List<Themes> themesList = new ArrayList<>();
    /**
     * True while VideoProcessor renders, so onResume does not restart playback underneath the
     * progress dialog.
     */
    boolean processingVideo = false;
    /**
     * Music file to attach after each element rebuild: a theme's downloaded mp3 or the picked
     * track. getLisOfElements passes it to setAudio when it is non-null.
     */
    File audioFile;
    /**
     * Start and end of the chosen audio span in milliseconds, written by the range bar and the
     * view model observers. Playback restarts seek to START_TIME.
     */
    private float START_TIME = 0;
    private float END_TIME = 0;
    /**
     * Full length of the loaded track in milliseconds, as reported by mTotalAudioLength. The range
     * bar maps its 0 to 1000 positions onto it.
     */
    private float TOTAL_AUDIO_LENGTH = 0;

    /**
     * Kept so setAudio can detach the previous observer before registering a new one, leaving at
     * most one mediaPlayerReady observer from this method.
     */
    private Observer<Boolean> mediaPlayerReadyObserver;
    /**
     * Record which Lottie view pauseMedia paused, so the next toggle resumes the right one. While
     * either flag is set, onResume keeps playback stopped and a seek-bar release pauses again.
     */
    boolean startAnimationPaused = false;
    boolean endAnimationPaused = false;
    String audioFilePath;
    /**
     * Length in milliseconds of the trimmed span, END minus START. It is shown as the end label
     * when the trimmer closes.
     */
    private int audioLength = 0;
    /**
     * Elements shown in order. The same list object is handed to MoreOptionsAdapter and
     * VideoProcessor, so every rebuild clears and refills it instead of replacing it.
     */
    List<Element> elementsList = new ArrayList<>();
    MoreOptionsAdapter moreOptionsAdapter;
    ThemesListAdapter themesListAdapter;
    private BottomSheetBehavior bottomSheetBehavior;
    boolean selectedNewAudio = false;

    /**
     * Drives mediaSeekBar in ticks, where one tick stands for one second of audio. Only the
     * release of a drag acts.
     */
    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        // Snaps a released drag to the start of the element it falls in. Each element spans its
        // duration plus one tick. For example, with durations 5 and 5, a release at 7 selects
        // element 1 and sets the bar to 6. The audio then seeks to the trimmed start plus 6 * 1000.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int itemTotalDuration = 0;
            for (int i = 0; i < elementsList.size(); i++) {
                if (i < elementsList.size() - 1 && !(seekBar.getProgress() < itemTotalDuration + Math.round(elementsList.get(i).getDuration()) + 1)) {
                    itemTotalDuration = itemTotalDuration + Math.round(elementsList.get(i).getDuration()) + 1;
                } else {
                    totalProgress = itemTotalDuration;
                    setAnimationProgress(i);
                    seekBar.setProgress(itemTotalDuration);
                    break;
                }
            }
            // A release at the very end of the bar falls in the last element.
            mAudioPlayer.seekTo(audioTrimmerViewModel.getAudioStartTime() + itemTotalDuration * 1000, audioTrimmerViewModel.getAudioStartTime() + itemTotalDuration * 1000);
            // The snap above restarts the start animation through updateEffect. If the user had
            // paused, the animation and audio are paused again so that state holds.
            if (startAnimationPaused || endAnimationPaused) {
                lottieAnimationView.pauseAnimation();
                mAudioPlayer.pauseMedia();
            }
        }
    };

    /**
     * Fetches theme files and effects and reports through themeDownloadListener. It is created in
     * onCreate before the first theme request.
     */
    private FilesDownloader themeDownloader;
    /**
     * Unclamped start and end, in milliseconds, of the range that setRangeBarSeek is checking.
     */
    private float tempEnd;
    private float tempStart;

    /**
     * One progress dialog shared by theme loading, duration edits, resets and rendering. The user
     * cannot cancel it, and a start animation's onAnimationStart dismisses it.
     */
    SweetAlertDialog sweetAlertDialog;
    /**
     * Receives edits from the MoreOptionsAdapter rows. Each edit resets count and the tick
     * counters so playback restarts from the first element.
     */
    OptionsChangeListener optionsChangeListener = new OptionsChangeListener() {
        @Override
        public void onDurationChanged(int newDuration, int position) {
            // The dialog stays up until the next start animation begins; its start listener then
            // dismisses the dialog.
            sweetAlertDialog.show();
            // Stores the new seconds, then resetMaxProgress recomputes the bar max and totalTime
            // from all durations. For example, changing one of three 5-second elements to 8 gives
            // max 21 and totalTime 21, so the audio limit becomes 22000 ms.
            elementsList.get(position).setDuration((float) (newDuration));
            count = 0;
            totalProgress = 0;
            progress = 0;
            resetMaxProgress();
            audioTrimmerViewModel.setAudioDurationLimit(true, ((int) (totalTime + 1)) * 1000);
        }

        @Override
        public void onPositionChange(int from, int to) {
            count = 0;
            totalProgress = 0;
            progress = 0;
            mAudioPlayer.seekTo((int) START_TIME, (int) START_TIME);
            updateEffect(count);
            mediaSeekBar.setProgress(0);
        }

        @Override
        public void onDeleteClicked(View view, int position) {
            // The row slides out over 300 ms, and the removal runs after the same delay so the
            // list is not changed under a running animation.
            Animation animation = AnimationUtils.loadAnimation(PhotoStoryEditor.this, android.R.anim.slide_out_right);
            animation.setDuration(300);
            view.startAnimation(animation);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Removes the first imagesList entry equal to this element's path, so a later
                    // rebuild leaves the image out too. position is the value captured at tap
                    // time.
                    imagesList.remove(elementsList.get(position).getImagePath());
                    elementsList.remove(position);
                    moreOptionsAdapter.notifyDataSetChanged();
                    count = 0;
                    totalProgress = 0;
                    progress = 0;
                    resetMaxProgress();
                    // The shorter story shrinks the audio cap. For example, removing one of three
                    // 5-second elements leaves totalTime 12 and a limit of 13000 ms.
                    audioTrimmerViewModel.setAudioDurationLimit(true, ((int) (totalTime + 1)) * 1000);
                }
            }, animation.getDuration());

        }

        @Override
        public void onAddItemClicked(int indexPosition) {
            // Caps the story at 15 images. newItemPosition puts the picked image right after the
            // tapped row, and result code 109 is handled in onActivityResult.
            if (imagesList.size() < 15) {
                newItemPosition = (indexPosition + 1);
                {
                    Intent intent = new Intent(PhotoStoryEditor.this, MediaPickerActivity.class);
                    intent.putExtra("maxSelectable", 1);
                    intent.putExtra("mediaType", "IMAGE");
                    intent.putExtra("from", "PhotoStoryPage");
                    startActivityForResult(intent, 109);
                }
            } else {
                Toast.makeText(PhotoStoryEditor.this, getResources().getString(R.string.select_only_fifteen_images), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onEffectClicked(int position) {
            // Remembers the row, redraws the categories and opens the effects sheet.
            // onEffectSelected then replaces that row's effect.
            clickedEffectPosition = position;
            effectsCategoryListAdapter.notifyDataSetChanged();
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    };
    /**
     * Callbacks from themeDownloader for theme files and effect lists.
     */
    private DownloadListener themeDownloadListener = new DownloadListener() {
        @Override
        public void onDownloadComplete(Themes theme) {
            // The theme's music is looked up as its audio name plus .mp3 in the theme audio
            // folder. Rebuilding the elements then attaches it through getLisOfElements.
            audioFile = new File(CreateFolderClass.getThemeAudioFolder(), theme.getAudioName() + ".mp3");
            audioFilePath = audioFile.getAbsolutePath();
            selectedNewAudio = false;
            proceedProcessingTheme();
        }

        @Override
        public void onEffectsDownloaded(Themes themes) {
            // Effects of a tapped category replace the grid's contents, and the loading dialog is
            // closed here.
            effectsListAdapter.updateEffects(themes.getEffectsList());
            if (sweetAlertDialog.isShowing()) {
                sweetAlertDialog.dismiss();
            }
            effectsCategoryListAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEffectsDownloadFailed() {
            // Falls back to the first theme and rebuilds from it, so the story keeps playing with
            // theme 0 after a failed download.
            selectedThemeCount = 0;
            selectedNewAudio = false;
            proceedProcessingTheme();
            Toast.makeText(PhotoStoryEditor.this, getResources().getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onAudioDownloadFailed() {

        }

        @Override
        public void onError(String message) {
            // Any downloader error shows its message and closes the editor.
            Toast.makeText(PhotoStoryEditor.this, message, Toast.LENGTH_SHORT).show();
            finish();
        }
    };
    /**
     * Listener pairs for the start view and the end view. Each is created lazily and re-added by
     * updateEffect and updateEndAnimation. A theme change nulls them so the next playAnimation and
     * playEndAnimation create fresh ones.
     */
    ValueAnimator.AnimatorUpdateListener animatorUpdateListener;
    Animator.AnimatorListener animatorListener;
    ValueAnimator.AnimatorUpdateListener animatorUpdateListener2;
    Animator.AnimatorListener animatorListener2;
    EffectsCategoryListAdapter effectsCategoryListAdapter;
    EffectsListAdapter effectsListAdapter;

    /**
     * Plays the story's music. It is released when processing starts, when music is removed and in
     * onDestroy.
     */
    private VideoAudioPlayer mAudioPlayer;
    private AudioTrimmerViewModel audioTrimmerViewModel;
    /**
     * Range-bar thumbs on its 0 to 1000 scale. The current indexes come from the latest drag, and
     * the last indexes are the positions setRangeBarSeek last accepted. The right thumb defaults
     * to 1000, the full track.
     */
    private int currentRightIndex = 1000;
    private int currentLeftIndex = 0;
    /**
     * Longest allowed audio span in milliseconds, copied from the view model's limit. While it is
     * 0, range-bar moves apply at once without clamping.
     */
    private int audioLimit = 0;
    private int lastLeftIndex = 0;
    /**
     * Debounces range-bar drags: each change reposts trimmerRunnable 300 ms later, so
     * setRangeBarSeek runs after the thumbs stop moving.
     */
    private Handler trimmerHandler = new Handler();
    private float LAST_SUCCESS_SEEK = 0;
    AlertBottomSheetFragment alertBottomSheetFragment;
    private int lastRightIndex = 1000;
    private Runnable trimmerRunnable = new Runnable() {
        @Override
        public void run() {
            setRangeBarSeek();
        }
    };

    /**
     * Nulls the field after release so onPause and initializeAudioPlayer can tell the player is
     * gone.
     */
    private void releasePlayer() {
        if (mAudioPlayer != null) {
            mAudioPlayer.release();
            mAudioPlayer = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dark theme is set before setContentView so the inflated views pick it up.
        setTheme(R.style.AppThemeDark);
        setContentView(R.layout.activity_photo_story_editor);
        ButterKnife.bind(this);
        // The order matters. Views are bound before anything touches them, and the dialog exists
        // before getThemesDataFromServer shows it. The downloader exists before a response starts
        // a download, and the player exists before initAudioViewModel hands it the view model.
        getIntentExtra();
        initializeSweetAlert();

        this.themeDownloader = new FilesDownloader(themeDownloadListener, this);
        // The theme request is asynchronous; its response starts the first theme download and
        // builds the category sheet.
        getThemesDataFromServer();
        setUpMoreOptionsRecyclerView();
        mediaSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        initializeAudioPlayer();
        initAudioViewModel();
        setClickListener();
        setUpEffectsListRecyclerView();
    }

    private void setClickListener() {
        // bottomSheetBehavior is created here, ahead of setUpEffectsListRecyclerView, which
        // registers its callback.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        moreOptionsButton.setOnClickListener(this);
        addMusicButton.setOnClickListener(this);
        storage_button.setOnClickListener(this);
        play_pause_button.setOnClickListener(this);
        playAudioButton.setOnClickListener(this);
        trimAudioButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        noneButton.setOnClickListener(this);
        shuffleButton.setOnClickListener(this);
        shuffle_button_big.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        resetButton_big.setOnClickListener(this);
        cancelBottomSheet.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Needs themesList filled, so it runs from the theme response. Tapping a category downloads
     * that theme's effects, which are delivered to onEffectsDownloaded.
     */
    private void setUpEffectsCategorySheet() {
        effectsCategoryListAdapter = new EffectsCategoryListAdapter(this, themesList, new EffectsCategoryListAdapter.OnCategoryItemClickListener() {
            @Override
            public void onCategoryClicked(Themes theme) {
                themeDownloader.downloadAllEffects(theme);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        effectsCategoryListRecyclerView.setLayoutManager(layoutManager);
        effectsCategoryListRecyclerView.setAdapter(effectsCategoryListAdapter);

        // The grid starts with the effects of the active theme.
        effectsListAdapter = new EffectsListAdapter(this, themesList.get(selectedThemeCount).getEffectsList(), new EffectsListAdapter.OnEffectClickListener() {
            @Override
            public void onEffectSelected(Effects effect) {
                // Replaces the element in place, keeping its bitmap, image and duration, then
                // restarts from element 0.
                if (clickedEffectPosition != -1) {
                    float duration = elementsList.get(clickedEffectPosition).getDuration();
                    Bitmap bitmap = elementsList.get(clickedEffectPosition).getBgImage();
                    String imagePath = elementsList.remove(clickedEffectPosition).getImagePath();
                    elementsList.add(clickedEffectPosition, new Element(bitmap, effect.getThumbnailUrl(), duration,
                            effect.getAnimation(), effect.getEndEffectAnimation()));
                    elementsList.get(clickedEffectPosition).setImagePath(imagePath);
                    moreOptionsAdapter.notifyDataSetChanged();
                    count = 0;
                    totalProgress = 0;
                    updateEffect(0);
                    // The audio is rewound along with the story so both restart together.
                    // Collapsing the sheet also resets clickedEffectPosition through its callback.
                    mAudioPlayer.seekTo((int) START_TIME, (int) START_TIME);
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });
        effectsRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        effectsRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 20, false));
        effectsRecyclerView.setAdapter(effectsListAdapter);
    }

    /**
     * Rebuilds elementsList for the active theme, then attaches any audio file, starts playback
     * from element 0 and recomputes the bars and the audio cap.
     */
    private void getLisOfElements() {
        new GetElementsList(new EventListener() {
            @Override
            public void onAddElementComplete() {
                if (audioFile != null) {
                    Intent intent = new Intent();
                    intent.putExtra("audio_path", audioFile.getAbsolutePath());
                    intent.putExtra("original_path_name", audioFile.getName());
                    // The intent carries the same extras as a picker result. setAudio loads it
                    // without auto-play, since playback follows the animations.
                    setAudio(intent, false);
                }
                moreOptionsAdapter.notifyDataSetChanged();
                // Every freshly built element has duration 5, so it takes 6 ticks; for example, 4
                // images give a max of 24.
                mediaSeekBar.setMax(elementsList.size() * 6);
                // Caps the audio span one second past the story: 4 elements give totalTime 24 and
                // a limit of 25000 ms.
                audioTrimmerViewModel.setAudioDurationLimit(true, ((int) (totalTime + 1)) * 1000);
                playAnimation();
                initiatedAnimation = true;
                // The duration bar takes the smaller of the track length and the story length,
                // compared as ints.
                if (((int) TOTAL_AUDIO_LENGTH) > ((int) totalTime))
                    durationSeekBar.setMax((int) totalTime);
                else
                    durationSeekBar.setMax((int) TOTAL_AUDIO_LENGTH);
            }
        }).execute(selectedThemeCount);
    }

    /**
     * Recomputes the mediaSeekBar max and totalTime from every element's duration; both add one
     * per element for its end animation. Durations 5 and 7.4 give a max of 6 + 8 = 14 and a
     * totalTime of 6 + 8.4 = 14.4.
     */
    private void resetMaxProgress() {
        int timeInMilli = 0;
        totalTime = 0f;
        for (int i = 0; i < elementsList.size(); i++) {
            timeInMilli = timeInMilli + 1;
            timeInMilli = timeInMilli + Math.round(elementsList.get(i).getDuration());
            totalTime = totalTime + 1 + ((elementsList.get(i).getDuration() * 300) / 10) / 30.0f;
        }
        mediaSeekBar.setMax(timeInMilli);
        mediaSeekBar.setProgress(0);
    }

    /**
     * Starts the element at the given index and makes it current, so the following end animation
     * and tick counts continue from it.
     */
    private void setAnimationProgress(int currentIndexPosition) {
        updateEffect(currentIndexPosition);
        count = currentIndexPosition;
    }

    /**
     * Row drags go through touchHelper with ItemMoveCallback, and row handles call requestDrag on
     * this activity.
     */
    private void setUpMoreOptionsRecyclerView() {
        moreOptionsAdapter = new MoreOptionsAdapter(this, elementsList, optionsChangeListener, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        moreOptionsRecyclerView.setLayoutManager(linearLayoutManager);
        ItemTouchHelper.Callback callback = new ItemMoveCallback(moreOptionsAdapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(moreOptionsRecyclerView);
        moreOptionsRecyclerView.setAdapter(moreOptionsAdapter);
    }


    private void setUpEffectsListRecyclerView() {
        // Choosing a theme detaches and drops all four Lottie listeners and pauses the audio
        // before downloading that theme's files. onDownloadComplete then rebuilds the elements,
        // and playAnimation creates new listeners.
        themesListAdapter = new ThemesListAdapter(this, themesList, new ThemeSelectListener() {
            @Override
            public void onThemeSelected(Themes theme, int pos) {
                sweetAlertDialog.show();
                selectedThemeCount = pos;

                if (lottieAnimationView != null) {
                    lottieAnimationView.clearAnimation();
                    lottieAnimationView.removeUpdateListener(animatorUpdateListener);
                    lottieAnimationView.removeAnimatorListener(animatorListener);
                }

                if (endLottieAnimationView != null) {
                    endLottieAnimationView.clearAnimation();
                    endLottieAnimationView.removeUpdateListener(animatorUpdateListener2);
                    endLottieAnimationView.removeAnimatorListener(animatorListener2);
                }

                animatorListener = null;
                animatorListener2 = null;
                animatorUpdateListener = null;
                animatorUpdateListener2 = null;

                mAudioPlayer.pauseMedia();
                System.gc();
                downloadFilesFromServer(themesList.get(selectedThemeCount));
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        themesListRecyclerView.setLayoutManager(linearLayoutManager);
        themesListRecyclerView.setAdapter(themesListAdapter);

        // Collapsing the effects sheet, by drag or by the cancel button, clears the row waiting
        // for an effect.
        this.bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    clickedEffectPosition = -1;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    /**
     * Completion arrives at themeDownloadListener.onDownloadComplete with the theme.
     */
    private void downloadFilesFromServer(Themes theme) {
        themeDownloader.downloadAllFilesOfTheme(theme);
    }

    /**
     * Zeroes the counters and totalTime, which GetElementsList adds to, before rebuilding.
     */
    private void proceedProcessingTheme() {
        count = 0;
        totalProgress = 0;
        progress = 0;
        totalTime = 0f;
        getLisOfElements();
    }


    /**
     * Loads element 0 into the start view and wires the shared listeners. It also sets the first
     * element's length and resets the bar and the end-animation state.
     */
    private void playAnimation() {
        lottieAnimationView.setAnimationFromJson(elementsList.get(0).getAnimationJsonString(), null);
        if (animatorListener == null) {
            animatorListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
                        sweetAlertDialog.dismiss();
                    }
                    // As each start animation begins, shows the bitmap of the element that count
                    // points to. If playPauseAudio was false, it posts true so the music follows
                    // the animation.
                    backgroundImage.setImageBitmap(elementsList.get(count).getBgImage());
                    if (audioTrimmerViewModel.playPauseAudio.getValue() != null && !audioTrimmerViewModel.playPauseAudio.getValue())
                        audioTrimmerViewModel.playPauseAudio.postValue(true);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Adds the finished start animation's ticks; a 5-second element stops at
                    // progress 0.5, adding 5.
                    totalProgress = totalProgress + (Math.round(lottieAnimationView.getProgress() * 10));
                    // The first end animation builds its listeners; later ones only swap in the
                    // JSON for the current element.
                    if (startedEndAnimation) {
                        updateEndAnimation(count);
                    } else {
                        playEndAnimation();
                    }

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            };
        }


        if (animatorUpdateListener == null) {
            animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The seek-bar value is the earlier ticks plus this element's; with
                    // totalProgress 12 and Lottie progress 0.3 it is 15.
                    progress = totalProgress + (Math.round(lottieAnimationView.getProgress() * 10));
                    mediaSeekBar.setProgress(progress);
                }
            };
        }
        lottieAnimationView.addAnimatorUpdateListener(animatorUpdateListener);
        lottieAnimationView.addAnimatorListener(animatorListener);
        // Caps Lottie progress at a tenth of the duration, so a 5-second element plays to 0.5 and
        // its ticks run from 0 to 5.
        lottieAnimationView.setMaxProgress(elementsList.get(0).getDuration() / 10);
        mediaSeekBar.setProgress(0);
        startedEndAnimation = false;

    }

    /**
     * Switches the start view to the element at position and plays it. It cancels first so no
     * stale frame fires the shared update listener, then swaps the JSON and its length, then
     * re-attaches the listeners.
     */
    public void updateEffect(int position) {
        lottieAnimationView.cancelAnimation();
        lottieAnimationView.removeAllUpdateListeners();
        lottieAnimationView.setAnimationFromJson(elementsList.get(position).getAnimationJsonString(), null);
        lottieAnimationView.setMaxProgress(elementsList.get(position).getDuration() / 10);
        lottieAnimationView.addAnimatorListener(animatorListener);
        lottieAnimationView.addAnimatorUpdateListener(animatorUpdateListener);
        lottieAnimationView.playAnimation();
    }

    /**
     * Starts the end view for the first time with element 0's end animation, since count is 0 when
     * the first start animation finishes.
     */
    private void playEndAnimation() {
        endLottieAnimationView.setAnimationFromJson(elementsList.get(0).getEnAnimationJsonString(), null);
        if (animatorListener2 == null) {
            animatorListener2 = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // When the last end animation has wrapped count to 0, the audio is rewound to
                    // START_TIME so the music loops with the story.
                    if (count == 0) {
                        mAudioPlayer.seekTo((int) START_TIME, (int) START_TIME);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            };
        }
        if (animatorUpdateListener2 == null) {
            animatorUpdateListener2 = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // At the end animation's midpoint, a progress that rounds to 0.5, the next
                    // start animation begins. The tick for this end animation is added and count
                    // moves on, wrapping to 0 with zeroed ticks after the last element.
                    if (Math.round(endLottieAnimationView.getProgress() * 10) == 5) {
                        if (!updatedNextEffect) {
                            totalProgress++;
                            count++;
                            if (elementsList.size() <= count) {
                                count = 0;
                                totalProgress = 0;
                                progress = 0;
                            }

                            updateEffect(count);
                            updatedNextEffect = true;
                        }
                    } else {
                        // Outside the midpoint, the bar is set to one tick past totalProgress.
                        progress = totalProgress + 1;
                        mediaSeekBar.setProgress(progress);
                    }
                }
            };
        }
        endLottieAnimationView.addAnimatorUpdateListener(animatorUpdateListener2);
        endLottieAnimationView.addAnimatorListener(animatorListener2);
        endLottieAnimationView.setProgress(0f);
        startedEndAnimation = true;
        endLottieAnimationView.playAnimation();
        updatedNextEffect = false;
    }


    /**
     * Reuses the end view for the element at position, detaching the listeners while the JSON
     * changes and re-attaching them. It then clears updatedNextEffect so this end animation can
     * advance count once.
     */
    private void updateEndAnimation(int position) {
        endLottieAnimationView.cancelAnimation();
        endLottieAnimationView.removeAnimatorListener(animatorListener2);
        endLottieAnimationView.removeUpdateListener(animatorUpdateListener2);
        endLottieAnimationView.setAnimationFromJson(elementsList.get(position).getEnAnimationJsonString(), null);
        endLottieAnimationView.addAnimatorListener(animatorListener2);
        endLottieAnimationView.addAnimatorUpdateListener(animatorUpdateListener2);

        endLottieAnimationView.playAnimation();
        updatedNextEffect = false;

    }


    /**
     * Loads the theme list with the dialog shown. A successful response with themes starts the
     * first theme's download and fills both theme lists. An empty list, an error code or a failure
     * closes the editor with a message.
     */
    private void getThemesDataFromServer() {
        sweetAlertDialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getThemesDetails().enqueue(new Callback<List<Themes>>() {
            @Override
            public void onResponse(Call<List<Themes>> call, Response<List<Themes>> response) {
                if (response.code() == 200) {

                    if (response.body() != null) {
                        Crashlytics.log(response.body().toString());
                        themesList = response.body();
                        if (themesList != null && themesList.size() > 0) {
                            downloadFilesFromServer(themesList.get(selectedThemeCount));
                            setUpEffectsCategorySheet();
                            themesListAdapter.refreshItems(themesList);
                        } else {
                            // Calls the superclass back handling directly, so the exit
                            // confirmation in onBackPressed is skipped.
                            PhotoStoryEditor.super.onBackPressed();
                            Toast.makeText(PhotoStoryEditor.this, getResources().getString(R.string.no_data_from_server), Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    Crashlytics.logException(new Exception("Server Error :" + response.code()));
                    Toast.makeText(PhotoStoryEditor.this, getResources().getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<List<Themes>> call, Throwable t) {
                Crashlytics.logException(t);
                if (sweetAlertDialog.isShowing()) {
                    sweetAlertDialog.dismiss();
                }
                Toast.makeText(PhotoStoryEditor.this, getResources().getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }


    /**
     * Replaces the initial empty list with the picked image paths from the launching intent.
     */
    private void getIntentExtra() {
        imagesList = getIntent().getStringArrayListExtra("ImagePathList");
    }

    /**
     * TransitionManager animates the bounds of the Lottie view and background image over 600 ms as
     * the options panel is removed. The labelled shuffle and reset buttons are hidden and the icon
     * versions shown.
     */
    private void hideMoreOptionsLayout() {
        Transition animation = new ChangeBounds();
        animation.setDuration(600);
        animation.addTarget(R.id.lottie_animation_view);
        animation.addTarget(R.id.background_image);
        Transition animation2 = new Slide(Gravity.BOTTOM);
        animation2.setDuration(6000);
        animation2.addTarget(R.id.menu_constraint_layout);
        TransitionManager.beginDelayedTransition(constraintLayoutMain, animation);
        moreOptionsLayout.setVisibility(View.GONE);
        Transition animation3 = new Slide(Gravity.END);
        animation3.setDuration(1000);
        animation3.addTarget(R.id.button_shuffle_with_text);
        animation3.addTarget(R.id.button_reset_with_text);
        shuffle_button_big.setVisibility(View.GONE);
        resetButton_big.setVisibility(View.GONE);

        Transition animation4 = new Slide(Gravity.START);
        animation4.setDuration(1000);
        animation4.addTarget(R.id.reset_button);
        animation4.addTarget(R.id.shuffle_button);
        shuffleButton.setVisibility(View.VISIBLE);
        resetButton.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of hideMoreOptionsLayout: the preview resizes over 600 ms as the panel appears, and
     * the labelled buttons replace the icons.
     */
    private void showMoreOptionsLayout() {
        Transition animation = new ChangeBounds();
        animation.setDuration(600);
        animation.addTarget(R.id.lottie_animation_view);
        animation.addTarget(R.id.background_image);
        Transition animation2 = new Slide(Gravity.BOTTOM);
        animation2.setDuration(1000);
        animation2.addTarget(R.id.menu_constraint_layout);
        TransitionManager.beginDelayedTransition(constraintLayoutMain, animation);
        moreOptionsLayout.setVisibility(View.VISIBLE);
        Transition animation3 = new Slide(Gravity.END);
        animation3.setDuration(1000);
        animation3.addTarget(R.id.button_shuffle_with_text);
        animation3.addTarget(R.id.button_reset_with_text);
        shuffle_button_big.setVisibility(View.VISIBLE);
        resetButton_big.setVisibility(View.VISIBLE);
        Transition animation4 = new Slide(Gravity.START);
        animation4.setDuration(1000);
        animation4.addTarget(R.id.reset_button);
        animation4.addTarget(R.id.shuffle_button);
        shuffleButton.setVisibility(View.GONE);
        resetButton.setVisibility(View.GONE);
    }

    /**
     * Rebuilds from imagesList, discarding per-element effect, duration and order changes. Every
     * element returns to the theme's effect cycle and 5 seconds.
     */
    private void resetElements(int selectedTheme) {
        sweetAlertDialog.show();
        // The end view is stopped and its update listener removed so no midpoint fires during the
        // rebuild. The next start animation's end re-attaches the listener through
        // updateEndAnimation.
        endLottieAnimationView.cancelAnimation();
        endLottieAnimationView.removeAllUpdateListeners();
        // Zeroed because onPostExecute adds the rebuilt total to it.
        totalTime = 0f;
        new GetElementsList(new EventListener() {
            @Override
            public void onAddElementComplete() {
                // All rebuilt elements last 5 seconds, so each takes 6 ticks.
                mediaSeekBar.setMax(elementsList.size() * 6);
                moreOptionsAdapter.notifyDataSetChanged();
                count = 0;
                totalProgress = 0;
                updateEffect(0);
                mAudioPlayer.seekTo((int) START_TIME, (int) START_TIME);
            }
        }).execute(selectedTheme);
    }

    /**
     * Shuffles only elementsList. imagesList keeps its order, so a reset restores that order.
     */
    private void shuffleElements() {
        Collections.shuffle(elementsList);
        moreOptionsAdapter.notifyDataSetChanged();
        totalTime = 0;
        resetMaxProgress();
        count = 0;
        totalProgress = 0;
        updateEffect(0);
        mAudioPlayer.seekTo((int) START_TIME, (int) START_TIME);
    }

    /**
     * With music present, drops it, releases the player, tells the view model to delete it and
     * restarts the story at element 0. Without music it only shows the audio-removed message.
     */
    private void removeSelectedMusic() {
        if (audioFilePath != null) {
            audioFilePath = null;
            mAudioPlayer.release();
            audioTrimmerViewModel.deleteAudio.postValue(true);
            totalTime = 0f;
            count = 0;
            updateEffect(0);
        } else {
            Toast.makeText(this, getResources().getString(R.string.audio_removed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Progress dialog with a processing title and wait text. It is not cancelable, so it stays up
     * until code dismisses it.
     */
    private void initializeSweetAlert() {
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.setTitleText(getResources().getString(R.string.processing_text))
                .setContentText(getResources().getString(R.string.please_wait_text))
                .setCancelable(false);

    }

    /**
     * Builds the elements from imagesList for the theme at the given index off the UI thread,
     * then swaps them into elementsList and reports back through onPostExecute on the UI thread.
     */
    public class GetElementsList extends AsyncTask<Integer, Void, Void> {

        /**
         * Called on the UI thread from onPostExecute once the list is in place.
         */
        private EventListener eventListener;
        /**
         * Filled off the UI thread and copied into elementsList only in onPostExecute, so
         * elementsList changes only once the whole batch is built.
         */
        private final List<Element> builtElements = new ArrayList<>();
        /**
         * Seconds added by this batch, using the same one-plus-duration rule as resetMaxProgress.
         */
        private float builtTime = 0f;

        public GetElementsList(EventListener eventListener) {
            this.eventListener = eventListener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Stops onResume from restarting playback until the rebuild finishes and playAnimation
            // runs.
            initiatedAnimation = false;
        }

        @Override
        protected Void doInBackground(Integer... position) {
            int imgLoopCount = 0;
            int effectLoopCount = 0;
            // The theme index arrives as the first parameter; themesList and imagesList are read
            // from the worker thread.
            Themes themes = themesList.get(position[0]);
            // Effects are reused from the start when there are more images than effects
            for (int i = 0; i < imagesList.size(); i++) {
                // For example, 5 images over 3 effects get effects 0, 1, 2, 0, 1. The i-- below
                // retries the same image after the effect index wraps.
                if (effectLoopCount < themes.getEffectsList().size()) {
                    builtElements.add(new Element(getScaledBitmap(imagesList.get(i)), themes.getEffectsList().get(effectLoopCount).getThumbnailUrl(),
                            5f, themes.getEffectsList().get(effectLoopCount).getAnimation(), themes.getEffectsList().get(effectLoopCount).getEndEffectAnimation()));
                    // imgLoopCount counts built elements, so it indexes the element just added
                    // even when i was rewound.
                    builtElements.get(imgLoopCount).setImagePath(imagesList.get(i));
                    // Each element adds 1 + 5 = 6 seconds.
                    builtTime = builtTime + 1 + ((builtElements.get(imgLoopCount).getDuration() * 300) / 10) / 30.0f;
                    effectLoopCount++;
                    imgLoopCount++;
                } else {
                    i--;
                    effectLoopCount = 0;
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // clear and addAll keep the list object that the adapter holds.
            elementsList.clear();
            elementsList.addAll(builtElements);
            // Adds rather than assigns, which is why callers zero totalTime first.
            totalTime = totalTime + builtTime;
            eventListener.onAddElementComplete();
        }
    }

    /**
     * Renders elementsList while the dialog shows progress. processingVideo keeps onResume from
     * restarting playback in the meantime.
     */
    private void proceedVideoProcessing() {
        processingVideo = true;
        sweetAlertDialog.show();
        new VideoProcessor(this, elementsList, new VideoProcessor.ProcessListener() {
            @Override
            public void onProcessingComplete() {
                // Processor callbacks are posted to the UI thread because they touch the dialog
                // and toasts.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        processingVideo = false;
                        if (sweetAlertDialog != null && sweetAlertDialog.isShowing())
                            sweetAlertDialog.dismiss();
                        createAudioFile();
                        Toast.makeText(PhotoStoryEditor.this, getResources().getString(R.string.processing_completed), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onUpdate(float progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the percent to two decimals; for example, 42.5 appears as 42.50%.
                        sweetAlertDialog.setContentText(String.format("%.2f", progress) + "%");
                    }
                });
            }
        }).startProcessing();
    }

    /**
     * With music, hands the muxer service the trimmed span and how often to repeat it. Without
     * music, copies the rendered video to the upload path and starts the upload job. Either way it
     * then opens PostVideoActivity and finishes.
     */
    private void createAudioFile() {
        try {
            // Number of repeats of the trimmed audio needed to cover the story: 18 seconds over a
            // 10000 ms span gives ceil(1.8) = 2.
            double repeatVideoCount = Math.ceil((totalTime * 1000) / (END_TIME - START_TIME));

            // Clears the upload preferences before the new upload data is written.
            UploadDataSharePreferences.clearAllData(PhotoStoryEditor.this);
            if (audioFilePath != null) {
                Intent audioServiceIntet = new Intent(PhotoStoryEditor.this, callMuxerService.class);
                audioServiceIntet.putExtra("_audio_path", audioFilePath);
                audioServiceIntet.putExtra("_audio_start_time", Math.round(START_TIME));
                audioServiceIntet.putExtra("_audio_end_time", Math.round(END_TIME));
                audioServiceIntet.putExtra("repeat_count", (int) repeatVideoCount);
                audioServiceIntet.putExtra("fromPhotoStory", true);
                startService(audioServiceIntet);
            } else {
                // Without music the rendered video is the final file, so it is copied to the
                // destination and marked ready for the upload job.
                copyFile(new File(Config.PREPROCESSED_VIDEO_PATH), new File(Config.getDestinationVideoPath()));

                String dstPath = Config.getDestinationVideoPath();
                UploadDataSharePreferences.setData(MyApplication.getInstance(), "upload_file_path", dstPath);
                UploadDataSharePreferences.setPayloadReady(MyApplication.getInstance(), true);
                StartUploadPostJobService task = new StartUploadPostJobService();
                task.initiate();
            }

            Intent intent = new Intent(PhotoStoryEditor.this, PostVideoActivity.class);
            intent.putExtra("new_path", Config.PREPROCESSED_VIDEO_PATH);
            intent.putExtra("from", "photoStory");
            startActivity(intent);
            finish();
        } catch (IOException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
            Toast.makeText(PhotoStoryEditor.this, getResources().getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Overwrites destFile with the bytes of sourceFile, creating parent folders and the file
     * first. Both channels are closed in finally, even when the copy throws.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        if (!destFile.getParentFile().exists())
            destFile.getParentFile().mkdirs();

        if (!destFile.exists()) {
            destFile.createNewFile();
        }

        FileChannel source = null;
        FileChannel destination = null;

        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            destination.transferFrom(source, 0, source.size());
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 12 returns a picked track; request 109 returns one picked image.
        if (resultCode == RESULT_OK) {
            if (requestCode == 12) {
                if (data != null) {
                    // Stores the picked track and rebuilds the elements, which attaches the track
                    // in getLisOfElements.
                    audioFilePath = data.getStringExtra("audio_path");
                    audioFile = new File(data.getStringExtra("audio_path"));
                    proceedProcessingTheme();
                }
            } else if (data != null && requestCode == 109) {
                ArrayList<String> resultPath = data.getStringArrayListExtra("result_path_data");
                // The path is added at the end of imagesList, while the element goes in at
                // newItemPosition with the active theme's first effect and 5 seconds.
                imagesList.add(resultPath.get(0));
                elementsList.add(newItemPosition, new Element(getScaledBitmap(resultPath.get(0)), themesList.get(selectedThemeCount).getEffectsList().get(0).getThumbnailUrl(), 5f,
                        themesList.get(selectedThemeCount).getEffectsList().get(0).getAnimation(), themesList.get(selectedThemeCount).getEffectsList().get(0).getEndEffectAnimation()));
                elementsList.get(newItemPosition).setImagePath(resultPath.get(0));
                moreOptionsAdapter.notifyDataSetChanged();
                count = 0;
                totalProgress = 0;
                progress = 0;
                // Recounts the bar and totalTime and widens the audio cap for the longer story.
                resetMaxProgress();
                audioTrimmerViewModel.setAudioDurationLimit(true, ((int) (totalTime + 1)) * 1000);
            }
        }
    }

    @Override
    public void onClick(View view) {

        // Shuffle and reset each have an icon and a labelled button; both ids of a pair run the
        // same action.
        int id = view.getId();
        switch (id) {
            case R.id.button_shuffle_with_text:
            case R.id.shuffle_button:
                shuffleElements();
                break;
            case R.id.button_reset_with_text:
            case R.id.reset_button:
                resetElements(selectedThemeCount);
                break;
            case R.id.more_options_button:
                if (add_music_layout.getVisibility() == View.VISIBLE) {
                    add_music_layout.setVisibility(View.GONE);
                }
                // The options panel toggles; an open music panel is closed first.
                if (moreOptionsLayout.getVisibility() == View.VISIBLE)
                    hideMoreOptionsLayout();
                else
                    showMoreOptionsLayout();
                break;
            case R.id.add_music_button:
                // The music and options panels replace each other.
                if (add_music_layout.getVisibility() == View.VISIBLE) {
                    add_music_layout.setVisibility(View.GONE);
                    moreOptionsLayout.setVisibility(View.VISIBLE);
                } else {
                    add_music_layout.setVisibility(View.VISIBLE);
                    moreOptionsLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.storage_button:
                showAudioPicker();
                break;
            case R.id.play_audio_button:
                pauseMedia();
                break;
            case R.id.trim_audio_button:
                // Toggling the trimmer restarts the story at element 0.
                count = 0;
                totalProgress = 0;
                progress = 0;
                updateEffect(count);
                // Closing the trimmer shows the duration bar, resets the time labels to 0 and the
                // span length, and rewinds the audio to 0.
                if (rangeSeekBar.getVisibility() == View.VISIBLE) {
                    durationSeekBar.setVisibility(View.VISIBLE);
                    rangeSeekBar.setVisibility(View.GONE);
                    trimAudioButton.setImageDrawable(getDrawable(R.drawable.ic_cut_icon));
                    endTime.setText(TimeConverter.convertMillisecondsToMMSS(audioLength));
                    startTimeText.setText(TimeConverter.convertMillisecondsToMMSS(0));
                    mAudioPlayer.seekTo(0, 0);
                } else {
                    durationSeekBar.setVisibility(View.GONE);
                    rangeSeekBar.setVisibility(View.VISIBLE);
                    trimAudioButton.setImageDrawable(getDrawable(R.drawable.ic_done_trimming));
                    // Opening the trimmer applies the current thumb positions.
                    setRangeBarSeek();
                }
                break;
            case R.id.next_button_layout:
                // Playback is stopped, the player released and the update listeners removed before
                // rendering, so nothing advances the preview during processing.
                pauseMedia();
                mAudioPlayer.release();
                lottieAnimationView.removeAllUpdateListeners();
                endLottieAnimationView.removeAllUpdateListeners();
                System.gc();
                proceedVideoProcessing();
                break;
            case R.id.none_button:
                removeSelectedMusic();
                break;
            case R.id.previous_button_layout:
                onBackPressed();
                break;
            case R.id.play_pause_button:
                pauseMedia();
                Log.d("Tag", "play pause button clicked");
                break;
            case R.id.cancel_button_photo_story:
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses both animation and audio when leaving the screen, and lets the screen sleep.
        if (lottieAnimationView != null && mAudioPlayer != null) {
            lottieAnimationView.pauseAnimation();
            mAudioPlayer.pauseMedia();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the screen on while the editor is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Resumes only when not rendering, when neither paused flag is set, and once
        // the first animation has started.
        if (!processingVideo && (!startAnimationPaused && !endAnimationPaused)) {
            if (lottieAnimationView != null && mAudioPlayer != null && initiatedAnimation) {
                lottieAnimationView.playAnimation();
                mAudioPlayer.playMedia();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the options panel; otherwise it asks before leaving.
        if (moreOptionsLayout.getVisibility() == View.VISIBLE) {
            hideMoreOptionsLayout();
        } else
            showExitAlertDialog();
    }

    @Override
    public void requestDrag(RecyclerView.ViewHolder viewHolder) {
        // Lets a row's drag handle start an ItemTouchHelper drag.
        touchHelper.startDrag(viewHolder);
    }

    @Override
    public void selectNewAudio() {
        // Called from the pick-audio sheet to open the music picker with request 12.
        showAudioPicker();
    }

    /**
     * Tells a GetElementsList caller that elementsList has been refilled.
     */
    interface EventListener {
        void onAddElementComplete();
    }

    /**
     * Bottom-sheet confirmation: the positive button only dismisses it, while the negative one
     * dismisses it and finishes the activity.
     */
    private void showExitAlertDialog() {
        alertBottomSheetFragment = AlertBottomSheetFragment.getInstance(getResources().getString(R.string.back_press_alert_initial),
                getResources().getString(R.string.cancel_tools_page_exit_text), getResources().getString(R.string.confirm_exit_text));
        alertBottomSheetFragment.setPositiveButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertBottomSheetFragment.dismiss();
            }
        });
        alertBottomSheetFragment.setNegativeButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertBottomSheetFragment.dismiss();
                finish();
            }
        });
        alertBottomSheetFragment.show(getSupportFragmentManager(), "alertBottomSheet");
        alertBottomSheetFragment.setStyle(BottomSheetDialogFragment.STYLE_NO_TITLE, R.style.AlertBottomSheetDialogTheme);
    }

    /**
     * Play/pause toggle. It pauses whichever Lottie view is running, together with the audio, and
     * records which one. If neither is running, it resumes the recorded one; if neither is running
     * nor paused, it does nothing.
     */
    private void pauseMedia() {
        if (lottieAnimationView.isAnimating()) {
            lottieAnimationView.pauseAnimation();
            play_pause_button.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.play_button_icon));
            playAudioButton.setImageResource(R.drawable.play_button_icon);
            mAudioPlayer.pauseMedia();
            startAnimationPaused = true;
        } else if (endLottieAnimationView.isAnimating()) {
            endLottieAnimationView.pauseAnimation();
            play_pause_button.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.play_button_icon));
            playAudioButton.setImageResource(R.drawable.play_button_icon);
            mAudioPlayer.pauseMedia();
            endAnimationPaused = true;
        } else if (startAnimationPaused) {
            lottieAnimationView.resumeAnimation();
            play_pause_button.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pause_button_icon));
            playAudioButton.setImageResource(R.drawable.pause_button_icon);
            mAudioPlayer.playMedia();
            startAnimationPaused = false;
        } else if (endAnimationPaused) {
            endLottieAnimationView.resumeAnimation();
            play_pause_button.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pause_button_icon));
            playAudioButton.setImageResource(R.drawable.pause_button_icon);
            mAudioPlayer.playMedia();
            endAnimationPaused = false;
        }
    }

    private void initializeAudioPlayer() {
        Log.d("PHOTO_STORY_EDITOR", "initializeAudioPlayer: 1");
        // Creates the player once; repeated calls keep the existing one.
        if (mAudioPlayer == null) {
            mAudioPlayer = new VideoAudioPlayer(this);
            Log.d("PHOTO_STORY_EDITOR", "initializeAudioPlayer: 2");
        }
    }

    private void initAudioViewModel() {
        // The view model is scoped to this activity, and the player is handed the same instance.
        audioTrimmerViewModel = ViewModelProviders.of(this).get(AudioTrimmerViewModel.class);
        audioTrimmerViewModel.initValues();
        mAudioPlayer.setAudioTrimmerVM(audioTrimmerViewModel);

        audioTrimmerViewModel.playPauseAudio.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Acts only when music is set: mirrors the audio play state on the buttons and the
                // start animation.
                if (audioFilePath != null) {
                    if (!aBoolean) {
                        play_pause_button.setImageDrawable(ContextCompat.getDrawable(PhotoStoryEditor.this, R.drawable.play_button_icon));
                        playAudioButton.setImageResource(R.drawable.play_button_icon);
                        lottieAnimationView.pauseAnimation();
                    } else {
                        play_pause_button.setImageDrawable(ContextCompat.getDrawable(PhotoStoryEditor.this, R.drawable.pause_button_icon));
                        playAudioButton.setImageResource(R.drawable.pause_button_icon);
                        lottieAnimationView.resumeAnimation();
                    }
                }
            }
        });

        audioTrimmerViewModel.mAudioName.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String name) {
                songName.setText(name);
            }
        });

        audioTrimmerViewModel.mTotalAudioLength.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer totalAudioLength) {
                endTime.setText(TimeConverter.convertMillisecondsToMMSS((long) totalAudioLength.floatValue()));
                // A new track sets END_TIME to its full length, sizes the duration bar, and sets
                // the range bar's scale and listener.
                TOTAL_AUDIO_LENGTH = totalAudioLength;
                END_TIME = TOTAL_AUDIO_LENGTH;
                if (((int) TOTAL_AUDIO_LENGTH) > ((int) totalTime))
                    durationSeekBar.setMax((int) totalTime);
                else
                    durationSeekBar.setMax((int) TOTAL_AUDIO_LENGTH);
                setUpAudioTrimmerSeekBar();
            }
        });
        audioTrimmerViewModel.audioSelectedEndTime.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer endTime) {
                // A null end time counts as 0.
                END_TIME = endTime == null ? 0 : endTime;
                PhotoStoryEditor.this.endTime.setText(TimeConverter.convertMillisecondsToMMSS((long) END_TIME));
                // audioLength is the span in milliseconds; for example, 30000 minus 10000 gives
                // 20000.
                audioLength = endTime - Math.round(START_TIME);
                // Once playAnimation has created the listeners, a new end point with music
                // restarts the story at element 0 and rewinds the audio. pauseMedia then finds the
                // start view playing and pauses both, leaving the preview paused.
                if (elementsList != null && elementsList.size() > 0 && animatorListener != null) {
                    if (audioFilePath != null) {
                        count = 0;
                        totalProgress = 0;
                        progress = 0;
                        updateEffect(0);
                        mAudioPlayer.seekTo(0, 0);
                        pauseMedia();
                    }
                }
            }
        });

        audioTrimmerViewModel.currentPosition.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                // While trimming, the label shows the absolute position; otherwise it shows the
                // position relative to START_TIME.
                if (rangeSeekBar.getVisibility() == View.VISIBLE) {
                    currentTime.setText(TimeConverter.convertMillisecondsToMMSS(position));
                } else {
                    // For example, position 30000 with START_TIME 10000 gives 20000. When the audio
                    // is longer than the story, the bar shows story ticks instead.
                    int percent = (int) (position - START_TIME);
                    Log.d("Progress", "" + percent);
                    Log.d("Progress of progress", "" + progress);
                    if (TOTAL_AUDIO_LENGTH > totalTime) {
                        durationSeekBar.setProgress(progress);
                    } else {
                        durationSeekBar.setProgress(percent);
                    }
                    currentTime.setText(TimeConverter.convertMillisecondsToMMSS((long) (position - START_TIME)));
                }
            }
        });


        audioTrimmerViewModel.resetRangePoints.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Sets the flag back to false after each true.
                if (aBoolean) {
                    audioTrimmerViewModel.resetRangePoints(false);
                }
            }
        });

        audioTrimmerViewModel.audioDurationLimit.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Clamps the span to the limit. With START_TIME 2000, END_TIME 30000 and a limit
                // of 19000, END_TIME becomes 21000; on a 60000 ms track the thumbs move to 33 and
                // 350.
                if (aBoolean != null && aBoolean) {
                    audioLimit = audioTrimmerViewModel.limit;
                    if ((END_TIME - START_TIME) > audioLimit) {
                        END_TIME = (START_TIME + audioLimit);
                        setRangeBarIndex(START_TIME, END_TIME);
                    } else setRangeBarIndex(START_TIME, END_TIME);
                }
            }
        });

        audioTrimmerViewModel.audioStartTime.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer startTime) {
                // A null start counts as 0; the start label shows it only while trimming.
                START_TIME = startTime == null ? 0 : startTime;
                if (rangeSeekBar.getVisibility() == View.VISIBLE) {
                    startTimeText.setText(TimeConverter.convertMillisecondsToMMSS((long) START_TIME));
                } else {
                    startTimeText.setText(TimeConverter.convertMillisecondsToMMSS(0));
                }

                // Performs the same restart-and-pause as for a new end time.
                if (elementsList != null && elementsList.size() > 0 && animatorListener != null) {
                    if (audioFilePath != null) {
                        count = 0;
                        totalProgress = 0;
                        progress = 0;
                        updateEffect(0);
                        mAudioPlayer.seekTo(0, 0);
                        pauseMedia();
                    }
                }
            }
        });
    }


    private void showAudioPicker() {
        // The result arrives in onActivityResult with request 12.
        Intent mintent = new Intent(this, MusicPickerActivity.class);
        startActivityForResult(mintent, 12);
    }

    /**
     * Loads the track without playing. A new mediaPlayerReady observer replaces the previous one
     * and plays only when playWhenReady is true.
     */
    private void setAudio(Intent data, boolean playWhenReady) {
        mAudioPlayer.setPlayWhenReady(false);
        mAudioPlayer.setAudio(data);
        if (mediaPlayerReadyObserver != null)
            audioTrimmerViewModel.mediaPlayerReady.removeObserver(mediaPlayerReadyObserver);
        mediaPlayerReadyObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (playWhenReady)
                    mAudioPlayer.playMedia();
            }
        };
        audioTrimmerViewModel.mediaPlayerReady.observe(this, mediaPlayerReadyObserver);
    }

    // Draws the image fitted into a 720x900 frame over a blurred copy of itself
    private Bitmap getScaledBitmap(String imagePath) {
        try {
            // Decodes at half width and half height, in ARGB_8888 without density scaling, then
            // rotates through Utils.rotateImage.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inScaled = false;
            options.inSampleSize = 2;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = Utils.rotateImage(BitmapFactory.decodeFile(imagePath, options), imagePath);
            Matrix matrix = new Matrix();
            // Fits the image inside 720x900, keeping its aspect: a 1000x500 decode scales by 0.72
            // to 720x360 and is drawn 270 px from the top.
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, 720, 900), Matrix.ScaleToFit.CENTER);
            // A second decode is blurred, cropped square and stretched to 720x900 as the backdrop
            // that the fitted image is drawn onto.
            Bitmap background = Bitmap.createScaledBitmap(BlurImage(BitmapFactory.decodeFile(imagePath, options)), 720, 900, false);
            new Canvas(background).drawBitmap(bitmap, matrix, null);
            return background;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private Bitmap scale(String imagePath, int newWidth, int newHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inScaled = false;
            options.inSampleSize = 2;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = Utils.rotateImage(BitmapFactory.decodeFile(imagePath, options), imagePath);
            float originalWidth = bitmap.getWidth();
            float originalHeight = bitmap.getHeight();
            if (originalWidth / newWidth >= originalHeight / newHeight) {
                newHeight = (int) ((float) newWidth / bitmap.getWidth() * bitmap.getHeight());
            } else {
                newWidth = (int) ((float) newHeight / bitmap.getHeight() * bitmap.getWidth());
            }
            Bitmap background = Bitmap.createScaledBitmap(BlurImage(bitmap), 720, 900, false);
            float scaleX = (float) newWidth / bitmap.getWidth();
            float scaleY = (float) newHeight / bitmap.getHeight();
            float pivotX = newWidth / 2.0f;
            float pivotY = newHeight / 2.0f;
            Matrix matrix = new Matrix();
            matrix.setScale(scaleX, scaleY, pivotX, pivotY);
            Canvas canvas = new Canvas(background);
            canvas.setMatrix(matrix);
            canvas.drawBitmap(bitmap, pivotX - bitmap.getWidth() / 2, pivotY - bitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
            return background;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Blurs with the RenderScript blur intrinsic at radius 10 into an allocation backed by a
     * square center crop of the input, copies the result back and destroys the context. Any
     * exception returns the input unblurred.
     */
    private Bitmap BlurImage(Bitmap input) {
        try {
            RenderScript rsScript = RenderScript.create(this);
            Allocation alloc = Allocation.createFromBitmap(rsScript, input);

            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rsScript, android.renderscript.Element.U8_4(rsScript));
            blur.setRadius(10);
            blur.setInput(alloc);

            Bitmap result = scaleBitmap(input);
            Allocation outAlloc = Allocation.createFromBitmap(rsScript, result);

            blur.forEach(outAlloc);
            outAlloc.copyTo(result);

            rsScript.destroy();
            return result;
        } catch (Exception e) {
            return input;
        }
    }

    // Center-crops the bitmap to a square
    private Bitmap scaleBitmap(Bitmap bitmap) {
        if (bitmap.getWidth() >= bitmap.getHeight()) {
            // An 800x600 bitmap starts the crop at x = 400 - 300 = 100 and keeps 600x600.
            return Bitmap.createBitmap(bitmap, bitmap.getWidth() / 2 - bitmap.getHeight() / 2, 0, bitmap.getHeight(), bitmap.getHeight());
        } else {
            return Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() / 2 - bitmap.getWidth() / 2, bitmap.getWidth(), bitmap.getWidth());
        }
    }

    private void setUpAudioTrimmerSeekBar() {

        // The range bar runs from 0 to 1000 in steps of 1, each step a thousandth of the track; on
        // a 60000 ms track, index 250 is 15000 ms.
        this.rangeSeekBar.setRange(0, 1000, 1);


        rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                Log.d("RANGE BAR", "onRangeChangeListener: " + "\t" + leftValue + "\n Right" + "\t" + rightValue);

                currentLeftIndex = Math.round(leftValue);
                currentRightIndex = Math.round(rightValue);
                float currentTimeForSeek = TOTAL_AUDIO_LENGTH / 1000;

                // With a limit, a drag only updates the time label of the moved thumb, and
                // setRangeBarSeek runs 300 ms after the last change to clamp and commit.
                if (audioLimit > 0) {
                    //If audio limited then...
                    //setting ranges on current time
                    if (lastLeftIndex != Math.round(leftValue)) {
                        showCurrentStartTime(currentLeftIndex * currentTimeForSeek);
                    } else {
                        showCurrentEndTime(currentRightIndex * currentTimeForSeek);
                    }

                    //Handling seeking
                    trimmerHandler.removeCallbacks(trimmerRunnable);
                    trimmerHandler.postDelayed(trimmerRunnable, 300);

                } else {
                    // Without a limit, the span applies at once and goes to the view model.
                    START_TIME = currentLeftIndex * (currentTimeForSeek);
                    END_TIME = currentRightIndex * (currentTimeForSeek);
                    LAST_SUCCESS_SEEK = currentLeftIndex / 10;
                    //Set audio start and end times
                    if (audioTrimmerViewModel != null) {
                        audioTrimmerViewModel.setAudioStartTime((int) START_TIME);
                        audioTrimmerViewModel.setAudioSelectedEndTime((int) END_TIME);
                    }
                }

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

    }

    private void showCurrentStartTime(float currentTimeForSeek) {
        //showing place in minutes
        startTimeText.setText(TimeConverter.convertMillisecondsToMMSS((long) currentTimeForSeek));
    }

    private void showCurrentEndTime(float currentTimeForSeek) {
        //showing place in minutes
        endTime.setText(TimeConverter.convertMillisecondsToMMSS((long) currentTimeForSeek));
    }

    /**
     * Commits START_TIME and END_TIME when the thumbs match the last accepted ones or there is no
     * limit. Otherwise it clamps the span by moving the other thumb and records the result as
     * accepted.
     */
    private void setRangeBarSeek() {

        float currentTimeForSeek = TOTAL_AUDIO_LENGTH / 1000;
        //set seekbar range and progress accordingly
        if ((currentRightIndex == lastRightIndex && currentLeftIndex == lastLeftIndex) || audioLimit <= 0) {
            START_TIME = currentLeftIndex * (currentTimeForSeek);
            END_TIME = currentRightIndex * (currentTimeForSeek);
            LAST_SUCCESS_SEEK = currentLeftIndex / 10;

            //Set audio start and end times
            if (audioTrimmerViewModel != null) {
                audioTrimmerViewModel.setAudioStartTime((int) START_TIME);
                audioTrimmerViewModel.setAudioSelectedEndTime((int) END_TIME);
            }

        } else {
            tempStart = currentLeftIndex * (currentTimeForSeek);
            tempEnd = currentRightIndex * (currentTimeForSeek);

            // On a 60000 ms track with a 19000 ms limit, moving the left thumb to 100 with the
            // right at 500 gives 6000 to 30000 ms. That span is too long, so the right thumb goes
            // to (6000 + 19000) / 60 = 416.
            if ((tempEnd - tempStart) > audioLimit) {
                if (currentLeftIndex != lastLeftIndex) {
                    lastRightIndex = (int) ((tempStart + audioLimit) / (currentTimeForSeek));
                    lastLeftIndex = currentLeftIndex;
                } else {
                    lastLeftIndex = (int) ((tempEnd - audioLimit) / (currentTimeForSeek));
                    lastRightIndex = currentRightIndex;
                }
                // Once the bar reports these positions and the debounced run sees them unchanged,
                // the first branch commits the times.
                rangeSeekBar.setProgress(lastLeftIndex, lastRightIndex);
            } else {
                lastLeftIndex = currentLeftIndex;
                lastRightIndex = currentRightIndex;
                rangeSeekBar.setProgress(lastLeftIndex, lastRightIndex);
            }
        }
    }

    /**
     * Converts millisecond times to indexes from 0 to 1000; if both are 0, the bar is left as it
     * is.
     */
    public void setRangeBarIndex(float startTime, float endTime) {
        int startIndex = (int) ((startTime * 1000) / TOTAL_AUDIO_LENGTH);

        int endIndex = (int) (((endTime) * 1000) / TOTAL_AUDIO_LENGTH);


        if (endIndex > 0 || startIndex > 0)
            rangeSeekBar.setProgress(startIndex, endIndex);
    }
}
