/*
 * Collects a caption, privacy switches and, for content campaigns, categories and a language for a
 * story that is either about to be posted or already exists and is being edited. The "from" intent
 * extra decides the content type and source, whether a thumbnail is generated, how orientation is
 * found and which path the post button takes, and most methods reread that extra, so it must be
 * present. For new posts, getDataFromFields writes every upload detail into
 * UploadDataSharePreferences, starts a muxer or upload service, then leaves. For edits, a changed
 * thumbnail is uploaded through GCSUploaderService first, and then getUpdatedData sends a tag diff
 * with the other fields to the update API. A TextWatcher recolours hashtag runs in the caption's
 * live Editable as the user types.
 */
package xyz.dratenix.whatscut.postvideoactivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerView;
import com.cyrenix.wcpmediacodex.Util.FFMpegCore;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.AlertBottomSheetFragment;
import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.config.Config;
import xyz.dratenix.whatscut.landingpage.LandingPageActivity;
import xyz.dratenix.whatscut.language.models.Language;
import xyz.dratenix.whatscut.language.viewmodels.LanguageBottomViewModel;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.preferences.PremiumPreferences;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;
import xyz.dratenix.whatscut.shared.services.CrashlyticsService;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;
import xyz.dratenix.whatscut.shared.services.GCSUploaderService;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.shared.services.StartUploadPostJobService;
import xyz.dratenix.whatscut.shared.services.ThemeManager;
import xyz.dratenix.whatscut.shared.services.UploadListener;
import xyz.dratenix.whatscut.shared.services.callMuxerService;
import xyz.dratenix.whatscut.userinterest.model.StoryCategory;
import xyz.dratenix.whatscut.userinterest.viewmodel.CategoryViewModel;

/**
 * The banner callbacks at the end of the class run only when onCreate has registered this activity
 * as the listener, which happens only when ads are not hidden.
 */
public class PostVideoActivity extends AppCompatActivity implements MoPubView.BannerAdListener {

    private static String TAG = PostVideoActivity.class.getSimpleName();
    ImageView final_video_trimmed_thumbnail_image_view;
    EditText caption_edit_text_semi_bold;
    ImageView previous_activty_image_view;
    TextView videoPathTextview;
    Spannable mSpannable;
    private Boolean checked = true;
    /**
     * For new posts this holds a local file path, either from the THUMBNAIL_PATH extra or from a
     * generated file. When editing, it starts as the story's remote thumbnail URL, so a mismatch
     * with mStory's URL means the user picked a new one.
     */
    private String mThumbnailUrl = "";// thumbnail path
    /**
     * Identifies the ThumbnailActivity result in onActivityResult, so it must differ from the
     * category and language request codes.
     */
    private static int THUMBNAIL_REQUEST_CODE = 4862;
    private TextView mPostUpdateBtnText;
    private CircularProgressBar mUpdateStoryPB;
    int hashTagIsComing = 0;
    String mVideoPath;
    /**
     * Stored through UploadDataSharePreferences.setIsPortrait on every path through onCreate.
     */
    private boolean isPortrait = false;
    /**
     * Set while a thumbnail upload or an update request is running and cleared by their callbacks.
     * While it is true, taps on the update button are ignored.
     */
    private boolean uploading = false;

    /**
     * Trim bounds read from the camera extras, each defaulting to 0 when absent.
     */
    private long mStartVideoPostion = 0;
    private long mEndVideoPosition = 0;

    private Switch mSwitchPrivate;
    /**
     * Inverted meaning: when this switch is checked, comments are turned off. Both
     * getPrivacySettingsValues and setPrivacySettings negate it.
     */
    private Switch mSwitchComment;
    private Switch mSwitchDownload;
    private Switch mSwitchSaveToGallery;

    Context mContext;

    /**
     * Both values are written to the upload preferences. They stay null when no branch of
     * getIntentExtraDetails or logActivity sets them.
     */
    private String mContentType;
    private String mContentSource;

    /**
     * Filled by getPrivacySettingsValues at tap time, so they reflect the switches as they are
     * when the button is pressed.
     */
    private boolean mIsPrivate;
    private boolean mCanDownload;
    private boolean mCanComment;

    /**
     * Object keys with a "c/" prefix for the video and a "t/" prefix for the thumbnail. mThumbKey
     * is also sent as thumbnail_url when an edited story gets a new thumbnail.
     */
    private String mFileKey;
    private String mThumbKey;
    /**
     * Set only in the edit branch. Every edit-only method dereferences it without a null check.
     */
    private Story mStory;
    String challengeId;
    String challengeName;
    SweetAlertDialog sweetAlertDialog;

    /**
     * Held in a field because SharedPreferences keeps only a weak reference to registered
     * listeners, and a listener held only by a local variable could be collected.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener;
    private SweetAlertDialog updateSweetAlertDialog;
    private SweetAlertDialog exitWarningSweetAlertDialog;
    /**
     * Created lazily by getGCSUploaderInstance, so one instance with the same uploadListener
     * serves every thumbnail upload.
     */
    private GCSUploaderService mGcsUploaderService;
    /**
     * Resolved from theme attributes in initTextColors and applied as spans by changeTheColor.
     */
    private int hashTagColor, captionColor;

    @BindView(R.id.mobup_banner_view)
    MoPubView bannerAdView;

    @BindView(R.id.smaato_ad_bannerView)
    BannerView smaatoBannerView;
    /**
     * Rebuilt on every back press by showExitAlertDialog.
     */
    AlertBottomSheetFragment alertBottomSheetFragment;
    @BindView(R.id.post_video_challenge_name)
    TextView challengeNameTextView;
    @BindView(R.id.post_video_challenge_layout)
    ConstraintLayout challengeNameLayout;

    /**
     * Hidden for challenge posts and for edited stories that belong to a challenge.
     */
    @BindView(R.id.setting_group)
    Group settingGroup;

    /**
     * Visible only when the campaign name contains "content_campaign".
     */
    @BindView(R.id.category_campaign_group)
    Group categoryCampaignGroup;

    @BindView(R.id.post_video_category_layout)
    ConstraintLayout categoryLayout;

    @BindView(R.id.category_arrow)
    ImageView categoryArrow;

