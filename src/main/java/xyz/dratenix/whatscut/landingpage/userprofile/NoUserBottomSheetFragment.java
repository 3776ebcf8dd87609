/*
 * A bottom sheet with a single go-back button. The button closes the sheet and then finishes the
 * hosting activity, if one is attached. newInstance passes no arguments, so the sheet carries no
 * state of its own.
 */
package xyz.dratenix.whatscut.landingpage.userprofile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import xyz.dratenix.whatscut.R;

/**
 * Shown over the profile of an account that was deleted; going back leaves the profile screen.
 */
public class NoUserBottomSheetFragment extends BottomSheetDialogFragment {
    @BindView(R.id.go_back_button)
    TextView goBackButton;

    public static NoUserBottomSheetFragment newInstance() {
        return new NoUserBottomSheetFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_no_user_bottom_sheet, container, false);
        // Fills goBackButton from the inflated view. It must run before the listener is set, or
        // goBackButton is still null.
        ButterKnife.bind(this, view);
        goBackButton.setOnClickListener(v -> {
            dismiss();
            // getActivity returns null once the fragment is detached, and then only the sheet is
            // dismissed.
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        return view;
    }
}
