/*
 * Replacement for Fetch2's fetch2core.DownloadBlock (library not served): a part of a download. This
 * replacement downloads each file in one piece, so FetchListener.onStarted gets an empty list.
 */
package com.tonyodev.fetch2core;

public interface DownloadBlock {
}
