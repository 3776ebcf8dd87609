/*
 * Hosts the downloaded-videos grid and fills it from a background file fetch. onCreateView makes
 * the folder if needed and builds a DownloadedVideoAdapter over this fragment's own file list and
 * portrait-flag list. The first time the page becomes visible, setUserVisibleHint starts a
 * FileFetchAsyncTask on the base path. The task's listener appends each file and its flag
 * together, then notifies the adapter. The delete listener removes both entries at one index,
 * which keeps the two lists aligned for the adapter.
 */
package xyz.dratenix.whatscut.downloadpageactvity.downloadvideofragment;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.config.Config;
import xyz.dratenix.whatscut.custom.textview.tvRegular;
import xyz.dratenix.whatscut.downloadpageactvity.FileDeleteListener;
import xyz.dratenix.whatscut.downloadpageactvity.FileFetchAsyncTask;
import xyz.dratenix.whatscut.downloadpageactvity.FileFetchListener;
import xyz.dratenix.whatscut.shared.models.Post;
import xyz.dratenix.whatscut.shared.services.LogService;

public class DownloadedVideoFragment extends Fragment {

    /**
     * Static, so every instance shares the same folder path and File object.
     */
    private static String _BASE_PATH = Config._DOWNLOADED_VIDEOS_PATH;
    private static File directory = new File(_BASE_PATH);
    RecyclerView mDownloadedVideos_recycler_view;
    private Context mContext;
    /**
     * The adapter holds this instance; every change here must be followed by an adapter notify
     * call.
     */
    private List<File> mDownloadedfiles = new ArrayList<>();
    private DownloadedVideoAdapter mDownloadAdpater;

    private tvRegular mNoFilesFoundtvRegular;
    private FragmentManager mFragmentManager;
    private CircularProgressBar circularProgressBar;
    /**
     * Runs parallel to mDownloadedfiles and is also handed to the adapter.
     */
    private List<Boolean> videoPortraitList;

    /**
     * Makes sure the fetch is started at most once, however often the page becomes visible again.
     */
    private boolean initialLoading = true;

    FileDeleteListener fileDeleteListener = new FileDeleteListener() {
        @Override
        public void onDelete(int position) {
            // Removes the same index from both lists. notifyDataSetChanged then rebinds the rows,
            // so each row's click listeners capture its shifted position.
            mDownloadedfiles.remove(position);
            if (position < videoPortraitList.size()) {
                videoPortraitList.remove(position);
            }
            mDownloadAdpater.notifyDataSetChanged();
        }
    };

    FileFetchListener fileFetchListener = new FileFetchListener() {
        @Override
        public void onFetchFinished() {
            circularProgressBar.setVisibility(View.GONE);
            // The empty-state text appears only if the fetch delivered no files at all.
            if (mDownloadedfiles.size() == 0) {
                mNoFilesFoundtvRegular.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFileRecieved(Post post) {
            // The fetch task reports the local file path in the post's thumbnail field. File and
            // flag are appended together, and the new row is inserted at the last index, for
            // example index 2 for the third file.
            mDownloadedfiles.add(new File(post.getThumbnail_url()));
            videoPortraitList.add(post.getPortrait());
            Log.d("logd", "onFileRecieved: " + post.getPortrait());
            mDownloadAdpater.notifyItemInserted(mDownloadedfiles.size() - 1);
            // Hides the spinner as soon as the first item arrives, not only when the fetch
            // finishes.
            circularProgressBar.setVisibility(View.GONE);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downloaded_video, container, false);

        mContext = getActivity();


        if (!directory.exists()) {
            // mkdir creates only the last folder level, so it relies on the parent folder already
            // existing.
            directory.mkdir();
        }

        mFragmentManager = getFragmentManager();

        mDownloadedVideos_recycler_view = (RecyclerView) view.findViewById(R.id.fragment_downloaded_video_recycler_view_downloaded_videos);
        mNoFilesFoundtvRegular = (tvRegular) view.findViewById(R.id.fragment_downloaded_video_text_view_regular_downloaded_videos);
        circularProgressBar = (CircularProgressBar) view.findViewById(R.id.videoplay_pb);
        // Keeps an existing list when the view is recreated, so the adapter and the fetch
        // callbacks keep sharing one instance.
        if (videoPortraitList == null) {
            videoPortraitList = new ArrayList<>();
        }
        setAdapter();

        return view;
    }


    private void setAdapter() {
        mDownloadAdpater = new DownloadedVideoAdapter(mDownloadedfiles, mContext, mFragmentManager, fileDeleteListener, videoPortraitList);
        // The staggered layout lets tiles in the two columns have different heights, as the
        // adapter sets from the portrait flags.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setAutoMeasureEnabled(true);


        mDownloadedVideos_recycler_view.setLayoutManager(manager);
        mDownloadedVideos_recycler_view.setAdapter(mDownloadAdpater);
    }

    private void checkVideoOrientations() {
        for (int i = 0; i < mDownloadedfiles.size(); i++) {
            // set() needs an entry already at index i, so the flag list must be at least as long
            // as the file list.
            videoPortraitList.set(i, checkFileOrientation(mDownloadedfiles.get(i).getAbsolutePath()));
            mDownloadAdpater.notifyItemChanged(i);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void removeZeroBytesFromList() {
        for (int i = 0; i < mDownloadedfiles.size(); i++) {
            // Files shorter than 10 bytes are deleted from disk as well as from the list.
            if (mDownloadedfiles.get(i).length() < 10) {
                mDownloadedfiles.get(i).delete();
                mDownloadedfiles.remove(i);
            }
        }
    }

    private void removeFolderFromList() {
        for (int i = 0; i < mDownloadedfiles.size(); i++) {
            if (mDownloadedfiles.get(i).isDirectory()) {
                mDownloadedfiles.remove(i);
            } else {
                // Adds a false flag for each non-directory it visits.
                videoPortraitList.add(false);
            }
        }
    }

    private boolean checkFileOrientation(String src) {
        Boolean bool = false;
        try {
            MediaMetadataRetriever r = new MediaMetadataRetriever();
            r.setDataSource(src);
            int w = Integer.valueOf(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int h = Integer.valueOf(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            r.release();
            // Same rule as in the adapter: true when width is at most height, false on any
            // failure.
            bool = w <= h;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return bool;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The page visit is logged each time the page becomes visible, not only on the first
            // time.
            LogService.logPageVisit("Downloaded Videos Page");
        }
        if (isVisibleToUser && initialLoading) {
            // The Handler is bound to the calling thread's looper, and the fetch starts 50 ms
            // later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d("logd", "run: ");
                    initiateFileFetchThread();
                }
            }, 50);
            initialLoading = false;
        }
    }

    private void initiateFileFetchThread() {
        Void[] voids = new Void[0];
        // Runs with no arguments; results come back only through fileFetchListener.
        new FileFetchAsyncTask(_BASE_PATH, this.fileFetchListener).execute(voids);
        this.initialLoading = false;
    }
}
