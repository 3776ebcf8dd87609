/*
 * Callback that receives a chosen sticker's file path from the gallery.
 */
package xyz.dratenix.whatscut.audiostatus.Interface;

public interface onStickerRecived {

    public void RecivedPath(String filepath);

}
