/*
 * Records a short MP4 of an audio visualizer drawn over a background image, from audio, image,
 * colour and visualizer choices passed as intent extras. After the first layout pass the capture
 * area is sized to 4:5, and startEncoder then builds a ViewEncoder, starts audio playback,
 * attaches a NierVisualizerManager to the player's audio session on a TextureView, starts StartObs
 * feeding frames of the capture area, and starts a countdown timer. When the timer's remaining
 * time drops below 100 ms, an encode-finish listener is installed and encoding is stopped. On
 * success, it starts callMuxerService with the video and the audio trim range and opens
 * PostVideoActivity with a thumbnail. Home presses, the back-press sheet and high-memory callbacks
 * from the encoder pause, stop or restart this shared pipeline.
 */
package xyz.dratenix.whatscut.tools.visualizer;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.crashlytics.android.Crashlytics;
import com.ctech.bitmp4.Interfaces.NotifyhighUsage;
import com.ctech.bitmp4.MP4ViewEncoder;
import com.ctech.bitmp4.ViewEncoder;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerView;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import me.obdeno.niervisualizer.NierVisualizerManager;
import me.obdeno.niervisualizer.renderer.IRenderer;
import me.obdeno.niervisualizer.renderer.circle.CircleBarRenderer;
import me.obdeno.niervisualizer.renderer.circle.CircleRenderer;
import me.obdeno.niervisualizer.renderer.circle.CircleSolidRenderer;
import me.obdeno.niervisualizer.renderer.columnar.ColumnarType1Renderer;
import me.obdeno.niervisualizer.renderer.columnar.ColumnarType2Renderer;
import me.obdeno.niervisualizer.renderer.columnar.ColumnarType3Renderer;
import me.obdeno.niervisualizer.renderer.columnar.ColumnarType4Renderer;
import me.obdeno.niervisualizer.renderer.line.LineRenderer;

import xyz.dratenix.whatscut.AlertBottomSheetFragment;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.config.WcpTools;
import xyz.dratenix.whatscut.postvideoactivity.PostVideoActivity;
import xyz.dratenix.whatscut.shared.Utils.FileUtil;
import xyz.dratenix.whatscut.shared.Utils.VideoUtil;
import xyz.dratenix.whatscut.shared.preferences.PremiumPreferences;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;
import xyz.dratenix.whatscut.shared.services.CrashlyticsService;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.shared.services.callMuxerService;
import xyz.dratenix.whatscut.tools.visualizer.model.Visualizer;
import xyz.dratenix.whatscut.tools.visualizer.util.AudioPlayer;
import xyz.dratenix.whatscut.tools.visualizer.util.CheackPhoneStatus;
import xyz.dratenix.whatscut.tools.visualizer.util.HomeWatcher;
import xyz.dratenix.whatscut.tools.visualizer.util.OnHomePressedListener;
import xyz.dratenix.whatscut.tools.visualizer.util.StartObs;
import xyz.dratenix.whatscut.tools.visualizer.util.ViewDialog;
import xyz.dratenix.whatscut.tools.visualizer.util.WcpTimer;

public class VisualizerRecordActivity extends AppCompatActivity implements MediaPlayer.OnPreparedListener, MoPubView.BannerAdListener {
    private static final String TAG = VisualizerRecordActivity.class.getSimpleName();
    /**
     * Guards showDialog so repeated home presses don't stack dialogs; either dialog button sets it
     * back to true.
     */
    boolean isnotshown = true;

    @BindView(R.id.mobup_banner_view)
    MoPubView bannerAdView;

    @BindView(R.id.smaato_ad_bannerView)
    BannerView smaatoBannerView;

    AlertBottomSheetFragment alertBottomSheetFragment;

    private TextureView textureView;
    VisualizerHandler visualizerHandler;
    private HomeWatcher mHomeWatcher;

    @BindView(R.id.backgroundImage)
    ImageView backgroundImage;
    private ViewDialog viewDialog;

    @BindView(R.id.audio_progress)
    ProgressBar mAudioProgress;
    private WcpTimer wcpTimer;

