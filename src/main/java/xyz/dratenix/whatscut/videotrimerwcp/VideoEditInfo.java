package xyz.dratenix.whatscut.videotrimerwcp;

/**
 * One extracted thumbnail: its file and the video time it shows.
 */
public class VideoEditInfo {
    public String path;
    public long time;
}
