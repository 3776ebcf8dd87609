/*
 * Bottom sheet for picking a text color or a typeface, with two tab-like buttons that switch
 * between two horizontal lists. Selections are not returned to a caller. They are written into a
 * TextFontColorViewModel scoped to the activity, so whatever observes that view model receives
 * them. The font list arrives in the arguments bundle, and the colors are read from a string array
 * resource when the view is built. The view model is only fetched in onActivityCreated, after the
 * views exist, so the two selection listeners check it for null before use.
 */
package xyz.dratenix.whatscut.tools.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.interfaces.OnItemSelectListener;
import xyz.dratenix.whatscut.tools.adapter.ColorPaletteAdapter;
import xyz.dratenix.whatscut.tools.adapter.FontTypefaceAdapter;
import xyz.dratenix.whatscut.tools.model.TextFont;
import xyz.dratenix.whatscut.tools.viewmodel.TextFontColorViewModel;

public class TextFontColorFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    private static final String TAG = TextFontColorFragment.class.getSimpleName();
    /**
     * Bundle keys shared by the factory methods and onCreate.
     */
    private static final String FONT_LIST = "fontlist";
    private static final String SHOW_FONT_COLOR = "showFontColor";

    @BindView(R.id.font_color_layout_close_imageview)
    ImageView closeButton;

    @BindView(R.id.font_color_layout_done_imageview)
    ImageView doneButton;

    @BindView(R.id.sickerColor)
    TextView colorButton;

    @BindView(R.id.fontTypeface)
    TextView fontButton;

    @BindView(R.id.recyclervw_fontList)
    RecyclerView fontRecyclerView;

    @BindView(R.id.colors_recyclervw)
    RecyclerView colorRecyclerview;
    /**
     * Color strings from the frameText array, indexed by the position the color adapter reports.
     */
    private List<String> colorList = new ArrayList<>();
    /**
     * Stays null unless the arguments set showFontColor to true.
     */
    private List<TextFont> textFontList;
    private boolean showFontColor;
    private TextFontColorViewModel viewModel;

    /**
     * No font list is stored, so onCreate reads null for the font list even when showFontColor is
     * true.
     */
    public static TextFontColorFragment newInstance(Boolean showFontColor) {
        TextFontColorFragment fragment = new TextFontColorFragment();
        Bundle args = new Bundle();
        args.putBoolean(SHOW_FONT_COLOR, showFontColor);
        fragment.setArguments(args);
        return fragment;
    }

    public static TextFontColorFragment newInstance(Boolean showFontColor, List<TextFont> fontList) {
        TextFontColorFragment fragment = new TextFontColorFragment();
        Bundle args = new Bundle();
        args.putBoolean(SHOW_FONT_COLOR, showFontColor);
        // The cast requires the caller's list to be Serializable (an ArrayList, for example);
        // otherwise a ClassCastException is thrown here.
        args.putSerializable(FONT_LIST, (Serializable) fontList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps a color row position to its string and pushes it into the shared view model. A tap is
     * ignored until onActivityCreated has set viewModel.
     */
    OnItemSelectListener colorSelectListener = new OnItemSelectListener() {
        @Override
        public void onSelect(final int position) {
            if (viewModel != null)
                viewModel.setSelectedColor(colorList.get(position));
        }
    };
    /**
     * Same path for fonts: the row position selects a TextFont, and only its Typeface goes into
     * the view model.
     */
    OnItemSelectListener fontSelectListener = new OnItemSelectListener() {
        @Override
        public void onSelect(final int position) {
            if (viewModel != null)
                viewModel.setSelectedTypeface(textFontList.get(position).getTypeface());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            showFontColor = getArguments().getBoolean(SHOW_FONT_COLOR);
            // The font list is read from the arguments only when fonts are to be shown.
            if (showFontColor) {
                textFontList = (List<TextFont>) getArguments().getSerializable(FONT_LIST);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppThemeEditor);
        inflater = inflater.cloneInContext(contextThemeWrapper);
        View rootView = inflater.inflate(R.layout.fragment_text_font_color, container, false);
        ButterKnife.bind(this, rootView);
        // Dimming is cleared so the sticker being restyled stays visible behind the sheet.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Both lists are filled first, and showColors then makes the color tab the one shown at
        // start.
        setRecyclerview();
        showColors();
        colorButton.setOnClickListener(this);
        fontButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        return rootView;
    }

    /**
     * Shows the font list and hides the colors, marks the font button active and swaps the two
     * buttons' text colors. showColors does the exact reverse.
     */
    private void showFonts() {
        colorRecyclerview.setVisibility(View.GONE);
        fontRecyclerView.setVisibility(View.VISIBLE);
        colorButton.setActivated(false);
        fontButton.setActivated(true);
        colorButton.setTextColor(Color.parseColor("#C8C8C8"));
        fontButton.setTextColor(Color.parseColor("#1E1E1E"));
    }

    private void showColors() {
        colorRecyclerview.setVisibility(View.VISIBLE);
        fontRecyclerView.setVisibility(View.GONE);
        colorButton.setActivated(true);
        fontButton.setActivated(false);
        colorButton.setTextColor(Color.parseColor("#1E1E1E"));
        fontButton.setTextColor(Color.parseColor("#C8C8C8"));
    }

    private void setRecyclerview() {
        // The colors are appended to colorList, and the color adapter is built on that same list.
        colorList.addAll(Arrays.asList(getResources().getStringArray(R.array.frameText)));

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        colorRecyclerview.setLayoutManager(layoutManager);
        ColorPaletteAdapter colorPaletteAdapter = new ColorPaletteAdapter(colorList, colorSelectListener);
        colorRecyclerview.setAdapter(colorPaletteAdapter);

        RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        fontRecyclerView.setLayoutManager(layoutManager1);
        // The font adapter gets textFontList as it was set in onCreate, which is null when no font
        // list came in the arguments.
        FontTypefaceAdapter typefaceAdapter = new FontTypefaceAdapter(textFontList, fontSelectListener);
        fontRecyclerView.setAdapter(typefaceAdapter);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so the same instance is returned to other code that asks from
        // that activity, which is how selections reach their observers.
        viewModel = ViewModelProviders.of(getActivity()).get(TextFontColorViewModel.class);
    }

    @Override
    public void onClick(View v) {
        // The two tab buttons switch lists. Close and done both just dismiss, because every
        // selection has already been written to the view model.
        switch (v.getId()) {
            case R.id.fontTypeface:
                showFonts();
                break;
            case R.id.sickerColor:
                showColors();
                break;
            case R.id.font_color_layout_close_imageview:
                dismiss();
                break;
            case R.id.font_color_layout_done_imageview:
                dismiss();
                break;
        }
    }
}
