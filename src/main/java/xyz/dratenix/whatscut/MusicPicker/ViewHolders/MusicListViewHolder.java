/*
 * Holds the views of one row in the music list and turns a tapped track into a local audio file
 * path. Each view field is filled when the holder is built. handleMusicSelection looks for the
 * track in a temporary folder and then in a downloads folder. If a copy exists, it stores that
 * path on the item and tells the context, which must implement OnMusicClickListener. Otherwise it
 * downloads the audio into the temporary folder and reports to the same listener when the download
 * completes; on completion or failure it first closes the given dialog.
 */
package xyz.dratenix.whatscut.MusicPicker.ViewHolders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;

public class MusicListViewHolder extends RecyclerView.ViewHolder {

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




    public MusicListViewHolder(@NonNull View itemView) {
        super(itemView);
        // Fills every @BindView field from itemView; each id must be present in the row layout
        // with the declared view type, or binding fails with an exception.
        ButterKnife.bind(this, itemView);
    }

    public void handleMusicSelection(MusicItem musicItem, Context context, SweetAlertDialog pDialog) {
        // Both candidate files use the same name, the item id followed by what
        // FileUtil.getFileExtension returns for the audio URL, so one track maps to one file name
        // in either folder.
        File tempFile = new File(CreateFolderClass.getMusicTempFolder(), musicItem.getId() + FileUtil.getFileExtension(musicItem.getAudioUrl()));
        File downloadedFile = new File(CreateFolderClass.getMusicDownloadsFolder(), musicItem.getId() + FileUtil.getFileExtension(musicItem.getAudioUrl()));
        if (tempFile.exists() || downloadedFile.exists()) {
            // The cast throws ClassCastException at once if the context does not implement
            // OnMusicClickListener.
            final OnMusicClickListener listener = (OnMusicClickListener) context;
            // When both copies exist, the temporary copy is used.
            if (tempFile.exists()) {
                musicItem.setFilePath(tempFile.getAbsolutePath());
                listener.onMusicItemClicked(musicItem.getFilePath(), musicItem.getId(), musicItem.getMusicName());
            } else {
                musicItem.setFilePath(downloadedFile.getAbsolutePath());
                listener.onMusicItemClicked(musicItem.getFilePath(), musicItem.getId(), musicItem.getMusicName());
            }
        } else{
            // The download target has the same folder and name as tempFile, so selecting this
            // track again finds the file on the first branch and skips the download.
            final String filePath = CreateFolderClass.getMusicTempFolder();
            final String fileName = musicItem.getId() + FileUtil.getFileExtension(musicItem.getAudioUrl());
            final String url = musicItem.getAudioUrl();
            final String audioName = musicItem.getMusicName();
            DownloadManager.DownloadListener downloadListener = new DownloadManager.DownloadListener() {
                @Override
                public void onDownloadComplete() {
                    try{
                        // pDialog may be null; it is dismissed only if it is still showing. The
                        // listener call sits inside the try, so a failing cast or callback is
                        // printed rather than thrown out of the download callback.
                        if(pDialog!=null)
                            if(pDialog.isShowing())
                                pDialog.dismiss();
                        ((OnMusicClickListener) context).onMusicItemClicked(filePath + File.separator + fileName, musicItem.getId(), audioName);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDownloadFailed() {
                    try{
                        if(pDialog!=null)
                            if(pDialog.isShowing())
                                pDialog.dismiss();
                        // On failure no path is reported; the user only sees a short retry
                        // message.
                        Toast.makeText(context,context.getResources().getString(R.string.something_went_wrong_please_retry),Toast.LENGTH_SHORT).show();
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            };
            DownloadManager.getInstance().downloadFile(filePath, fileName, url, downloadListener);
        }
    }


}
