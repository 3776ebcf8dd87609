/*
 * Each instance serves one listener kind, chosen by its constructor, and only the matching upload
 * method may be called. UploadContent needs an UploadListener, uploadImage a FileUploadListener
 * and uploadListOfSupportFiles a MultipleFilesUploadListener, while the other listener fields stay
 * null. Object names join a prefix, the stored user id, the current ms and an index.
 */
package xyz.dratenix.whatscut.shared.services;

import android.net.Uri;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;

/**
 * Uploads the app's files to its storage bucket (Firebase Storage). A story's content upload
 * reports its progress as "upload_progress" 50..100, after the 1..50 of its preparation.
 */
public class GCSUploaderService {

    /**
     * Only this payload type writes upload_progress; uploads of other types send no progress.
     */
    private static final int TYPE_CONTENT = 1;

    private UploadListener uploadListener;
    private FileUploadListener fileUploadListener;
    private MultipleFilesUploadListener multipleFilesUploadListener;

    public GCSUploaderService(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    public GCSUploaderService(FileUploadListener fileUploadListener) {
        this.fileUploadListener = fileUploadListener;
    }

    public GCSUploaderService(MultipleFilesUploadListener multipleFilesUploadListener) {
        this.multipleFilesUploadListener = multipleFilesUploadListener;
    }

    /**
     * Uploads the file at localPath as objectName; the listener gets the payload type back.
     */
    public void UploadContent(String objectName, String localPath, final int payloadType) {
        getReference(objectName).putFile(Uri.fromFile(new File(localPath)))
                .addOnProgressListener(snapshot -> {
                    // The total check avoids dividing by zero before the size is known. The sum
                    // runs on long and drops fractions: 3,000,000 of 12,000,000 bytes gives 50 +
                    // 150,000,000 / 12,000,000 = 50 + 12 = 62, stored as "62".
                    if (payloadType == TYPE_CONTENT && snapshot.getTotalByteCount() > 0)
                        UploadDataSharePreferences.setData(MyApplication.getInstance(), "upload_progress",
                                String.valueOf(50 + snapshot.getBytesTransferred() * 50 / snapshot.getTotalByteCount()));
                })
                .addOnSuccessListener(snapshot -> uploadListener.onSuccess(payloadType))
                .addOnFailureListener(e -> uploadListener.onFailure(payloadType));
    }

    /**
     * Uploads a challenge image; the listener gets its download URL.
     */
    public void uploadImage(byte[] image) {
        // The index is fixed at 0, so two images from one user differ only by the ms stamp in
        // their names.
        final StorageReference reference = getReference(getObjectName("c/challenge_", 0));
        // The download URL is fetched only after the bytes are stored, and a failure at either
        // step reports the exception message.
        reference.putBytes(image)
                .addOnSuccessListener(snapshot -> reference.getDownloadUrl()
                        .addOnSuccessListener(uri -> fileUploadListener.onSuccess(uri.toString()))
                        .addOnFailureListener(e -> fileUploadListener.onFailure(e.getMessage())))
                .addOnFailureListener(e -> fileUploadListener.onFailure(e.getMessage()));
    }

    /**
     * Uploads support-chat images one after another; the listener gets all their download URLs.
     */
    public void uploadListOfSupportFiles(List<byte[]> files) {
        uploadSupportFile(files, new ArrayList<>());
    }

    private void uploadSupportFile(final List<byte[]> files, final List<String> urls) {
        // This reports success once every file has a URL, so an empty list succeeds at once with
        // no URLs.
        if (urls.size() == files.size()) {
            multipleFilesUploadListener.onSuccess(urls);
            return;
        }
        // urls.size() is both the next file's index and its name suffix, so files go up strictly
        // in order and the nth one (from 0) ends in _n.jpg, which keeps the URLs in file order.
        final StorageReference reference = getReference(getObjectName("s/support_", urls.size()));
        reference.putBytes(files.get(urls.size()))
                .addOnSuccessListener(snapshot -> reference.getDownloadUrl()
                        .addOnSuccessListener(uri -> {
                            urls.add(uri.toString());
                            // The next upload starts only after this URL is stored, so a failure
                            // stops the chain and the URLs gathered so far are never reported.
                            uploadSupportFile(files, urls);
                        })
                        .addOnFailureListener(e -> multipleFilesUploadListener.onFailure(reference.getPath())))
                .addOnFailureListener(e -> multipleFilesUploadListener.onFailure(reference.getPath()));
    }

    private StorageReference getReference(String objectName) {
        return FirebaseStorage.getInstance().getReference().child(objectName);
    }

    private String getObjectName(String prefix, int index) {
        // With prefix "s/support_", user u1, time 123456 and index 2, this gives
        // "s/support_u1_123456_2.jpg".
        return prefix + SharedPreferenceManager.getExtraDetails(MyApplication.getInstance(), SharedPreferenceManager.KEY_USER_ID)
                + "_" + System.currentTimeMillis() + "_" + index + ".jpg";
    }

    public interface FileUploadListener {
        void onSuccess(String fileName);

        void onFailure(String msg);
    }
}
