/*
 * Replacement for Fetch2's NetworkType (library not served): ALL downloads over any network.
 */
package com.tonyodev.fetch2;

public enum NetworkType { ALL }
