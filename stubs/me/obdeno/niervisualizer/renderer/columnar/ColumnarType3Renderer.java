/*
 * Stand-in for Nier-Visualizer's ColumnarType3Renderer (not served): rounded spectrum bars rising
 * from the bottom.
 */
package me.obdeno.niervisualizer.renderer.columnar;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.obdeno.niervisualizer.renderer.Audio;

public class ColumnarType3Renderer extends ColumnarRenderer {

    public ColumnarType3Renderer() {
        this(Audio.defaultPaint());
    }

    public ColumnarType3Renderer(Paint paint) {
        super(paint);
    }

    @Override
    void drawBar(Canvas canvas, float left, float width, float level, float height) {
        float top = Math.min(height * (1 - level), height - width);
        canvas.drawRoundRect(left, top, left + width, height, width / 2, width / 2, paint);
    }
}
