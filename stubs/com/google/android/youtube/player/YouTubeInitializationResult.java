/* Stand-in for the YouTube Android Player API's initialisation results (a service app, not rebuilt). */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SERVICE_MISSING
}
