/*
 * Applies the default bold typeface once XML attributes are read, so any typeface set in a layout
 * is replaced.
 */
package xyz.dratenix.whatscut.audiopicker.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class tvSemiBold extends AppCompatTextView{
    public tvSemiBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
