/*
 * Stand-in for Nier-Visualizer's IRenderer (not served): draws one frame of an audio capture
 * (waveform: unsigned 8-bit samples; fft: the packed real/imaginary bytes of
 * android.media.audiofx.Visualizer) over the whole canvas.
 */
package me.obdeno.niervisualizer.renderer;

import android.graphics.Canvas;

public interface IRenderer {
    void render(Canvas canvas, byte[] waveform, byte[] fft);
}
