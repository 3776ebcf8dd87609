/*
 * Room data-access contract for the audio_files table: a live list of every row that refreshes
 * itself, a call that deletes every row, and a single-row insert.
 */
package com.cyrenix.audiopicker.database.interfaces;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.cyrenix.audiopicker.database.models.AudioFile;

import java.util.List;

@Dao
public interface AudioFilesInterface {
    @Query("SELECT * FROM audio_files")
    LiveData<List<AudioFile>> findAllAudioFile();

    @Query("DELETE FROM audio_files")
    void deleteAllAudioFile();

    @Insert
    void CreateAudioFile(AudioFile audioFile);
}
