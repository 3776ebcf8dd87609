/*
 * Downloads the assets a Frame needs one file at a time through Fetch and reports overall
 * completion or failure to a frameDownloaderListener. ImageDownloader shows a progress dialog,
 * builds Fetch with a one-download limit, registers a listener and calls initiateDownloading.
 * initiateDownloading checks which files already exist on disk and starts only the first missing
 * one: the zip for animated frames, then the frame image, then fonts in list order. Each
 * completion for the current id adds a share to totalProgress and calls initiateDownloading again,
 * and when nothing is missing it closes the dialog and Fetch and calls onCompleted.
 */
package xyz.dratenix.whatscut.shared.services;

import android.content.Context;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.EnqueueAction;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiostatus.model.Frame;
import xyz.dratenix.whatscut.audiostatus.model.FrameText;

public class FrameDownloaderService {
    private static String TAG = FrameDownloaderService.class.getSimpleName();
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Id of the request started most recently; listener events with any other id are ignored.
     */
    private int id;
    /**
     * Path of the file currently downloading, which error and cancel handling delete.
     */
    private String file;
    private Frame frame;
    private Context context;
    /**
     * Number of font entries plus one for the frame image; the zip of an animated frame is not
     * counted.
     */
    private int totalFiles;
    private boolean isAnimatedFrame;
    /**
     * Set true at the start of each initiateDownloading call and false when that call starts a
     * download.
     */
    private boolean downloadCompleted;
    /**
     * Running sum of 100 / totalFiles, in integer division, for each finished file.
     */
    private int totalProgress = 0;
    private frameDownloaderListener downloaderListener;
    private Fetch fetch;

