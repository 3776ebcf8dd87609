/*
 * Records microphone audio as one or more segments and turns them into a single saved file that
 * the caller gets back as a result. mRecordState picks what the main button does (start, pause,
 * resume, play) and mPlayState picks play or pause once recording has finished. Each recording run
 * writes its own numbered temp file in rootFolder, and noFiles counts the segments. Stop either
 * copies the single segment or joins several through AudioConcat into a numbered file in
 * audioFolder. It then prepares a MediaPlayer, and onPrepared re-enables the buttons so the user
 * can listen or press Done.
 */
package xyz.dratenix.whatscut.audiopicker.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cyrenix.wcpmediacodex.Util.FFMpegCore;
import com.cyrenix.wcpmediacodex.audio.AudioConcat;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import xyz.dratenix.whatscut.AlertBottomSheetFragment;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiopicker.Config;
import xyz.dratenix.whatscut.audiopicker.util.FileUtil;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;

public class AudioRecorderActivity extends AppCompatActivity implements
        MediaPlayer.OnPreparedListener {

  /**
   * Log tag used by the player setup and onResume messages.
   */
  private static final String TAG = AudioRecorderActivity.class.getSimpleName();
  /**
   * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
   */
  private static final int REQUEST_CODE_AUDIO_RECORD_PERMISSION = 94;
  /**
   * Folder that holds the per-segment temp files named audio0.m4a, audio1.m4a and so on.
   */
  private static final String rootFolder = CreateFolderClass.getTEMP_FOLDER();
  /**
   * Folder where the finished recording is saved, and where getFileNumber looks for taken names.
   */
  private static final String audioFolder =
      Environment.getExternalStorageDirectory().getAbsolutePath()
          + "/CyreNix/"
          + Config.AUDIO_FOLDER;
  /**
   * mRecordState holds one of the values 0 to 3, and mPlayState holds 4 or 5.
   */
  private static final int STATE_RESET = 0;
  private static final int STATE_RECORDING = 1;
  private static final int STATE_PAUSED_RECODING = 2;
  private static final int STATE_FINISHED_RECODING = 3;
  private static final int STATE_PLAYING_AUDIO = 4;
  private static final int STATE_PAUSED_AUDIO = 5;
  AlertBottomSheetFragment alertBottomSheetFragment;
  private ImageView mRecordPlayButton;
  private ImageView mResetButton;
  private ImageView mStopDoneButton;
  private TextView mTimerDisplay;
  private MediaRecorder mediaRecorder;
  private MediaPlayer mediaPlayer;
  private int mRecordState = STATE_RESET;
  private int mPlayState = STATE_PAUSED_AUDIO;
  /**
   * Counts up across every segment and is cleared only by reset and by stopRecording, so it is the
   * total length of the recording.
   */
  private int durationSeconds = 0;
  /**
   * Number of segments started so far, which is also the index used for the next temp file name.
   */
  private int noFiles = 0;
  /**
   * Set only in stopRecording, and then used for playback and for the Done result.
   */
  private String finalPath;
  private Handler timerHandler = new Handler();
  /**
   * Ticks once a second while recording, counting durationSeconds up and redrawing the timer.
   */
  private Runnable timerRunnable =
      new Runnable() {

        @Override
        public void run() {
          durationSeconds++;
          // Shows minutes and seconds, both modulo 60, so 75 seconds reads "01:15" and hours are
          // dropped (3675 seconds also reads "01:15").
          mTimerDisplay.setText(
              String.format(
                  Locale.getDefault(),
                  "%02d:%02d",
                  TimeUnit.SECONDS.toMinutes(durationSeconds) % 60,
                  durationSeconds % 60));
          // Posts itself again so the tick keeps going until removeCallbacks stops it.
          timerHandler.postDelayed(this, 1000);
        }
      };
  private ProgressBar progressBar;
  private File audioParentFolder;
  private SweetAlertDialog sweetAlertDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The theme is set before setContentView so that the layout inflates with it.
    setTheme(R.style.AppTheme);
    setContentView(R.layout.activity_audio_recorder);

    mRecordPlayButton = findViewById(R.id.audio_recorder_button_imageview);
    mStopDoneButton = findViewById(R.id.audio_recorder_stop_done_button);
    mResetButton = findViewById(R.id.audio_recorder_reset_button);
    mTimerDisplay = findViewById(R.id.audio_recorder_timer_display_textview);
    progressBar = findViewById(R.id.audio_recorder_progress_bar);

    initButtons();

    // One button whose action depends on mRecordState, and once recording has finished it toggles
    // playback.
    mRecordPlayButton.setOnClickListener(
        new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            switch (mRecordState) {
              case STATE_RESET:
                startRecording();
                break;
              case STATE_RECORDING:
                pauseRecording();
                break;
              case STATE_PAUSED_RECODING:
                resumeRecording();
                break;
              case STATE_FINISHED_RECODING:
                playBackAudio();
                break;
            }
          }
        });

    mResetButton.setOnClickListener(
        new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            // Stops the timer first so that no tick lands after the display is zeroed.
            timerHandler.removeCallbacks(timerRunnable);
            if (mediaRecorder != null) {
              // stop() throws if the recorder got no audio, and the recorder is released either
              // way.
              try {
                mediaRecorder.stop();
              } catch (RuntimeException e) {
                e.printStackTrace();
              }
              mediaRecorder.release();
              mediaRecorder = null;
            }
            mTimerDisplay.setText(String.format(Locale.getDefault(), "%02d:%02d", 0, 0));
            mRecordState = STATE_RESET;
            mPlayState = STATE_PAUSED_AUDIO;
            durationSeconds = 0;
            // Zeroing the count means the next recording overwrites audio0.m4a onward.
            noFiles = 0;
            initButtons();
          }
        });

    mStopDoneButton.setOnClickListener(
        new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            try {
              // While recording or paused this button stops the recording, and once the recording
              // has finished it acts as Done.
              if (mRecordState == STATE_RECORDING || mRecordState == STATE_PAUSED_RECODING) {
                // Recordings shorter than 5 seconds are refused, and the recording stays as it is.
                if (durationSeconds >= 5) {
                  stopRecording();
                } else {
                  Toast.makeText(
                          AudioRecorderActivity.this,
                          "Audio should be minimum 5 seconds",
                          Toast.LENGTH_SHORT)
                      .show();
                }
              } else {
                setActivityResult(finalPath, new File(finalPath).getName());
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Leaving the screen closes the current segment through pauseRecording.
    if (mediaRecorder != null && mRecordState == STATE_RECORDING) pauseRecording();
    // mPlayState stays STATE_PLAYING_AUDIO here, which is what lets onResume restart the audio.
    if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.pause();
  }

  @Override
  public void onBackPressed() {
    showExitAlertDialog();
  }

  /**
   * Bottom sheet where the positive button only closes the sheet and keeps the user here, while
   * the negative button closes it and finishes the activity.
   */
  private void showExitAlertDialog() {
    alertBottomSheetFragment =
        AlertBottomSheetFragment.getInstance(
            getResources().getString(R.string.back_press_alert_initial),
            getResources().getString(R.string.cancel_tools_page_exit_text),
            getResources().getString(R.string.confirm_exit_text));

    alertBottomSheetFragment.setPositiveButtonClickListener(
        new View.OnClickListener() {

          @Override
          public void onClick(View view) {
            alertBottomSheetFragment.dismiss();
          }
        });

    alertBottomSheetFragment.setNegativeButtonClickListener(
        new View.OnClickListener() {

          @Override
          public void onClick(View view) {
            alertBottomSheetFragment.dismiss();
            finish();
          }
        });

    alertBottomSheetFragment.show(getSupportFragmentManager(), "alertBottomSheet");
    alertBottomSheetFragment.setStyle(
        DialogFragment.STYLE_NO_TITLE, R.style.AlertBottomSheetDialogTheme);
  }

  @Override
  protected void onResume() {
    super.onResume();
    audioParentFolder = new File(audioFolder);
    // mkdir creates only the last path level, so the CyreNix folder must already exist for
    // this to succeed.
    if (!audioParentFolder.exists() || !audioParentFolder.isDirectory()) audioParentFolder.mkdir();
    if (mediaRecorder != null && mRecordState == STATE_PAUSED_RECODING) {
      Log.d(TAG, "onResume: " + mRecordState);
      resumeRecording();
    }
    // Restarts playback only if it was playing when the screen was left.
    if (mediaPlayer != null
        && mRecordState == STATE_FINISHED_RECODING
        && mPlayState == STATE_PLAYING_AUDIO) playAudio();
  }

  @Override
  protected void onStop() {
    super.onStop();
    if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) sweetAlertDialog.dismiss();
  }

  /**
   * Only used once recording has finished, and switches between playing and paused.
   */
  private void playBackAudio() {
    switch (mPlayState) {
      case STATE_PAUSED_AUDIO:
        playAudio();
        break;
      case STATE_PLAYING_AUDIO:
        pauseAudio();
        break;
    }
  }

  private void playAudio() {
    mRecordPlayButton.setImageResource(R.drawable.button_pause);
    mediaPlayer.start();
    mPlayState = STATE_PLAYING_AUDIO;
  }

  private void pauseAudio() {
    mRecordPlayButton.setImageResource(R.drawable.button_play);
    mediaPlayer.pause();
    mPlayState = STATE_PAUSED_AUDIO;
  }

  /**
   * Starts a new segment in a fresh recorder. If initMediaRecorder leaves mediaRecorder null
   * because permission is missing, the toast shows and the grant later re-enters through
   * startRecording.
   */
  private void resumeRecording() {
    initMediaRecorder();
    if (mediaRecorder != null) {
      mRecordPlayButton.setImageResource(R.drawable.button_pause);
      // The state is set before prepare so the catch can revert it to paused and bring back the
      // record icon.
      mRecordState = STATE_RECORDING;
      try {
        mediaRecorder.prepare();
        mediaRecorder.start();
        timerHandler.postDelayed(timerRunnable, 1000);
        // The count grows only after a successful start, so a failed start reuses the same file
        // index.
        noFiles++;
      } catch (Exception e) {
        e.printStackTrace();
        mRecordState = STATE_PAUSED_RECODING;
        mRecordPlayButton.setImageResource(R.drawable.button_record);
      }
    } else {
      Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Puts the controls back to the reset state, with only the record button shown.
   */
  private void initButtons() {
    mRecordPlayButton.setImageResource(R.drawable.button_record);
    mResetButton.setVisibility(View.INVISIBLE);
    mStopDoneButton.setVisibility(View.INVISIBLE);
    mStopDoneButton.setImageResource(R.drawable.button_stop_record);
    mRecordState = STATE_RESET;
  }

  /**
   * Ends the current segment by stopping and releasing the recorder, because resumeRecording
   * always builds a new one. The caller must be in STATE_RECORDING so that mediaRecorder is not
   * null.
   */
  private void pauseRecording() {
    mRecordPlayButton.setImageResource(R.drawable.button_record);
    timerHandler.removeCallbacks(timerRunnable);
    mRecordState = STATE_PAUSED_RECODING;

    try {
      mediaRecorder.stop();
    } catch (RuntimeException e) {
      // No audio reached this segment, so the next segment writes to the same file.
      e.printStackTrace();
      noFiles--;
    }
    mediaRecorder.release();
    mediaRecorder = null;
  }

  // Each recording segment (between pauses) goes to its own numbered temp file.
  private void initMediaRecorder() {
    if (checkForPermission()) {
      // Named from the current count, e.g. the third segment writes audio2.m4a.
      String recordedFileName = rootFolder + "/audio" + noFiles + ".m4a";
      mediaRecorder = new MediaRecorder();
      // MediaRecorder needs the source before the output format, and the encoder and output file
      // after the format.
      mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
      mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
      mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
      mediaRecorder.setAudioEncodingBitRate(128000);
      mediaRecorder.setAudioSamplingRate(44100);
      mediaRecorder.setOutputFile(recordedFileName);
    }
  }

  /**
   * Returns true only if both storage write and microphone permission are granted. Otherwise it
   * requests every missing one in a single dialog and returns false.
   */
  public boolean checkForPermission() {
    List<String> listPermissionsNeeded = new ArrayList<>();
    String[] PERMISSIONS =
        new String[] {
          Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO
        };

    for (String p : PERMISSIONS) {
      int permstatus = ContextCompat.checkSelfPermission(this, p);

      if (permstatus != PackageManager.PERMISSION_GRANTED) {
        listPermissionsNeeded.add(p);
      }
    }

    if (listPermissionsNeeded.size() > 0) {
      String[] strArray = new String[listPermissionsNeeded.size()];
      listPermissionsNeeded.toArray(strArray);
      ActivityCompat.requestPermissions(
          this, strArray, REQUEST_CODE_AUDIO_RECORD_PERMISSION);
      return false;
    }
    return true;
  }

  /**
   * Shows the reset and stop controls and then starts the first segment.
   */
  private void startRecording() {
    mResetButton.setVisibility(View.VISIBLE);
    mStopDoneButton.setVisibility(View.VISIBLE);
    resumeRecording();
  }

  /**
   * Finishes the recording: it disables the controls behind the progress bar, closes any open
   * segment, then copies or joins the segments into finalPath.
   */
  private void stopRecording() {
    try {
      progressBar.setVisibility(View.VISIBLE);
      disableButtons();
      timerHandler.removeCallbacks(timerRunnable);
      mRecordState = STATE_FINISHED_RECODING;
      // The recorder is null here if the recording was paused, because pauseRecording already
      // released it.
      if (mediaRecorder != null) {
        mediaRecorder.stop();
        mediaRecorder.release();
        mediaRecorder = null;
      }
      mRecordPlayButton.setImageResource(R.drawable.button_record);
      // The number starts at one more than the number of entries in the folder and skips names
      // already taken, e.g. two existing files give "Funloop Audio3.m4a".
      finalPath = audioFolder + "/Funloop Audio" + getFileNumber() + ".m4a";
      // Several segments must be joined, while a single one is just copied from audio0.m4a.
      if (noFiles > 1) {
        concatFiles();
      } else {
        FileUtil.copyFile(rootFolder + "/audio0.m4a", finalPath);
        // The media scan broadcast makes the copied file visible to other apps' media libraries.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(finalPath));
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
      }
    } catch (Exception e) {
      e.printStackTrace();
      if (mediaRecorder != null) {
        mediaRecorder.release();
        mediaRecorder = null;
      }
      showStopError();
    } finally {
      // concatFiles has already read durationSeconds by this point, so clearing it here does not
      // change the length passed to the join.
      durationSeconds = 0;
      // Skipped after an exception above, which returns the screen to the reset state. On the join
      // branch, onSuccess calls it again once the join is done.
      if (mRecordState == STATE_FINISHED_RECODING) setPlayAudioView();
    }
  }

  /**
   * Starts from the number of entries in the folder, whatever their names, plus one. listFiles
   * returns null when the folder is missing or cannot be read, and then the number is 1.
   */
  private int getFileNumber() {
    File[] files = audioParentFolder.listFiles();
    if (files != null) {
      int number = files.length + 1;
      while (new File(audioParentFolder, "Funloop Audio" + number + ".m4a").exists()) number++;
      return number;
    }
    return 1;
  }

  /**
   * The controls stay disabled until onPrepared or showStopError enables them again.
   */
  private void disableButtons() {
    mResetButton.setEnabled(false);
    mRecordPlayButton.setEnabled(false);
    mStopDoneButton.setEnabled(false);
  }

  private void enableButtons() {
    mResetButton.setEnabled(true);
    mRecordPlayButton.setEnabled(true);
    mStopDoneButton.setEnabled(true);
  }

  /**
   * Returns the screen to the reset state after a failed stop or a failed join, discarding the
   * segment count.
   */
  private void showStopError() {
    progressBar.setVisibility(View.GONE);
    enableButtons();
    noFiles = 0;
    mTimerDisplay.setText(String.format(Locale.getDefault(), "%02d:%02d", 0, 0));
    initButtons();
    Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
  }

  /**
   * Hands the segment count, the total length in milliseconds (e.g. 12 seconds gives 12000),
   * rootFolder and the destination path to AudioConcat. Its error and success callbacks feed back
   * into the same ends as stopRecording.
   */
  private void concatFiles() {
    AudioConcat audioConcat = new AudioConcat();
    audioConcat
        .setContext(this)
        .setFilesCount(noFiles)
        .setDuration(durationSeconds * 1000)
        .setRootFolder(rootFolder)
        .setDestinationUrl(finalPath)
        .setResponseListener(
            new FFMpegCore.exceResponseListener() {

              @Override
              public void onProgress(long progress, String message) {}

              @Override
              public void onProgress(long progress) {}

              @Override
              public void onError(Exception exception) {
                exception.printStackTrace();
                showStopError();
              }

              @Override
              public void onSuccess(String message) {
                setPlayAudioView();
              }

              @Override
              public void onCancel(String message) {}
            })
        .run();
  }

  private void setPlayAudioView() {
    mStopDoneButton.setImageResource(R.drawable.button_done_tick);
    initAudioPlayer();
  }

  /**
   * Reuses one player, because reset() returns it to the idle state where a new data source may be
   * set. The listeners are attached only when the player is first created.
   */
  private void initAudioPlayer() {
    if (mediaPlayer != null) {
      Log.d(TAG, "initMediaPlayer: 2");
      mediaPlayer.reset();
    } else {
      Log.d(TAG, "initMediaPlayer: 3");
      mediaPlayer = new MediaPlayer();
      mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      mediaPlayer.setOnPreparedListener(this);
      mediaPlayer.setOnCompletionListener(
          new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
              // At the end of the audio it rewinds and shows the play icon, so the next press
              // plays from the start.
              mediaPlayer.seekTo(0);
              pauseAudio();
            }
          });
    }
    Uri audioUri = Uri.parse(finalPath);
    try {
      Log.d(TAG, "initMediaPlayer: 4");
      mediaPlayer.setDataSource(this, audioUri);
      // Prepares in the background, and onPrepared finishes the stop flow.
      mediaPlayer.prepareAsync();
    } catch (IOException e) {
      Log.d(TAG, "initMediaPlayer: 5");
      e.printStackTrace();
    }
  }

  /**
   * Returns the saved file to the caller under the "filepath" and "filename" extras, then closes
   * the activity.
   */
  private void setActivityResult(String path, String name) {
    Intent returnIntent = new Intent();
    returnIntent.putExtra("filepath", path);
    returnIntent.putExtra("filename", name);
    setResult(Activity.RESULT_OK, returnIntent);
    finish();
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // Only the first result is checked, so if another permission is still denied, startRecording's
    // permission check asks again.
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

      if (requestCode == REQUEST_CODE_AUDIO_RECORD_PERMISSION) {
        startRecording();
      } else {
        // For any other request code it opens this app's system settings page.
        startActivity(
            new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:xyz.dratenix.whatscut")));
      }
    }
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    progressBar.setVisibility(View.GONE);
    mRecordPlayButton.setImageResource(R.drawable.button_play);
    enableButtons();
  }
}
