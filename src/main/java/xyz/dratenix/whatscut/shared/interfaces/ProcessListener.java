/*
 * Callback for a long-running task: progress values, then an error or a success.
 */
package xyz.dratenix.whatscut.shared.interfaces;

public interface ProcessListener {
    void OnProgress(long pro);
    void onError();
    void onSuccess();
}
