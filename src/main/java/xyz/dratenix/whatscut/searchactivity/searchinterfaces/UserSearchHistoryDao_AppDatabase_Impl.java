/*
 * Implements UserSearchHistoryDao on a RoomDatabase, writing and reading rows of history_db_users.
 * addHistory binds the six fields of a UserHistoryEntity into one reusable INSERT OR IGNORE
 * statement within a transaction. getAllHistory runs a fixed SELECT and builds a new entity per
 * cursor row, newest history id first. Its body matches
 * UserSearchHistoryDao_DatabaseInterface_Impl and differs only in the class name.
 */
package xyz.dratenix.whatscut.searchactivity.searchinterfaces;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.shared.models.UserHistoryEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserSearchHistoryDao_AppDatabase_Impl implements UserSearchHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserHistoryEntity> __insertionAdapterOfUserHistoryEntity;

  public UserSearchHistoryDao_AppDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserHistoryEntity = new EntityInsertionAdapter<UserHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // The placeholder order must match the bind indexes below: 1 history id, 2 user id, 3
        // username, 4 image URL, 5 first name, 6 last name. nullif(?, 0) stores a history id of 0
        // as NULL.
        return "INSERT OR IGNORE INTO `history_db_users` (`search_history_id`,`user_id`,`username`,`img_url`,`firstname`,`lastname`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserHistoryEntity value) {
        // The history id is bound as a number with no null check, unlike the five string fields
        // below, each of which is bound as NULL when missing.
        stmt.bindLong(1, value.getSearch_history_id());
        if (value.getUser_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_id());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUsername());
        }
        if (value.getImg_url() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImg_url());
        }
        if (value.getFirstname() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFirstname());
        }
        if (value.getLastname() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLastname());
        }
      }
    };
  }

  @Override
  public void addHistory(final UserHistoryEntity searchHistory) {
    // This must not run inside a suspending transaction. The transaction is marked successful only
    // after insert returns, so an exception leaves it uncommitted when endTransaction runs.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserHistoryEntity.insert(searchHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UserHistoryEntity> getAllHistory() {
    final String _sql = "SELECT * FROM history_db_users ORDER BY search_history_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Both the cursor and the pooled statement are freed in the finally block, even when a column
    // lookup throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by column name once per query; a renamed or missing column throws
      // here before any row is read.
      final int _cursorIndexOfSearchHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "search_history_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfFirstname = CursorUtil.getColumnIndexOrThrow(_cursor, "firstname");
      final int _cursorIndexOfLastname = CursorUtil.getColumnIndexOrThrow(_cursor, "lastname");
      // An empty table yields an empty list, and string columns holding NULL come back as null
      // fields.
      final List<UserHistoryEntity> _result = new ArrayList<UserHistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserHistoryEntity _item;
        _item = new UserHistoryEntity();
        _item.setSearch_history_id(_cursor.getInt(_cursorIndexOfSearchHistoryId));
        _item.setUser_id(_cursor.getString(_cursorIndexOfUserId));
        _item.setUsername(_cursor.getString(_cursorIndexOfUsername));
        _item.setImg_url(_cursor.getString(_cursorIndexOfImgUrl));
        _item.setFirstname(_cursor.getString(_cursorIndexOfFirstname));
        _item.setLastname(_cursor.getString(_cursorIndexOfLastname));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
