/*
 * Part of the Nier-Visualizer stand-in: turns Visualizer captures into levels from 0 to 1, and
 * gives the renderers their default paint.
 */
package me.obdeno.niervisualizer.renderer;

import android.graphics.Color;
import android.graphics.Paint;

public final class Audio {

    private Audio() {
    }

    public static Paint defaultPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        return paint;
    }

    /** The lower half of the spectrum in count bands, each the loudest bin in it on a log scale. */
    public static float[] bands(byte[] fft, int count) {
        float[] bands = new float[count];
        int bins = fft.length / 4;
        for (int i = 0; i < count && bins > 1; i++) {
            int from = 1 + i * (bins - 1) / count;
            int to = Math.max(from + 1, 1 + (i + 1) * (bins - 1) / count);
            float loudest = 0;
            for (int k = from; k < to; k++) {
                loudest = Math.max(loudest, (float) Math.hypot(fft[2 * k], fft[2 * k + 1]));
            }
            bands[i] = (float) Math.min(1, Math.log10(1 + loudest) / Math.log10(129));
        }
        return bands;
    }

    /** The waveform's samples from -1 to 1. */
    public static float[] samples(byte[] waveform) {
        float[] samples = new float[waveform.length];
        for (int i = 0; i < waveform.length; i++) {
            samples[i] = ((waveform[i] & 0xff) - 128) / 128f;
        }
        return samples;
    }

    /** The waveform's loudness (root mean square) from 0 to 1. */
    public static float level(byte[] waveform) {
        double sum = 0;
        for (float s : samples(waveform)) {
            sum += s * s;
        }
        return waveform.length == 0 ? 0 : (float) Math.sqrt(sum / waveform.length);
    }
}
