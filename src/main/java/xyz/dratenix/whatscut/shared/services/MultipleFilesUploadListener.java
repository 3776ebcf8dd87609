package xyz.dratenix.whatscut.shared.services;

import java.util.List;

/**
 * Result of uploading several files: all their URLs, or the first failure.
 */
public interface MultipleFilesUploadListener {
    void onSuccess(List<String> imageUrl);

    void onFailure(String failedImageUrl);
}
