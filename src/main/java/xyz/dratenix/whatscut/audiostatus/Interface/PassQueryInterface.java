/*
 * Callback contract for reporting fonts one by one and then as a full list.
 */
package xyz.dratenix.whatscut.audiostatus.Interface;

import android.graphics.Typeface;

import java.util.List;

public interface PassQueryInterface {
    void onFontAdded(Typeface typeface, int pos);
    void getFontList(List<Typeface> typefaceList);
}
