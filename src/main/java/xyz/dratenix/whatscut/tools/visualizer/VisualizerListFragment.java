/*
 * Shows a bottom sheet with two tabs: a three-column grid of visualizer styles from WcpTools and a
 * horizontal colour palette read from a string array resource. Selections reach the host through
 * VisualizerFragmentListener, which the host context must implement or attaching fails. Picking a
 * style reports it and dismisses the sheet. Picking a colour only reports it, so several colours
 * can be tried while the sheet stays open. Each time the view is created, the style tab is shown
 * first.
 */
package xyz.dratenix.whatscut.tools.visualizer;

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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.config.WcpTools;
import xyz.dratenix.whatscut.shared.interfaces.OnItemSelectListener;
import xyz.dratenix.whatscut.tools.adapter.ColorPaletteAdapter;
import xyz.dratenix.whatscut.tools.visualizer.adapter.VisualizerListAdapter;
import xyz.dratenix.whatscut.tools.visualizer.model.Visualizer;

public class VisualizerListFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and cannot be used before the
     * view exists.
     */
    @BindView(R.id.visualizer_color)
    TextView colorButton;
    @BindView(R.id.visualizer_style)
    TextView visualizerButton;
    @BindView(R.id.visualizer_layout_done_imageview)
    ImageView doneButton;
    @BindView(R.id.visualizer_layout_close_imageview)
    ImageView closeButton;
    @BindView(R.id.visualizer_color_recyclerview)
    RecyclerView colorRecyclerview;
    @BindView(R.id.visualizer_recyclerview)
    RecyclerView visualizerVecyclerView;


    /**
     * Set in onAttach and cleared in onDetach, so the select handlers check it for null.
     */
    private VisualizerFragmentListener mListener;

    /**
     * Fetched once when the fragment is constructed; grid positions index into this same list.
     */
    private List<Visualizer> visualizerList = WcpTools.getVisualizers();

    private List<String> colorList = new ArrayList<>(); // list of customize colors

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates through a theme wrapper, so the sheet's views use AppThemeEditor whatever the
        // host's theme is.
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppThemeEditor);
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
        View view = localInflater.inflate(R.layout.fragment_visualizer_list, container, false);

        ButterKnife.bind(this, view);


        // Clearing FLAG_DIM_BEHIND leaves the screen behind the sheet undimmed while it is open.
        getDialog().getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        setVisualizerRecyclerview();

        colorButton.setOnClickListener(this);

        visualizerButton.setOnClickListener(this);

        doneButton.setOnClickListener(this);

        closeButton.setOnClickListener(this);

        showVisualizers();

        return view;

    }

    private void setVisualizerRecyclerview() {

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);

        visualizerVecyclerView.setLayoutManager(gridLayoutManager);

        VisualizerListAdapter adapter = new VisualizerListAdapter(visualizerList, visualizerSelectListener);

        visualizerVecyclerView.setAdapter(adapter);

        // the same fragment instance is shown repeatedly, so avoid duplicating the palette
        colorList.clear();

        // Palette entries are the strings of the frameText array, in resource order; each one is
        // later passed to the listener as a colour string.
        colorList.addAll(Arrays.asList(this.getResources().getStringArray(R.array.frameText)));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        colorRecyclerview.setLayoutManager(layoutManager);

        ColorPaletteAdapter colorAdapter = new ColorPaletteAdapter(colorList, colorSelectListener);

        colorRecyclerview.setAdapter(colorAdapter);

    }

    private OnItemSelectListener visualizerSelectListener = new OnItemSelectListener() {

        @Override
        public void onSelect(int position) {
            // The adapter was given visualizerList itself, so the clicked position maps to the
            // same entry here.
            onVisuaLizerSelect(visualizerList.get(position));
        }
    };

    private OnItemSelectListener colorSelectListener = new OnItemSelectListener() {

        @Override
        public void onSelect(int position) {

            // Likewise, positions index colorList, the list handed to the palette adapter.
            onColorSelect(colorList.get(position));

        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof VisualizerFragmentListener) {
            mListener = (VisualizerFragmentListener) context;
        } else {
            // Attaching to a host that does not implement the listener throws at once, instead of
            // failing later on a selection.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    private void onVisuaLizerSelect(Visualizer visualizer) {

        if (mListener != null) {
            mListener.onSelectVisualizer(visualizer);
        }
        // The sheet closes after a style pick even when no listener is attached.
        dismiss();

    }

    private void onColorSelect(String color) {
        if (mListener != null) {
            mListener.onselectVisualizerColor(color);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.visualizer_color:

                showColors();

                break;
            case R.id.visualizer_style:

                showVisualizers();

                break;
            // Done and close both only dismiss; colours were already delivered as they were
            // picked, so nothing is left to apply.
            case R.id.visualizer_layout_done_imageview:
            case R.id.visualizer_layout_close_imageview:

                dismiss();

                break;
        }
    }

    private void showVisualizers() {

        // Switches to the style tab: only the style grid is visible, and its button is activated
        // with the darker text while the colour button gets the lighter grey.
        colorRecyclerview.setVisibility(View.GONE);

        visualizerVecyclerView.setVisibility(View.VISIBLE);

        colorButton.setActivated(false);

        visualizerButton.setActivated(true);

        colorButton.setTextColor(Color.parseColor("#C8C8C8"));

        visualizerButton.setTextColor(Color.parseColor("#1E1E1E"));

    }

    private void showColors() {

        // Mirrors showVisualizers for the colour tab.
        colorRecyclerview.setVisibility(View.VISIBLE);

        visualizerVecyclerView.setVisibility(View.GONE);

        colorButton.setActivated(true);

        visualizerButton.setActivated(false);

        colorButton.setTextColor(Color.parseColor("#1E1E1E"));

        visualizerButton.setTextColor(Color.parseColor("#C8C8C8"));

    }


    /**
     * Implemented by the host activity, which receives the chosen Visualizer and each palette
     * colour string as it is picked.
     */
    public interface VisualizerFragmentListener {
        void onSelectVisualizer(Visualizer visualizer);

        void onselectVisualizerColor(String color);
    }
}
