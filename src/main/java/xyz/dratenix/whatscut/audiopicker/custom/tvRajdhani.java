/*
 * Inflated from layouts through its attribute constructor, it then forces the platform default
 * bold typeface over any styled one.
 */
package xyz.dratenix.whatscut.audiopicker.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class tvRajdhani extends AppCompatTextView{
    public tvRajdhani(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
