/*
 * AndroidViewModel that gets the audio_files DAO from DatabaseSingleton and exposes the live list
 * of all saved audio files to the UI.
 */
package xyz.dratenix.whatscut.audiopicker.database.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import xyz.dratenix.whatscut.audiopicker.database.DatabaseSingleton;
import xyz.dratenix.whatscut.audiopicker.database.interfaces.AudioFilesInterface;
import xyz.dratenix.whatscut.audiopicker.database.models.AudioFile;

public class AudioFileViewModel extends AndroidViewModel {

    private AudioFilesInterface mAudioFilesInterface;
    private ExecutorService executorService;

    public AudioFileViewModel(@NonNull Application application) {
        super(application);
        // The Application is passed in, so the database is not tied to an Activity context.
        DatabaseSingleton databaseSingleton = DatabaseSingleton.getInstance(application);
        mAudioFilesInterface = databaseSingleton.getMediaRoomDB().mediaFiles();
        executorService = Executors.newSingleThreadExecutor();
    }

    public LiveData<List<AudioFile>> getAllAudioFileFromRoom(){
        // Each call returns a new LiveData. It delivers the current rows, then a fresh list
        // whenever audio_files changes.
        return mAudioFilesInterface.findAllAudioFile();
    }
}
