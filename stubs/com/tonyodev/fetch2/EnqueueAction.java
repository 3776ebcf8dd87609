/*
 * Replacement for Fetch2's EnqueueAction (library not served): REPLACE_EXISTING cancels a download
 * of the same id that is still queued or running, and enqueues the new one.
 */
package com.tonyodev.fetch2;

public enum EnqueueAction { REPLACE_EXISTING }
