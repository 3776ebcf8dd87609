/*
 * Bottom-sheet dialog that lets the user share, download, edit, delete, report, bookmark or copy
 * the link of a video story. The "flag" argument picks one of two grids: SocialMediaAdapter for
 * platforms or ActionAdapter for more options. Both report the user's choice to the inner
 * sharePlatformSelectListener. A share choice runs onSelect, then downloadVideoFromURl, which
 * reuses a local file, watermarks a temp copy or downloads a new one; completion goes through
 * downloadListener to PreProcessforSharing, which may slice the video, and then to
 * SharetoPlatform, which fires the intent. Share logging to the server happens later in onStop and
 * onDetach, driven by the isSharingClicked and isSharingToOthers flags.
 */
package xyz.dratenix.whatscut.storystreampage.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.JsonObject;
import com.cyrenix.wcpmediacodex.Util.FFMpegCore;
import com.cyrenix.wcpmediacodex.Video.VideoSplicer;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.config.PlatformPackages;
import xyz.dratenix.whatscut.database.AppDatabase;
import xyz.dratenix.whatscut.database.UserStoryDao;
import xyz.dratenix.whatscut.downloadpageactvity.processedvideofragment.slicedvideoactivity.SlicedVideosActivity;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.postvideoactivity.PostVideoActivity;
import xyz.dratenix.whatscut.reportactivity.ReportActivity;
import xyz.dratenix.whatscut.shared.Utils.FileUtil;
import xyz.dratenix.whatscut.shared.interfaces.ProcessListener;
import xyz.dratenix.whatscut.shared.models.Platform;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;
import xyz.dratenix.whatscut.shared.services.BookmarkService;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;
import xyz.dratenix.whatscut.shared.services.DownloaderService;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.shared.services.RequestStoragePermissionsService;
import xyz.dratenix.whatscut.shared.services.WaterMarkService;
import xyz.dratenix.whatscut.storystreampage.fragments.adapter.ActionAdapter;
import xyz.dratenix.whatscut.storystreampage.fragments.adapter.SocialMediaAdapter;

public class ShareFragment extends BottomSheetDialogFragment {
    /**
     * Log tag taken from the class's simple name.
     */
    private static String TAG = ShareFragment.class.getSimpleName();
    static SharePlatformSelectListener mSharePlatformSelectListener;
    RecyclerView social_media_RecyclerView , moreOptionsRecyclerView;
    SmoothProgressBar progressBar;
    RelativeLayout action_Relative_layout;
    /**
     * Holds this fragment so closeFragment can remove it when called from inner listener classes.
     */
    Fragment fragment;
    /**
     * Host activity, captured in onCreateView. Dialogs, toasts and intents use it, so it is null
     * until the view is created.
     */
    private Context mContext;
    SocialMediaAdapter socialMediaAdapter ;
    /**
     * Argument "flag": true shows the more-options grid, false shows the platform grid.
     */
    private boolean flag;
    private boolean isFromMyProfile;
    /**
     * Platform chosen by onSelect, or the placeholder set by copyLink. Download, preprocessing,
     * sharing and logging all read its name, package or id without a null check, so it must be set
     * before any of them runs.
     */
    private Platform mPlatformSelected;
    /**
     * Temp-folder path of the raw, unwatermarked copy. When it exists, addWaterMark turns it into
     * mFileSaveUrl.
     */
    private String mFileDownloadUrl;
    /**
     * Final local file that is shared or edited: the downloads-folder path for feed stories, or
     * mVideoUrl itself for downloads and gallery posts.
     */
    private String mFileSaveUrl;
    /**
     * Argument "video_url": the remote source for feed stories, and already a local path when
     * fromDownloads or fromGalleryPost is set.
     */
    private String mVideoUrl;
    /**
     * Progress dialog shown while the watermark is applied; the watermark callbacks dismiss it.
     */
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Delete dialog. It is kept as a field because deleteStory's network callback later turns the
     * same dialog into a success or error message.
     */
    private SweetAlertDialog mSweetAlertDialog;
    private boolean fromDownloads = false;
    private boolean fromGalleryPost = false;
    /**
     * Set when a share intent to a specific app (or the sliced-video screen) is launched. onStop
     * or onDetach consumes it to send one share log and then reset it.
     */
    private boolean isSharingClicked = false;
    /**
     * Set for "Others" and copy link. onStop turns it into isSharingClicked after a one-second
     * delay instead of logging straight away.
     */
    private boolean isSharingToOthers = false;
    /**
     * Marks a pending download as feeding the edit screen rather than sharing. onCompleted reads
     * it and clears it.
     */
    private boolean editStory = false;
    /**
     * Story from the arguments. It stays null for downloads and gallery posts, and every
     * story-only action dereferences it.
     */
    private Story story = null;

