/*
 * Binds a list of video files to grid rows that each show a Glide-loaded frame, a share button and
 * an options button. onBindViewHolder wires both buttons for the row's position. Share opens a
 * ShareFragment dialog with the file path. Choosing a menu entry deletes the file from disk and
 * from the media store, then reports the position to a FileDeleteListener. The list is held by
 * reference and never changed here, so the listener's owner is the one that must drop the entry
 * and refresh.
 */
package xyz.dratenix.whatscut.downloadpageactvity.processedvideofragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.downloadpageactvity.FileDeleteListener;
import xyz.dratenix.whatscut.shared.services.MediaFileProviderService;
import xyz.dratenix.whatscut.storystreampage.fragments.ShareFragment;

public class ProcessedVideoAdapter extends RecyclerView.Adapter<ProcessedVideoAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference: getItemCount and every click read it live, so a removal by the owner
     * shows up once it notifies the adapter.
     */
    private List<File> mDownloadedFilePaths;
    private FragmentManager mFragmentManager;
    /**
     * Called only after a file is confirmed gone from disk.
     */
    private FileDeleteListener mFileDeleteListener;

    public ProcessedVideoAdapter(List<File> mDownloadedFilePaths, Context mContext,
                                 FragmentManager mFragmentManager, FileDeleteListener fileDeleteListener) {
        this.mContext = mContext;
        this.mDownloadedFilePaths = mDownloadedFilePaths;
        this.mFragmentManager = mFragmentManager;
        this.mFileDeleteListener = fileDeleteListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_processed_videos, parent, false);
        ProcessedVideoAdapter.ViewHolder vh = new ProcessedVideoAdapter.ViewHolder(view);

        return vh;
    }


    @Override
    public void onBindViewHolder(final ProcessedVideoAdapter.ViewHolder holder, final int position) {
        // Glide decodes a frame from the video file; encodeQuality(50) sets the compression Glide
        // uses when it encodes the loaded image, such as for its cache.
        Glide.with(mContext)
                .load(mDownloadedFilePaths.get(position))
                .apply(new RequestOptions().encodeQuality(50))
                .into(holder.processed_vidoes_image_view);

        // Listeners are set on every bind, replacing those left on a recycled holder, so each one
        // captures this row's position.
        holder.share_processed_videos_image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareFragment shareFragment = new ShareFragment();
                Bundle b = new Bundle();
                b.putBoolean("fromDownloads", true);
                // Concatenating with an empty string turns the File into its path string, e.g. a
                // file at /videos/a.mp4 is passed as "/videos/a.mp4".
                b.putString("video_url", "" + mDownloadedFilePaths.get(position));
                shareFragment.setArguments(b);
                shareFragment.show(mFragmentManager, null);
                shareFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppBottomSheetDialogTheme);
            }
        });

        holder.options_image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final PopupMenu menu = new PopupMenu(mContext, holder.options_image_view);
                menu.getMenuInflater().inflate(R.menu.menu_option_downloaded_videos, menu.getMenu());
                menu.setGravity(Gravity.END);
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        File file = mDownloadedFilePaths.get(position);

                        // A missing file is left alone: no media-store update, no callback, and
                        // the row stays.
                        if (file.exists()) {
                            file.delete();
                            // The result of delete() is not used; a second exists() check decides
                            // whether the removal happened.
                            if (file.exists()) {
                                Log.e("File Exixts: ", "Not Deleted");
                            } else {
                                Log.e("File Exixts: ", "Deleted");
                                // Only a confirmed deletion updates the media store and tells the
                                // listener which position to drop.
                                MediaFileProviderService.deleteFromMediaStore(file.getAbsolutePath());
                                mFileDeleteListener.onDelete(position);
                            }
                        }
                        // Returning true marks the menu click as handled whether or not anything
                        // was deleted.
                        return true;
                    }
                });
                menu.show();
            }
        });

    }



    @Override
    public int getItemCount() {
        return mDownloadedFilePaths.size();
    }

    /**
     * Looks up the three image views of layout_processed_videos once per inflated row, so binds
     * reuse them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView share_processed_videos_image_view, options_image_view;
        ImageView processed_vidoes_image_view;

        ViewHolder(View view) {
            super(view);
            processed_vidoes_image_view = view.findViewById(R.id.layout_processed_videos_image_view_processed_video_files);
            share_processed_videos_image_view = view.findViewById(R.id.layout_processed_videos_image_view_share_processed_video_files);
            options_image_view = view.findViewById(R.id.layout_processed_videos_image_view_actions);
        }

    }

    private class imageLoad extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            return null;
        }
    }
}
