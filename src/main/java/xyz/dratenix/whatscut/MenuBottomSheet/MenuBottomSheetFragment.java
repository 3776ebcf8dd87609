/*
 * Shows a list of menu options in a bottom sheet and reports which row the user taps. getInstance
 * stores the options in the arguments, and onCreate reads them back. onCreateView wires up an
 * OptionsAdapter with the listener given to setOnItemClickListener, plus this fragment so the
 * adapter can close the sheet after a tap. The cancel text only dismisses the sheet.
 */
package xyz.dratenix.whatscut.MenuBottomSheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.R;

public class MenuBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * Holds this same fragment, assigned in onCreateView, so the adapter can call dismiss() after
     * an option is chosen.
     */
    private MenuBottomSheetFragment menuBottomSheetFragment;
    /**
     * Starts empty, so a sheet created without arguments shows zero rows instead of failing on a
     * null list.
     */
    private List<MenuOption> menuOptions = new ArrayList<>();

    @BindView(R.id.recyclerView)
    RecyclerView menuOptionsRecyclerView;

    @BindView(R.id.negative_text)
    TextView cancelButton;

    private MenuBottomSheetFragment.OnOptionClickListener optionClickListener;
    private Context mContext;

    public interface OnOptionClickListener {
        void onOptionsClicked(int position);
    }

    /**
     * The cast to Serializable needs a serializable List such as ArrayList, or it throws
     * ClassCastException. MenuOption being Serializable lets the elements go into the Bundle too.
     */
    public static MenuBottomSheetFragment getInstance(List<MenuOption> menuOptions) {
        MenuBottomSheetFragment menuBottomSheetFragment = new MenuBottomSheetFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("menuOptions", (Serializable) menuOptions);

        menuBottomSheetFragment.setArguments(bundle);
        return menuBottomSheetFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            menuOptions = (List<MenuOption>) getArguments().getSerializable("menuOptions");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Consumes only the release of the back key, so the dialog never handles that release
        // itself. The press and every other key return false and keep their default handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                return false;
            }
        });
        return dialog;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_bottom_sheet, container, false);

        ButterKnife.bind(this, view);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        menuBottomSheetFragment = this;
        // The listener is read here, once, when the view is built. So setOnItemClickListener must
        // be called before the sheet is shown, because the adapter calls the listener without a
        // null check. mContext comes from onAttach, which runs before this method.
        OptionsAdapter optionsAdapter = new OptionsAdapter(mContext, menuOptions, optionClickListener, menuBottomSheetFragment);

        menuOptionsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        menuOptionsRecyclerView.setAdapter(optionsAdapter);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return view;
    }

    /**
     * Only stores the listener. Setting it after onCreateView has run does not reach the adapter
     * that was already built.
     */
    public void setOnItemClickListener(OnOptionClickListener onItemClickListener) {
        optionClickListener = onItemClickListener;
    }

}
