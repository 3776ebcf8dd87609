/*
 * Part of the uCrop replacement: shows the image fitted to the view with a crop frame of the
 * asked aspect ratio over it (the rest dimmed, around a circle or a rectangle). One finger moves
 * the frame, two fingers resize it; it always stays on the image.
 */
package com.yalantis.ucrop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

@SuppressLint("ViewConstructor")
class CropView extends View {

    private final Bitmap bitmap;
    private final float aspect;
    private final boolean circle;
    private final RectF image = new RectF();
    private final RectF crop = new RectF();
    private final Paint dim = new Paint();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaler;
    private float lastX;
    private float lastY;

    /** aspect is width over height; 0 takes the image's own. */
    CropView(Context context, Bitmap bitmap, float aspect, boolean circle) {
        super(context);
        this.bitmap = bitmap;
        this.aspect = aspect > 0 ? aspect : (float) bitmap.getWidth() / bitmap.getHeight();
        this.circle = circle;
        dim.setColor(0x99000000);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(Color.WHITE);
        border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                resize(crop.width() * detector.getScaleFactor());
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        float left = (w - bitmap.getWidth() * scale) / 2;
        float top = (h - bitmap.getHeight() * scale) / 2;
        image.set(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
        crop.set(image.centerX(), image.centerY(), image.centerX(), image.centerY());
        resize(Float.MAX_VALUE);
    }

    /** Resizes the frame around its centre to the given width, as far as the image allows. */
    private void resize(float width) {
        float max = Math.min(image.width(), image.height() * aspect);
        width = Math.max(Math.min(width, max), Math.min(max, 48 * getResources().getDisplayMetrics().density));
        float cx = crop.centerX();
        float cy = crop.centerY();
        crop.set(cx - width / 2, cy - width / aspect / 2, cx + width / 2, cy + width / aspect / 2);
        moveBy(0, 0);
    }

    private void moveBy(float dx, float dy) {
        crop.offset(Math.max(image.left - crop.left, Math.min(dx, image.right - crop.right)),
                Math.max(image.top - crop.top, Math.min(dy, image.bottom - crop.bottom)));
        invalidate();
    }

    /**
     * The image stays still and only the frame moves and resizes here, whereas in uCrop the frame
     * stays put while the user drags, pinches and rotates the image under it.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaler.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaler.isInProgress()
                && event.getPointerCount() == 1) {
            moveBy(event.getX() - lastX, event.getY() - lastY);
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, null, image, null);
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (circle) {
            outside.addOval(crop, Path.Direction.CW);
        } else {
            outside.addRect(crop, Path.Direction.CW);
        }
        canvas.drawPath(outside, dim);
        if (circle) {
            canvas.drawOval(crop, border);
        } else {
            canvas.drawRect(crop, border);
        }
    }

    /** The part of the image under the frame, at the image's own resolution. */
    Bitmap cropped() {
        float scale = bitmap.getWidth() / image.width();
        int x = Math.max(0, Math.round((crop.left - image.left) * scale));
        int y = Math.max(0, Math.round((crop.top - image.top) * scale));
        int width = Math.max(1, Math.min(bitmap.getWidth() - x, Math.round(crop.width() * scale)));
        int height = Math.max(1, Math.min(bitmap.getHeight() - y, Math.round(crop.height() * scale)));
        return Bitmap.createBitmap(bitmap, x, y, width, height);
    }
}
