/*
 * Replacement for Fetch2's Fetch (library not served): downloads each enqueued Request into its file
 * on background threads (as many at once as the configuration allows) and reports to the listeners
 * on the main thread. The app gets instances as Fetch.Impl.getInstance(cfg).
 */
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

public interface Fetch {

    Fetch addListener(FetchListener listener);

    Fetch enqueue(Request request, Func<Request> func, Func<Error> func2);

    /** Stops the download with this id and forgets it; the file stays as it is. */
    Fetch remove(int id);

    /** Stops every download; no listener hears from this instance afterwards. */
    void close();

    final class Impl implements Fetch {

        private static final Handler MAIN = new Handler(Looper.getMainLooper());

        private final FetchConfiguration configuration;
        private final ExecutorService executor;
        private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();
        private final Map<Integer, Future<?>> running = new ConcurrentHashMap<>();
        /**
         * Downloads are kept only in memory here. The library stores them in a database, so they
         * outlast the process.
         */
        private final Map<Integer, Request> requests = new ConcurrentHashMap<>();
        private volatile boolean closed;

        private Impl(FetchConfiguration configuration) {
            this.configuration = configuration;
            executor = Executors.newFixedThreadPool(Math.max(1, configuration.concurrentLimit));
        }

        public static Fetch getInstance(FetchConfiguration configuration) {
            return new Impl(configuration);
        }

        @Override
        public Fetch addListener(FetchListener listener) {
            listeners.add(listener);
            return this;
        }

        @Override
        public Fetch enqueue(Request request, Func<Request> func, Func<Error> func2) {
            int id = request.getId();
            Future<?> existing = running.get(id);
            if (existing != null && request.getEnqueueAction() == EnqueueAction.REPLACE_EXISTING) {
                existing.cancel(true);
            }
            Download queued = new Download(request, 0, -1);
            requests.put(id, request);
            try {
                running.put(id, executor.submit(() -> download(request)));
            } catch (RejectedExecutionException e) {
                running.remove(id);
                post(() -> func2.call(new Error(e)));
                return this;
            }
            post(() -> {
                func.call(request);
                for (FetchListener l : listeners) l.onAdded(queued);
                for (FetchListener l : listeners) l.onQueued(queued, false);
            });
            return this;
        }

        private void download(Request request) {
            File file = new File(request.getFile());
            long done = 0;
            long total = -1;
            try {
                URLConnection connection = configuration.httpDownloader.connect(request.getUrl());
                total = connection.getContentLengthLong();
                Download started = new Download(request, 0, total);
                post(() -> {
                    for (FetchListener l : listeners)
                        l.onStarted(started, Collections.emptyList(), 1);
                });
                if (file.getParentFile() != null) file.getParentFile().mkdirs();
                long start = SystemClock.elapsedRealtime();
                int reported = -1;
                byte[] buffer = new byte[64 * 1024];
                // The output file is always written from its start here. The library can resume a
                // partly downloaded file.
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (Thread.currentThread().isInterrupted()) return;
                        out.write(buffer, 0, n);
                        done += n;
                        Download progress = new Download(request, done, total);
                        // Progress is reported on each change of whole percent here. The library
                        // reports at its configured interval, two seconds by default.
                        if (progress.getProgress() != reported) {
                            reported = progress.getProgress();
                            long elapsed = Math.max(1, SystemClock.elapsedRealtime() - start);
                            long perSecond = done * 1000 / elapsed;
                            long eta = total > 0 && perSecond > 0 ? (total - done) * 1000 / perSecond : -1;
                            post(() -> {
                                for (FetchListener l : listeners) l.onProgress(progress, eta, perSecond);
                            });
                        }
                    }
                }
                Download completed = new Download(request, done, done);
                finish(request, () -> {
                    for (FetchListener l : listeners) l.onCompleted(completed);
                });
            } catch (Exception e) {
                if (Thread.currentThread().isInterrupted()) return;
                Download failed = new Download(request, done, total);
                finish(request, () -> {
                    for (FetchListener l : listeners) l.onError(failed, new Error(e), e);
                });
            }
        }

        /** Reports the end of a download unless it was removed or replaced meanwhile. */
        private void finish(Request request, Runnable report) {
            if (Thread.currentThread().isInterrupted()) return;
            running.remove(request.getId());
            post(report);
        }

        @Override
        public Fetch remove(int id) {
            Future<?> future = running.remove(id);
            Request request = requests.remove(id);
            if (future != null) {
                future.cancel(true);
            }
            if (request != null) {
                Download removed = new Download(request, 0, -1);
                post(() -> {
                    for (FetchListener l : listeners) l.onRemoved(removed);
                });
            }
            return this;
        }

        @Override
        public void close() {
            // Later calls are not refused here, whereas the library throws once an instance is
            // closed.
            closed = true;
            executor.shutdownNow();
            running.clear();
        }

        private void post(Runnable event) {
            MAIN.post(() -> {
                if (!closed) event.run();
            });
        }
    }
}
