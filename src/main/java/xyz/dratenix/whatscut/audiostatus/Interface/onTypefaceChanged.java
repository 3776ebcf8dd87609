/*
 * Callback that is given a newly selected typeface to apply.
 */
package xyz.dratenix.whatscut.audiostatus.Interface;

import android.graphics.Typeface;

public interface onTypefaceChanged {
    void onTypefaceChange(Typeface typeface);
}
