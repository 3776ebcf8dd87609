/*
 * Stand-in for the StickerView library's Sticker (not served): a drawable item placed on a
 * StickerView by a Matrix (move, scale, rotate, flip), with the app's type and text settings.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

public abstract class Sticker {

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;

    private final Matrix matrix = new Matrix();
    private int stickerType;
    private TextStickerProperties textStickerProperties;

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the sticker in its own coordinates; the caller has applied the matrix. */
    protected abstract void drawContent(Canvas canvas);

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
    }

    public Matrix getMatrix() {
        return new Matrix(matrix);
    }

    public void setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
    }

    Matrix matrix() {
        return matrix;
    }

    public boolean isTypeImage() {
        return stickerType == TYPE_IMAGE;
    }

    public void setStickerType(int stickerType) {
        this.stickerType = stickerType;
    }

    public TextStickerProperties getTextStickerProperties() {
        return textStickerProperties;
    }

    public void setTextStickerProperties(TextStickerProperties textStickerProperties) {
        this.textStickerProperties = textStickerProperties;
    }

    boolean isFlipped() {
        float[] v = new float[9];
        matrix.getValues(v);
        return v[Matrix.MSCALE_X] * v[Matrix.MSCALE_Y] - v[Matrix.MSKEW_X] * v[Matrix.MSKEW_Y] < 0;
    }

    /** A point of the sticker's own rectangle, mapped to view coordinates. */
    PointF mapPoint(float x, float y) {
        float[] p = {x, y};
        matrix.mapPoints(p);
        return new PointF(p[0], p[1]);
    }

    PointF center() {
        return mapPoint(getWidth() / 2f, getHeight() / 2f);
    }

    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[0] <= getWidth() && p[1] >= 0 && p[1] <= getHeight();
    }
}
