/*
 * Requests lasting audio focus for the music stream from the application's AudioManager. The
 * listener's callback is empty, so later focus gains or losses run no code here.
 */
package xyz.dratenix.whatscut.shared.services;

import android.content.Context;
import android.media.AudioManager;

import xyz.dratenix.whatscut.MyApplication;

public class AudioManagerService {

    /**
     * One shared instance, so every request registers the same listener object.
     */
    private static AudioManager.OnAudioFocusChangeListener audioFocusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                }
            };

    public static void gainAudioFocus(){

        AudioManager audioManager = (AudioManager) MyApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);


        audioManager.requestAudioFocus(audioFocusChangeListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
    }


   
}
