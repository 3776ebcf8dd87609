/*
 * Builds an audio status from a frame: the frame image or a placeholder, a picked picture,
 * editable texts seeded from the frame's text slots, stickers and an audio range. onCreate reads
 * the frame from the Intent and then runs setFrame, setImage, the texts, initAudio and
 * initTextEditor in that order. Next hides empty texts and shows the watermark, and on the next
 * layout pass renderFrame writes the card to Config.FRAME_IMAGE_PATH, restores those views and
 * calls startProcessing. getLayout, setFrame, renderFrame and startProcessing are the steps
 * AnimatedAudioStatusCreateActivity overrides.
 */
package xyz.dratenix.whatscut.audiostatus;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cyrenix.wcpmediacodex.Image.DrawFrame;
import com.mopub.mobileads.MoPubView;
import com.smaato.sdk.banner.widget.BannerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xyz.dratenix.whatscut.AlertBottomSheetFragment;
import xyz.dratenix.whatscut.MusicPicker.MusicPickerActivity;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiostatus.Fragment.PickAudioBottomSheetFragment;
import xyz.dratenix.whatscut.audiostatus.Fragment.StickerGalleryBottomSheetFragment;
import xyz.dratenix.whatscut.audiostatus.Interface.PassQueryInterface;
import xyz.dratenix.whatscut.audiostatus.Util.FontQueryEngineUtil;
import xyz.dratenix.whatscut.audiostatus.model.Frame;
import xyz.dratenix.whatscut.audiostatus.model.FrameText;
import xyz.dratenix.whatscut.audiostatus.ui.AudioTrimmerViewModel;
import xyz.dratenix.whatscut.audiostatus.ui.FrameEditorEditText;
import xyz.dratenix.whatscut.config.Config;
import xyz.dratenix.whatscut.mediapicker.MediaPickerActivity;
import xyz.dratenix.whatscut.postvideoactivity.PostVideoActivity;
import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.shared.services.ThemeManager;
import xyz.dratenix.whatscut.shared.services.callMuxerService;
import xyz.dratenix.whatscut.tools.utils.VideoAudioPlayer;

/**
 * Audio-status editor: the picked image under the frame, the frame's texts (editable in place,
 * with fonts and colours), stickers and the trimmed audio. Next renders the frame card into
 * Config.FRAME_IMAGE_PATH and hands it with the audio range to callMuxerService, then opens the
 * post page. The bound fields are public so that AnimatedAudioStatusCreateActivity, in another
 * package, binds the same ones.
 */
