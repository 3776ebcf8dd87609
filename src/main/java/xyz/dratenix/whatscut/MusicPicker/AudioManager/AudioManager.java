package xyz.dratenix.whatscut.MusicPicker.AudioManager;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Audio manager class for handling audio management.
 */
public class AudioManager implements MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener {

    /**
     * Single shared instance, created lazily by getInstance and discarded by stopPlayer.
     */
    private static AudioManager audioManager;
    private MediaPlayer audioPlayer;
    private AudioPlayerListener audioPlayerListener;
    /**
     * Path loaded into the player; a repeat call with the same path resumes instead of reloading.
     */
    private String selectedAudioPath = "";
    private boolean audioPrepared = false;

    public AudioManager() {
        audioPlayer = new MediaPlayer();
        audioPlayer.setOnBufferingUpdateListener(this);
        audioPlayer.setOnCompletionListener(this);
    }

    /**
     * Singleton pattern
     * Create Audio Manager object if not created
     * @return AudioManager object
     */
    public static AudioManager getInstance(){
        if(audioManager == null){
            audioManager = new AudioManager();
        }
        return audioManager;
    }

    /**
     * Play audio from given path
     * @param audioPath Path of audio - could be a local path or a url
     */
    public void playAudio(String audioPath) {
        try {
            // A new path resets and prepares the player asynchronously; playback starts and the
            // listener is notified in the prepared callback.
            if(!audioPath.equals(selectedAudioPath)) {
                audioPrepared = false;
                audioPlayer.reset();
                audioPlayer.setDataSource(audioPath);
                audioPlayer.setOnPreparedListener(mp -> {
                    audioPrepared = true;
                    if (!audioPlayer.isPlaying()) {
                        audioPlayer.start();
                    }
                    if(audioPlayerListener!= null){
                        audioPlayerListener.onAudioPrepared();
                    }
                });
                audioPlayer.prepareAsync();
                // Recorded before preparation finishes, so a repeat call for this path before then
                // takes the resume branch.
                selectedAudioPath = audioPath;
            }else{
                if(audioPrepared && !audioPlayer.isPlaying()) {
                    audioPlayer.start();
                    audioPlayerListener.onAudioPrepared();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Check if audio player is playing or not
     */
    public boolean isPlaying() {
        return audioPlayer.isPlaying();
    }

    /**
     * Audio player callback listener
     */
    public void setAudioPlayerListener(AudioPlayerListener audioPlayerListener) {
        this.audioPlayerListener = audioPlayerListener;
    }

    /**
     * Pause the audio player
     */
    public void pauseAudio(){
        if(audioPlayer.isPlaying()){
            audioPlayer.pause();
        }
    }

    /**
     * Stop audio player
     */
    public void stopPlayer(){
        // getInstance will create a fresh player after this, with no listener set.
        audioPlayer.stop();
        audioPlayer.release();
        audioManager = null;
    }

    public interface AudioPlayerListener{
        void onAudioPrepared();
    }

    /**
     * Called when player reaches the end, we seek to the start to play again
     * @param mediaPlayer player object
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        audioPlayer.seekTo(0);
        audioPlayer.start();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
    }
}
