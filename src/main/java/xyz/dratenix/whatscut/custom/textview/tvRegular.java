/*
 * Text view whose constructor forces the default regular typeface over any XML setting.
 */
package xyz.dratenix.whatscut.custom.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class tvRegular extends androidx.appcompat.widget.AppCompatTextView {
    public tvRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT);
    }
}
