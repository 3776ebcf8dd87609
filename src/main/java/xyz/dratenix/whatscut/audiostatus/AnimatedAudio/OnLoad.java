/*
 * Callback that receives decoded bitmaps as a list.
 */
package xyz.dratenix.whatscut.audiostatus.AnimatedAudio;

import android.graphics.Bitmap;

import java.util.List;

public interface OnLoad {
    void loaded(List<Bitmap> bitmapList);
}
