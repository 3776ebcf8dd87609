/*
 * onCreate builds one VideoAudioPlayer for the video and any picked music, and gives it the audio
 * trimmer view model limited to the video's duration. It also wires up a StickerHandler and the
 * horizontal tool strip, whose taps reach onToolSelected. A layout listener keeps the sticker area
 * matched to the picture, because the overlay saved later is scaled from that area. processVideo
 * renders the overlay, records the edit in UploadDataSharePreferences and in the service Intent
 * with the same values, and replaces this screen with the post page.
 */
package xyz.dratenix.whatscut.videoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.xiaopo.flying.sticker.StickerView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.MusicPicker.MusicPickerActivity;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiostatus.Fragment.PickAudioBottomSheetFragment;
import xyz.dratenix.whatscut.audiostatus.ui.AudioTrimmerViewModel;
import xyz.dratenix.whatscut.config.WcpTools;
import xyz.dratenix.whatscut.landingpage.homefragment.adapter.ToolsAdapter;
import xyz.dratenix.whatscut.postvideoactivity.PostVideoActivity;
import xyz.dratenix.whatscut.shared.Utils.VideoUtil;
import xyz.dratenix.whatscut.shared.models.WcpTool;
import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;
import xyz.dratenix.whatscut.shared.services.callMuxerService;
import xyz.dratenix.whatscut.tools.utils.StickerHandler;
import xyz.dratenix.whatscut.tools.utils.VideoAudioPlayer;
import xyz.dratenix.whatscut.tools.viewmodel.TextFontColorViewModel;

/**
 * Edits a video before posting: text and smiley stickers, picked music with its trimmer, slow
 * motion or fast forward. Next hands the edit to callMuxerService ("fromVideoEditor"), keeps the
 * same details for the HD pass, and opens the post page. "from" names where the video came from
 * and goes to the post page as its origin.
 */
public class VideoEditorActivity extends AppCompatActivity implements PickAudioBottomSheetFragment.AudioTrimmInterfaceListner {

    /**
     * Request code for the music picker; onActivityResult acts only on answers that carry it.
     */
    private static final int REQUEST_MUSIC = 12;

