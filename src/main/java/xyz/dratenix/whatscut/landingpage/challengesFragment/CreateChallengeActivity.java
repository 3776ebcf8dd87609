/*
 * Screen where the user names and describes a new challenge and picks a thumbnail, either a device
 * image through the media picker or a ready image URL from a bottom sheet. On create, connectivity
 * and field checks gate the submit; a store thumbnail's URL is posted at once, while a device
 * image is compressed to JPEG and uploaded first, and the upload listener posts the returned name
 * as the image URL. The view model receives the JSON body, and when its challengeObject emits, the
 * activity opens TakeChallengeActivity with the result and finishes. The flags attachedThumb,
 * thumbSelected and isStoreThumb are shared by the click, permission and result callbacks to track
 * which thumbnail is active.
 */
package xyz.dratenix.whatscut.landingpage.challengesFragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.challengesFragment.ViewModel.ChallengesViewModel;
import xyz.dratenix.whatscut.landingpage.challengesFragment.model.ChallengeDetails;
import xyz.dratenix.whatscut.mediapicker.MediaPickerActivity;
import xyz.dratenix.whatscut.mediapicker.Utils.MediaPicker;
import xyz.dratenix.whatscut.shared.services.ConnectivityReceiver;
import xyz.dratenix.whatscut.shared.services.GCSUploaderService;
import xyz.dratenix.whatscut.shared.services.RequestStoragePermissionsService;
import xyz.dratenix.whatscut.shared.services.ThemeManager;

