/*
 * Binds one story to a row of the story stream list and handles the row's actions: like display,
 * caption folding, promotion button, tool shortcut, follow button and sharing the video to the
 * com.whatsapp package. onBind must run first, because it stores the story and the context that
 * updateLikeView, the click handlers and the sharing methods read later. A share tap runs a
 * permission check, then checkDownloadStatus, which either reuses an already saved file or starts
 * DownloaderService. Completion goes through downloadListener to PreProcessforSharing and
 * SharetoPlatform. Captions longer than two lines switch between a "...more" and a "...less" form,
 * both styled by spanningText, and toggleAnimation plays a like burst while isAnimationFinished
 * reports whether it is still running.
 */
package xyz.dratenix.whatscut.storystreampage.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.like.CircleView;
import com.like.DotsView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.File;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import saschpe.android.customtabs.CustomTabsHelper;
import saschpe.android.customtabs.WebViewFallback;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.config.PlatformPackages;
import xyz.dratenix.whatscut.config.WcpTools;
import xyz.dratenix.whatscut.custom.textview.tvSemiBold;
import xyz.dratenix.whatscut.database.AppDatabase;
import xyz.dratenix.whatscut.database.livedata.CommonDataSource;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.shared.Utils.FileUtil;
import xyz.dratenix.whatscut.shared.Utils.GroupClick;
import xyz.dratenix.whatscut.shared.Utils.NumberFormatter;
import xyz.dratenix.whatscut.shared.interfaces.ProcessListener;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.models.ToolIntentInfo;
import xyz.dratenix.whatscut.shared.models.User;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;
import xyz.dratenix.whatscut.shared.services.DownloaderService;
import xyz.dratenix.whatscut.shared.services.FollowUnfollowService;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.shared.services.RequestStoragePermissionsService;
import xyz.dratenix.whatscut.shared.services.UserFollowService;
import xyz.dratenix.whatscut.shared.services.WaterMarkService;
import xyz.dratenix.whatscut.tools.CheckSubscription;

/**
 * A holder is reused for many stories, so onBind sets the visibility, text and listeners of its
 * views again for each new story instead of relying on earlier state.
 */
public class StoryStreamViewHolder extends RecyclerView.ViewHolder {

    private final static String TAG = StoryStreamViewHolder.class.getSimpleName();

    Timer timer;
    RequestManager userImgManager, thumbnailManager;
    Story story;
    private Context mContext;
    private Observer<Object> userObserver;
    /**
     * Set to false when toggleAnimation starts and back to true in the AnimatorSet's end callback,
     * so callers can tell whether a like burst is still playing.
     */
    public boolean isAnimationFinished = true;
    /**
     * Tracks which caption form is shown: true after the "...less" text is set, false after
     * truncateCaption sets the "...more" text.
     */
    boolean isCaptionExpanded;
    @BindView(R.id.item_layout_image_view_unlike)
    public ImageView likeButtonImageVw;
    @BindView(R.id.item_layout_image_view_share)
    public ImageView shareButtonImageVw;
    @BindView(R.id.item_layout_whatsapp_icon)
    public ImageView whatsappIcon;
    @BindView(R.id.challenge_tool_info_icon)
    public ImageView challengeToolInfoIcon;
    @BindView(R.id.tool_info_group)
    public Group toolInfoGroup;
    @BindView(R.id.user_image)
    public ImageView userImageVw;
    @BindView(R.id.item_layout_more_action)
    public ImageView moreAction;
    @BindView(R.id.play_pause)
    public ImageView playPauseButtonImageVw;
    @BindView(R.id.story_stream_video_thumbnail)
    ImageView videoThumbnail;
    @BindView(R.id.item_layout_TextView_caption)
    public
    TextView captionTextview;
    @BindView(R.id.no_story_tv)
    public TextView noStoryTextView;
    @BindView(R.id.item_layout_TextView_videoOwner)
    TextView ownerName;
    @BindView(R.id.item_layout_ispromotion_textview)
    public TextView isPromotedTextview;
    @BindView(R.id.item_promotion_action_textview)
    public TextView actionButtonTv;
    @BindView(R.id.item_promotion_action_cardview)
    public CardView actionCardView;
    @BindView(R.id.audio_name_tv)
    public TextView audioNameTexView;
    /**
     * Shared completion hook: DownloaderService calls it when the file is fully downloaded, and
     * addWaterMark's success path calls it too, so both routes end in sharing the file at
     * mFileSaveUrl.
     */
    private DownloaderService.DownloadListener downloadListener = new DownloaderService.DownloadListener() {
        @Override
        public void onProgressUpdate(int percentage) {
            Log.d("logd", "onProgressUpdate: " + percentage);
        }

        @Override
        public void onCompleted() {

            // Sharing starts only here, after the file at mFileSaveUrl is complete.
            PreProcessforSharing();
        }
    };
    /**
     * Holds the progress dialog built by showDialog; it is null until the first showDialog call,
     * which is why every use checks for null and isShowing first.
     */
    private SweetAlertDialog sweetAlertDialog;

