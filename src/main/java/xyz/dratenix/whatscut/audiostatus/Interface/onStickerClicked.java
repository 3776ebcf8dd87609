/*
 * Callback that receives the file path of a tapped sticker.
 */
package xyz.dratenix.whatscut.audiostatus.Interface;

public interface onStickerClicked {
    public void stickerClicked(String filepath);
}
