/*
 * Keeps the audio trimming screen's state in LiveData fields that views observe, held by a
 * ViewModel so it outlives configuration changes. Callers set path, name and total length, and
 * resetAudioPoints then restores the full-track range. Most setters use setValue and must run on
 * the main thread. deleteAudio, showDeleteButton and setAudioDurationLimit use postValue instead,
 * which works from any thread and delivers later on the main thread.
 */
package xyz.dratenix.whatscut.audiostatus.ui;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class AudioTrimmerViewModel extends ViewModel {

    private static final String TAG = AudioTrimmerViewModel.class.getSimpleName();
    public MutableLiveData<String> mAudioPath = new MutableLiveData<>();
    public MutableLiveData<String> mAudioName = new MutableLiveData<>();
    public MutableLiveData<Integer> mTotalAudioLength = new MutableLiveData<>();
    public MutableLiveData<Integer> audioStartTime = new MutableLiveData<>();
    public MutableLiveData<Integer> audioEndTime = new MutableLiveData<>();
    public MutableLiveData<Integer> audioSelectedEndTime = new MutableLiveData<Integer>();
    public MutableLiveData<Boolean> playPauseAudio = new MutableLiveData<Boolean>();
    public MutableLiveData<Boolean> mediaPlayerReady = new MutableLiveData<>();
    public MutableLiveData<Integer> currentPosition = new MutableLiveData<Integer>();
    public MutableLiveData<Boolean> resetRangePoints = new MutableLiveData<>();
    public MutableLiveData<Boolean> deleteAudio = new MutableLiveData<>();
    public MutableLiveData<Boolean> showDeleteButton = new MutableLiveData<>();
    public MutableLiveData<Boolean> audioDurationLimit = new MutableLiveData<>();
    /**
     * Default limit, kept until setAudioDurationLimit replaces it.
     */
    public int limit = 60000;


    public void setAudioPath(String path) {
        mAudioPath.setValue(path);
    }

    public void setAudioName(String name) {
        mAudioName.setValue(name);
    }

    public void setTotalAudioLength(int length) {
        mTotalAudioLength.setValue(length);
    }

    public void setAudioStartTime(int startTime) {
        audioStartTime.setValue(startTime);
    }

    public void setAudioEndTime(int endTime) {
        audioEndTime.setValue(endTime);
    }

    public void setAudioSelectedEndTime(int selectedEndTime) {
        audioSelectedEndTime.setValue(selectedEndTime);
    }

    public void setMediaPlayerReady(boolean ready) {
        mediaPlayerReady.setValue(ready);
    }


    public void setPlayPauseAudio(boolean playPause) {
        playPauseAudio.setValue(playPause);
    }

    /**
     * An unset flag becomes false, so unset and true both end as false and only false turns into
     * true.
     */
    public void switchPlayPauseAudio() {

        if (playPauseAudio.getValue() != null) setPlayPauseAudio(!playPauseAudio.getValue());
        else setPlayPauseAudio(false);
    }

    /**
     * setValue notifies observers at once, so resetRangePoints(true) comes last. Observers
     * reacting to it already see start 0, both end times equal to the total length, position 0 and
     * the player not ready.
     */
    public void resetAudioPoints() {
        Log.d(TAG, "resetAudioPoints: ");
        setAudioStartTime(0);
        setAudioEndTime(mTotalAudioLength.getValue());
        setAudioSelectedEndTime(mTotalAudioLength.getValue());
        setCurrentPosition(0);
        setMediaPlayerReady(false);
        resetRangePoints(true);
    }

    /**
     * Length is set to 0 before resetAudioPoints, so both end times also become 0.
     */
    public void initValues() {
        setAudioPath("");
        setAudioName("");
        setTotalAudioLength(0);
        resetAudioPoints();
        // An already-false flag isn't written again, so its observers get no repeat event.
        if (playPauseAudio.getValue() == null || playPauseAudio.getValue() == true)
            setPlayPauseAudio(false);
    }

    public void setCurrentPosition(int cp) {
        currentPosition.setValue(cp);
    }

    public void resetRangePoints(boolean r) {
        resetRangePoints.setValue(r);
    }

    public void deleteAudio() {
        deleteAudio.postValue(true);
    }

    public void showDeleteButton() {
        showDeleteButton.postValue(true);
    }

    public void setAudioDurationLimit(boolean isLimit, int limit) {
        // limit is assigned at once and the flag is posted after it, so observers notified of
        // audioDurationLimit read the new limit.
        this.limit = limit;
        audioDurationLimit.postValue(isLimit);
    }

    public int getAudioStartTime() {
        if (audioStartTime.getValue() != null) return audioStartTime.getValue();
        else return 0;
    }

}
