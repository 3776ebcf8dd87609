/*
 * Lets the user choose a time window of a video to cut, optionally with a separate audio track
 * played in step, and passes that window to CallMuxerClass when the done button is tapped.
 * onCreate reads the intent, initData sets the allowed cut lengths for the chosen mode,
 * initEditVideo builds the range seek bar and starts thumbnail extraction, and initPlay starts
 * ExoPlayer playback; initEditVideo and initPlay run only once the storage permission check has
 * passed. leftProgress and rightProgress hold the selected window in video milliseconds and are
 * rewritten both by the range seek bar and by scrolling the thumbnail strip, which shifts the
 * window by scrollPos. A runnable posted on handler checks once a second and loops playback back
 * to leftProgress, while the MediaPlayer audio is kept at startingPoint plus the video position
 * through lengthToseek.
 */
package xyz.dratenix.whatscut.videotrimerwcp;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.kevalpatel2106.rulerpicker.RulerValuePicker;
import com.kevalpatel2106.rulerpicker.RulerValuePickerListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import xyz.dratenix.whatscut.AlertBottomSheetFragment;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.config.Config;
import xyz.dratenix.whatscut.landingpage.LandingPageActivity;
import xyz.dratenix.whatscut.shared.preferences.PremiumPreferences;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.shared.services.MemoryManegerService;
import xyz.dratenix.whatscut.shared.services.RequestStoragePermissionClass;

public class VideoEditActivity extends AppCompatActivity implements MoPubView.BannerAdListener {

