/*
 * Shows the video parts from the last splice folder and, when launched with a platform, messages
 * inviting the user to send each part to it. onCreate lists the folder, deletes files under 10
 * bytes, and sorts the rest by the number at the end of their names. It then drops a directory
 * entry and hands the list to SlicedVideoAdapter. The activity and the adapter share that one list
 * object, so every removal here, through FileDeleteListener or the delete-all button, is followed
 * by notifyDataSetChanged. The adapter is built after the folder is read because reading it swaps
 * in a new LinkedList.
 */
package xyz.dratenix.whatscut.downloadpageactvity.processedvideofragment.slicedvideoactivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.custom.textview.tvRegular;
import xyz.dratenix.whatscut.downloadpageactvity.FileDeleteListener;
import xyz.dratenix.whatscut.shared.models.Platform;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.shared.services.MediaFileProviderService;
import xyz.dratenix.whatscut.shared.services.ThemeManager;

public class SlicedVideosActivity extends AppCompatActivity {
    private static final String TAG = SlicedVideosActivity.class.getSimpleName();

    RecyclerView mSlicedVideos_recycler_view;
    FragmentManager mFragmentManager;
    File wcp_sliced_videos;

    Context mContext;
    tvRegular mNoFileFoundtvRegular;
    ImageView mDeleteAllWcpSlicedVideos;

    TextView shareMessageTextview, shareMessageTextview2;
    Platform selectedPlatform;

    /**
     * Starts empty so the adapter still gets a list when the folder is empty or can't be read.
     * onCreate replaces it with a LinkedList built from the folder.
     */
    public List<File> mDownloadedfiles = new ArrayList<>();

    SlicedVideoAdapter slicedVideoAdapter;

    /**
     * Removes by position from the shared list. notifyDataSetChanged then rebinds every row, so
     * the "Part N" labels renumber.
     */
    FileDeleteListener fileDeleteListener = new FileDeleteListener() {
        @Override
        public void onDelete(int position) {
            mDownloadedfiles.remove(position);
            slicedVideoAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //theme change
        setTheme(ThemeManager.getTheme(this));
        // The theme is applied before setContentView so the inflated views pick it up.
        setContentView(R.layout.activity_sliced_videos);
        mContext = this;
        LogService.logPageVisit("Slicec Videos Page");

        mFragmentManager = getSupportFragmentManager();

        wcp_sliced_videos = new File(CreateFolderClass.getLastSplicedVideoFolder());


        mNoFileFoundtvRegular = findViewById(R.id.sliced_videos_activity_text_view_regular_downloaded_videos);
        mDeleteAllWcpSlicedVideos = findViewById(R.id.sliced_videos_activity_image_view_delete_all_files);
        shareMessageTextview = findViewById(R.id.share_platform_message);
        shareMessageTextview2 = findViewById(R.id.share_platform_message2);
        mSlicedVideos_recycler_view = findViewById(R.id.sliced_videos_activity_recycler_view_processed_videos);

        // The share messages appear only when both the platform and its display-name extras are
        // present. The platform is also passed to the adapter, where null hides the direct-share
        // icon.
        selectedPlatform = (Platform) getIntent().getSerializableExtra("platform");
        if (selectedPlatform != null) {
            String selectedPlatformStr = getIntent().getStringExtra("platform_name");
            String spliceTime = getIntent().getStringExtra("splice_time");
            if (selectedPlatformStr != null) {
                shareMessageTextview.setVisibility(View.VISIBLE);
                shareMessageTextview2.setVisibility(View.VISIBLE);
                // The string resources contain {platform} and {time} placeholders, which are
                // filled from the name and splice-time extras.
                shareMessageTextview.setText(getResources().getString(R.string.share_splice_ready_message).replace("{platform}", selectedPlatformStr).replace("{time}", spliceTime));
                shareMessageTextview2.setText(getResources().getString(R.string.share_click_icon_message).replace("{platform}", selectedPlatformStr));
            } else {
                shareMessageTextview.setVisibility(View.GONE);
                shareMessageTextview2.setVisibility(View.GONE);
            }
        } else {
            shareMessageTextview.setVisibility(View.GONE);
            shareMessageTextview2.setVisibility(View.GONE);
        }


        // Any exception here is caught and printed, including one from a part name that doesn't
        // parse during sorting. The list then keeps whatever it held at that point.
        try {

            if (wcp_sliced_videos.length() > 0) {
                // The LinkedList copy is needed because the list from Arrays.asList is fixed-size,
                // and the removals that follow would throw on it.
                mDownloadedfiles = new LinkedList<>(Arrays.asList(wcp_sliced_videos.listFiles()));
                removeZeroBytesFromList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The empty message checks the size after the tiny files have been removed.
        if (mDownloadedfiles.size() == 0) {
            mNoFileFoundtvRegular.setVisibility(View.VISIBLE);
        } else {
            mNoFileFoundtvRegular.setVisibility(View.GONE);
            removeFolderFromList();
        }


        mDeleteAllWcpSlicedVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteRecursive(wcp_sliced_videos);
            }
        });

        slicedVideoAdapter = new SlicedVideoAdapter(mDownloadedfiles, SlicedVideosActivity.this,
                mFragmentManager, fileDeleteListener, selectedPlatform);


        LinearLayoutManager mLayoutManager = new
                LinearLayoutManager(SlicedVideosActivity.this, LinearLayoutManager.VERTICAL, false);

        mSlicedVideos_recycler_view.setLayoutManager(mLayoutManager);
        mSlicedVideos_recycler_view.setAdapter(slicedVideoAdapter);
        slicedVideoAdapter.notifyDataSetChanged();


    }

