/*
 * Runs a photo-story editor screen: image paths arrive in the launching intent, a hard-coded theme
 * of Lottie effects is built, and a StoryAnimationHandler plays the images with those effects
 * while an AudioTrimmerViewModel drives the soundtrack. The activity mostly wires views to
 * callbacks, passing user actions to the handler and reflecting LiveData changes back into
 * buttons, seek bars and time labels. One element list is shared by the reorderable options
 * adapter and the handler, so the handler's changes appear once the adapter is notified. Pickers
 * report back through onActivityResult, with request code 12 for audio and 109 for a single new
 * image. When the handler finishes processing, the video is sent with its audio to a muxing
 * service, or copied and queued for upload, and the post screen opens.
 */
package xyz.dratenix.whatscut.tools.PaidTool;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.transition.ChangeBounds;
import android.transition.Slide;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.MusicPicker.MusicPickerActivity;
import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiostatus.Fragment.PickAudioBottomSheetFragment;
import xyz.dratenix.whatscut.audiostatus.ui.AudioTrimmerViewModel;
import xyz.dratenix.whatscut.config.Config;
import xyz.dratenix.whatscut.mediapicker.MediaPickerActivity;
import xyz.dratenix.whatscut.mediapicker.Utils.GridSpacingItemDecoration;
import xyz.dratenix.whatscut.postvideoactivity.PostVideoActivity;
import xyz.dratenix.whatscut.shared.Utils.TimeConverter;
import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;
import xyz.dratenix.whatscut.shared.services.StartUploadPostJobService;
import xyz.dratenix.whatscut.shared.services.callMuxerService;
import xyz.dratenix.whatscut.tools.PaidTool.Adapter.EffectsListAdapter;
import xyz.dratenix.whatscut.tools.PaidTool.Adapter.ItemMoveCallback;
import xyz.dratenix.whatscut.tools.PaidTool.Adapter.MoreOptionsAdapter;
import xyz.dratenix.whatscut.tools.PaidTool.Adapter.StartDragListener;
import xyz.dratenix.whatscut.tools.PaidTool.Adapter.ThemesListAdapter;
import xyz.dratenix.whatscut.tools.PaidTool.Model.EffectCategory;
import xyz.dratenix.whatscut.tools.PaidTool.Model.Effects;
import xyz.dratenix.whatscut.tools.PaidTool.Model.Element;
import xyz.dratenix.whatscut.tools.PaidTool.Model.Themes;
import xyz.dratenix.whatscut.tools.utils.VideoAudioPlayer;

/**
 * Acts as the click listener for every bound control, as the drag starter for the options list, as
 * the audio trimmer sheet's listener, and as the story handler's event sink, which feeds progress,
 * maximums and completion back to the views.
 */
