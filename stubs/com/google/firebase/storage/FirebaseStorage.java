/*
 * Replacement for Firebase Storage (a Google service, not served): files live in the app's server
 * replacement, PUT and GET <server>/storage/<path>, where the server is System property "server.url"
 * (default http://localhost:8080/). The bucket of a gs:// URL is not part of the path.
 */
package com.google.firebase.storage;

import okhttp3.OkHttpClient;

public class FirebaseStorage {

    static final OkHttpClient CLIENT = new OkHttpClient();
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public static FirebaseStorage getInstance(String bucketUrl) {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }

    /** Takes gs://<bucket>/<path> or the <server>/storage/<path> URL that getDownloadUrl gives. */
    public StorageReference getReferenceFromUrl(String fullUrl) {
        String path;
        if (fullUrl.startsWith("gs://")) {
            int slash = fullUrl.indexOf('/', "gs://".length());
            path = slash < 0 ? "" : fullUrl.substring(slash + 1);
        } else if (fullUrl.startsWith(server() + "storage/")) {
            path = android.net.Uri.decode(fullUrl.substring((server() + "storage/").length()));
        } else {
            throw new IllegalArgumentException("not a storage URL: " + fullUrl);
        }
        return getReference().child(path);
    }

    static String server() {
        return System.getProperty("server.url", "http://localhost:8080/");
    }
}
