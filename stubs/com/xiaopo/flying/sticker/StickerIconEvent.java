/*
 * Stand-in for the StickerView library's StickerIconEvent (not served): what a corner icon of the
 * current sticker does when it is pressed, dragged and released.
 */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public interface StickerIconEvent {
    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
