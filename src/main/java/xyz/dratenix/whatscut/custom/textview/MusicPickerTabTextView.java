package xyz.dratenix.whatscut.custom.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import xyz.dratenix.whatscut.R;

/**
 *
 *
 *
 * This class displays the tab indicator on the music picker activity
 * When the tab is selected, this class draws the gradient line only when the tab is selected else it
 * just shows the transparent line.
 *
 *
 * */

public class MusicPickerTabTextView extends AppCompatTextView {

    public MusicPickerTabTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Activated tabs are bold with the gradient line underneath; inactive ones get the transparent
     * line.
     */
    @Override
    protected void dispatchSetActivated(boolean activated) {
        super.dispatchSetActivated(activated);
        if (activated) {
            setTypeface(Typeface.DEFAULT_BOLD);
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.view_pager_gradient_indicator));
        } else {
            setTypeface(Typeface.DEFAULT);
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.view_pager_transparent_indicator));

        }
    }

}
