/*
 * A TextView subclass whose four constructors all finish by calling init(). Since init() is empty
 * and nothing is overridden, the view draws exactly like a plain TextView. The four-argument form
 * needs API 21.
 */
package xyz.dratenix.whatscut;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class GradientTextView extends TextView {

    private void init() {
    }

    public GradientTextView(Context context) {
        super(context);
        init();
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

}
