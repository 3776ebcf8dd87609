/*
 * Holds the picked typeface and colour in LiveData, so observers in the activity see the latest
 * choice. It also holds the loaded font list, which outlives the recreation of a fragment.
 */
package xyz.dratenix.whatscut.tools.viewmodel;

import android.graphics.Typeface;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import xyz.dratenix.whatscut.tools.model.TextFont;

/**
 * Carries the typeface and colour picked in TextFontColorFragment to the sticker handler of the
 * same activity.
 */
public class TextFontColorViewModel extends ViewModel {

    public MutableLiveData<Typeface> selectedTypeface = new MutableLiveData<>();
    public MutableLiveData<String> selectedColor = new MutableLiveData<>();
    private List<TextFont> fontList;

    public void setSelectedColor(String color) {
        // setValue must run on the main thread, and each call notifies observers even when the
        // colour is unchanged.
        selectedColor.setValue(color);
    }

    public void setSelectedTypeface(Typeface typeface) {
        selectedTypeface.setValue(typeface);
    }

    public void setFontList(List<TextFont> fontList) {
        this.fontList = fontList;
    }

    public List<TextFont> getFontList() {
        return fontList;
    }
}
