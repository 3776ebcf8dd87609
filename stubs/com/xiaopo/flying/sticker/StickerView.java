/*
 * Stand-in for the StickerView library's StickerView (not served): a FrameLayout that draws its
 * stickers over its children. Unless locked, the current sticker shows a border and its corner
 * icons; one finger drags a sticker, two fingers scale and rotate it, a tap selects it (a second
 * tap within the double-tap time reports a double tap), and the icons run their events.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {

    private static final int POSITION_CENTER = 1;
    private static final int POSITION_TOP = 2;

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }

    private enum Mode {NONE, DRAG, ZOOM_WITH_TWO_FINGERS, ICON}

    private final List<Sticker> stickers = new ArrayList<>();
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float iconRadius;
    private final int touchSlop;
    private final Matrix downMatrix = new Matrix();
    private Sticker currentSticker;
    private BitmapStickerIcon currentIcon;
    private OnStickerOperationListener listener;
    private boolean locked;
    private boolean constrained;
    private Mode mode = Mode.NONE;
    private float downX;
    private float downY;
    private PointF midPoint = new PointF();
    private float oldDistance;
    private float oldRotation;
    private boolean moved;
    private Sticker lastTapped;
    private long lastTapTime;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        iconRadius = 12 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(density);
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    /**
     * This stub's addSticker returns nothing, unlike the library's, which returns the StickerView
     * so that calls can be chained.
     */
    public void addSticker(Sticker sticker) {
        addSticker(sticker, POSITION_CENTER);
    }

    /** Adds the sticker scaled to at most half the view's shorter side, centred or at the top. */
    public void addSticker(final Sticker sticker, final int position) {
        stickers.add(sticker);
        currentSticker = sticker;
        if (getWidth() > 0 && getHeight() > 0) {
            place(sticker, position);
        } else {
            post(() -> place(sticker, position));
        }
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
    }

    private void place(Sticker sticker, int position) {
        // Unlike the library, which scales each sticker so that its limiting side fills half the
        // view and may enlarge it, this stub only ever shrinks a sticker. For example, in a 1080
        // by 1920 view a 200-pixel sticker keeps scale 1, while a 1200-pixel one gets 540 / 1200 =
        // 0.45.
        float scale = Math.min(1f, Math.min(getWidth(), getHeight()) / 2f
                / Math.max(sticker.getWidth(), sticker.getHeight()));
        float width = sticker.getWidth() * scale;
        float height = sticker.getHeight() * scale;
        float top = position == POSITION_TOP ? getHeight() / 10f : (getHeight() - height) / 2f;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - width) / 2f, top);
        sticker.setMatrix(matrix);
        invalidate();
    }

    public boolean remove(Sticker sticker) {
        if (sticker == null || !stickers.remove(sticker)) {
            return false;
        }
        if (currentSticker == sticker) {
            currentSticker = null;
        }
        if (listener != null) {
            listener.onStickerDeleted(sticker);
        }
        invalidate();
        return true;
    }

    /**
     * This stub flips only left to right, about the sticker's centre. The library's
     * flipCurrentSticker takes a direction flag and can flip either horizontally or vertically.
     */
    void flipCurrentSticker() {
        if (currentSticker != null) {
            currentSticker.matrix().preScale(-1, 1, currentSticker.getWidth() / 2f, currentSticker.getHeight() / 2f);
            if (listener != null) {
                listener.onStickerFlipped(currentSticker);
            }
            invalidate();
        }
    }

    /** Scales and turns the current sticker about its centre as the point moves from where it went down. */
    void zoomAndRotateCurrentSticker(float x, float y) {
        if (currentSticker == null || oldDistance == 0) {
            return;
        }
        float scale = distance(midPoint.x, midPoint.y, x, y) / oldDistance;
        float rotation = rotation(midPoint.x, midPoint.y, x, y) - oldRotation;
        Matrix matrix = new Matrix(downMatrix);
        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
        matrix.postRotate(rotation, midPoint.x, midPoint.y);
        currentSticker.setMatrix(matrix);
        invalidate();
    }

    void zoomFinished() {
        if (currentSticker != null && listener != null) {
            listener.onStickerZoomFinished(currentSticker);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (locked || currentSticker == null) {
            return;
        }
        Sticker s = currentSticker;
        PointF[] corners = {mapCorner(s, 0, 0), mapCorner(s, 1, 0), mapCorner(s, 0, 1), mapCorner(s, 1, 1)};
        canvas.drawLine(corners[0].x, corners[0].y, corners[1].x, corners[1].y, borderPaint);
        canvas.drawLine(corners[1].x, corners[1].y, corners[3].x, corners[3].y, borderPaint);
        canvas.drawLine(corners[3].x, corners[3].y, corners[2].x, corners[2].y, borderPaint);
        canvas.drawLine(corners[2].x, corners[2].y, corners[0].x, corners[0].y, borderPaint);
        for (BitmapStickerIcon icon : icons) {
            PointF p = corners[icon.getGravity()];
            icon.setPosition(p.x, p.y);
            icon.draw(canvas, iconRadius);
        }
    }

    /** The sticker's corner (0 or 1 along each side) as seen on screen, so icons stay put on a flip. */
    private static PointF mapCorner(Sticker sticker, int right, int bottom) {
        int x = sticker.isFlipped() ? 1 - right : right;
        return sticker.mapPoint(x * sticker.getWidth(), bottom * sticker.getHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !locked && event.getActionMasked() == MotionEvent.ACTION_DOWN
                && (findIcon(event.getX(), event.getY()) != null || findSticker(event.getX(), event.getY()) != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onDown(event, x, y);
            case MotionEvent.ACTION_POINTER_DOWN:
                if (currentSticker != null && event.getPointerCount() == 2
                        && currentSticker.contains(event.getX(1), event.getY(1))) {
                    mode = Mode.ZOOM_WITH_TWO_FINGERS;
                    downMatrix.set(currentSticker.matrix());
                    midPoint = new PointF((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    oldDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    oldRotation = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                onMove(event, x, y);
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == Mode.ZOOM_WITH_TWO_FINGERS) {
                    zoomFinished();
                    mode = Mode.NONE;
                }
                return true;
            case MotionEvent.ACTION_UP:
                onUp(event);
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = Mode.NONE;
                return true;
            default:
                return true;
        }
    }

    private boolean onDown(MotionEvent event, float x, float y) {
        downX = x;
        downY = y;
        moved = false;
        currentIcon = findIcon(x, y);
        if (currentIcon != null) {
            mode = Mode.ICON;
        } else {
            Sticker touched = findSticker(x, y);
            if (touched == null) {
                mode = Mode.NONE;
                currentSticker = null;
                invalidate();
                return false;
            }
            mode = Mode.DRAG;
            currentSticker = touched;
            // Touched stickers come to the front.
            stickers.remove(touched);
            stickers.add(touched);
            if (listener != null) {
                listener.onStickerTouchedDown(touched);
            }
        }
        downMatrix.set(currentSticker.matrix());
        midPoint = currentSticker.center();
        oldDistance = distance(midPoint.x, midPoint.y, x, y);
        oldRotation = rotation(midPoint.x, midPoint.y, x, y);
        if (currentIcon != null && currentIcon.getIconEvent() != null) {
            currentIcon.getIconEvent().onActionDown(this, event);
        }
        invalidate();
        return true;
    }

    private void onMove(MotionEvent event, float x, float y) {
        if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
            moved = true;
        }
        if (currentSticker == null) {
            return;
        }
        if (mode == Mode.DRAG && moved) {
            Matrix matrix = new Matrix(downMatrix);
            matrix.postTranslate(x - downX, y - downY);
            currentSticker.setMatrix(matrix);
            if (constrained) {
                keepInside(currentSticker);
            }
            invalidate();
        } else if (mode == Mode.ZOOM_WITH_TWO_FINGERS && event.getPointerCount() >= 2) {
            float scale = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) / oldDistance;
            float rotation = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) - oldRotation;
            Matrix matrix = new Matrix(downMatrix);
            matrix.postScale(scale, scale, midPoint.x, midPoint.y);
            matrix.postRotate(rotation, midPoint.x, midPoint.y);
            currentSticker.setMatrix(matrix);
            invalidate();
        } else if (mode == Mode.ICON && currentIcon.getIconEvent() != null) {
            currentIcon.getIconEvent().onActionMove(this, event);
        }
    }

    private void onUp(MotionEvent event) {
        if (mode == Mode.ICON && currentIcon.getIconEvent() != null) {
            currentIcon.getIconEvent().onActionUp(this, event);
        } else if (mode == Mode.DRAG && currentSticker != null && listener != null) {
            if (moved) {
                listener.onStickerDragFinished(currentSticker);
            } else {
                listener.onStickerClicked(currentSticker);
                long now = event.getEventTime();
                if (lastTapped == currentSticker && now - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
                    listener.onStickerDoubleTapped(currentSticker);
                    lastTapped = null;
                } else {
                    lastTapped = currentSticker;
                    lastTapTime = now;
                }
            }
        }
        mode = Mode.NONE;
        currentIcon = null;
        invalidate();
    }

    /** Moves the sticker back so that its centre stays inside the view. */
    private void keepInside(Sticker sticker) {
        PointF center = sticker.center();
        float dx = Math.max(0, -center.x) - Math.max(0, center.x - getWidth());
        float dy = Math.max(0, -center.y) - Math.max(0, center.y - getHeight());
        sticker.matrix().postTranslate(dx, dy);
    }

    private BitmapStickerIcon findIcon(float x, float y) {
        if (currentSticker == null) {
            return null;
        }
        for (BitmapStickerIcon icon : icons) {
            if (icon.isHit(x, y, iconRadius * 1.5f)) {
                return icon;
            }
        }
        return null;
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    private static float rotation(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
