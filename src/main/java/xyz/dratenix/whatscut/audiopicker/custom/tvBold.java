/*
 * A text view that sets the default bold typeface after XML attributes are applied, replacing any
 * typeface from the layout.
 */
package xyz.dratenix.whatscut.audiopicker.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class tvBold extends AppCompatTextView{
    public tvBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
