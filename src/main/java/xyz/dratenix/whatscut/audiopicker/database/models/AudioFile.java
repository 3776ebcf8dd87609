/*
 * Room entity for the audio_files table, with one row per audio file holding its name, path and
 * duration. Room reads and writes the private fields through the getters and setters.
 */
package xyz.dratenix.whatscut.audiopicker.database.models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Dao;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Dao
@Entity(tableName = "audio_files")
public class AudioFile {
    /**
     * With autoGenerate, an ID of 0 marks a row that has not been inserted yet, and SQLite assigns
     * the key on insert.
     */
    @NonNull
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "audio_file_id")
    private int audioFileID;

    @ColumnInfo(name = "audio_file_name")
    private String audioFileName;

    @ColumnInfo(name = "audio_file_path")
    private String audioFilePath;

    /**
     * A boxed Long, so the column can hold NULL as distinct from a duration of 0.
     */
    @ColumnInfo(name = "audio_duration")
    private Long audioDuration;

    public String getAudioFileName() {
        return audioFileName;
    }

    public void setAudioFileName(String audioFileName) {
        this.audioFileName = audioFileName;
    }

    public String getAudioFilePath() {
        return audioFilePath;
    }

    public void setAudioFilePath(String audioFilePath) {
        this.audioFilePath = audioFilePath;
    }

    public Long getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(Long audioDuration) {
        this.audioDuration = audioDuration;
    }

    public int getAudioFileID() {
        return audioFileID;
    }

    public void setAudioFileID(int audioFileID) {
        this.audioFileID = audioFileID;
    }

}
