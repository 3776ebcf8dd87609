/*
 * Stand-in for Nier-Visualizer's ColumnarType2Renderer (not served): spectrum bars growing up and
 * down from the middle line.
 */
package me.obdeno.niervisualizer.renderer.columnar;

import android.graphics.Canvas;

import me.obdeno.niervisualizer.renderer.Audio;

public class ColumnarType2Renderer extends ColumnarRenderer {

    public ColumnarType2Renderer() {
        super(Audio.defaultPaint());
    }

    @Override
    void drawBar(Canvas canvas, float left, float width, float level, float height) {
        float half = height / 2 * Math.max(level, 0.02f);
        canvas.drawRect(left, height / 2 - half, left + width, height / 2 + half, paint);
    }
}
