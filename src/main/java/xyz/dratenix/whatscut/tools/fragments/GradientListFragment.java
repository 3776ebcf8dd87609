/*
 * Shows a horizontal list of gradient values in a bottom sheet without background dimming, and
 * passes the tapped gradient to the hosting context. onAttach requires that context to implement
 * GradientListener. onCreateView binds the views and fills the list. The adapter reports a row
 * position, which is looked up in the same gradient list before it reaches the listener. The close
 * and done icons both only dismiss the sheet.
 */
package xyz.dratenix.whatscut.tools.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.config.WcpTools;
import xyz.dratenix.whatscut.shared.interfaces.OnItemSelectListener;
import xyz.dratenix.whatscut.tools.adapter.GradientAdapter;

public class GradientListFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    private static final String TAG = GradientListFragment.class.getSimpleName();
    @BindView(R.id.gradient_recyclerview)
    RecyclerView recyclerView;
    /**
     * Read once per fragment instance. The adapter and the position lookup share this one list, so
     * a position reported by the adapter indexes it directly.
     */
    private List<Integer> gradientList = WcpTools.getGradients();
    private GradientListener listener;

    /**
     * Adapter callback that turns a row position into its gradient value; position 2, for example,
     * delivers gradientList.get(2) to the listener.
     */
    private OnItemSelectListener onItemSelectListener = new OnItemSelectListener() {
        @Override
        public void onSelect(final int position) {
            onGradientSelect(gradientList.get(position));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppThemeEditor);
        // The cloned inflater inflates with the editor theme instead of the activity's theme.
        inflater = inflater.cloneInContext(contextThemeWrapper);
        View rootView = inflater.inflate(R.layout.fragment_gradient_list, container, false);
        // Binding must come before setRecyclerview, because recyclerView stays null until
        // ButterKnife fills it.
        ButterKnife.bind(this, rootView);
        // Clearing the dim flag keeps the content under the sheet fully visible while a gradient
        // is picked.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setRecyclerview();
        rootView.findViewById(R.id.font_color_layout_close_imageview).setOnClickListener(this);
        rootView.findViewById(R.id.font_color_layout_done_imageview).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time, so a host that can't receive gradients is caught before any
        // selection is made.
        if (context instanceof GradientListFragment.GradientListener) {
            listener = (GradientListFragment.GradientListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement GradientListener");
        }
    }

    private void setRecyclerview() {
        GradientAdapter colorPaletteAdapter = new GradientAdapter(gradientList, onItemSelectListener);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(colorPaletteAdapter);
    }

    private void onGradientSelect(int gradient) {
        if (listener != null) {
            listener.onGradientselect(gradient);
        }
    }

    @Override
    public void onClick(View v) {
        // Both icons share one branch, because each selection has already been delivered when it
        // was tapped; done only closes the sheet.
        switch (v.getId()) {
            case R.id.font_color_layout_close_imageview:
            case R.id.font_color_layout_done_imageview:
                dismiss();
                break;
        }
    }

    public interface GradientListener {
        void onGradientselect(int gradient);
    }
}
