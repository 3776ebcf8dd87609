/*
 * Part of the Nier-Visualizer stand-in: spectrum bars across the canvas width; each columnar
 * renderer draws one bar its own way.
 */
package me.obdeno.niervisualizer.renderer.columnar;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.obdeno.niervisualizer.renderer.Audio;
import me.obdeno.niervisualizer.renderer.IRenderer;

abstract class ColumnarRenderer implements IRenderer {

    private static final int BARS = 32;

    final Paint paint;

    ColumnarRenderer(Paint paint) {
        this.paint = paint;
    }

    @Override
    public void render(Canvas canvas, byte[] waveform, byte[] fft) {
        float[] levels = Audio.bands(fft, BARS);
        float slot = canvas.getWidth() / (float) BARS;
        for (int i = 0; i < BARS; i++) {
            drawBar(canvas, i * slot + slot * 0.15f, slot * 0.7f, levels[i], canvas.getHeight());
        }
    }

    abstract void drawBar(Canvas canvas, float left, float width, float level, float height);
}
