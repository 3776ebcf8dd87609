/*
 * Stand-in for LikeButton's CircleView (not served): the burst ring behind a like icon. The outer
 * circle grows with its progress and shifts from the start colour to the end colour; the inner
 * circle, growing with its own progress, is cut out of it. Both progresses run from 0 to 1 and can
 * be animated through the two Property constants.
 */
package com.like;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

public class CircleView extends View {

    public static final Property<CircleView, Float> INNER_CIRCLE_RADIUS_PROGRESS =
            new Property<CircleView, Float>(Float.class, "innerCircleRadiusProgress") {
                @Override
                public Float get(CircleView view) {
                    return view.innerCircleRadiusProgress;
                }

                @Override
                public void set(CircleView view, Float value) {
                    view.setInnerCircleRadiusProgress(value);
                }
            };

    public static final Property<CircleView, Float> OUTER_CIRCLE_RADIUS_PROGRESS =
            new Property<CircleView, Float>(Float.class, "outerCircleRadiusProgress") {
                @Override
                public Float get(CircleView view) {
                    return view.outerCircleRadiusProgress;
                }

                @Override
                public void set(CircleView view, Float value) {
                    view.setOuterCircleRadiusProgress(value);
                }
            };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private final Path path = new Path();
    private int startColor = 0xFFFF5722;
    private int endColor = 0xFFFFC107;
    private float outerCircleRadiusProgress;
    private float innerCircleRadiusProgress;

    public CircleView(Context context) {
        super(context);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStartColor(int color) {
        startColor = color;
        invalidate();
    }

    public void setEndColor(int color) {
        endColor = color;
        invalidate();
    }

    public void setOuterCircleRadiusProgress(float progress) {
        outerCircleRadiusProgress = progress;
        invalidate();
    }

    public void setInnerCircleRadiusProgress(float progress) {
        innerCircleRadiusProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        float progress = Math.max(0, Math.min(1, outerCircleRadiusProgress));
        // The colour blends over the whole outer progress here. The library keeps the start colour
        // for the first half of the outer progress and blends to the end colour over the second
        // half.
        paint.setColor((Integer) argbEvaluator.evaluate(progress, startColor, endColor));
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addCircle(cx, cy, outerCircleRadiusProgress * maxRadius, Path.Direction.CW);
        path.addCircle(cx, cy, Math.min(innerCircleRadiusProgress, outerCircleRadiusProgress) * maxRadius, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }
}
