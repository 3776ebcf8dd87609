/*
 * Single-method callback that passes a video URL string to its implementer.
 */
package xyz.dratenix.whatscut.helpcenter.interfaces;

public interface OnTutorialVideoPlayerInitialized {
    void onTutorialVideoPlayed(String videoUrl);
}
