/*
 * Launches one tool chosen by the int extra "tool". A user who is not logged in is sent to
 * LoginActivity instead. Otherwise the tool number plus 301 serves as both the tool id and the
 * storage-permission request code: if permission is already held, gotoTools runs at once, and if
 * not, onRequestPermissionsResult calls it once permission is granted. Two ids open an activity
 * directly; the other two open MediaPickerActivity for one video, and onActivityResult checks the
 * picked file and passes it to VideoEditActivity with a destination key. ValidateSubscriptions is
 * started on every create.
 */
package xyz.dratenix.whatscut.shared.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiostatus.FrameCategoryActivity;
import xyz.dratenix.whatscut.cameraactivity.CameraActivity;
import xyz.dratenix.whatscut.config.Config;
import xyz.dratenix.whatscut.loginpage.LoginActivity;
import xyz.dratenix.whatscut.mediapicker.MediaPickerActivity;
import xyz.dratenix.whatscut.mediapicker.Utils.MediaPicker;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.services.CrashlyticsService;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.shared.services.RequestStoragePermissionsService;
import xyz.dratenix.whatscut.shared.services.ThemeManager;
import xyz.dratenix.whatscut.shared.services.ValidateSubscriptions;
import xyz.dratenix.whatscut.videotrimerwcp.VideoEditActivity;

public class ToolsShortcutsActivity extends AppCompatActivity {

    private static final String TAG = ToolsShortcutsActivity.class.getSimpleName();
    /**
     * Picker request codes: each one tells onActivityResult which destination the chosen video
     * goes to.
     */
    private static final int REQUEST_CODE_CHOOSE_POST_ON_WALL = 23;
    private static final int REQUEST_CODE_CHOOSE_TO_SHARE_ON_OTHER_SOCIAL_MEDIA = 28;

    private Context mContext;
    /**
     * Path of the last picked video, set in onActivityResult.
     */
    private String VIDEO_0_PATH;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(ThemeManager.getTheme(this));

        setContentView(R.layout.activity_tools_shortcuts);
        this.mContext = this;

        if (getIntent() == null) {
            finish();
        }