    @BindView(R.id.visualizer_record_duration_textview)
    TextView mAudioDuration;

    @BindView(R.id.screen_view_layout)
    RelativeLayout mView2Rec;

    private ViewEncoder mEncoder;

    /**
     * Capture size in pixels, set in onGlobalLayout; both are zero until that listener runs, and
     * startEncoder is only posted from there.
     */
    private int recWidth, recHeight;

    @BindView(R.id.image_water_mark)
    ImageView watermarkImage;


    private StartObs startObs;
    /**
     * Copied from the chosen Visualizer in selectVisualizer and passed on as a string extra to
     * PostVideoActivity.
     */
    private int visualizerId;

    private CheackPhoneStatus cheackPhoneStatus;
    private int memoryClass;

    /**
     * Points at visualizer.mp4 in the temp folder after initEncoder; callMuxerService reads its
     * path and duration.
     */
    private File exportedFile;
    /**
     * One fifth of the capture height, e.g. 189 px for a 945 px tall area; used as the height of
     * the bottom-strip visualizer layouts.
     */
    private int textureHeight;
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Stays null until the delayed capture about 12 s after layout.
     */
    private Bitmap thumbnail = null;

    /**
     * Field initializers run during construction, before onCreate, so getPaint here must not
     * depend on any activity state. Each row is a set of renderers; the last two rows layer
     * several renderers together.
     */
    private IRenderer[][] mRenderers = {
            {new ColumnarType1Renderer()},
            {new ColumnarType2Renderer()},
            {new ColumnarType3Renderer()},
            {new ColumnarType4Renderer()},
            {new LineRenderer(true)},
            {new CircleBarRenderer()},
            {new CircleRenderer(true)},
            {
                    new CircleRenderer(true),
                    new CircleBarRenderer(),
                    new ColumnarType4Renderer(),
                    new CircleSolidRenderer(getPaint("#d2eafe"), (float) 0.45)
            },
            {
                    new CircleRenderer(true),
                    new CircleBarRenderer(),
                    new LineRenderer(true)
            },
    };

    private NierVisualizerManager mVisualizerManager = null;
    AudioPlayer audioPlayer;

    /**
     * Color.parseColor throws IllegalArgumentException for an unparseable string, so a bad "color"
     * extra fails at selectVisualizer time.
     */
    public Paint getPaint(String color) {
        Paint wPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wPaint.setColor(Color.parseColor(color));
        return wPaint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout inflates with it.
        setTheme(R.style.AppThemeEditor);
        setContentView(R.layout.activity_visualizer_record);
        // Binding must follow setContentView; every @BindView field used below is null until this
        // call.
        ButterKnife.bind(this);

        LogService.getInstance().logToolFlow("VisualizerRecorderPage");
        Log.d(TAG, "onCreate: ================================>>>>>>>>>>>>");

        setWatermark();
        textureView = (TextureView) findViewById(R.id.surface_view);
        textureView.setOpaque(false);
        mHomeWatcher = new HomeWatcher(this);
        viewDialog = new ViewDialog(this);
        cheackPhoneStatus = new CheackPhoneStatus();
        startObs = new StartObs();
        mAudioProgress.setScaleY(16f);
        mAudioProgress.setMax(60 * 1000);
        // mutate() gives this bar its own drawable, so the colour filter does not spread to other
        // views that share the same drawable state.
        mAudioProgress.getProgressDrawable().mutate().setColorFilter(Color.parseColor("#80111111"), PorterDuff.Mode.SRC_IN);
        mAudioProgress.setProgress(0);
        audioPlayer = new AudioPlayer();
        // Creates wcpTimer, which startEncoder, onDestroy and the exit sheet all use; the progress
        // max of 60 s set above is replaced here by the audio duration, defaulting to 0.
        setTimer(getIntent().getIntExtra("audio_duration", 0));
        setHomeWatcherListener();
        // Registers the one-shot layout listener that sizes the capture area and then starts
        // recording.
        setCaptureLayoutRatio();
    }

