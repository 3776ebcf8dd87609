/*
 * Replacement for Firebase Storage's FileDownloadTask (a Google service, not served): fetches
 * GET <server>/storage/<path> through the served OkHttp into a file, reporting progress as it goes.
 */
package com.google.firebase.storage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Failures come as a plain IOException, for an HTTP error status or a broken transfer, where
 * Firebase Storage fails its tasks with a StorageException.
 */
public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {

    private final StorageReference reference;
    private final File file;
    private long total = -1;

    FileDownloadTask(StorageReference reference, File file) {
        this.reference = reference;
        this.file = file;
    }

    @Override
    TaskSnapshot run() throws IOException {
        Request request = new Request.Builder().url(reference.url()).build();
        try (Response response = FirebaseStorage.CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("download of " + reference.getPath() + ": HTTP " + response.code());
            }
            total = response.body().contentLength();
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            long received = 0;
            byte[] buffer = new byte[64 * 1024];
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    received += n;
                    progress(new TaskSnapshot(received));
                }
            }
            total = received;
            return new TaskSnapshot(received);
        }
    }

    public class TaskSnapshot {
        private final long bytesTransferred;

        TaskSnapshot(long bytesTransferred) {
            this.bytesTransferred = bytesTransferred;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return total;
        }
    }
}
