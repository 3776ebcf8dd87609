package xyz.dratenix.whatscut.tools.visualizer.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A countdown on the main thread that can be paused and resumed. Every interval it reports the
 * time left, down to a last tick of 0, and then finishes. Stopping rewinds it to its full time,
 * which setTime replaces. Calling onFinish, from outside or from a tick, stops it.
 */
public class WcpTimer implements WcpTimerListner {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long interval;
    private long duration;
    private long millisLeft;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            millisLeft = Math.max(0, millisLeft - interval);
            onTick(millisLeft);
            if (!running) {
                return;
            }
            if (millisLeft > 0) {
                handler.postDelayed(this, interval);
            } else {
                onFinish();
            }
        }
    };

    public WcpTimer(long duration, long interval) {
        this.duration = duration;
        this.millisLeft = duration;
        this.interval = interval;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        running = false;
        handler.removeCallbacks(tick);
    }

    /**
     * Counts down from the time left; a finished timer starts again only after setTime or stop.
     */
    public void startTimer() {
        if (!running && millisLeft > 0) {
            running = true;
            handler.postDelayed(tick, interval);
        }
    }

    public synchronized void pauseTimer() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void resumeTimer() {
        startTimer();
    }

    public void stopTimer() {
        pauseTimer();
        millisLeft = duration;
    }

    public void setTime(int time) {
        duration = time;
        millisLeft = time;
    }
}