public class CreateChallengeActivity extends AppCompatActivity
        implements View.OnClickListener, ChallengeThumbBottomSheet.ThumbClickListener {

    @BindView(R.id.back_button)
    ImageView backButton;
    @BindView(R.id.challenge_thumb)
    ImageView challengeThumbNail;
    @BindView(R.id.upload_thumb_tv)
    TextView uploadThumbButton;
    @BindView(R.id.challenge_name_et)
    EditText challengeNameText;
    @BindView(R.id.challenge_details_et)
    EditText challengeDetailsText;
    @BindView(R.id.create_challenge_button)
    Button createChallengeButton;
    @BindView(R.id.challenge_details_layout)
    RelativeLayout challengeDescription;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.pick_from_store)
    TextView pickFromStore;
    @BindView(R.id.pick_from_gallery)
    TextView pickFromGallery;
    @BindView(R.id.group)
    Group thumbPickerGroup;



    /**
     * Created lazily by getGCSUploaderInstance and then reused, so every upload reports to
     * fileUploadListener.
     */
    GCSUploaderService mGcsUploaderService;

    /**
     * Request code sent with the media picker intent; onActivityResult ignores results carrying
     * any other code.
     */
    private static final int REQUEST_CODE_CHOOSE =196;
    /**
     * True only after a device image is shown by setThumbNailAndUpdateView; removeAttachment
     * resets it.
     */
    private boolean attachedThumb = false;
    private ChallengesViewModel viewModel;
    /**
     * Local path of the picked device image, read by setThumbNailAndUpdateView and
     * getCompressedFile.
     */
    private String selectedMediaPath;
    ChallengeThumbBottomSheet challengeThumbBottomSheet;
    /**
     * thumbSelected is set for either source and is what validation checks; isStoreThumb picks the
     * branch in createChallenge; fileUrl holds the URL chosen in the bottom sheet.
     */
    boolean thumbSelected = false;
    boolean isStoreThumb = false;
    String fileUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout inflates with it.
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_create_challenge);
        // Binding must follow setContentView because the generated binding searches the window's
        // decor view, and the listeners below need the bound fields.
        ButterKnife.bind(this);
        viewModel = ViewModelProviders.of(this).get(ChallengesViewModel.class);
        // Kept in a field so onThumbClicked can dismiss the sheet that was shown.
        challengeThumbBottomSheet = ChallengeThumbBottomSheet.getInstance();
        backButton.setOnClickListener(this);
        uploadThumbButton.setOnClickListener(this);
        createChallengeButton.setOnClickListener(this);
        challengeDescription.setOnClickListener(this);
        pickFromStore.setOnClickListener(this);
        pickFromGallery.setOnClickListener(this);
        // Observed with this activity as lifecycle owner, so a created challenge is delivered only
        // while the screen is active.
        observeData();
    }

    public void showThumbsFragment()
    {
        challengeThumbBottomSheet.show(getSupportFragmentManager(), "showSubscription");
        challengeThumbBottomSheet.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AlertBottomSheetDialogTheme);
    }

    /**
     * When checkForPermission returns false this call opens nothing, and the picker can only open
     * from onRequestPermissionsResult.
     */
    private void checkAndAskPermission(){
        if(RequestStoragePermissionsService.checkForPermission(this,
                123 ,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})){
            chekAndOpenMediaPicker();
        }
    }


    private void observeData() {
        /**
         * Opens the created {@code ChallengeDetails} and closes this screen
         */
        viewModel.challengeObject.observe(this, new Observer<ChallengeDetails>() {
            @Override
            public void onChanged(ChallengeDetails challengeDetails) {
                // The created details travel as the "challenge" extra; finishing drops this form
                // so back does not return to it.
                Intent intent = new Intent(CreateChallengeActivity.this, TakeChallengeActivity.class);
                intent.putExtra("challenge", challengeDetails);
                startActivity(intent);
                CreateChallengeActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                super.onBackPressed();
                break;
            case R.id.upload_thumb_tv:
                // Once a device image is attached this label carries a delete icon and acts as the
                // remove control; otherwise a click does nothing.
                if (attachedThumb) {
                    removeAttachment();
                }
                break;
            case R.id.create_challenge_button:
                // Connectivity is checked before validation or upload; offline, only a toast is
                // shown and no state changes.
                if (ConnectivityReceiver.isConnected()) {
                    createChallenge();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.enable_internet_text), Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.challenge_details_layout:
                challengeDetailsText.requestFocus();
                break;
            case R.id.pick_from_gallery: {
                checkAndAskPermission();
            }
                break;

            case R.id.pick_from_store: {
                showThumbsFragment();
            }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (grantResults.length > 1) {
                if (grantResults[1] == PackageManager.PERMISSION_GRANTED){
                    chekAndOpenMediaPicker();
                }else {
                    startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:xyz.dratenix.whatscut")));
                    Toast.makeText(CreateChallengeActivity.this, getString(R.string.permission_is_required), Toast.LENGTH_LONG).show();
                }
            }
            else {
                chekAndOpenMediaPicker();
            }
        }
        else if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_DENIED ){
            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:xyz.dratenix.whatscut")));
            Toast.makeText(CreateChallengeActivity.this, getString(R.string.permission_is_required), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * With a device image already attached this clears it instead of opening the picker.
     */
    private void chekAndOpenMediaPicker() {
        if (attachedThumb) {
            removeAttachment();
        } else {
            openMediaPicker();
        }
    }

    private void createChallenge() {
        // The progress bar shown here is hidden again only by the upload failure callback; on
        // success the screen finishes when the challenge arrives.
        if (allFieldsValidated()) {
            progressBar.setVisibility(View.VISIBLE);
            // Store thumbnails already have a URL and skip the upload; device images go through
            // the uploader, whose success callback calls postData.
            if (isStoreThumb)
            {
                postData(fileUrl);
            }
            else
            {
                GCSUploaderService service = getGCSUploaderInstance();
                byte[] file = getCompressedFile();
                service.uploadImage(file);
            }

        }
    }

    private void postData(String imageUrl)
    {
        JsonObject jsonObject = new JsonObject();
        // Spaces are stripped from the name, so "My Challenge" is sent as "MyChallenge"; the
        // description is sent as typed.
        jsonObject.addProperty("name", challengeNameText.getText().toString().replace(" ", ""));
        jsonObject.addProperty("description", challengeDetailsText.getText().toString());
        jsonObject.addProperty("img_url", imageUrl);
        viewModel.createChallenge(jsonObject);
    }

    private byte[] getCompressedFile() {
        // Decodes the whole file, then re-encodes it at JPEG quality 35 of 100 for a smaller
        // upload, holding the result entirely in memory.
        Bitmap bm = BitmapFactory.decodeFile(selectedMediaPath);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 35, baos);
        return baos.toByteArray();
    }


    /**
     * On success the uploader's returned name becomes img_url; on failure the progress bar is
     * hidden and a retry toast shown, leaving fields and thumbnail intact so create can be tapped
     * again.
     */
    GCSUploaderService.FileUploadListener fileUploadListener = new GCSUploaderService.FileUploadListener() {
        @Override
        public void onSuccess(String fileName) {

            postData(fileName);
        }
        @Override
        public void onFailure(String msg) {

            progressBar.setVisibility(View.GONE);
            Toast.makeText(CreateChallengeActivity.this, getResources().getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();

        }
    };

    private GCSUploaderService getGCSUploaderInstance() {
        if (mGcsUploaderService == null) {
            mGcsUploaderService = new GCSUploaderService(fileUploadListener);
        }
        return mGcsUploaderService;
    }

    private boolean allFieldsValidated() {
        // Limits are strict: the name needs at least 3 characters and the details at least 16, so
        // a 15-character description fails; checks run in order and only the first failure is
        // reported.
        if (challengeNameText.getText() == null || challengeNameText.getText().length() <= 2) {
            Toast.makeText(this, getResources().getString(R.string.challenge_name_validation_text), Toast.LENGTH_SHORT).show();
            return false;
        } else if (challengeDetailsText.getText() == null || challengeDetailsText.getText().length() <= 15) {
            Toast.makeText(this, getResources().getString(R.string.challenge_details_validation_text), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!thumbSelected){
            Toast.makeText(this, getResources().getString(R.string.challenge_thumbnail_validation_text), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void openMediaPicker() {
        Intent intent = new Intent(this, MediaPickerActivity.class);
        // Asks for a single image, which is why onActivityResult reads only index 0.
        intent.putExtra("maxSelectable", 1);
        intent.putExtra("mediaType", "IMAGE");
        startActivityForResult(intent, REQUEST_CODE_CHOOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a foreign request code leaves the current thumbnail state unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE && data != null) {
            // A device pick replaces any store choice, so createChallenge will upload
            // selectedMediaPath instead of posting fileUrl.
            isStoreThumb = false;
            thumbSelected = true;
            selectedMediaPath = MediaPicker.getResultData(data).get(0);
            setThumbNailAndUpdateView();
        }
    }

    private void setThumbNailAndUpdateView() {
        Glide.with(this).load(selectedMediaPath)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(challengeThumbNail);
        attachedThumb = true;
        File file = new File(selectedMediaPath);
        uploadThumbButton.setVisibility(View.VISIBLE);
        thumbPickerGroup.setVisibility(View.GONE);
        // The label shows the picked file's name with a delete icon at its end, turning it into
        // the remove control handled in onClick.
        uploadThumbButton.setText(file.getName());
        uploadThumbButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_delete_icon), null);
    }


    private void removeAttachment() {
        // Restores the placeholder and the two picker options; clearing thumbSelected makes
        // validation demand a new thumbnail.
        Glide.with(this).load(R.drawable.image_placeholder).into(challengeThumbNail);
        attachedThumb = false;
        uploadThumbButton.setVisibility(View.GONE);
        thumbPickerGroup.setVisibility(View.VISIBLE);
        thumbSelected = false;
    }

    @Override
    public void onThumbClicked(String fileUrl)
    {
        // Setting isStoreThumb makes createChallenge post this URL directly without any upload.
        this.fileUrl = fileUrl;
        Glide.with(this).load(fileUrl).into(challengeThumbNail);
        isStoreThumb =true;
        thumbSelected = true;
        challengeThumbBottomSheet.dismiss();
    }
}
