/*
 * Adapts Matisse's ImageEngine so the picker's thumbnails load through Glide, with one Glide
 * request per call bound to the given context.
 */
package xyz.dratenix.whatscut.shared.services;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * Matisse's picker draws its thumbnails through Glide.
 */
public class Glide4Engine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // Decodes the image as a bitmap sized to a resize-by-resize square and center-cropped, and
        // shows the placeholder until it loads.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions().override(resize, resize).placeholder(placeholder).centerCrop())
                .into(imageView);
    }
}
