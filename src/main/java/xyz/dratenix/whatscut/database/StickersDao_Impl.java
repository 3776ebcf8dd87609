/*
 * Stores sticker categories in stickerCategoryTable through Room: it inserts one or many
 * StickerCategory rows, deletes every row, and reads all rows back. The constructor builds one
 * insertion adapter and one shared delete statement on the given RoomDatabase, and all methods
 * reuse them. Each write runs in its own transaction. The stickerList column holds the list as
 * JSON text written by StringListTypeConverters.fromArrayList, and getAllStickers turns it back
 * into a list with fromString.
 */
package xyz.dratenix.whatscut.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.audiostatus.model.StickerCategory;

@SuppressWarnings("unchecked")
public final class StickersDao_Impl implements StickersDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StickerCategory> __insertionAdapterOfStickerCategory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllStickerData;

  public StickersDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStickerCategory = new EntityInsertionAdapter<StickerCategory>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is bound as NULL rather than 0, while any other id is kept, so id 5 stays 5.
        // With INSERT OR IGNORE, a row that breaks a constraint, such as a duplicate key, is
        // skipped without an error.
        return "INSERT OR IGNORE INTO `stickerCategoryTable` (`id`,`category_name`,`stickerList`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StickerCategory value) {
        // Bind indexes follow the placeholder order: 1 is id, 2 is category_name, 3 is
        // stickerList.
        stmt.bindLong(1, value.getId());
        if (value.getCategory_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategory_name());
        }
        // The sticker list is stored as one JSON string, and the null check keeps a null result
        // from reaching bindString.
        final String _tmp = StringListTypeConverters.fromArrayList(value.getStickerList());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteAllStickerData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM stickerCategoryTable";
        return _query;
      }
    };
  }

  @Override
  public void insert(StickerCategory stickerCategory) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The insert is committed only if setTransactionSuccessful is reached. If an exception skips
      // it, endTransaction rolls the insert back.
      __insertionAdapterOfStickerCategory.insert(stickerCategory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllStickers(List<StickerCategory> stickerCategoryList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so an exception partway through rolls back every
      // row of the call. Rows skipped by OR IGNORE do not count as a failure.
      __insertionAdapterOfStickerCategory.insert(stickerCategoryList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllStickerData() {
    __db.assertNotSuspendingTransaction();
    // The shared compiled DELETE is borrowed here, and the release in the finally block returns it
    // even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllStickerData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllStickerData.release(_stmt);
    }
  }

  @Override
  public List<StickerCategory> getAllStickers() {
    final String _sql = "select * from stickerCategoryTable";
    // The query has no bind arguments, so the argument count is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor without a copy, and null means no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop, and the lookup throws if the
      // result set lacks a column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfStickerList = CursorUtil.getColumnIndexOrThrow(_cursor, "stickerList");
      // The list is sized to the row count up front.
      final List<StickerCategory> _result = new ArrayList<StickerCategory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StickerCategory _item;
        _item = new StickerCategory();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCategory_name;
        _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        _item.setCategory_name(_tmpCategory_name);
        final List<String> _tmpStickerList;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfStickerList);
        // A NULL stickerList column is read as null, and Gson returns null for null input, so the
        // category gets a null list.
        _tmpStickerList = StringListTypeConverters.fromString(_tmp);
        _item.setStickerList(_tmpStickerList);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query object released even if a row conversion throws.
      _cursor.close();
      _statement.release();
    }
  }
}
