/*
 * Downloads one URL to one file path with the Fetch library and reports only success or failure to
 * a FetchFileDownloadListener. downloadFile builds a Fetch instance limited to one concurrent
 * download, stores it in the static fetch field and registers a listener. It then enqueues a
 * high-priority request for the URL. The completion, error and cancel callbacks act only on the
 * request id saved in id, and each closes a Fetch instance and notifies the listener. The
 * no-argument constructor leaves context, file, url and the listener null; closeFetch needs none
 * of them.
 */
package xyz.dratenix.whatscut.tools.PaidTool;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.EnqueueAction;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.HttpUrlConnectionDownloader;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2core.Func;

import java.util.List;

public class FetchFileDownloader {

    private Context context;
    private String file;
    private String url;
    private FetchFileDownloadListener fileDownloadListener;

    /**
     * Static, so every FetchFileDownloader shares it. Each downloadFile call overwrites it, and
     * closeFetch closes whichever instance was stored last.
     */
    static Fetch fetch;
    /**
     * Set before enqueue, so the callbacks can skip events for other downloads on the same Fetch
     * instance.
     */
    private int id;

    public FetchFileDownloader(Context context, String file, String url, FetchFileDownloadListener fileDownloadListener) {
        this.context = context;
        this.file = file;
        this.url = url;
        this.fileDownloadListener = fileDownloadListener;
    }

    public FetchFileDownloader() {
    }

    /**
     * Does nothing until downloadFile has run at least once, because fetch stays null until then.
     */
    public void closeFetch() {
        if(fetch != null)
            fetch.close();
    }

    public void downloadFile() {
        // The PARALLEL downloader type may fetch one file in several blocks, while
        // setDownloadConcurrentLimit(1) lets only one download run at a time.
        HttpUrlConnectionDownloader httpDownloader = new HttpUrlConnectionDownloader(Downloader.FileDownloaderType.PARALLEL);
        FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(context).setHttpDownloader(httpDownloader).setDownloadConcurrentLimit(1).build();
        fetch = Fetch.Impl.getInstance(fetchConfiguration);
        // Held in a final local so the callbacks close the instance created by this call, even
        // after a later call replaces the static field.
        final Fetch currentFetch = fetch;

        fetch.addListener(new FetchListener() {
            @Override
            public void onQueued(@NonNull Download download, boolean waitingOnNetwork) {
                Log.d("LOGD", "onQueued: ");
            }

            @Override
            public void onWaitingNetwork(@NonNull Download download) {
                Log.d("LOGD", "onWaitingNetwork: ");
            }

            @Override
            public void onCompleted(@NonNull Download download) {
                // A listener on a shared instance also sees other requests; any download whose id
                // differs from this object's id is ignored.
                if (download.getId() != id) return;
                // The instance is closed before the listener hears of completion.
                currentFetch.close();
                fileDownloadListener.onDownloadComplete();
            }

            @Override
            public void onError(@NonNull Download download, @NonNull com.tonyodev.fetch2.Error error, @Nullable Throwable throwable) {
                if (download.getId() != id) return;
                currentFetch.close();
                fileDownloadListener.onDownloadError();
            }

            @Override
            public void onDownloadBlockUpdated(@NonNull Download download, @NonNull DownloadBlock downloadBlock, int totalBlocks) {
                Log.d("LOGD", "onDownloadBlockUpdated: ");
            }

            @Override
            public void onStarted(@NonNull Download download, @NonNull List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {
                Log.d("LOGD", "onStarted: ");
            }

            @Override
            public void onAdded(@NonNull Download download) {

            }

            @Override
            public void onProgress(@NonNull Download download, long etaInMilliseconds, long downloadedBytesPerSecond) {

            }

            @Override
            public void onPaused(@NonNull Download download) {
                Log.d("LOGD", "onPaused: ");
            }

            @Override
            public void onResumed(@NonNull Download download) {
                Log.d("LOGD", "onResumed: ");
            }

            @Override
            public void onCancelled(@NonNull Download download) {
                // Cancellation is reported to the listener as an error. This branch closes the
                // instance in the static field, which is the one from the most recent downloadFile
                // call.
                if (download.getId() != id) return;
                fileDownloadListener.onDownloadError();
                fetch.close();
                Log.d("LOGD", "onCancelled: ");
            }

            @Override
            public void onRemoved(@NonNull Download download) {
                Log.d("LOGD", "onRemoved: ");
            }

            @Override
            public void onDeleted(@NonNull Download download) {
                Log.d("LOGD", "onDeleted: ");
            }
        });
        // file is the destination path for the download at url.
        final Request request = new Request(url, file);
        request.setPriority(Priority.HIGH);
        // NetworkType.ALL allows the download on any connection type, and REPLACE_EXISTING lets
        // the enqueue proceed when a matching download already exists.
        request.setNetworkType(NetworkType.ALL);
        request.setEnqueueAction(EnqueueAction.REPLACE_EXISTING);
        id = request.getId();
        // The success callback only logs; completion reaches the listener through onCompleted
        // above.
        fetch.enqueue(request, new Func<Request>(){
            @Override
            public void call(@NonNull Request result) {
                Log.d("logd", "cfetch all: ");
            }

        }, new Func<com.tonyodev.fetch2.Error>(){
            @Override
            public void call(@NonNull com.tonyodev.fetch2.Error eerror) {
                // An enqueue failure is logged and reported to the file listener as an error.
                Log.d("logd", "fetch call: error");
                if (eerror.getThrowable() != null)
                    eerror.getThrowable().printStackTrace();
                currentFetch.close();
                fileDownloadListener.onDownloadError();
            }

        });
    }

    /**
     * onDownloadError covers download errors, cancellation and enqueue failures alike, so an
     * implementation cannot tell these cases apart.
     */
    public interface FetchFileDownloadListener {

        void onDownloadComplete();

        void onDownloadError();
    }
}
