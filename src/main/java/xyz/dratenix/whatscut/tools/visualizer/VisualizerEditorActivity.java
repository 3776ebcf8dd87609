/*
 * Sets up the editor in a fixed order: the ad unless the user is premium, the sticker handler with
 * the shared font and colour view model, the tool strip and a default gradient, and then a wait
 * for the first layout. initVisualizer creates the VisualizerHandler and audio player only after
 * the capture area is sized, so both stay null until then. Tool taps open sheets whose choices
 * come back through the listener interfaces this activity implements, while picked images and
 * music return through onActivityResult. Next takes a snapshot of the capture area without the
 * visualizer texture, writes it to the temp folder and starts the recorder with the trimmed audio
 * range.
 */
package xyz.dratenix.whatscut.tools.visualizer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jsibbold.zoomage.ZoomageView;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerView;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.util.List;

import xyz.dratenix.whatscut.MusicPicker.MusicPickerActivity;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiostatus.Fragment.PickAudioBottomSheetFragment;
import xyz.dratenix.whatscut.audiostatus.ui.AudioTrimmerViewModel;
import xyz.dratenix.whatscut.config.WcpTools;
import xyz.dratenix.whatscut.landingpage.homefragment.adapter.ToolsAdapter;
import xyz.dratenix.whatscut.mediapicker.MediaPickerActivity;
import xyz.dratenix.whatscut.mediapicker.Utils.MediaPicker;
import xyz.dratenix.whatscut.shared.Utils.FileUtil;
import xyz.dratenix.whatscut.shared.models.WcpTool;
import xyz.dratenix.whatscut.shared.preferences.PremiumPreferences;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;
import xyz.dratenix.whatscut.tools.fragments.GradientListFragment;
import xyz.dratenix.whatscut.tools.utils.StickerHandler;
import xyz.dratenix.whatscut.tools.utils.VideoAudioPlayer;
import xyz.dratenix.whatscut.tools.viewmodel.TextFontColorViewModel;
import xyz.dratenix.whatscut.tools.visualizer.model.Visualizer;

/**
 * Composes an audio visualizer video: a 4:5 picture of a background (image or gradient) with text
 * stickers, and a visualizer of the picked audio in the chosen style and colour. Next hands the
 * picture, style, colour and trimmed audio to VisualizerRecordActivity, which records the video.
 */
