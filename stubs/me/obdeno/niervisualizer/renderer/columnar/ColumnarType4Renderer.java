/*
 * Stand-in for Nier-Visualizer's ColumnarType4Renderer (not served): spectrum bars built of
 * stacked blocks rising from the bottom.
 */
package me.obdeno.niervisualizer.renderer.columnar;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.obdeno.niervisualizer.renderer.Audio;

public class ColumnarType4Renderer extends ColumnarRenderer {

    public ColumnarType4Renderer() {
        this(Audio.defaultPaint());
    }

    public ColumnarType4Renderer(Paint paint) {
        super(paint);
    }

    @Override
    void drawBar(Canvas canvas, float left, float width, float level, float height) {
        float block = width;
        int blocks = (int) (level * height / block);
        for (int b = 0; b < blocks; b++) {
            float bottom = height - b * block;
            canvas.drawRect(left, bottom - block * 0.8f, left + width, bottom, paint);
        }
    }
}
