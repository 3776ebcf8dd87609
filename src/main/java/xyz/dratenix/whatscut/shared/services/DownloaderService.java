/*
 * Downloads one URL to a local file path through the Fetch library, showing a progress dialog and
 * reporting progress and completion to a DownloadListener. Either the five-argument constructor or
 * ImageDownloader sets the fields, builds a Fetch instance, registers a listener, then calls
 * startDownloading, which records the request id in id. Every listener callback that acts first
 * compares the event's download id with that id, so events for other downloads are ignored. The
 * dialog is created in onAdded and is updated, dismissed or cancelled through the shared
 * sweetAlertDialog field, and fetch is closed and set to null once the download completes or
 * fails.
 */
package xyz.dratenix.whatscut.shared.services;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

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
import xyz.dratenix.whatscut.shared.interfaces.ProcessListener;

public class DownloaderService {
    private static final String TAG = DownloaderService.class.getSimpleName();
    private String url;
    private String file;
    private DownloadListener downloadListener;
    private Context context;
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Id of the request built in startDownloading; listener callbacks act only when an event
     * carries this id.
     */
    private int id;
    /**
     * Set to the same path as file in the five-argument constructor; addWaterMark writes its
     * output here and deletes it on error.
     */
    private String finalOutputFile;
    private String userName;
    /**
     * Only ImageDownloader assigns this; when false, that path shows no dialog and skips dialog
     * text updates.
     */
    private boolean showProgress = false;
    /**
     * Created per call from a configuration that limits Fetch to one concurrent download, and set
     * to null after close so later checks can see it is gone.
     */
    private Fetch fetch;

    /**
     * Leaves every field unset; ImageDownloader fills them and starts the download for an instance
     * built this way.
     */
    public DownloaderService() {
    }