    public void ImageDownloader(Frame frame, frameDownloaderListener downloaderListener,
                                Context context, boolean isAnimatedFrame) {


        this.context = context;
        this.frame = frame;

        // Example: a frame with 3 font entries gives 4 files, so each finished file adds 100 / 4 =
        // 25; with 2 fonts it is 3 files at 33 each, so three finished files show 99.
        totalFiles = frame.getFrameTextList().size() + 1;
        this.downloaderListener = downloaderListener;
        this.isAnimatedFrame = isAnimatedFrame;
        // The dialog is shown before Fetch is built and stays open across all the sequential files
        // until initiateDownloading finds nothing missing.
        showDialog();

        final FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(context)
                .setDownloadConcurrentLimit(1)
                .build();
        fetch = Fetch.Impl.getInstance(fetchConfiguration);
        fetch.addListener(new FetchListener() {
            @Override
            public void onAdded(Download download) {
                Log.d(TAG, "fetch onAdded: ");

            }

            @Override
            public void onQueued(Download download, boolean b) {
                Log.d(TAG, "onQueued: ");

            }

            @Override
            public void onWaitingNetwork(Download download) {
                Log.d(TAG, "onWaitingNetwork: ");

            }

            @Override
            public void onCompleted(Download download) {
                Log.d(TAG, "onCompleted: " + id + "     " + download.getId());
                if (id == download.getId()) {

                    Log.d(TAG, "onCompleted: " + file);

                    // Finishing one file adds its share and moves on; initiateDownloading reads
                    // disk state, so the file that just finished now exists and is skipped on the
                    // next pass.
                    totalProgress = totalProgress + (100 / totalFiles);
                    initiateDownloading();


                }
            }

            @Override
            public void onError(Download download, com.tonyodev.fetch2.Error error, Throwable throwable) {
                if (id == download.getId()) {

                    Log.d(TAG, "onError: ");
                    error.getThrowable().printStackTrace();
                    throwable.printStackTrace();
                    // The partial file is removed, the dialog and fetch are closed, and no further
                    // download is started from this path.
                    new File(file).delete();
                    if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                    try {
                        if (fetch != null) {
                            fetch.close();
                            fetch = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    downloaderListener.onError();
                }
            }

            @Override
            public void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int i) {
                Log.d(TAG, "onDownloadBlockUpdated: ");

            }

            @Override
            public void onStarted(Download download, List<? extends DownloadBlock> list, int i) {
                Log.d(TAG, "onStarted: ");

            }

            @Override
            public void onProgress(Download download, long l, long l1) {
                if (id == download.getId()) {

                    Log.d(TAG, "onProgress: " + download.getProgress());
                    // The shown percentage adds the current file's share to the finished ones:
                    // with 4 files, 25 already done and the current file at 50, it shows 25 + 50 /
                    // 4 = 37 in integer division.
                    sweetAlertDialog.setContentText((totalProgress +
                            (download.getProgress() / totalFiles)) + context.getString(R.string.percentage_completed_text));
                }

            }

            @Override
            public void onPaused(Download download) {
                Log.d(TAG, "onPaused: ");

            }

            @Override
            public void onResumed(Download download) {
                Log.d(TAG, "onResumed: ");

            }

            @Override
            public void onCancelled(Download download) {
                Log.d(TAG, "onCancelled: ");

            }

            @Override
            public void onRemoved(Download download) {
                Log.d(TAG, "onRemoved: ");

            }

            @Override
            public void onDeleted(Download download) {
                Log.d(TAG, "onDeleted: ");

            }
        });
        initiateDownloading();
    }

    // Starts the next missing file's download; reports completion when nothing is left
    private void initiateDownloading() {
        Log.d(TAG, "initiateDownloading: " + totalFiles);

        // The order of checks matters: a missing zip returns at once, the frame image is checked
        // before any font, and the font loop breaks on the first missing file, so at most one
        // download starts per call.
        downloadCompleted = true;
        if (isAnimatedFrame) {
            if (!new File(frame.getZip_file_name()).exists()) {
                downloadCompleted = false;
                startDownloading(frame.getZip_url(), frame.getZip_file_name());
                return;
            }
        }
        if (new File(frame.getFrame_file_name()).exists()) {
            for (FrameText frameText : frame.getFrameTextList()) {
                File file = new File(frameText.getFont_file_name());
                Log.d(TAG, "initiateDownloading: 2 " + frameText.getFont_file_name());
                // Fonts with an empty file name are skipped, so a frame text without a font file
                // does not hold up completion.
                if (!frameText.getFont_file_name().equals("") && !file.getAbsoluteFile().exists()) {
                    Log.d(TAG, "initiateDownloading: 3");

                    downloadCompleted = false;
                    startDownloading(frameText.getFont_url(), frameText.getFont_file_name());
                    break;
                }
            }
        } else {
            downloadCompleted = false;
            startDownloading(frame.getFrame_url(), frame.getFrame_file_name());
        }
        // downloadCompleted is still true here only when every checked file exists; dismiss and
        // close are each guarded so a failure in one does not stop onCompleted.
        if (downloadCompleted) {
            try {
                if (sweetAlertDialog != null && sweetAlertDialog.isShowing())
                    sweetAlertDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (fetch != null) {
                    fetch.close();
                    fetch = null;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            downloaderListener.onCompleted();

        }
    }

    private void showDialog() {
        // Progress dialog starting at 0 plus the percentage suffix; setCancelable(false) keeps
        // back presses and outside touches from closing it, so Cancel is the user's exit.
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.setTitleText(context.getResources().getString(R.string.downloading_files_text))
                .setContentText("0" + context.getResources().getString(R.string.percentage_completed_text))
                .setCancelText(context.getResources().getString(R.string.cancel_text))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        Log.d(TAG, "onClick: close");
                        // Cancel deletes only the file in progress and keeps the finished ones,
                        // removes the request and closes fetch without notifying
                        // downloaderListener; an exception skips the remaining steps.
                        try {
                            new File(file).delete();
                            sDialog.dismissWithAnimation();
                            fetch.remove(id);
                            fetch.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setCancelable(false);
        try {
            sweetAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startDownloading(String url, String file) {
        // The path is stored before the request exists so the error and cancel handlers delete the
        // file being downloaded now.
        this.file = file;

        File file1 = new File(file);
        if (file1.exists()) {
            file1.delete();
        }
        final Request request = new Request(url, file);

        request.setPriority(Priority.HIGH);

        request.setNetworkType(NetworkType.ALL);

        request.setEnqueueAction(EnqueueAction.REPLACE_EXISTING);

        // Each new download overwrites id, so events from an earlier request are ignored after
        // this point.
        id = request.getId();

        fetch.enqueue(request, new Func<Request>() {
                    @Override
                    public void call(Request updatedRequest) {
                        Log.d(TAG, "cfetch all: " + id);
                    }
                },
                new Func<com.tonyodev.fetch2.Error>() {
                    @Override
                    public void call(com.tonyodev.fetch2.Error error) {
                        Log.d(TAG, "fetch call: error");
                        if (error.getThrowable() != null)
                            error.getThrowable().printStackTrace();
                        // When the enqueue is rejected, the dialog is dismissed and the caller is
                        // told through onError.
                        if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                        downloaderListener.onError();
                    }
                });
    }

    /**
     * onCompleted fires when every needed file exists on disk; onError fires when a download or
     * its enqueue fails.
     */
    public interface frameDownloaderListener {

        public void onCompleted();

        public void onError();

    }

}
