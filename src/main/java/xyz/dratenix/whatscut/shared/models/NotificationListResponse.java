package xyz.dratenix.whatscut.shared.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationListResponse {

    @SerializedName("notifications")
    List<NotificationItem> notificationItemList;

    /**
     * Despite the name, this returns the NotificationItem list from "notifications".
     */
    public List<NotificationItem> getNotificationDataList() {
        return notificationItemList;
    }

    public void setNotificationDataList(List<NotificationItem> notificationItemList) {
        this.notificationItemList = notificationItemList;
    }
}
