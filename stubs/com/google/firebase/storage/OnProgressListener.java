/*
 * Replacement for Firebase Storage's OnProgressListener (a Google service, not served): bytes moved
 * so far, reported on the main thread.
 */
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}
