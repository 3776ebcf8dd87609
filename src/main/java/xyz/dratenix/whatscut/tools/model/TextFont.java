package xyz.dratenix.whatscut.tools.model;

import android.graphics.Typeface;

import java.io.Serializable;

/**
 * A font of the text editor; its typeface is loaded later and not serialized.
 */
public class TextFont implements Serializable {

    private String name;
    private transient Typeface typeface;

    public boolean isLoaded() {
        return typeface != null;
    }

    public void update(Typeface typeface) {
        this.typeface = typeface;
    }

    public String getName() {
        return name;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
