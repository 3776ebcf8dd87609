/*
 * Edit text that adds nothing to AppCompatEditText; it only passes the context and XML attributes
 * through.
 */
package xyz.dratenix.whatscut.custom.edittextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class evSemiBold extends AppCompatEditText {
    public evSemiBold(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
