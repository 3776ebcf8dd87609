/*
 * Shows a bottom sheet in which the user picks content languages from a grid and confirms with a
 * Done bar added to the sheet. Once the activity is created, the fragment asks
 * LanguageBottomViewModel for the list. When the list arrives it fills the shared languageList and
 * reveals the sheet and the bar, and when nothing comes back it closes the sheet. Pressing Done
 * collects the selected codes, stores them in SharedPreferenceManager and asks the view model to
 * send them, and the sheet closes when that update reports loaded or failed.
 */
package xyz.dratenix.whatscut.language.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.language.adapters.LanguageGridAdapter;
import xyz.dratenix.whatscut.language.models.Language;
import xyz.dratenix.whatscut.language.viewmodels.LanguageBottomViewModel;
import xyz.dratenix.whatscut.network.NetworkCallState;
import xyz.dratenix.whatscut.shared.Utils.ScreenUtil;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.services.ThemeManager;

/**
 * A dialog class for language selection
 */
public class LanguageBottomFragment extends BottomSheetDialogFragment {

    private LanguageBottomViewModel mViewModel;
    /**
     * Same list instance the grid adapter holds, so rows appear by adding here and notifying the
     * adapter.
     */
    private List<Language> languageList = new ArrayList<>();
    private LanguageGridAdapter languageGridAdapter;
    private boolean submitted;
    @BindView(R.id.language_grid_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.language_sheet_root_layout)
    ConstraintLayout rootLayout;
    /**
     * Done bar; it is only assigned when the dialog's show listener runs, and it stays invisible
     * until languages arrive.
     */
    private TextView button;

    public static LanguageBottomFragment newInstance() {
        return new LanguageBottomFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.language_bottom_fragment, container, false);
        ButterKnife.bind(this, view);
        setAdapter();
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //Get the base dialog
        BottomSheetDialog sheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The Done bar is added on show, with bottom gravity and as the last child of the sheet's
        // container, so it is drawn over the grid at the bottom edge.
        sheetDialog.setOnShowListener(dialog -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog;
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) d.findViewById(R.id.coordinator);
            FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.container);

            //Define the button
            button = new TextView(getContext());
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            p.gravity = Gravity.BOTTOM;
            button.setLayoutParams(p);
            int padding = ScreenUtil.dpToPx(24, getContext());
            button.setPadding(0, padding, 0, padding);
            button.setBackgroundColor(ThemeManager.getThemeColor(getContext(), R.attr.backgroundColor));
            button.setTextColor(Color.parseColor("#2C98F0"));
            button.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            button.setText(getString(R.string.done_text));
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            button.setVisibility(View.INVISIBLE);
            bottomSheet.addView(button, bottomSheet.getChildCount());
            button.setOnClickListener(v -> {
                checkSelection();
            });

        });

        return sheetDialog;
    }

    /**
     * Builds a JSON array of the codes of every selected language. With two languages selected it
     * holds two codes, clears the ask-again flag, saves the codes and starts the server update;
     * the sheet stays open until updateState reports. With none selected it sets the ask-again
     * flag, shows a toast and leaves the sheet open.
     */
    private void checkSelection() {
        JsonArray languages = new JsonArray();
        for (Language language : languageList) {
            if (language.isSelected())
                languages.add(language.getCode());
        }
        if (languages.size() > 0) {
            SharedPreferenceManager.setAskLanguagePreferences(false);
            SharedPreferenceManager.setLanguagePreferences(languages);
            mViewModel.updateSelectedLanguage(languages);
        } else {
            SharedPreferenceManager.setAskLanguagePreferences(true);
            Toast.makeText(getContext(), "Choose min 1 language", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called from onCreateView after ButterKnife binding, because recyclerView is null before
     * bind.
     */
    private void setAdapter() {
        languageGridAdapter = new LanguageGridAdapter(languageList);
        recyclerView.setAdapter(languageGridAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so the view model and its LiveData outlive a recreated fragment
        // view.
        mViewModel = new ViewModelProvider(this).get(LanguageBottomViewModel.class);
        mViewModel.languageLiveData.observe(getViewLifecycleOwner(), languages -> {
            // A null or empty list, which the view model posts on any failed or non-200 response,
            // closes the sheet; otherwise each emission appends to the list.
            if (languages != null && languages.size() > 0) {
                rootLayout.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
                languageList.addAll(languages);
                languageGridAdapter.notifyDataSetChanged();
            } else {
                dismiss();
            }
        });
        mViewModel.updateState.observe(getViewLifecycleOwner(), updateState -> {
            // LOADING, posted by the view model's constructor, matches neither branch, so the
            // sheet stays open until the update finishes.
            if (updateState == NetworkCallState.LOADED) {
                dismiss();
            } else if (updateState == NetworkCallState.FAILED) {
                Toast.makeText(getContext(), getString(R.string.went_wrong_getback_later), Toast.LENGTH_SHORT).show();
                this.dismiss();
            }
        });
        // Started only after both observers are attached.
        mViewModel.getLanguageList();
    }
}
