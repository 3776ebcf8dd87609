/*
 * Replacement for Fetch2's fetch2core.Downloader (library not served): what opens a URL for Fetch.
 */
package com.tonyodev.fetch2core;

import java.io.IOException;
import java.net.URLConnection;

public interface Downloader {

    /** How a file is fetched; this replacement fetches each file in one piece either way. */
    enum FileDownloaderType { SEQUENTIAL, PARALLEL }

    /** Opens url; fails on an HTTP error status. */
    URLConnection connect(String url) throws IOException;
}