    @BindView(R.id.post_video_selected_languages)
    TextView selectedLanguageTV;

    @BindView(R.id.post_video_selected_categories)
    TextView selectedCategoryTV;



    /**
     * The category and language request codes select their branches in onActivityResult.
     */
    private static int CATEGORY_REQUEST_CODE = 7889;
    private static int LANGUAGE_REQUEST_CODE = 7569;

    /**
     * Replaced entirely by the picker result. When editing, it is filled with the story's
     * categories once the category list arrives.
     */
    private List<StoryCategory> storyCategories = new ArrayList<>();
    /**
     * Null means no language was chosen, and it is then sent as an empty language code.
     */
    private Language storyLanguage = null;

    @BindView(R.id.post_video_language_layout)
    ConstraintLayout languageLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setting app theme here
        setTheme(ThemeManager.getTheme(this));

        // The theme is applied before the layout is inflated so the views pick up its attributes.
        // ButterKnife.bind must run before initWidget, because initWidget already uses the bound
        // categoryCampaignGroup.
        setContentView(R.layout.activity_post_video);
        ButterKnife.bind(this);

        mContext = PostVideoActivity.this;

        // The listener is attached before loadAd, so a load failure reaches onBannerFailed and the
        // fallback banner is shown.
        if (!PremiumPreferences.hideAd()) {
            bannerAdView.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
            bannerAdView.setBannerAdListener(this);
            bannerAdView.loadAd();
        }

        // initWidget must come before getIntentExtraDetails, which sets switches, text and
        // visibility on these views. initTextColors must come before any typing can trigger a
        // recolour.
        initWidget();
        initTextColors();

        LogService.getInstance().logToolFlow("PostPage");
        // This sets mThumbnailUrl and mVideoPath, which displayThumbnail and checkFileOrientation
        // below depend on.
        getIntentExtraDetails();

        previous_activty_image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        displayThumbnail();
        // The save-to-gallery switch shows or hides this label.
        videoPathTextview.setText("Internal Storage" + CreateFolderClass.ROOT_FOLDER + CreateFolderClass.WCP_CREATED_FILES_FOLDER);

        /*
         *  get orientation of video saved either portrait or landscape
         * */
        if (getIntent().getStringExtra("from").equalsIgnoreCase("FROM_VIDEOEDITOR")) {
            // The video editor passes its own orientation flag. When the flag is absent, false
            // (landscape) is used.
            isPortrait = getIntent().getBooleanExtra("isPortrait", false);
            UploadDataSharePreferences.setIsPortrait(mContext, isPortrait);
        } else if (getIntent().getStringExtra("from").equalsIgnoreCase("audioStatus") ||
                getIntent().getStringExtra("from").equalsIgnoreCase("edit") ||
                getIntent().getStringExtra("from").equalsIgnoreCase("photoStory")) {
            // Audio, edit and photo-story sources are treated as portrait without probing any
            // file.
            isPortrait = true;
            UploadDataSharePreferences.setIsPortrait(mContext, isPortrait);
        } else {
            // Any other source probes mVideoPath's dimensions with MediaPlayer.
            checkFileOrientation();
        }

