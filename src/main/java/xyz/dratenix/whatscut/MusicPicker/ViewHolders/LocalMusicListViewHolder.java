/*
 * Holds the row views for an audio file on the device and, on selection, copies the file into the
 * app's temp folder and hands the copy to the hosting screen. handleMusicSelection passes the
 * file's path and name to copyFile. copyFile shows the progress bar, copies through FileUtil, and
 * either reports the copy directly or, for .ogg and .opus files, sends it through convertAudio
 * first. The success, error and cancel paths all hide the progress bar again, and the context must
 * implement OnMusicClickListener.
 */
package xyz.dratenix.whatscut.MusicPicker.ViewHolders;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.cyrenix.wcpmediacodex.Util.FFMpegCore;
import com.cyrenix.wcpmediacodex.Video.FFmpegCustomVideo;
import com.cyrenix.wcpmediacodex.audio.AudioConverter;

import java.io.File;

import xyz.dratenix.whatscut.MusicPicker.OnMusicClickListener;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiopicker.Config;
import xyz.dratenix.whatscut.audiopicker.util.Audio;
import xyz.dratenix.whatscut.audiopicker.util.FileUtil;

public class LocalMusicListViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.music_item)
  public ConstraintLayout musicItem;
  @BindView(R.id.music_thumb)
  public ImageView musicThumb;
  @BindView(R.id.music_name)
  public TextView musicName;
  @BindView(R.id.artist_name)
  public TextView artistName;
  @BindView(R.id.duration)
  public TextView musicDuration;
  @BindView(R.id.select_icon)
  public TextView selectedIcon;
  @BindView(R.id.downloaded_icon)
  public ImageView downloadedIcon;
  @BindView(R.id.play_pause_icon)
  public ImageView playPauseIcon;
  @BindView(R.id.progress_bar)
  public ProgressBar progressBar;
  @BindView(R.id.download_progress)
  public ProgressBar downloadProgressBar;

  @BindView(R.id.playing_animation)
  public LottieAnimationView playing_animation;

  public LocalMusicListViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public void handleMusicSelection(Audio audio, Context context) {

    // The name is the last segment of the device path, for example "song.opus" from
    // "/storage/Music/song.opus". It is passed as both the second and the third listener argument.
    File file = new File(audio.getData());
    String fileName = file.getName();

    Log.e("makeName", file.getName());
    copyFile(context, audio.getData(), fileName);
  }


  /**
   * Resolved once when the class loads, from external storage plus Config.ROOT and Config.TEMP.
   * Copied and converted files are addressed under this folder.
   */
  private static final String musicRootFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Config.ROOT + "/" + Config.TEMP;

  private void copyFile(Context context, String filePath, String musicName) {
    progressBar.setVisibility(View.VISIBLE);
    try {
      // The returned name is joined to musicRootFolder to address the copy.
      String filename = FileUtil.copyFile(filePath);
      String concatFilePath = musicRootFolder + "/" + filename;
      // The extension is everything from the last dot, for example ".opus" for ".../song.opus".
      // With no dot, lastIndexOf gives -1, substring throws, and the catch below shows the retry
      // toast.
      String extension = concatFilePath.substring(concatFilePath.lastIndexOf("."));
      // The match ignores case, so ".OGG" is converted too.
      if (extension.equalsIgnoreCase(".ogg") || extension.equalsIgnoreCase(".opus")) {
        convertAudio(context, concatFilePath, musicName);
      } else {
        ((OnMusicClickListener) context).onMusicItemClicked(
            concatFilePath,
            musicName,
            musicName
        );
        progressBar.setVisibility(View.GONE);
      }

    } catch (Exception e) {
      Toast.makeText(context, context.getResources().getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();
      progressBar.setVisibility(View.GONE);
      e.printStackTrace();
    }
  }

  private void convertAudio(Context context, String concatFilePath, String MusicName) {
    // Every conversion writes to this one fixed name in the same folder.
    String destPath = musicRootFolder + "/convertedAudio.aac";
    try {
      new AudioConverter().setAudioPath(concatFilePath)
          .setContext(context)
          .setDestinationPath(destPath)
          .setResponseListener(new FFMpegCore.exceResponseListener() {
            @Override
            public void onSuccess(String message) {
              ((OnMusicClickListener) context).onMusicItemClicked(
                  destPath,
                  MusicName,
                  MusicName
              );
              progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
              Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
              progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onCancel(String e) {
              // A cancel also stops FFmpegCustomVideo's running execution before the progress bar
              // is hidden.
              FFmpegCustomVideo.stopExecution();
              progressBar.setVisibility(View.GONE);
            }


            @Override
            public void onProgress(long pro) {

            }

            @Override
            public void onProgress(long pro, String s) {

            }

          }).run();
    } catch (Exception e) {
      progressBar.setVisibility(View.GONE);
      e.printStackTrace();
    }
  }
}
