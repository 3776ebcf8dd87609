/*
 * Replacement for PRDownloader's Error (library not served): why a download failed.
 */
package com.downloader;

public class Error {

    private final String message;

    Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
