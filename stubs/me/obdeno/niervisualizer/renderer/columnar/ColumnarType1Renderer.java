/*
 * Stand-in for Nier-Visualizer's ColumnarType1Renderer (not served): square spectrum bars rising
 * from the bottom.
 */
package me.obdeno.niervisualizer.renderer.columnar;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.obdeno.niervisualizer.renderer.Audio;

public class ColumnarType1Renderer extends ColumnarRenderer {

    public ColumnarType1Renderer() {
        this(Audio.defaultPaint());
    }

    public ColumnarType1Renderer(Paint paint) {
        super(paint);
    }

    @Override
    void drawBar(Canvas canvas, float left, float width, float level, float height) {
        canvas.drawRect(left, height * (1 - level), left + width, height, paint);
    }
}
