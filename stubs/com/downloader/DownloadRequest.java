/*
 * Replacement for PRDownloader's download request and its builder (library not served): downloads a
 * URL with the served OkHttp on a background thread into "<file>.temp", renames it to the file when
 * the whole body has arrived, and tells the listener on the main thread.
 */
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

public class DownloadRequest {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final File file;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.file = new File(dirPath, fileName);
    }

    public DownloadRequest build() {
        return this;
    }

    /** Starts the download and gives its id. */
    public int start(OnDownloadListener listener) {
        PRDownloader.executor().execute(() -> {
            File temp = new File(file.getPath() + ".temp");
            try {
                run(temp);
                MAIN.post(listener::onDownloadComplete);
            } catch (IOException | RuntimeException e) {
                temp.delete();
                MAIN.post(() -> listener.onError(new Error(String.valueOf(e))));
            }
        });
        return hashCode();
    }

    private void run(File temp) throws IOException {
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).build();
        try (Response response = PRDownloader.client().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        }
        if (!temp.renameTo(file)) {
            throw new IOException("cannot rename " + temp + " to " + file);
        }
    }
}
