/*
 * Replacement for bitmp4's NotifyhighUsage (library not served): the encoder tells its user that
 * frames waiting in memory passed the limit (stop feeding frames), and that it caught up with the
 * last frame it was given (feed again).
 */
package com.ctech.bitmp4.Interfaces;

public interface NotifyhighUsage {
    void notifyHighMemoryUage();

    void notifyRestart();

    void reachedLastFrame();
}
