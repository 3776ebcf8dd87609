/*
 * Replacement for Fetch2's Priority (library not served). Downloads of one Fetch run in the order
 * they are enqueued.
 */
package com.tonyodev.fetch2;

public enum Priority { HIGH }
