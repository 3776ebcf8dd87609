/*
 * Pairs a media file's path and content Uri, both fixed at construction, with the picker's
 * selection state. The selected flag starts false and the assigned number starts at 0, and only
 * their setters change them.
 */
package xyz.dratenix.whatscut.mediapicker.POJO;

import android.net.Uri;

/**
 * A picture or video found on the device, and whether and as which number it is picked.
 */
public class ImageItem {

    private String imagePath;
    private Uri imageUri;
    private boolean selected;
    /**
     * The setters do not check this against selected, so clearing selected leaves the old number
     * in place.
     */
    private int assignedSelectedItemCount;

    public ImageItem(String imagePath, Uri imageUri) {
        this.imagePath = imagePath;
        this.imageUri = imageUri;
    }

    public String getImagePath() {
        return imagePath;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getAssignedSelectedItemCount() {
        return assignedSelectedItemCount;
    }

    public void setAssignedSelectedItemCount(int assignedSelectedItemCount) {
        this.assignedSelectedItemCount = assignedSelectedItemCount;
    }
}