    View parent;
    @BindView(R.id.item_text_views_count)
    public TextView viewsCountTextview;
    @BindView(R.id.item_layout_TextView_likeCount)
    public TextView likeCountTextVw;
    @BindView(R.id.item_layout_TextView_share_count)
    public TextView shareCountTextVw;
    @BindView(R.id.item_layout_TextView_say_something)
    public tvSemiBold commentTextVw;
    @BindView(R.id.progressBar)
    public SmoothProgressBar mProgressBar;

    /**
     * Final path of the shared video in the downloads folder; it is set by checkDownloadStatus and
     * read by the sharing, watermark and cancel code.
     */
    String mFileSaveUrl;
    /**
     * Path of the same file name in the temp folder, used as the watermark input while
     * mFileSaveUrl is its output.
     */
    String mFileDownloadUrl;
    @BindView(R.id.item_layout_tool_info_icon)
    public ImageView toolInfoIcon;
    @BindView(R.id.item_layout_tool_info_tool_name_text)
    public TextView toolInfoName;
    @BindView(R.id.like_icon)
    public ImageView likeIcon;
    @BindView(R.id.like_dotsView)
    public DotsView likeDotsView;
    @BindView(R.id.like_circleView)
    public CircleView likeCircleView;
    @BindView(R.id.stream_follow_button)
    public TextView followButton;

    AnimatorSet animatorSet;

    @BindView(R.id.story_constraints_group)
    public Group storyConstraintsGroup;



    public StoryStreamViewHolder(View pView) {
        super(pView);
        // Fills every @BindView field from pView; no view field may be used before this call.
        ButterKnife.bind(this, pView);
        parent = pView;


    }

    /**
     * Called for each story shown in this row. pContext must also be a LifecycleOwner because of
     * the LiveData cast below. disableUserImage only toggles whether the avatar view is enabled.
     */
    public void onBind(Story pStory, RequestManager pUserImgManager, RequestManager pThumbnailManager, final Context pContext, boolean disableUserImage) {


        story = pStory;
        userImgManager = pUserImgManager;
        thumbnailManager = pThumbnailManager;
        mContext = pContext;
        // Stores the holder on the item view so code that only has the view can get back to this
        // holder.
        parent.setTag(this);

        // A deleted story shows only the "no story" text. The listeners and texts from an earlier
        // bind are left as they were but stay hidden inside the gone group.
        if (story.isDeleted()) {

            // if story is deleted no story textview must be shown
            // and everything else must be hidden

            storyConstraintsGroup.setVisibility(View.GONE);
            noStoryTextView.setVisibility(View.VISIBLE);
            isPromotedTextview.setVisibility(View.GONE);



        } else {


            // show every other view
            storyConstraintsGroup.setVisibility(View.VISIBLE);
            noStoryTextView.setVisibility(View.GONE);

            // The avatar is loaded with a circle crop; the same placeholder image is shown while
            // loading and when loading fails.
            Glide.with(mContext).load(story.getOwner().getUser_img_url()).apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.profilepictureplaceholder).error(R.mipmap.profilepictureplaceholder)).into(userImageVw);
            thumbnailManager.load(story.getThumbnail_url()).into(videoThumbnail);
            ownerName.setText(story.getOwner().getUsername());
            // Besides updating the like views, this writes the like count back to the story table,
            // so story must already be set, as it is above.
            updateLikeView(story.getIs_liked(), story.getLike_count());
            updateViewsCount(story.getView_count());
            shareCountTextVw.setText(NumberFormatter.format(story.getShare_count()));


