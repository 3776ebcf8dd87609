/*
 * Text view whose constructor forces the default bold typeface, overriding any typeface set in
 * XML.
 */
package xyz.dratenix.whatscut.custom.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class tvBold extends AppCompatTextView {

    public tvBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
