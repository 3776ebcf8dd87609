/*
 * Receives a timer's progress: onTick passes a time value on each tick, and onFinish reports the
 * end.
 */
package xyz.dratenix.whatscut.tools.visualizer.util;

public interface WcpTimerListner {

    void onTick(long time);

    void onFinish();
}
