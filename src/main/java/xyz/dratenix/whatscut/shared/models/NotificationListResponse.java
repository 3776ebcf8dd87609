/*
 * Gson wrapper for the "notifications" array of a notification list reply.
 */
package xyz.dratenix.whatscut.shared.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationListResponse {

    /**
     * Null rather than empty when the key is missing, so callers should check for null before
     * iterating.
     */
    @SerializedName("notifications")
    List<NotificationItem> notificationItemList;

    public List<NotificationItem> getNotificationItemList() {
        return notificationItemList;
    }

    public void setNotificationItemList(List<NotificationItem> notificationItemList) {
        this.notificationItemList = notificationItemList;
    }
}
