/*
 * Implements the notification operations on a Room database. Inserts bind the type, id and
 * creation time directly and store the notification data as a string through the user type
 * converter; the read turns that string back. Each write runs in a transaction that commits only
 * if the statement completes. The list query is wrapped in LiveData, which reruns it whenever
 * Room's invalidation tracker reports a change to the notifications table, so observers see
 * inserts and deletes without querying again.
 */
package xyz.dratenix.whatscut.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import xyz.dratenix.whatscut.shared.models.NotificationItem;

@SuppressWarnings("unchecked")
public final class NotificationDao_Impl implements NotificationDao {
  /**
   * The insert binding and the LiveData query share this converter, so the data column is written
   * and read with the same conversion.
   */
  private final UserTypeConverter __userTypeConverter = new UserTypeConverter();

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NotificationItem> __insertionAdapterOfNotificationItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllNotificationData;

  public NotificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationItem = new EntityInsertionAdapter<NotificationItem>(__db) {
      @Override
      public String createQuery() {
        // There is no nullif here, because the id is a string and is bound as given. A row that
        // breaks a uniqueness constraint is dropped silently rather than replacing the stored one.
        return "INSERT OR IGNORE INTO `notificationItemsTable` (`notification_type`,`notificationId`,`created_at`,`notificationData`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationItem value) {
        stmt.bindLong(1, value.getNotification_type());
        if (value.getNotificationId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNotificationId());
        }
        if (value.getCreated_at() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCreated_at());
        }
        final String _tmp;
        _tmp = __userTypeConverter.appToString(value.getNotificationData());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteAllNotificationData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notificationItemsTable";
        return _query;
      }
    };
  }

  @Override
  public void insert(NotificationItem notificationItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotificationItem.insert(notificationItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllNotifications(List<NotificationItem> notificationItemList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items are written in one transaction, so a failure on any row rolls back the whole
      // batch.
      __insertionAdapterOfNotificationItem.insert(notificationItemList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllNotificationData() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired outside the transaction and released in finally after
    // endTransaction, so it returns to the pool even if the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllNotificationData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllNotificationData.release(_stmt);
    }
  }

  @Override
  public LiveData<List<NotificationItem>> getAllNotifications() {
    final String _sql = "select * from notificationItemsTable ORDER BY datetime('yyyy-MM-dd T HH:mm:ss', created_at) DESC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing is queried here. The callable runs when the LiveData is observed and again after
    // each change to the table; false means it is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"notificationItemsTable"}, false, new Callable<List<NotificationItem>>() {
      @Override
      public List<NotificationItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_type");
          final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfNotificationData = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationData");
          // An empty table produces an empty list, and the count only presizes it.
          final List<NotificationItem> _result = new ArrayList<NotificationItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NotificationItem _item;
            _item = new NotificationItem();
            _item.setNotification_type(_cursor.getInt(_cursorIndexOfNotificationType));
            _item.setNotificationId(_cursor.getString(_cursorIndexOfNotificationId));
            _item.setCreated_at(_cursor.getString(_cursorIndexOfCreatedAt));
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfNotificationData);
            _item.setNotificationData(__userTypeConverter.stringToApp(_tmp));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The compiled query must outlive every rerun of the callable, so it is released only when
      // the callable itself is garbage-collected, not after each call.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
