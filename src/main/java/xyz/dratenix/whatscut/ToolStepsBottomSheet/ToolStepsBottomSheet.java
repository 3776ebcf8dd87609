/*
 * Shows a bottom sheet with a tool's name and its numbered steps. getInstance packs the name, an
 * id and a preference key into the fragment arguments, and onCreate reads them back. onCreateView
 * inflates the layout, binds the views, loads the steps for the id through WcpTools, fills the
 * list and opens the sheet fully expanded once it has been laid out. Dismissal works the same
 * whether it comes from the continue button or from the dialog: if the checkbox is ticked, the
 * show-steps preference for the key is set to false, and then the optional dismiss listener is
 * called.
 */
package xyz.dratenix.whatscut.ToolStepsBottomSheet;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.config.WcpTools;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;

public class ToolStepsBottomSheet extends BottomSheetDialogFragment {

    /**
     * Starts empty and is replaced in onCreateView before the adapter is built.
     */
    List<ToolStep> toolSteps = new ArrayList<>();

    @BindView(R.id.tool_name_tv)
    TextView toolNameTextView;

    @BindView(R.id.tool_steps_rv)
    RecyclerView recyclerView;

    @BindView(R.id.continue_button)
    TextView continueButton;

    @BindView(R.id.checkBox)
    CheckBox checkBox;

    /**
     * Filled from the arguments in onCreate; without arguments toolName and key stay null and
     * toolId stays 0.
     */
    String toolName;
    int toolId;
    String key;

    private OnDismissListener onDismissListener;

    /**
     * resId is stored under "toolId". Passing values through arguments rather than a constructor
     * lets the fragment framework restore them when it recreates the fragment.
     */
    public static ToolStepsBottomSheet getInstance(String toolName, int resId, String key) {

        // Pass Params to the Bottom sheet
        ToolStepsBottomSheet bottomSheet = new ToolStepsBottomSheet();
        Bundle args = new Bundle();
        args.putString("toolName", toolName);
        args.putInt("toolId", resId);
        args.putString("key", key);
        bottomSheet.setArguments(args);
        return bottomSheet;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get Params
        if (getArguments() != null) {
            // Runs only when arguments exist, which is always true for instances made through
            // getInstance.
            toolName = getArguments().getString("toolName");
            key = getArguments().getString("key");
            toolId = getArguments().getInt("toolId");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_tool_steps, container, false);
        ButterKnife.bind(this, view);

        // Steps are reloaded each time the view is created, using the toolId read in onCreate.
        toolSteps = WcpTools.getToolInfo(toolId, getActivity());

        toolNameTextView.setText(toolName);
        // Must run after ButterKnife.bind and after toolSteps is assigned, since the adapter keeps
        // that exact list.
        setUpToolStepsList();
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss leads to onDismiss, which saves the checkbox choice and notifies the
                // listener.
                ToolStepsBottomSheet.this.dismiss();
            }
        });

        // Show the bottom sheet fully expanded once it has been laid out
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // The listener is never removed, so this runs on every layout pass and keeps the sheet
            // expanded.
            @Override
            public void onGlobalLayout() {
                // Get the bottom sheet container of the dialog
                FrameLayout bottomSheet = ((BottomSheetDialog) getDialog()).findViewById(R.id.design_bottom_sheet);
                // design_bottom_sheet is the Material container that holds this layout inside the
                // BottomSheetDialog.
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // Peek height equals the sheet's full height, so even the collapsed state shows
                // every step. Example: a sheet 900 px tall gets a peek height of 900 px.
                bottomSheetBehavior.setPeekHeight(bottomSheet.getHeight());
            }
        });

        return view;
    }

    private void setUpToolStepsList() {
        ToolStepsAdapter adapter = new ToolStepsAdapter(getActivity(), toolSteps);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The checkbox is read only after the superclass handles the dismissal; if it is
        // unchecked, the saved preference is left as it was.
        super.onDismiss(dialog);

        // To Check whether the user wants to show it next time or not
        if (checkBox.isChecked()) {
            SharedPreferenceManager.setShowToolSteps(key, false);
        }
        // The listener is optional and is called after the preference is written.
        if (onDismissListener != null) {
            onDismissListener.onDialogDismiss();
        }
    }

    /**
     * Only one listener is held; a later call replaces it and null removes it.
     */
    public void setOnDialogDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }

    public interface OnDismissListener {
        void onDialogDismiss();
    }

}
