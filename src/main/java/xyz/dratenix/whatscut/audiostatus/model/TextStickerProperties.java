/*
 * Carries the settings of one sticker: whether it is an image sticker, its text, a colour kept as
 * a string, a chosen Typeface and a default Typeface, and an alignment value. It is a plain
 * mutable holder with a getter and a setter per field and no other logic. Unlike the frame models,
 * it is not Serializable.
 */
package xyz.dratenix.whatscut.audiostatus.model;

import android.graphics.Typeface;

public class TextStickerProperties {

    /**
     * Defaults to false, so a new instance describes a text sticker until setImageSticker(true) is
     * called.
     */
    private boolean isImageSticker;

    public boolean isImageSticker() {
        return isImageSticker;
    }

    public void setImageSticker(boolean imageSticker) {
        isImageSticker = imageSticker;
    }

    private String textSticker;

    public String getTextSticker() {
        return textSticker;
    }

    public void setTextSticker(String textSticker) {
        this.textSticker = textSticker;
    }


    private String textStickerColor;

    public String getTextStickerColor() {
        return textStickerColor;
    }

    public void setTextStickerColor(String textStickerColor) {
        this.textStickerColor = textStickerColor;
    }

    private Typeface textStickerStyle;

    public Typeface getTextStickerStyle() {
        return textStickerStyle;
    }

    public void setTextStickerStyle(Typeface textStickerStyle) {
        this.textStickerStyle = textStickerStyle;
    }

    private Typeface defaultTypeface;

    public Typeface getDefaultTypeface() {
        return defaultTypeface;
    }

    public void setDefaultTypeface(Typeface defaultTypeface) {
        this.defaultTypeface = defaultTypeface;
    }

    /**
     * Stored as a bare int with no range check.
     */
    private int textStickerAligment;

    public int getTextStickerAligment() {
        return textStickerAligment;
    }

    public void setTextStickerAligment(int textStickerAligment) {
        this.textStickerAligment = textStickerAligment;
    }
}
