/*
 * Binds a list of video files to rows that show a thumbnail and a 1-based "Part N" label, and
 * wires three actions into each row. Tapping the row opens VideoPlayActivity with the file's
 * absolute path, and the share icon opens a ShareFragment dialog with that path. When a Platform
 * is given, a platform icon sends the file straight to that platform's package through an
 * ACTION_SEND intent. The list is held by reference, so the owning activity's changes to it appear
 * after it calls a notify method.
 */
package xyz.dratenix.whatscut.downloadpageactvity.processedvideofragment.slicedvideoactivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.downloadpageactvity.FileDeleteListener;
import xyz.dratenix.whatscut.downloadpageactvity.VideoPlayActivity;
import xyz.dratenix.whatscut.shared.Utils.ImagePlaceholderFactory;
import xyz.dratenix.whatscut.shared.models.Platform;
import xyz.dratenix.whatscut.storystreampage.fragments.ShareFragment;

public class SlicedVideoAdapter extends RecyclerView.Adapter<SlicedVideoAdapter.ViewHolder> {


    /**
     * Shared with the owning activity: the index in this list is the adapter position, and every
     * click handler reads the list at click time using the position captured at bind time.
     */
    private List<File> mDownloadedFilePaths;
    private Context mContext;
    private FragmentManager mFragmentManager;
    private FileDeleteListener mFileDeleteListener;
    /**
     * Null means there is no direct-share target, which hides the platform icon in every row.
     */
    private Platform platform;

    public SlicedVideoAdapter(List<File> mDownloadedFilePaths, Context context, FragmentManager supportFragmentManager, FileDeleteListener fileDeleteListener, Platform platform) {
        mContext = context;
        this.mDownloadedFilePaths = mDownloadedFilePaths;
        mFragmentManager = supportFragmentManager;
        mFileDeleteListener = fileDeleteListener;
        this.platform = platform;
    }

    @NonNull
    @Override
    public SlicedVideoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_spliced_video_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SlicedVideoAdapter.ViewHolder holder, final int position) {

        // Glide loads the video file itself as the thumbnail source and shows the circular
        // placeholder while it loads.
        Glide.with(mContext)
                .load(mDownloadedFilePaths.get(position))
                .apply(ImagePlaceholderFactory.getCirclePlaceHolder())
                .into(holder.processed_vidoes_image_view);

        // Labels are 1-based, so position 0 shows "Part 1". They follow list order, which the
        // activity sorts by the number at the end of each file name.
        holder.fileNamesTextViewRegular.setText("Part " + (position + 1));

        // Both branches set visibility and the click listener because recycled holders keep the
        // state of the row they last showed.
        if (platform == null) {
            holder.share_platform_icon.setVisibility(View.GONE);
            holder.share_platform_icon.setOnClickListener(null);
        } else {
            holder.share_platform_icon.setVisibility(View.VISIBLE);
            holder.share_platform_icon.setImageResource(platform.getAppicon());
            holder.share_platform_icon.setOnClickListener((view) -> {
                // The file is exposed as a content URI under this FileProvider authority instead
                // of a raw path, so the target app can open it with the grant set below.
                Uri uriToImage = FileProvider.getUriForFile(mContext, "xyz.dratenix.whatscut.fileprovider",
                        new File(mDownloadedFilePaths.get(position).getAbsolutePath()));

                Intent instgramIntent = new Intent(Intent.ACTION_SEND);
                instgramIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);

                // Lets the receiving app read the content URI for this one intent.
                instgramIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Restricts the share to the platform's package. If no activity there handles it,
                // startActivity throws, and the catch shows a retry toast and reports the
                // exception to Crashlytics.
                instgramIntent.setPackage(platform.getPackage_name());
                instgramIntent.setType(("video/mp4"));
                // share the video directly with the selected platform's app
                try {
                    mContext.startActivity(instgramIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, R.string.something_went_wrong_please_retry, Toast.LENGTH_SHORT).show();
                    Crashlytics.log(Log.ERROR, "fileprovider", "");
                    Crashlytics.logException(e);
                }

            });

        }


        holder.rootLayout.setOnClickListener((view) -> {
            Intent videoPlayactivityIntent = new Intent(mContext, VideoPlayActivity.class);
            // The player receives the absolute file path under the "path" extra.
            videoPlayactivityIntent.putExtra("path", mDownloadedFilePaths.get(position).getAbsolutePath());
            mContext.startActivity(videoPlayactivityIntent);

        });
        holder.share_processed_videos_image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareFragment shareFragment = new ShareFragment();
                Bundle bundle = new Bundle();

                // The "fromDownloads" flag and the file path as a string tell ShareFragment that
                // it is sharing a local file.
                bundle.putBoolean("fromDownloads", true);
                bundle.putString("video_url", "" + mDownloadedFilePaths.get(position));
                shareFragment.setArguments(bundle);
                shareFragment.show(mFragmentManager, null);
                shareFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppBottomSheetDialogTheme);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Row count reads the shared list directly, so it is zero whenever the activity's list is
        // empty.
        return mDownloadedFilePaths.size();
    }

    // view holder class
    class ViewHolder extends RecyclerView.ViewHolder {


        ImageView processed_vidoes_image_view, share_processed_videos_image_view;

        TextView fileNamesTextViewRegular;

        ConstraintLayout rootLayout;
        ImageView share_platform_icon;

        /**
         * The view ids come from layout_spliced_video_item, which is inflated in
         * onCreateViewHolder.
         */
        ViewHolder(View itemView) {
            super(itemView);
            processed_vidoes_image_view = itemView.findViewById(R.id.thumbnail_imageview);
            share_processed_videos_image_view = itemView.findViewById(R.id.share_icon);
            share_platform_icon = itemView.findViewById(R.id.share_paltform_icon);
            fileNamesTextViewRegular = itemView.findViewById(R.id.share_splice_name);
            rootLayout = itemView.findViewById(R.id.instant_share_root_layout);
        }
    }


    private class imageLoad extends AsyncTask<String, String, String> {


        @Override
        protected String doInBackground(String... urls) {
            return null;
        }

    }


}
