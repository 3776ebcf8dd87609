/*
 * Replacement for Fetch2's Download (library not served): the state of one download when a
 * FetchListener callback reports it.
 */
package com.tonyodev.fetch2;

public class Download {

    private final Request request;
    private final long downloaded;
    private final long total;

    Download(Request request, long downloaded, long total) {
        this.request = request;
        this.downloaded = downloaded;
        this.total = total;
    }

    public int getId() {
        return request.getId();
    }

    /** Whole percent done, or -1 while the size is unknown. */
    public int getProgress() {
        return total > 0 ? (int) (downloaded * 100 / total) : total == 0 ? 100 : -1;
    }
}
