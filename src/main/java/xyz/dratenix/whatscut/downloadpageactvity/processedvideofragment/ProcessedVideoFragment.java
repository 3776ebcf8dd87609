/*
 * Lists processed video files in a two-column staggered grid, filled by two folder scans that
 * start the first time the page becomes visible. Each scanned file arrives through
 * fileFetchListener, which appends its File and portrait flag to two parallel lists shared by
 * reference with the adapter. These lists must keep the same length and order. When the scan of
 * _BASE_PATH ends, a scan of the app video folder starts; when that ends, both lists are sorted
 * newest first together, the grid is refreshed, and the folder shortcut and empty-state text are
 * updated.
 */
package xyz.dratenix.whatscut.downloadpageactvity.processedvideofragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import xyz.dratenix.filesource.FolderFactory;
import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.config.Config;
import xyz.dratenix.whatscut.custom.textview.tvRegular;
import xyz.dratenix.whatscut.downloadpageactvity.FileDeleteListener;
import xyz.dratenix.whatscut.downloadpageactvity.FileFetchAsyncTask;
import xyz.dratenix.whatscut.downloadpageactvity.FileFetchListener;
import xyz.dratenix.whatscut.downloadpageactvity.downloadvideofragment.DownloadedVideoAdapter;
import xyz.dratenix.whatscut.downloadpageactvity.processedvideofragment.slicedvideoactivity.SlicedVideosActivity;
import xyz.dratenix.whatscut.shared.models.Post;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;
import xyz.dratenix.whatscut.shared.services.LogService;

public class ProcessedVideoFragment extends Fragment {

    /**
     * Static, so every instance reads the same path and directory.
     */
    public static String _BASE_PATH = Config._PROCESSED_VIDEOS_PATH;
    public static File directory = new File(_BASE_PATH);
    /**
     * Passed by reference to the adapter, so the fetch callbacks add directly to what it shows.
     */
    public List<File> mDownloadedfiles = new ArrayList<>();

    RecyclerView mProcessedVideos_recycler_view;
    tvRegular mNoFileFoundtvRegular;
    DownloadedVideoAdapter mProcessVideoAdpater;
    Context mContext;
    FragmentManager mFragmentManager;
    private RelativeLayout splice_folder_linearlyt;
    /**
     * Parallel to mDownloadedfiles: index i holds the portrait flag of file i.
     */
    private List<Boolean> videoPortraitList;
    /**
     * Folder of the last spliced video; after loading, its presence decides whether the shortcut
     * row is shown.
     */
    private File lastShare;
    /**
     * Ensures only the first visible call schedules a fetch.
     */
    private boolean initialLoading = true;
    private RelativeLayout wcp_last_share_folder_relative_layout;
    /**
     * False while the _BASE_PATH scan runs, true while the app video folder scan runs.
     */
    private boolean checkedAllDirectories = false;
    private CircularProgressBar circularProgressBar;
    private ImageView options_splice_folder;

    /**
     * Removes the entry at the adapter's position from both parallel lists, then redraws the
     * whole list.
     */
    FileDeleteListener fileDeleteListener = new FileDeleteListener() {
        @Override
        public void onDelete(int position) {
            // Both lists are removed by index, which relies on them having the same length.
            mDownloadedfiles.remove(position);
            videoPortraitList.remove(position);
            mProcessVideoAdpater.notifyDataSetChanged();
        }
    };

