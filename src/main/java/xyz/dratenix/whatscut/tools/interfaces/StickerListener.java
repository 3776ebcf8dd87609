/*
 * Callback through which a sticker that is to be edited is handed to a listener.
 */
package xyz.dratenix.whatscut.tools.interfaces;

import com.xiaopo.flying.sticker.Sticker;

public interface StickerListener {
    void onEditText(Sticker currentSticker);
}
