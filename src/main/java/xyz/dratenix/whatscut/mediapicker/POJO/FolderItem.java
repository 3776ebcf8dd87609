package xyz.dratenix.whatscut.mediapicker.POJO;

import android.net.Uri;

/**
 * A folder of pictures or videos on the device and its cover.
 */
public class FolderItem {

    private String coverPath;
    private String folderName;
    private Uri imageUri;

    public FolderItem(String coverPath, String folderName, Uri imageUri) {
        this.coverPath = coverPath;
        this.folderName = folderName;
        this.imageUri = imageUri;
    }

    public String getFolderName() {
        return folderName;
    }

    public Uri getImageUri() {
        return imageUri;
    }
}
