/*
 * Bottom sheet that lets a user join a challenge by recording with the camera or by picking one
 * video from the gallery. getInstance stores the challenge id and name as fragment arguments, and
 * onCreate reads them back. Each option's click handler runs only if the permission check returns
 * true, then dismisses the sheet. If the host context implements OnToolSelectListener, onAttach
 * keeps it and both options just pass a tool id to it. Otherwise the sheet saves the challenge
 * info to UploadDataSharePreferences, logs the visit and opens the camera or media picker itself.
 */
package xyz.dratenix.whatscut.landingpage.challengesFragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.config.WcpTools;
import xyz.dratenix.whatscut.landingpage.OnToolSelectListener;
import xyz.dratenix.whatscut.mediapicker.MediaPickerActivity;
import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.shared.services.RequestStoragePermissionsService;
import xyz.dratenix.whatscut.tools.WhatsCamera.WhatsCamera;

public class ParticipateChallengeBottomSheet extends BottomSheetDialogFragment {
    /**
     * Request code under which the media picker's result is returned to this fragment.
     */
    private static final int REQUEST_CODE_CHOOSE_POST_ON_WALL = 23;
    @BindView(R.id.record_from_camera)
    ConstraintLayout recordFromCameraButton;

    @BindView(R.id.select_from_gallery)
    ConstraintLayout selectFromGallery;

    private String challengeId;

    private OnToolSelectListener onToolSelectListener;
    private String challengeName;

    public static ParticipateChallengeBottomSheet getInstance(String challengeId, String challengeName) {
        ParticipateChallengeBottomSheet fragment = new ParticipateChallengeBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putString("challenge_id", challengeId);
        bundle.putString("challengeName", challengeName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Without arguments onCreate reads nothing, so challengeId and challengeName stay null. Null
     * is then what gets saved if the sheet launches a screen itself.
     */
    public static ParticipateChallengeBottomSheet getInstance() {
        return new ParticipateChallengeBottomSheet();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The empty-string defaults apply only when the arguments lack a key.
            challengeId = getArguments().getString("challenge_id", "");
            challengeName = getArguments().getString("challengeName", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_participate_challenge, container, false);
        ButterKnife.bind(this, view);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        recordFromCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording needs storage, camera and audio permissions. If the check returns
                // false, nothing happens here and the sheet stays open.
                if (RequestStoragePermissionsService.checkForPermission(getActivity(),
                        2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})) {
                    navigateToProCamera();
                    dismiss();
                }
            }
        });

        selectFromGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RequestStoragePermissionsService.checkForPermission(getActivity(),
                        9, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                    pickFromGalleryToSaveOnOurWall();
                    dismiss();
                }
            }
        });

        return view;
    }

    private void navigateToProCamera() {
        if (onToolSelectListener == null) {
            // Only this path stores the challenge info; a listener host receives just the tool id.
            UploadDataSharePreferences.setChallengeInfo(challengeId, challengeName);
            LogService.logPageVisit("Clicked Participate from Camera");
            Intent intent = new Intent(getActivity(), WhatsCamera.class);
            getActivity().startActivity(intent);
        } else {
            onToolSelectListener.onSelectTool(WcpTools.TOOL_CAMERA_ID);
        }
    }

    private void pickFromGalleryToSaveOnOurWall() {
        if (onToolSelectListener == null) {
            UploadDataSharePreferences.setChallengeInfo(challengeId, challengeName);
            LogService.logPageVisit("Clicked Participate from Gallery");
            Intent intent = new Intent(getActivity(), MediaPickerActivity.class);
            // The picker is limited to a single video and tagged with the video-editor tool id.
            intent.putExtra("maxSelectable", 1);
            intent.putExtra("mediaType", "VIDEO");
            intent.putExtra("toolId", WcpTools.TOOL_VIDEO_EDITOR);
            // Started from the fragment, so the result comes back to this fragment with code 23.
            startActivityForResult(intent, REQUEST_CODE_CHOOSE_POST_ON_WALL);
        } else {
            onToolSelectListener.onSelectTool(WcpTools.TOOL_GALLERY_ID);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own background
        // shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Checked again on every attach, so a host that does not implement the interface clears
        // any listener kept from an earlier attach.
        if (context instanceof OnToolSelectListener) {
            onToolSelectListener = (OnToolSelectListener) context;
        } else {
            onToolSelectListener = null;
        }
    }
}