    private void setWatermark() {
        if (PremiumPreferences.hideWatermark())
            watermarkImage.setVisibility(View.GONE);
        else
            watermarkImage.setVisibility(View.VISIBLE);
    }

    private void setHomeWatcherListener() {
        mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                Log.e("meesage", "deliverd");
                stopEncoder();
                showDialog("HOME");
            }

            @Override
            public void onHomeLongPressed() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MoPub banner loads only for non-premium users; on failure onBannerFailed switches to
        // the Smaato banner.
        if(!PremiumPreferences.hideAd()){
            bannerAdView.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
            bannerAdView.setBannerAdListener(this);
            bannerAdView.loadAd();
        }

        // If the preference says to return to the landing page, this screen closes as soon as it
        // resumes.
        if (UploadDataSharePreferences.returnToLandingPage(getApplicationContext())) {
            finish();
        }
        LogService.getInstance().setScreen("VisualizerRecorderPage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only playback and the visualizer pause here; the encoder, frame feed and timer keep
        // running.
        audioPlayer.pauseAudiio();
        if (mVisualizerManager != null) {
            mVisualizerManager.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: ");

        bannerAdView.destroy();
        wcpTimer.stopTimer();
        // The encoder exists only once startEncoder has run, roughly 200 ms after the first
        // layout, so an early destroy skips stopEncoder.
        if (mEncoder != null) {
            stopEncoder();
        }
        if (visualizerHandler != null) {
            visualizerHandler.release();
        }
        if (mVisualizerManager != null) {
            mVisualizerManager.release();
        }
        releasePlayer();
    }

    @Override
    public void onBackPressed() {
        showExitAlertDialog();
    }

    private void showExitAlertDialog() {
        alertBottomSheetFragment = AlertBottomSheetFragment.getInstance(
                getResources().getString(R.string.back_press_alert_initial),
                getResources().getString(R.string.cancel_tools_page_exit_text),
                getResources().getString(R.string.confirm_exit_text)
        );
        // The positive button only dismisses the sheet and recording continues; the negative
        // button stops encoding and the timer and then closes the screen.
        alertBottomSheetFragment.setPositiveButtonClickListener(view -> {
            alertBottomSheetFragment.dismiss();
        });
        alertBottomSheetFragment.setNegativeButtonClickListener(view -> {
            alertBottomSheetFragment.dismiss();
            stopEncoder();
            wcpTimer.stopTimer();
            finish();
        });
        alertBottomSheetFragment.show(getSupportFragmentManager(), "alertBottomSheet");
        alertBottomSheetFragment.setStyle(androidx.fragment.app.DialogFragment.STYLE_NO_TITLE, R.style.AlertBottomSheetDialogTheme);
    }

    private void releasePlayer() {
        // Setting the field to null makes the null checks in stopEncoder skip the player after
        // destruction.
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer = null;
        }
    }

    private void setAudioPlayer() {
        // The "audio_path" extra is required: new File(null) throws NullPointerException.
        File audioFile = new File(getIntent().getStringExtra("audio_path"));
        try {
            // Playback starts at the "audio_start_time" extra, default 0; any exception is printed
            // and ignored, and the session id check below decides whether a visualizer is
            // attached.
            audioPlayer.play(this, Uri.parse(audioFile.getAbsolutePath()), new AudioPlayer.AudioPlayerEvent() {
                @Override
                public void onCompleted() {
                }
            }, getIntent().getIntExtra("audio_start_time", 0));
        } catch (Exception e) {
            e.printStackTrace();
        }

        int audioID = audioPlayer.getAudioSessionId();
        Log.e("audioID", audioID + "");
        // A session id of -1 means no audio session, so no visualizer is started and only the
        // background is recorded.
        if (audioID != -1) {
            // restartProcess calls startEncoder again, so an earlier manager is released before a
            // new one binds to the new session.
            if (mVisualizerManager != null) {
                mVisualizerManager.release();
            }
            mVisualizerManager = new NierVisualizerManager();
            mVisualizerManager.init(audioID);
            // The "visualizer" extra must be present, since selectVisualizer calls getId on it.
            Visualizer visualizer = (Visualizer) getIntent().getSerializableExtra("visualizer");
            selectVisualizer(visualizer, getPaint(getIntent().getStringExtra("color")));
        }
    }

