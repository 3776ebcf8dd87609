/*
 * Replacement for lottierecordertest's FrameCreator (library not served), taking the app's Effect
 * list: frame n of the video is a frame of the effect it falls in (each effect lasts its Lottie
 * drawable's max frame), drawn over the effect's background image.
 */
package com.rogererill.lottierecordertest;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.airbnb.lottie.LottieDrawable;

import java.util.List;

import xyz.dratenix.whatscut.tools.PaidTool.Model.Effect;

public class FrameCreator {

    private final List<Effect> effects;
    private final int totalFrames;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public FrameCreator(List<Effect> effects, int totalFrames) {
        this.effects = effects;
        this.totalFrames = totalFrames;
    }

    int getTotalFrames() {
        return totalFrames;
    }

    /** Draws frame index of the video over the whole canvas. */
    void drawFrame(int index, Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        int start = 0;
        for (Effect effect : effects) {
            LottieDrawable drawable = effect.getLottieDrawable();
            int frames = (int) drawable.getMaxFrame();
            if (index < start + frames) {
                drawBackground(effect.getBackgroundImage(), canvas);
                drawable.setFrame(index - start);
                drawFitted(drawable, canvas);
                return;
            }
            start += frames;
        }
    }

    /** Fills the canvas with the image, cropping what overhangs. */
    private void drawBackground(Bitmap image, Canvas canvas) {
        if (image == null) return;
        float scale = Math.max(canvas.getWidth() / (float) image.getWidth(),
                canvas.getHeight() / (float) image.getHeight());
        int w = Math.round(canvas.getWidth() / scale);
        int h = Math.round(canvas.getHeight() / scale);
        int left = (image.getWidth() - w) / 2;
        int top = (image.getHeight() - h) / 2;
        canvas.drawBitmap(image, new Rect(left, top, left + w, top + h),
                new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
    }

    /** Draws the animation as large as fits, centred. */
    private void drawFitted(LottieDrawable drawable, Canvas canvas) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        if (w <= 0 || h <= 0) return;
        float scale = Math.min(canvas.getWidth() / (float) w, canvas.getHeight() / (float) h);
        canvas.save();
        canvas.translate((canvas.getWidth() - w * scale) / 2, (canvas.getHeight() - h * scale) / 2);
        canvas.scale(scale, scale);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        canvas.restore();
    }
}
