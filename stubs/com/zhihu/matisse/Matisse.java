/*
 * Replacement for the Matisse media picker (not served): a builder for the picker's choices that
 * starts MatisseActivity for a result, and reads the chosen files' paths back from that result.
 * This picker has no camera cell and no "original" toggle: callers turn both off.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    /** The choices of the picker being shown: an image engine can't travel in an intent. */
    static Matisse current;

    private final WeakReference<Activity> activity;
    Set<MimeType> mimeTypes;
    boolean countable;
    int maxSelectable = 1;
    int gridExpectedSize;
    int orientation = -1;
    float thumbnailScale = 0.5f;
    ImageEngine imageEngine;
    int theme;

    private Matisse(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
    }

    /** The picker only ever lists the given types, so it shows a single media type either way. */
    public Matisse choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.mimeTypes = mimeTypes;
        return this;
    }

    public Matisse showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    public Matisse countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public Matisse capture(boolean enable) {
        return this;
    }

    public Matisse maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public Matisse gridExpectedSize(int size) {
        gridExpectedSize = size;
        return this;
    }

    public Matisse restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public Matisse thumbnailScale(float scale) {
        thumbnailScale = scale;
        return this;
    }

    public Matisse imageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public Matisse originalEnable(boolean enable) {
        return this;
    }

    public Matisse theme(int themeId) {
        theme = themeId;
        return this;
    }

    public void forResult(int requestCode) {
        current = this;
        Activity caller = activity.get();
        caller.startActivityForResult(new Intent(caller, MatisseActivity.class), requestCode);
    }

    static Intent result(ArrayList<String> paths) {
        return new Intent().putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths);
    }
}
