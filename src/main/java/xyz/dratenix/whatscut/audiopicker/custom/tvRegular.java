/*
 * A text view that resets its typeface to the platform default after construction, overriding any
 * typeface given in XML attributes.
 */
package xyz.dratenix.whatscut.audiopicker.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class tvRegular extends AppCompatTextView{
    public tvRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT);
    }
}
