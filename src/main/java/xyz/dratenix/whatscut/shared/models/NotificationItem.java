/*
 * One notification read from JSON by Gson: its id, numeric type, creation time and a nested data
 * object. The type code and data are kept as received, and nothing in this class checks or
 * interprets them.
 */
package xyz.dratenix.whatscut.shared.models;

import com.google.gson.annotations.SerializedName;

public class NotificationItem {

    @SerializedName("_id")
    private String notificationId;
    /**
     * Kept as a raw int, and 0 if the key is missing. Nothing here maps it to a named kind.
     */
    @SerializedName("notification_type")
    private int notification_type;
    /**
     * Stored as the server's string, not parsed into a date.
     */
    @SerializedName("createdAt")
    private String created_at;

    public int getNotification_type() {
        return notification_type;
    }

    public String getNotificationId(){ return this.notificationId; };
    public void setNotificationId(String notificationId) { this.notificationId= notificationId; };

    public void setNotification_type(int notification_type) {
        this.notification_type = notification_type;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    /**
     * Nested "data" object; null when the key is absent, so callers must check it before reading
     * from it.
     */
    @SerializedName("data")
    private NotificationData notificationData ;

    public NotificationData getNotificationData() {
        return notificationData;
    }

    public void setNotificationData(NotificationData notificationData) {
        this.notificationData = notificationData;
    }
}
