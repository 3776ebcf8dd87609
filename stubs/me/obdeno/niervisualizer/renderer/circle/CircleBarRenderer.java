/*
 * Stand-in for Nier-Visualizer's CircleBarRenderer (not served): spectrum bars pointing outwards
 * from a ring at the centre of the canvas.
 */
package me.obdeno.niervisualizer.renderer.circle;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.obdeno.niervisualizer.renderer.Audio;
import me.obdeno.niervisualizer.renderer.IRenderer;

public class CircleBarRenderer implements IRenderer {

    private static final int BARS = 60;

    private final Paint paint;

    public CircleBarRenderer() {
        this(Audio.defaultPaint());
    }

    public CircleBarRenderer(Paint paint) {
        this.paint = new Paint(paint);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void render(Canvas canvas, byte[] waveform, byte[] fft) {
        float cx = canvas.getWidth() / 2f;
        float cy = canvas.getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.5f;
        float[] levels = Audio.bands(fft, BARS);
        paint.setStrokeWidth((float) (2 * Math.PI * radius / BARS * 0.5));
        for (int i = 0; i < BARS; i++) {
            double angle = 2 * Math.PI * i / BARS - Math.PI / 2;
            float length = radius * (0.05f + 0.9f * levels[i]);
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            canvas.drawLine(cx + cos * radius, cy + sin * radius,
                    cx + cos * (radius + length), cy + sin * (radius + length), paint);
        }
    }
}
