/*
 * Gives the notification screen a ViewModel that owns one NotificationRepository for its whole
 * lifetime. The stored-notification LiveData is fetched once in the constructor and returned
 * unchanged, while updateNotificationData passes the page number and failure listener straight to
 * the repository.
 */
package xyz.dratenix.whatscut.landingpage.notificationfragment;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

import xyz.dratenix.whatscut.shared.models.NotificationItem;

public class NotificationViewModel extends AndroidViewModel {

    private NotificationRepository notificationRepository;
    private LiveData<List<NotificationItem>> notificationItemsList;

    public NotificationViewModel(Application application) {
        super(application);
        notificationRepository = new NotificationRepository(application);
        // Cached so observers that reattach after a configuration change get the same LiveData
        // instance.
        notificationItemsList = notificationRepository.getAllNotifications();
    }

    LiveData<List<NotificationItem>> getNotificationItemsList(){
        return notificationItemsList;
    }

    void updateNotificationData(int page, NotificationFragment.FailListener failListener) {
        notificationRepository.fetchNotificationFromServer(page,failListener);
    }
}