    FileFetchListener fileFetchListener = new FileFetchListener() {
        @Override
        public void onFetchFinished() {
            // First finish: only the processed folder has been read, so chain the second scan,
            // which adds to the same lists.
            if (!checkedAllDirectories) {

                new FileFetchAsyncTask(FolderFactory.getInstance().getAppVideoFolder(MyApplication.getInstance()), fileFetchListener).execute();
                checkedAllDirectories = true;

            } else {

                circularProgressBar.setVisibility(View.GONE);

                // Each file keeps its portrait flag through the sort below.
                Map<File, Boolean> portraitOfFile = new HashMap<>();
                // File equality is by path, so if both folders yield the same path the map keeps
                // the last flag and both entries get it.
                for (int i = 0; i < mDownloadedfiles.size(); i++) {
                    portraitOfFile.put(mDownloadedfiles.get(i), videoPortraitList.get(i));
                }

                // newest files first
                Collections.sort(mDownloadedfiles, new Comparator<File>() {

                    public int compare(File f1, File f2) {
                        long lastMod1 = f1.lastModified();
                        long lastMod2 = f2.lastModified();
                        // Example: f1 modified at 2000 ms and f2 at 1000 ms give diff 1000 > 0, so
                        // -1 puts f1 first; a file that no longer exists reports 0 and sinks to
                        // the end.
                        long diff = lastMod1 - lastMod2;

                        if (diff > 0) {
                            return -1;
                        } else if (diff == 0) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                });
                // Rebuild the flags in sorted order so that index i again matches file i.
                videoPortraitList.clear();
                for (File file : mDownloadedfiles) {
                    videoPortraitList.add(portraitOfFile.get(file));
                }

                mProcessVideoAdpater.notifyDataSetChanged();
                // Runs after the refresh, so the empty-state text sees the final file count.
                checkSpliceVideoFolder();

            }
        }

        @Override
        public void onFileRecieved(Post filePath) {
            // The Post's thumbnail URL is used as the file path.
            mDownloadedfiles.add(new File(filePath.getThumbnail_url()));
            videoPortraitList.add(filePath.getPortrait());
            Log.d("logd", "onFileRecieved: " + filePath.getPortrait() + "      " + filePath.getThumbnail_url());
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_processed_video, container, false);

        mContext = getActivity();

        // mkdir creates only the last directory level and does nothing if the parent is missing.
        if (!directory.exists()) {
            directory.mkdir();
        }

        mFragmentManager = getFragmentManager();

        mProcessedVideos_recycler_view = view.findViewById(R.id.fragment_processed_video_recycler_view_processed_videos);
        mNoFileFoundtvRegular = view.findViewById(R.id.fragment_processed_video_text_view_regular_downloaded_videos);
        splice_folder_linearlyt = view.findViewById(R.id.fragment_processed_video_relative_layout_folder_wcp_last_share);
        wcp_last_share_folder_relative_layout = view.findViewById(R.id.fragment_processed_video_relative_layout_folder_wcp_last_share);
        circularProgressBar = view.findViewById(R.id.process_file_loader_pb);

        // Keeps the existing list when the view is recreated, so it stays paired with
        // mDownloadedfiles, which the fragment also keeps.
        if (videoPortraitList == null) videoPortraitList = new ArrayList<>();
        lastShare = null;
        lastShare = new File(CreateFolderClass.getLastSplicedVideoFolder());

        wcp_last_share_folder_relative_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, SlicedVideosActivity.class));
            }
        });

        // The adapter starts empty; the fetch fills it later.
        setAdapter();

        return view;
    }

    private void setAdapter() {
        mProcessVideoAdpater = new DownloadedVideoAdapter(mDownloadedfiles, mContext, mFragmentManager, fileDeleteListener, videoPortraitList);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(ProcessedVideoFragment.this.getContext(), LinearLayoutManager.VERTICAL, false);
        // Two vertical columns whose item heights may differ.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setAutoMeasureEnabled(true);

        mProcessedVideos_recycler_view.setLayoutManager(staggeredGridLayoutManager);
        mProcessedVideos_recycler_view.setAdapter(mProcessVideoAdpater);
    }

    private void checkSpliceVideoFolder() {

        // The shortcut is shown only when the path exists and is a directory; a plain file or a
        // missing path hides it.
        if (lastShare.exists()) {
            if (lastShare.isDirectory()) {
                splice_folder_linearlyt.setVisibility(View.VISIBLE);
            } else {
                splice_folder_linearlyt.setVisibility(View.GONE);
            }
        } else {
            splice_folder_linearlyt.setVisibility(View.GONE);
        }

        // The empty-state text appears only when there is neither a shortcut nor any file.
        if (splice_folder_linearlyt.getVisibility() != View.GONE ||
                mDownloadedfiles.size() > 0) {
            mNoFileFoundtvRegular.setVisibility(View.GONE);
        } else {
            mNoFileFoundtvRegular.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible) {

            // Logged on every visible call, not just the first.
            LogService.logPageVisit("Processed Videos Page");

        }
        if (visible && initialLoading) {
            // A Handler with no argument posts to the calling thread's looper; the 500 ms delay
            // starts the scan after the page appears.
            Handler handler = new Handler();

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    initiateFileFetchThread();
                }
            };

            handler.postDelayed(runnable, 500);
            // Cleared before the delay ends, so another visible call within 500 ms does not
            // schedule a second fetch.
            initialLoading = false;

        }
    }

    private void initiateFileFetchThread() {
        // Starts the first pass; fileFetchListener chains the second.
        new FileFetchAsyncTask(_BASE_PATH, fileFetchListener).execute();
        initialLoading = false;
    }

}
