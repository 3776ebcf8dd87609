/* Stand-in for mobile-ffmpeg's Statistics: the processed time, in milliseconds, of a running command. */
package com.arthenica.mobileffmpeg;

public class Statistics {

    private final int time;

    public Statistics(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
