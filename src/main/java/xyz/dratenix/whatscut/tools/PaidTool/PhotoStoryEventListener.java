package xyz.dratenix.whatscut.tools.PaidTool;

/**
 * Callbacks to the photo story screen for audio download, seekbar limits and progress, and
 * processing completion.
 */
public interface PhotoStoryEventListener {

    /**
     * sets up the maximum value of seekbar
     * @param maxValue
     */
    void onAudioDurationSeekSetMax(int maxValue);

    /**
     * Callback when audio download failed
     */
    void onAudioDownloadFailed();

    /**
     * sets up the max value of seekbar.
     * @param maxValue
     */
    void onMediaSeekSetMax(int maxValue);

    /**
     * Updates the media seekbar progress.
     * @param currentPosition
     */
    void onMediaSeekUpdate(int currentPosition);

    /**
     * called when video processing is complete.
     */
    void onVideoProcessingComplete();

    /**
     * Reports theme processing progress as a float.
     */
    void onThemeProcessingComplete(float progress);


}