        if (!SharedPreferenceManager.isLoggedIn(this)) {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            // The new task replaces this one, so back from login does not return here.
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(loginIntent);
            finish();
        } else {
            Log.d(TAG, "onCreate: "+getIntent().getIntExtra("tool",0));
            int selectedTool =  getIntent().getIntExtra("tool",0);
            try{
                // Logging the choice is wrapped so that a failure there is only reported and the
                // tool still opens.
                LogService.getInstance().logToolSelection(selectedTool,"Tools Shortcut");
            }
            catch (Exception e)
            {
                e.printStackTrace();
                CrashlyticsService.logCrash(e);
            }

            // tool ids are offset by 301; the same value serves as the permission request code
            selectedTool += 301;

            // With the default extra of 0 the id becomes 301, which gotoTools ignores. If
            // permission is missing, nothing opens here, and onRequestPermissionsResult resumes
            // with the request code.
            if(RequestStoragePermissionsService.checkForPermission(mContext,selectedTool))
            {
                gotoTools(selectedTool);
            }
        }
        new ValidateSubscriptions().initiate();
    }


    /**
     * Maps an id to its tool: tool 1 (302) opens FrameCategoryActivity and tool 2 (303) opens
     * CameraActivity, and each of these finishes this screen. Ids 304 and 305 keep this screen
     * open to wait for the picker result, and any other id does nothing.
     */
    private void gotoTools(int toolId)
    {
        switch (toolId)
        {
            case 302:
                // open audio status activity here
                startActivity(new Intent(mContext, FrameCategoryActivity.class));
                finish();
                break;

            case 303:
                // open Take photo activity here
                startActivity(new Intent(mContext, CameraActivity.class));
                finish();
                break;
            case 304:
                // allow user to select video then goto video edit page
                pickFromGalleryToShareOnSocialMedia();
                break;

            case 305:
                // allow user to select video then goto wcp
                pickFromGalleryToSaveOnOurWall();
                break;
        }
    }


    /**
     * Both picker launches ask for a single video and differ only in the request code, which
     * decides where the pick goes in onActivityResult.
     */
    private void pickFromGalleryToSaveOnOurWall() {
        Intent i = new Intent(this, MediaPickerActivity.class);

        i.putExtra("maxSelectable", 1);
        i.putExtra("mediaType", "VIDEO");
        startActivityForResult(i,REQUEST_CODE_CHOOSE_POST_ON_WALL);
    }

    private void pickFromGalleryToShareOnSocialMedia() {
        Intent i= new Intent(this,MediaPickerActivity.class);
        i.putExtra("maxSelectable", 1);
        i.putExtra("mediaType", "VIDEO");
        startActivityForResult(i,REQUEST_CODE_CHOOSE_TO_SHARE_ON_OTHER_SOCIAL_MEDIA);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("Code: ",requestCode+"     "+resultCode);
        // A cancelled result from the picker or any other child closes this screen.
        if(resultCode==RESULT_CANCELED)finish();
        if(resultCode==RESULT_OK&&requestCode==REQUEST_CODE_CHOOSE_POST_ON_WALL){
            Log.e("onWall: ","Entered");
            Uri.fromFile(new File(MediaPicker.getResultData(data).get(0)));
            VIDEO_0_PATH= MediaPicker.getResultData(data).get(0);
            Log.e("onActivityResult: ",VIDEO_0_PATH);
            File videoFile = new File(VIDEO_0_PATH);
            // Files of 100 KB (102400 bytes) or less are rejected as unreadable; File.length gives
            // 0 for a missing file, so that case ends up here too.
            if (videoFile.length() > (100 * 1024)) {
                //check duration here
                MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
                metadataRetriever.setDataSource(mContext, Uri.fromFile(videoFile));
                String time = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // The retriever is released as soon as the duration is read; a missing duration
                // counts as 0 and so as too short.
                try { metadataRetriever.release(); } catch (Exception e) { e.printStackTrace(); }
                long timeInmillisec = time == null ? 0 : Long.parseLong(time);
                // Only videos longer than 5000 ms pass, so a video of exactly 5 seconds is still
                // rejected.
                if (timeInmillisec > 5000){
                    if (VIDEO_0_PATH != null) {
                        Intent intent = new Intent(mContext, VideoEditActivity.class);
                        intent.putExtra("video_path", (VIDEO_0_PATH) + "");
                        intent.putExtra("is_a_guest", true);
                        // TO_WCP marks the wall destination, and its trim limit comes from
                        // Config.getMaXVideoDuration.
                        intent.putExtra("PARAM_KEY","TO_WCP");
                        intent.putExtra("video_max_duaration", Config.getMaXVideoDuration());
                        startActivity(intent);
                        finish();

                        Log.e("Image Path: ", (VIDEO_0_PATH) + "");
                    } else {
                        Toast.makeText(mContext, getString(R.string.cannot_retrieve_video_message), Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(mContext, getString(R.string.video_less_than_5secods_message), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(mContext, getString(R.string.cannot_retrieve_video_message), Toast.LENGTH_LONG).show();
            }
        }
        else if(resultCode==RESULT_OK&&requestCode==REQUEST_CODE_CHOOSE_TO_SHARE_ON_OTHER_SOCIAL_MEDIA){
            // This branch runs the same checks as the wall branch; only the destination key and
            // the trim limit differ.
            Log.e("onSocialMedia: ","Entered");
            Uri.fromFile(new File(MediaPicker.getResultData(data).get(0)));
            VIDEO_0_PATH= MediaPicker.getResultData(data).get(0);
            Log.e("onActivityResult: ",VIDEO_0_PATH);
            File videoFile = new File(VIDEO_0_PATH);
            if (videoFile.length() > (100 * 1024)) {
                //check duration here
                MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
                metadataRetriever.setDataSource(mContext, Uri.fromFile(videoFile));
                String time = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                try { metadataRetriever.release(); } catch (Exception e) { e.printStackTrace(); }
                long timeInmillisec = time == null ? 0 : Long.parseLong(time);
                if (timeInmillisec > 5000){
                    if (VIDEO_0_PATH != null) {
                        Intent intent = new Intent(mContext, VideoEditActivity.class);
                        intent.putExtra("is_a_guest", true);
                        intent.putExtra("video_path", (VIDEO_0_PATH) + "");
                        // TO_OTHER_MEDIA, with the trim limit taken from
                        // Config._MAX_VIDEO_TRIM_TIME_TO_SHARE_ON_OUR_SOCIAL_MEDIA.
                        intent.putExtra("PARAM_KEY","TO_OTHER_MEDIA");
                        intent.putExtra("video_max_duaration", Config._MAX_VIDEO_TRIM_TIME_TO_SHARE_ON_OUR_SOCIAL_MEDIA);
                        startActivity(intent);
                        finish();

                        Log.e("Image Path: ", (VIDEO_0_PATH) + "");
                    } else {
                        Toast.makeText(mContext, getString(R.string.cannot_retrieve_video_message), Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(mContext, getString(R.string.video_less_than_5secods_message), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(mContext, getString(R.string.cannot_retrieve_video_message), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. The request code goes to gotoTools as the tool
        // id, so it has to equal the id given to checkForPermission. A denial leaves this screen
        // open with no tool started.
        if(grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED)
        {
            gotoTools(requestCode);
        }
    }
}
