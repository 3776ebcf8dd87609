/*
 * Replacement for Fetch2's HttpUrlConnectionDownloader (library not served): opens URLs with the
 * platform's HttpURLConnection, following redirects.
 */
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Downloader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class HttpUrlConnectionDownloader implements Downloader {

    private final FileDownloaderType fileDownloaderType;

    /**
     * This stub stores the type but never reads it. Fetch2's downloader returns it for each
     * request to choose sequential or parallel.
     */
    public HttpUrlConnectionDownloader(FileDownloaderType fileDownloaderType) {
        this.fileDownloaderType = fileDownloaderType;
    }

    @Override
    public URLConnection connect(String url) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        if (connection instanceof HttpURLConnection) {
            HttpURLConnection http = (HttpURLConnection) connection;
            http.setInstanceFollowRedirects(true);
            if (http.getResponseCode() >= 400) {
                http.disconnect();
                throw new IOException("HTTP " + http.getResponseCode() + " for " + url);
            }
        }
        return connection;
    }
}