public class VisualizerEditorActivity extends AppCompatActivity implements
        VisualizerListFragment.VisualizerFragmentListener, GradientListFragment.GradientListener,
        PickAudioBottomSheetFragment.AudioTrimmInterfaceListner, MoPubView.BannerAdListener {

    /**
     * The request codes let onActivityResult tell the image picker's result from the music
     * picker's.
     */
    private static final int REQUEST_MUSIC = 12;
    private static final int REQUEST_IMAGE = 41;

    /**
     * Height of the visualizer strip at the bottom of the picture: a fifth of the picture.
     */
    public static int COLUMN_HEIGHT;

    RecyclerView mToolsRecyclerview;
    RelativeLayout mCaptureLayout;
    ZoomageView mBackgroundImageview;
    ImageView mPlayButton;
    StickerView stickerView;
    TextureView textureView;
    MoPubView bannerAdView;
    BannerView smaatoBannerView;

    /**
     * These two fields stay null until initVisualizer runs after the first layout, which is why
     * gotoRecorder, onPause and onDestroy check them.
     */
    private VisualizerHandler visualizerHandler;
    private VideoAudioPlayer audioPlayer;
    private AudioTrimmerViewModel audioTrimmerViewModel;
    private StickerHandler stickerHandler;
    private PickAudioBottomSheetFragment pickAudioBottomSheetFragment;
    /**
     * The ordered tools shown in the strip; onToolSelected maps a tapped position back to a tool
     * id through this list.
     */
    private List<WcpTool> tools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppThemeEditor);
        setContentView(R.layout.activity_visualizer_editor);
        ButterKnife.bind(this);

        // Premium users skip the banner entirely, so no MoPub callback fires and the Smaato
        // fallback is never loaded.
        if (!PremiumPreferences.hideAd()) {
            bannerAdView.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
            bannerAdView.setBannerAdListener(this);
            bannerAdView.loadAd();
        }

        stickerHandler = new StickerHandler(stickerView, this, getSupportFragmentManager(), true);
        // The view model is scoped to this activity, so any fragment that asks for it from the
        // activity gets this same instance the sticker handler holds.
        stickerHandler.setTextFontColorViewModel(ViewModelProviders.of(this).get(TextFontColorViewModel.class));
        // One sheet is created here and shown again both by setAudio and by the music tool.
        pickAudioBottomSheetFragment = new PickAudioBottomSheetFragment();

        tools = WcpTools.getVisualizerTools();
        mToolsRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mToolsRecyclerview.setAdapter(new ToolsAdapter(this, this::onToolSelected, tools));
        // The first gradient is the background until an image or another gradient is picked.
        mBackgroundImageview.setImageResource(WcpTools.getGradients().get(0));

        findViewById(R.id.visualizer_editor_back_button).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.visualizer_editor_next_button).setOnClickListener(v -> gotoRecorder());

        // This only registers the layout listener; the visualizer and audio are set up when the
        // listener fires.
        setCaptureLayoutRatio();
    }

    /**
     * Makes the picture 4:5 within the space it has, as the recorder does, then starts the
     * visualizer and the audio on it.
     */
    private void setCaptureLayoutRatio() {
        mCaptureLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so it runs only once. Otherwise it would run on
                // every layout, and the new layout params set below cause another layout.
                mCaptureLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = mCaptureLayout.getHeight();
                // Fits a 4:5 box by trying the full height first and falling back to the full
                // width if that is too wide. A 1080 wide by 1920 high area gives a width of 1536,
                // which is too wide, so the box becomes 1080 by 1350. A 1200 by 1000 area gives
                // 800 by 1000.
                int width = 4 * height / 5;
                if (width > mCaptureLayout.getWidth()) {
                    width = mCaptureLayout.getWidth();
                    height = 5 * width / 4;
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                mCaptureLayout.setLayoutParams(params);
                // Integer division: a picture 1350 px high gives a 270 px strip. The value is set
                // before initVisualizer runs.
                COLUMN_HEIGHT = height / 5;
                initVisualizer();
            }
        });
    }

    private void initVisualizer() {
        visualizerHandler = new VisualizerHandler(mCaptureLayout, this, getSupportFragmentManager(), textureView);
        int toolUsedId = 0;
        try {
            // getStringExtra returns null when the extra is absent, and parseInt(null) also throws
            // NumberFormatException, so a missing id falls back to 0 as well.
            toolUsedId = Integer.parseInt(getIntent().getStringExtra("tool_used_id"));
        } catch (NumberFormatException e) {
            // no visualizer named: the first one
        }
        visualizerHandler.setVisualizer(WcpTools.getInstance().getVisualizer(toolUsedId));

        audioPlayer = new VideoAudioPlayer(this);
        audioTrimmerViewModel = ViewModelProviders.of(this).get(AudioTrimmerViewModel.class);
        audioTrimmerViewModel.initValues();
        audioTrimmerViewModel.setAudioDurationLimit(true, 60000);
        // The player is connected to the view model, play button and visualizer before setAudio,
        // so it already has them when the first audio arrives.
        audioPlayer.setAudioTrimmerVM(audioTrimmerViewModel);
        audioPlayer.setPlayPauseButton(mPlayButton);
        audioPlayer.setVisualizerHandler(visualizerHandler);
        // The launching intent carries the first audio and is read by the same setAudio as a music
        // picker result.
        setAudio(getIntent());
    }

    private void setAudio(Intent data) {
        audioPlayer.setAudio(data);
        audioPlayer.setPlayWhenReady(true);
        // Every new audio, from launch or from the picker, opens the trimmer sheet.
        pickAudioBottomSheetFragment.show(getSupportFragmentManager(), "audio_trimmer");
    }

    private void onToolSelected(int position) {
        // Dispatch is by tool id rather than position, so reordering the tool list keeps each
        // action. An id that matches no case does nothing.
        switch (tools.get(position).getId()) {
            case WcpTools.TOOL_ADD_VISUALIZER:
                visualizerHandler.showVisualizerFragment();
                break;
            case WcpTools.TOOL_ADD_GRADIENT:
                new GradientListFragment().show(getSupportFragmentManager(), "gradientSheet");
                break;
            case WcpTools.TOOL_ADD_IMAGE:
                Intent intent = new Intent(this, MediaPickerActivity.class);
                // Asks the picker for a single image, and onActivityResult uses only the first
                // path.
                intent.putExtra("maxSelectable", 1);
                intent.putExtra("mediaType", "IMAGE");
                startActivityForResult(intent, REQUEST_IMAGE);
                break;
            case WcpTools.TOOL_ADD_TEXT:
                stickerHandler.addTextDialogue("", true, null);
                break;
            case WcpTools.TOOL_ADD_MUSIC:
                pickAudioBottomSheetFragment.show(getSupportFragmentManager(), "audio_trimmer");
                break;
        }
    }

    /**
     * This and the next two callbacks pass the choice from a sheet straight to the visualizer
     * handler or the background.
     */
    @Override
    public void onSelectVisualizer(Visualizer visualizer) {
        visualizerHandler.setVisualizer(visualizer);
    }

    @Override
    public void onselectVisualizerColor(String color) {
        visualizerHandler.setColor(color);
    }

    @Override
    public void onGradientselect(int gradient) {
        mBackgroundImageview.setImageResource(gradient);
    }

    @Override
    public void selectNewAudio() {
        // The picker's result comes back through onActivityResult with REQUEST_MUSIC.
        startActivityForResult(new Intent(this, MusicPickerActivity.class), REQUEST_MUSIC);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result with no data changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_IMAGE) {
            List<String> paths = MediaPicker.getResultData(data);
            if (paths != null && !paths.isEmpty()) {
                // Glide loads asynchronously, so the image replaces the gradient or previous image
                // a moment later.
                Glide.with(this).load(paths.get(0)).into(mBackgroundImageview);
            }
        } else if (requestCode == REQUEST_MUSIC && data.getStringExtra("audio_path") != null) {
            setAudio(data);
        }
    }

    /**
     * The picture without the visualizer becomes the recorder's background; the recorder draws
     * the visualizer itself.
     */
    private void gotoRecorder() {
        // Nothing happens before layout has created the visualizer or before an audio is selected.
        // Checking visualizerHandler first also guards audioPlayer, since both are created
        // together.
        if (visualizerHandler == null || !audioPlayer.mIsAudioSelected) {
            return;
        }
        audioTrimmerViewModel.setPlayPauseAudio(false);
        // The bitmap matches the laid-out 4:5 size of the capture area.
        Bitmap picture = Bitmap.createBitmap(mCaptureLayout.getWidth(), mCaptureLayout.getHeight(), Bitmap.Config.ARGB_8888);
        // Hiding the texture view keeps the visualizer out of the picture, because the recorder
        // draws it itself. The sticker view is locked only while drawing and is unlocked right
        // after.
        textureView.setVisibility(View.INVISIBLE);
        stickerView.setLocked(true);
        // draw renders the view tree into the bitmap synchronously, so the visibility and lock can
        // be restored on the next lines.
        mCaptureLayout.draw(new Canvas(picture));
        stickerView.setLocked(false);
        textureView.setVisibility(View.VISIBLE);
        File background = new File(CreateFolderClass.getTEMP_FOLDER(), "visualizer_background.jpg");
        // The same file name is overwritten on every Next.
        FileUtil.saveBitmap(picture, background);

        int startTime = audioTrimmerViewModel.getAudioStartTime();
        int endTime = audioPlayer.mAudioSelectedEndTime;
        // An end at or before the start would give a zero or negative duration, so the user is
        // asked to retry and the recorder is not started.
        if (endTime <= startTime) {
            Toast.makeText(this, getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, VisualizerRecordActivity.class);
        // A start of 5000 and an end of 35000 send an audio_duration of 30000 along with both
        // ends.
        intent.putExtra("audio_duration", endTime - startTime);
        intent.putExtra("audio_path", audioPlayer.mAudioPath);
        intent.putExtra("audio_start_time", startTime);
        intent.putExtra("audio_end_time", endTime);
        // Visualizer implements Serializable, which is what lets it travel in the intent.
        intent.putExtra("visualizer", visualizerHandler.getVisualizer());
        intent.putExtra("color", visualizerHandler.getColor());
        intent.putExtra("image_path", background.getAbsolutePath());
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (audioPlayer != null) {
            // Pausing when the screen is left stops the audio from playing behind other screens,
            // including the recorder that Next opens.
            audioPlayer.pauseMedia();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bannerAdView.destroy();
        if (visualizerHandler != null) {
            // The handlers are released only if layout created them.
            visualizerHandler.release();
        }
        if (audioPlayer != null) {
            audioPlayer.release();
        }
    }

    @Override
    public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
        // When MoPub fails, the Smaato banner loads in its place, and the MoPub view is set to
        // GONE so it takes no space.
        smaatoBannerView.loadAd(getString(R.string.ad_space_id_trimmer_page), BannerAdSize.XX_LARGE_320x50);
        bannerAdView.setVisibility(View.GONE);
        smaatoBannerView.setVisibility(View.VISIBLE);
    }

    /**
     * The remaining banner events need no action.
     */
    @Override
    public void onBannerLoaded(MoPubView moPubView) {
    }

    @Override
    public void onBannerClicked(MoPubView moPubView) {
    }

    @Override
    public void onBannerExpanded(MoPubView moPubView) {
    }

    @Override
    public void onBannerCollapsed(MoPubView moPubView) {
    }
}
