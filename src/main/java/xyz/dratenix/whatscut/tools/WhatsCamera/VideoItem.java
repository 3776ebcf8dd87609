/*
 * Bundles a recorded video's file path with its total duration and the point where its audio ends,
 * both as ints. Their units are not fixed here and must agree with the code that fills and reads
 * them.
 */
package xyz.dratenix.whatscut.tools.WhatsCamera;

public class VideoItem {
    String videoPath;
    int totalDuration;
    int audioEndTime;

    public VideoItem(String videoPath, int totalDuration, int audioEndTime) {
        this.videoPath = videoPath;
        this.totalDuration = totalDuration;
        this.audioEndTime = audioEndTime;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public int getAudioEndTime() {
        return audioEndTime;
    }

    public void setAudioEndTime(int audioEndTime) {
        this.audioEndTime = audioEndTime;
    }
}