    private static final String TAG = VideoEditActivity.class.getSimpleName();
    private static final int MAX_COUNT_RANGE = 10;  //seekBar的区域内一共有多少张图片
    //RangeSeekBar整个长度所代表的时间
    private static long MAX_CUT_DURATION;
    /**
     * Both limits are static, so they keep whatever the last initData call set, even from an
     * earlier instance of this activity, until a known mode overwrites them.
     */
    private static long MIN_CUT_DURATION;
    /**
     * Total video length in ms as reported by ExtractVideoInfoUtil; it drives the thumbnail count,
     * the ms-per-pixel scale and the initial right boundary.
     */
    private long duration;
    ConstraintLayout mDoneButton, mfinishActivityButton;
    private RecyclerView mRecyclerView;
    private VideoEditAdapter videoEditAdapter;
    //上一次的水平滑动距离（x轴）
    private int lastScrollX;
    private int mScaledTouchSlop;     //最小滑动距离
    private boolean isSeeking;  //是否正在拖动
    /**
     * Screen width minus 70dp, leaving 35dp on each side for the seek bar thumbs; this is the
     * pixel length that the visible selection maps onto.
     */
    private int mMaxWidth;
    /**
     * Both boundaries are absolute positions in the video, that is, the seek bar value plus
     * scrollPos, so they can be passed straight to player.seekTo.
     */
    private long leftProgress;  //左边seekBar所代表的偏移时间量
    private long rightProgress; //右边seekBar所代表的偏移时间量
    private long scrollPos = 0; //滑动所对应的时间偏移量（ms）
    private float averageMsPx;//每px所占用的时间（ms）
    private float averagePxMs;//每ms占用的px
    private String OutPutFileDirPath;//视频预览图片的保存路径
    private ExtractFrameWorkThread mExtractFrameWorkThread;
    private ExtractVideoInfoUtil mExtractVideoInfoUtil;
    private TextView mDurationShowTV;
    private boolean isOverScaledTouchSlop;
    private PlayerView mVideoView;
    private ImageView positionIcon;
    private RangeSeekBar seekBar;
    private LinearLayout seekBarLayout;
    RulerValuePicker mAudioStartingPoint_RP;
    private ValueAnimator animator;
    /**
     * Mirrors the playback state as set by the ExoPlayer listener and videoPause; it is not read
     * from the player itself.
     */
    boolean playing;
    /**
     * Request code handed to RequestStoragePermissionClass when checking storage access.
     */
    public static final int TXT_STORAGE = 2;
    private String path;
    ImageButton mPlayPause;
    CircularProgressBar mCircularProgressBar;
    static RelativeLayout mProgressFrame;
    private BannerView adBanner;
    String getFromOutside;
    FileUtil fileUtil;
    String paths;
    /**
     * Offset in ms into the audio track that lines up with video time 0, so the audio position for
     * a video position p is startingPoint + p.
     */
    long startingPoint;
    /**
     * Turns false when the separate audio reaches its end; the video cover click then restarts
     * both tracks from the left boundary and sets it back to true.
     */
    boolean isMediaNotComleated = true;
    ImageView mTimerVisibleButton;
    String audioUri;
    /**
     * Starts as an unprepared player so the audio helpers have an object to call before
     * prepareMedia replaces it with a prepared one.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    MemoryManegerService memoryManegerService;
    SweetAlertDialog sweetAlertDialog;
    AlertBottomSheetFragment alertBottomSheetFragment;
    /**
     * Audio position in ms to resume from; written when audio is paused or playback loops, and
     * read by startAudio.
     */
    int lengthToseek = 0;
    CallMuxerClass callMuxerClass;
    RequestStoragePermissionClass mRequestStoragePermissionClass;
    private SimpleExoPlayer player;
    RelativeLayout videoCover;
    String param_key;
    private MoPubView bannerAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppThemeDark);
        setContentView(R.layout.activity_video_edit);
        // A path supplied from outside the app takes over from video_path below, and in that case
        // every mode other than TO_OTHER_MEDIA is treated as TO_WCP.
        this.getFromOutside = getIntent().getStringExtra("from_outside");
        fileUtil = new FileUtil();
        //获得需要剪辑的视频路径
        paths = getIntent().getStringExtra("video_path");
        audioUri = getIntent().getStringExtra("audio_path");
        // Read as an int extra and kept as a long in ms; 0 when the caller sent no audio start
        // time.
        startingPoint = getIntent().getIntExtra("audio_start_time", 0);
        param_key = getIntent().getStringExtra("PARAM_KEY");

        LogService.getInstance().logToolFlow("VideoTrimmerPage");

        //初始化View
        initView();
        // Premium users skip the banner entirely; for others a failure of this banner switches to
        // the fallback banner in onBannerFailed.
        if (!PremiumPreferences.hideAd()) {
            bannerAdView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
            bannerAdView.setBannerAdListener(this);
            bannerAdView.loadAd();
        }

        mRequestStoragePermissionClass = new RequestStoragePermissionClass(this);
        // Without storage permission the activity finishes before any player, seek bar or
        // thumbnail work is set up.
        if (mRequestStoragePermissionClass.checkPermission(TXT_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (getFromOutside != null) {
                Log.e("path", getFromOutside);

                paths = getFromOutside;

                if ("TO_OTHER_MEDIA".equals(param_key)) {
                    initData(paths, audioUri, (int) startingPoint, param_key);
                } else {
                    initData(paths, audioUri, (int) startingPoint, "TO_WCP");

                }
                memoryManegerService = new MemoryManegerService(this, paths);
            } else {
                //初始化基本数据
                initData(paths, audioUri, (int) startingPoint, param_key != null ? param_key : "TO_WCP");
                memoryManegerService = new MemoryManegerService(this, paths);
            }
            //初始化视频剪辑相关工具
            initEditVideo();
            initPlay();
        } else {
            finish();
        }

        videoCover = findViewById(R.id.videoCover);
        // The play/pause icon starts hidden and is shown only by the player listener when playback
        // pauses without ending.
        mPlayPause.setVisibility(View.GONE);
        videoCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the audio has not run out, a tap toggles play and pause; pausing first
                // stores the audio position through resumeAudio so that startAudio can continue
                // from the same point.
                if (isMediaNotComleated) {
                    if (isPlaying() && player != null) { //全局变量不要为空才不会崩溃
                        isSeeking = false;
                        resumeAudio();
                        videoPause();
                    } else {
                        isSeeking = false;
                        if (player != null) {  //全局变量不要为空才不会崩溃
                            // If the video already passed the right boundary, both tracks restart
                            // at the left boundary, with the audio at startingPoint +
                            // leftProgress; otherwise the video continues from where it is.
                            if (player.getCurrentPosition() >= rightProgress) {
                                setLengthToseek((int) (startingPoint + leftProgress));
                                player.seekTo(leftProgress);
                            } else {
                                player.seekTo(player.getCurrentPosition());
                            }
                        }
                        startAudio();
                        videoStart();
                    }
                } else {
                    // After the audio finished, both tracks are first moved back to the left
                    // boundary, then the tap still toggles, and the flag is reset so later taps
                    // use the normal path.
                    player.seekTo(leftProgress);
                    mediaPlayer.seekTo((int) (startingPoint + leftProgress));

                    if (player.getPlayWhenReady()) {  //只有当播放器当前的播放状态是正在播放及缓冲状态才执行
                        isSeeking = false;
                        resumeAudio();
                        videoPause();
                    } else {
                        isSeeking = false;
                        startAudioAfterCompleate();
                        videoStart();
                    }
                    isMediaNotComleated = true;
                }
            }
        });

        //完成视频剪辑按钮
        mDoneButton.setOnClickListener(v -> {
            // A background upload in progress blocks starting a new trim; the user only gets a
            // toast.
            if (!UploadDataSharePreferences.isOnGoing(this)) {
                initSharedPreferences();
                //按剪辑时长（分钟）检查存储空间是否足够
                long mEndPointMillorSec = (rightProgress - leftProgress);
                // Integer division by 60000 in steps gives whole minutes, truncated: a 90000 ms
                // selection becomes 9000, 150, then 1 minute, which memorabilityEngine checks
                // against free storage.
                long mEndPointMin = mEndPointMillorSec / 10 / 60 / 100;

                boolean checkMemory = memoryManegerService.memorabilityEngine(mEndPointMin);

                if (checkMemory) {
                    if (getIntent().getStringExtra("PARAM_KEY") != null) {
                        // Video-only trimming is used when the caller is not the camera and no
                        // separate audio is in use; camera captures or a chosen audio track go to
                        // the branch that also passes the audio window.
                        if (!getIntent().getStringExtra("PARAM_KEY").equals("FROM_CAMERA") &&
                                !SharedPreferenceManager.fromUseAudio()) {
                            if (player.getPlayWhenReady()) {
                                videoPause();
                            }
                            callMuxerClass = new CallMuxerClass(this, paths, leftProgress,
                                    rightProgress, getIntent().getLongExtra("video_max_duaration", 0),
                                    getIntent().getBooleanExtra("is_a_guest", false), param_key);

                            // Only the video editor caller gets the flag that makes CallMuxerClass
                            // continue to the video editor.
                            if (getIntent().getStringExtra("PARAM_KEY")
                                    .equals("FROM_VIDEOEDITOR")) {
                                callMuxerClass.setGotoVideoEditor(true);
                            }
                            try {
                                // The full video length is passed along with the selected
                                // boundaries.
                                callMuxerClass.serDuration(duration);
                                callMuxerClass.callVideoTrimmer();
                            } catch (Exception e) {
                                Toast.makeText(this, getString(R.string.something_went_wrong_please_retry),
                                        Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        } else {
                            callMuxerClass = new CallMuxerClass(this, paths, leftProgress,
                                    rightProgress, getIntent().getLongExtra("video_max_duaration", 0),
                                    getIntent().getBooleanExtra("is_a_guest", false), param_key);
                            callMuxerClass.setAudioStartTime(leftProgress + startingPoint);
                            // An audio end of 0 is sent only when the intent had no audio end time
                            // and no chosen audio is in use; otherwise the end lines up with the
                            // right boundary.
                            if (getIntent().getIntExtra("audio_end_time", 0) == 0 && !SharedPreferenceManager.fromUseAudio()) {
                                callMuxerClass.setAudioEndTime(0);
                            } else {
                                // This sum equals rightProgress + startingPoint: with leftProgress
                                // 9000, rightProgress 39000 and startingPoint 20000, the audio
                                // runs from 29000 to 59000, the same 30 seconds as the video.
                                callMuxerClass.setAudioEndTime(rightProgress - leftProgress + leftProgress + startingPoint);
                            }
                            callMuxerClass.setAudioPath(audioUri);
                            callMuxerClass.callVideoTrimmer();
                        }
                    } else {

                        if (player.getPlayWhenReady()) {
                            videoPause();
                        }
                        // Without a PARAM_KEY the maximum length comes from Config rather than
                        // from the intent.
                        callMuxerClass = new CallMuxerClass(this, paths, leftProgress,
                                rightProgress, Config.getMaXVideoDuration(),
                                getIntent().getBooleanExtra("is_a_guest", false), param_key);
                        try {
                            callMuxerClass.callVideoTrimmer();
                        } catch (Exception e) {
                            Toast.makeText(this, getString(R.string.something_went_wrong_please_retry),
                                    Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                } else {
                    memoryManegerService.showStorageInsufficentExp();
                }
            } else {
                Toast.makeText(this, getString(R.string.warning_process_in_background), Toast.LENGTH_SHORT)
                        .show();

            }
        });

        //显示当前选中的时间长度
        mDurationShowTV.setText(convertMillisecondsToMMSS(rightProgress - leftProgress) + "s selected");
        //隐藏进度条
        setProgressVisibility(0);

        mfinishActivityButton.setOnClickListener(v -> onBackPressed());

        mAudioStartingPoint_RP.setValuePickerListener(new RulerValuePickerListener() {
            @Override
            public void onValueChange(int selectedValue) {

                // The ruler works in whole seconds of audio and must leave at least 5 seconds
                // after the chosen start; with a 185 s track a pick of 182 leaves 3, so it snaps
                // back to 180.
                if ((mAudioStartingPoint_RP.getMaxValue() - mAudioStartingPoint_RP.getCurrentValue()) >= 5) {
                    // Seconds from the ruler become the ms offset into the audio, and both tracks
                    // then restart at the left boundary so they stay aligned.
                    startingPoint = selectedValue * 1000;
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                    if (mediaPlayer != null) {
                        mediaPlayer.seekTo((int) (startingPoint + leftProgress));
                        mediaPlayer.start();
                    }
                    player.seekTo(leftProgress);
                    if (!player.getPlayWhenReady()) {  //只有当播放器当前的播放状态不是正在播放及缓冲状态，才设置ready为true
                        player.setPlayWhenReady(true);
                    }
                } else {
                    mAudioStartingPoint_RP.selectValue(mAudioStartingPoint_RP.getMaxValue() - 5);
                }
            }

            @Override
            public void onIntermediateValueChange(int selectedValue) {

            }
        });

        mTimerVisibleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ruler range is rebuilt on each tap from the audio length in whole seconds,
                // and the marker shows the audio second that lines up with the left boundary.
                mAudioStartingPoint_RP.setMinMaxValue(0, (int) (getMediaDuration(Uri.parse(audioUri)) / 1000));
                mAudioStartingPoint_RP.selectValue((int) (startingPoint + leftProgress) / 1000);

                if (mAudioStartingPoint_RP.getVisibility() == View.VISIBLE) {
                    mAudioStartingPoint_RP.setVisibility(View.GONE);
                } else {
                    mAudioStartingPoint_RP.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Sets the minimum and maximum cut lengths for the mode, starts the separate audio when this
     * mode uses one, and reads the video length and the scrolling measurements that initEditVideo
     * needs.
     */
    private void initData(String paths, String audioUri1, int audioStartTime, String initParam) {
        path = paths;
        Log.d(TAG, "initData: " + initParam);
        switch (initParam) {
            case "TO_WCP":
                // Every mode allows a 5 second minimum; only the maximum differs: from Config
                // here, 720000 ms for upload shares and other media, 30000 ms for the camera and
                // 60000 ms for the video editor.
                MIN_CUT_DURATION = 5 * 1000L;
                MAX_CUT_DURATION = Config.getMaXVideoDuration();
                mTimerVisibleButton.setVisibility(View.GONE);

                if (SharedPreferenceManager.fromUseAudio()) {
                    mTimerVisibleButton.setVisibility(View.VISIBLE);
                    //使用选定的音频进行播放
                    prepareMedia(audioUri1, (int) (audioStartTime + leftProgress));
                } else {
                    mTimerVisibleButton.setVisibility(View.GONE);
                }
                break;
            case "FROM_UPLOAD_NOTIFICATION_SHARE":
                MIN_CUT_DURATION = 5 * 1000L;
                MAX_CUT_DURATION = 720000L;
                mTimerVisibleButton.setVisibility(View.GONE);
                break;
            case "TO_OTHER_MEDIA":
                MIN_CUT_DURATION = 5 * 1000L;
                MAX_CUT_DURATION = 720000L;
                mTimerVisibleButton.setVisibility(View.GONE);
                break;
            case "FROM_CAMERA":
                MIN_CUT_DURATION = 5 * 1000L;
                MAX_CUT_DURATION = 30000L;
                // The ruler is in seconds, so the ms start time is divided by 1000 before being
                // preselected.
                mAudioStartingPoint_RP.selectValue(audioStartTime / 1000);
                if (getIntent().getStringExtra("audio_path") != null) {
                    mTimerVisibleButton.setVisibility(View.VISIBLE);
                    prepareMedia(audioUri1, (int) (audioStartTime + leftProgress));
                } else {
                    mTimerVisibleButton.setVisibility(View.GONE);
                }
                break;
            case "FROM_VIDEOEDITOR":
                MIN_CUT_DURATION = 5 * 1000L;
                MAX_CUT_DURATION = 60000L;
                mTimerVisibleButton.setVisibility(View.GONE);
                break;
        }

        Log.d(TAG, "initData: " + MAX_CUT_DURATION);
        // A missing file shows a toast and asks the activity to finish; finish() does not stop the
        // rest of this method from running.
        if (!new File(paths).exists()) {
            Toast.makeText(this, getString(R.string.video_file_doesnt_exist), Toast.LENGTH_LONG).show();
            finish();
        }
        try {
            mExtractVideoInfoUtil = new ExtractVideoInfoUtil(paths);//初始化视频信息获取工具类
            // getVideoLength returns a string of milliseconds that is parsed here; any failure,
            // including a parse error, closes the activity after a toast.
            duration = Long.valueOf(mExtractVideoInfoUtil.getVideoLength());//获取视频总时长
            mMaxWidth = UIUtil.getScreenWidth(this) - UIUtil.dip2px(this, 70);//实际滑动所使用的全长
            ViewConfiguration configuration = ViewConfiguration.get(this);
            mScaledTouchSlop = configuration.getScaledTouchSlop();//获取可以进行滑动的最小距离
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.file_not_found_text), Toast.LENGTH_LONG)
                    .show();
            finish();
        }
    }

    /**
     * Binds the views and sets up the horizontal thumbnail strip; it runs before initData, which
     * relies on the views found here.
     */
    private void initView() {
        mDurationShowTV = findViewById(R.id.showDuration);
        mAudioStartingPoint_RP = findViewById(R.id.activity_video_trimmer_ruler_value_picker);
        seekBarLayout = findViewById(R.id.id_seekBarLayout);
        mVideoView = findViewById(R.id.uVideoView);
        positionIcon = findViewById(R.id.positionIcon);
        mRecyclerView = findViewById(R.id.id_rv_id);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        //设置适配器
        videoEditAdapter = new VideoEditAdapter(this, (UIUtil.getScreenWidth(this) - UIUtil.dip2px(this, 70)) / MAX_COUNT_RANGE);
        mRecyclerView.setAdapter(videoEditAdapter);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mPlayPause = findViewById(R.id.playPause);
        mDoneButton = findViewById(R.id.next_button_layout);
        mCircularProgressBar = findViewById(R.id.circularProgressCamera);
        mProgressFrame = findViewById(R.id.progress_layout);
        mfinishActivityButton = findViewById(R.id.previous_button_layout);
        mTimerVisibleButton = findViewById(R.id.activity_video_trimmer_image_view_audio_trimmer);
        bannerAdView = findViewById(R.id.mobup_banner_view);
        adBanner = findViewById(R.id.trimmer_ad_bannerView);

        //分享到社交媒体时加载激励视频广告，否则隐藏横幅广告
        if (getIntent().getLongExtra("video_max_duaration", 0) == Config._MAX_VIDEO_TRIM_TIME_TO_SHARE_ON_OUR_SOCIAL_MEDIA && !PremiumPreferences.hideAd()) {
            MoPubRewardedVideos.loadRewardedVideo("YOUR_MOPUB_REWARDED_AD_UNIT_ID");
        } else {
            adBanner.setVisibility(View.GONE);
        }
        mAudioStartingPoint_RP.setVisibility(View.GONE);
    }

    /**
     * Builds the range seek bar and the thumbnail strip so that the visible width always stands
     * for at most MAX_CUT_DURATION, and works out the two scale factors that convert between
     * pixels and milliseconds.
     */
    private void initEditVideo() {
        Log.d(TAG, "initEditVideo: " + duration + "  " + MAX_CUT_DURATION);
        int maxCount = MAX_COUNT_RANGE;
        int rangeWidth;
        int extractW = (UIUtil.getScreenWidth(this) - UIUtil.dip2px(this, 70)) / MAX_COUNT_RANGE;
        int extractH = UIUtil.dip2px(this, 55);
        //数据初始化设置
        boolean isOver_MAX_CUT = false;
        // A video that fits the maximum cut length is shown in full across the width with ten
        // thumbnails, and the strip cannot meaningfully scroll.
        if (duration <= MAX_CUT_DURATION) {
            maxCount = MAX_COUNT_RANGE;
            rangeWidth = mMaxWidth;
        } else {
            //中间部分显示的图片个数
            isOver_MAX_CUT = true;
            // Thumbnails scale with how many maximum-length windows fit in the video: a 90000 ms
            // video with a 30000 ms maximum gets 30 thumbnails, three screens of strip.
            maxCount = (int) (duration * 1.0f / (MAX_CUT_DURATION * 1.0f) * MAX_COUNT_RANGE);
            //中间部分的长度
            rangeWidth = mMaxWidth / MAX_COUNT_RANGE * maxCount;
            Log.e("rangeWidth", rangeWidth + "");
        }
        //初始化间距，包含两边伸缩条的宽度
        mRecyclerView.addItemDecoration(new EditSpacingItemDecoration(UIUtil.dip2px(this, 35), maxCount));
        //可以控制我们滑动时的时间起点和终点
        if (isOver_MAX_CUT) {
            // The seek bar only ever spans the visible window, 0 to MAX_CUT_DURATION; scrolling
            // the strip moves that window through the video by adding scrollPos.
            seekBar = new RangeSeekBar(this, 0L, MAX_CUT_DURATION);
            seekBar.setSelectedMinValue(0L);
            seekBar.setSelectedMaxValue(MAX_CUT_DURATION);
        } else {
            //否则直接从头到尾播放
            seekBar = new RangeSeekBar(this, 0L, duration);
            seekBar.setSelectedMinValue(0L);
            seekBar.setSelectedMaxValue(duration);
        }
        seekBar.setMin_cut_time(MIN_CUT_DURATION);//设置最小剪辑时间
        seekBar.setNotifyWhileDragging(true);
        seekBar.setOnRangeSeekBarChangeListener(mOnRangeSeekBarChangeListener);
        seekBarLayout.addView(seekBar);

        Log.d(TAG, "-------thumbnailsCount--->>>>" + maxCount);
        // Ms per strip pixel, used to turn a scroll distance into scrollPos: 90000 ms over 3000 px
        // gives 30 ms per pixel.
        averageMsPx = duration * 1.0f / rangeWidth * 1.0f;//视频总时长除以滑动区的长度，得到每个像素所占用的时间（ms）
        Log.d(TAG, "-------rangeWidth--->>>>" + rangeWidth);
        Log.d(TAG, "-------localMedia.getDuration()--->>>>" + duration);
        Log.d(TAG, "-------averageMsPx--->>>>" + averageMsPx);
        //初始化完毕后开始从视频中逐帧抽取画面
        OutPutFileDirPath = PictureUtils.getSaveEditThumbnailDir(this);//获取视频缩略剪辑图保存路径
        // The worker covers the whole video from 0 to duration; each extracted frame comes back
        // through mUIHandler, whose handler appends it to the adapter.
        mExtractFrameWorkThread = new ExtractFrameWorkThread(extractW, extractH, mUIHandler,
                path, OutPutFileDirPath, 0, duration, maxCount);
        mExtractFrameWorkThread.start();
        // The initial selection starts at the beginning and is as long as the video or the maximum
        // cut length, whichever is shorter.
        leftProgress = 0;

        if (isOver_MAX_CUT) {
            rightProgress = MAX_CUT_DURATION;
        } else
            rightProgress = duration;

        // Pixels per ms inside the visible window, used to place the position marker: 1000 px over
        // 30000 ms gives about 0.033 px per ms.
        averagePxMs = (mMaxWidth * 1.0f / (rightProgress - leftProgress));
        Log.d(TAG, "------averagePxMs----:>>>>>" + averagePxMs);
    }

    /**
     * Creates the ExoPlayer for the video path and starts playback; the listener keeps the
     * play/pause icon, the screen-on flag, the playing field and the separate audio in line with
     * the player state.
     */
    private void initPlay() {
        player = new SimpleExoPlayer.Builder(this).setTrackSelector(new DefaultTrackSelector(this)).build();
        mVideoView.setPlayer(player);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "exo-demo"));
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(path));
        player.prepare(mediaSource);
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                // Only a player that is both ready and asked to play counts as playing; this hides
                // the icon and keeps the screen on.
                if (playWhenReady && playbackState == Player.STATE_READY) {
                    setPlaying(true);
                    mPlayPause.setVisibility(View.GONE);
                    mVideoView.setKeepScreenOn(true);
                } else if (playWhenReady) {
                    // might be idle (plays after prepare()), buffering (plays when data available) or ended (plays when seek away from end)
                    if (!isSeeking) {
                        // While the player is idle, buffering or ended with playWhenReady set,
                        // videoStart restarts the marker animation and the loop runnable, unless a
                        // drag or scroll is in progress.
                        videoStart();
                    }
                } else if (playbackState != Player.STATE_ENDED) {
                    // player paused and not ended
                    resumeAudio();
                    mPlayPause.setVisibility(View.VISIBLE);
                    mVideoView.setKeepScreenOn(false);
                    Log.e("playing", "false");
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                switch (error.type) {
                    case ExoPlaybackException.TYPE_RENDERER:
                        Log.e(TAG, "TYPE_RENDERER: " + error.getRendererException().getMessage());
                        break;
                    case ExoPlaybackException.TYPE_SOURCE:
                        // Source errors are retried by preparing the same media source again;
                        // other error types are only logged.
                        player.prepare(mediaSource);
                        break;
                    case ExoPlaybackException.TYPE_UNEXPECTED:
                        Log.e(TAG, "TYPE_UNEXPECTED: " + error.getUnexpectedException().getMessage());

                        break;
                }
            }
        });

        if (SharedPreferenceManager.fromUseAudio()) {
            // When a chosen audio track replaces the sound, the video itself is muted and only the
            // MediaPlayer is heard.
            player.setVolume(0);
        }
        videoStart();
    }

    /**
     * 水平滑动了多少px
     *
     * @return int px
     */
    private int getScrollXDistance() {
        // Total horizontal scroll of the strip in px, computed from the first visible item:
        // position times item width minus that item's left edge, so position 3, width 100 and left
        // -40 give 340.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int position;
        if (layoutManager != null) {
            position = layoutManager.findFirstVisibleItemPosition();
        } else {
            position = 0;
        }
        View firstVisibleChildView = null;
        if (layoutManager != null) {
            firstVisibleChildView = layoutManager.findViewByPosition(position);
        }
        int itemWidth = 0;
        if (firstVisibleChildView != null) {
            itemWidth = firstVisibleChildView.getWidth();
        }
        // This relies on every thumbnail having the same width as the first visible one.
        return (position) * itemWidth - firstVisibleChildView.getLeft();
    }

    /**
     * 播放进度指示条从当前播放位置移动到右边界的动画
     */
    private void anim() {
        // Moves the position marker from the current video position to the right boundary at a
        // constant speed, taking exactly the playback time between them.
        Log.d(TAG, "--anim--onProgressUpdate---->>>>>>>" + player.getCurrentPosition());
        if (positionIcon.getVisibility() == View.GONE) {
            positionIcon.setVisibility(View.VISIBLE);
        }
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) positionIcon
                .getLayoutParams();
        //根据当前的播放时间设定起始位置
        int start = (int) (UIUtil.dip2px(this, 35) + (((player.getCurrentPosition() - scrollPos) * averagePxMs)));
        //根据右边界的时间设定终止位置
        final int end = (int) (UIUtil.dip2px(this, 35) + ((rightProgress - scrollPos) * averagePxMs));
        animator = ValueAnimator.ofInt(start, end)
                .setDuration(Math.abs(rightProgress - scrollPos - (player.getCurrentPosition() - scrollPos)));
        animator.setInterpolator(new LinearInterpolator());  //匀速移动
        animator.addUpdateListener(animation -> {
            params.leftMargin = (int) animation.getAnimatedValue();
            positionIcon.setLayoutParams(params);
        });
        animator.start();
    }

    //主要负责滑动的变化
    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            Log.d(TAG, "-------newState:>>>>>" + newState);
            // Once the strip stops, playback restarts from the left boundary that onScrolled
            // already sought to.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {  //不处于滑动状态
                isSeeking = false;
                videoStart();
            } else {   //当前处于滑动或者拖动状态
                isSeeking = true;
                // Small movements under the touch slop do not pause playback.
                if (isOverScaledTouchSlop && player != null && player.getPlayWhenReady()) {//只有超过最小滑动距离时，才暂停播放
                    videoPause();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Each scroll event first clears the seeking flag; it is set again below only when the
            // strip really moved the window.
            isSeeking = false;
            int scrollX = getScrollXDistance();
            //滑动距离小于最小滑动距离时不处理
            if (Math.abs(lastScrollX - scrollX) < mScaledTouchSlop) {
                isOverScaledTouchSlop = false;
                return;
            }
            isOverScaledTouchSlop = true;
            // An unscrolled strip reports -35dp because of the leading spacing, which means no
            // offset into the video.
            if (scrollX == -UIUtil.dip2px(VideoEditActivity.this, 35)) {  //当还没有移动RecyclerView的时候
                scrollPos = 0;
            } else {
                if (player != null && player.getPlayWhenReady()) {
                    videoPause();//当播放器非空且播放器正处于播放状态
                }
                isSeeking = true;
                // Adding the 35dp back makes the unscrolled case 0: with 35dp = 100 px, a scrollX
                // of 200 gives 300 px * 30 ms = 9000 ms.
                scrollPos = (long) (averageMsPx * (UIUtil.dip2px(VideoEditActivity.this, 35) + scrollX));
                Log.d(TAG, "-------scrollPos:>>>>>" + scrollPos);
                // Both boundaries shift by the same offset, so the selected length stays the same
                // while the window slides along the video.
                leftProgress = seekBar.getSelectedMinValue() + scrollPos;
                rightProgress = seekBar.getSelectedMaxValue() + scrollPos;
                Log.d(TAG, "-------leftProgress:>>>>>" + leftProgress);
                player.seekTo((int) leftProgress);//播放器跳转到新的左边界
            }
            lastScrollX = scrollX;
        }

    };

    /**
     * Created with the activity on the main thread, so thumbnail messages from the worker are
     * handled there.
     */
    private final MainHandler mUIHandler = new MainHandler(this);
    //VideoEditAdapter添加
    private static class MainHandler extends Handler {

        /**
         * The weak reference lets a finished activity be collected while messages are still
         * queued; messages arriving after that are dropped.
         */
        private final WeakReference<VideoEditActivity> mActivity;

        MainHandler(VideoEditActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoEditActivity activity = mActivity.get();
            if (activity != null) {
                // Message code 0 carries one extracted thumbnail as a VideoEditInfo; other codes
                // are ignored.
                if (msg.what == 0) {
                    if (activity.videoEditAdapter != null) {
                        VideoEditInfo info = (VideoEditInfo) msg.obj;
                        activity.videoEditAdapter.addItemVideoInfo(info);
                    }
                }
            }
        }
    }

    private final RangeSeekBar.OnRangeSeekBarChangeListener mOnRangeSeekBarChangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener() {
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action, boolean isMin, RangeSeekBar.Thumb pressedThumb) {
            Log.d(TAG, "-----minValue----->>>>>>" + minValue);
            Log.d(TAG, "-----maxValue----->>>>>>" + maxValue);
            leftProgress = minValue + scrollPos;
            rightProgress = maxValue + scrollPos;
            Log.e(TAG, "-----leftProgress----->>>>>>" + leftProgress);
            Log.e(TAG, "-----rightProgress----->>>>>>" + rightProgress);

            mDurationShowTV.setText(convertMillisecondsToMMSS(rightProgress - leftProgress) + "s selected");
            switch (action) {
                // Touching a thumb pauses the video and stores the audio position.
                case MotionEvent.ACTION_DOWN:
                    Log.d(TAG, "-----ACTION_DOWN---->>>>>>");
                    isSeeking = false;
                    videoPause();
                    resumeAudio();
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.d(TAG, "-----ACTION_MOVE---->>>>>>");
                    isSeeking = true;
                    // While dragging, the video preview follows whichever thumb is held, so the
                    // user sees the frame at the new boundary; the audio stays paused.
                    player.seekTo((int) (pressedThumb == RangeSeekBar.Thumb.MIN ? leftProgress : rightProgress));
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    Log.d(TAG, "-----ACTION_UP--leftProgress--->>>>>>" + leftProgress);
                    isSeeking = false;
                    //从左边界开始播放音频
                    mediaPlayer.seekTo((int) (startingPoint + leftProgress));
                    mediaPlayer.start();

                    videoStart();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * The runnable repeats itself every 1000 ms for as long as it is posted; videoStart (re)posts
     * it and videoPause and onDestroy remove it.
     */
    private Handler handler = new Handler();
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            videoProgressUpdate();
            handler.postDelayed(run, 1000);
        }
    };

    @Override
    public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
        // When the primary banner fails, the fallback banner is loaded and shown in its place.
        adBanner.loadAd(getString(R.string.ad_space_id_trimmer_page), BannerAdSize.XX_LARGE_320x50);
        bannerAdView.setVisibility(View.GONE);
        adBanner.setVisibility(View.VISIBLE);
    }

    /**
     * Only failure needs handling; the other banner events leave the layout unchanged.
     */
    @Override
    public void onBannerClicked(MoPubView moPubView) {

    }

    @Override
    public void onBannerExpanded(MoPubView moPubView) {

    }

    @Override
    public void onBannerCollapsed(MoPubView moPubView) {

    }

    @Override
    public void onBannerLoaded(MoPubView moPubView) {

    }

    //开始播放
    private void videoStart() {
        // Restarts playback and everything tied to it: any running marker animation is replaced by
        // a fresh one from the current position, and the loop runnable is removed before posting
        // so that only one copy runs.
        Log.d(TAG, "----videoStart----->>>>>>>" );
        player.setPlayWhenReady(true);
        positionIcon.clearAnimation();//清除原位置
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        anim();//移动动画
        handler.removeCallbacks(run);
        handler.post(run);
    }

    private void videoProgressUpdate() {
        //播放到右边界时回到左边界，音频同步重新开始
        if (player.getCurrentPosition() >= rightProgress) {
            player.seekTo((int) leftProgress);
            positionIcon.clearAnimation();
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            anim();
            setLengthToseek((int) ((int) startingPoint + leftProgress));
            mediaPlayer.pause();
            startAudio();
        }
    }
    //暂停播放
    private void videoPause() {
        // Clearing the seeking flag keeps the player listener from starting the video again while
        // it goes idle.
        isSeeking = false;
        Log.e("break", "" + isPlaying());
        if (player != null && isPlaying()) {
            player.setPlayWhenReady(false);
            handler.removeCallbacks(run);
        }
        Log.d(TAG, "----videoPause----->>>>>>>" );
        // The marker is hidden when the paused position lies outside the selection, for example
        // after dragging a thumb past the current frame.
        if (player.getCurrentPosition() < leftProgress || player.getCurrentPosition() > rightProgress) {
            if (positionIcon.getVisibility() == View.VISIBLE) {
                Log.e(TAG, "----posi----->>>>>>>" );
                positionIcon.setVisibility(View.GONE);//播放位置超出选中范围时隐藏指示条
            }
        }
        positionIcon.clearAnimation();
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        setPlaying(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When the upload flow has asked to return to the landing page, this screen closes as soon
        // as it comes back to the front.
        if (UploadDataSharePreferences.returnToLandingPage(getApplicationContext())) {
            finish();
        }

        LogService.getInstance().setScreen("VideoTrimmerPage");
        if (player != null) {
            player.seekTo(player.getCurrentPosition());
        }
        if (this.player != null && isPlaying()) {
            mPlayPause.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing through videoPause also stops the loop runnable and the marker animation while
        // the activity is in the background.
        if (player != null && player.getPlayWhenReady()) {
            videoPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The dialog is dismissed on stop so it is not left attached to a hidden activity.
        if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
            sweetAlertDialog.dismiss();
        }
    }

    /**
     * Releases the players, the metadata helper and the extraction thread, drops pending handler
     * work, deletes the thumbnail directory and clears the static progress frame.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        bannerAdView.destroy();
        if (animator != null) {
            animator.cancel();
        }
        if (player != null) {
            player.release();
        }

        if (mExtractVideoInfoUtil != null) {
            mExtractVideoInfoUtil.release();
        }
        mRecyclerView.removeOnScrollListener(mOnScrollListener);
        if (mExtractFrameWorkThread != null) {
            mExtractFrameWorkThread.stopExtract();
        }
        mUIHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        // Thumbnails live only for this screen, so the whole output directory is deleted.
        if (!TextUtils.isEmpty(OutPutFileDirPath)) {
            PictureUtils.deleteFile(new File(OutPutFileDirPath));
        }
        stopAudio();
        if (mProgressFrame != null) {
            // Clearing the static reference makes later setProgressVisibility calls do nothing and
            // stops the static field from keeping this layout reachable.
            mProgressFrame = null;
        }
    }

    @Override
    public void onBackPressed() {
        // resumeAudio pauses the audio and stores its position; both tracks stop before the exit
        // prompt appears.
        resumeAudio();
        videoPause();
        showExitAlertDialog();
    }

    private void showExitAlertDialog() {
        alertBottomSheetFragment = AlertBottomSheetFragment.getInstance(getResources()
                        .getString(R.string.back_press_alert_initial),
                getResources().getString(R.string.cancel_tools_page_exit_text),
                getResources().getString(R.string.confirm_exit_text));

        // The positive button only closes the sheet, leaving the user on the trimmer.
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
                // Guests are sent to the landing page before this screen closes; other users
                // simply return to the previous screen.
                if (getIntent().getBooleanExtra("is_a_guest", false)) {
                    Intent intent = new Intent(VideoEditActivity.this, LandingPageActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        });

        alertBottomSheetFragment.show(getSupportFragmentManager(), "alertBottomSheet");
        alertBottomSheetFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AlertBottomSheetDialogDarkTheme);
    }


    /**
     * Formats as minutes and seconds, both wrapped: 75000 ms gives "01:15", and anything over an
     * hour drops the hours.
     */
    public static String convertMillisecondsToMMSS(long milliseconds) {
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(milliseconds) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(milliseconds) % TimeUnit.MINUTES.toSeconds(1));
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /**
     * 1 shows and 0 hides the progress frame; any other value, or a cleared frame, changes
     * nothing.
     */
    public static void setProgressVisibility(int i) {
        if (mProgressFrame != null) {
            if (i == 1) {
                mProgressFrame.setVisibility(View.VISIBLE);
            } else if (i == 0) {
                mProgressFrame.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the audio player with a new one for the given track, prepares it asynchronously and
     * starts it at the given ms position once it is ready.
     */
    private void prepareMedia(String sampleMp3, int lengthToseek) {
        //set up MediaPlayer
        Uri myUri = Uri.parse(sampleMp3);

        if (myUri == null) {
            Toast.makeText(VideoEditActivity.this, getString(R.string.file_not_message),
                    Toast.LENGTH_SHORT).show();
        } else {
            // The previous player is released first, so only one audio track plays at a time.
            stopAudio();
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(getApplicationContext(), myUri);
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // This uses the position passed in, not the field of the same name.
                        mp.seekTo(lengthToseek);
                        mp.start();
                    }
                });
            } catch (IOException e) {
                Toast.makeText(this, getString(R.string.something_went_wrong_please_retry),
                        Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }

        // When the audio reaches its end, the video stops too, and the next cover tap restarts
        // both from the left boundary.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isMediaNotComleated = false;
                // The audio offset is taken again from the ruler, in whole seconds times 1000.
                startingPoint = mAudioStartingPoint_RP.getCurrentValue() * 1000;
                player.setPlayWhenReady(false);
                mediaPlayer.pause();
                positionIcon.clearAnimation();
                if (animator != null && animator.isRunning()) {
                    animator.cancel();
                }
            }
        });
    }

    /**
     * Releasing frees the native player; the field is then null until prepareMedia creates a new
     * one.
     */
    private void stopAudio() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Despite the name, this pauses the audio and saves where it stopped so that startAudio can
     * continue from there.
     */
    private void resumeAudio() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setLengthToseek(mediaPlayer.getCurrentPosition());
        }
    }

    /**
     * If the audio is already playing, this only moves it to the stored position.
     */
    private void startAudio() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            // The saved position comes from resumeAudio or from the loop restart at startingPoint
            // + leftProgress.
            int conditionLength = getLengthToseek();
            mediaPlayer.seekTo(conditionLength);
            mediaPlayer.start();
        } else if (mediaPlayer != null) {
            mediaPlayer.seekTo(getLengthToseek());
        }
    }

    /**
     * Restarts the audio at the left boundary on the audio timeline. If the audio is already
     * playing, it keeps playing from where the caller moved it.
     */
    private void startAudioAfterCompleate() {
        if (!mediaPlayer.isPlaying()) {
            // With leftProgress 9000 and startingPoint 20000 the audio restarts at 29000 ms, in
            // step with the video's left boundary.
            mediaPlayer.seekTo((int) (leftProgress + startingPoint));
            mediaPlayer.start();
        }
    }

    public int getLengthToseek() {
        return lengthToseek;
    }

    public void setLengthToseek(int lengthToseek) {
        this.lengthToseek = lengthToseek;
    }

    /**
     * Reads a media length in ms from its metadata; on any failure it shows a toast and returns 0,
     * so the ruler then gets a range of 0 to 0.
     */
    private long getMediaDuration(Uri uri) {
        long musicDuration = 0;
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            retr.setDataSource(this, uri);
            String time = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            musicDuration = Long.parseLong(time);
        } catch (Exception e) {
            Toast.makeText(VideoEditActivity.this, getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();
        } finally {
            try {
                // The retriever is released whether or not reading succeeded.
                retr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return musicDuration;
    }

    /**
     * Clears all stored upload data before a new trim starts, so values from an earlier upload do
     * not carry over.
     */
    private void initSharedPreferences() {
        UploadDataSharePreferences.clearAllData(this);
    }
}