    /**
     * Removes the first directory entry it finds and then stops.
     */
    private void removeFolderFromList() {
        for (int i = 0; i < mDownloadedfiles.size(); i++) {
            if (mDownloadedfiles.get(i).isDirectory()) {
                mDownloadedfiles.remove(i);
                break;
            }
        }
    }


    /**
     * Children are deleted before their folder, because File.delete fails on a non-empty
     * directory.
     */
    void deleteRecursive(File fileOrDirectory) {
        try {
            if (fileOrDirectory.isDirectory()) {

                for (File child : fileOrDirectory.listFiles())
                    deleteRecursive(child);
            }

            fileOrDirectory.delete();
            // Runs for every child and for the folder itself, since the recursion reaches this
            // line once per file.
            MediaFileProviderService.deleteFromMediaStore(fileOrDirectory.getAbsolutePath());
            // The shared list is cleared and the adapter notified on every call, so after the
            // top-level call the screen shows no parts and the empty message.
            mDownloadedfiles.clear();
            slicedVideoAdapter.notifyDataSetChanged();

            if (mDownloadedfiles.size() == 0) {
                mNoFileFoundtvRegular.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Files under 10 bytes count as empty and are deleted from disk as well as removed from the
     * list.
     */
    private void removeZeroBytesFromList() {
        for (int i = 0; i < mDownloadedfiles.size(); i++) {
            if (mDownloadedfiles.get(i).length() < 10) {
                mDownloadedfiles.get(i).delete();
                mDownloadedfiles.remove(i);
                // Stepping back keeps the element that shifted into index i from being skipped.
                // With sizes [0, 0, 500], both empty files are removed at index 0 in turn.
                i--;
            }
        }

        // order the parts by the number after the last "_" in the file name
        Collections.sort(mDownloadedfiles, new Comparator<File>() {
            @Override
            public int compare(File file, File t1) {
                // The part number is the text between the last "_" and the last ".". So
                // "clip_10.mp4" gives 10 and sorts after "clip_3.mp4" numerically rather than by
                // characters. A name without a number there throws NumberFormatException.
                long result = Integer.parseInt(file.getName().substring(file.getName().lastIndexOf("_") + 1, file.getName().lastIndexOf("."))) -
                        Integer.parseInt(t1.getName().substring(t1.getName().lastIndexOf("_") + 1, t1.getName().lastIndexOf(".")));
                // Only the sign of the difference is returned, as -1, 0 or 1.
                if (result > 0) {
                    return 1;
                } else if (result == 0) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calling finish after the default back handling closes this activity explicitly.
        finish();
    }
}
