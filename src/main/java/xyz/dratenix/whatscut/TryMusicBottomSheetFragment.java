/*
 * Offers a bottom sheet of tools that can use one audio file, given by path and display name.
 * Tapping a card logs the choice and goes through onToolSelected. That method checks the
 * permissions the tool needs, and when any are missing it requests them with the tool id as the
 * request code. onRequestPermissionsResult then reopens the same tool through goTOTools. Some
 * tools get the audio through SharedPreferenceManager.setAudioInfo, which onDestroyView clears
 * again; others get it in intent extras.
 */
package xyz.dratenix.whatscut;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.audiostatus.FrameHighlightActivity;
import xyz.dratenix.whatscut.config.WcpTools;
import xyz.dratenix.whatscut.mediapicker.MediaPickerActivity;
import xyz.dratenix.whatscut.shared.Utils.FileUtil;
import xyz.dratenix.whatscut.shared.preferences.AnalyticsSP;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.tools.WhatsCamera.WhatsCamera;
import xyz.dratenix.whatscut.tools.visualizer.VisualizerEditorActivity;

public class TryMusicBottomSheetFragment extends BottomSheetDialogFragment {

    @BindView(R.id.pro_camera_cv)
    CardView proCamera;

    @BindView(R.id.audio_status_cv)
    CardView audioStatus;

    @BindView(R.id.animated_cv)
    CardView animatedAudioStatus;

    @BindView(R.id.visualizer_cv)
    CardView audioVisualizer;

    @BindView(R.id.video_editor_cv)
    CardView videoEditor;


    @BindView(R.id.negative_text)
    TextView cancelButton;

    /**
     * Used only by the video editor branch with startActivityForResult. Permission requests use
     * tool ids as their codes instead.
     */
    private static final int REQUEST_CODE_CHOOSE_POST_ON_WALL = 23;
    /**
     * Both are filled in onCreate from the arguments, and stay null if the sheet was created
     * without them.
     */
    String audioPath;
    String audioName;

