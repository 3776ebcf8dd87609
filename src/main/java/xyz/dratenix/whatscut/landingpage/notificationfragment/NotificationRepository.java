/*
 * Loads notification pages from the server and stores them in the local database, exposing the
 * stored list as LiveData. fetchNotificationFromServer enqueues the page request through
 * ApiHelper's retry helper and hands a non-empty page to InsertAsyncTask, which does the database
 * writes off the main thread. Page 0 acts as a refresh: the task reports the newest notification
 * id to the server, empties the table and then inserts. Later pages are only appended. The DAO and
 * the LiveData are obtained once in the constructor and shared by every later call.
 */
package xyz.dratenix.whatscut.landingpage.notificationfragment;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.database.AppDatabase;
import xyz.dratenix.whatscut.database.NotificationDao;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.shared.models.NotificationItem;
import xyz.dratenix.whatscut.shared.models.NotificationListResponse;

public class NotificationRepository {
    private static final String TAG = NotificationFragment.class.getSimpleName();
    private NotificationDao notificationDao;
    private LiveData<List<NotificationItem>> notificationItemList;

    public NotificationRepository(Application application) {
        AppDatabase db = AppDatabase.getInstance(application);
        notificationDao = db.notificationDao();
        // The list is taken from the DAO once, so every caller of getAllNotifications receives
        // this same LiveData instance.
        notificationItemList = notificationDao.getAllNotifications();
    }

    public void fetchNotificationFromServer(int page, NotificationFragment.FailListener failListener) {
        ApiInterface apiInterface=ApiClient.getClient().create(ApiInterface.class);

        Call<NotificationListResponse> call = apiInterface.getNotificationList(page);
        ApiHelper.enqueueWithRetry(call, new Callback<NotificationListResponse>() {
            @Override
            public void onResponse(Call<NotificationListResponse> call, Response<NotificationListResponse> response) {
                // Only HTTP 200 counts as success; any other code goes to failListener.onFail with
                // the response's status message. A 200 with a null body or a null list does
                // nothing at all.
                if (response.code() == 200) {
                    if (response.body() != null && response.body().getNotificationItemList() != null) {
                        if (response.body().getNotificationItemList().size() > 0 ) {
                            new InsertAsyncTask(notificationDao,page).execute(response.body().getNotificationItemList());
                        } else if(response.body().getNotificationItemList().size() <= 0 && page == 0){
                            failListener.onNoNotification();
                        }
                    }
                } else {
                    failListener.onFail(response.message());
                }
            }

            @Override
            public void onFailure(Call<NotificationListResponse> call, Throwable t) {
                // Transport failures are only logged here; failListener is not called on this
                // path.
                Log.d("Repository", "Failed To Fetch Data");
            }
        });
    }

    LiveData<List<NotificationItem>> getAllNotifications() {
        return notificationItemList;
    }

    /**
     * Same write path as a fetched page: page 0 replaces the table contents, any other page
     * appends to them.
     */
    public void insert(List<NotificationItem> notifications,int page) {
        new InsertAsyncTask(notificationDao,page).execute(notifications);
    }

    /**
     * Holds its own DAO reference and page number so the write runs on AsyncTask's background
     * thread without touching the repository.
     */
    private static class InsertAsyncTask extends AsyncTask<List<NotificationItem>, Void, Void> {

        private NotificationDao asyncTaskNotificationDao;
        private int page;


        InsertAsyncTask(NotificationDao notificationDao,int page) {
            asyncTaskNotificationDao = notificationDao;
            this.page = page;
        }

        @Override
        protected Void doInBackground(List<NotificationItem>... params) {
            /**
             * we delete all the data everytime when fetching the fetching the first page, as this
             * will replace the existing data
             */
            if(page == 0) {
                // Runs before the delete and reads the first item of params[0], so the list must
                // hold at least one item; the fetch path only starts this task for non-empty
                // lists. That first item's id is sent as the most recent read notification.
                updateNotificationReadInfo(params[0].get(0).getNotificationId());
                asyncTaskNotificationDao.deleteAllNotificationData();
            }
            // Inserts after any delete, so on page 0 the table ends up holding exactly this page.
            asyncTaskNotificationDao.insertAllNotifications(params[0]);
            return null;
        }

        /**
         * Following method sends information to server about which is the most recent notification that has been read
         *
         * @param notificationId id of the most recent notification
         */
        private void updateNotificationReadInfo(String notificationId) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("id",notificationId);
            ApiInterface apiInterface=ApiClient.getClient().create(ApiInterface.class);
            Call<JsonObject> call = apiInterface.updateNotificationReadId(notificationId);

            ApiHelper.enqueueWithRetry(call, new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Log.d(TAG, "onResponse: "+response.code());
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }
}
