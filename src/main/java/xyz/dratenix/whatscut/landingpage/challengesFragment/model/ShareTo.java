/*
 * Pairs a share target's display name with an int icon resource id in a plain mutable holder with
 * getters and setters.
 */
package xyz.dratenix.whatscut.landingpage.challengesFragment.model;

public class ShareTo {

    String shareToName;

    /**
     * Stored as given, with no check that it names a real resource.
     */
    int iconResId;

    public ShareTo(String shareToName, int iconResId) {
        this.shareToName = shareToName;
        this.iconResId = iconResId;
    }

    public String getShareToName() {
        return shareToName;
    }

    public void setShareToName(String shareToName) {
        this.shareToName = shareToName;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }
}
