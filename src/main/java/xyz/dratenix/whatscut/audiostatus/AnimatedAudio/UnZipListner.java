/*
 * Callback that receives an unzip outcome as a string.
 */
package xyz.dratenix.whatscut.audiostatus.AnimatedAudio;

public interface UnZipListner {
    void onUnzip(String done);
}
