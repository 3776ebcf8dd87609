/*
 * Callback for upload results, tagged with the payload type that finished.
 */
package xyz.dratenix.whatscut.shared.services;

public interface UploadListener {
    void onFailure(int payloadType);

    void onSuccess(int payloadType);
}