    private RelativeLayout.LayoutParams getColumnLayoutParams() {
        // The result is a full-width strip textureHeight tall, pinned to the bottom, with 60 dp
        // left, 65 dp right and 22 dp bottom margins.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, textureHeight);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.setMargins(getPixels(60), 0, getPixels(65), getPixels(22));
        return layoutParams;
    }

    private int getPixels(int dip) {
        // This converts dp to px and truncates; for example, 60 dp at density 2.0 gives 120 px,
        // and 22 dp at 1.5 gives 33 px.
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        return (int) px;
    }

    private void selectVisualizer(Visualizer visualizer, Paint visualizerPaint) {
        visualizerId = visualizer.getId();
        VisualizerFactory visualizerFactory = new VisualizerFactory();
        // VISUALIZER_ONE, FOUR and FIVE draw in the bottom strip, while TWO and THREE fill the
        // capture area. Any other id starts no renderer, so the texture stays empty.
        switch (visualizer.getId()) {

            case WcpTools.VISUALIZER_ONE:
                textureView.setLayoutParams(
                        getColumnLayoutParams()
                );
                mVisualizerManager.start(textureView, visualizerFactory.getFirstVisualizer(visualizerPaint));
                break;
            case WcpTools.VISUALIZER_TWO:
                textureView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mVisualizerManager.start(textureView, visualizerFactory.getSecondVisualizer(visualizerPaint));
                break;
            case WcpTools.VISUALIZER_THREE:

                textureView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mVisualizerManager.start(textureView, visualizerFactory.getThirdVisualizer(visualizerPaint));
                break;
            case WcpTools.VISUALIZER_FOUR:
                textureView.setLayoutParams(

                        getColumnLayoutParams()
                );
                mVisualizerManager.start(textureView, visualizerFactory.getFourthVisualizer(visualizerPaint));

                break;
            case WcpTools.VISUALIZER_FIVE:

                textureView.setLayoutParams(
                        getColumnLayoutParams()
                );
                mVisualizerManager.start(textureView, visualizerFactory.getFifthVisualizer(visualizerPaint));

                break;

        }
    }

