/*
 * Implements the tag history DAO on a RoomDatabase. Inserts bind a Tag into one prepared INSERT OR
 * IGNORE statement and run it inside a transaction. Reads run a fixed SELECT and copy each cursor
 * row into a new Tag. The insertion adapter is built once in the constructor and reused for every
 * insert.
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

import xyz.dratenix.whatscut.searchactivity.hashtag.Tag;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryTagTable_Impl implements HistoryTagTable {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Tag> __insertionAdapterOfTag;

  public HistoryTagTable_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTag = new EntityInsertionAdapter<Tag>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends a history id of 0 as NULL instead of 0; for example, an id of 7 is
        // stored as 7. OR IGNORE drops a row that breaks a constraint instead of raising an error.
        return "INSERT OR IGNORE INTO `history_db_tags` (`tag_history_id`,`_id`,`usage_count`,`tag_name`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tag value) {
        stmt.bindLong(1, value.getTag_history_id());
        // Each string field is bound as SQL NULL when it is null, and the same pattern repeats for
        // count and name.
        if (value.get_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.get_id());
        }
        if (value.getUsage_count() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUsage_count());
        }
        if (value.getTag_name() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTag_name());
        }
      }
    };
  }

  @Override
  public void addTagHistory(final Tag tagHIstory) {
    // The transaction is marked successful only after insert returns, so if insert throws,
    // endTransaction in the finally block ends it without committing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTag.insert(tagHIstory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Tag> getAllTagHistory() {
    final String _sql = "SELECT * FROM history_db_tags ORDER BY tag_history_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name and throw if a column is missing, before any
      // row is read.
      final int _cursorIndexOfTagHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_history_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUsageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_count");
      final int _cursorIndexOfTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_name");
      // An empty table gives an empty list, not null.
      final List<Tag> _result = new ArrayList<Tag>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Tag _item;
        _item = new Tag();
        _item.setTag_history_id(_cursor.getInt(_cursorIndexOfTagHistoryId));
        _item.set_id(_cursor.getString(_cursorIndexOfId));
        _item.setUsage_count(_cursor.getString(_cursorIndexOfUsageCount));
        _item.setTag_name(_cursor.getString(_cursorIndexOfTagName));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
