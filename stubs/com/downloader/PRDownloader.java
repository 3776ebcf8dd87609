/*
 * Replacement for PRDownloader (library not served): PRDownloader.download(url, dir, name).build()
 * .start(listener) downloads for real through the served OkHttp (see DownloadRequest).
 */
package com.downloader;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public class PRDownloader {

    private static OkHttpClient client;
    private static ExecutorService executor;

    /**
     * The context goes unused here, while PRDownloader's own initialize hands it on to its set-up.
     */
    public static synchronized void initialize(Context context) {
        if (client == null) {
            client = new OkHttpClient();
            executor = Executors.newCachedThreadPool();
        }
    }

    public static DownloadRequest download(String url, String dirPath, String fileName) {
        return new DownloadRequest(url, dirPath, fileName);
    }

    static synchronized OkHttpClient client() {
        if (client == null) throw new IllegalStateException("PRDownloader.initialize was not called");
        return client;
    }

    static synchronized ExecutorService executor() {
        if (executor == null) throw new IllegalStateException("PRDownloader.initialize was not called");
        return executor;
    }
}