public class AudioStatusCreateActivity extends AppCompatActivity implements PickAudioBottomSheetFragment.AudioTrimmInterfaceListner,
        FrameEditorEditText.handleDismissingKeyboard {
    /**
     * The two request codes select the branch in onActivityResult; a result with any other code is
     * ignored.
     */
    protected static final int REQUEST_IMAGE = 561;
    protected static final int REQUEST_AUDIO = 562;

    @BindView(R.id.mFrameLayoutCardView)
    public RelativeLayout mFrameLayoutCardView;
    @BindView(R.id.mFrameImageview)
    public ImageView mFrameImageView;
    @BindView(R.id.activity_audio_status_create_goback_imageview)
    public ImageView mOpenStickerList;
    @BindView(R.id.activity_audio_status_create_gallery_imageview)
    public ImageView mImagePickerView;
    @BindView(R.id.edit_activity_user_imageview)
    public ImageView mBackgroundImage;
    @BindView(R.id.openAudioPickerActivity)
    public ImageView mAudioPicker;
    @BindView(R.id.watermark_imagevw)
    public ImageView mWatermarkImage;
    @BindView(R.id.addText)
    public ImageView mAddtexthere;
    @BindView(R.id.next_button_layout)
    public ConstraintLayout mDoneButton;
    @BindView(R.id.frame_edit_foreground_image)
    public ImageView mForegroundImage;
    @BindView(R.id.frameedit_default_temp_background)
    public ImageView mTempDefaultFrameBackground;
    @BindView(R.id.textEditDoneButton)
    public ImageView mTextEditorDoneButton;
    @BindView(R.id.previous_button_layout)
    public ConstraintLayout mAudioStatusExitButton;
    @BindView(R.id.sickerColor)
    public TextView mTextAddStickerColor;
    @BindView(R.id.playAudio)
    public ImageView mPlayAudio;
    @BindView(R.id.fontTypeface)
    public TextView mTextAddStickerStyle;
    @BindView(R.id.next_button_layout_textview)
    public TextView mNextButton;
    @BindView(R.id.textEditOption)
    public RelativeLayout mTextEditOption;
    @BindView(R.id.recyclervw_fontList)
    public RecyclerView mFontPaletteRV;
    @BindView(R.id.colors_recyclervw)
    public RecyclerView mColorPaletteRecyclerVw;
    @BindView(R.id.audio_pb)
    public ProgressBar audioPrepProgressBar;
    @BindView(R.id.mobup_banner_view)
    public MoPubView bannerAdView;
    @BindView(R.id.smaato_ad_bannerView)
    public BannerView smaatoBannerView;

    protected Frame mSelectedFrame;
    protected VideoAudioPlayer audioPlayer;
    protected AudioTrimmerViewModel audioTrimmerViewModel;
    private PickAudioBottomSheetFragment mPickAudioBottomSheetFragment;
    /**
     * The text the font and colour palettes act on. It is null until a text is added or gains
     * focus, and a palette tap with it null does nothing.
     */
    private FrameEditorEditText mSelectedText;
    /**
     * Every text added to the card, so that Next can hide the empty ones and renderFrame can show
     * them all again.
     */
    private final List<FrameEditorEditText> mTexts = new ArrayList<>();
    private FrameFontChooserAdapter mFontChooserAdapter;
    /**
     * Filled once in initTextEditor and shared by reference with the font adapter and the font
     * query.
     */
    private final List<String> mFontNames = new ArrayList<>();
    /**
     * Appended on the UI thread in the order fonts arrive; each addition is followed by a
     * notifyFontLoaded call with that font's position in mFontNames.
     */
    private final List<Typeface> mTypefaces = new ArrayList<>();

    /**
     * A subclass layout must contain every id bound above, because ButterKnife throws when a
     * required view is missing.
     */
    protected int getLayout() {
        return R.layout.activity_audio_status_create;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the layout inflates with the chosen theme.
        setTheme(ThemeManager.getTheme(this));
        setContentView(getLayout());
        ButterKnife.bind(this);
        LogService.getInstance().logToolFlow(getClass().getSimpleName());
        // onCreate requires a Frame extra under "frame": setFrame, the text loop and the later
        // steps all read mSelectedFrame.
        mSelectedFrame = (Frame) getIntent().getSerializableExtra("frame");
        // Must run before setImage, which sends the picture to the foreground view only if
        // setFrame has made it visible.
        setFrame();
        if (getIntent().getStringExtra("image_path") != null) {
            setImage(getIntent().getStringExtra("image_path"));
        }
        // Texts come after setFrame and setImage, and each one reads the frame file's size to
        // place itself on the card.
        if (mSelectedFrame.getFrameTextList() != null) {
            for (FrameText frameText : mSelectedFrame.getFrameTextList()) {
                addText(frameText);
            }
        }
        // Runs before the listeners below, because the audio button and Next read audioPlayer.
        initAudio();
        initTextEditor();

        mImagePickerView.setOnClickListener(v -> {
            Intent intent = new Intent(this, MediaPickerActivity.class);
            intent.putExtra("maxSelectable", 1);
            intent.putExtra("mediaType", "IMAGE");
            startActivityForResult(intent, REQUEST_IMAGE);
        });
        // A new text starts centred and is selected at once, so the palettes open on it.
        mAddtexthere.setOnClickListener(v -> selectText(addText(null)));
        // The sticker sheet calls addSticker with the chosen sticker file path.
        mOpenStickerList.setOnClickListener(v -> StickerGalleryBottomSheetFragment.getInstance(this::addSticker)
                .show(getSupportFragmentManager(), "sticker_gallery"));
        mAudioPicker.setOnClickListener(v -> {
            // With audio already chosen, the button opens the trim sheet for it; otherwise it goes
            // straight to the music picker.
            if (audioPlayer.mIsAudioSelected) {
                mPickAudioBottomSheetFragment.show(getSupportFragmentManager(), "audio_trimmer");
            } else {
                selectNewAudio();
            }
        });
        mDoneButton.setOnClickListener(v -> onNext());
        mAudioStatusExitButton.setOnClickListener(v -> onBackPressed());
    }

    /**
     * The default frame has no frame image: a placeholder background and a foreground image take
     * its place. Other frames lay their downloaded PNG over the picked image.
     */
    protected void setFrame() {
        if (mSelectedFrame.getId().equalsIgnoreCase(getString(R.string.frame_default_id))) {
            mTempDefaultFrameBackground.setVisibility(View.VISIBLE);
            mForegroundImage.setVisibility(View.VISIBLE);
        } else if (mSelectedFrame.getFrame_file_name() != null) {
            Glide.with(this).load(mSelectedFrame.getFrame_file_name()).into(mFrameImageView);
        }
    }

    private void setImage(String path) {
        mTempDefaultFrameBackground.setVisibility(View.GONE);
        // For the default frame the picture goes to the foreground view that setFrame made
        // visible; otherwise it goes to the background view under the frame PNG. In both cases the
        // placeholder is hidden.
        Glide.with(this).load(path).into(mForegroundImage.getVisibility() == View.VISIBLE ? mForegroundImage : mBackgroundImage);
    }

    /**
     * Adds one text to the frame card: a frame text slot (position, font file, colour, size,
     * rotation) or, for null, a new centred text.
     */
    private FrameEditorEditText addText(FrameText frameText) {
        // Inflated against the card but not attached, so the RelativeLayout params from the layout
        // file exist and can be changed before addView.
        FrameEditorEditText text = (FrameEditorEditText) getLayoutInflater().inflate(R.layout.layout_audio_status_text, mFrameLayoutCardView, false);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) text.getLayoutParams();
        if (frameText == null) {
            text.setText(R.string.audio_status_add_text);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            text.setText(frameText.getText_default());
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, such
            // as one without a leading '#'.
            if (frameText.getText_color() != null) text.setTextColor(Color.parseColor(frameText.getText_color()));
            if (frameText.getMax_lines() > 0) text.setMaxLines(frameText.getMax_lines());
            // Scales a 20 sp base: a text_scale of 1.5 gives 30 sp, and 0 or less keeps the
            // layout's size.
            if (frameText.getText_scale() > 0) text.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (20 * frameText.getText_scale()));
            text.setRotation(frameText.getFont_rotate());
            // text_align 1 centres the text, 2 aligns it to the end, and any other value aligns it
            // to the start.
            text.setGravity(frameText.getText_align() == 1 ? Gravity.CENTER : frameText.getText_align() == 2 ? Gravity.END : Gravity.START);
            // If the font file has not been downloaded, the layout's default typeface stays.
            if (frameText.getFont_file_name() != null && new File(frameText.getFont_file_name()).exists()) {
                text.setTypeface(Typeface.createFromFile(frameText.getFont_file_name()));
            }
            // Positions are pixels of the frame image, scaled here to the card.
            BitmapFactory.Options frameSize = new BitmapFactory.Options();
            // Reads only the frame image's width and height, without decoding pixels.
            frameSize.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mSelectedFrame.getFrame_file_name(), frameSize);
            // Posted so that the card has been laid out and getWidth returns its real width. For
            // example, a 1080 px frame on a 720 px card gives a scale of 0.667, so an x of 300
            // becomes a 200 px left margin.
            mFrameLayoutCardView.post(() -> {
                // If the frame file is missing or cannot be decoded, outWidth is not positive, so
                // the scale falls back to 1 and the positions are used as raw pixels.
                float scale = frameSize.outWidth > 0 ? mFrameLayoutCardView.getWidth() / (float) frameSize.outWidth : 1;
                params.leftMargin = (int) (frameText.getX_position() * scale);
                params.topMargin = (int) (frameText.getY_position() * scale);
                // This runs after the addView below, so the updated params are applied to a text
                // that is already on the card.
                text.setLayoutParams(params);
            });
        }
        text.setHandleDismissingKeyboard(this);
        // Tapping into any text selects it the same way the add button does.
        text.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) selectText(text);
        });
        mFrameLayoutCardView.addView(text, params);
        mTexts.add(text);
        return text;
    }

    private void selectText(FrameEditorEditText text) {
        mSelectedText = text;
        text.requestFocus();
        mTextEditOption.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissKeyboard() {
        mTextEditOption.setVisibility(View.GONE);
        // mSelectedText is not reset here, so the last text stays the palette target.
        if (mSelectedText != null) mSelectedText.clearFocus();
    }

    private void addSticker(String path) {
        // decodeFile returns null for a missing or unreadable file; then only the retry toast
        // shows and nothing is added.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            Toast.makeText(this, getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();
            return;
        }
        ImageView sticker = new ImageView(this);
        sticker.setImageBitmap(bitmap);
        // 96 dp in the activity's metrics, which is 288 px at density 3.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96, getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Above the frame image and the texts, under the watermark.
        mFrameLayoutCardView.addView(sticker, mFrameLayoutCardView.indexOfChild(mWatermarkImage), params);
    }

    /**
     * Fonts: the downloadable families of R.array.family_names, each row shown once its font has
     * loaded. Colours: R.array.frameText. Both apply to the selected text.
     */
    private void initTextEditor() {
        mFontNames.addAll(Arrays.asList(getResources().getStringArray(R.array.family_names)));
        mFontPaletteRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter shares mFontNames and mTypefaces by reference; a picked typeface changes
        // only the selected text.
        mFontChooserAdapter = new FrameFontChooserAdapter(this, mFontNames, mTypefaces, typeface -> {
            if (mSelectedText != null) mSelectedText.setTypeface(typeface);
        }, "#FFFFFF");
        mFontPaletteRV.setAdapter(mFontChooserAdapter);
        new FontQueryEngineUtil(mFontNames, this, new PassQueryInterface() {
            @Override
            public void onFontAdded(Typeface typeface, int pos) {
                // Adding to the list and notifying the adapter both happen on the UI thread, where
                // RecyclerView adapter data must change.
                runOnUiThread(() -> {
                    mTypefaces.add(typeface);
                    mFontChooserAdapter.notifyFontLoaded(pos);
                });
            }

            @Override
            public void getFontList(List<Typeface> typefaceList) {
            }
        }).passFontNameToQuery();

        mColorPaletteRecyclerVw.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mColorPaletteRecyclerVw.setAdapter(new FrameColorPaletteRecyclerViewAdapter(this,
                new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.frameText))), color -> {
            if (mSelectedText != null) mSelectedText.setTextColor(Color.parseColor(color));
        }));
        // These two buttons switch between the palettes, so after a tap only one of them is
        // visible.
        mTextAddStickerStyle.setOnClickListener(v -> {
            mFontPaletteRV.setVisibility(View.VISIBLE);
            mColorPaletteRecyclerVw.setVisibility(View.GONE);
        });
        mTextAddStickerColor.setOnClickListener(v -> {
            mFontPaletteRV.setVisibility(View.GONE);
            mColorPaletteRecyclerVw.setVisibility(View.VISIBLE);
        });
        mTextEditorDoneButton.setOnClickListener(v -> dismissKeyboard());
    }

    /**
     * The audio plays in a loop over the selected range; the range is chosen in the trim sheet and
     * may be at most as long as a story.
     */
    private void initAudio() {
        audioPlayer = new VideoAudioPlayer(this);
        // The view model is scoped to this activity, so it survives configuration changes; other
        // requests to the same provider for this activity receive the same instance.
        audioTrimmerViewModel = ViewModelProviders.of(this).get(AudioTrimmerViewModel.class);
        audioTrimmerViewModel.initValues();
        // The limit is the maximum story duration; the trim range cannot exceed it.
        audioTrimmerViewModel.setAudioDurationLimit(true, (int) Config.getMaXVideoDuration());
        audioPlayer.setAudioTrimmerVM(audioTrimmerViewModel);
        audioPlayer.setPlayPauseButton(mPlayAudio);
        audioTrimmerViewModel.mediaPlayerReady.observe(this, ready ->
                audioPrepProgressBar.setVisibility(ready != null && ready ? View.GONE : View.VISIBLE));
        mPickAudioBottomSheetFragment = new PickAudioBottomSheetFragment();
        if (getIntent().getStringExtra("audio_path") != null) {
            setAudio(getIntent());
        } else {
            // With no audio in the Intent nothing is preparing, so the bar is hidden right away.
            audioPrepProgressBar.setVisibility(View.GONE);
        }
    }

    private void setAudio(Intent data) {
        audioPlayer.setAudio(data);
        // The end of the range is the shorter of the track and the limit: a track of 90 with a
        // limit of 30 ends at 30, and a track of 20 ends at 20.
        audioPlayer.setAudioSelectedEndTime(Math.min(audioTrimmerViewModel.mTotalAudioLength.getValue(), audioTrimmerViewModel.limit));
        audioTrimmerViewModel.showDeleteButton();
    }

    @Override
    public void selectNewAudio() {
        // The picker's result comes back through onActivityResult with REQUEST_AUDIO, and its
        // whole Intent goes to setAudio.
        startActivityForResult(new Intent(this, MusicPickerActivity.class), REQUEST_AUDIO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing result Intent leaves the image and the audio as they
        // were.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == REQUEST_IMAGE) {
            ArrayList<String> paths = data.getStringArrayListExtra("result_path_data");
            // Only the first path is used; the picker was asked for at most one image.
            if (paths != null && !paths.isEmpty()) setImage(paths.get(0));
        } else if (requestCode == REQUEST_AUDIO) {
            setAudio(data);
        }
    }

    private void onNext() {
        // Only one background job runs at a time: while an upload is marked ongoing, Next only
        // warns.
        if (UploadDataSharePreferences.isOnGoing(this)) {
            Toast.makeText(this, getString(R.string.warning_process_in_background), Toast.LENGTH_SHORT).show();
        } else if (!audioPlayer.mIsAudioSelected) {
            Toast.makeText(this, getString(R.string.audio_muxer_choose_audio_file), Toast.LENGTH_SHORT).show();
        } else {
            // The preview is paused before the card is captured and processing starts.
            audioTrimmerViewModel.setPlayPauseAudio(false);
            dismissKeyboard();
            // Empty texts stay out of the image; the watermark is in it only.
            for (FrameEditorEditText text : mTexts) {
                if (TextUtils.isEmpty(text.getText().toString().trim())) text.setVisibility(View.GONE);
            }
            mWatermarkImage.setVisibility(View.VISIBLE);
            // Posted so the hidden texts and the shown watermark are laid out before the card is
            // drawn; drawing at once would capture the old layout.
            mFrameLayoutCardView.post(this::renderFrame);
        }
    }

    /**
     * Draws the frame card into Config.FRAME_IMAGE_PATH, then starts the processing.
     */
    protected void renderFrame() {
        // The capture happens while the watermark is shown and empty texts are hidden; the next
        // two lines restore the editing view.
        Bitmap bitmap = new DrawFrame(this).loadBitmapFromView(mFrameLayoutCardView);
        mWatermarkImage.setVisibility(View.INVISIBLE);
        for (FrameEditorEditText text : mTexts) text.setVisibility(View.VISIBLE);
        // Each run overwrites the same file. The stream is closed even on failure, and a write
        // error shows the toast and stops before processing starts.
        try (FileOutputStream out = new FileOutputStream(Config.FRAME_IMAGE_PATH)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();
            return;
        }
        // The usage report is made only once the frame image has been saved; the object is created
        // for its side effect and not kept.
        new FrameUsageNetworkCall(mSelectedFrame.getId(), Config.FRAME_USAGE_PROCESSED, getClass().getSimpleName());
        // The captured size is passed on so a subclass can size its video; this base version does
        // not use it.
        startProcessing(bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * callMuxerService turns the frame image into a video and muxes the audio range into it; the
     * post page follows at once.
     */
    protected void startProcessing(int width, int height) {
        UploadDataSharePreferences.clearAllData(this);
        // The service does the conversion and muxing in the background; the post page opens right
        // away without waiting for it.
        startService(muxerIntent().putExtra(callMuxerService.FROM_AUDIO, true));
        Intent intent = new Intent(this, PostVideoActivity.class);
        intent.putExtra("from", "audioStatus");
        intent.putExtra("THUMBNAIL_PATH", Config.FRAME_IMAGE_PATH);
        intent.putExtra("frameId", mSelectedFrame.getId());
        startActivity(intent);
    }

    /**
     * The audio extras shared by the still and animated paths; each caller adds its own flag and
     * extras to the returned Intent.
     */
    protected Intent muxerIntent() {
        Intent intent = new Intent(this, callMuxerService.class);
        intent.putExtra("_audio_path", audioPlayer.mAudioPath);
        intent.putExtra("_audio_start_time", audioPlayer.mAudioStartTime);
        intent.putExtra("_audio_end_time", audioPlayer.mAudioSelectedEndTime);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly: the positive choice closes the sheet and stays, and only the
        // negative choice finishes the editor.
        AlertBottomSheetFragment alert = AlertBottomSheetFragment.getInstance(getString(R.string.back_press_alert_initial),
                getString(R.string.cancel_tools_page_exit_text), getString(R.string.confirm_exit_text));
        alert.setPositiveButtonClickListener(v -> alert.dismiss());
        alert.setNegativeButtonClickListener(v -> {
            alert.dismiss();
            finish();
        });
        alert.show(getSupportFragmentManager(), "exit_alert");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Audio stops whenever the editor leaves the foreground, including while a picker or the
        // post page is open.
        audioTrimmerViewModel.setPlayPauseAudio(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player; audioPlayer must not be used after this.
        audioPlayer.release();
    }
}
