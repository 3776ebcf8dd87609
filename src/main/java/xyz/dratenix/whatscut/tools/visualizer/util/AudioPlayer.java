/*
 * Plays one audio Uri at a time through a MediaPlayer and tracks whether playback is running. play
 * stops and releases any earlier player first, prepares the new one asynchronously, and seeks to
 * the start position once prepared before starting. On completion the player is released before
 * the caller's AudioPlayerEvent is notified. Pause, resume and getAudioSessionId act on the
 * current player; the session id is -1 when none exists.
 */
package xyz.dratenix.whatscut.tools.visualizer.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

public class AudioPlayer {
    /**
     * Null before the first play and after stop or completion.
     */
    private MediaPlayer mMediaPlayer;
    private boolean isAudioPlaying;


    public void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // The flag is reset even when no player was held.
        isAudioPlaying = false;
    }


    /**
     * startingPosition is in milliseconds, as MediaPlayer.seekTo takes it, so 0 plays from the
     * beginning. audioPlayerEvent may be null.
     */
    public void play(Context c, Uri uri, final AudioPlayerEvent audioPlayerEvent,int startingPosition) {
        stop();

        mMediaPlayer = new MediaPlayer();
        // -1 selects the system default stream type
        mMediaPlayer.setAudioStreamType(-1);

        try {
            mMediaPlayer.setDataSource(c, uri);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // The seek waits for this callback because the player cannot seek before
                    // preparation finishes. isAudioPlaying becomes true only here, so it stays
                    // false while preparing.
                    player.seekTo(startingPosition);
                    mMediaPlayer.start();
                    isAudioPlaying = true;
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }

        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Releasing here means a finished track cannot be resumed; resumeAudio does
                // nothing until play runs again.
                stop();
                if(audioPlayerEvent!=null){
                    audioPlayerEvent.onCompleted();
                }
                isAudioPlaying = false;
            }
        });
    }



    public boolean isAudioPlaying() {
        return isAudioPlaying;
    }


    public void pauseAudiio() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
        isAudioPlaying = false;
    }

    public void resumeAudio() {
        // With no player, nothing happens and the flag keeps its value.
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(mMediaPlayer.getCurrentPosition());
            mMediaPlayer.start();
            isAudioPlaying = true;
        }
    }

    public int getAudioSessionId() {
        if (mMediaPlayer == null)
            return -1;
        return mMediaPlayer.getAudioSessionId();
    }

    public interface AudioPlayerEvent {
        void onCompleted();
    }
}