    private PlayerView playerView;
    private FrameLayout previewLayout;
    private StickerView stickerView;
    private VideoAudioPlayer audioPlayer;
    private AudioTrimmerViewModel audioTrimmerViewModel;
    private StickerHandler stickerHandler;
    private PickAudioBottomSheetFragment pickAudioBottomSheetFragment;
    /**
     * Filled by WcpTools.getVideoEditorToolList. onToolSelected reads the tapped position from
     * this list, so it has to stay in the order the adapter shows.
     */
    private final List<WcpTool> tools = new ArrayList<>();
    private ToolsAdapter toolsAdapter;
    private String videoPath;
    private VideoUtil videoUtil;
    /**
     * 0 means normal speed; otherwise this holds TOOL_VIDEO_SLOWMO or TOOL_VIDEO_FASTFORWARD, and
     * it goes to the muxer service and the preferences as the play type.
     */
    private int playType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppThemeEditor);
        setContentView(R.layout.activity_video_editor);
        // The VideoUtil built from this path supplies the size, duration and audio facts used here
        // and in processVideo.
        videoPath = getIntent().getStringExtra("video_path");
        videoUtil = new VideoUtil(videoPath);

        playerView = findViewById(R.id.video_editor_player_view);
        previewLayout = findViewById(R.id.video_editor_preview_layout);
        stickerView = findViewById(R.id.video_editor_sticker_view);
        ImageView playButton = findViewById(R.id.video_editor_play_button);
        RecyclerView toolsRecyclerView = findViewById(R.id.video_editor_tools_recyclerview);

        audioPlayer = new VideoAudioPlayer(this);
        audioTrimmerViewModel = ViewModelProviders.of(this).get(AudioTrimmerViewModel.class);
        audioTrimmerViewModel.initValues();
        audioTrimmerViewModel.setAudioDurationLimit(true, videoUtil.getDuration());
        audioPlayer.setAudioTrimmerVM(audioTrimmerViewModel);
        audioPlayer.setPlayPauseButton(playButton);
        audioPlayer.initVideoPlayer(videoPath);
        playerView.setPlayer(audioPlayer.getPlayer());

        // Stickers are drawn into stickerView, the same view that saveOverlay later renders into
        // the overlay file.
        stickerHandler = new StickerHandler(stickerView, this, getSupportFragmentManager(), true);
        stickerHandler.setTextFontColorViewModel(ViewModelProviders.of(this).get(TextFontColorViewModel.class));
        pickAudioBottomSheetFragment = new PickAudioBottomSheetFragment();

        toolsAdapter = new ToolsAdapter(this, this::onToolSelected, WcpTools.getVideoEditorToolList(tools));
        toolsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        toolsRecyclerView.setAdapter(toolsAdapter);

        // Runs after every layout of the preview, including the first one, when the real size
        // becomes known.
        previewLayout.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> fitStickerViewToVideo());
        findViewById(R.id.video_editor_back_button).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.video_editor_next_button).setOnClickListener(v -> processVideo());
    }

    /**
     * The sticker area covers exactly the picture the player shows, so stickers land on the same
     * spot of every frame.
     */
    private void fitStickerViewToVideo() {
        int width = previewLayout.getWidth();
        int height = previewLayout.getHeight();
        // Before the first layout, or when VideoUtil reports no size, there is nothing to fit yet.
        if (width == 0 || height == 0 || videoUtil.getWidth() == 0 || videoUtil.getHeight() == 0) {
            return;
        }
        // The smaller ratio keeps the whole picture visible. For a 1080 by 1920 preview and a 1280
        // by 720 video, the ratios are 0.84375 and about 2.67, so the sticker area becomes 1080 by
        // 607.
        float scale = Math.min((float) width / videoUtil.getWidth(), (float) height / videoUtil.getHeight());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) stickerView.getLayoutParams();
        int stickerWidth = (int) (videoUtil.getWidth() * scale);
        int stickerHeight = (int) (videoUtil.getHeight() * scale);
        // New layout parameters trigger another layout and so another call here; this size check
        // ends that loop once the sizes match. The change is posted rather than applied inside the
        // layout pass that is running.
        if (params.width != stickerWidth || params.height != stickerHeight) {
            params.width = stickerWidth;
            params.height = stickerHeight;
            stickerView.post(() -> stickerView.setLayoutParams(params));
        }
    }

    private void onToolSelected(int position) {
        // The tool's id, not its position, picks the action, and an id not listed here does
        // nothing.
        switch (tools.get(position).getId()) {
            case WcpTools.TOOL_ADD_TEXT:
                stickerHandler.addTextDialogue("", true, null);
                break;
            case WcpTools.TOOL_ADD_MUSIC:
                // If music is already picked, the tap reopens the trimmer sheet for it. Otherwise
                // the tap starts the music picker, and onActivityResult opens the sheet once an
                // answer comes back.
                if (audioPlayer.mIsAudioSelected) {
                    pickAudioBottomSheetFragment.show(getSupportFragmentManager(), "audio_trimmer");
                } else {
                    selectNewAudio();
                }
                break;
            case WcpTools.TOOL_ADD_SMILEY:
                stickerHandler.showSmiley(true);
                break;
            case WcpTools.TOOL_VIDEO_SLOWMO:
                audioPlayer.playVideoSlow();
                updatePlayType(WcpTools.TOOL_VIDEO_SLOWMO);
                break;
            case WcpTools.TOOL_VIDEO_FASTFORWARD:
                audioPlayer.playVideoFast();
                updatePlayType(WcpTools.TOOL_VIDEO_FASTFORWARD);
                break;
        }
    }

    /**
     * A second tap on the speed in use returns to normal speed, as the player does.
     */
    private void updatePlayType(int selectedPlayType) {
        // Example: with playType at slow motion, a tap on slow motion gives 0, while a tap on fast
        // forward gives fast forward instead.
        playType = playType == selectedPlayType ? 0 : selectedPlayType;
        // WcpTools marks the list for the new type, and the whole strip is redrawn because both
        // speed tools can be affected.
        WcpTools.updateVideoEditorToolList(tools, playType);
        toolsAdapter.notifyDataSetChanged();
    }

    /**
     * Part of the sheet's listener interface, and also used for the first pick from the tool
     * strip.
     */
    @Override
    public void selectNewAudio() {
        startActivityForResult(new Intent(this, MusicPickerActivity.class), REQUEST_MUSIC);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's answer counts only when it is OK and carries audio_path; a cancelled pick
        // leaves any earlier music in place.
        if (requestCode == REQUEST_MUSIC && resultCode == RESULT_OK && data != null && data.getStringExtra("audio_path") != null) {
            audioPlayer.setAudio(data);
            audioPlayer.setPlayWhenReady(true);
            pickAudioBottomSheetFragment.show(getSupportFragmentManager(), "audio_trimmer");
        }
    }

    private void processVideo() {
        audioPlayer.pauseMedia();
        try {
            int duration = videoUtil.getDuration();
            boolean compress = videoUtil.checkCompressionRequired();
            // When compression is needed, the output takes VideoUtil's compressed size. The
            // overlay is drawn at this same size so that it covers the output frame exactly.
            int width = compress ? videoUtil.getCompressedWidth() : videoUtil.getWidth();
            int height = compress ? videoUtil.getCompressedHeight() : videoUtil.getHeight();
            String overlayPath = saveOverlay(width, height);
            String thumbnailPath = CreateFolderClass.getTEMP_FOLDER() + "/" + System.currentTimeMillis() + ".jpg";
            videoUtil.saveThumbnail(thumbnailPath);
            // An empty path means no picked music. The audio start comes from the trimmer view
            // model and the end from the player.
            String audioPath = audioPlayer.mIsAudioSelected ? audioPlayer.mAudioPath : "";
            int audioStartTime = audioTrimmerViewModel.getAudioStartTime();
            int audioEndTime = audioPlayer.mAudioSelectedEndTime;
            boolean hasAudio = videoUtil.hasAudio();

            // Clearing first keeps the details of an earlier upload from mixing with this one. The
            // stored video range, 0 to duration, is the whole clip.
            UploadDataSharePreferences.clearAllData(this);
            UploadDataSharePreferences.setVideoDetails(videoPath, 0, duration);
            UploadDataSharePreferences.setEditVideoDetails(overlayPath, playType, duration, hasAudio);
            UploadDataSharePreferences.setAudioDetails(audioPath, audioStartTime, audioEndTime);

            Intent service = new Intent(this, callMuxerService.class);
            service.putExtra(callMuxerService.FROM_VIDEO_EDITOR, true);
            service.putExtra("video_path", videoPath);
            service.putExtra("video_startTime", 0);
            service.putExtra("video_endTime", duration);
            service.putExtra("audio_path", audioPath);
            service.putExtra("audio_startTime", audioStartTime);
            service.putExtra("audio_endTime", audioEndTime);
            service.putExtra("overlay_image_path", overlayPath);
            service.putExtra("video_play_type", playType);
            service.putExtra("video_has_audio", hasAudio);
            service.putExtra("compressVideo", compress);
            service.putExtra("finalWidth", width);
            service.putExtra("finalHeight", height);
            // The output size and the compression bitrate travel with the other values, so the
            // service gets everything it needs from the Intent.
            service.putExtra("finalBitRate", videoUtil.getCompressionBitrate());
            startService(service);

            Intent post = new Intent(this, PostVideoActivity.class);
            post.putExtra("from", "FROM_VIDEOEDITOR");
            post.putExtra("isPortrait", videoUtil.getHeight() >= videoUtil.getWidth());
            // The editor's own from extra is passed on unchanged as origin, while from is always
            // FROM_VIDEOEDITOR here.
            post.putExtra("origin", getIntent().getStringExtra("from"));
            post.putExtra("THUMBNAIL_PATH", thumbnailPath);
            post.putExtra("is_a_guest", getIntent().getBooleanExtra("is_a_guest", false));
            startActivity(post);
            // Finishing removes the editor, so pressing back on the post page does not return to
            // it.
            finish();
        } catch (Exception e) {
            // Any exception, such as a failed overlay write, leaves the user on the editor with a
            // toast. Steps that finished before it, such as the cleared preferences, are not
            // undone.
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Draws the stickers, without their handles, onto a transparent picture of the output size.
     */
    private String saveOverlay(int width, int height) throws Exception {
        // Starts fully transparent; if the sticker view has no size yet, this empty picture is
        // what gets saved.
        Bitmap overlay = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (stickerView.getWidth() > 0 && stickerView.getHeight() > 0) {
            Canvas canvas = new Canvas(overlay);
            // Maps sticker-view pixels to output pixels. A 1080 by 607 sticker area and a 1280 by
            // 720 output give a scale of about 1.185 on each axis.
            canvas.scale((float) width / stickerView.getWidth(), (float) height / stickerView.getHeight());
            stickerView.setLocked(true);
            stickerView.draw(canvas);
            stickerView.setLocked(false);
        }
        String overlayPath = CreateFolderClass.getTEMP_FOLDER() + "/overlay_" + System.currentTimeMillis() + ".png";
        // The stream closes even when writing fails, and the exception goes on to processVideo.
        try (FileOutputStream out = new FileOutputStream(overlayPath)) {
            overlay.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return overlayPath;
    }

    @Override
    protected void onPause() {
        super.onPause();
        audioPlayer.pauseMedia();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released only here, once the activity ends.
        audioPlayer.release();
    }
}