    BookmarkService bookmarkService;
    ActionAdapter actionAdapter;
    String mVideoPath;

    /**
     * Variables used to automatically scroll over the recycler view.
     */
    int count;
    /**
     * Delay in milliseconds between automatic scroll steps of the platform grid.
     */
    final int speedScroll = 15;
    final Handler handler = new Handler();
    /**
     * Scroll step. While count is below the item count, it moves count by one in the direction set
     * by its own flag (separate from the fragment's flag field). If stop is still true, it scrolls
     * to count and posts itself again after speedScroll ms. Trace: count starts at 0 with once
     * true, so flag becomes true and stop false; count becomes 1, and with stop false nothing is
     * scrolled or reposted.
     */
    final Runnable runnable = new Runnable() {
        boolean flag = false;
        @Override
        public void run() {
            if (count < socialMediaAdapter.getItemCount()) {
                if (count == socialMediaAdapter.getItemCount()) {
                    flag = false;
                } else if (count == 0) {
                    if (once) {
                        flag = true;
                        once = false;
                        stop = false;
                    }
                }
                Log.e("run:last ",""+ count);
                if (flag) count++;
                else count--;
                if (stop) {
                    social_media_RecyclerView.smoothScrollToPosition(count);
                    handler.postDelayed(this, speedScroll);
                }
            }
        }
    };
    /**
     * Completion sink shared by DownloaderService and the watermark success path. Every finished
     * file therefore goes through the same routing: edit, download toast, or sharing.
     */
    private DownloaderService.DownloadListener downloadListener = new DownloaderService.DownloadListener() {
        @Override
        public void onProgressUpdate(int progressUpdate) {
            Log.d("logd", "onProgressUpdate: "+progressUpdate);
        }

        @Override
        public void onCompleted() {

            Log.d(TAG, "onCompleted: "+mFileSaveUrl);

            // The flag is cleared before the editor opens, so a later download on this sheet goes
            // on to sharing again.
            if(editStory){
                editStory = false;
                gotoEditPost(mFileSaveUrl);

            }else {

                // The "Download" platform only needs the file saved. Any other platform goes on to
                // preprocessing and sharing.
                if(mPlatformSelected.getName().equalsIgnoreCase("Download"))
                {
                    Toast.makeText(mContext,mContext.getString(R.string.download_completed_text),Toast.LENGTH_SHORT).show();

                }else {
                    PreProcessforSharing();
                }
            }


        }
    };
    /**
     * Argument "nonDownloadable", passed to SocialMediaAdapter along with fromDownloads.
     */
    private boolean nonDownloadable;
    UserStoryDao userStoryDao;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; all inputs
     * come from the arguments bundle.
     */
    public ShareFragment() {
    }

    /**
     * To get the Instance
     * @return returns the instance of this class
     */
    public static ShareFragment getInstance() {
        return new ShareFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the dialog window's background so only the inflated sheet layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_share, container, false);
        fragment = this;
        mContext = getActivity();
        // Argument "video_url" is the source to share or download; "flag" selects the grid, as
        // described on the fields.
        mVideoUrl = getArguments().getString("video_url");
        flag = getArguments().getBoolean("flag",false);

        // Must run before either grid is set up, because both setup methods put adapters on the
        // views found here.
        initWidget(root);

        if(getArguments()!= null){
            fromDownloads = getArguments().getBoolean("fromDownloads", false);
            fromGalleryPost = getArguments().getBoolean("fromGallery", false);
            isFromMyProfile = getArguments().getBoolean("is_myProfile", false);
            nonDownloadable = getArguments().getBoolean("nonDownloadable",false);
            Log.d(TAG, "onCreateView: "+fromDownloads+"     "+fromGalleryPost+"     "+isFromMyProfile);
        }

        bookmarkService = new BookmarkService();

        // Only feed stories carry a serialized Story; downloads and gallery posts have none, so
        // story stays null.
        if(!fromDownloads && !fromGalleryPost){
            story = (Story) getArguments().getSerializable("story");
        }

        // With a null story, setMoreActionRecyclerView does nothing and the options grid stays
        // empty.
        if(flag) {
            setMoreActionRecyclerView();
        }else{
            setRecyclerView();
        }

        return root;
    }

