/*
 * Implements the feed post operations on a Room database over the post table, whose eight columns
 * are all text. Inserts bind each field from the object, writing SQL NULL for null values, and
 * replace any conflicting row. Each write runs inside a transaction that is committed only when
 * the statement completes. The feed query is returned as LiveData that reruns the select whenever
 * the table is reported changed, building a fresh list of posts each time.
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

@SuppressWarnings("unchecked")
public final class PostDao_Impl implements PostDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PostTable> __insertionAdapterOfPostTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFeed;

  public PostDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPostTable = new EntityInsertionAdapter<PostTable>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any existing row that breaks a uniqueness constraint with the new one
        // and then writes the new row, so re-inserting a post with the same key updates it instead
        // of being skipped.
        return "INSERT OR REPLACE INTO `post_table` (`_id`,`thumbnail_url`,`user_id`,`username`,`content_type`,`user_img_url`,`view_count`,`portrait`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PostTable value) {
        // Every column follows the same rule: a null getter result is bound as NULL and anything
        // else as text, view_count included.
        if (value.get_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.get_id());
        }
        if (value.getThumbnail_url() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getThumbnail_url());
        }
        if (value.getUser_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUser_id());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUsername());
        }
        if (value.getContent_type() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContent_type());
        }
        if (value.getUser_img_url() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUser_img_url());
        }
        if (value.getView_count() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getView_count());
        }
        if (value.getPortrait() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPortrait());
        }
      }
    };
    this.__preparedStmtOfDeleteAllFeed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names are case-insensitive, so this clears the same table that the insert
        // writes to as post_table.
        final String _query = "DELETE FROM POST_TABLE";
        return _query;
      }
    };
  }

  @Override
  public void insert(PostTable postTable) {
    __db.assertNotSuspendingTransaction();
    // Each insert is its own transaction. When insert throws, setTransactionSuccessful is skipped
    // and endTransaction rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPostTable.insert(postTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllFeed() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is released in finally after the transaction ends, so it returns to the
    // pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFeed.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllFeed.release(_stmt);
    }
  }

  @Override
  public LiveData<List<PostTable>> getAllFeeds() {
    final String _sql = "SELECT * FROM POST_TABLE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // No query runs yet. Room runs the callable when the LiveData is first observed and again each
    // time a write invalidates the named table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"POST_TABLE"}, false, new Callable<List<PostTable>>() {
      @Override
      public List<PostTable> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
          final int _cursorIndexOfUserImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_img_url");
          final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
          final int _cursorIndexOfPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait");
          // An empty table gives an empty list, and the cursor count only sets the initial
          // capacity.
          final List<PostTable> _result = new ArrayList<PostTable>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PostTable _item;
            _item = new PostTable();
            // Fields are read back by column name, and NULL columns arrive as null strings.
            _item.set_id(_cursor.getString(_cursorIndexOf_id));
            _item.setThumbnail_url(_cursor.getString(_cursorIndexOfThumbnailUrl));
            _item.setUser_id(_cursor.getString(_cursorIndexOfUserId));
            _item.setUsername(_cursor.getString(_cursorIndexOfUsername));
            _item.setContent_type(_cursor.getString(_cursorIndexOfContentType));
            _item.setUser_img_url(_cursor.getString(_cursorIndexOfUserImgUrl));
            _item.setView_count(_cursor.getString(_cursorIndexOfViewCount));
            _item.setPortrait(_cursor.getString(_cursorIndexOfPortrait));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The callable releases the statement only when it is collected, because the same compiled
      // query serves every rerun of the LiveData.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
