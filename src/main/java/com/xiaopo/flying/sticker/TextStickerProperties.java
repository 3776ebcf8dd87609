/*
 * Plain holder for a text sticker's settings: the text, its color as a string, a chosen typeface,
 * a fallback typeface and an alignment integer. Each field has a getter and setter with no checks,
 * so nulls and any integer pass through. Fields read as null or 0 until set.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Typeface;

public class TextStickerProperties {
    private String textSticker;
    private String textStickerColor;
    private Typeface textStickerStyle;
    private Typeface defaultTypeface;
    /**
     * Any int is stored; what each value means is left to the code that reads it.
     */
    private int textStickerAligment;

    public String getTextSticker() {
        return textSticker;
    }

    public void setTextSticker(String textSticker) {
        this.textSticker = textSticker;
    }

    public String getTextStickerColor() {
        return textStickerColor;
    }

    public void setTextStickerColor(String textStickerColor) {
        this.textStickerColor = textStickerColor;
    }

    public Typeface getTextStickerStyle() {
        return textStickerStyle;
    }

    public void setTextStickerStyle(Typeface textStickerStyle) {
        this.textStickerStyle = textStickerStyle;
    }

    public int getTextStickerAligment() {
        return textStickerAligment;
    }

    public void setTextStickerAligment(int textStickerAligment) {
        this.textStickerAligment = textStickerAligment;
    }

    public Typeface getDefaultTypeface() {
        return defaultTypeface;
    }

    public void setDefaultTypeface(Typeface defaultTypeface) {
        this.defaultTypeface = defaultTypeface;
    }
}
