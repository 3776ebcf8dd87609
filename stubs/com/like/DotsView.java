/*
 * Stand-in for LikeButton's DotsView (not served): the dots that fly out around a like icon. As the
 * progress runs from 0 to 1 (settable, or animated through DOTS_PROGRESS), two rings of dots in the
 * two given colours move outwards, shrink and fade.
 */
package com.like;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

public class DotsView extends View {

    public static final Property<DotsView, Float> DOTS_PROGRESS =
            new Property<DotsView, Float>(Float.class, "dotsProgress") {
                @Override
                public Float get(DotsView view) {
                    return view.currentProgress;
                }

                @Override
                public void set(DotsView view, Float value) {
                    view.setCurrentProgress(value);
                }
            };

    private static final int DOTS = 7;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int primaryColor = 0xFFFFC107;
    private int secondaryColor = 0xFFFF5722;
    private float currentProgress;

    public DotsView(Context context) {
        super(context);
    }

    public DotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int primaryColor, int secondaryColor) {
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        invalidate();
    }

    public void setCurrentProgress(float progress) {
        currentProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentProgress <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        float dotSize = maxRadius / 12f;
        float p = Math.min(1, currentProgress);
        float outerRing = maxRadius * (0.5f + 0.45f * p) - dotSize;
        float innerRing = maxRadius * (0.4f + 0.35f * p) - dotSize;
        float fade = p < 0.7f ? 1 : (1 - p) / 0.3f;
        for (int i = 0; i < DOTS; i++) {
            double outerAngle = 2 * Math.PI * i / DOTS;
            double innerAngle = outerAngle + Math.toRadians(10);
            // Each dot keeps one of the two colours for the whole animation here. The library
            // shifts its dots' colours between the given colours as the progress runs.
            paint.setColor(i % 2 == 0 ? primaryColor : secondaryColor);
            paint.setAlpha((int) (255 * fade));
            canvas.drawCircle(cx + (float) Math.cos(outerAngle) * outerRing, cy + (float) Math.sin(outerAngle) * outerRing,
                    dotSize * (1 - 0.6f * p), paint);
            paint.setColor(i % 2 == 0 ? secondaryColor : primaryColor);
            paint.setAlpha((int) (255 * fade));
            canvas.drawCircle(cx + (float) Math.cos(innerAngle) * innerRing, cy + (float) Math.sin(innerAngle) * innerRing,
                    dotSize * 0.7f * (1 - p), paint);
        }
    }
}
