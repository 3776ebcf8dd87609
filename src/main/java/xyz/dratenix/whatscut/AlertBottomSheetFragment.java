/*
 * Shows a bottom sheet with a message and two tappable texts. The three strings travel in the
 * arguments Bundle built by getInstance, while the two click listeners live only in fields set by
 * the caller. onCreateView attaches whatever those fields hold when the view is created, so the
 * caller must set both listeners before showing the sheet; a listener left unset leaves its text
 * with no action.
 */
package xyz.dratenix.whatscut;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * A sheet with a message and two choices. The callers set what each choice does.
 */
public class AlertBottomSheetFragment extends BottomSheetDialogFragment {

    @BindView(R.id.message_text)
    TextView messageTextView;
    @BindView(R.id.negative_text)
    TextView negativeTextView;
    @BindView(R.id.positive_text)
    TextView positiveTextView;

    /**
     * Held only in this instance and not in the arguments, so a sheet recreated from saved state
     * starts with both listeners null.
     */
    private View.OnClickListener positiveButtonClickListener;
    private View.OnClickListener negativeButtonClickListener;

    /**
     * These keys are the ones onCreateView reads back; renaming one side alone leaves that text
     * blank, because getString returns null for a missing key.
     */
    public static AlertBottomSheetFragment getInstance(String message, String positiveText, String negativeText) {
        AlertBottomSheetFragment fragment = new AlertBottomSheetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putString("positiveText", positiveText);
        bundle.putString("negativeText", negativeText);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setPositiveButtonClickListener(View.OnClickListener listener) {
        positiveButtonClickListener = listener;
    }

    public void setNegativeButtonClickListener(View.OnClickListener listener) {
        negativeButtonClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alert_bottom_sheet, container, false);
        ButterKnife.bind(this, view);
        messageTextView.setText(getArguments().getString("message"));
        positiveTextView.setText(getArguments().getString("positiveText"));
        negativeTextView.setText(getArguments().getString("negativeText"));
        positiveTextView.setOnClickListener(positiveButtonClickListener);
        negativeTextView.setOnClickListener(negativeButtonClickListener);
        return view;
    }
}
