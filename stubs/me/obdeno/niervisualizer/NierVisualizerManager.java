/*
 * Stand-in for Nier-Visualizer's NierVisualizerManager (not served): captures an audio session's
 * waveform and FFT with android.media.audiofx.Visualizer and, for each capture, draws the given
 * renderers on a TextureView. Where no Visualizer can be made (no audio effect engine, as under
 * Robolectric), nothing is captured and nothing is drawn.
 */
package me.obdeno.niervisualizer;

import android.graphics.Canvas;
import android.media.audiofx.Visualizer;
import android.util.Log;
import android.view.TextureView;

import me.obdeno.niervisualizer.renderer.IRenderer;
import me.obdeno.niervisualizer.util.NierUtilKt;

public class NierVisualizerManager {

    private static final String TAG = "NierVisualizerManager";

    private Visualizer visualizer;
    private TextureView textureView;
    private IRenderer[] renderers;
    private byte[] waveform = new byte[0];

    public void init(int audioSessionId) {
        release();
        try {
            visualizer = new Visualizer(audioSessionId);
            visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                @Override
                public void onWaveFormDataCapture(Visualizer v, byte[] data, int samplingRate) {
                    waveform = data.clone();
                }

                @Override
                public void onFftDataCapture(Visualizer v, byte[] fft, int samplingRate) {
                    drawFrame(fft);
                }
            }, Visualizer.getMaxCaptureRate(), true, true);
        } catch (RuntimeException | UnsatisfiedLinkError e) {
            Log.w(TAG, "no visualizer for audio session " + audioSessionId, e);
            visualizer = null;
        }
    }

    public void start(TextureView textureView, IRenderer[] renderers) {
        this.textureView = textureView;
        this.renderers = renderers;
        if (visualizer != null) {
            visualizer.setEnabled(true);
        }
    }

    public void pause() {
        if (visualizer != null) {
            visualizer.setEnabled(false);
        }
    }

    public void release() {
        if (visualizer != null) {
            visualizer.setEnabled(false);
            visualizer.release();
            visualizer = null;
        }
        textureView = null;
        renderers = null;
    }

    private void drawFrame(byte[] fft) {
        if (textureView == null || renderers == null || !textureView.isAvailable()) {
            return;
        }
        Canvas canvas = textureView.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            NierUtilKt.clear(canvas);
            for (IRenderer renderer : renderers) {
                renderer.render(canvas, waveform, fft);
            }
        } finally {
            textureView.unlockCanvasAndPost(canvas);
        }
    }
}
