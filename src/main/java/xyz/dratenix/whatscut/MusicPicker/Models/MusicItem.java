/*
 * Holds one song in one of two ways: Gson fills it from the store's JSON, or code rebuilds it
 * through the seven-argument constructor. It also carries local state that has no JSON key mapped
 * by an annotation: the downloaded file path, the selection and download flags, and the player
 * status. It implements Serializable so Java serialization can write it, but playerStatus is
 * transient, so a copy read back has it null.
 */
package xyz.dratenix.whatscut.MusicPicker.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import xyz.dratenix.whatscut.MusicPicker.MusicPickerActivity;

/**
 * A song of the music store, and a row of musicTable (columns named as the fields; filePath and the two flags are local).
 */
public class MusicItem implements Serializable {

    @SerializedName("_id")
    private String id;
    @SerializedName("music_name")
    private String musicName;
    @SerializedName("artist_name")
    private String artistName;
    /**
     * In milliseconds.
     */
    @SerializedName("duration")
    private int duration;
    @SerializedName("audio_url")
    private String audioUrl;
    @SerializedName("thumb_url")
    private String thumbUrl;
    /**
     * Where the downloaded file is.
     */
    private String filePath;
    private boolean isSelected;
    private boolean isDownloaded;
    /**
     * What the list's player is doing with this song; not stored.
     */
    private transient MusicPickerActivity.AudioPlayerStatus playerStatus;

    /**
     * Gson creates instances through this no-argument constructor, so any field absent from the
     * JSON keeps its default: null, 0 or false.
     */
    public MusicItem() {
    }

    /**
     * The two flags are not parameters and start false, and playerStatus starts null; callers set
     * them afterwards.
     */
    public MusicItem(String id, String musicName, String artistName, int duration, String audioUrl, String thumbUrl, String filePath) {
        this.id = id;
        this.musicName = musicName;
        this.artistName = artistName;
        this.duration = duration;
        this.audioUrl = audioUrl;
        this.thumbUrl = thumbUrl;
        this.filePath = filePath;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    /**
     * Milliseconds, as the field note says; an int holds up to about 24.8 days of that, far beyond
     * any song.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    public MusicPickerActivity.AudioPlayerStatus getPlayerStatus() {
        return playerStatus;
    }

    /**
     * Kept only in memory: transient fields are skipped both by Java serialization and by Gson's
     * default settings.
     */
    public void setPlayerStatus(MusicPickerActivity.AudioPlayerStatus playerStatus) {
        this.playerStatus = playerStatus;
    }
}