    /**
     * Removes this fragment through the host activity's fragment manager and pops the back stack.
     * With no activity attached it does nothing, and any exception is printed and reported to
     * Crashlytics instead of thrown.
     */
    private void closeFragment() {

        try {
            if(getActivity() != null) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commit();
                fragmentManager.popBackStack();
                Log.d(TAG, "closeFragment: ");
            }
        }catch (Exception e){
            e.printStackTrace();
            Crashlytics.log(6,"close fragment","");
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(null);
    }
    /**
     * References to each interface method onSelect called when the item is selected &
     * onReport called when Report is selected from more options
     */
    public interface SharePlatformSelectListener {
        public void onSelect(Platform platform);
        public void onReport();
        public void EditStory();
        public void DeleteStory();
        public void copyLink();
        public void addToFavourites();
        public void bookmarkStory(ImageView bookmarkIcon, TextView menuName);
        public void onNotInterested();
    }
    /**
     * Single implementation handed to both adapters, so every grid tap lands in this fragment's
     * state.
     */
    SharePlatformSelectListener sharePlatformSelectListener = new SharePlatformSelectListener() {
        /**
         *   Performs the action handling when a platform item is selected
         * @param platform Get's the instance of platform whose item is selected.
         */
        @Override
        public void onSelect(Platform platform) {
            // Stored before the permission check, so onRequestPermissionsResult can resume with
            // the same platform after a grant.
            mPlatformSelected = platform;
            Log.d(TAG, "onSelect: " + platform.getName() + "    " + platform.getPackage_name());

            // "Others" (any case) shares are logged through the delayed path in onStop.
            if(mPlatformSelected.getName().equalsIgnoreCase("Others")){
                isSharingToOthers = true;
            }

            // If permission is not held yet, the flow continues in onRequestPermissionsResult once
            // storage permission is granted.
            if (RequestStoragePermissionsService.checkForPermission(getContext())) {
                downloadVideoFromURl();
            }
        }
        /**
         * After report option in more action is clicked this thing is performed
         * for opening ReportActivity to go to report Page.
         */
        @Override
        public void onReport() {
            // Passes the story id to the report screen and closes the sheet; a non-null story is
            // required.
            Intent intent = new Intent(mContext, ReportActivity.class);
            intent.putExtra("story_id_for_report",story.get_id());
            startActivity(intent);
            closeFragment();
        }

        @Override
        public void EditStory() {
            // Opens the editor with a local copy, downloading one first if none exists.
            checkIsFilePresent();
        }

        @Override
        public void DeleteStory() {
            // Confirm starts the network delete and turns this dialog into a progress spinner;
            // deleteStory's callback later swaps it to success or error.
            mSweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.NORMAL_TYPE);
            mSweetAlertDialog.setTitleText(mContext.getString(R.string.confirm_delete_text))
                    .setContentText(mContext.getString(R.string.delete_caution_message))
                    .setConfirmText(mContext.getString(R.string.delete_text))
                    .setCancelText(mContext.getString(R.string.cancel_text))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {

                            deleteStory();
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                            sweetAlertDialog.setContentText(mContext.getString(R.string.request_is_being_processed_text))
                                    .setTitleText(mContext.getString(R.string.deleting_text))
                                    .setContentText("")
                                    .showCancelButton(false);
                        }
                    });
            mSweetAlertDialog.show();

        }

        @Override
        public void copyLink() {
            // Private stories have no public link, so only a toast is shown.
            if(story.isIs_private()){
                Toast.makeText(mContext, "Story is private", Toast.LENGTH_SHORT).show();
            }else {
                LogService.logShareActivity(story.get_id(), "Copy Link");
                String copyUrl = "https://share.example/p/" + story.get_id();
                // Copy link counts as an "Others" share for delayed logging. The placeholder
                // platform with id 10 keeps later logging from hitting a null platform.
                isSharingToOthers = true;
                mPlatformSelected = new Platform(10, "Copy Link", "Copy Link", 0, false, 0);
                Log.d(TAG, "copyLink: " + copyUrl);
                // Plain-text send intent carrying the story's public link built from its id.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, copyUrl);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        }

        @Override
        public void addToFavourites() {
        }

        @Override
        public void bookmarkStory(ImageView bookmarkIcon, TextView menuName) {
            // Toggles the local bookmark state and updates the icon and label to match. It then
            // marks the bookmark list for refresh and sends the new state to the server with the
            // story id.
            if(!story.isBookmarked()){
                story.setBookmarked(true);
                Glide.with(mContext).load(R.drawable.ic_action_more_saved_grey).into(bookmarkIcon);
                menuName.setText(R.string.bookmarked_text);
            }else{
                story.setBookmarked(false);
                Glide.with(mContext).load(R.drawable.ic_action_more_save_grey).into(bookmarkIcon);
                menuName.setText(R.string.bookmark_text);
            }
            SharedPreferenceManager.setRefreshBookmarkStoryList(mContext,true);
            bookmarkService.registerBookmark(story.isBookmarked(),story.get_id());
        }

        @Override
        public void onNotInterested() {

        }
    };

    /**
     * RecyclerView that they use is designed using GridLayoutManager
     * & linked with & Adapter name socialMediaAdapter
     */
    private void setRecyclerView() {
        // The adapter gets fromDownloads and nonDownloadable along with the callback.
        socialMediaAdapter = new SocialMediaAdapter(getContext(), sharePlatformSelectListener,fromDownloads,nonDownloadable);
        // Four-column vertical grid.
        GridLayoutManager recyclerViewLayout = new GridLayoutManager(getContext(),4 ,GridLayoutManager.VERTICAL, false);
        social_media_RecyclerView.setLayoutManager(recyclerViewLayout);
        social_media_RecyclerView.setAdapter(socialMediaAdapter);
    }

    /**
     *  Same as in setRecyclerView but for more option section
     */
    public void setMoreActionRecyclerView() {
        if (story != null) {
            // Compares the story owner's id with the stored user id. The result and the bookmark
            // state go to ActionAdapter.
            boolean ismyStory = story.getOwner().getUser_id().equals(SharedPreferenceManager.getExtraDetails(getContext(), SharedPreferenceManager.KEY_USER_ID));
            boolean isBookMarked = story.isBookmarked();

            actionAdapter = new ActionAdapter(getContext(), sharePlatformSelectListener,ismyStory,isBookMarked);
            GridLayoutManager recyclerViewLayout = new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
            moreOptionsRecyclerView.setLayoutManager(recyclerViewLayout);
            moreOptionsRecyclerView.setAdapter(actionAdapter);
        }
    }

    /**
     * All initialization of widget are done here (findviewbyId) etc.
     * @param root Root instance of the view
     */
    private void initWidget(View root) {
        // Looks up the platform grid, the options grid and the progress bar in the inflated
        // layout.
        social_media_RecyclerView = root.findViewById(R.id.fragment_share_recylerview_social_media);
        moreOptionsRecyclerView = root.findViewById(R.id.fragment_share_recylerview);
        progressBar = (SmoothProgressBar) root.findViewById(R.id.share_progress);
    }
    /**
     * Called at the start to check whether the file is already present in the storage or not
     * is present then it doesn't re-download the file but, uses local file.
     */
    private void downloadVideoFromURl() {

        // For downloads and gallery posts, mVideoUrl is already a local file, so it is shared
        // directly with no download, watermark or story check.
        if(fromDownloads || fromGalleryPost ){
            mFileSaveUrl = mVideoUrl;
            PreProcessforSharing();
        }else {
            // Allowed when the story permits downloads or the current user owns it; otherwise only
            // a restriction toast is shown.
            if(story.isCan_download() || story.getOwner().getUser_id().equalsIgnoreCase(SharedPreferenceManager.getUserDetails(mContext).getUser_id())) {

                createFolder();

                // Both paths are named by story id plus the video URL's extension. Story "abc"
                // with an .mp4 URL maps to downloads/abc.mp4 and temp/abc.mp4, so a repeat request
                // reuses them.
                mFileSaveUrl = CreateFolderClass.getDownloadsFolder() + "/" + story.get_id() + FileUtil.getFileExtension(story.getVideo_url());
                mFileDownloadUrl = CreateFolderClass.getTEMP_FOLDER() + "/" + story.get_id() + FileUtil.getFileExtension(story.getVideo_url());

                Log.d(TAG, "downloadVideoFromURl: " + mFileSaveUrl);

                // The "Download" choice is logged right away, because no share intent follows to
                // trigger logging in onStop.
                if (mPlatformSelected.getName().equalsIgnoreCase("Download")) {
                    updateShareLog();
                }

                // Three cases, in order: the final file exists and is reused; a raw temp copy
                // exists and is watermarked into the final path; otherwise the video is downloaded
                // to the final path.
                if (FileUtil.isVideoFilePresent(mFileSaveUrl)) {
                    if (mPlatformSelected.getName().equalsIgnoreCase("Download"))
                        Toast.makeText(mContext, mContext.getString(R.string.download_completed_text), Toast.LENGTH_SHORT).show();
                    else
                        PreProcessforSharing();
                } else if (FileUtil.isVideoFilePresent(mFileDownloadUrl)) {
                    addWaterMark();
                } else {
                    // Hands the URL, target path, downloadListener and owner's username to
                    // DownloaderService; completion returns through downloadListener.onCompleted.
                    DownloaderService downloaderService = new DownloaderService(mVideoUrl, mFileSaveUrl, downloadListener, getActivity(), story.getOwner().getUsername());
                }
            }else{
                Toast.makeText(mContext, mContext.getString(R.string.download_restricted_message_text), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows the progress dialog and has WaterMarkService write a copy of the temp file, marked
     * with the owner's username, to the final path. On success it reuses
     * downloadListener.onCompleted, so flow continues exactly as after a fresh download.
     */
    private void addWaterMark() {
        showDialog();
        WaterMarkService waterMarkService = new WaterMarkService(story.getOwner().getUsername(),mFileDownloadUrl, mFileSaveUrl, mContext, new ProcessListener() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess: addwatermark");
                sweetAlertDialog.dismissWithAnimation();
                if(downloadListener!=null)
                    downloadListener.onCompleted();
            }

            @Override
            public void onError() {
                // On failure, the partial final file is deleted so the next attempt does not
                // mistake it for a finished download.
                new File(mFileSaveUrl).delete();
                sweetAlertDialog.dismissWithAnimation();
                Toast.makeText(mContext,mContext.getString(R.string.download_failed_text),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void OnProgress(long progress) {

            }
        });
    }

    /**
     * Progress dialog that starts at "0" plus the percent label and cannot be dismissed with back.
     * Its cancel button deletes the final file and closes the dialog.
     */
    private void showDialog() {
        sweetAlertDialog = new SweetAlertDialog(mContext,SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.setTitleText(mContext.getString(R.string.downloading_files_text))
                .setContentText("0"+mContext.getString(R.string.percentage_completed_text))
                .setCancelText(mContext.getString(R.string.cancel_text))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        try {
                            new File(mFileSaveUrl).delete();
                            sweetAlertDialog.dismissWithAnimation();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                })
                .setCancelable(false);
        // Showing a dialog can throw if the window is gone; the error is printed instead of
        // crashing.
        try {
            sweetAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a feed-story share, first to the analytics log and then to the server. The server body
     * holds the content type, platform name, owner id and source "share_fragment". Retries are
     * left to ApiHelper, and a final failure is ignored.
     */
    private void updateShareLog() {
        LogService.logShareActivity(story.get_id(), PlatformPackages.getPlatformName(mPlatformSelected.getPlatformId()));
        Log.d(TAG, "updateShareLog: ");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("content_type", story.getContent_type());
        jsonObject.addProperty("platform", PlatformPackages.getPlatformName(mPlatformSelected.getPlatformId()));
        jsonObject.addProperty("story_user_id",story.getOwner().getUser_id());
        jsonObject.addProperty("shared_from","share_fragment");

        Log.d(TAG, "updateShareLog: "+jsonObject.toString());
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.postStoryShare(story.get_id(), jsonObject);
        ApiHelper.enqueueWithRetry(call, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d(TAG, "update share log onResponse: "+response.code());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    /**
     * Variant for downloads and gallery posts, which have no story. Only the file name after the
     * last slash is sent, so ".../clips/a.mp4" becomes "a.mp4", with source "downloads".
     */
    private void updateShareLog(String mVideoUrl) {
        LogService.logShareActivity("from downloads", PlatformPackages.getPlatformName(mPlatformSelected.getPlatformId()));
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("media_content_type", "video");
        jsonObject.addProperty("media_file_name", mVideoUrl.substring(mVideoUrl.lastIndexOf("/") + 1));
        jsonObject.addProperty("platform", PlatformPackages.getPlatformName(mPlatformSelected.getPlatformId()));
        jsonObject.addProperty("shared_from", "downloads");

        Log.d(TAG, "updateShareLog: " + jsonObject.toString());
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.postVideoShareLog(jsonObject);
        ApiHelper.enqueueWithRetry(call, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d(TAG, "onResponse: " + response.code());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }
    /**
     * If not present create folder for before downloading file.
     */
    private void createFolder() {
        // Makes sure the app's root folder exists before anything is saved.
        CreateFolderClass.createRootWCPFolder();
    }

    /**
     * Strips "?alt=media" and returns everything from the last dot, so "v/a.mp4?alt=media" gives
     * ".mp4". A URL with no dot throws StringIndexOutOfBoundsException.
     */
    private String getFileExtension(String url) {

        url = url.replace("?alt=media", "");
        return  url.substring(url.lastIndexOf("."));
    }
    /**
     *  Before Sharing the selected file the preprocessing is done here in this.
     *  If processing is required then 'SPLICER' methods is called and after
     *  that sharing platform URI list is initialized as preProcessedURL
     *  that is otherwise only URI containing single element.
     */
    private void PreProcessforSharing() {


        // The bar is hidden again at the end of SharetoPlatform or on a splice error.
        progressBar.setVisibility(View.VISIBLE);
        // Platforms that need splicing get the video cut into parts. The duration comes from
        // MediaPlayer in milliseconds, and 0 (unreadable file) skips slicing.
        if (mPlatformSelected.isSpliceRequired()) {
            int video_length = getVideoDuration();
            if (video_length > 0) {
                SliceVideo(video_length);
            }
        } else {
            ArrayList<Uri> preProcessedURL = new ArrayList<>();
            // Wraps the file in a content URI under the app's FileProvider authority, so the
            // receiving app can read it without storage access.
            Uri uri = FileProvider.getUriForFile(
                    mContext,
                    "xyz.dratenix.whatscut.fileprovider",
                    new File(mFileSaveUrl));
            preProcessedURL.add(uri);
            SharetoPlatform(preProcessedURL);
        }
    }

    /**
     * Runs only when both read and write storage permissions are held. The splicer covers 0 to
     * video_length in chunks of the platform's splice length and reports the result as a
     * "count,prefix" message.
     */
    private void SliceVideo(int video_length) {
        VideoSplicer videoSplicer = new VideoSplicer();

        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            videoSplicer
                    .with(getActivity())
                    .setStartTime(0)
                    .setEndTime(video_length)
                    .setVideo(mFileSaveUrl)
                    .setSpliceLength(mPlatformSelected.getSplice_length())
                    .run(new FFMpegCore.exceResponseListener() {
                        @Override
                        public void onProgress(long processedDuration,String file) {

                        }

                        @Override
                        public void onProgress(long processedDuration) {

                        }

                        @Override
                        public void onSuccess(String message) {
                            Log.d(TAG, "onSuccess: " + message);
                            // Turns the splicer's message into content URIs of the parts, then
                            // shares them.
                            ArrayList<Uri> preProcessedListURI = getIndexandPath(message);
                            SharetoPlatform(preProcessedListURI);
                        }

                        @Override
                        public void onError(Exception e) {
                            e.printStackTrace();
                            // On failure, the progress bar is hidden and a retry toast shown;
                            // nothing is shared.
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(mContext, mContext.getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancel(String cancel) {

                        }
                    });
        }
    }
    /**
     *
     * @param preProcessedString first element is the number of spliced parts,
     *                           second element is the path prefix of the parts.
     * @return List of content URIs of the spliced parts
     */
    private ArrayList<Uri> getSplicedFileList(String[] preProcessedString) {
        // Parts are numbered from 1 to the count. "3,/x/part_" yields /x/part_1.mp4, /x/part_2.mp4
        // and /x/part_3.mp4. A non-numeric count throws NumberFormatException.
        ArrayList<Uri> uriList = new ArrayList<>();
        for (int i = 1; i <= Integer.parseInt(preProcessedString[0]); i++) {
            Uri uri = FileProvider.getUriForFile(
                    mContext,
                    "xyz.dratenix.whatscut.fileprovider",
                    new File(preProcessedString[1] + i + ".mp4"));
            uriList.add(uri);
            Log.d(TAG,"getSplicedFileList: "+uri);
        }
        return uriList;
    }
    /**
     *  For sharing of proper Intent is invoked with the video link
     *  and opened if no error occurs
     *
     * @param preProcessedListURI List of uri of the sharing video
     */
    private void SharetoPlatform(ArrayList<Uri> preProcessedListURI) {
        // The list must not be empty, because get(0) is read before any branch.
        Log.e("SharetoPlatform: ",""+String.valueOf(preProcessedListURI.get(0)));
        // Three routes: "Others" sends an untargeted intent; Instagram with splicing opens
        // SlicedVideosActivity; any other platform gets an intent restricted to its package.
        if (mPlatformSelected.getName().equalsIgnoreCase("others")) {
            Intent intent = new Intent();
            // More than one URI needs ACTION_SEND_MULTIPLE; a single URI uses ACTION_SEND.
            if (preProcessedListURI.size() > 1) {
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.putExtra(Intent.EXTRA_STREAM, preProcessedListURI);
            } else {
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, preProcessedListURI.get(0));
            }
            intent.setType("video/mp4");
            startActivity(intent);
        } else if (mPlatformSelected.getPackage_name().equalsIgnoreCase("com.instagram.android") && mPlatformSelected.isSpliceRequired()) {
            // Marked so that onStop logs the share once the sliced-videos screen covers this one.
            isSharingClicked = true;
            startActivity(new Intent(mContext, SlicedVideosActivity.class));
        } else {
            isSharingClicked = true;
            Intent intent2 = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent2.putExtra(Intent.EXTRA_STREAM, preProcessedListURI);
            Intent shareIntent ;
            if (preProcessedListURI.size() > 1) {
                shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.putExtra(Intent.EXTRA_STREAM, preProcessedListURI);
            } else {
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, preProcessedListURI.get(0));
            }
            // The read grant lets the target app open the content URIs. setPackage limits delivery
            // to the chosen app, and any launch error (such as the app not being installed)
            // becomes a retry toast.
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setPackage(mPlatformSelected.getPackage_name());
            shareIntent.setType("video/mp4");

            try {
                mContext.startActivity(shareIntent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mContext, mContext.getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();
            }
            // The sheet stays open for gallery posts and for Instagram; otherwise it closes after
            // launching.
            if (!fromGalleryPost) {
                if(!mPlatformSelected.getPackage_name().equalsIgnoreCase("com.instagram.android")){
                    closeFragment();
                }

            }
        }
        progressBar.setVisibility(View.GONE);
    }
    /**
     * Shows instructions about splicing the videos for Instagram.
     */
    private void showInstructions() {
        // Joins the Instagram instruction strings into one message dialog.
        SweetAlertDialog pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.NORMAL_TYPE);
        pDialog.setTitleText(mContext.getString(R.string.share_to_instagram_message))
                .setContentText(mContext.getString(R.string.since_instagram_doesnot_support_message)
                        + mContext.getString(R.string.share_to_instagram1)
                        + mContext.getString(R.string.share_to_instagram2)
                        + mContext.getString(R.string.share_to_instagram3)
                        + mContext.getString(R.string.share_to_instagram4)
                        + mContext.getString(R.string.share_to_instagram5));
        pDialog.show();
    }

    /**
     * @param preProcessedString Comma separated splicer result (part count and path prefix)
     * @return Returns a arraylist of URI path of videos
     */
    private ArrayList<Uri> getIndexandPath(String preProcessedString) {
        // Only the first two comma-separated pieces are read, so a comma inside the path prefix
        // would cut it short.
        String[] preProcessedStingList = preProcessedString.split(",");
        return getSplicedFileList(preProcessedStingList);
    }
    /**
     *
     * @return getting video length of the file stored in local storage.
     */
    private int getVideoDuration() {
        // Prepares the file synchronously on the calling thread and returns its length in
        // milliseconds. Any failure returns 0, and the player is released on both paths.
        MediaPlayer mp = new MediaPlayer();
        try {
            Log.d(TAG, "getVideoDuration: " + mFileSaveUrl);
            mp.setDataSource(mFileSaveUrl);
            mp.prepare();
            return mp.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mp.release();
        }
        return 0;
    }
    /**
     * Called when the edit option is clicked.
     * Looks for an edited or downloaded copy of the file, otherwise
     * the file is downloaded to edit it from.
     */
    private void checkIsFilePresent() {
        // Looks in the created-files folder first, then the downloads folder. Only when neither
        // holds the file does it download into the downloads path with editStory set, so
        // onCompleted opens the editor.
        String fileName = story.get_id() + FileUtil.getFileExtension(story.getVideo_url());
        String wcpFilePath = CreateFolderClass.getWCP_CREATED_FILES_FOLDER() + "/" + fileName;
        File wcpFile = new File(wcpFilePath);

        if (wcpFile.exists()) {
            gotoEditPost(wcpFilePath);
        } else {
            String downloadFilePath = CreateFolderClass.getDownloadsFolder() + "/" + fileName;
            File downloadFile = new File(downloadFilePath);
            if (downloadFile.exists()) {
                gotoEditPost(downloadFilePath);
            } else {
                editStory = true;
                mFileSaveUrl = downloadFilePath;
                // Without permission, onRequestPermissionsResult restarts this download, because
                // editStory and mFileSaveUrl are already set.
                if (RequestStoragePermissionsService.checkForPermission(getContext())) {
                    DownloaderService downloaderService = new DownloaderService(mVideoUrl, downloadFilePath, downloadListener, getActivity(), story.getOwner().getUsername());
                }
            }
        }
    }

    /**
     * Opens PostVideoActivity in "edit" mode with the story and the local file path, then closes
     * the sheet.
     */
    private void gotoEditPost(String wcpFilePath) {
        Intent intent = new Intent(mContext, PostVideoActivity.class);
        intent.putExtra("from", "edit");
        intent.putExtra("story", story);
        intent.putExtra("video_url", wcpFilePath);

        startActivity(intent);
        closeFragment();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop: ");
        // A pending targeted share is logged once, with the story or file variant, and then
        // cleared. For "Others", isSharingClicked is only armed one second later, so the next
        // onStop or onDetach logs it.
        if(isSharingClicked) {
            if (!fromDownloads && !fromGalleryPost) {
                updateShareLog();
            } else {
                updateShareLog(mVideoUrl);
            }
            isSharingClicked = false;
        }else if(isSharingToOthers){
            // Trace: the user picks Others, the chosen app takes the foreground and onStop runs
            // with isSharingClicked false. After 1000 ms the flag is true, and leaving the sheet
            // then sends the log.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isSharingClicked = true;
                }
            }, 1000);
        }
    }

    @Override
    public void onDetach() {
        // Sends any share log still pending before the fragment leaves its activity, then clears
        // the flag so onStop cannot log it again.
        if(isSharingClicked){
            if(!fromDownloads &&  !fromGalleryPost){
                updateShareLog();
            }else{
                updateShareLog(mVideoUrl);
            }
            isSharingClicked = false;
        }
        super.onDetach();
    }
    /**
     *  Called after READ and WRITE permission is asked during the selection of Platform
     * @param requestCode Code for the requestCode of after the selection of permission Granted OR declined
     * @param permissions Mentioned array of permissions grated
     * @param grantResults Grant result containing data of permission Granted OR declined
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult: ");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. After a grant, an edit request restarts its
        // download; any other request resumes the share flow.
        if (requestCode == RequestStoragePermissionsService.STORAGE_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (editStory) {
                DownloaderService downloaderService = new DownloaderService(mVideoUrl, mFileSaveUrl, downloadListener, getActivity(), story.getOwner().getUsername());
            } else {
                downloadVideoFromURl();
            }
        }
    }
    /**
     * Control flags read by the auto-scroll runnable: stop keeps it reposting, and once allows the
     * single direction switch at position 0.
     */
    Boolean stop = true, once = true;

    /**
     * Sends the delete request with a retry count of 0. A 200 response sets the user-story refresh
     * flag and shows success, whose OK button finishes the host activity. A network failure
     * switches the dialog to an error state.
     */
    public void deleteStory() {

        userStoryDao = AppDatabase.getInstance(MyApplication.getInstance()).userStoryDao();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> deleteRequest = apiInterface.deleteStory(story.get_id());
        ApiHelper.enqueueWithRetry(deleteRequest, 0, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200) {

                    UploadDataSharePreferences.setRefreshUserStory(mContext, true);
                    mSweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                    mSweetAlertDialog.setTitleText(mContext.getString(R.string.deleted_text))
                            .setContentText(mContext.getString(R.string.deleted_successfully_message))
                            .setConfirmText(mContext.getString(R.string.ok_text))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    mSweetAlertDialog.dismissWithAnimation();
                                    getActivity().finish();
                                }
                            });
                    mSweetAlertDialog.setCancelable(false);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                mSweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                mSweetAlertDialog.setTitleText(mContext.getString(R.string.error_text))
                        .setContentText(mContext.getString(R.string.something_went_wrong_please_retry))
                        .setConfirmText(mContext.getString(R.string.dismiss_text));
            }
        });
    }
}
