/*
 * Text view that forces the default regular typeface, the same weight tvRegular applies.
 */
package xyz.dratenix.whatscut.custom.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class tvSemiBold extends androidx.appcompat.widget.AppCompatTextView {

    public tvSemiBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT);
    }

}
