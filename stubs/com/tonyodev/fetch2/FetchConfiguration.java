/*
 * Replacement for Fetch2's FetchConfiguration (library not served): how many downloads of a Fetch
 * run at once, and what opens the URLs.
 */
package com.tonyodev.fetch2;

import android.content.Context;

import com.tonyodev.fetch2core.Downloader;

public class FetchConfiguration {

    final int concurrentLimit;
    final Downloader httpDownloader;

    private FetchConfiguration(int concurrentLimit, Downloader httpDownloader) {
        this.concurrentLimit = concurrentLimit;
        this.httpDownloader = httpDownloader;
    }

    public static class Builder {
        private int concurrentLimit = 1;
        private Downloader httpDownloader =
                new HttpUrlConnectionDownloader(Downloader.FileDownloaderType.SEQUENTIAL);

        /**
         * This stub ignores the context, unlike Fetch2, whose builder keeps the application
         * context.
         */
        public Builder(Context context) {
        }

        public Builder setDownloadConcurrentLimit(int limit) {
            concurrentLimit = limit;
            return this;
        }

        public Builder setHttpDownloader(Downloader downloader) {
            httpDownloader = downloader;
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(concurrentLimit, httpDownloader);
        }
    }
}