        caption_edit_text_semi_bold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSoftKeyboard(v);
            }
        });

        final_video_trimmed_thumbnail_image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing a thumbnail is possible only when editing. For other sources, taps on
                // the thumbnail do nothing.
                if (getIntent().getStringExtra("from").equalsIgnoreCase("edit")) {
                    Intent i = new Intent(mContext, ThumbnailActivity.class);
                    i.putExtra("video_url", getIntent().getStringExtra("video_url"));
                    startActivityForResult(i, THUMBNAIL_REQUEST_CODE);
                }
            }
        });

        mPostUpdateBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switches are read at tap time, so toggles made after the screen opened are
                // included.
                getPrivacySettingsValues();
                if (getIntent().getStringExtra("from").equalsIgnoreCase("edit")) {
                    // Ignores repeated taps while a thumbnail upload or update is in flight.
                    if (!uploading) {
                        logButtonClick("Update story");
                        showUpdating();
                        // If the thumbnail changed, it is uploaded first and
                        // uploadListener.onSuccess continues with getUpdatedData. Otherwise the
                        // update is sent right away.
                        if (!mStory.getThumbnail_url().equalsIgnoreCase(mThumbnailUrl)) {
                            updateThumbnail();
                        } else {
                            getUpdatedData();
                        }
                    }
                } else {
                    if (SharedPreferenceManager.getCampaignName().contains("content_campaign")) {
                        // New posts hand everything to the upload pipeline, and getDataFromFields
                        // ends by finishing the activity.
                        getDataFromFields();
                        logButtonClick("Post story");
                    } else {
                        getDataFromFields();
                        logButtonClick("Post story");
                    }
                }
            }
        });
        // Captured only after getIntentExtraDetails may have called setText, which installs a new
        // Editable. Spans set on this object show directly in the field.
        mSpannable = caption_edit_text_semi_bold.getText();

        caption_edit_text_semi_bold.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Log.d("TextChanged: ", "charSequence " + charSequence + "  start  " + start + " count " + count);
                String caption = charSequence.toString();
                try {
                    // start is the index of the first changed character. Deleting from the end
                    // makes it equal to the length: for "#fu" after deleting a character, start is
                    // 3, charAt(3) throws, the catch swallows it, and nothing is recoloured.
                    Character ch = caption.charAt(start);

                    if (ch != ' ') {
                        setHighlightHashTag(caption, start);
                    } else {
                        // A typed space ends any hashtag. For "#fun " with the space at index 4,
                        // the next space search from 5 finds none and returns 5, so the range 4 to
                        // 5 gets the caption colour.
                        int spacePos = getNextSpacePosition(caption, start + 1);
                        Log.d(TAG, "onTextChanged: " + start + "   " + spacePos);
                        changeTheColor(start, spacePos, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.e("afterTextChanged: ", "" + editable);

            }
        });

        // Both the row and its arrow open the category picker.
        categoryLayout.setOnClickListener(v -> gotoCategoryActivity());
        categoryArrow.setOnClickListener(v -> gotoCategoryActivity());

        // Passes the current storyLanguage, possibly null, as the "language" extra. The picked
        // value comes back through onActivityResult.
        languageLayout.setOnClickListener(v -> {
            Intent intent = new Intent(mContext,ChooseLanguageActivity.class);
            intent.putExtra("language",storyLanguage);
            startActivityForResult(intent,LANGUAGE_REQUEST_CODE);
        });
    }

    /**
     * storyCategories is either the initial ArrayList or the list returned by the picker. The cast
     * depends on it being Serializable.
     */
    private void gotoCategoryActivity(){
        Intent intent = new Intent(mContext,ChooseCategoryActivity.class);
        intent.putExtra("category", (Serializable) storyCategories);
        startActivityForResult(intent,CATEGORY_REQUEST_CODE);
    }
    /**
     * The framework creates activities through this no-argument constructor.
     */
    public PostVideoActivity() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs even when ads are hidden, because the bound view exists; it just never loaded.
        bannerAdView.destroy();
    }

    /**
     * Builds a key of the form "t/thumb_<userId>_<millis><ext>", where ext comes from
     * getFileExtension, and starts the upload with index 0. Cancelling only dismisses the dialog;
     * nothing here stops the upload or clears uploading.
     */
    private void updateThumbnail() {
        uploading = true;
        mThumbKey = "t/thumb_" + SharedPreferenceManager.getExtraDetails(mContext, SharedPreferenceManager.KEY_USER_ID) + "_" + System.currentTimeMillis() + getFileExtension(mThumbnailUrl);
        getGCSUploaderInstance().UploadContent(mThumbKey, mThumbnailUrl, 0);

        updateSweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        updateSweetAlertDialog
                .setTitleText("Updating Story")
                .setContentText("0" + getResources().getString(R.string.percentage_completed_text))
                .setCancelText(getResources().getString(R.string.cancel_text))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        try {
                            sDialog.dismissWithAnimation();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setCancelable(false);
        try {
            updateSweetAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The dialog text is then updated from the upload_progress preference as the uploader
        // writes it.
        setSharedPreferenceListener(updateSweetAlertDialog);
    }

    /**
     * Listens on the preferences file named "wcpfileupload". When the upload_progress key changes,
     * it copies the value read through UploadDataSharePreferences into the dialog text, and
     * ignores all other keys.
     */
    private void setSharedPreferenceListener(SweetAlertDialog updateSweetAlertDialog) {
        preferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                if (key.equalsIgnoreCase("upload_progress")) {
                    Log.d(TAG, "onSharedPreferenceChanged: " + UploadDataSharePreferences.getExtraDetails(mContext, "upload_progress"));
                    try {
                        updateSweetAlertDialog.setContentText(UploadDataSharePreferences.getExtraDetails(mContext, "upload_progress"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        SharedPreferences prefs = mContext.getSharedPreferences("wcpfileupload", Context.MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(preferenceChangeListener);
    }

    /**
     * Lazy creation means the listener field, set at construction, is always in place before the
     * service first receives it.
     */
    private GCSUploaderService getGCSUploaderInstance() {
        if (mGcsUploaderService == null) {
            mGcsUploaderService = new GCSUploaderService(uploadListener);
        }
        return mGcsUploaderService;
    }

    /**
     * Initialised during construction, before onCreate. onSuccess continues the edit flow by
     * sending the update, which now includes mThumbKey as the new thumbnail.
     */
    UploadListener uploadListener = new UploadListener() {
        @Override
        public void onSuccess(int currentIndex) {
            getUpdatedData();
            try {
                updateSweetAlertDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int currentIndex) {
            // Clearing the flag and showing the button again let the user retry after a failed
            // thumbnail upload.
            uploading = false;
            showFailedUpdating();
            try {
                updateSweetAlertDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This runs after the button is restored, so the user sees the retry message with the
            // button already available.
            Toast.makeText(PostVideoActivity.this, getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Tags later log events with this screen name each time the activity comes to the front.
        LogService.getInstance().setScreen("PostPage");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Sends a page-visit event whose button_clicked property is "Update story" or "Post story".
     */
    private void logButtonClick(String action) {
        JsonObject extraProps = new JsonObject();
        extraProps.addProperty("event", "Clicked Post Button");
        extraProps.addProperty("button_clicked", action);
        LogService.logPageVisit(extraProps);
    }

    /**
     * The theme attributes must point at colour resources, since only value.resourceId is passed
     * to ContextCompat.getColor. hashTagColor uses the main text colour and captionColor the sub
     * colour.
     */
    private void initTextColors() {
        TypedValue value = new TypedValue();
        getTheme().resolveAttribute(R.attr.textColor, value, true);
        hashTagColor = ContextCompat.getColor(this, value.resourceId);

        TypedValue value1 = new TypedValue();
        getTheme().resolveAttribute(R.attr.textSubColor, value1, true);
        captionColor = ContextCompat.getColor(this, value1.resourceId);

    }

    private void getPrivacySettingsValues() {
        mIsPrivate = mSwitchPrivate.isChecked();
        // The comment switch is inverted: checked means comments are disabled.
        mCanComment = !mSwitchComment.isChecked();
        mCanDownload = mSwitchDownload.isChecked();
        Log.d(TAG, "getPrivacySettingsValues: " + mIsPrivate + "    " + mCanComment + "     " + mCanDownload);
    }

    private void getIntentExtraDetails() {
        mThumbnailUrl = getIntent().getStringExtra("THUMBNAIL_PATH");
        // Starters pass the video they made as "new_path".
        mVideoPath = getIntent().getStringExtra("new_path");
        Log.d(TAG, "onCreate:--- " + getIntent().getStringExtra("from"));
        // Each branch compares "from" ignoring case. A value matching none of them leaves the
        // content type and source null and creates no thumbnail.
        if (getIntent().getStringExtra("from").equalsIgnoreCase("camera")) {
            LogService.logPageVisit("Camera Post Page");
            mStartVideoPostion = getIntent().getLongExtra("_video_start_time", 0);
            mEndVideoPosition = getIntent().getLongExtra("_video_end_time", 0);
            mContentType = "video";
            mContentSource = "camera";

            long requiredPosition = (mStartVideoPostion + mEndVideoPosition) / 2;
            // Replaces mThumbnailUrl with a freshly written frame whenever a bitmap could be taken
            // from the video.
            createThumbnailFromPath(mVideoPath, 1000);
        } else if (getIntent().getStringExtra("from").equalsIgnoreCase("gallery")) {
            LogService.logPageVisit("New Post post page");
            mContentType = "video";
            mContentSource = "gallery";

            createThumbnailFromPath(mVideoPath, 1000);
        } else if (getIntent().getStringExtra("from").equalsIgnoreCase("audioStatus")) {
            LogService.logPageVisit("Audio Status Post Page");
            mContentType = "audio";
            mContentSource = "audio";
            // Audio statuses keep the THUMBNAIL_PATH extra as their thumbnail, record the frame id
            // as the tool object and clear stored audio info.
            UploadDataSharePreferences.setToolObject("audio_status", getIntent().getStringExtra("frameId"));
            UploadDataSharePreferences.setData(mContext, "upload_thumb_path", mThumbnailUrl);
            SharedPreferenceManager.clearAudioInfo();
        } else if (getIntent().getStringExtra("from").equalsIgnoreCase("vivifyStatus")) {
            LogService.logPageVisit("Audio Status Post Page");
            // This source reads its video from VIDEO_PATH instead of new_path before making the
            // thumbnail.
            mVideoPath = getIntent().getStringExtra("VIDEO_PATH");
            mContentType = "audio";
            mContentSource = "audio_vivify";
            UploadDataSharePreferences.setToolObject("audio_animated_status", getIntent().getStringExtra("frameId"));
            SharedPreferenceManager.clearAudioInfo();
            createThumbnailFromPath(mVideoPath, 1000);
        } else if (getIntent().getStringExtra("from").equalsIgnoreCase("edit")) {
            LogService.logPageVisit("Edit story post page");
            // The "story" extra must hold a Story, since it is used at once. Save-to-gallery
            // controls are hidden because the story is not saved again.
            mStory = (Story) getIntent().getSerializableExtra("story");
            mSwitchSaveToGallery.setVisibility(View.GONE);
            videoPathTextview.setVisibility(View.GONE);
            findViewById(R.id.activty_post_video_settings_save_to_gallery).setVisibility(View.GONE);
            // Starting from the story's own thumbnail URL lets the update flow skip the upload
            // unless a new thumbnail is picked.
            mThumbnailUrl = mStory.getThumbnail_url();
            caption_edit_text_semi_bold.setText(mStory.getCaption());
            mPostUpdateBtnText.setText(getString(R.string.update_story));
            setPrivacySettings();
            if (SharedPreferenceManager.getCampaignName().contains("content_campaign")){
                setCategoryLanguageSelection();
            }else {
                categoryCampaignGroup.setVisibility(View.GONE);
            }
        } else if (getIntent().getStringExtra("from").equalsIgnoreCase("FROM_VIDEOEDITOR")) {
            mContentType = "video";
            // The content source comes from the "origin" extra through logActivity and stays null
            // for unknown origins.
            logActivity(getIntent().getStringExtra("origin"));
            UploadDataSharePreferences.setData(mContext, "upload_thumb_path", mThumbnailUrl);
            SharedPreferenceManager.clearAudioInfo();
        } else if (getIntent().getStringExtra("from").equalsIgnoreCase("photoStory")) {
            // The photo story thumbnail is taken from the preprocessed video at a fixed position,
            // not from mVideoPath.
            createThumbnailFromPath(Config.PREPROCESSED_VIDEO_PATH, 2000);
            mContentType = "video";
            mContentSource = "photo_story";
            UploadDataSharePreferences.setToolObject("photo_story", "");
            UploadDataSharePreferences.setData(mContext, "upload_thumb_path", mThumbnailUrl);
        } else if (getIntent().getStringExtra("from").equalsIgnoreCase("FROM_VISUALIZER")) {
            mContentType = "audio";
            mContentSource = "visualizer";
            UploadDataSharePreferences.setToolObject("visualizer", getIntent().getStringExtra("visualizerId"));
            UploadDataSharePreferences.setData(mContext, "upload_thumb_path", mThumbnailUrl);
        }
        // A challenge post uses the challenge name as its caption, forces downloads off and hides
        // the settings. Because this runs after the edit branch, it overrides an edited story's
        // caption whenever the flag is set.
        if (UploadDataSharePreferences.fromChallenges()) {
            challengeId = UploadDataSharePreferences.getChallengeId();
            challengeName = UploadDataSharePreferences.getChallengeName();
            challengeNameLayout.setVisibility(View.VISIBLE);
            challengeNameTextView.setText(challengeName);
            caption_edit_text_semi_bold.setText(challengeName);
            caption_edit_text_semi_bold.setText(challengeName);
            UploadDataSharePreferences.setToolObject("challenges", challengeId);
            mSwitchDownload.setChecked(false);
            settingGroup.setVisibility(View.GONE);
        } else {
            settingGroup.setVisibility(View.VISIBLE);
            challengeNameLayout.setVisibility(View.GONE);
        }
        // This runs last, so for an edited story it decides the settings' visibility: they are
        // hidden and the challenge name is fetched only when the story has a challenge id.
        if (mStory != null) {
            if (mStory.getChallengeInfo() != null && mStory.getChallengeInfo().getChallenge_id() != null) {
                settingGroup.setVisibility(View.GONE);
                setChallengeName(mStory.getChallengeInfo().getChallenge_id());
            } else {
                settingGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The challenge row appears only on HTTP 200, filled from the body's "name" field. Failures
     * are only logged, so the row stays hidden.
     */
    private void setChallengeName(String challengeId) {
        ApiHelper.enqueueWithRetry(ApiClient.getInterface()
                .getChallengeName(challengeId), new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200) {
                    challengeNameLayout.setVisibility(View.VISIBLE);
                    challengeNameTextView.setText(response.body().get("name").getAsString());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("Banners", "FAilure" + t.getMessage());
            }
        });
    }

    /**
     * Observers are attached before the fetches start, so the first lists delivered reach
     * checkSelectedCategory and checkSelectedLanguage. They are tied to this activity's lifecycle.
     */
    private void setCategoryLanguageSelection() {
        CategoryViewModel categoryViewModel = new ViewModelProvider(this).get(CategoryViewModel.class);
        categoryViewModel.categoryListLiveData.observe(this, categoryList -> checkSelectedCategory(categoryList));
        categoryViewModel.getStoryCategoryList();

        LanguageBottomViewModel languageBottomViewModel = new ViewModelProvider(this).get(LanguageBottomViewModel.class);
        languageBottomViewModel.languageLiveData.observe(this, languageList -> checkSelectedLanguage(languageList));
        languageBottomViewModel.getLanguageList();
        categoryCampaignGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Takes the first language whose code equals the story's. Any exception, such as a null list
     * or code, leaves storyLanguage unchanged and the label hidden.
     */
    private void checkSelectedLanguage(List<Language> languageList) {
        try {
            for (Language language : languageList) {
                if (mStory.getLanguageCode().equals(language.getCode())){
                    this.storyLanguage = language;
                    selectedLanguageTV.setText(storyLanguage.getName());
                    selectedLanguageTV.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Keeps the story's id order and skips ids with no match. Story ids [b, a] against categories
     * [a, b, c] give [b, a]. An exception inside the loop skips setCategoriesText.
     */
    private void checkSelectedCategory(List<StoryCategory> categoryList) {
        try {
            for (String selectedCategoryId : mStory.getCategoryList()) {
                for (StoryCategory category : categoryList) {
                    if (category.getId().equals(selectedCategoryId)) {
                        storyCategories.add(category);
                        break;
                    }
                }
            }
            setCategoriesText();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Maps the four known origins to a content source and a page-visit name. A null or unknown
     * origin logs nothing and leaves mContentSource as it was.
     */
    private void logActivity(String originActivity) {
        if (originActivity != null) {
            if (originActivity.equalsIgnoreCase("FROM_CAMERA")) {
                mContentSource = "camera";
                LogService.logPageVisit("Camera Post Page");
            } else if (originActivity.equalsIgnoreCase("TO_WCP")) {
                mContentSource = "gallery";
                LogService.logPageVisit("New Post post page");
            } else if (originActivity.equalsIgnoreCase("FROM_OTHER_APP")) {
                mContentSource = "external_app";
                LogService.logPageVisit("Post Page from Another app");
            } else if (originActivity.equalsIgnoreCase("FROM_SLIDESHOW")) {
                mContentSource = "slideshow";
                LogService.logPageVisit("Post Page from SlideShow");
            }
        }
    }

    /**
     * Mirrors getPrivacySettingsValues, including the inverted comment switch, so an unchanged
     * form sends the story's values back.
     */
    private void setPrivacySettings() {
        mSwitchPrivate.setChecked(mStory.isIs_private());
        mSwitchComment.setChecked(!mStory.isCan_comment());
        mSwitchDownload.setChecked(mStory.isCan_download());
    }

    /**
     * Recolours from the nearest preceding '#' to the next space when no space lies between them.
     * For "hi #fu" with 'u' typed at 5, '#' is at 3, "#f" has no space, and 3 to 6 gets the
     * hashtag colour. Typing 'x' at 6 in "hi #f x" finds a space in "#f " and defers to
     * handleCommentBackspace.
     */
    private void setHighlightHashTag(String caption, int start) {
        int hashTagIndex = caption.lastIndexOf("#", start);
        int spaceIndex = getNextSpacePosition(caption, start);
        Log.d(TAG, "onTextChanged: " + hashTagIndex + "   " + spaceIndex);
        if (hashTagIndex >= 0) {
            String withSpace = caption.substring(hashTagIndex, start);
            if (withSpace.contains(" ")) {
                handleCommentBackspace(caption, start + 1);
            } else {
                changeTheColor(hashTagIndex, spaceIndex, true); // on writing
            }
        } else {
            handleCommentBackspace(caption, start + 1);
        }
    }

    /**
     * Finds the nearest '#' and space at or before start, then ends the range at the next space or
     * next '#', whichever comes first. For "hi #f x" with start 7: '#' is at 3, the space at 5,
     * and both forward searches give 7, so 5 to 7 gets the caption colour because the space is
     * nearer than the '#'.
     */
    private void handleCommentBackspace(String caption, int start) {
        // on remove text hashtag color change code
        int hashIndexPrev = caption.lastIndexOf("#", start);
        int spaceIndexPrev = caption.lastIndexOf(" ", start);

        int spaceIndex = getNextSpacePosition(caption, start);
        int hashIndex = caption.length();

        if (spaceIndex < 0) {
            spaceIndex = caption.length();
        }

        // next hashtag searching forward from the start index
        int hashIndexNext = caption.indexOf("#", start);

        if (hashIndexNext >= 0) {
            hashIndex = hashIndexNext;
        }

        int last = spaceIndex;
        if (hashIndex < spaceIndex) {
            last = hashIndex;
        }
        Log.d(TAG, "handleCommentBackspace: "+hashIndexPrev+"     "+spaceIndexPrev+"   "+hashIndex+"     "+spaceIndex+"   "+last);
        if (hashIndexPrev >= 0 && hashIndexPrev >= spaceIndexPrev) {
            changeTheColor(hashIndexPrev, last, true);
        } else {
            if (spaceIndexPrev < 0) {
                spaceIndexPrev = 0;
            }
            changeTheColor(spaceIndexPrev, last, false);
        }
    }

    /**
     * Returns the caption length when no space follows, so a span can run to the end. In "ab cd",
     * a search from 0 gives 2 and from 3 gives 5.
     */
    private int getNextSpacePosition(String caption, int start) {
        int spaceIndex = caption.indexOf(" ", start);
        if (spaceIndex < 0) {
            spaceIndex = caption.length();
        }
        return spaceIndex;
    }

    /**
     * Swaps the button for the progress bar. showFailedUpdating reverses this.
     */
    private void showUpdating() {
        mPostUpdateBtnText.setVisibility(View.GONE);
        mUpdateStoryPB.setVisibility(View.VISIBLE);
    }

    private void showFailedUpdating() {
        mPostUpdateBtnText.setVisibility(View.VISIBLE);
        mUpdateStoryPB.setVisibility(View.GONE);
    }

    /**
     * Tags are the #\w+ matches without '#', in order, with duplicates kept. \w is ASCII here, so
     * "#café" yields "caf". Caption "#a #b" with old tags [b, c] gives tags [a, b], added [a] and
     * removed [c].
     */
    private void getUpdatedData() {
        String caption = caption_edit_text_semi_bold.getText().toString().trim();
        List<String> tags = new ArrayList<>();
        Pattern MY_PATTERN = Pattern.compile("(#\\w+)");
        Matcher m = MY_PATTERN.matcher(caption);
        while (m.find()) {
            String s = m.group(1).replace("#", "");
            Log.d(TAG, "getUpdatedData: #ss " + s);
            tags.add(s);
        }
        List<String> oldTags = new ArrayList<>();
        if (mStory.getTaglist() != null) {
            oldTags = mStory.getTaglist();
        }
        Log.d(TAG, "getUpdatedData: ");
        List<String> deletedTags = new ArrayList<>();
        List<String> addedTags = new ArrayList<>();
        for (String tag : tags) {
            if (!oldTags.contains(tag)) {
                addedTags.add(tag);
                Log.d(TAG, "getUpdatedData: new tags " + tag);
            }
        }

        for (String tag : oldTags) {
            if (!tags.contains(tag)) {
                deletedTags.add(tag);
                Log.d(TAG, "getUpdatedData: deleted " + tag);
            }
        }

        JsonObject requestBody = new JsonObject();
        requestBody.add("tags", getJsonArrayFromList(tags));
        requestBody.add("tags_removed", getJsonArrayFromList(deletedTags));
        requestBody.add("tags_added", getJsonArrayFromList(addedTags));
        requestBody.add("category", getJsonArrayFromList(getSelectedCategories()));
        if (storyLanguage != null){
            requestBody.addProperty("language_code", storyLanguage.getCode());
        }else {
            requestBody.addProperty("language_code","");
        }
        requestBody.addProperty("caption", caption);
        requestBody.addProperty("is_private", mIsPrivate);
        requestBody.addProperty("can_comment", mCanComment);
        requestBody.addProperty("can_download", mCanDownload);

        // mThumbKey is set only by updateThumbnail, so it is sent only on the path where the new
        // thumbnail was uploaded. Uri.encode escapes the slash, so "t/thumb_u1_5.jpg" becomes
        // "t%2Fthumb_u1_5.jpg".
        if (!mStory.getThumbnail_url().equalsIgnoreCase(mThumbnailUrl)) {
            requestBody.addProperty("thumbnail_url", Uri.encode(mThumbKey));
        }
        Log.d(TAG, "getUpdatedData: " + getJsonArrayFromList(tags).toString());
        updateStory(requestBody);
    }


    /**
     * On HTTP 200 it shows a toast and finishes through dontExploreLandingPage. A non-200 response
     * or a failure restores the button so the user can retry.
     */
    private void updateStory(JsonObject requestBody) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiService.updateStory(requestBody, mStory.get_id());
        uploading = true;
        ApiHelper.enqueueWithRetry(call, 0, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200) {
                    Toast.makeText(mContext, mContext.getString(R.string.successfully_updated_text), Toast.LENGTH_SHORT).show();
                    uploading = false;
                    dontExploreLandingPage();

                } else {
                    uploading = false;
                    showFailedUpdating();
                }
            }


            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                uploading = false;
                showFailedUpdating();
            }
        });
    }

    /**
     * Keeps list order, so the arrays follow the order tags appear in the caption.
     */
    private JsonArray getJsonArrayFromList(List<String> tags) {
        JsonArray jsonArray = new JsonArray();
        for (String tag : tags) {
            jsonArray.add(tag);
        }
        return jsonArray;
    }

    /**
     * Both keys embed the user id and the current time, each read separately, so the two
     * timestamps can differ.
     */
    private void getDataFromFields() {
        if (getIntent().getStringExtra("from").equalsIgnoreCase("audioStatus") || getIntent().getStringExtra("from").equalsIgnoreCase("videoeditor")) {
            mFileKey = "c/video_" + SharedPreferenceManager.getExtraDetails(mContext, SharedPreferenceManager.KEY_USER_ID) + "_" + System.currentTimeMillis() + ".mp4";
        } else {
            mFileKey = "c/video_" + SharedPreferenceManager.getExtraDetails(mContext, SharedPreferenceManager.KEY_USER_ID) + "_" + System.currentTimeMillis() + ".mp4";
        }
        mThumbKey = "t/thumb_" + SharedPreferenceManager.getExtraDetails(mContext, SharedPreferenceManager.KEY_USER_ID) + "_" + System.currentTimeMillis() + getFileExtension(mThumbnailUrl);

        UploadDataSharePreferences.setData(mContext, "upload_file_name", mFileKey);
        UploadDataSharePreferences.setData(mContext, "upload_thumb_name", mThumbKey);

        String caption = caption_edit_text_semi_bold.getText().toString().trim();
        List<String> tags = new ArrayList<>();
        Pattern MY_PATTERN = Pattern.compile("(#\\w+)");
        Matcher m = MY_PATTERN.matcher(caption);
        while (m.find()) {
            String s = m.group(1);
            tags.add(s);
        }

        // Tags are joined and then cleaned: matches "#a" and "#b" become "#a,#b" and then "a,b".
        String tag = TextUtils.join(",", tags);
        tag = tag.replace(" ", "").replace("#", "");
        Log.d(TAG, "getDataFromFields: -" + tag + "-");

        UploadDataSharePreferences.setData(mContext, "upload_caption", caption);
        UploadDataSharePreferences.setData(mContext, "upload_tags", tag);
        // Every upload_* value is stored before either service is started below.
        UploadDataSharePreferences.setOnGoing(MyApplication.getInstance(), true);


        UploadDataSharePreferences.setData(mContext, "upload_content_type", mContentType);
        UploadDataSharePreferences.setData(mContext, "upload_content_source", mContentSource);
        UploadDataSharePreferences.setBoolean(mContext, "upload_is_private", mIsPrivate);
        UploadDataSharePreferences.setBoolean(mContext, "upload_can_download", mCanDownload);
        UploadDataSharePreferences.setBoolean(mContext, "upload_can_comment", mCanComment);
        UploadDataSharePreferences.setBoolean(mContext, "show_notofication", true);
        UploadDataSharePreferences.setBoolean(mContext, "SAVE_TO_GALLERY", mSwitchSaveToGallery.isChecked());

        // Category ids are stored comma-joined, for example "c1,c2", with an empty string when
        // none are chosen. A missing language is stored as an empty string.
        if (SharedPreferenceManager.getCampaignName().contains("content_campaign")) {
            UploadDataSharePreferences.setData(mContext,"UPLOAD_STORY_CATEGORY", TextUtils.join(",",getSelectedCategories()));
            if (storyLanguage != null){
                UploadDataSharePreferences.setData(mContext,"UPLOAD_STORY_LANGUAGE", storyLanguage.getCode());
            }else {
                UploadDataSharePreferences.setData(mContext,"UPLOAD_STORY_LANGUAGE", "");
            }
        }
        // Gallery videos go to callMuxerService with their path. Every other source starts the
        // upload job instead.
        if (getIntent().getStringExtra("from").equalsIgnoreCase("gallery")) {
            Intent service = new Intent(this, callMuxerService.class);
            service.putExtra("fromPostGalleryVideo", true);
            service.putExtra("_video_path", mVideoPath);

            startService(service);
        } else {
            startMuxUploadService();
        }
        // Guests are sent to a fresh LandingPageActivity task. Everyone else leaves with both
        // landing-page flags set.
        if (getIntent().getBooleanExtra("is_a_guest", false)) {
            Intent intent = new Intent(this, LandingPageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            exploreLandingPage();
        }
    }

    /**
     * Returns ids in the order of storyCategories, or an empty list when none are chosen.
     */
    private List<String> getSelectedCategories(){
        List<String> categoryIdList = new ArrayList<>();
        for (StoryCategory category : storyCategories){
            categoryIdList.add(category.getId());
        }
        return categoryIdList;
    }

    /**
     * Sets only the return flag, while exploreLandingPage also sets the explore flag. Both then
     * finish the activity.
     */
    private void dontExploreLandingPage() {
        UploadDataSharePreferences.setReturnToLandingPage(mContext, true);
        finish();
    }

    private void exploreLandingPage() {
        UploadDataSharePreferences.setReturnToLandingPage(mContext, true);
        UploadDataSharePreferences.setExploreLandingPage(mContext, true);
        finish();
    }

    /**
     * Records "dont_explore" or "explore" as the user's choice before leaving. The dialog cannot
     * be dismissed without pressing one of its buttons.
     */
    private void showExploreDialog() {
        sweetAlertDialog = new SweetAlertDialog(mContext, 6);
        sweetAlertDialog
                .setTitleText(getResources().getString(R.string.success))
                .setCancelText(getResources().getString(R.string.no))
                .setConfirmText(getResources().getString(R.string.explore))
                .setContentText(getResources().getString(R.string.message_explore))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                        SharedPreferenceManager.setExploreChoice(mContext, "dont_explore");
                        dontExploreLandingPage();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        SharedPreferenceManager.setExploreChoice(mContext, "explore");
                        exploreLandingPage();
                    }
                })
                .setCancelable(false);
        try {
            sweetAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call creates a new job service object and calls initiate on it.
     */
    private void startMuxUploadService() {
        StartUploadPostJobService mService = new StartUploadPostJobService();
        mService.initiate();
    }

    /**
     * Returns the text from the last '.', so "/x/a.b/t.png" gives ".png". A path with no dot makes
     * lastIndexOf return -1 and substring throw, and a null path throws as well. Either way the
     * crash is logged, a toast is shown, finish is requested and "" is returned.
     */
    private String getFileExtension(String path) {
        Log.d(TAG, "getFileExtension: " + path);
        try {
            return path.substring(path.lastIndexOf("."));
        } catch (Exception e) {
            CrashlyticsService.logCrash(e);
            Toast.makeText(mContext, getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();
            finish();
            return "";
        }
    }

    /**
     * Keeps the text from two characters before the last '/'. For "a/bc/d.png", the last '/' is at
     * 4, so the result starts at 2: "c/d.png".
     */
    private String getFileKeys(String path) {
        return path.substring(path.lastIndexOf("/") - 2);
    }

    /**
     * Width not greater than height counts as portrait, so a square video is portrait. If probing
     * fails, isPortrait keeps its earlier value. The player is released and the value is stored in
     * every case.
     */
    private void checkFileOrientation() {
        MediaPlayer mp = new MediaPlayer();
        try {
            Log.d(TAG, "checkFileOrientation: " + mVideoPath);
            mp.setDataSource(mVideoPath);
            mp.prepare();
            if (mp.getVideoWidth() <= mp.getVideoHeight()) {
                isPortrait = true;
            } else {
                isPortrait = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.log("Error");
            Crashlytics.logException(e);
        } finally {
            mp.release();
            UploadDataSharePreferences.setIsPortrait(mContext, isPortrait);
        }
    }

    /**
     * ThumbnailActivity is created with new only to call createThumbnailAtTime. A null bitmap
     * leaves mThumbnailUrl as it was. The new path is stored in upload_thumb_path before the
     * write, then the frame is written as JPEG at quality 35.
     */
    public void createThumbnailFromPath(String path, int requiredPosition) {
        ThumbnailActivity thumbnailActivity = new ThumbnailActivity();
        Bitmap bitmap = thumbnailActivity.createThumbnailAtTime(path, requiredPosition);

        if (bitmap != null) {
            CreateFolderClass.createRootWCPFolder();

            mThumbnailUrl = CreateFolderClass.getTEMP_FOLDER() + "/" + System.currentTimeMillis() + ".png";
            UploadDataSharePreferences.setData(mContext, "upload_thumb_path", mThumbnailUrl);

            try {
                try (FileOutputStream out = new FileOutputStream(mThumbnailUrl)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 35, out);
                    Log.d(TAG, "createThumbnailFromPath: " + mThumbnailUrl);
                }
            } catch (Exception e) {
                Log.d(TAG, "createThumbnailFromPath: ");
                e.printStackTrace();
                Crashlytics.log(Log.ERROR, "thumbnailbitmap", "");
                Crashlytics.logException(e);
            }
        }
    }

    /**
     * The view lookups here must precede every method that touches these fields. The
     * save-to-gallery switch shows the storage path label only while it is checked.
     */
    private void initWidget() {
        final_video_trimmed_thumbnail_image_view = findViewById(R.id.activty_post_video_image_view_trimmed_video_thumbnail);
        previous_activty_image_view = findViewById(R.id.activty_post_video_image_view_previous_activty);
        caption_edit_text_semi_bold = findViewById(R.id.activty_post_video_edit_text_view_post_caption);
        mPostUpdateBtnText = findViewById(R.id.activty_post_video_textview);
        mUpdateStoryPB = findViewById(R.id.activity_post_video_update_progressbar);
        mSwitchPrivate = findViewById(R.id.activty_post_video_switch_keep_private);
        mSwitchComment = findViewById(R.id.activty_post_video_switch_comments);
        mSwitchDownload = findViewById(R.id.activty_post_video_switch_downloadable);
        mSwitchSaveToGallery = findViewById(R.id.activty_post_video_switch_save_to_gallery);
        videoPathTextview = findViewById(R.id.activity_post_video_path);

        if(SharedPreferenceManager.getCampaignName().contains("content_campaign")){
            categoryCampaignGroup.setVisibility(View.VISIBLE);
        }else{
            categoryCampaignGroup.setVisibility(View.GONE);
        }
        mSwitchSaveToGallery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    videoPathTextview.setVisibility(View.VISIBLE);
                } else {
                    videoPathTextview.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Each call adds a new span without removing earlier ones. SPAN_EXCLUSIVE_EXCLUSIVE means text
     * typed at either edge is not covered, which is why every edit recolours its own range.
     */
    private void changeTheColor(int startindex, int endindex, boolean isHashTagOrNot) {
        if (isHashTagOrNot) {
            mSpannable.setSpan(new ForegroundColorSpan(hashTagColor), startindex, endindex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            mSpannable.setSpan(new ForegroundColorSpan(captionColor), startindex, endindex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Both caches are skipped, so the current file behind the path is always loaded. The
     * placeholder covers loading as well as errors, including a null path.
     */
    private void displayThumbnail() {
        Glide.with(mContext)
                .load(mThumbnailUrl)
                .apply(new RequestOptions().placeholder(R.mipmap.landscapeplacehoder).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).error(R.mipmap.landscapeplacehoder))
                .into(final_video_trimmed_thumbnail_image_view);
    }


    /**
     * Only RESULT_OK results are handled. A new thumbnail path makes mThumbnailUrl differ from the
     * story's URL, which triggers the upload on the next update. The category branch ignores null
     * data, but the thumbnail and language branches use data directly.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == THUMBNAIL_REQUEST_CODE) {
                mThumbnailUrl = data.getStringExtra("thumbnail_url");
                UploadDataSharePreferences.setData(mContext, "upload_thumb_path", mThumbnailUrl);
                displayThumbnail();
            }else if (requestCode == CATEGORY_REQUEST_CODE){
                if (data != null) {
                    storyCategories = (List<StoryCategory>) data.getSerializableExtra("category");
                    setCategoriesText();
                }
            }else if(requestCode == LANGUAGE_REQUEST_CODE){
                storyLanguage = (Language)data.getSerializableExtra("language");
                selectedLanguageTV.setText(storyLanguage.getName());
                selectedLanguageTV.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Joins names with ", ", so [News, Sport] shows "News, Sport". An empty list leaves the label
     * visible but blank.
     */
    private void setCategoriesText() {
        List<String> nameList = new ArrayList<>();
        for (StoryCategory storyCategory : storyCategories){
            nameList.add(storyCategory.getName());
        }
        selectedCategoryTV.setText(TextUtils.join(", ",nameList));
        selectedCategoryTV.setVisibility(View.VISIBLE);
    }

    /**
     * Edits close at once, while every other source asks for confirmation because leaving discards
     * the prepared upload.
     */
    @Override
    public void onBackPressed() {
        if (!getIntent().getStringExtra("from").equalsIgnoreCase("edit")) {
            showExitAlertDialog();
        } else {
            finish();
        }

    }

    /**
     * The positive button only closes the sheet. The negative button stops FFMpegCore, clears all
     * upload data and then finishes.
     */
    private void showExitAlertDialog() {
        alertBottomSheetFragment = AlertBottomSheetFragment.getInstance(getString(R.string.back_press_alert_final), getResources().getString(R.string.cancel_tools_page_exit_text), getResources().getString(R.string.confirm_exit_text));
        alertBottomSheetFragment.setPositiveButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertBottomSheetFragment.dismiss();
            }
        });
        alertBottomSheetFragment.setNegativeButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FFMpegCore.stop();

                /*** clearing all upload data when we close tool page*/
                UploadDataSharePreferences.clearAllData(mContext);
                alertBottomSheetFragment.dismiss();
                finish();
            }
        });
        alertBottomSheetFragment.show(getSupportFragmentManager(),"alertBottomSheet");
        alertBottomSheetFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AlertBottomSheetDialogTheme);
    }

    /**
     * Focus is requested first because the input method shows the keyboard for the focused view.
     */
    public void showSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        view.requestFocus();
        imm.showSoftInput(view, 0);
    }


    /**
     * When the primary banner fails, the fallback banner is loaded with the trimmer page's ad
     * space id and takes its place.
     */
    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        smaatoBannerView.loadAd(getString(R.string.ad_space_id_trimmer_page), BannerAdSize.XX_LARGE_320x50);
        bannerAdView.setVisibility(View.GONE);
        smaatoBannerView.setVisibility(View.VISIBLE);
    }

    /**
     * Loads, clicks, expansions and collapses need no handling, so these callbacks are left empty.
     */
    @Override
    public void onBannerLoaded(MoPubView banner) {

    }

    @Override
    public void onBannerClicked(MoPubView banner) {
    }

    @Override
    public void onBannerExpanded(MoPubView banner) {
    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {
    }

}
