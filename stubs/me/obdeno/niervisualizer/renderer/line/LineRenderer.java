/*
 * Stand-in for Nier-Visualizer's LineRenderer (not served): the waveform as a line across the
 * middle of the canvas; with filled set, the area between the line and the middle is filled.
 */
package me.obdeno.niervisualizer.renderer.line;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import me.obdeno.niervisualizer.renderer.Audio;
import me.obdeno.niervisualizer.renderer.IRenderer;

public class LineRenderer implements IRenderer {

    private final Paint paint = Audio.defaultPaint();
    private final boolean filled;

    public LineRenderer(boolean filled) {
        this.filled = filled;
        paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    @Override
    public void render(Canvas canvas, byte[] waveform, byte[] fft) {
        float[] samples = Audio.samples(waveform);
        float middle = canvas.getHeight() / 2f;
        Path path = new Path();
        path.moveTo(0, middle);
        for (int i = 0; i < samples.length; i++) {
            path.lineTo(canvas.getWidth() * i / (float) Math.max(1, samples.length - 1), middle - samples[i] * middle);
        }
        if (filled) {
            path.lineTo(canvas.getWidth(), middle);
            path.close();
        }
        canvas.drawPath(path, paint);
    }
}
