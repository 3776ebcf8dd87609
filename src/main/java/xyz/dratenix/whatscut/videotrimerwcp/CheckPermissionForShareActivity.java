/*
 * Handles a video shared into the app from another app. It turns the shared stream URI into a file
 * path and makes sure storage permission is granted. It then opens the video editor for a
 * logged-in user, or falls back to the landing or login screen. When permission is already held,
 * onCreate launches at once; otherwise it requests permission and leaves the decision to
 * onRequestPermissionsResult, which repeats the same launch logic. While permission is missing,
 * the screen stays open with a button to the app's system settings.
 */
package xyz.dratenix.whatscut.videotrimerwcp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.config.Config;
import xyz.dratenix.whatscut.landingpage.LandingPageActivity;
import xyz.dratenix.whatscut.loginpage.LoginActivity;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.shared.services.RequestStoragePermissionClass;
import xyz.dratenix.whatscut.shared.services.ThemeManager;
import xyz.dratenix.whatscut.shared.services.ValidateSubscriptions;

public class CheckPermissionForShareActivity extends AppCompatActivity {
    private static String TAG = CheckPermissionForShareActivity.class.getSimpleName();
    /**
     * Request code that onRequestPermissionsResult reacts to; it is also the value passed to the
     * log call when the editor is opened.
     */
    public static int PERMISSION_CODE = 998;
    RequestStoragePermissionClass mRequestStoragePermissionClass;
    FileUtil fileUtil;
    String mPathFromGallery;
    /**
     * Argument passed to every checkPermission and requestPermission call on the storage helper.
     */
    public static final int TXT_STORAGE = 2;
    Intent getFromGallery;
    String action,type;
    Button mGotoSettingsButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_check_permission_for_editor);

        getFromGallery = getIntent();
        action =getFromGallery.getAction();
        type = getFromGallery.getType();

        fileUtil = new FileUtil();

        mGotoSettingsButton = (Button) findViewById(R.id.turn_on);
        new ValidateSubscriptions().initiate();

        Log.d(TAG, "onCreate: " + SharedPreferenceManager.isLoggedIn(this));



        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("video/")) {


            }
        }

            // The shared item arrives as EXTRA_STREAM and FileUtil resolves it to a file path; a
            // null path later sends the user to the home or login screen instead of the editor.
            Uri imageUri = getFromGallery.getParcelableExtra(Intent.EXTRA_STREAM);
            mPathFromGallery = fileUtil.getPath(this,imageUri);

        Log.e("logd", "onCreate: " + mPathFromGallery);
            mRequestStoragePermissionClass = new RequestStoragePermissionClass(CheckPermissionForShareActivity.this);
            // Without the permission, only a request is made here; the editor is opened from
            // onRequestPermissionsResult once the user answers.
            if(mRequestStoragePermissionClass.checkPermission(TXT_STORAGE) != PackageManager.PERMISSION_GRANTED){
                mRequestStoragePermissionClass.requestPermission(TXT_STORAGE);
            }
            else{

                // The editor needs both a resolved path and a logged-in user. The extras below
                // must match those sent from onRequestPermissionsResult, which repeats this block.
                if (mPathFromGallery!=null && SharedPreferenceManager.isLoggedIn(this)){
                    LogService.getInstance().logToolSelection(PERMISSION_CODE,"OtherApp");
                    Intent intent = new Intent(CheckPermissionForShareActivity.this, VideoEditActivity.class);
                    intent.putExtra("is_a_guest", true);
                    intent.putExtra("from_outside",mPathFromGallery);
                    intent.putExtra("PARAM_KEY", "TO_OTHER_MEDIA");
                    intent.putExtra("video_max_duaration", Config._MAX_VIDEO_TRIM_TIME_TO_SHARE_ON_OUR_SOCIAL_MEDIA);
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so going back from the
                    // editor does not return here.
                    finish();

                }
                else {
                    gotoHomePage();

                }
            }

       // Lets the user grant the permission from the app details screen when
       // onRequestPermissionsResult does not ask again.
       mGotoSettingsButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Intent intent = new Intent(
                       Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                       Uri.parse("package:xyz.dratenix.whatscut")
               );
               startActivity(intent);
           }
       });
    }

    /**
     * Fallback when the editor cannot open: a logged-in user goes to the landing page with a toast
     * asking them to pick the file from the gallery, and any other user goes to login. This
     * activity finishes either way.
     */
    private void gotoHomePage() {
        Intent intent = null;
        if (SharedPreferenceManager.isLoggedIn(CheckPermissionForShareActivity.this)){
            intent = new Intent(CheckPermissionForShareActivity.this, LandingPageActivity.class);
            Toast.makeText(this, getString(R.string.select_file_from_gallery_message), Toast.LENGTH_LONG).show();
        }
        else {
            intent = new Intent(CheckPermissionForShareActivity.this, LoginActivity.class);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRequestStoragePermissionClass.checkPermission(TXT_STORAGE);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getFromGallery !=null)
            getFromGallery = null;
        if (mPathFromGallery !=null)
            mPathFromGallery = null;
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results for other request codes are ignored.
        if (requestCode == PERMISSION_CODE){
            // The permission is checked again rather than read from grantResults. If it is still
            // denied, the dialog is shown again only when the system says a rationale should be
            // shown for WRITE_EXTERNAL_STORAGE; otherwise the screen stays with its settings
            // button.
            if(mRequestStoragePermissionClass.checkPermission(TXT_STORAGE) != PackageManager.PERMISSION_GRANTED){
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    mRequestStoragePermissionClass.requestPermission(TXT_STORAGE);
                }
            }
            else{

                if (mPathFromGallery!=null && SharedPreferenceManager.isLoggedIn(this)){
                    LogService.getInstance().logToolSelection(PERMISSION_CODE,"OtherApp");
                    Intent intent = new Intent(CheckPermissionForShareActivity.this, VideoEditActivity.class);
                    intent.putExtra("is_a_guest", true);
                    intent.putExtra("from_outside",mPathFromGallery);
                    intent.putExtra("PARAM_KEY", "TO_OTHER_MEDIA");
                    intent.putExtra("video_max_duaration", Config._MAX_VIDEO_TRIM_TIME_TO_SHARE_ON_OUR_SOCIAL_MEDIA);
                    startActivity(intent);
                    finish();

                } else {
                    gotoHomePage();

                }
            }
        }
    }
}
