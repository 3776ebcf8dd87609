/*
 * Replacement for Firebase Storage's UploadTask (a Google service, not served): sends the bytes with
 * PUT <server>/storage/<path> through the served OkHttp, reporting progress as they go.
 */
package com.google.firebase.storage;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Sends everything in one PUT with no resumable upload session; its snapshots lack getMetadata and
 * getUploadSessionUri, and failures come as an IOException rather than Firebase's
 * StorageException.
 */
public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    /** Opens the content to send; called once, on the worker thread. */
    interface Source {
        InputStream open() throws IOException;
    }

    private final StorageReference reference;
    private final Source source;
    private final long total;

    UploadTask(StorageReference reference, Source source, long total) {
        this.reference = reference;
        this.source = source;
        this.total = total;
    }

    @Override
    TaskSnapshot run() throws IOException {
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.get("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return total;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long sent = 0;
                byte[] buffer = new byte[64 * 1024];
                try (InputStream in = source.open()) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        sink.write(buffer, 0, n);
                        sent += n;
                        progress(new TaskSnapshot(sent));
                    }
                }
            }
        };
        Request request = new Request.Builder().url(reference.url()).put(body).build();
        try (Response response = FirebaseStorage.CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("upload of " + reference.getPath() + ": HTTP " + response.code());
            }
        }
        return new TaskSnapshot(total);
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

        public StorageReference getStorage() {
            return reference;
        }
    }
}
