/*
 * Lets the user pick a new profile picture, square-crops it to a JPEG, uploads it and records the
 * change through the profile API. A tap on the image opens MediaPickerActivity, and
 * onActivityResult converts the chosen file into a temp JPEG and reveals the save button.
 * saveImage builds a storage object path and hands the JPEG to GCSUploaderService, whose
 * uploadListener then posts that path to the profile API. A 200 response stores the image value in
 * preferences and finishes the activity, and any failure restores the controls. The fields
 * IMAGE_0_PATH, mConvertedPath and mProfileImageUrl carry state between these steps, so picking
 * has to come before saving. A preference listener reloads the displayed image whenever the
 * "upload_ongoing" key changes.
 */
package xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.mediapicker.MediaPickerActivity;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.models.EditProfileResponse;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;
import xyz.dratenix.whatscut.shared.services.GCSUploaderService;
import xyz.dratenix.whatscut.shared.services.RequestStoragePermissionsService;
import xyz.dratenix.whatscut.shared.services.UploadListener;

public class EditProfileImageFragment extends Fragment {
    ImageView mCloseImageView;
    ImageView profileImageView;
    CardView mSaveCardView;
    RelativeLayout mProgressRelativeLayout;
    /**
     * The local file path returned by the picker, which is also the value stored as the profile
     * image on success.
     */
    private String IMAGE_0_PATH;
    /**
     * Used both to launch the picker and to match its result in onActivityResult.
     */
    int REQUEST_CODE = 23;
    /**
     * Absolute path of the cropped JPEG written by convertImageToJpeg, which is the file that
     * saveImage uploads.
     */
    String mConvertedPath;
    Bitmap dstBmp;
    String mImagepath;
    /**
     * Storage object path built in saveImage, which is both the upload target and the value sent
     * to the profile API.
     */
    String mProfileImageUrl;
    private SharedPreferences.OnSharedPreferenceChangeListener listner;
    Context mContext;
    private TextView mVersionTextViewRegular;
    Fragment fragment;

    @SuppressLint("ValidFragment")
    public EditProfileImageFragment(Context context) {
        mContext = context;
    }

    /**
     * Receives upload results from GCSUploaderService. Both the upload failing and the profile API
     * failing end in onFailure, which gives one shared path for restoring the controls.
     */
    UploadListener uploadListener = new UploadListener() {
        @Override
        public void onSuccess(int id) {
            // The profile API receives only the object path, never the image bytes, so it is
            // sent once the image is in storage.
            JsonObject jsonObject = new JsonObject();
            // The object path is read from the field, so it is the one set by the most recent
            // saveImage call.
            jsonObject.addProperty("user_img_url", mProfileImageUrl);

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            ApiHelper.enqueueWithRetry(apiInterface.editProfileImage(jsonObject),
                    0, new Callback<EditProfileResponse>() {
                        @Override
                        public void onResponse(Call<EditProfileResponse> call, Response<EditProfileResponse> response) {
                            if (response.code() == HttpURLConnection.HTTP_OK) {
                                Log.e("onResponse: ", "Success");
                                // The stored image value is IMAGE_0_PATH, the picked file's local
                                // path, not mProfileImageUrl.
                                SharedPreferenceManager.updateSharedPreferenceField(mContext, SharedPreferenceManager.KEY_IMG_URL, IMAGE_0_PATH);
                                ((Activity) mContext).finish();

                                Toast.makeText(mContext, mContext.getString(R.string.successfully_updated_text), Toast.LENGTH_LONG).show();
                            } else {
                                onFailure(call, new IOException("HTTP " + response.code()));
                            }
                        }

                        @Override
                        public void onFailure(Call<EditProfileResponse> call, Throwable t) {
                            Log.e("onResponse: ", "Failure");
                            // An API failure is routed to the upload listener's onFailure so it
                            // shows the same toast and unlocks the same controls as a failed
                            // upload.
                            uploadListener.onFailure(id);
                        }
                    });
        }

        @Override
        public void onFailure(int id) {
            Toast.makeText(mContext, mContext.getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_LONG).show();
            mSaveCardView.setVisibility(View.VISIBLE);
            mProgressRelativeLayout.setVisibility(View.GONE);
            mCloseImageView.setClickable(true);
            profileImageView.setClickable(true);
        }
    };

