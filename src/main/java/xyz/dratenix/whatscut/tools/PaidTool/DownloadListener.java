/*
 * Reports the results of a theme download: successes pass back the Themes object, and failures
 * name the file or say whether the effects or the audio failed.
 */
package xyz.dratenix.whatscut.tools.PaidTool;

import xyz.dratenix.whatscut.tools.PaidTool.Model.Themes;

interface DownloadListener {
    void onDownloadComplete(Themes theme);

    void onError(String file);

    void onEffectsDownloadFailed();

    void onAudioDownloadFailed();

    void onEffectsDownloaded(Themes theme);
}