            // the caller can disable the user image click
            if (disableUserImage) {
                userImageVw.setEnabled(false);
            } else {
                userImageVw.setEnabled(true);
            }


            String caption = story.getCaption();


            // An empty caption hides the TextView, but alterCaption still runs and sets its text,
            // so the click state is reset as well.
            if (caption.equals("")) {
                captionTextview.setVisibility(View.GONE);
            } else {
                captionTextview.setVisibility(View.VISIBLE);
            }


            alterCaption(caption);


            Log.d(TAG, "onBind: " + story.isCan_comment() + "   " + story.getCaption() + "      " + story.get_id());

            // When comments are off, the entry reads as disabled and stops accepting taps;
            // otherwise it shows the view comments text.
            if (!story.isCan_comment()) {
                commentTextVw.setText(mContext.getResources().getString(R.string.comment_disabled_text));
                commentTextVw.setEnabled(false);
            } else {

                commentTextVw.setText(mContext.getResources().getString(R.string.view_comments_text));
                commentTextVw.setEnabled(true);

            }


            // The share icon is hidden only when the com.whatsapp package is not installed; this
            // branch never sets it back to visible.
            if (!PlatformPackages.isPackageFound("com.whatsapp")) {
                whatsappIcon.setVisibility(View.GONE);
            }


