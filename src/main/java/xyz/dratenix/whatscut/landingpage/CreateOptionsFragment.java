/*
 * Shows the landing-page panel of creation options: camera, gallery, video slicer, audio status
 * and downloads. Every option except the camera goes through storageRequired. That method checks
 * storage permission first and, once it is granted, sends the action code either to an activity
 * launch or to one of the host's two listener interfaces. Without permission it shows a rationale,
 * requests the permission, or opens the app's system settings, and the tapped action is not run.
 * The close icon plays a short rotation and removes the fragment 100 ms later. The host activity
 * must implement both listener interfaces.
 */
package xyz.dratenix.whatscut.landingpage;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiostatus.FrameCategoryActivity;
import xyz.dratenix.whatscut.cameraactivity.CameraActivity;
import xyz.dratenix.whatscut.cameraactivity.checkpermissionbeforegotocamera.permissionUtilities;
import xyz.dratenix.whatscut.downloadpageactvity.DownloadPageActivity;
import xyz.dratenix.whatscut.shared.services.RequestStoragePermissionClass;
import xyz.dratenix.whatscut.shared.services.RequestStoragePermissionsService;

public class CreateOptionsFragment extends Fragment {

    private static String TAG = "CreateOptionsFragment";

    @BindView(R.id.fragment_create_options_fragment_audio_status)
    LinearLayout mAudioStatus;
    @BindView(R.id.fragment_create_options_relative_layout_background)
    RelativeLayout mBackGround;
    @BindView(R.id.fragment_create_options_fragment_camera)
    LinearLayout mCamera;
    @BindView(R.id.fragment_create_options_fragment_gallery)
    LinearLayout mGallery;
    @BindView(R.id.fragment_create_options_fragment_wcpfiles)
    LinearLayout mWcpFiles;
    @BindView(R.id.fragment_create_options_relative_layout_video_slicer)
    RelativeLayout mVideoSlicer;
    @BindView(R.id.fragmenent_create_options_ImageView_tools)
    ImageView mCloseFragmentImageView;

    Button button;
    private Boolean closeFragment = false;
    private RotateAnimation rotateAnimation;
    permissionUtilities permissionUtilities;

    private CreateOptionsFragment createOptionsFragment;


    private OnFragmentInteractionListener mListener;
    private OnFragmentInteractionListenerChange mListnerChange;

    /**
     * Request code given to RequestStoragePermissionClass for every storage check, rationale and
     * request this fragment makes.
     */
    public static final int TXT_STORAGE = 2;
    private boolean isGrandStorage = false;
    RequestStoragePermissionClass mRequestStoragePermissionclass;
    public static int PERMISSION_CODE = 6668;
    /**
     * These action codes are only compared inside storageRequired's switch to choose where a
     * granted tap goes.
     */
    private static final int AUDIO_STATUS = 124;
    private static final int GALLERY = 126;
    private static final int VIDEO_SPLICER = 128;
    private static final int DOWNLOADS = 1210;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so it exists before onCreateView wires the click handlers that use
        // it.
        mRequestStoragePermissionclass = new RequestStoragePermissionClass(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_create_options, container, false);
        ButterKnife.bind(this, view);

        createOptionsFragment = this;

        // Rotates from 360 to 245 degrees, which is 115 degrees counterclockwise about the icon's
        // center, over the 100 ms set below.
        rotateAnimation = new RotateAnimation(360, 245,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );

        rotateAnimation.setDuration(100);
        rotateAnimation.setInterpolator(new LinearInterpolator());


        permissionUtilities = new permissionUtilities(getContext());

        mGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                storageRequired(v,GALLERY);


            }
        });

        mVideoSlicer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                storageRequired(v,VIDEO_SPLICER);

            }
        });

        // Consume clicks so they don't reach views underneath
        mBackGround.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        mAudioStatus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                storageRequired(v,AUDIO_STATUS);
            }
        });

        mCloseFragmentImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The removal is posted with the same 100 ms delay as the animation, so the spin
                // is seen before the panel goes away.
                mCloseFragmentImageView.startAnimation(rotateAnimation);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have been detached during the delay, and then there is
                        // no activity whose fragment manager can be used.
                        if(getActivity()!=null){
                            FragmentManager fm = getActivity().getSupportFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.remove(createOptionsFragment);
                            ft.commit();
                            fm.popBackStack();
                        }

                    }
                }, 100);
            }
        });

        // The camera option skips the storage check and opens CameraActivity directly.
        mCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getActivity(), CameraActivity.class);
                startActivity(i);

            }
        });

        mWcpFiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                storageRequired(v,DOWNLOADS);

            }
        });

        return view;
    }

    /**
     * If permission is missing and the system says a rationale should be shown, the explanation is
     * displayed. If the "storage" flag is not yet recorded, the permission is requested and the
     * flag recorded. Otherwise the user is sent to the app's settings page. In none of these
     * branches is the requested action run, so the user has to tap again after granting.
     */
    public void storageRequired(View view,int action) {

        int permission = mRequestStoragePermissionclass.checkPermission(TXT_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                mRequestStoragePermissionclass.showpermissionexp(TXT_STORAGE);
            } else if (!mRequestStoragePermissionclass.checkPermission("storage")) {
                mRequestStoragePermissionclass.requestPermission(TXT_STORAGE);
                mRequestStoragePermissionclass.updatePermission("storage");
            } else {
                // Opens the system details page for this app's package, where the user can grant
                // storage access by hand.
                Intent intendSettings = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:xyz.dratenix.whatscut"));
                startActivity(intendSettings);
            }
        } else {

            // An action code with no matching case does nothing.
            switch (action){
                case VIDEO_SPLICER : {
                    gotoGalleryFowWall();
                    break;
                }

                case GALLERY : {
                    gotoGallery();
                    break;
                }

                case AUDIO_STATUS : {

                    Intent i = new Intent(getActivity(),FrameCategoryActivity.class);
                    startActivity(i);
                    break;
                }

                case DOWNLOADS : {

                    gotoWcpFiles();
                    break;
                }

            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both listener interfaces are required, so attaching to an activity that lacks either one
        // throws a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }

        if (context instanceof OnFragmentInteractionListenerChange) {
            mListnerChange = (OnFragmentInteractionListenerChange) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears both host references so that no callback reaches an activity after it is
        // detached.
        mListnerChange = null;
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction();
    }

    /**
     * Checks storage permission again through RequestStoragePermissionsService and does nothing if
     * that check fails.
     */
    private void gotoWcpFiles() {
        if (RequestStoragePermissionsService.checkForPermission(getContext())) {
            Intent intent = new Intent(getActivity(), DownloadPageActivity.class);
            startActivity(intent);

        }
    }

    private void gotoGallery() {

        Log.d(TAG, "gotoGallery: ");
        if (RequestStoragePermissionsService.checkForPermission(getContext())) {
            // The gallery flow itself is left to the host activity.
            mListener.onFragmentInteraction();

        }
    }


    private void gotoGalleryFowWall() {

        Log.d(TAG, "gotoGallery: ");
        if (RequestStoragePermissionsService.checkForPermission(getContext())) {
            // The video slicer option goes through the second interface, so the host can tell it
            // apart from the gallery option.
            mListnerChange.onFragmentInteractions();

        }
    }


    public interface OnFragmentInteractionListenerChange {
        void onFragmentInteractions();
    }

}
