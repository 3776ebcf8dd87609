/*
 * Holds the row views for an online music entry, sizes the row to most of the screen width and, on
 * selection, makes sure the audio exists locally before telling the hosting screen.
 * handleMusicSelection looks for a file named after the item id, first in the temp folder and then
 * in the downloads folder. If neither exists, it downloads into the temp folder through
 * DownloadManager and reports from the download callback. Otherwise it records the found path on
 * the item and reports at once. The passed dialog is dismissed on either download outcome.
 */
package xyz.dratenix.whatscut.MusicPicker.ViewHolders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;

import xyz.dratenix.whatscut.DownloadManager;
import xyz.dratenix.whatscut.MusicPicker.Models.MusicItem;
import xyz.dratenix.whatscut.MusicPicker.OnMusicClickListener;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.Utils.FileUtil;
import xyz.dratenix.whatscut.shared.Utils.ScreenUtil;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;

public class LatestMusicListViewHolder extends RecyclerView.ViewHolder {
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

  public LatestMusicListViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  /**
   * Fixes the row width to 92% of the screen, truncated to an int, and lets the height wrap the
   * content. For a 1080-pixel screen, 1080 * 0.92 = 993.6, which gives 993.
   */
  public void bindTo(Context context) {
    int screenWidth = ScreenUtil.getScreenWidth(context);
    itemView.setLayoutParams(new RecyclerView.LayoutParams(
        (int) (screenWidth * 0.92),
        RecyclerView.LayoutParams.WRAP_CONTENT));
  }

  public void handleMusicSelection(MusicItem item, Context context, SweetAlertDialog sweetAlertDialog) {
    // Both candidate names are the item id followed by the extension that FileUtil takes from the
    // audio URL, so the same name is checked in two folders.
    File musicFile = new File(
        CreateFolderClass.getMusicTempFolder(),
        item.getId() + FileUtil.getFileExtension(item.getAudioUrl()));

    File musicDownloadedFile = new File(
        CreateFolderClass.getMusicDownloadsFolder(),
        item.getId() + FileUtil.getFileExtension(item.getAudioUrl()));

    if (!musicFile.exists() && !musicDownloadedFile.exists()) {
      String filePath = CreateFolderClass.getMusicTempFolder();
      final String fileName = item.getId() + FileUtil.getFileExtension(item.getAudioUrl());
      String fileUrl = item.getAudioUrl();
      final String audioName = item.getMusicName();

      // The listener reports the selection only after the file is complete. The second argument
      // passed on is the file name, whereas the branch below passes the bare id.
      DownloadManager.getInstance().downloadFile(filePath, fileName, fileUrl, new DownloadManager.DownloadListener() {
        @Override
        public void onDownloadComplete() {

          // The dialog is dismissed only if it is still showing, so a dialog that is already
          // closed gets no second dismiss.
          if (sweetAlertDialog.isShowing())
            sweetAlertDialog.dismiss();

          ((OnMusicClickListener) context).onMusicItemClicked(
              filePath + File.separator + fileName,
              fileName,
              audioName);
        }

        @Override
        public void onDownloadFailed() {
          if (sweetAlertDialog.isShowing())
            sweetAlertDialog.dismiss();

          Toast.makeText(
              context,
              context.getResources().getString(R.string.something_went_wrong_please_retry),
              Toast.LENGTH_SHORT
          ).show();
        }
      });

    } else {
      OnMusicClickListener listener = (OnMusicClickListener) context;
      // When the file is in both folders, the temp copy is preferred.
      if (musicFile.exists()) {
        item.setFilePath(musicFile.getAbsolutePath());
        listener.onMusicItemClicked(
            item.getFilePath(),
            item.getId(),
            item.getMusicName());

      } else {
        item.setFilePath(musicDownloadedFile.getAbsolutePath());
        listener.onMusicItemClicked(
            item.getFilePath(),
            item.getId(),
            item.getMusicName());
      }
    }
  }
}
