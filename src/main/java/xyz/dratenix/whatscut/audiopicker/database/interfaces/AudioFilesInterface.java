/*
 * Room DAO for the audio_files table, with an insert, a live query of every row and a delete of
 * all rows, implemented by AudioFilesInterface_Impl.
 */
package xyz.dratenix.whatscut.audiopicker.database.interfaces;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import xyz.dratenix.whatscut.audiopicker.database.models.AudioFile;

@Dao
public interface AudioFilesInterface {
    @Insert
    void CreateAudioFile(AudioFile audioFile);

    @Query("SELECT * FROM audio_files")
    LiveData<List<AudioFile>> findAllAudioFile();

    @Query("DELETE FROM audio_files")
    void deleteAllAudioFile();
}