    @SuppressLint("ResourceType")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_edit_profile_image, container, false);
        fragment = this;
        iniWidget(rootView);
        mVersionTextViewRegular.setText("v3.36.00.000.53e7d81");

        //Close the fragment
        closeFragment();
        // Save stays hidden until onActivityResult has produced a converted JPEG, so saveImage
        // cannot run before mConvertedPath is set.
        mSaveCardView.setVisibility(View.GONE);

        // Nothing happens on tap unless checkForPermission returns true.
        profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Check for permission
                if (RequestStoragePermissionsService.checkForPermission(getActivity())) {

                    //If Permission is successfully granted
                    pickFromGallery();
                }
            }
        });

        //Get Image
        mImagepath = SharedPreferenceManager.getUserDetails(getActivity()).getImg_url();
        // Shows the stored profile image, and the placeholder is displayed while it loads.
        Glide.with(getActivity())
                .load(mImagepath)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.profilepictureplaceholder))
                .into(profileImageView);

        //Change Listener for Image change
        listner = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

                if (key.equals("upload_ongoing")) {
                    mImagepath = SharedPreferenceManager.getUserDetails(getActivity()).getImg_url();

                    Glide.with(getActivity())
                            .load(mImagepath)
                            .apply(new RequestOptions()
                                    .placeholder(R.mipmap.profilepictureplaceholder))
                            .into(profileImageView);
                }

            }
        };

        // "upload_ongoing" lives in the upload preference file, so that is the file listened to.
        // SharedPreferences holds listeners weakly, so the listener is kept in a field to stop it
        // being collected.
        getActivity().getSharedPreferences("wcpfileupload", Context.MODE_PRIVATE)
                .registerOnSharedPreferenceChangeListener(listner);

        //Save Image
        mSaveCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveImage();
            }
        });
        return rootView;
    }

    /**
     * Decodes the picked file, corrects its rotation from EXIF, centre-crops it to a square and
     * writes it as a JPEG at quality 40. For example, a 4000x3000 photo becomes a 3000x3000 JPEG
     * named image-<yyyyMMddHHmmss>.jpg in the temp folder.
     */
    private void convertImageToJpeg(String path) {


        String timeStamp; //Define time stamp to give name to file

        Bitmap myBitmap = BitmapFactory.decodeFile(path + "");

        Bitmap bitmap = checkImageRotation(path, myBitmap);

        int smallerDimension = getSquareCropDimensionForBitmap(bitmap);

        Bitmap thumbImage = ThumbnailUtils.extractThumbnail(bitmap, smallerDimension, smallerDimension);

        FileOutputStream fileOutputStream = null;

        try {
            timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            File imageFile = new File(CreateFolderClass.getTEMP_FOLDER() + "/image-" + timeStamp + ".jpg");

            // The path is recorded before the file is opened, so it is already set even if the
            // write below throws.
            mConvertedPath = imageFile.getAbsolutePath();

            fileOutputStream = new FileOutputStream(imageFile, false);
            thumbImage.compress(Bitmap.CompressFormat.JPEG, 40, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            Log.e("COnverted Image: ", mConvertedPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the EXIF orientation from the file itself. If reading it throws, orientation stays 1
     * and the bitmap is returned unrotated. Only the 90, 180 and 270 rotation tags are applied,
     * and mirrored or other values fall to the default branch. For example, a 4000x3000 bitmap
     * tagged ROTATE_90 comes back as 3000x4000.
     */
    private Bitmap checkImageRotation(String imageUrl, Bitmap bitmap) {
        Bitmap returnBitmap;
        int orientation = 1;

        try {
            ExifInterface ei = new ExifInterface(imageUrl);
            orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        } catch (IOException e) {
            e.printStackTrace();
        }

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                returnBitmap = rotateImage(bitmap, 90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                returnBitmap = rotateImage(bitmap, 180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                returnBitmap = rotateImage(bitmap, 270);
                break;
            default:
                returnBitmap = bitmap;
        }
        return returnBitmap;
    }

    /**
     * Creates a new bitmap through a rotation matrix, with filtering on, and swaps width and
     * height for 90 and 270.
     */
    private static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                source.getHeight(), matrix, true);
    }

    /**
     * Returns the shorter side, which is the largest square that fits. For example, 1080x1920
     * gives 1080, and a square image takes the height branch.
     */
    public int getSquareCropDimensionForBitmap(Bitmap bitmap) {
        //If the bitmap is wider than it is tall
        //use the height as the square crop dimension
        if (bitmap.getWidth() >= bitmap.getHeight()) {
            return bitmap.getHeight();

        } else {
            //If the bitmap is taller than it is wide
            //use the width as the square crop dimension
            return bitmap.getWidth();
        }
    }

    /**
     * Locks the controls, then uploads the converted JPEG to an object path of the form
     * p/profile_<userId>_<currentTimeMillis>.jpg. For example, user 42 gets
     * "p/profile_42_<millis>.jpg", so each save uses a new name. The result comes back through
     * uploadListener.
     */
    private void saveImage() {

        mSaveCardView.setVisibility(View.GONE);
        mProgressRelativeLayout.setVisibility(View.VISIBLE);

        mCloseImageView.setClickable(false);
        profileImageView.setClickable(false);

        mProfileImageUrl = "p/profile_" +
                SharedPreferenceManager.getExtraDetails(getActivity(), SharedPreferenceManager.KEY_USER_ID) +
                "_" +
                System.currentTimeMillis() +
                ".jpg";

        GCSUploaderService gcsUploaderService = new GCSUploaderService(uploadListener);
        gcsUploaderService.UploadContent(mProfileImageUrl,
                mConvertedPath,
                2);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The listener registered in onCreateView goes with the view, so no change reaches a detached
     * fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getSharedPreferences("wcpfileupload", Context.MODE_PRIVATE)
                .unregisterOnSharedPreferenceChangeListener(listner);
    }

    private void closeFragment() {

        mCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();

            }
        });
    }

    private void iniWidget(View view) {
        mCloseImageView = view.findViewById(R.id.fragment_edit_profile_image_image_view_close);
        profileImageView = view.findViewById(R.id.edit_profile_activity_circle_image_view_edit_profile);
        mSaveCardView = view.findViewById(R.id.fragment_edit_image_card_View_save_image);
        mProgressRelativeLayout = view.findViewById(R.id.fragment_edit_image_progressbar_relative_layout);
        mVersionTextViewRegular = view.findViewById(R.id.layout_wcp_version_textview_regular);
    }


    /**
     * Asks the picker for at most one image and tags the request with the "from" value
     * "ProfilePicture".
     */
    private void pickFromGallery() {

        //Open the in-app media picker for a single image
        Intent intent = new Intent(getActivity(), MediaPickerActivity.class);
        intent.putExtra("maxSelectable", 1);
        intent.putExtra("mediaType", "IMAGE");
        intent.putExtra("from", "ProfilePicture");
        // Launching the Intent
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result code is RESULT_OK only if the user selects an Image
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results for other request codes are ignored, which leaves the
        // previous state and the hidden save button as they were.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {

            IMAGE_0_PATH = data.getStringExtra("result_path_data");


            // The conversion runs synchronously here, before save is shown, so mConvertedPath is
            // ready when the user taps save.
            convertImageToJpeg(IMAGE_0_PATH);

            mSaveCardView.setVisibility(View.VISIBLE);
            //Preview the selected image
            Glide.with(getActivity())
                    .load(IMAGE_0_PATH)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.profilepictureplaceholder))
                    .into(profileImageView);
        }
    }

}
