/*
 * Database operations for notification items: single and bulk insert, clearing every row, and an
 * observable list of all notifications that updates as the table changes.
 */
package xyz.dratenix.whatscut.database;

import androidx.lifecycle.LiveData;

import java.util.List;

import xyz.dratenix.whatscut.shared.models.NotificationItem;

public interface NotificationDao {

    void insert(NotificationItem notificationItem);

    void insertAllNotifications(List<NotificationItem> notificationItemList);

    void deleteAllNotificationData();

    LiveData<List<NotificationItem>> getAllNotifications();
}
