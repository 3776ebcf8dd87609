/*
 * Stand-in for the audiowave-progressbar library's AudioWaveView (not served): draws raw audio
 * bytes as a row of rounded chunks, the part before the progress (0 to 100) in full colour and the
 * rest faded. When touchable, touching or dragging sets the progress and reports it as from the
 * user; lifting the finger reports the stop. Its XML attributes are read through the library's
 * own R (rm.com.audiowave.R), whose attr ids res/values/public.xml pins.
 */
package rm.com.audiowave;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class AudioWaveView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF chunk = new RectF();
    private final float chunkHeight;
    private final float chunkWidth;
    private final float chunkSpacing;
    private final float chunkRadius;
    private final float minChunkHeight;
    private final int waveColor;
    private final boolean touchable;
    private final boolean animateExpansion;
    private float progress;
    private byte[] rawData = new byte[0];
    private float[] levels = new float[0];
    private float expansion = 1f;
    private Function2<Float, Boolean, Unit> onProgressChanged;
    private Function1<Float, Unit> onStopTracking;

    public AudioWaveView(Context context) {
        this(context, null);
    }

    public AudioWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AudioWaveView, defStyleAttr, 0);
        chunkHeight = a.getDimension(R.styleable.AudioWaveView_chunkHeight, 0);
        chunkWidth = a.getDimension(R.styleable.AudioWaveView_chunkWidth, 3 * density);
        chunkSpacing = a.getDimension(R.styleable.AudioWaveView_chunkSpacing, 2 * density);
        chunkRadius = a.getDimension(R.styleable.AudioWaveView_chunkRadius, 1.5f * density);
        minChunkHeight = a.getDimension(R.styleable.AudioWaveView_minChunkHeight, 2 * density);
        waveColor = a.getColor(R.styleable.AudioWaveView_waveColor, Color.WHITE);
        progress = a.getFloat(R.styleable.AudioWaveView_progress, 0);
        touchable = a.getBoolean(R.styleable.AudioWaveView_touchable, true);
        animateExpansion = a.getBoolean(R.styleable.AudioWaveView_animateExpansion, true);
        a.recycle();
    }

    public void setOnProgressChanged(Function2<Float, Boolean, Unit> onProgressChanged) {
        this.onProgressChanged = onProgressChanged;
    }

    public void setOnStopTracking(Function1<Float, Unit> onStopTracking) {
        this.onStopTracking = onStopTracking;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        updateProgress(progress, false);
    }

    private void updateProgress(float value, boolean fromUser) {
        progress = Math.max(0, Math.min(100, value));
        invalidate();
        if (onProgressChanged != null) {
            onProgressChanged.invoke(progress, fromUser);
        }
    }

    public void setRawData(byte[] rawData) {
        this.rawData = rawData;
        computeLevels();
        if (animateExpansion) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(400);
            animator.addUpdateListener(animation -> {
                expansion = (float) animation.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeLevels();
    }

    /** One level (0 to 1) per chunk that fits the width: the mean loudness of its bytes against the loudest chunk. */
    private void computeLevels() {
        int count = (int) ((getWidth() + chunkSpacing) / (chunkWidth + chunkSpacing));
        levels = new float[rawData.length == 0 ? 0 : Math.max(0, count)];
        float loudest = 0;
        for (int i = 0; i < levels.length; i++) {
            int from = (int) ((long) rawData.length * i / levels.length);
            int to = Math.max(from + 1, (int) ((long) rawData.length * (i + 1) / levels.length));
            long sum = 0;
            for (int k = from; k < to && k < rawData.length; k++) {
                sum += Math.abs(rawData[k]);
            }
            levels[i] = sum / (float) (to - from);
            loudest = Math.max(loudest, levels[i]);
        }
        for (int i = 0; i < levels.length && loudest > 0; i++) {
            levels[i] /= loudest;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float maxHeight = chunkHeight > 0 ? Math.min(chunkHeight, getHeight()) : getHeight();
        float progressX = getWidth() * progress / 100f;
        float middle = getHeight() / 2f;
        for (int i = 0; i < levels.length; i++) {
            float left = i * (chunkWidth + chunkSpacing);
            float height = Math.max(minChunkHeight, levels[i] * maxHeight * expansion);
            chunk.set(left, middle - height / 2, left + chunkWidth, middle + height / 2);
            paint.setColor(waveColor);
            if (left >= progressX) {
                paint.setAlpha(Color.alpha(waveColor) / 3);
            }
            canvas.drawRoundRect(chunk, chunkRadius, chunkRadius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                updateProgress(event.getX() / getWidth() * 100f, true);
                return true;
            case MotionEvent.ACTION_UP:
                updateProgress(event.getX() / getWidth() * 100f, true);
                if (onStopTracking != null) {
                    onStopTracking.invoke(progress);
                }
                return true;
            default:
                return true;
        }
    }
}