    public static TryMusicBottomSheetFragment getInstance(String audioPath, String audioName) {
        TryMusicBottomSheetFragment tryMusicBottomSheetFragment = new TryMusicBottomSheetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("audioPath", audioPath);
        bundle.putString("audioName", audioName);
        tryMusicBottomSheetFragment.setArguments(bundle);

        return tryMusicBottomSheetFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null){
            audioPath = getArguments().getString("audioPath");
            audioName = getArguments().getString("audioName");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_try_music_bottom_sheet, container, false);
        ButterKnife.bind(this, view);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        handleToolClickListeners();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs code 0 with "later" to mark a dismissal. The tool branches log their own
                // tool ids with "useAudio".
                LogService.getInstance().logUseAudio(0, "later", FileUtil.getFileName(audioPath));
                getDialog().dismiss();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears whatever the audio status, animated and video editor branches stored with
        // setAudioInfo. That shared audio info therefore lasts only as long as this sheet's view.
        SharedPreferenceManager.clearAudioInfo();

    }

    private void handleToolClickListeners() {
        // Each card passes a fixed tool id: camera 2, audio status 1, animated status 7,
        // visualizer 8, video editor 9. These are the same ids goTOTools switches on.
        proCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onToolSelected(2);
            }
        });

        audioStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onToolSelected(1);
            }
        });

        animatedAudioStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onToolSelected(7);
            }
        });

        audioVisualizer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onToolSelected(8);
            }
        });

        videoEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onToolSelected(9);
            }
        });
    }

    private void onToolSelected(int toolId){
        // The selection is logged before any permission check, so a tool whose permission is later
        // denied is still counted here.
        LogService.getInstance().logToolSelection(toolId, "useAudio");

        // The camera and visualizer ids ask for extra permissions; every other id checks only
        // storage. A false result means a request is already pending, and the tool opens later
        // from onRequestPermissionsResult with this same id.
        if (toolId == WcpTools.TOOL_CAMERA_ID) {
            if (checkForPermission(getActivity(), toolId, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})) {
                goTOTools(toolId);
            }
        } else if (toolId == WcpTools.TOOL_VISUALIZER) {
            if (checkForPermission(getActivity(), toolId, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO})) {
                goTOTools(toolId);
            }
        } else {
            if (checkForPermission(getActivity(), toolId)) {
                goTOTools(toolId);
            }
        }
    }


    // Tool ids: 1 audio status, 2 music lens camera, 7 animated status, 8 visualizer, 9 video editor
    private void goTOTools(int permissionId) {
        // permissionId is a tool id; it also comes back here as the request code of a permission
        // result. Ids not listed in the switch do nothing.
        switch (permissionId) {

            case 1: {
                // Stores the audio in shared preferences instead of passing it in the intent. The
                // camera and visualizer branches send the path as an extra instead.
                SharedPreferenceManager.setAudioInfo(true, audioPath, audioName);

                LogService.getInstance().logUseAudio(1, "useAudio", FileUtil.getFileName(audioPath));

                AnalyticsSP.increaseClickedCount(AnalyticsSP.TOOL_AUDIO_STATUS);

                Intent intent = new Intent(getActivity(), FrameHighlightActivity.class);
                intent.putExtra("category_type", FrameHighlightActivity.TYPE_FRAME);
                startActivity(intent);
                break;
            }

            case 2: {

                AnalyticsSP.increaseClickedCount(AnalyticsSP.TOOL_MUSIC_LENS);

                LogService.getInstance().logUseAudio(2, "useAudio", FileUtil.getFileName(audioPath));

                Intent intent = new Intent(getActivity(), WhatsCamera.class);
                intent.putExtra("audio_path", audioPath);
                intent.putExtra("fromUseAudio",true);
                startActivity(intent);

                break;
            }


            case 8: {
                // The visualizer gets the path, the file name taken from it, and the display name.
                // This branch sends tool_used_id 0 and does not raise any click count.
                Intent visualizerIntent = new Intent(getActivity(), VisualizerEditorActivity.class);

                LogService.getInstance().logUseAudio(8, "useAudio", FileUtil.getFileName(audioPath));

                visualizerIntent.putExtra("audio_path", audioPath);
                visualizerIntent.putExtra("original_path_name", FileUtil.getFileName(audioPath));
                visualizerIntent.putExtra("tool_used_id", 0);
                visualizerIntent.putExtra("audioName",audioName);

                startActivity(visualizerIntent);
                break;
            }

            case 9: {

                LogService.logPageVisit("Clicked New Post tool");

                LogService.getInstance().logUseAudio(9, "useAudio", FileUtil.getFileName(audioPath));

                SharedPreferenceManager.setAudioInfo(true, audioPath, audioName);

                Intent mediaPickerIntent = new Intent(getActivity(), MediaPickerActivity.class);
                // Limits the picker to a single video and passes the video editor tool id and the
                // audio path along with it.
                mediaPickerIntent.putExtra("maxSelectable", 1);
                mediaPickerIntent.putExtra("mediaType", "VIDEO");
                mediaPickerIntent.putExtra("toolId", WcpTools.TOOL_VIDEO_EDITOR);
                mediaPickerIntent.putExtra("audio_path", audioPath);
                startActivityForResult(mediaPickerIntent, REQUEST_CODE_CHOOSE_POST_ON_WALL);

                break;
            }


            case 7: {

                SharedPreferenceManager.setAudioInfo(true, audioPath, audioName);

                LogService.getInstance().logUseAudio(7, "useAudio", FileUtil.getFileName(audioPath));


                AnalyticsSP.increaseClickedCount(AnalyticsSP.TOOL_ANIMATED_STATUS);
                Intent animatedAudioStatusIntent = new Intent(getActivity(), FrameHighlightActivity.class);
                animatedAudioStatusIntent.putExtra("category_type", FrameHighlightActivity.TYPE_ANIMATED_FRAME);
                startActivity(animatedAudioStatusIntent);

                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Denial is judged from the first result only. An empty results array, as when the request
        // is interrupted, matches neither branch and nothing happens.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            // Every result is read. Their order follows the permissions that were
            // actually requested, not a fixed list.
            if (grantResults.length > 1) {
                // Example: the camera tool is missing all three permissions, and the results come
                // back as granted, granted, denied. The first result passes, allGranted returns
                // false, and the user is sent to settings instead of the tool.
                if (allGranted(grantResults)) {
                    goTOTools(requestCode);
                } else {
                    // Opens this app's details page in system settings so the user can grant the
                    // permission by hand, then explains why with a toast.
                    startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:xyz.dratenix.whatscut")));
                    Toast.makeText(getActivity(), getActivity().getString(R.string.permission_is_required), Toast.LENGTH_LONG).show();
                }
            } else {
                // A single result, already checked as granted above, is enough to open the tool.
                goTOTools(requestCode);
            }
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {

            startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:xyz.dratenix.whatscut")));
            Toast.makeText(getActivity(), getActivity().getString(R.string.permission_is_required), Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Returns true for an empty array, but it is only called when there are at least two results.
     */
    private static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true only when every listed permission is already held. Otherwise it requests just
     * the missing ones, with permissionCode as the request code, and returns false. An empty array
     * returns true without a request.
     */
    public boolean checkForPermission(Context context, int permissionCode, @NonNull String[] permissions) {

        boolean permissionGranted = false;
        List<String> permissionsList = new ArrayList<>();
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
            }
        }

        if (permissionsList.size() > 0) {
            String[] tempPermissions = new String[permissionsList.size()];
            permissionsList.toArray(tempPermissions);
            // Calling requestPermissions on the fragment routes the result to this fragment's
            // onRequestPermissionsResult, which is where the tool gets reopened.
            TryMusicBottomSheetFragment.this.requestPermissions(tempPermissions, permissionCode);
        } else {
            permissionGranted = true;
        }

        return permissionGranted;

    }

    /**
     * Checks only storage. Like the overload above, the request goes through this fragment, so the
     * tool opens from onRequestPermissionsResult once it is granted.
     */
    public boolean checkForPermission(Context context, int requestCode) {

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            return false;
        }

        return true;
    }

}
