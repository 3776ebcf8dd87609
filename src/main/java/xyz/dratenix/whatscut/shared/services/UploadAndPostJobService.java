/*
 * Runs a background job that resumes a three-stage story publish: upload a thumbnail, upload the
 * content file, then post the story to the API. All inputs and the finished flag for each stage
 * live in UploadDataSharePreferences, so a later run of the job skips the stages already done.
 * onStartJob starts a thread that registers a preference listener for progress notifications and
 * then calls checkDataStatus, which starts the first unfinished stage; each stage's success
 * callback starts the next one. The paths that end a run call jobFinished without rescheduling and
 * show a success or error notification under one shared notification id.
 */
package xyz.dratenix.whatscut.shared.services;

import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.filesource.FolderFactory;
import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.shared.Utils.FileUtil;
import xyz.dratenix.whatscut.shared.models.PostStoryResponse;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;

public class UploadAndPostJobService extends JobService {

    private static final String TAG = UploadAndPostJobService.class.getSimpleName();

    /**
     * Created lazily by getGCSUploaderInstance and reused for both uploads of a run, so both
     * report back to uploadListener.
     */
    private GCSUploaderService mGcsUploaderService;

    public static final int JOB_ID = 3472;
    /**
     * Shared by the progress, success and error notifications, so each one replaces the one shown
     * before it.
     */
    public static final int NOTIF_ID = 84;

    /**
     * Progress notification builder; checkDataStatus resets it to null, so the first progress
     * change after a start fetches a new one.
     */
    private NotificationCompat.Builder builder;

    private NotificationManager manager;

    private Context mContext;

    /**
     * Payload type passed with each upload and echoed back to uploadListener, which uses it to
     * choose the next stage.
     */
    private static final int TYPE_THUMBNAIL = 0;
    private static final int TYPE_CONTENT = 1;

    /**
     * Kept from onStartJob so that whichever callback ends the run can pass it to jobFinished.
     */
    JobParameters mParams;

    // SharedPreferences holds its listeners weakly, so the service keeps this one.
    private SharedPreferences.OnSharedPreferenceChangeListener prefListener;

    @Override
    public boolean onStartJob(JobParameters params) {
        initiateProcess(params);
        // Returning true tells the system the work goes on after this returns, so the job stays
        // active until jobFinished is called from a later callback.
        return true;
    }