public class PhotoStoryActivity extends AppCompatActivity implements View.OnClickListener ,StartDragListener ,
        PickAudioBottomSheetFragment.AudioTrimmInterfaceListner , PhotoStoryEventListener {

    /**
     * Owns playback and editing of the story; it is created in onCreate only after the intent
     * extras are read, and nearly every user action is forwarded to it.
     */
    private StoryAnimationHandler storyAnimationHandler;

    private static final String TAG = "PhotoStoryActivity";

    @BindView(R.id.background_image)
    public ImageView backgroundImage;

    @BindView(R.id.lottie_animation_view)
    public LottieAnimationView lottieAnimationView;

    @BindView(R.id.storage_button)
    public RelativeLayout storage_button;

    @BindView(R.id.add_music_button)
    public ImageView addMusicButton;

    @BindView(R.id.music_layout)
    public ConstraintLayout add_music_layout;

    @BindView(R.id.more_option_layout)
    public ConstraintLayout moreOptionsLayout;

    @BindView(R.id.more_options_button)
    public ImageView moreOptionsButton;

    @BindView(R.id.play_pause_button)
    public FloatingActionButton play_pause_button;

    @BindView(R.id.play_audio_button)
    public ImageView playAudioButton;

    @BindView(R.id.song_name_textview)
    public TextView songName ;


    @BindView(R.id.end_time_text_view)
    public TextView endTime;

    @BindView(R.id.start_time_tv)
    public TextView startTimeText ;



    @BindView(R.id.current_time_tv)
    public TextView currentTime ;

    @BindView(R.id.duration_seekbar)
    public SeekBar durationSeekBar ;

    @BindView(R.id.trim_audio_button)
    public ImageView trimAudioButton ;

    private AudioTrimmerViewModel audioTrimmerViewModel;

    /**
     * One instance is kept for the whole activity and shown again each time the trim button is
     * pressed.
     */
    private PickAudioBottomSheetFragment mPickAudioBottomSheetFragment;
    private FragmentManager mFragmentManager;
    /**
     * This list object is replaced in getIntentExtra by the list from the intent, so the handler
     * must be built after that call to receive the real paths.
     */
    private List<String> imagesList = new ArrayList<>();
    private static final String BUCKET_NAME = "gs://cyrenix-testing/" ;

    private VideoAudioPlayer mAudioPlayer ;

    /*Theme Layout..Button*/

    @BindView(R.id.cancel_button_photo_story)
    public ImageView cancelBottomSheet;

    @BindView(R.id.bottom_sheet_photo_story)
    public LinearLayout bottomSheet;

    @BindView(R.id.category_recyclerview)
    public RecyclerView effectsCategoryListRecyclerView;

    @BindView(R.id.effect_recycler_vew)
    public RecyclerView effectsRecyclerView;

   @BindView(R.id.constraint_layout_main)
   public ConstraintLayout constraintLayoutMain ;

   @BindView(R.id.menu_constraint_layout)
   public ConstraintLayout menu_constraint_layout;

   @BindView(R.id.reset_button)
   public ImageView shuffleButton;

   @BindView(R.id.shuffle_button)
   public ImageView resetButton;

   @BindView(R.id.button_shuffle_with_text)
   public TextView shuffle_button_big;

   @BindView(R.id.button_reset_with_text)
   public TextView resetButton_big;

   @BindView(R.id.previous_button_layout)
   public ConstraintLayout backButton ;

   @BindView(R.id.next_button_layout)
   public ConstraintLayout nextButton ;

   @BindView(R.id.more_options_recycler_view)
   public RecyclerView moreOptionsRecyclerView ;

   @BindView(R.id.media_seek_bar)
   public SeekBar mediaSeekBar;

   @BindView(R.id.themes_list_rv)
   public RecyclerView themesListRecyclerView ;

   @BindView(R.id.none_button)
    public RelativeLayout noneButton ;

   private BottomSheetBehavior bottomSheetBehavior;

    /**
     * Trim start and total length of the audio in milliseconds; START_TIME is the offset
     * subtracted from the playback position before it is shown.
     */
    private float START_TIME = 0 , END_TIME = 0  ;
   List <Themes> themesList = new ArrayList<>();
   List<EffectCategory> effectCategoryList = new ArrayList<>();
   /**
    * The length of the trimmed audio in milliseconds, measured from the trim start to the selected
    * end; createAudioFileAndProceed uses it to work out how often the clip must repeat to cover
    * the story.
    */
   private float  TOTAL_AUDIO_LENGTH = 0 ;
   private int audioLength = 0 ;
   /**
    * Absolute end of the selected audio range in milliseconds, passed unchanged to the muxing
    * service.
    */
   int selectedAudioEndTime = 0  ;
   ItemTouchHelper touchHelper ;
   /**
    * Story length in seconds, reported by the handler once a theme is processed; every duration
    * limit is derived from it as (int) totalTime * 1000.
    */
   float totalTime = 0 ;

    /**
     * Held so the previous readiness observer can be removed before a new one is added, keeping
     * one observer per chosen track.
     */
    private Observer<Boolean> mediaPlayerReadyObserver;
   int progress = 0 ;
    String audioFilePath;
    /**
     * The same list reference goes to the handler (init) and to MoreOptionsAdapter, so both read
     * and change one shared sequence of story elements.
     */
    List<Element> elementsList = new ArrayList<>();
    /**
     * Index at which the next picked image is inserted, set before the image picker opens and read
     * when its result returns.
     */
    int newItemPosition = 0 ;
    int selectedThemCount = 0 ;
    MoreOptionsAdapter moreOptionsAdapter ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before setContentView so the layout inflates with the dark
        // styling.
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppThemeDark);
        setContentView(R.layout.activity_photo_story_editor);
        // Binding must come before any code below touches the @BindView fields, which stay null
        // until this call.
        ButterKnife.bind(this);
        getIntentExtra();

        // The handler receives imagesList only after getIntentExtra has replaced it, so it holds
        // the paths from the intent.
        storyAnimationHandler = new StoryAnimationHandler(this ,lottieAnimationView , backgroundImage ,this , imagesList);

        mPickAudioBottomSheetFragment = new PickAudioBottomSheetFragment();
        mFragmentManager = getSupportFragmentManager() ;
        // This must run before anything calls themesList.get(0): the effects sheet and the first
        // handler init both take the first theme, and with an empty list that call would throw.
        getAllThemesAndEffects();

        setUpEffectsListRecyclerView();
        setUpMoreOptionsRecyclerView();


        // The view model is created here and passed to the handler, which already exists, so the
        // handler can drive audio through it; totalTime is still 0 here, so the first duration
        // limit set is 0 ms.
        initAudioViewModel();
        onClick();
        setUpEffectsCategorySheet();

        // Starts the story with the first theme; onThemeProcessingComplete later supplies the real
        // total duration.
        storyAnimationHandler.init(themesList.get(0),  elementsList );

    }

    private void onClick() {
        // The bottom sheet behaviour is read from the layout here because the effect and cancel
        // handlers change its state.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        moreOptionsButton.setOnClickListener(this);
        addMusicButton.setOnClickListener(this);
        storage_button.setOnClickListener(this);
        play_pause_button.setOnClickListener(this);
        playAudioButton.setOnClickListener(this);
        trimAudioButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        noneButton.setOnClickListener(this);
        shuffleButton.setOnClickListener(this);
        shuffle_button_big.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        resetButton_big.setOnClickListener(this);
        cancelBottomSheet.setOnClickListener(this);
        mediaSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
    }

    /**
     * Builds one theme and one matching effect category in memory from five effects, each with a
     * fixed remote JSON address and a display name; both objects share the same effects list.
     */
    private void getAllThemesAndEffects() {
          List<Effects > effectsList = new ArrayList<>();
          Effects effects = new Effects();
          effects.setEffectUrl("https://firebasestorage.googleapis.com/v0/b/cyrenix-testing/o/a%2Fcomp1.json?alt=media&token=YOUR_DOWNLOAD_TOKEN");
          effects.setEffectName("Intro11");
          effectsList.add(effects);
          effects= new Effects();
          effects.setEffectUrl("https://firebasestorage.googleapis.com/v0/b/cyrenix-testing/o/a%2Fcomp2.json?alt=media&token=YOUR_DOWNLOAD_TOKEN");
          effects.setEffectName("one11");
          effectsList.add(effects);
          effects= new Effects();
          effects.setEffectUrl("https://firebasestorage.googleapis.com/v0/b/cyrenix-testing/o/a%2Fopening.json?alt=media&token=YOUR_DOWNLOAD_TOKEN");
          effects.setEffectName("two22");
          effectsList.add(effects);
          effects= new Effects();
          effects.setEffectUrl("https://firebasestorage.googleapis.com/v0/b/cyrenix-testing/o/a%2Fslide01.json?alt=media&token=YOUR_DOWNLOAD_TOKEN");
          effects.setEffectName("three33");
          effectsList.add(effects);
          effects= new Effects();
          effects.setEffectUrl("https://firebasestorage.googleapis.com/v0/b/cyrenix-testing/o/a%2Fslide02.json?alt=media&token=YOUR_DOWNLOAD_TOKEN");
          effects.setEffectName("four44");
          effectsList.add(effects);
         themesList.add(new Themes(effectsList,"Theme Test","lksjhdfa" , "theme_audio" ,""));
         effectCategoryList.add(new EffectCategory(effectsList,"Theme Test","lksjhdfa"));
    }

    private void setUpEffectsListRecyclerView() {
       // Picking a theme records how many items the adapter reports as selected and restarts the
       // handler with that theme and the same shared element list.
       ThemesListAdapter adapter = new ThemesListAdapter(this , themesList,
               new ThemeSelectListener() {
                   @Override
                   public void onThemeSelected(Themes theme, int selectedCount) {
                       selectedThemCount = selectedCount ;
                       storyAnimationHandler.init(theme,  elementsList);
                    }
               });
       LinearLayoutManager layoutManager = new LinearLayoutManager(this ,  LinearLayoutManager.HORIZONTAL, false);
       themesListRecyclerView.setLayoutManager(layoutManager);
       themesListRecyclerView.setAdapter(adapter);
    }

    private void setUpMoreOptionsRecyclerView() {
        // The adapter gets this activity as its drag listener, so requestDrag can start the
        // ItemTouchHelper drag attached below.
        moreOptionsAdapter = new MoreOptionsAdapter(this, elementsList, optionsChangeListener, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this , LinearLayoutManager.VERTICAL,  false);
        moreOptionsRecyclerView.setLayoutManager(layoutManager);
        ItemMoveCallback callback = new ItemMoveCallback(moreOptionsAdapter);
        // ItemMoveCallback wraps the adapter, so drag-and-drop moves go through the adapter, which
        // reports them back through optionsChangeListener.
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(moreOptionsRecyclerView);
        moreOptionsRecyclerView.setAdapter(moreOptionsAdapter);
    }





    /**
     * Turns edits made in the options list (duration, order, deletion, insertion, effect choice)
     * into calls on the story handler or into opening other screens.
     */
    OptionsChangeListener optionsChangeListener = new OptionsChangeListener() {
        @Override
        public void onDurationChanged(int durationInSeconds, int position) {
            storyAnimationHandler.onMoreOptionsDurationChange(durationInSeconds, position);
        }

        @Override
        public void onPositionChange(int currentPos, int toMove) {
            // After a reorder the handler rebuilds the story, so the media seek bar goes back to 0
            // to match the new start.
            storyAnimationHandler.onMoreOptionsPositionChange();
            mediaSeekBar.setProgress(0);
        }

        @Override
        public void onDeleteClicked(View v, int pos) {
            Animation animation = AnimationUtils.loadAnimation(PhotoStoryActivity.this, android.R.anim.slide_out_right);
            animation.setDuration(300);
            v.startAnimation(animation);

            // The element is removed only after the 300 ms slide-out, because the delay equals the
            // animation's duration; removing it earlier would rebind the row while it is still
            // sliding away.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    storyAnimationHandler.onMoreOptionsDeleteClicked(pos);
                    moreOptionsAdapter.notifyDataSetChanged();
                }
            }, animation.getDuration());

        }

        @Override
        public void onAddItemClicked(int position) {
            // The new image goes right after the row that was tapped, so tapping row 2 inserts at
            // index 3.
            newItemPosition = position+1;

            Intent intent = new Intent(PhotoStoryActivity.this , MediaPickerActivity.class);
            // Only one image may be picked, which is why the result handler takes element 0 of the
            // returned list.
            intent.putExtra("maxSelectable" , 1);
            intent.putExtra("mediaType" , "IMAGE");
            intent.putExtra("from", "PhotoStoryPage");
            startActivityForResult(intent , 109);
        }

        @Override
        public void onEffectClicked(int position) {
            // Opens the effects sheet whatever the position; the effect chosen there is not sent
            // back to any element.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    };

    /**
     * Seeks only when the user lets go of the thumb, so dragging does not re-render the story at
     * every step.
     */
    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            storyAnimationHandler.onMediaSeekChange(seekBar);
        }
    };

    private void setUpEffectsCategorySheet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this , LinearLayoutManager.HORIZONTAL , false);
        effectsCategoryListRecyclerView.setLayoutManager(layoutManager);
        // Fills the effects grid from the first theme's effects, four per row with 20 spacing; the
        // selection callback does nothing.
        EffectsListAdapter adapter = new EffectsListAdapter(this, themesList.get(0).getEffectsList(),
                new EffectsListAdapter.OnEffectClickListener() {
                    @Override
                    public void onEffectSelected(Effects effect) {
                    }
                });
        effectsRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        effectsRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4 , 20 , false));
        effectsRecyclerView.setAdapter(adapter);
    }

    private void initAudioViewModel() {
        audioTrimmerViewModel = ViewModelProviders.of(this).get(AudioTrimmerViewModel.class);
        // Values are reset every time the activity is created, because ViewModelProviders returns
        // the same view model instance across configuration changes.
        audioTrimmerViewModel.initValues();
        // The cast applies before the multiplication, so a totalTime of 12.7 gives a limit of 12 *
        // 1000 = 12000 ms; at this point it gives 0.
        audioTrimmerViewModel.setAudioDurationLimit(true , (int )totalTime * 1000);
        storyAnimationHandler.setAudioTrimmerViewModel(audioTrimmerViewModel);

        // Keeps both play buttons and the Lottie animation in step with the view model's play
        // state, whichever control changed it.
        audioTrimmerViewModel.playPauseAudio.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (!aBoolean){
                    play_pause_button.setImageDrawable(ContextCompat.getDrawable(PhotoStoryActivity.this, R.drawable.play_button_icon));
                    playAudioButton.setImageResource(R.drawable.play_button_icon);
                    storyAnimationHandler.playPauseLottieAnimation(false);
                }else {
                    play_pause_button.setImageDrawable(ContextCompat.getDrawable(PhotoStoryActivity.this, R.drawable.pause_button_icon));
                    playAudioButton.setImageResource(R.drawable.pause_button_icon);
                    storyAnimationHandler.playPauseLottieAnimation(true);
                }
            }
        });

        audioTrimmerViewModel.mAudioName.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                songName.setText(s);
            }
        });

        audioTrimmerViewModel.mTotalAudioLength.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer  totalAudioLength) {
                TOTAL_AUDIO_LENGTH = totalAudioLength ;
                // With no trimming yet, the end of the range defaults to the full track length.
                END_TIME = TOTAL_AUDIO_LENGTH ;
                durationSeekBar.setMax((int)totalTime);
            }
        });

        audioTrimmerViewModel.audioSelectedEndTime.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer  audioLengthLimit) {
                // The trimmed length is the selected end minus the start, for example an end of
                // 9000 ms and a start of 4000 ms gives 5000 ms.
                audioLength = audioLengthLimit - Math.round(START_TIME);
                selectedAudioEndTime = audioLengthLimit ;
                endTime.setText(TimeConverter.convertMillisecondsToMMSS((long) audioLengthLimit.floatValue()));
                // Any change to the trim range restarts the animation from the beginning so
                // picture and sound line up.
                storyAnimationHandler.resetAnimation();

            }
        });

        audioTrimmerViewModel.currentPosition.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer  currentPosition) {
                // The seek bar counts whole seconds from the trim start: a position of 6500 ms
                // with a start of 2000 ms gives progress 4, while the label shows the exact 4500
                // ms.
                durationSeekBar.setProgress((int) ((currentPosition - START_TIME) / 1000));
                currentTime.setText(TimeConverter.convertMillisecondsToMMSS((long) (currentPosition - START_TIME)));

            }
        });
        audioTrimmerViewModel.audioStartTime.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer  time) {
                // A null start is stored as 0 here, but the raw value, null included, is what the
                // handler receives.
                START_TIME =  time == null ? 0 : time ;
                storyAnimationHandler.setAudioStartTime(time);
                // Shown times are relative to the trim start, so the start label is always zero.
                startTimeText.setText(TimeConverter.convertMillisecondsToMMSS(0L));
                storyAnimationHandler.resetAnimation();
            }
        });

        durationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // As with the media bar, only the released position is sent to the handler.
                storyAnimationHandler.onDurationSeekBarChange(seekBar);
            }
        });
    }

    private void getIntentExtra(){
        // If the launching intent has no such extra, the field becomes null and the handler is
        // given null.
        imagesList = getIntent().getStringArrayListExtra("ImagePathList");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.storage_button :
                showAudioPicker(); 
                break;
            case R.id.add_music_button :
                // The music panel and the options panel take turns: opening one hides the other.
                if(add_music_layout.getVisibility()==View.VISIBLE){
                    add_music_layout.setVisibility(View.GONE);
                    moreOptionsLayout.setVisibility(View.VISIBLE);
                }else{
                    add_music_layout.setVisibility(View.VISIBLE);
                    moreOptionsLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.more_options_button :
                if(add_music_layout.getVisibility()==View.VISIBLE){
                    add_music_layout.setVisibility(View.GONE);
                }
                if(moreOptionsLayout.getVisibility()==View.VISIBLE){
                    Transition transition = new ChangeBounds();
                    transition.setDuration(600);
                    transition.addTarget(R.id.lottie_animation_view);
                    transition.addTarget(R.id.background_image);

                    Transition transition1 = new Slide(Gravity.BOTTOM);
                    transition1.setDuration(6000);
                    transition1.addTarget(R.id.menu_constraint_layout);

                    // The delayed transition has to begin before the visibility changes below so
                    // that the resizing of the animation and background views over 600 ms is
                    // animated.
                    TransitionManager.beginDelayedTransition(constraintLayoutMain,transition );

                    moreOptionsLayout.setVisibility(View.GONE);
                    Transition transition2 = new Slide(Gravity.END);
                    transition2.setDuration(1000);
                    transition2.addTarget(R.id.button_shuffle_with_text);
                    transition2.addTarget(R.id.button_reset_with_text);
                    // With the options panel closed, the labelled shuffle and reset buttons are
                    // hidden and the icon-only versions are shown; the else branch does the
                    // reverse.
                    shuffle_button_big.setVisibility(View.GONE);
                    resetButton_big.setVisibility(View.GONE);

                    Transition transition3 = new Slide(Gravity.START);
                    transition3.setDuration(1000);
                    transition3.addTarget(R.id.reset_button);
                    transition3.addTarget(R.id.shuffle_button);
                    shuffleButton.setVisibility(View.VISIBLE);
                    resetButton.setVisibility(View.VISIBLE);


                }else{
                    Transition transition = new ChangeBounds();
                    transition.setDuration(600);
                    transition.addTarget(R.id.lottie_animation_view);
                    transition.addTarget(R.id.background_image);

                    Transition transition1 = new Slide(Gravity.BOTTOM);
                    transition1.setDuration(1000);
                    transition1.addTarget(R.id.menu_constraint_layout);

                    TransitionManager.beginDelayedTransition(constraintLayoutMain,transition );

                        moreOptionsLayout.setVisibility(View.VISIBLE);

                        Transition transition2 = new Slide(Gravity.END);
                        transition2.setDuration(1000);
                        transition2.addTarget(R.id.button_shuffle_with_text);
                        transition2.addTarget(R.id.button_reset_with_text);
                        shuffle_button_big.setVisibility(View.VISIBLE);
                        resetButton_big.setVisibility(View.VISIBLE);

                        Transition transition3 = new Slide(Gravity.START);
                        transition3.setDuration(1000);
                        transition3.addTarget(R.id.reset_button);
                        transition3.addTarget(R.id.shuffle_button);
                        shuffleButton.setVisibility(View.GONE);
                        resetButton.setVisibility(View.GONE);
                }
                break;
            case R.id.trim_audio_button :
                // Playback restarts without autoplay before the trimmer opens, so the user trims
                // against a stopped story.
                storyAnimationHandler.restartAnimation(false);
                showTrimmerLayout();
                break;

            case R.id.next_button_layout : 
                // Processing runs in the handler, which calls onVideoProcessingComplete when it is
                // done.
                storyAnimationHandler.proceedVideoProcessing();
                break;
            case R.id.play_pause_button :
                // Both play buttons toggle in the same way; which way is decided by whether the
                // Lottie view is animating, not by the view model.
                pauseMedia();
                Log.d("Tag" , "play pause button clicked");
                break;
            case R.id.play_audio_button:
                pauseMedia();
                break;
            case R.id.none_button :
                removeSelectedMusic();
                break;
            case R.id.shuffle_button:
            case R.id.button_shuffle_with_text:
               shuffleElements();
                break;
            case R.id.reset_button:
            case R.id.button_reset_with_text:
                resetElements();
                break;
            case R.id.cancel_button_photo_story:
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
            case R.id.previous_button_layout:
                // Calls the superclass back behaviour directly, so any back handling this class
                // adds is skipped.
                super.onBackPressed();
                break;


        }

    }

    @Override
    public void selectNewAudio() {
        Intent intent = new Intent(PhotoStoryActivity.this , MusicPickerActivity.class);
        startActivityForResult(intent , 12);
    }

    @Override
    public void requestDrag(RecyclerView.ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }

    @Override
    public void onMediaSeekUpdate(int value) {
        // The handler reports playback progress through these callbacks and never touches the seek
        // bars itself.
        mediaSeekBar.setProgress(value);
    }

    @Override
    public void onMediaSeekSetMax(int value) {
        mediaSeekBar.setMax(value);
    }

    @Override
    public void onAudioDurationSeekSetMax(int value) {
        durationSeekBar.setMax(value);
    }

    @Override
    public void onVideoProcessingComplete() {
        createAudioFileAndProceed();
    }

    @Override
    public void onThemeProcessingComplete(float totalDuration) {
        // The handler has built the timeline: the duration is stored, rows are refreshed with
        // their computed values, the audio limit follows the new length, and playback starts
        // through the play-state observer.
        totalTime = totalDuration;
        moreOptionsAdapter.notifyDataSetChanged();
        audioTrimmerViewModel.setAudioDurationLimit(true, (int) totalTime * 1000);
        audioTrimmerViewModel.setPlayPauseAudio(true);
    }

    @Override
    public void onAudioDownloadFailed() {
        Intent intent = new Intent(PhotoStoryActivity.this , MusicPickerActivity.class);
        startActivityForResult(intent , 12);
    }

    /**
     * Shuffle and reset share one order: the handler changes the shared list, the adapter redraws
     * it, then the story restarts and plays.
     */
    private void resetElements() {
        storyAnimationHandler.resetElements();
        moreOptionsAdapter.notifyDataSetChanged();
        storyAnimationHandler.restartAnimation(true);
    }

    private void shuffleElements() {
        storyAnimationHandler.shuffleElements();
        moreOptionsAdapter.notifyDataSetChanged();
        storyAnimationHandler.restartAnimation(true);
    }

    private void removeSelectedMusic() {
        // Clearing the path sends createAudioFileAndProceed down the branch without audio.
        audioFilePath = null;
        storyAnimationHandler.releaseAudio();
        // postValue sends the delete request through the view model's LiveData, so it also works
        // if this runs off the main thread.
        audioTrimmerViewModel.deleteAudio.postValue(true);
        storyAnimationHandler.restartAnimation(false);
    }

    private void showTrimmerLayout() {
        mPickAudioBottomSheetFragment.show(mFragmentManager, "audio_trimmer");
    }

    private void pauseMedia(){
        // Whether the Lottie view is animating is treated as the play state, and the icons are
        // switched at once rather than waiting for the view model observer.
        if (lottieAnimationView.isAnimating()){
            play_pause_button.setImageDrawable(ContextCompat.getDrawable(PhotoStoryActivity.this, R.drawable.play_button_icon));
            playAudioButton.setImageResource(R.drawable.play_button_icon);
            storyAnimationHandler.playPauseAudio(false);

        }else{
            play_pause_button.setImageDrawable(ContextCompat.getDrawable(PhotoStoryActivity.this, R.drawable.pause_button_icon));
            playAudioButton.setImageResource(R.drawable.pause_button_icon);
            storyAnimationHandler.playPauseAudio(true);

        }
    }

    private void setAudio(Intent intent, boolean playWhenReady) {
        // The handler loads the track from the intent, the limit is set again from totalTime, and
        // start and end times are applied once the player reports it is ready.
        storyAnimationHandler.setAudio(intent);
        audioTrimmerViewModel.setAudioDurationLimit(true , (int )totalTime*1000);
        // Without removing the old observer, each new track would add another one and
        // setAudioStartAndEndTime would run once for every track chosen before.
        if (mediaPlayerReadyObserver != null)
            audioTrimmerViewModel.mediaPlayerReady.removeObserver(mediaPlayerReadyObserver);
        mediaPlayerReadyObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // playWhenReady is captured from this call, so the latest track decides whether
                // playback begins.
                storyAnimationHandler.setAudioStartAndEndTime(playWhenReady);

            }
        };
        audioTrimmerViewModel.mediaPlayerReady.observe(this, mediaPlayerReadyObserver);
    }



    private void showAudioPicker(){
        Intent intent = new Intent(PhotoStoryActivity.this , MusicPickerActivity.class);
        startActivityForResult(intent , 12);
    }

    private void createAudioFileAndProceed(){
        try {
            // The trimmed clip is repeated enough times to cover the story, rounding up: a 15 s
            // story with a 5000 ms clip gives ceil(15000 / 5000) = 3, and 6000 ms gives ceil(2.5)
            // = 3; if no length is known, 1 is used.
            double repeatCount = audioLength > 0 ? Math.ceil((totalTime*1000)/(audioLength)) : 1;

            // Upload data from earlier runs is cleared before either branch writes new values.
            UploadDataSharePreferences.clearAllData(this);


            if (audioFilePath != null) {
                // With audio chosen, the muxing service gets the path, rounded start, absolute end
                // and repeat count, and is marked as coming from the photo story.
                Intent service = new Intent(PhotoStoryActivity.this, callMuxerService.class);
                service.putExtra("_audio_path", audioFilePath);
                service.putExtra("_audio_start_time", Math.round(START_TIME));
                service.putExtra("_audio_end_time", selectedAudioEndTime);
                service.putExtra("repeat_count", (int) repeatCount);

                //start the service
                service.putExtra("fromPhotoStory", true);

                startService(service);
            } else{
                // Without audio, the preprocessed video is copied to the destination path and
                // recorded as the upload payload before the upload job starts; copyFile is what
                // can throw the IOException caught below.
                PhotoStoryEditor.copyFile(new File(Config.PREPROCESSED_VIDEO_PATH), new File(Config.getDestinationVideoPath()));
                String filepath = Config.getDestinationVideoPath();
                UploadDataSharePreferences.setData(MyApplication.getInstance(), "upload_file_path", filepath);
                UploadDataSharePreferences.setPayloadReady(MyApplication.getInstance(), true);

                //start jobscheduler for upload post

                StartUploadPostJobService startUploadPostJobService = new StartUploadPostJobService();
                startUploadPostJobService.initiate();
            }

            //Show preview and post screen
            Intent intent = new Intent(this, PostVideoActivity.class);
            intent.putExtra("new_path", Config.PREPROCESSED_VIDEO_PATH);
            intent.putExtra("from", "photoStory");
            startActivity(intent);
            finish();

        }catch (IOException e){
            e.printStackTrace();
            // The toast is posted to the UI thread because this method is called from the
            // handler's completion callback.
            runOnUiThread(() -> Toast.makeText(this, getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show());
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored, so the current audio and elements stay as they were.
        if (resultCode == RESULT_OK){
            if (requestCode == 12){
                if (data != null){
                    audioFilePath = data.getStringExtra("audio_path");
                   setAudio(data , true);
                }else{
                    // no audio picked, fall back to the theme's own audio
                    audioFilePath = Config.THEME_AUDIO_PATH;
                    // Without returned data, an intent is built by hand with the same extras a
                    // picker would return, pointing at the theme's bundled audio.
                    Intent intent = new Intent();
                    intent.putExtra("audio_path", Config.THEME_AUDIO_PATH);
                    intent.putExtra("original_path_name","theme_audio");
                    setAudio(intent, true);
                }
            }else if ( data != null && requestCode == 109 ){
                // The picker was limited to one image, so only the first path is used and it goes
                // in at the position saved when the add button was tapped.
                String selectedImagePath = data.getStringArrayListExtra("result_path_data").get(0);
                storyAnimationHandler.addNewElement(selectedImagePath, newItemPosition );
                // The limit is set again with the current totalTime, and the adapter redraws the
                // list with the new element in place.
                audioTrimmerViewModel.setAudioDurationLimit(true, (int) totalTime * 1000);
                moreOptionsAdapter.notifyDataSetChanged();
            }
        }
    }
}
