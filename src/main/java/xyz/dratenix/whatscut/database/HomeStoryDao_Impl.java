/*
 * Implements the wall-object operations on a Room database with hand-written SQL. Inserts turn
 * each object's story and two story lists into strings through the type converters and bind them
 * with the other fields. Reads run the select on the calling thread and rebuild each object by
 * converting those strings back. Every write runs in its own transaction, which is committed only
 * if the statement finishes without throwing. The delete and select statements are acquired and
 * released around each call.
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

import xyz.dratenix.whatscut.shared.models.WallObject;

@SuppressWarnings("unchecked")
public final class HomeStoryDao_Impl implements HomeStoryDao {
  /**
   * These converters turn the story and story-list fields into text for their columns and back
   * again, and the same pair serves every write and read.
   */
  private final StoryTypeConverter __storyTypeConverter = new StoryTypeConverter();

  private final StoryListTypeConverter __storyListTypeConverter = new StoryListTypeConverter();

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WallObject> __insertionAdapterOfWallObject;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllWallPosts;

  public HomeStoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWallObject = new EntityInsertionAdapter<WallObject>(__db) {
      @Override
      public String createQuery() {
        // nullif binds an id of 0 as NULL, so 0 means no id is set. With OR IGNORE, a row that
        // breaks a uniqueness constraint is skipped with no error: inserting the same unique id
        // twice keeps the first row unchanged.
        return "INSERT OR IGNORE INTO `wallObjectsTable` (`wallObjectId`,`story`,`storyList`,`followStoryList`,`title`,`description`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WallObject value) {
        stmt.bindLong(1, value.getWallObjectId());
        final String _tmp;
        // A converter result of null is stored as SQL NULL rather than as text. The same rule
        // holds for the two lists, the title and the description below.
        _tmp = __storyTypeConverter.appToString(value.getStory());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __storyListTypeConverter.fromOptionValuesList(value.getStoryList());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __storyListTypeConverter.fromOptionValuesList(value.getFollowStoryList());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
      }
    };
    this.__preparedStmtOfDeleteAllWallPosts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM wallObjectsTable";
        return _query;
      }
    };
  }

  @Override
  public void insert(WallObject wallObject) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWallObject.insert(wallObject);
      // Without this mark, endTransaction rolls back, so an exception from insert discards the
      // row.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllWallObjects(List<WallObject> wallObjectList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction: if any row throws, none are committed. Rows
      // skipped by OR IGNORE do not count as failures.
      __insertionAdapterOfWallObject.insert(wallObjectList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllWallPosts() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts and released in finally after
    // it ends, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllWallPosts.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllWallPosts.release(_stmt);
    }
  }

  @Override
  public List<WallObject> getAllWallPosts() {
    final String _sql = "select * from wallObjectsTable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query synchronously on the caller's thread and returns a cursor that must be
    // closed, which the finally block does.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once, and a missing column throws instead of
      // yielding -1.
      final int _cursorIndexOfWallObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallObjectId");
      final int _cursorIndexOfStory = CursorUtil.getColumnIndexOrThrow(_cursor, "story");
      final int _cursorIndexOfStoryList = CursorUtil.getColumnIndexOrThrow(_cursor, "storyList");
      final int _cursorIndexOfFollowStoryList = CursorUtil.getColumnIndexOrThrow(_cursor, "followStoryList");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      // An empty table gives an empty list, never null; the cursor count only presizes it.
      final List<WallObject> _result = new ArrayList<WallObject>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WallObject _item;
        _item = new WallObject();
        _item.setWallObjectId(_cursor.getInt(_cursorIndexOfWallObjectId));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfStory);
        _item.setStory(__storyTypeConverter.stringToApp(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfStoryList);
        _item.setStoryList(__storyListTypeConverter.toOptionValuesList(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfFollowStoryList);
        _item.setFollowStoryList(__storyListTypeConverter.toOptionValuesList(_tmp_2));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