    /**
     * Starts the download immediately; fetch must be assigned and its listener added before
     * startDownloading, which enqueues on fetch and stores the id the listener matches against.
     */
    public DownloaderService(String url, String file, DownloadListener downloadListener,
                             Context context, String userName) {
        this.url = url;

        finalOutputFile = file;
        this.file = file;
        Log.d(TAG, "DownloaderService: "+finalOutputFile);
        Log.d(TAG, "DownloaderService: "+file);

        this.downloadListener = downloadListener;
        this.context = context;
        this.userName = userName;
        final FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(context)
                .setDownloadConcurrentLimit(1)
                .build();
        fetch = Fetch.Impl.getInstance(fetchConfiguration);
        fetch.addListener(new FetchListener() {
            @Override
            public void onAdded(Download download) {
                Log.d("LOGD", "fetch onAdded: ");
                // The dialog is built only when Fetch reports the request added, so
                // sweetAlertDialog stays null until this runs.
                showDialog();
            }

            @Override
            public void onQueued(Download download, boolean b) {
                Log.d("LOGD", "onQueued: ");

            }

            @Override
            public void onWaitingNetwork(Download download) {
                Log.d("LOGD", "onWaitingNetwork: ");

            }

            @Override
            public void onCompleted(Download download) {
                if (id == download.getId()) {

                    // Fetch is closed and cleared before the listener is told, so the instance
                    // holds no open Fetch once onCompleted runs.
                    fetch.close();
                    fetch = null;
                    if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                    Log.d("LOGD", "onCompleted: ");
                    // Only non-zip downloads are added to MediaStore as video, keyed by the file's
                    // name: a URL ending in clip.mp4 saved to /x/clip.mp4 writes the name
                    // clip.mp4, while any URL containing .zip skips this step.
                    if (!url.contains(".zip")) {
                        String fileName = new File(file).getName();
                        MediaFileProviderService.writeToMediaStore(fileName,
                                MediaFileProviderService.MIME_TYPE_VIDEO, file);
                    }
                    // Called only after the dialog is dismissed and any MediaStore write has
                    // returned.
                    downloadListener.onCompleted();

                }
            }

            @Override
            public void onError(Download download, com.tonyodev.fetch2.Error error, Throwable throwable) {
                // On failure the partial file is deleted, the dialog dismissed, a short failure
                // toast shown and fetch closed; downloadListener is not called on this path.
                if (id == download.getId()) {

                    Log.d("LOGD", "onError: ");
                    error.getThrowable().printStackTrace();
                    throwable.printStackTrace();
                    new File(file).delete();
                    if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                    Toast.makeText(context, context.getString(R.string.download_failed_text), Toast.LENGTH_SHORT).show();
                    if (fetch != null) {
                        fetch.close();
                        fetch = null;
                    }
                }
            }

            @Override
            public void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int i) {
                Log.d("LOGD", "onDownloadBlockUpdated: ");

            }

            @Override
            public void onStarted(Download download, List<? extends DownloadBlock> list, int i) {
                Log.d("LOGD", "onStarted: ");

            }

            @Override
            public void onProgress(Download download, long l, long l1) {
                if (id == download.getId()) {

                    Log.d("LOGD", "onProgress: " + download.getProgress());
                    // The text is the percentage from Download.getProgress followed by the
                    // localized suffix, for example 42 plus the suffix; the same value then goes
                    // to onProgressUpdate.
                    sweetAlertDialog.setContentText(download.getProgress() + context.getString(R.string.percentage_completed_text));

                    downloadListener.onProgressUpdate(download.getProgress());
                }

            }

            @Override
            public void onPaused(Download download) {
                Log.d("LOGD", "onPaused: ");

            }

            @Override
            public void onResumed(Download download) {
                Log.d("LOGD", "onResumed: ");

            }

            @Override
            public void onCancelled(Download download) {
                Log.d("LOGD", "onCancelled: ");

            }

            @Override
            public void onRemoved(Download download) {
                Log.d("LOGD", "onRemoved: ");

            }

            @Override
            public void onDeleted(Download download) {
                Log.d("LOGD", "onDeleted: ");

            }
        });
        startDownloading();
    }

    /**
     * Runs WaterMarkService on userName and the downloaded file, writing to finalOutputFile: its
     * progress values update the open dialog, success dismisses it and calls onCompleted if a
     * listener is set, and failure deletes finalOutputFile and shows the failure toast.
     */
    private void addWaterMark() {
        new WaterMarkService(userName, file,
                finalOutputFile, context, new ProcessListener() {
            @Override
            public void OnProgress(long x) {
                if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
                    sweetAlertDialog.setContentText(x + context.getResources().getString(R.string.percentage_completed_text));
                }
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess: addwatermark");
                if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
                    sweetAlertDialog.dismissWithAnimation();
                }
                if (downloadListener != null)
                    downloadListener.onCompleted();

            }

            @Override
            public void onError() {
                new File(finalOutputFile).delete();
                if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
                    sweetAlertDialog.dismissWithAnimation();
                }
                Toast.makeText(context, context.getResources().getString(R.string.download_failed_text), Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void showDialog() {

        // Each call replaces sweetAlertDialog with a new dialog; its content starts at 0 plus the
        // percentage suffix and is rewritten by onProgress.
        sweetAlertDialog = new SweetAlertDialog(context, 5);
        sweetAlertDialog.setTitleText(context.getResources().getString(R.string.downloading_files_text))
                .setContentText("0" + context.getResources().getString(R.string.percentage_completed_text))
                .setCancelText(context.getResources().getString(R.string.cancel_text))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {

                        // Cancel deletes the target file, dismisses the dialog, removes the
                        // request by id and closes fetch; an exception at any step is printed and
                        // skips the remaining steps, and no listener is told.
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
        // A failure to show is printed and ignored, so the download carries on without a visible
        // dialog.
        try {
            sweetAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void startDownloading() {
        // Any existing file at the target path is deleted first, so no earlier content at that
        // path survives the new download.
        File file1 = new File(file);
        if (file1.exists()) {
            file1.delete();
        }

        final Request request = new Request(url, file);

        request.setPriority(Priority.HIGH);

        request.setNetworkType(NetworkType.ALL);

        // A request Fetch already holds under the same id is replaced rather than reused.
        request.setEnqueueAction(EnqueueAction.REPLACE_EXISTING);

        // The id is read before enqueueing so the listener can match the events that arrive for
        // this request.
        id = request.getId();

        fetch.enqueue(request, new Func<Request>() {
                    @Override
                    public void call(Request updatedRequest) {
                        Log.d("logd", "cfetch all: ");
                    }
                },
                new Func<com.tonyodev.fetch2.Error>() {
                    @Override
                    public void call(com.tonyodev.fetch2.Error error) {
                        Log.d("logd", "fetch call: error");
                        if (error.getThrowable() != null)
                            error.getThrowable().printStackTrace();
                        // If Fetch rejects the enqueue, fetch is only closed and cleared; no
                        // dialog change or listener call happens on this path.
                        if (fetch != null) {
                            fetch.close();
                            fetch = null;
                        }
                    }
                });
    }

    /**
     * Same flow as the constructor but without userName, MediaStore registration or the failure
     * toast, and with the dialog shown and updated only when showProgress is true.
     */
    public void ImageDownloader(String url, String file, DownloadListener downloadListener, Context context, boolean showProgress) {
        this.url = url;
        this.file = file;
        this.downloadListener = downloadListener;
        this.context = context;
        this.showProgress = showProgress;
        final FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(context)
                .setDownloadConcurrentLimit(1)
                .build();
        fetch = Fetch.Impl.getInstance(fetchConfiguration);
        fetch.addListener(new FetchListener() {
            @Override
            public void onAdded(Download download) {
                Log.d("LOGD", "fetch onAdded: ");
                if (showProgress)
                    showDialog();
            }

            @Override
            public void onQueued(Download download, boolean b) {
                Log.d("LOGD", "onQueued: ");

            }

            @Override
            public void onWaitingNetwork(Download download) {
                Log.d("LOGD", "onWaitingNetwork: ");

            }

            @Override
            public void onCompleted(Download download) {
                // Fetch is closed and cleared before downloadListener.onCompleted, and the dialog
                // is dismissed only if progress was being shown.
                if (id == download.getId()) {

                    if (fetch != null) {
                        fetch.close();
                        fetch = null;
                    }
                    Log.d("LOGD", "onCompleted: " + file);
                    if (showProgress && sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                    downloadListener.onCompleted();
                }
            }

            @Override
            public void onError(Download download, com.tonyodev.fetch2.Error error, Throwable throwable) {
                // Failure deletes the partial file and closes fetch quietly: there is no toast and
                // no downloadListener call.
                if (id == download.getId()) {

                    Log.d("LOGD", "onError: ");
                    error.getThrowable().printStackTrace();
                    throwable.printStackTrace();
                    new File(file).delete();
                    if (showProgress && sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                    if (fetch != null) {
                        fetch.close();
                        fetch = null;
                    }
                }
            }

            @Override
            public void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int i) {
                Log.d("LOGD", "onDownloadBlockUpdated: ");

            }

            @Override
            public void onStarted(Download download, List<? extends DownloadBlock> list, int i) {
                Log.d("LOGD", "onStarted: ");

            }

            @Override
            public void onProgress(Download download, long l, long l1) {
                if (id == download.getId()) {

                    Log.d("LOGD", "onProgress: " + download.getProgress());
                    // Only the dialog text depends on showProgress; onProgressUpdate is called for
                    // every progress event of this request.
                    if (showProgress)
                        sweetAlertDialog.setContentText(download.getProgress() + context.getString(R.string.percentage_completed_text));

                    downloadListener.onProgressUpdate(download.getProgress());
                }

            }

            @Override
            public void onPaused(Download download) {
                Log.d("LOGD", "onPaused: ");

            }

            @Override
            public void onResumed(Download download) {
                Log.d("LOGD", "onResumed: ");

            }

            @Override
            public void onCancelled(Download download) {
                Log.d("LOGD", "onCancelled: ");

            }

            @Override
            public void onRemoved(Download download) {
                Log.d("LOGD", "onRemoved: ");

            }

            @Override
            public void onDeleted(Download download) {
                Log.d("LOGD", "onDeleted: ");

            }
        });
        startDownloading();
    }

    /**
     * onProgressUpdate receives Download.getProgress for the current request, and onCompleted is
     * not called when the download fails.
     */
    public interface DownloadListener {

        public void onCompleted();

        public void onProgressUpdate(int progress);

    }

}
