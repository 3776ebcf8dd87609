/*
 * Shows downloaded video files as thumbnail tiles in a two-column grid, reading a file list and a
 * parallel portrait-flag list by the same position. Each tile's height comes from its flag:
 * portrait tiles are 1.5 times taller. Each tile has three actions: share opens a ShareFragment
 * dialog with the file path, the options menu deletes the file from disk and the media store and
 * reports the position to the FileDeleteListener, and play starts VideoPlayActivity. The owner
 * mutates both lists and then notifies this adapter, so the two lists must stay aligned index by
 * index.
 */
package xyz.dratenix.whatscut.downloadpageactvity.downloadvideofragment;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import xyz.dratenix.whatscut.downloadpageactvity.VideoPlayActivity;
import xyz.dratenix.whatscut.shared.services.MediaFileProviderService;
import xyz.dratenix.whatscut.storystreampage.fragments.ShareFragment;

public class DownloadedVideoAdapter extends RecyclerView.Adapter<DownloadedVideoAdapter.ViewHolder> {
    /**
     * Held by reference, not copied: the owning fragment appends and removes entries here, then
     * calls the notify methods.
     */
    private List<File> mDownloadedFilePaths;
    private Context mContext;
    private FragmentManager mFragmentManager;
    private FileDeleteListener mFileDeleteListener;

    /**
     * Tile width in dp, computed once from the screen size and turned back into pixels with scale
     * when each row is bound.
     */
    private float imageview_width;
    private final float scale;

    /**
     * Must hold an entry for every position that gets bound, or booleanList.get throws in
     * onBindViewHolder.
     */
    private List<Boolean> booleanList;


    public DownloadedVideoAdapter(List<File> downloadedFiles, Context context, FragmentManager fragmentManager, FileDeleteListener fileDeleteListener, List<Boolean> booleanList) {
        this.mContext = context;
        this.mDownloadedFilePaths = downloadedFiles;
        this.mFragmentManager = fragmentManager;
        this.mFileDeleteListener = fileDeleteListener;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Half the screen width in dp, minus a 20 dp margin: 1080 px at density 3 gives 1080 / 3 /
        // 2 = 180, then 160 dp.
        this.imageview_width = displayMetrics.widthPixels / (displayMetrics.density) / (2);
        this.imageview_width -= 20;
        this.scale = context.getResources().getDisplayMetrics().density;
        this.booleanList = booleanList;
        Log.d("logd", "DownloadedVideoAdapter: " + mDownloadedFilePaths.size() + "  " + this.booleanList.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_downloaded_videos, parent, false);

        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        int image_height = 0;
        // With 160 dp and density 3, a portrait tile gets 160 × 1.5 × 3 + 0.5 = 720 px and a
        // landscape tile 480 px; the +0.5 rounds before the int cast truncates.
        if (booleanList.get(position)) {
            image_height = (int) ((imageview_width * 1.5 * scale) + 0.5);
        } else {
            image_height = (int) ((imageview_width * scale) + 0.5f);
        }
        // The height is set on every bind because recycled holders can move between portrait and
        // landscape positions.
        holder.downloaded_vidoes_image_view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, image_height));
        Uri video = Uri.fromFile(mDownloadedFilePaths.get(position));
        // Glide decodes a frame of the local video as a bitmap, center-cropped to fill the
        // fixed-height tile.
        Glide.with(mContext)
                .asBitmap()
                .load(video)
                .apply(RequestOptions.centerCropTransform())
                .into(holder.downloaded_vidoes_image_view);

        holder.share_videos_image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareFragment shareFragment = new ShareFragment();
                Bundle bundle = new Bundle();
                // Tells ShareFragment the source is a local downloaded file; the path is passed as
                // the File's string form.
                bundle.putBoolean("fromDownloads", true);
                bundle.putString("video_url", mDownloadedFilePaths.get(position) + "");
                shareFragment.setArguments(bundle);
                shareFragment.show(mFragmentManager, null);
                shareFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppBottomSheetDialogTheme);

            }
        });

        holder.options_image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                PopupMenu popup = new PopupMenu(mContext, holder.options_image_view);
                MenuInflater inflater = popup.getMenuInflater();
                // The click handler below does not check which item was picked, so any item in
                // this menu deletes the file.
                inflater.inflate(R.menu.menu_option_downloaded_videos, popup.getMenu());

                popup.setGravity(Gravity.END);

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        File current_file = mDownloadedFilePaths.get(position);
                        Log.e("onMenuItemClick: ", mDownloadedFilePaths.get(position) + "");

                        // Only a file that is gone after delete() is reported onward; if deletion
                        // fails or the file was already missing, the lists stay unchanged.
                        if (current_file.exists()) {
                            current_file.delete();
                            if (current_file.exists()) {
                                Log.e("File Exixts: ", "Not Deleted");
                            } else {
                                Log.e("File Exixts: ", "Deleted");
                                // Removes the media store entry for the path, then hands the
                                // position to the owner, which drops it from both lists.
                                MediaFileProviderService.deleteFromMediaStore(current_file.getAbsolutePath());
                                mFileDeleteListener.onDelete(position);
                            }
                        }

                        // Returning true marks the click as consumed.
                        return true;
                    }
                });

                popup.show();
            }
        });
        holder.playBtn.setOnClickListener(view -> {
            Intent playIntent = new Intent(mContext, VideoPlayActivity.class);
            // VideoPlayActivity receives the absolute path under the "path" key.
            playIntent.putExtra("path", mDownloadedFilePaths.get(position).getAbsolutePath());
            mContext.startActivity(playIntent);
        });
    }

    @Override
    public int getItemCount() {
        return mDownloadedFilePaths.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView downloaded_vidoes_image_view;
        ImageView share_videos_image_view;
        ImageView options_image_view;
        ImageView playBtn;

        ViewHolder(View itemView) {
            super(itemView);
            downloaded_vidoes_image_view = (ImageView) itemView.findViewById(R.id.layout_downloaded_videos_image_view_downloaded_video_files);
            share_videos_image_view = (ImageView) itemView.findViewById(R.id.layout_downloaded_videos_image_view_share_video_files);
            options_image_view = (ImageView) itemView.findViewById(R.id.layout_downloaded_videos_image_view_actions);
            playBtn = itemView.findViewById(R.id.play_button);

        }
    }

    /**
     * Returns true when the video's width is at most its height, so a square counts as portrait:
     * 1080×1920 gives true. Any failure gives false, including an unreadable source or missing
     * metadata, because Integer.valueOf then throws.
     */
    private boolean checkFileOrientation(String src) {
        Boolean bool = false;
        try {
            MediaMetadataRetriever r = new MediaMetadataRetriever();
            r.setDataSource(src);
            int w = Integer.valueOf(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int h = Integer.valueOf(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            r.release();
            bool = w <= h;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return bool;
    }

}
