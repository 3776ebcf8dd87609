package xyz.dratenix.whatscut.audiopicker.util;

import xyz.dratenix.whatscut.MusicPicker.MusicPickerActivity;

/**
 * One audio file of the device's media store, as AudioLoadList reads it: path, title, album,
 * artist and duration in milliseconds, plus the selection and preview state of its list row.
 */
public class Audio {
    private String data;
    private String title;
    private String album;
    private String artist;
    private long duration;
    private boolean selected;
    private MusicPickerActivity.AudioPlayerStatus playerStatus;

    public Audio(String data, String title, String album, String artist, long duration) {
        this.data = data;
        this.title = title;
        this.album = album;
        this.artist = artist;
        this.duration = duration;
    }

    public String getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public MusicPickerActivity.AudioPlayerStatus getPlayerStatus() {
        return playerStatus;
    }

    public void setPlayerStatus(MusicPickerActivity.AudioPlayerStatus playerStatus) {
        this.playerStatus = playerStatus;
    }
}
