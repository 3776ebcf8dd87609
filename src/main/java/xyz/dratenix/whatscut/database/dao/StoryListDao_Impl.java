/*
 * Stores StoryData rows, each an id with a like count and a comment count, in commonStoryTable
 * through Room. insertStory writes a whole row with insert-or-replace. updateStoryLikes and
 * updateStoryComments each overwrite one counter for a given id through a reusable prepared
 * statement, bound afresh on every call. getStoryList returns LiveData that requeries when the
 * table changes, and getStory reads one row once on the calling thread.
 */
package xyz.dratenix.whatscut.database.dao;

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

import xyz.dratenix.whatscut.database.model.StoryData;

public final class StoryListDao_Impl implements StoryListDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StoryData> __insertionAdapterOfStoryData;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStoryLikes;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStoryComments;

  public StoryListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStoryData = new EntityInsertionAdapter<StoryData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a second insert of a story with a conflicting unique key overwrite both
        // counters rather than fail.
        return "INSERT OR REPLACE INTO `commonStoryTable` (`_id`,`like_count`,`comment_count`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StoryData value) {
        if (value.get_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.get_id());
        }
        // Counts are bound as numbers with no null branch.
        stmt.bindLong(2, value.getLike_count());
        stmt.bindLong(3, value.getComment_count());
      }
    };
    // acquire hands out a reusable compiled UPDATE and release takes it back, so each call must
    // rebind both arguments before executing.
    this.__preparedStmtOfUpdateStoryLikes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE COMMONSTORYTABLE SET like_count = ? WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStoryComments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE COMMONSTORYTABLE SET comment_count = ? WHERE _id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertStory(final StoryData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStoryData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStoryLikes(final String storyId, final int likeCount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStoryLikes.acquire();
    int _argIndex = 1;
    // Arguments follow the placeholder order: 1 is the new like count, 2 is the story id.
    _stmt.bindLong(_argIndex, likeCount);
    _argIndex = 2;
    // A null storyId binds NULL, which matches no row, so nothing changes.
    if (storyId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, storyId);
    }
    __db.beginTransaction();
    try {
      // The changed-row count is discarded, so an unknown id passes silently. The counter is
      // overwritten with likeCount, not incremented.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement returns to the shared pool only after the transaction ends, whether or not
      // the update succeeded.
      __preparedStmtOfUpdateStoryLikes.release(_stmt);
    }
  }

  @Override
  public void updateStoryComments(final String storyId, final int commentCount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStoryComments.acquire();
    int _argIndex = 1;
    // Mirrors updateStoryLikes, with comment_count as the column set.
    _stmt.bindLong(_argIndex, commentCount);
    _argIndex = 2;
    if (storyId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, storyId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStoryComments.release(_stmt);
    }
  }

  @Override
  public LiveData<List<StoryData>> getStoryList() {
    final String _sql = "SELECT * FROM COMMONSTORYTABLE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable reruns while the LiveData is active and after writes invalidate the named
    // table; false runs the query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"COMMONSTORYTABLE"}, false, new Callable<List<StoryData>>() {
      @Override
      public List<StoryData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "like_count");
          final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "comment_count");
          final List<StoryData> _result = new ArrayList<StoryData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StoryData _item;
            // StoryData is built empty and filled through setters, one per column found by name.
            _item = new StoryData();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.set_id(_tmpId);
            final int _tmpLike_count;
            _tmpLike_count = _cursor.getInt(_cursorIndexOfLikeCount);
            _item.setLike_count(_tmpLike_count);
            final int _tmpComment_count;
            _tmpComment_count = _cursor.getInt(_cursorIndexOfCommentCount);
            _item.setComment_count(_tmpComment_count);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the callable is garbage-collected, because each rerun reuses this
        // statement.
        _statement.release();
      }
    });
  }

  @Override
  public StoryData getStory(final String storyId) {
    final String _sql = "SELECT * FROM COMMONSTORYTABLE WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (storyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, storyId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "like_count");
      final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "comment_count");
      final StoryData _result;
      // Reads the first matching row only; no match, including one caused by a null storyId,
      // returns null.
      if(_cursor.moveToFirst()) {
        _result = new StoryData();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.set_id(_tmpId);
        final int _tmpLike_count;
        _tmpLike_count = _cursor.getInt(_cursorIndexOfLikeCount);
        _result.setLike_count(_tmpLike_count);
        final int _tmpComment_count;
        _tmpComment_count = _cursor.getInt(_cursorIndexOfCommentCount);
        _result.setComment_count(_tmpComment_count);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // One-shot query, so the pooled statement is returned right after the cursor closes.
      _statement.release();
    }
  }
}