    private void setCaptureLayoutRatio() {
        mView2Rec.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first because setLayoutParams below triggers another
                // layout pass that would otherwise run this again.
                mView2Rec.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                float displayWidth = getResources().getDisplayMetrics().widthPixels;
                float videoHeight = mView2Rec.getHeight();
                // The width is fitted to a 4:5 ratio from the available height and capped at 70%
                // of the screen width. With height 1500 and screen 1080: width 1200 exceeds 756,
                // so the size becomes 756 x 945. With height 900: width 720 is under 756 and is
                // kept.
                float videoWidth = 4 * (videoHeight / 5);
                if (videoWidth > displayWidth * 0.7) {
                    videoWidth = (float) 0.7 * displayWidth;
                    videoHeight = (float) (videoWidth * 1.25);
                }
                Log.d(TAG, "onGlobalLayout: " + videoWidth + "    " + videoHeight);
                recWidth = (int) videoWidth;
                recHeight = (int) videoHeight;
                RelativeLayout.LayoutParams cameraLayoutParam = new RelativeLayout.LayoutParams((int) videoWidth, (int) videoHeight);
                cameraLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                mView2Rec.setLayoutParams(cameraLayoutParam);
                textureHeight = (int) videoHeight / 5;
                Log.d(TAG, "onGlobalLayout: ==============================>>   " + getIntent().getStringExtra("image_path"));

                // DiskCacheStrategy.NONE makes Glide read the image file rather than a disk-cached
                // copy.
                Glide.with(VisualizerRecordActivity.this)
                        .load(getIntent().getStringExtra("image_path"))
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                        .into(backgroundImage);
                // Two chained 100 ms posts start encoding after the resize has had time to lay
                // out. initEncoder sizes a bitmap from mView2Rec, and Bitmap.createBitmap throws
                // on a zero width or height.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                startEncoder();
                            }
                        }, 100);
                    }
                }, 100);

                // Two chained 6 s posts capture the thumbnail roughly 12 s after layout. A shorter
                // recording has none by then, and gotoPostVideoPage takes the last frame instead.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                thumbnail = createBitmapFromView(mView2Rec);
                            }
                        }, 6000);
                    }
                }, 6000);
            }
        });
    }

    public void setTimer(int duration) {
        Log.d(TAG, "setTimer: " + duration);
        // The duration is in milliseconds and is shown as mm:ss; for example, 75000 gives "01:15".
        // Minutes wrap at 60.
        mAudioDuration.setText(String.format(Locale.getDefault(), "%02d:%02d",
                TimeUnit.SECONDS.toMinutes((duration / 1000)) % 60,
                (duration / 1000) % 60));

        mAudioProgress.setMax(duration);
        // The timer is built with the duration and 100; each tick sets the progress to the elapsed
        // time, e.g. 30000 - 12000 = 18000 of 30000.
        wcpTimer = new WcpTimer(duration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                super.onTick(millisUntilFinished);
                Log.d(TAG, "onTick: " + millisUntilFinished + "       " + (duration - millisUntilFinished));
                mAudioProgress.setProgress((int) (duration - millisUntilFinished));
                // Under 100 ms left is treated as the end. The finish listener is installed only
                // here, so stops from the home button or the exit sheet reach an encoder that has
                // no listener set.
                if (millisUntilFinished < 100) {
                    mEncoder.setEncodeFinishListener(new ViewEncoder.EncodeFinishListener() {
                        @Override
                        public void onEncodeFinished(String status) {
                            // Only the ViewEncoder.SUUCESS status continues to muxing; any other
                            // status logs a non-fatal report, shows a toast and closes the screen
                            // without output.
                            if (status.equals(ViewEncoder.SUUCESS)) {
                                audioPlayer.pauseAudiio();
                                audioPlayer.stop();
                                gotoNext();
                            } else {
                                // The toast is posted to the main thread because the listener is
                                // not assumed to run there.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CrashlyticsService.logCrash(new Exception("View Encoder (Visualizer Recorder Page)"));
                                        Toast.makeText(VisualizerRecordActivity.this, "Unable to process video. Please try again.", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                finish();
                            }
                        }
                    });
                    // Ends the recording from this tick; onFinish stops the encoder, which later
                    // reports to the listener above.
                    wcpTimer.onFinish();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // stopEncoder is marshalled onto the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopPlayingAudio();
                        stopEncoder();
                    }
                });
            }

        };

    }

    private void gotoNext() {
        FirebaseRemoteConfig.getInstance()
                .getBoolean("showRatingDialogForAudioVisualizer");


        // The flags are stored before the muxer service and next screen start; the muxer needs
        // exportedFile from initEncoder.
        SharedPreferenceManager.SharedPreferenceFieldBoolean(this, SharedPreferenceManager.KEY_IS_DONE_PROCESSING_FRAME, true);
        SharedPreferenceManager.setLastToolUsed(this, SharedPreferenceManager.VISUALIZER);
        callMuxerService();
        gotoPostVideoPage();
    }

    private void gotoPostVideoPage() {
        // This falls back to a fresh frame when the 12 s thumbnail was never taken; the result
        // overwrites temp.jpg in the temp folder on each run.
        Bitmap mThumbnail = thumbnail != null ? thumbnail : createBitmapFromView(mView2Rec);
        String path = CreateFolderClass.getTEMP_FOLDER() + "/temp.jpg";
        File file = new File(path);
        FileUtil.saveBitmap(mThumbnail, file);

        Intent intent = new Intent(VisualizerRecordActivity.this, PostVideoActivity.class);
        intent.putExtra("THUMBNAIL_PATH", path);
        intent.putExtra("from", "FROM_VISUALIZER");
        intent.putExtra("visualizerId", "" + visualizerId);
        startActivity(intent);
        finish();
    }

    private void callMuxerService() {
        Intent intent = new Intent(VisualizerRecordActivity.this, callMuxerService.class);
        intent.putExtra("fromVisualizer", true);
        intent.putExtra("video_path", exportedFile.getAbsolutePath());
        intent.putExtra("video_startTime", 0);
        VideoUtil videoUtil = new VideoUtil(exportedFile.getAbsolutePath());
        // The video range is 0 to the encoded file's duration, while the audio range comes from
        // the "audio_start_time" and "audio_end_time" extras, each defaulting to 0.
        intent.putExtra("video_endTime", videoUtil.getDuration());
        intent.putExtra("audio_path", getIntent().getStringExtra("audio_path"));
        intent.putExtra("audio_startTime", getIntent().getIntExtra("audio_start_time", 0));
        intent.putExtra("audio_endTime", getIntent().getIntExtra("audio_end_time", 0));
        startService(intent);
    }

    /**
     * The order matters: home watching, a fresh encoder sized from recWidth and recHeight,
     * encoding, audio with its visualizer, the frame feed from StartObs, then the timer. It runs
     * after layout and again on restart.
     */
    private void startEncoder() {
        mHomeWatcher.startWatch();
        initEncoder();
        mEncoder.startEncode(true);
        setAudioPlayer();
        setTick();
        wcpTimer.startTimer();
    }

    private void stopEncoder() {
        // Watching stops first so this stop does not fire another home event; the frame feed halts
        // before stopEncode ends the file.
        mHomeWatcher.stopWatch();
        startObs.stopExport();
        mEncoder.stopEncode();

        if (audioPlayer != null) {
            audioPlayer.pauseAudiio();
        }
        if (mVisualizerManager != null) {
            mVisualizerManager.release();
        }
    }

    /**
     * On the first high-memory notice, this pauses audio, the frame feed and the timer, and shows
     * a waiting dialog; inprocess blocks repeats. When the encoder reports reachedLastFrame, all
     * three resume and the flag is re-armed.
     */
    NotifyhighUsage notifyhighUsage = new NotifyhighUsage() {
        private boolean inprocess = true;

        @Override
        public void notifyHighMemoryUage() {
            if (inprocess) {
                pauseAndResumeEncoder();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        viewDialog.showDialog();
                    }
                });
                inprocess = false;
            }

        }

        @Override
        public void notifyRestart() {
        }

        @Override
        public void reachedLastFrame() {
            viewDialog.hideDialog();
            wcpTimer.resumeTimer();
            // The feed restarts with the same even dimensions that initEncoder gave the encoder.
            startObs.startExport(mView2Rec, mEncoder, makeitEventDimen(recWidth), makeitEventDimen(recHeight), textureView);
            audioPlayer.resumeAudio();
            inprocess = true;
        }

    };

    void setTick() {
        startObs.startExport(mView2Rec, mEncoder, makeitEventDimen(recWidth), makeitEventDimen(recHeight), textureView);
    }

    void initEncoder() {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String tempFolder = CreateFolderClass.getTEMP_FOLDER();
        exportedFile = new File(tempFolder, "visualizer.mp4");
        // Each start deletes the previous visualizer.mp4 so the encoder writes a fresh file.
        if (exportedFile.exists()) {
            exportedFile.delete();
        }
        mEncoder = new MP4ViewEncoder(notifyhighUsage);
        // The limit is the large-heap memory class in MB, from getHeapMemory.
        mEncoder.setMemoryLimit(getHeapMemory());
        mEncoder.setOutputFilePath(exportedFile.getAbsolutePath());
        Log.e("encoder height width", recWidth + "  " + recHeight);
        mEncoder.setOutputSize(makeitEventDimen(recWidth), makeitEventDimen(recHeight));
        // This is the size of one captured frame in whole MB. A 720 x 900 ARGB_8888 frame is
        // 2,592,000 bytes, which gives 2.
        mEncoder.setImageByteCount(getFileSize(createBitmapFromView(mView2Rec).getByteCount()));
    }

    // The encoder needs even output dimensions
    private int makeitEventDimen(int dimen) {
        // An odd size drops one pixel: 755 becomes 754, and 756 is unchanged.
        if (dimen % 2 != 0) {
            dimen -= 1;
        }
        Crashlytics.log("Mp4 Encoder Screen Dimension : " + dimen);
        return dimen;
    }

    private int getHeapMemory() {
        ActivityManager am = ((ActivityManager) getSystemService(
                Context.ACTIVITY_SERVICE));
        // If the service lookup returns null, the previous memoryClass is returned, which is 0 on
        // first use.
        if (am != null) {
            Log.e("memory go", "yes");
            memoryClass = am.getLargeMemoryClass();
        }
        Log.e("memory go", "" + memoryClass);
        return memoryClass;
    }

    public int getFileSize(long size) {
        // Converts bytes to whole MiB, truncating, so any count below 1,048,576 and any
        // non-positive count give 0.
        if (size <= 0) {
            return 0;
        }
        size = size / (1024 * 1024);
        Log.e("sze", "" + size);
        return (int) size;
    }

    private Bitmap createBitmapFromView(View view) {
        // View.draw does not render TextureView content onto a software Canvas, so the texture's
        // own bitmap is drawn on top, centred horizontally and aligned to the bottom. getBitmap
        // may return null, leaving just the background and watermark.
        Bitmap libView = textureView.getBitmap();
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        screen.setHasAlpha(true);
        Canvas canvas = new Canvas(screen);
        float offsetX = (float) (view.getWidth() - textureView.getWidth()) / 2;
        view.draw(canvas);
        if (libView != null) {
            canvas.drawBitmap(libView, offsetX, (view.getHeight() - (textureView.getHeight())), null);
        }
        return screen;
    }

    void pauseAndResumeEncoder() {
        Log.e("pauseAndResumeEncoder", "numplus");
        // Only pauses; resuming happens in notifyhighUsage.reachedLastFrame once the encoder has
        // caught up.
        audioPlayer.pauseAudiio();
        startObs.stopExport();
        wcpTimer.pauseTimer();
        Log.e("break", "m");
    }

    void showDialog(String home) {
        if (isnotshown) {
            isnotshown = false;
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(VisualizerRecordActivity.this);
            // The argument only fills the message text, e.g. "HOME" from the home watcher.
            alertDialogBuilder.setMessage("You have pressed the " + home + " button. Please restart the process to continue")
                    .setCancelable(true)
                    .setPositiveButton("Restart", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            // restartProcess is posted rather than called directly, so the dialog
                            // is cancelled and isnotshown reset before recording restarts.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            restartProcess();
                                        }
                                    });

                                }
                            }, 0);
                            dialog.cancel();
                            isnotshown = true;
                        }
                    })
                    .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {

                            dialog.cancel();
                            isnotshown = true;
                            finish();
                        }
                    });
            AlertDialog alert = alertDialogBuilder.create();
            // This overrides the builder's setCancelable(true), so only the two buttons close the
            // dialog.
            alert.setCancelable(false);
            alert.setTitle("Ooops");
            alert.show();
        }
    }


    private void restartProcess() {
        // Restarting re-runs startEncoder, which builds a new encoder and visualizer manager and
        // replays the audio from "audio_start_time".
        wcpTimer.stopTimer();
        File tempFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        exportedFile = new File(tempFolder, "export.mp4");
        if (exportedFile.exists()) {
            exportedFile.delete();
        }
        startEncoder();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Repeats the encode, frame-feed and timer steps of startEncoder on the existing encoder,
        // without calling initEncoder.
        mEncoder.startEncode(true);
        setTick();
        wcpTimer.startTimer();
    }

    private void stopPlayingAudio() {

    }

    @Override
    public void onBannerLoaded(final MoPubView moPubView) {

    }

    @Override
    public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
        // When the MoPub banner fails, the Smaato banner loads a 320x50 ad for the ad space id
        // string resource and takes its place on screen.
        smaatoBannerView.loadAd(getString(R.string.ad_space_id_trimmer_page), BannerAdSize.XX_LARGE_320x50);
        bannerAdView.setVisibility(View.GONE);
        smaatoBannerView.setVisibility(View.VISIBLE);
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
