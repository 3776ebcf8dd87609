/*
 * Stand-in for the StickerView library's TextSticker (not served): text drawn with a StaticLayout;
 * resizeText() fits it at the largest size up to setMaxTextSize (in sp) that keeps the widest line
 * within 80% of the screen width, and sizes the sticker to the text.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class TextSticker extends Sticker {

    private static final float MIN_TEXT_SIZE_SP = 8;

    private final DisplayMetrics metrics;
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final int padding;
    private String text = "";
    private float maxTextSizePx;
    private StaticLayout layout;

    public TextSticker(Context context) {
        metrics = context.getResources().getDisplayMetrics();
        padding = (int) sp(8);
        maxTextSizePx = sp(24);
        paint.setTextSize(maxTextSizePx);
        resizeText();
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, metrics);
    }

    public TextSticker setText(String text) {
        this.text = text == null ? "" : text;
        return this;
    }

    public TextSticker setTextColor(int color) {
        paint.setColor(color);
        return this;
    }

    public TextSticker setMaxTextSize(float sizeSp) {
        maxTextSizePx = sp(sizeSp);
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        return this;
    }

    /**
     * The library's resizeText shrinks the text to fit the fixed bounds of the sticker's
     * background drawable, and that drawable's size stays the sticker's size.
     */
    public TextSticker resizeText() {
        float maxWidth = metrics.widthPixels * 0.8f;
        float size = maxTextSizePx;
        paint.setTextSize(size);
        while (size > sp(MIN_TEXT_SIZE_SP) && widestLine() > maxWidth) {
            size -= 1;
            paint.setTextSize(size);
        }
        int width = (int) Math.ceil(Math.min(widestLine(), maxWidth));
        layout = new StaticLayout(text, paint, Math.max(1, width), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        return this;
    }

    private float widestLine() {
        float widest = 0;
        for (String line : text.split("\n", -1)) {
            widest = Math.max(widest, paint.measureText(line));
        }
        return widest;
    }

    @Override
    public int getWidth() {
        return layout.getWidth() + 2 * padding;
    }

    @Override
    public int getHeight() {
        return layout.getHeight() + 2 * padding;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        canvas.translate(padding, padding);
        layout.draw(canvas);
    }
}