            // Any exception while reading the promotion type hides the label, just as a null type
            // does.
            try {
                if (story.getPromotionType() != null) {
                    isPromotedTextview.setText(story.getPromotionType());
                    isPromotedTextview.setVisibility(View.VISIBLE);
                } else {
                    isPromotedTextview.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                isPromotedTextview.setVisibility(View.GONE);
            }


            // check for action value
            try {
                // Color.parseColor throws on a malformed color string, and the catch below then
                // hides the whole action card instead of showing it half styled.
                if (story.getAction() != null) {
                    actionCardView.setVisibility(View.VISIBLE);

                    actionButtonTv.setText(story.getAction().getText());
                    actionButtonTv.setTextColor(Color.parseColor(story.getAction().getTextColor()));
                    actionCardView.setCardBackgroundColor(Color.parseColor(story.getAction().getBgColor()));

                    // The tap opens the action link in a custom tab and logs the promotion click
                    // with the story id.
                    actionCardView.setOnClickListener(view -> {
                        callWebview(story.getAction().getLink());
                        LogService.getInstance().logStoryPromotionButtonClick(story.get_id());
                    });


                } else {
                    actionCardView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                actionCardView.setVisibility(View.GONE);
            }

            // The share flow continues only when checkForPermission returns true for request code
            // 538; otherwise nothing further happens in this handler.
            whatsappIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (RequestStoragePermissionsService.checkForPermission(pContext, 538)) {
                        checkDownloadStatus(story);

                    }
                }
            });


            // tool info shown only when tool details are present
            if (story.getToolInfo() != null) {

                // A null result means the tool details could not be resolved, and both tool views
                // are then hidden in the else branch.
                final ToolIntentInfo toolInfo = WcpTools.getInstance().getToolDisplayDetails(story.getToolInfo(), pContext);


                if (toolInfo != null) {

                    // The challenge tool is recognised by its display name matching a string
                    // resource. It gets its own icon, and the regular tool group is hidden.
                    if (toolInfo.getToolDisplayName().equals(MyApplication.getInstance().getResources().getString(R.string.challeges_name))) {
                        challengeToolInfoIcon.setVisibility(View.VISIBLE);
                        toolInfoGroup.setVisibility(View.GONE);
                        challengeToolInfoIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogService.getInstance().logToolSelectionStreaming(story.getToolInfo().getToolOrigin());
                                pContext.startActivity(toolInfo.getIntent());
                            }
                        });

                    } else {
                        challengeToolInfoIcon.setVisibility(View.GONE);
                        toolInfoGroup.setVisibility(View.VISIBLE);
                        toolInfoIcon.setImageResource(toolInfo.getIconId());
                        toolInfoName.setText(toolInfo.getToolDisplayName());
                        // GroupClick gets the item view, the tool group and the listener. The tap
                        // logs the tool origin, then opens the tool, and any exception from either
                        // step is only printed.
                        new GroupClick(parent, toolInfoGroup, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    LogService.getInstance().logToolSelectionStreaming(story.getToolInfo().getToolOrigin());
                                    // For the "photo_story" origin the tool is not started
                                    // directly; the request goes through CheckSubscription with
                                    // the key "photo_story_tool".
                                    if(story.getToolInfo().getToolOrigin().equals("photo_story")){
                                       CheckSubscription checkSubscription=new CheckSubscription(pContext);
                                       checkSubscription.checkSubscription("photo_story_tool");
                                    }
                                    else{
                                        pContext.startActivity(toolInfo.getIntent());

                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else {
                    toolInfoGroup.setVisibility(View.GONE);
                    challengeToolInfoIcon.setVisibility(View.GONE);
                }
            } else {
                toolInfoGroup.setVisibility(View.GONE);
                challengeToolInfoIcon.setVisibility(View.GONE);
            }


            // A null following flag means the status is not known yet, so a lookup is requested
            // and the button is left for the user observer below to set.
            if (story.getOwner().isFollowing() == null) {
                // user follow status is unknown so fetch it
                UserFollowService.getUserFollowDetails(story.getOwner().getUser_id());
            } else if (story.getOwner().isFollowing()) {
                // then user is followed so disable the follow button
                disableFollowButton();
            } else {
                enableFollowButton();
            }


            // The context must implement LifecycleOwner, or the cast throws. Each bind replaces
            // the previous bind's observer. It skips the signed-in user's own stories and updates both the
            // button and the owner's following flag from the stored user row. With no row, the
            // button is hidden and the owner is marked as not following.
            if (userObserver != null) {
                CommonDataSource.getUserLiveData().removeObserver(userObserver);
            }
            userObserver = users -> {

                try {
                    if (!story.getOwner().getUser_id().equals(SharedPreferenceManager.getUserId())) {
                        // now searching if there is an entry in database with user id
                        User userToBeChecked;
                        userToBeChecked = AppDatabase.getInstance(MyApplication.getInstance()).userListDao().getUser(story.getOwner().getUser_id());
                        if (userToBeChecked != null) {
                            if (userToBeChecked.isFollowing()) {
                                disableFollowButton();
                                story.getOwner().setFollowing(true);
                            } else {
                                enableFollowButton();
                                story.getOwner().setFollowing(false);
                            }
                        } else {
                            disableFollowButton();
                            story.getOwner().setFollowing(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };
            CommonDataSource.getUserLiveData().observe((LifecycleOwner) mContext, userObserver);

            // Updates the row right away: it calls the follow service, marks the owner as
            // followed, shows the following text and disables the button, all before the database
            // row is written.
            followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FollowUnfollowService.followUser(story.getOwner().getUser_id());
                    story.getOwner().setFollowing(true);
                    followButton.setText(pContext.getString(R.string.following_text));
                    followButton.setEnabled(false);
                    // update the database after a short delay
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 500 ms after the tap on the Handler created inside onClick,
                            // which uses that thread's Looper, and sets the stored user row's
                            // following flag to true.
                            AppDatabase.getInstance(MyApplication.getInstance()).userListDao().updateIsFollowing(story.getOwner().getUser_id(), true);
                        }
                    }, 500);
                }
            });


            // look up the story's music in the database
            if (story.isCan_download()) {

                AppDatabase.getInstance(pContext).musicListDao().getMusic(story.get_id());
            }

            // The audio label is always the owner's username after a fixed prefix.
            audioNameTexView.setText("Audio By : " + story.getOwner().getUsername());
        }

    }


    /**
     * Hidden and disabled together, so a gone button cannot take a tap if it is made visible again
     * without going through enableFollowButton.
     */
    private void disableFollowButton() {

        followButton.setVisibility(View.GONE);
        followButton.setEnabled(false);


    }


    /**
     * Sets visibility, text and enabled state together, so the button is reset even after the
     * follow click set the following text.
     */
    private void enableFollowButton() {


        followButton.setVisibility(View.VISIBLE);
        followButton.setText(mContext.getString(R.string.follow_text));
        followButton.setEnabled(true);
    }

    private void updateViewsCount(String pViewCount) {
        try {
            // The view count arrives as a string. If parsing fails because it is null, non-numeric
            // or outside int range, the TextView is cleared.
            viewsCountTextview.setText(NumberFormatter.format(Integer.parseInt(pViewCount)));
        } catch (Exception e) {
            viewsCountTextview.setText("");
            Log.d(TAG, "updateViewsCount: " + e.getMessage());
        }

    }

    /**
     * Download is allowed when the story permits it or when the owner's id matches the signed-in
     * user's id, compared ignoring case. Any other case shows the restricted message and stops.
     */
    private void checkDownloadStatus(final Story pStory) {


        // check whether the owner allows downloading the story
        if (!pStory.isCan_download() && !pStory.getOwner().getUser_id().equalsIgnoreCase(SharedPreferenceManager.getUserDetails(mContext).getUser_id())) {
            // downloading is disabled
            Toast.makeText(mContext, mContext.getResources().getString(R.string.download_restricted_message_text), Toast.LENGTH_SHORT).show();
        } else {


            // The share is logged before the file exists, so a download that fails later still
            // counts as a share.
            updateShareLog(pStory);
            // create necessary folders for download and save
            CreateFolderClass.createRootWCPFolder();


            // Both paths use the story id plus the extension taken from the video URL; story "abc"
            // would give downloads/abc<ext> and temp/abc<ext>. An earlier share of the same story
            // therefore finds the same file.
            mFileSaveUrl = CreateFolderClass.getDownloadsFolder() + "/" + pStory.get_id() + FileUtil.getFileExtension(pStory.getVideo_url());
            mFileDownloadUrl = CreateFolderClass.getTEMP_FOLDER() + "/" + pStory.get_id() + FileUtil.getFileExtension(pStory.getVideo_url());
            Log.d(TAG, "downloadVideoFromURl: " + mFileDownloadUrl);


            // A file already saved for this story is shared directly with no new download.
            if (FileUtil.isVideoFilePresent(mFileSaveUrl)) {
                PreProcessforSharing();
            } else {
                // The listener passed here later calls PreProcessforSharing, which reads
                // mFileSaveUrl; that field must not change before the download completes.
                new DownloaderService(pStory.getVideo_url(), mFileSaveUrl, downloadListener, this.mContext, pStory.getOwner().getUsername());

            }


        }


    }


    /**
     * Shows the progress dialog and writes the owner's username onto the video from
     * mFileDownloadUrl into mFileSaveUrl. Success hands over to downloadListener, and failure
     * removes the partial output.
     */
    private void addWaterMark(final Story pStory) {

        showDialog();

        new WaterMarkService(pStory.getOwner().getUsername(), mFileDownloadUrl, mFileSaveUrl, mContext, new ProcessListener() {
            @Override
            public void OnProgress(long percentage) {
                // Progress is written only while the dialog is showing, so updates that arrive
                // after cancel or dismiss are dropped; 42 shows as "42" followed by the completion
                // text.
                if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
                    sweetAlertDialog.setContentText(percentage + "" + mContext.getResources().getString(R.string.percentage_completed_text));
                }
            }

            @Override
            public void onSuccess() {

                Log.d(TAG, "onSuccess: addwatermark");
                if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {

                    sweetAlertDialog.dismissWithAnimation();
                }


                // Reuses the download completion path, so a watermarked file is shared in the same
                // way as a downloaded one.
                if (downloadListener != null) {
                    downloadListener.onCompleted();
                }

            }

            @Override
            public void onError() {
                // Deletes the output so that checkDownloadStatus will not later find a partial
                // file at mFileSaveUrl and share it.
                new File(mFileSaveUrl).delete();
                if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {

                    sweetAlertDialog.dismissWithAnimation();
                }

                Toast.makeText(mContext, mContext.getResources().getString(R.string.download_failed_text), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Builds a new progress dialog each call and replaces the field, so the progress and dismiss
     * code always act on the latest dialog.
     */
    private void showDialog() {


        sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.setTitleText(mContext.getResources().getString(R.string.downloading_files_text))
                .setContentText("0" + mContext.getResources().getString(R.string.percentage_completed_text))
                .setCancelText(mContext.getResources().getString(R.string.cancel_text))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        try {
                            //delete the output file
                            new File(mFileSaveUrl).delete();
                            // Cancel deletes the output file before closing, so a later share
                            // attempt downloads again instead of reusing a partial file.
                            sweetAlertDialog.dismissWithAnimation();

                        } catch (Exception e) {

                            e.printStackTrace();

                        }

                    }
                })
                .setCancelable(false);

        // Dialog.show can throw when the window behind the context is no longer valid; the
        // exception is printed and the flow goes on without a dialog.
        try {
            sweetAlertDialog.show();

        } catch (Exception e) {

            e.printStackTrace();
        }

    }


    /**
     * FileProvider.getUriForFile needs a provider declared with this exact authority whose
     * configured paths cover mFileSaveUrl; otherwise it throws and nothing is shared.
     */
    private void PreProcessforSharing() {

        // we create a viedo uri using the file provider
        Uri videoURI = FileProvider.getUriForFile(mContext, "xyz.dratenix.whatscut.fileprovider", new File(mFileSaveUrl));
        SharetoPlatform(videoURI);
    }


    /**
     * Sends the video with ACTION_SEND to the com.whatsapp package only. The MIME type is always
     * video/mp4, whatever the file's extension.
     */
    private void SharetoPlatform(Uri pVideoURI) {

        Intent proceedIntent = new Intent(Intent.ACTION_SEND);
        proceedIntent.putExtra(Intent.EXTRA_STREAM, pVideoURI);
        // setFlags replaces any earlier flags; the read grant lets the receiving app open the
        // content URI.
        proceedIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        proceedIntent.setPackage("com.whatsapp");
        proceedIntent.setType("video/mp4");

        // When the target package has no matching activity, startActivity throws; this shows a
        // retry message instead of crashing.
        try {
            mContext.startActivity(proceedIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, mContext.getResources().getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Records the share in two places: local logs through LogService and a POST to the server with
     * the story id and a JSON body.
     */
    private void updateShareLog(Story story) {
        LogService.logPageVisit("Clicked  Whatsapp Icon ");
        LogService.logShareActivity(story.get_id(), "Whatsapp Post");

        Log.d(TAG, "updateShareLog: ");


        // The body names the content type, a fixed platform label, the owner's id and
        // "stream_page" as the source screen.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("content_type", story.getContent_type());
        jsonObject.addProperty("platform", "Whatsapp Post");
        jsonObject.addProperty("story_user_id", story.getOwner().getUser_id());
        jsonObject.addProperty("shared_from", "stream_page");

        Log.d(TAG, "updateShareLog: " + jsonObject.toString());


        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Retries are left to ApiHelper; only the response code is logged, and a final failure is
        // ignored.
        ApiHelper.enqueueWithRetry(apiService.postStoryShare(story.get_id(), jsonObject), new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d(TAG, "update share log onResponse: " + response.code());

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }

        });
    }


    /**
     * Returns a styled copy of text: every hashtag is bold, and a trailing "...more" or "...less"
     * gets the hashtag color.
     */
    private SpannableString spanningText(String text) {
        int hashtagColor = Color.parseColor("#cb2d31");
        SpannableString spanned = new SpannableString(text);

        // A hashtag is '#' followed by letters, digits, '_' or '-'. In "#fun_day!" only "#fun_day"
        // is bolded, because '!' ends the match.
        Pattern p = Pattern.compile("#([A-Za-z0-9_-]+)");
        Matcher m = p.matcher(spanned);

        while (m.find()) {
            spanned.setSpan(new StyleSpan(Typeface.BOLD), m.start(), m.end(), 0);
        }

        // Only the last four characters are colored, which is exactly "more" or "less", so the
        // leading dots keep the normal color.
        if (text.endsWith("...more") || text.endsWith("...less")) {
            int end = text.length();
            spanned.setSpan(new ForegroundColorSpan(hashtagColor),
                    end - 4, end, 0);
        }

        return spanned;
    }


    /**
     * Sets the full styled caption first, because the line count is only known after that text has
     * been laid out.
     */
    private void alterCaption(String pCaption) {

        captionTextview.setText(spanningText(pCaption));


        // getLineCount and getLayout give valid results only after layout, so the check waits for
        // the next global layout pass.
        captionTextview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Removed on the first callback so later layout passes, including the one caused
                // by the truncated text, do not truncate again.
                captionTextview.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Up to two lines the full caption stays and any listener left from an earlier
                // bind is cleared; longer captions are cut and become tappable.
                if (captionTextview.getLineCount() > 2) {


                    truncateCaption(pCaption);
                    setCaptionClickListener(pCaption);

                } else {

                    captionTextview.setOnClickListener(null);


                }

            }
        });


    }

    /**
     * Each tap switches form: an expanded caption is truncated again, and a truncated one is
     * replaced by the full text plus "...less".
     */
    private void setCaptionClickListener(final String pCaption) {
        captionTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCaptionExpanded) {
                    truncateCaption(pCaption);
                } else {
                    // The full caption is rebuilt from pCaption, not from the current text, so
                    // repeated taps never stack suffixes.
                    String appendedText = pCaption + "...less";
                    captionTextview.setText(spanningText(appendedText));
                    isCaptionExpanded = true;
                }
            }
        });
    }

    /**
     * Cuts the caption so that it plus "...more" fits in about two lines. It needs the layout of
     * the current text, so it runs only after the caption has been laid out.
     */
    private void truncateCaption(String pCaption) {
        // getLineEnd(1) is the index just past the second line, which is also where the third line
        // starts.
        int endIndex = captionTextview.getLayout().getLineEnd(1);

        // When the third line starts before index 10, the end is moved to that start plus 8; a
        // start of 6 gives 14.
        if (captionTextview.getLayout().getLineStart(2) < 10) {
            endIndex = (captionTextview.getLayout().getLineStart(2) + 8);
        }
        String appendText = "...more";
        try {
            // Keeps endIndex minus 9 characters and then adds the suffix: with endIndex 80 it
            // keeps 71 characters and the text becomes 78 long. A negative length throws, the
            // catch keeps the full caption, and it is still styled below.
            pCaption = pCaption.subSequence(0, endIndex - appendText.length() - 2) + appendText;
        } catch (Exception e) {

        }


        captionTextview.setText(spanningText(pCaption));

        // Marks the caption as folded, so the next tap from setCaptionClickListener expands it.
        isCaptionExpanded = false;
    }


    /**
     * Shows the liked or not liked style and the formatted count, then stores the count. It relies
     * on story and mContext set by onBind, so it must not be called before the first bind.
     */
    public void updateLikeView(boolean pIsLiked, int pLikeCount) {
        if (pIsLiked) {
            likeButtonImageVw.setBackgroundResource(R.drawable.bg_stream_action_red);
            likeCountTextVw.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_favorite_white_24dp, 0, 0);
            likeCountTextVw.setTextColor(mContext.getResources().getColorStateList(R.color.white));

        } else {
            likeButtonImageVw.setBackgroundResource(R.drawable.bg_stream_action_white);
            likeCountTextVw.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_favourate_white_icon, 0, 0);
            likeCountTextVw.setTextColor(mContext.getResources().getColorStateList(R.color.white));
        }
        likeCountTextVw.setText(NumberFormatter.format(pLikeCount));
        // Writes the count to the story table each time it is called, including during binding.
        AppDatabase.getInstance(MyApplication.getInstance()).storyListDao().updateStoryLikes(story.get_id(), pLikeCount);
    }


    /**
     * Starts a new like burst each call. The icon scale and circle and dots progress are reset to
     * zero first, so a burst that is started again begins from the start.
     */
    public void toggleAnimation() {

        isAnimationFinished = false;
        final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
        final AccelerateDecelerateInterpolator accelerateDecelerateInterpolator =
                new AccelerateDecelerateInterpolator();
        final OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4f);


        likeIcon.setVisibility(View.VISIBLE);
        likeDotsView.setVisibility(View.VISIBLE);
        likeCircleView.setVisibility(View.VISIBLE);


        likeDotsView.setColors(mContext.getResources().getColor(R.color.streaming_page_like_count_color), mContext.getResources().getColor(R.color.streaming_page_like_count_color));
        likeCircleView.setStartColor(mContext.getResources().getColor(R.color.streaming_page_like_count_color));
        likeCircleView.setEndColor(mContext.getResources().getColor(R.color.streaming_page_like_count_color));
        // Stops any running view-property animation on the icon, so it cannot override the scale
        // values set next.
        likeIcon.animate().cancel();
        likeIcon.setScaleX(0);
        likeIcon.setScaleY(0);
        likeCircleView.setInnerCircleRadiusProgress(0);
        likeCircleView.setOuterCircleRadiusProgress(0);
        likeDotsView.setCurrentProgress(0);


        // A new AnimatorSet each call; the field keeps only the latest one.
        animatorSet = new AnimatorSet();


        ObjectAnimator outerCircleAnimator = ObjectAnimator.ofFloat(likeCircleView, CircleView.OUTER_CIRCLE_RADIUS_PROGRESS, 0.1f, 1f);
        outerCircleAnimator.setDuration(300);
        outerCircleAnimator.setInterpolator(decelerateInterpolator);


        ObjectAnimator innerCircleAnimator = ObjectAnimator.ofFloat(likeCircleView, CircleView.INNER_CIRCLE_RADIUS_PROGRESS, 0.1f, 1f);
        innerCircleAnimator.setDuration(250);
        innerCircleAnimator.setStartDelay(250);
        innerCircleAnimator.setInterpolator(decelerateInterpolator);


        ObjectAnimator starScaleYAnimator = ObjectAnimator.ofFloat(likeIcon, ImageView.SCALE_Y, 0.2f, 1f);
        starScaleYAnimator.setDuration(400);
        starScaleYAnimator.setStartDelay(300);
        starScaleYAnimator.setInterpolator(overshootInterpolator);

        ObjectAnimator starScaleXAnimator = ObjectAnimator.ofFloat(likeIcon, ImageView.SCALE_X, 0.2f, 1f);
        starScaleXAnimator.setDuration(400);
        starScaleXAnimator.setStartDelay(300);
        starScaleXAnimator.setInterpolator(overshootInterpolator);


        ObjectAnimator dotsAnimator = ObjectAnimator.ofFloat(likeDotsView, DotsView.DOTS_PROGRESS, 0, 1f);
        dotsAnimator.setDuration(1000);
        dotsAnimator.setStartDelay(100);
        dotsAnimator.setInterpolator(accelerateDecelerateInterpolator);


        // All five run together with their own delays: outer circle over 0–300 ms, dots over
        // 100–1100 ms, inner circle over 250–500 ms, icon scale over 300–700 ms with an overshoot.
        // The set therefore ends after about 1100 ms.
        animatorSet.playTogether(outerCircleAnimator,
                innerCircleAnimator,
                starScaleYAnimator,
                starScaleXAnimator,
                dotsAnimator
        );

        // Android calls onAnimationEnd after a finish and also after a cancel, so the overlay
        // views are hidden and the flag is reset in both cases.
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {

                likeIcon.setVisibility(View.GONE);
                likeDotsView.setVisibility(View.GONE);
                likeCircleView.setVisibility(View.GONE);
                isAnimationFinished = true;



            }

            // On cancel the circle and dots progress go back to zero and the icon scale to 1,
            // before onAnimationEnd hides the views.
            @Override
            public void onAnimationCancel(Animator animation) {
                likeCircleView.setInnerCircleRadiusProgress(0);
                likeCircleView.setOuterCircleRadiusProgress(0);
                likeDotsView.setCurrentProgress(0);
                likeIcon.setScaleX(1);
                likeIcon.setScaleY(1);
            }

        });


        animatorSet.start();

    }


    /**
     * Opens pUrl in a custom tab with a share menu item, the theme toolbar color and the page
     * title shown.
     */
    private void callWebview(String pUrl) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder()
                .addDefaultShareMenuItem()
                .setToolbarColor(this.mContext.getResources().getColor(R.color.foregroundThemeDARK))
                .setShowTitle(true);

        CustomTabsIntent customTabsIntent = builder.build();
        // Adds the helper's keep-alive extra to the tab intent before it is launched.
        CustomTabsHelper.addKeepAliveExtra(mContext, customTabsIntent.intent);

        // WebViewFallback is given for the case where no browser on the device supports custom
        // tabs, and the helper then opens the URL through it.
        CustomTabsHelper.openCustomTab(mContext, customTabsIntent,
                Uri.parse(pUrl),
                new WebViewFallback());
    }


}
