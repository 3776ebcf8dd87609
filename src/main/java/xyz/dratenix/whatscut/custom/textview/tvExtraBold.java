/*
 * Text view that forces the default bold typeface, exactly as tvBold does; no heavier weight is
 * applied.
 */
package xyz.dratenix.whatscut.custom.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class tvExtraBold extends AppCompatTextView {
    public tvExtraBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
