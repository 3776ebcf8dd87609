/*
 * View model that hands UI code the audio-file list from Room as LiveData. It obtains the DAO
 * through DatabaseSingleton when the model is constructed. As an AndroidViewModel, it receives the
 * Application rather than an Activity context.
 */
package com.cyrenix.audiopicker.database.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.cyrenix.audiopicker.database.DatabaseSingleton;
import com.cyrenix.audiopicker.database.interfaces.AudioFilesInterface;
import com.cyrenix.audiopicker.database.models.AudioFile;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AudioFileViewModel extends AndroidViewModel {
    private AudioFilesInterface mAudioFilesInterface;
    private ExecutorService executorService;

    public AudioFileViewModel(@NonNull Application application) {
        super(application);
        this.mAudioFilesInterface = DatabaseSingleton.getInstance(application).getMediaRoomDB().mediaFiles();
        this.executorService = Executors.newSingleThreadExecutor();
    }

    /**
     * Returns whatever LiveData the DAO builds for the full audio_files query; observers see
     * updates as that LiveData emits them.
     */
    public LiveData<List<AudioFile>> getAllAudioFileFromRoom() {
        return mAudioFilesInterface.findAllAudioFile();
    }
}
