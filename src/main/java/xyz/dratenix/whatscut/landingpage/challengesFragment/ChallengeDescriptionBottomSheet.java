/*
 * Bottom sheet dialog that shows a challenge's name and description. getInstance packs these
 * values into the fragment arguments so they survive recreation. onCreate reads them back, and
 * onCreateView binds the views with ButterKnife and fills them. The participate button checks a
 * shared upload flag. With no upload running it closes the sheet and asks the hosting
 * TakeChallengeActivity to show its participate fragment; otherwise it only shows a toast.
 */
package xyz.dratenix.whatscut.landingpage.challengesFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;

public class ChallengeDescriptionBottomSheet extends BottomSheetDialogFragment {
    @BindView(R.id.challenge_name_tv)
    TextView challengeName;
    @BindView(R.id.challenge_description_tv)
    TextView challengeDescription;
    @BindView(R.id.participate_button)
    Button participateButton;
    private String description,challengeNameText;

    /**
     * Use this factory rather than the constructor, because onCreate reads these same argument
     * keys back.
     */
    public static ChallengeDescriptionBottomSheet getInstance(String description, String challengeName,  String id) {
        ChallengeDescriptionBottomSheet bottomSheet = new ChallengeDescriptionBottomSheet();
        Bundle args = new Bundle();
        args.putString("challengeDescription", description);
        args.putString("challengeName", challengeName);
        args.putString("challenge_id", id);
        bottomSheet.setArguments(args);
        return bottomSheet;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            description = getArguments().getString("challengeDescription");
            challengeNameText = getArguments().getString("challengeName");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_fragment_challenge_description, container, false);
        ButterKnife.bind(this, v);
        // Applies the DialogAnimation style to the dialog window's enter and exit transitions.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        challengeName.setText(challengeNameText);
        challengeDescription.setText(description);
        participateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at tap time, so an upload started after the sheet opened still
                // blocks it. The host activity must be a TakeChallengeActivity or the cast fails.
                if (!UploadDataSharePreferences.getBoolean(getActivity(), "upload_ongoing")) {
                    dismiss();
                    ((TakeChallengeActivity) getActivity()).showParticipateFragment();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.already_process_is_ongoing), Toast.LENGTH_SHORT).show();
                }

            }
        });

        return v;
    }
}
