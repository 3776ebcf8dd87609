/*
 * Replacement for Matisse's image engine interface (Matisse is not served): how the picker's grid
 * has an image loader (the app's Glide4Engine) draw a thumbnail.
 */
package com.zhihu.matisse.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {

    /** Loads a square thumbnail of about resize pixels of the image at uri into imageView. */
    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);
}
