/*
 * Stand-in for Nier-Visualizer's CircleSolidRenderer (not served): a filled disc at the centre of
 * the canvas, its radius the given share of half the shorter side, growing with the loudness.
 */
package me.obdeno.niervisualizer.renderer.circle;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.obdeno.niervisualizer.renderer.Audio;
import me.obdeno.niervisualizer.renderer.IRenderer;

public class CircleSolidRenderer implements IRenderer {

    private final Paint paint;
    private final float radiusRatio;

    public CircleSolidRenderer(Paint paint) {
        this(paint, 0.4f);
    }

    public CircleSolidRenderer(Paint paint, float radiusRatio) {
        this.paint = paint;
        this.radiusRatio = radiusRatio;
    }

    @Override
    public void render(Canvas canvas, byte[] waveform, byte[] fft) {
        float cx = canvas.getWidth() / 2f;
        float cy = canvas.getHeight() / 2f;
        float radius = Math.min(cx, cy) * radiusRatio * (1 + 0.25f * Audio.level(waveform));
        canvas.drawCircle(cx, cy, radius, paint);
    }
}
