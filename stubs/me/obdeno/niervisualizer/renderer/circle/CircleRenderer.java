/*
 * Stand-in for Nier-Visualizer's CircleRenderer (not served): a ring at the centre of the canvas
 * whose edge follows the waveform; with filled set, the ring is a filled shape.
 */
package me.obdeno.niervisualizer.renderer.circle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import me.obdeno.niervisualizer.renderer.Audio;
import me.obdeno.niervisualizer.renderer.IRenderer;

public class CircleRenderer implements IRenderer {

    private static final int POINTS = 128;

    private final Paint paint = Audio.defaultPaint();

    public CircleRenderer(boolean filled) {
        paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setAlpha(filled ? 0x80 : 0xff);
    }

    @Override
    public void render(Canvas canvas, byte[] waveform, byte[] fft) {
        float cx = canvas.getWidth() / 2f;
        float cy = canvas.getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.45f;
        float[] samples = Audio.samples(waveform);
        Path path = new Path();
        for (int i = 0; i < POINTS; i++) {
            float sample = samples.length == 0 ? 0 : samples[i * samples.length / POINTS];
            float r = radius * (1 + 0.2f * sample);
            double angle = 2 * Math.PI * i / POINTS;
            float x = cx + (float) Math.cos(angle) * r;
            float y = cy + (float) Math.sin(angle) * r;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        canvas.drawPath(path, paint);
    }
}