    private void initiateProcess(final JobParameters params) {
        Log.d(TAG, "initiateProcess: job initiated");

        // JobService callbacks run on the app's main thread, so the preference reads and the start
        // of the upload happen on a new thread instead.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                mContext = MyApplication.getInstance();
                mParams = params;
                // The listener is registered before the first stage starts, so progress written
                // during that upload already reaches the notification.
                setSharedPreferenceListener();
                checkDataStatus();
            }
        });
        thread.start();
    }

    private void setSharedPreferenceListener() {
        prefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

                // Only changes to the progress key count, and only while an upload is marked
                // ongoing with a ready payload. The stored value must parse as an integer against
                // a maximum of 100, so "40" draws the bar at 40 percent.
                if(key.equalsIgnoreCase("upload_progress") && UploadDataSharePreferences.isOnGoing(mContext) &&
                        UploadDataSharePreferences.isPayloadReady(mContext)){

                    if(builder == null)
                        builder = NotificationBuilderService.getUploadProgressNotification();
                    if(manager == null)
                        Log.d(TAG, "onSharedPreferenceChanged: --");

                    manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    Log.d(TAG, "onSharedPreferenceChanged: "+UploadDataSharePreferences.getExtraDetails(mContext,"upload_progress"));
                    builder.setProgress(100, Integer.parseInt(UploadDataSharePreferences.getExtraDetails(mContext,"upload_progress")), false);
                    manager.notify(NOTIF_ID, builder.build());
                }
            }
        };
        // Registered on the "wcpfileupload" preferences file; the callback fires for every key in
        // that file, which is why the key is checked above.
        mContext.getSharedPreferences("wcpfileupload",
                MODE_PRIVATE).registerOnSharedPreferenceChangeListener(prefListener);
    }

    private void checkDataStatus() {

        // If any required field is missing, the job ends at once without rescheduling.
        if(checkDataFilled()){

            Log.d(TAG, "onSharedPreferenceChanged: data filled true");
            builder = null;

            // Resumes at the first stage whose finished flag is false. For example, with the
            // thumbnail done and the content not done, it goes straight to uploadContent, and that
            // upload's success then triggers postStory. With all three flags set, the job just
            // ends.
            if (!UploadDataSharePreferences.getBoolean(mContext, "thumb_upload_finished")){
                uploadThumbnail();
                Log.d(TAG, "checkDataStatus: retry thumbnail");
            }else if(!UploadDataSharePreferences.getBoolean(mContext, "content_upload_finished")){
                uploadContent();
                Log.d(TAG, "checkDataStatus: retry content");
            }else if(!UploadDataSharePreferences.getBoolean(mContext, "story_post_finished")){
                postStory();
                Log.d(TAG, "checkDataStatus: retry posting story");
            }else{
                jobFinished(mParams, false);
            }

        }else{
            Log.d(TAG, "onSharedPreferenceChanged: data filled false");
            jobFinished(mParams, false);
        }
    }

    private boolean checkDataFilled() {

        Log.d(TAG, "checkDataFilled: upload_file_name - " +UploadDataSharePreferences.getExtraDetails(mContext, "upload_file_name"));
        Log.d(TAG, "checkDataFilled: upload_file_path - " +UploadDataSharePreferences.getExtraDetails(mContext, "upload_file_path"));
        Log.d(TAG, "checkDataFilled: upload_thumb_path - " +UploadDataSharePreferences.getExtraDetails(mContext, "upload_thumb_path"));
        Log.d(TAG, "checkDataFilled: upload_thumb_name - " +UploadDataSharePreferences.getExtraDetails(mContext, "upload_thumb_name"));
        Log.d(TAG, "checkDataFilled: upload_tags - " +UploadDataSharePreferences.getExtraDetails(mContext, "upload_tags"));
        Log.d(TAG, "checkDataFilled: upload_caption - " +UploadDataSharePreferences.getExtraDetails(mContext, "upload_caption"));
        Log.d(TAG, "checkDataFilled: thumb_upload_finished - " +UploadDataSharePreferences.getBoolean(mContext, "thumb_upload_finished"));
        Log.d(TAG, "checkDataFilled: content_upload_finished - " +UploadDataSharePreferences.getBoolean(mContext, "content_upload_finished"));
        Log.d(TAG, "checkDataFilled: story_post_finished - " +UploadDataSharePreferences.getBoolean(mContext, "story_post_finished"));
        Log.d(TAG, "checkDataFilled: upload_file_ready - " +UploadDataSharePreferences.isPayloadReady(mContext));

        // File name, file path, thumbnail path, thumbnail name and content type must all be
        // non-empty, and the payload-ready flag must be set; tags, caption and source may be
        // empty. The check returns false at the first empty field.
        String upload_file_name = UploadDataSharePreferences.getExtraDetails(mContext, "upload_file_name"); if(upload_file_name.isEmpty()) return false;
        String upload_file_path = UploadDataSharePreferences.getExtraDetails(mContext, "upload_file_path"); if(upload_file_path.isEmpty()) return false;
        String upload_thumb_path = UploadDataSharePreferences.getExtraDetails(mContext, "upload_thumb_path"); if(upload_thumb_path.isEmpty()) return false;
        String upload_thumb_name = UploadDataSharePreferences.getExtraDetails(mContext, "upload_thumb_name"); if(upload_thumb_name.isEmpty()) return false;
        String upload_content_type = UploadDataSharePreferences.getExtraDetails(mContext, "upload_content_type"); if(upload_content_type.isEmpty()) return false;

        return UploadDataSharePreferences.isPayloadReady(mContext);
    }

    private void uploadThumbnail() {
        // Marking the upload ongoing lets the preference listener turn progress changes into
        // notification updates.
        UploadDataSharePreferences.setOnGoing(MyApplication.getInstance(), true);
        getGCSUploaderInstance().UploadContent(UploadDataSharePreferences.getExtraDetails(mContext, "upload_thumb_name"),
                UploadDataSharePreferences.getExtraDetails(mContext, "upload_thumb_path"), TYPE_THUMBNAIL);
    }

    private void uploadContent() {
        UploadDataSharePreferences.setOnGoing(MyApplication.getInstance(), true);
        getGCSUploaderInstance().UploadContent(UploadDataSharePreferences.getExtraDetails(mContext, "upload_file_name"),
                UploadDataSharePreferences.getExtraDetails(mContext, "upload_file_path"), TYPE_CONTENT);
    }

    /**
     * Builds the story JSON from the stored upload details, passing the thumbnail and file names
     * through Uri.encode, and sends it with ApiHelper.enqueueWithRetry.
     */
    public void postStory() {

        UploadDataSharePreferences.setOnGoing(MyApplication.getInstance(), true);
        JsonObject postStory = new JsonObject();

        postStory.addProperty("thumbnail_url", Uri.encode(UploadDataSharePreferences.getExtraDetails(mContext, "upload_thumb_name")));
        postStory.addProperty("content_type", UploadDataSharePreferences.getExtraDetails(mContext, "upload_content_type"));
        postStory.addProperty("content_source", UploadDataSharePreferences.getExtraDetails(mContext, "upload_content_source"));
        postStory.addProperty("content_type_url", Uri.encode(UploadDataSharePreferences.getExtraDetails(mContext, "upload_file_name")));
        postStory.addProperty("caption", UploadDataSharePreferences.getExtraDetails(mContext, "upload_caption"));
        postStory.addProperty("from_google", true);
        postStory.addProperty("is_private", UploadDataSharePreferences.getBoolean(mContext, "upload_is_private"));
        postStory.addProperty("can_comment", UploadDataSharePreferences.getBoolean(mContext, "upload_can_comment"));
        postStory.addProperty("can_download", UploadDataSharePreferences.getBoolean(mContext, "upload_can_download"));
         /* Only for Campaigns */

        if(SharedPreferenceManager.getCampaignName().contains("content_campaign")) {
            postStory.add("category", getTagsArrayObject(UploadDataSharePreferences.getExtraDetails(mContext, "UPLOAD_STORY_CATEGORY")));
            postStory.addProperty("language_code", UploadDataSharePreferences.getExtraDetails(mContext, "UPLOAD_STORY_LANGUAGE"));
         }

        JsonArray arrayObject = getTagsArrayObject(UploadDataSharePreferences.getExtraDetails(mContext, "upload_tags"));
        postStory.add("tags", arrayObject);
        postStory.addProperty("is_portrait", UploadDataSharePreferences.IsPortrait(mContext));

        JsonObject toolObject = UploadDataSharePreferences.getToolObject();
        if(toolObject != null)
            postStory.add("tool_info", toolObject);

        // The challenge id is added only for uploads that came from challenges; on success that
        // challenge data is cleared.
        if(UploadDataSharePreferences.fromChallenges())
            postStory.addProperty("challenge_id", UploadDataSharePreferences.getChallengeId());

        Log.d(TAG, "postStory: " + arrayObject.toString());
        Log.d(TAG, "postStory: " + postStory.toString());

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<PostStoryResponse> call = apiService.postStory(postStory);
        // Only status 200 counts as success. Any other code, including other 2xx codes, clears the
        // ongoing flag, shows the error notification and ends the job. The two upload flags stay
        // set, so a later run retries only the post.
        ApiHelper.enqueueWithRetry(call, 0,  new Callback<PostStoryResponse>() {
            @Override
            public void onResponse(Call<PostStoryResponse> call, Response<PostStoryResponse> response) {
                Log.d(TAG, "onResponse: " + response.code());
                if (response.code() == 200) {

                    // The local file is renamed after the story id before the flag and
                    // notifications are set, so the gallery copy gets the new name.
                    updateFileName(response.body());

                    Log.d(TAG, "onResponse: post success hurraayyyyyyyyyyyyy");
                    UploadDataSharePreferences.setOnGoing(mContext, false);
                    Toast.makeText(mContext, "Upload Success", Toast.LENGTH_LONG).show();

                    // With this flag set, any later run of checkDataStatus ends at once instead of
                    // posting again.
                    UploadDataSharePreferences.setBoolean(mContext, "story_post_finished", true);

                    // This also calls jobFinished, which ends this run.
                    createSuccessNotification();

                    UploadDataSharePreferences.clearChallengesData(mContext);
                } else {
                    UploadDataSharePreferences.setOnGoing(MyApplication.getInstance(), false);
                    createErrorNotification();
                    CrashlyticsService.logCrash(new Exception("response.code() != 200   "+response.code()));
                }
            }
            @Override
            public void onFailure(Call<PostStoryResponse> call, Throwable t) {
                t.printStackTrace();
                CrashlyticsService.logCrash(new Exception(t.getMessage()));
                UploadDataSharePreferences.setOnGoing(MyApplication.getInstance(), false);
                createErrorNotification();
            }
        });
    }

    /**
     * Moves the uploaded file to the gallery folder when SAVE_TO_GALLERY is set, otherwise to the
     * app video folder. The new name is the returned story id followed directly by
     * FileUtil.getFileExtension of the old path. The stored path is updated only when renameTo
     * succeeds; otherwise the gallery step below uses the old path. Any exception here is caught,
     * so the success flow goes on.
     */
    private void updateFileName(PostStoryResponse response) {
        try {

            String oldFileName = UploadDataSharePreferences.getExtraDetails(mContext, "upload_file_path");
            String newFileName = (UploadDataSharePreferences.getBoolean(mContext, "SAVE_TO_GALLERY")?
                    CreateFolderClass.getWCP_CREATED_FILES_FOLDER() :
                    FolderFactory.getInstance().getAppVideoFolder(MyApplication.getInstance()))
                    +"/" + response.getStory().get_id() + FileUtil.getFileExtension(oldFileName);

            File oldFile = new File(oldFileName);
            File newFile = new File(newFileName);

            Log.d(TAG, "updateFileName: old - " + oldFileName);
            Log.d(TAG, "updateFileName: new - " + newFileName);

            if(oldFile.renameTo(newFile)){
                UploadDataSharePreferences.setData(mContext, "upload_file_path", newFileName);
                oldFile.delete();
            }

        }catch (Exception e) {
            e.printStackTrace();
        }

        // Writes the file to the media store and then clears the flag, so a later call won't write
        // it again.
        if(UploadDataSharePreferences.getBoolean(mContext, "SAVE_TO_GALLERY")) {
            MediaFileProviderService.writeToMediaStore(new File(UploadDataSharePreferences.getExtraDetails(mContext, "upload_file_path")).getName(),
                    MediaFileProviderService.MIME_TYPE_VIDEO,
                    UploadDataSharePreferences.getExtraDetails(mContext, "upload_file_path"));

            UploadDataSharePreferences.setBoolean(mContext, "SAVE_TO_GALLERY", false);
        }
    }

    /*
    gcs upload system connectors
     */

    UploadListener uploadListener = new UploadListener() {
        // Chains the stages: a thumbnail success records its flag and starts the content upload.
        // Any other payload type is treated as content, records its flag and posts the story.
        @Override
        public void onSuccess(int payloadType) {

            Log.d(TAG, "onSuccess: payload type "+payloadType);

            if(payloadType == TYPE_THUMBNAIL){
                UploadDataSharePreferences.setBoolean(mContext, "thumb_upload_finished", true);
                uploadContent();
                Log.d(TAG, "onSuccess: thumbs");
            }else{
                Log.d(TAG, "onSuccess: content");
                UploadDataSharePreferences.setBoolean(mContext, "content_upload_finished", true);
                postStory();
            }

        }

        // A failed upload clears the ongoing flag and ends the job without rescheduling. Flags
        // already set remain, so the next run restarts at the failed stage.
        @Override
        public void onFailure(int payloadType) {
            UploadDataSharePreferences.setOnGoing(mContext, false);
            createErrorNotification();
        }
    };

    private GCSUploaderService getGCSUploaderInstance(){
        if(mGcsUploaderService == null){
            mGcsUploaderService = new GCSUploaderService(uploadListener);
        }
        return mGcsUploaderService;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false means the job is not rescheduled if the system stops it early.
        return false;
    }

    /**
     * jobFinished runs first; the error notification then replaces any progress notification
     * because it uses the same NOTIF_ID.
     */
    private void createErrorNotification() {
        jobFinished(mParams, false);
        NotificationCompat.Builder builder = NotificationBuilderService.getUploadErrorNotification();
        manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIF_ID, builder.build());
    }

    private void createSuccessNotification(){
        jobFinished(mParams, false);
        final NotificationCompat.Builder builder = NotificationBuilderService.getUploadSuccessNotification();
        manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIF_ID, builder.build());
    }

    /**
     * Splits a comma-separated string into a JSON array without trimming, so "fun,dance" becomes
     * ["fun","dance"]. An empty string returns an empty array, because split would otherwise give
     * one empty tag.
     */
    private JsonArray getTagsArrayObject(String all_tags){

        List<String> tagList = Arrays.asList(all_tags.split(","));
        JsonArray hotTags = new JsonArray();
        if (all_tags.isEmpty()) {
            return hotTags;
        }

        for(String tag : tagList){

            hotTags.add(tag);
        }

        return hotTags;
    }
}
