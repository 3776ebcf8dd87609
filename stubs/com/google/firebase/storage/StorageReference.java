/*
 * Replacement for Firebase Storage's StorageReference (a Google service, not served): a path in the
 * storage of the app's server replacement, <server>/storage/<path>.
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;

import okhttp3.HttpUrl;

public class StorageReference {

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(path.isEmpty() ? child : path + "/" + child);
    }

    public String getPath() {
        return "/" + path;
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public UploadTask putBytes(byte[] bytes) {
        UploadTask task = new UploadTask(this, () -> new ByteArrayInputStream(bytes), bytes.length);
        task.start();
        return task;
    }

    /** Uploads a local file, given as a file: Uri. */
    public UploadTask putFile(Uri uri) {
        File file = new File(uri.getPath());
        UploadTask task = new UploadTask(this, () -> new FileInputStream(file), file.length());
        task.start();
        return task;
    }

    public FileDownloadTask getFile(File destinationFile) {
        FileDownloadTask task = new FileDownloadTask(this, destinationFile);
        task.start();
        return task;
    }

    /** The URL that serves this file: <server>/storage/<path>. */
    public Task<Uri> getDownloadUrl() {
        return Tasks.forResult(Uri.parse(url().toString()));
    }

    HttpUrl url() {
        return HttpUrl.get(FirebaseStorage.server() + "storage/" + Uri.encode(path, "/"));
    }
}
