/*
 * Stores MusicItem rows in musicTable through a Room RoomDatabase, mapping each item field to a
 * named column and back. Writes go through three adapters built once in the constructor:
 * insert-or-replace, delete by id and update by id. Each write runs inside its own transaction.
 * Reads bind an optional id, run a pooled RoomSQLiteQuery, find columns by name and rebuild
 * MusicItem objects, setting the two boolean flags after construction. getAllMusicList returns
 * LiveData whose query reruns when musicTable changes. getMusic and getMusicListOfNullVideoPath
 * run once on the calling thread and release their statements at once.
 */
package xyz.dratenix.whatscut.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import xyz.dratenix.whatscut.MusicPicker.Models.MusicItem;

public final class MusicListDao_Impl implements MusicListDao {
  /**
   * Database that every adapter and query is bound to; it also supplies the transactions and the
   * invalidation tracker used by the observable list.
   */
  private final RoomDatabase __db;

  /**
   * Reuses one prepared INSERT across insertMusic calls; its bind fills all nine columns in the
   * column order of the statement text.
   */
  private final EntityInsertionAdapter<MusicItem> __insertionAdapterOfMusicItem;

  /**
   * Deletes by the id column alone, so deleteItem reads only the item's id and ignores its other
   * fields.
   */
  private final EntityDeletionOrUpdateAdapter<MusicItem> __deletionAdapterOfMusicItem;

  /**
   * Binds ten arguments: the nine new column values, then the id again for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<MusicItem> __updateAdapterOfMusicItem;

  public MusicListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMusicItem = new EntityInsertionAdapter<MusicItem>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means an item whose row conflicts with an existing row on a unique constraint
        // replaces that row instead of failing. The nine placeholders are filled by position in
        // bind below, so the column order here and there must stay in step.
        return "INSERT OR REPLACE INTO `musicTable` (`id`,`musicName`,`artistName`,`duration`,`audioUrl`,`filePath`,`thumbUrl`,`isSelected`,`isDownloaded`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MusicItem value) {
        // A nullable String field is bound as SQL NULL when absent, because bindString rejects
        // null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getMusicName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMusicName());
        }
        if (value.getArtistName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getArtistName());
        }
        // Duration is bound as a number with no null branch.
        stmt.bindLong(4, value.getDuration());
        if (value.getAudioUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAudioUrl());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFilePath());
        }
        if (value.getThumbUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getThumbUrl());
        }
        final int _tmp;
        // SQLite has no boolean type, so the flags are stored as 1 for true and 0 for false; the
        // readers below treat any nonzero value as true.
        _tmp = value.isSelected() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDownloaded() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
      }
    };
    this.__deletionAdapterOfMusicItem = new EntityDeletionOrUpdateAdapter<MusicItem>(__db) {
      @Override
      public String createQuery() {
        // With a null id the WHERE clause compares against NULL, which is never true in SQL, so
        // nothing is deleted.
        return "DELETE FROM `musicTable` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MusicItem value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfMusicItem = new EntityDeletionOrUpdateAdapter<MusicItem>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation abort this statement and throw, for example
        // changing id to one already present if id is unique. setTransactionSuccessful is then
        // skipped in updateItem, so the change rolls back.
        return "UPDATE OR ABORT `musicTable` SET `id` = ?,`musicName` = ?,`artistName` = ?,`duration` = ?,`audioUrl` = ?,`filePath` = ?,`thumbUrl` = ?,`isSelected` = ?,`isDownloaded` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MusicItem value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getMusicName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMusicName());
        }
        if (value.getArtistName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getArtistName());
        }
        stmt.bindLong(4, value.getDuration());
        if (value.getAudioUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAudioUrl());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFilePath());
        }
        if (value.getThumbUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getThumbUrl());
        }
        final int _tmp;
        _tmp = value.isSelected() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDownloaded() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        // Parameter 10 is the WHERE id. Binding the same id as parameter 1 lets an update rewrite
        // every column without moving to a different row. An item with a null id matches no row.
        if (value.getId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getId());
        }
      }
    };
  }

  @Override
  public void insertMusic(final MusicItem item) {
    // Room's check that this blocking call is not made from inside a suspending coroutine
    // transaction.
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only if the insert returns normally; if the insert
    // throws, endTransaction rolls the change back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMusicItem.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteItem(final MusicItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the count of rows removed, which is discarded, so deleting an item that is
      // not stored passes silently.
      __deletionAdapterOfMusicItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateItem(final MusicItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An item whose id has no row updates nothing and raises no error; unlike insertMusic, this
      // never creates the row.
      __updateAdapterOfMusicItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MusicItem getMusic(final String id) {
    final String _sql = "SELECT * From musicTable WHERE id = ?";
    // Takes a pooled query object sized for one argument; the finally block returns it to the pool
    // after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and since id = NULL never matches, the method then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the calling thread; the finally block closes the cursor and releases
    // the statement even if mapping throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name from SELECT *, so their position in the table does not matter,
      // but a missing column makes this throw.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMusicName = CursorUtil.getColumnIndexOrThrow(_cursor, "musicName");
      final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artistName");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfAudioUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "audioUrl");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUrl");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
      final MusicItem _result;
      // Only the first row is read, and an empty result yields null rather than an exception.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpMusicName;
        _tmpMusicName = _cursor.getString(_cursorIndexOfMusicName);
        final String _tmpArtistName;
        _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final String _tmpAudioUrl;
        _tmpAudioUrl = _cursor.getString(_cursorIndexOfAudioUrl);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        final String _tmpThumbUrl;
        _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        _result = new MusicItem(_tmpId,_tmpMusicName,_tmpArtistName,_tmpDuration,_tmpAudioUrl,_tmpThumbUrl,_tmpFilePath);
        final boolean _tmpIsSelected;
        // The flags are not constructor arguments, so they are applied through setters after the
        // item is built; stored 0 becomes false and any other integer true.
        _tmpIsSelected = _cursor.getInt(_cursorIndexOfIsSelected) != 0;
        _result.setSelected(_tmpIsSelected);
        final boolean _tmpIsDownloaded;
        _tmpIsDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded) != 0;
        _result.setDownloaded(_tmpIsDownloaded);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<MusicItem>> getAllMusicList() {
    final String _sql = "SELECT * FROM musicTable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Instead of querying now, this hands the invalidation tracker a callable. The tracker runs it
    // while the LiveData is active and again after writes to musicTable, so observers get a fresh
    // list after each insert, update or delete. The false argument runs the query outside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"musicTable"}, false, new Callable<List<MusicItem>>() {
      @Override
      public List<MusicItem> call() throws Exception {
        // Runs on Room's query executor, possibly many times, so each run opens and closes its own
        // cursor while reusing the same statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMusicName = CursorUtil.getColumnIndexOrThrow(_cursor, "musicName");
          final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artistName");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfAudioUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "audioUrl");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUrl");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
          // Presized to the row count; an empty table yields an empty list, never null.
          final List<MusicItem> _result = new ArrayList<MusicItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MusicItem _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpMusicName;
            _tmpMusicName = _cursor.getString(_cursorIndexOfMusicName);
            final String _tmpArtistName;
            _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final String _tmpAudioUrl;
            _tmpAudioUrl = _cursor.getString(_cursorIndexOfAudioUrl);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            final String _tmpThumbUrl;
            _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
            _item = new MusicItem(_tmpId,_tmpMusicName,_tmpArtistName,_tmpDuration,_tmpAudioUrl,_tmpThumbUrl,_tmpFilePath);
            final boolean _tmpIsSelected;
            _tmpIsSelected = _cursor.getInt(_cursorIndexOfIsSelected) != 0;
            _item.setSelected(_tmpIsSelected);
            final boolean _tmpIsDownloaded;
            _tmpIsDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded) != 0;
            _item.setDownloaded(_tmpIsDownloaded);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Every rerun of call shares this statement, so it cannot be released after one query; it
        // returns to the pool only when this callable is garbage-collected.
        _statement.release();
      }
    });
  }

  @Override
  public List<MusicItem> getMusicListOfNullVideoPath() {
    // Matches rows whose filePath is SQL NULL; a row holding an empty string in filePath is not
    // returned.
    final String _sql = "SELECT * FROM musicTable where filePath IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMusicName = CursorUtil.getColumnIndexOrThrow(_cursor, "musicName");
      final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artistName");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfAudioUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "audioUrl");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUrl");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
      // Uses the same row mapping as getAllMusicList but runs once on the calling thread; with no
      // matching rows the list is empty.
      final List<MusicItem> _result = new ArrayList<MusicItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MusicItem _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpMusicName;
        _tmpMusicName = _cursor.getString(_cursorIndexOfMusicName);
        final String _tmpArtistName;
        _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final String _tmpAudioUrl;
        _tmpAudioUrl = _cursor.getString(_cursorIndexOfAudioUrl);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        final String _tmpThumbUrl;
        _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        _item = new MusicItem(_tmpId,_tmpMusicName,_tmpArtistName,_tmpDuration,_tmpAudioUrl,_tmpThumbUrl,_tmpFilePath);
        final boolean _tmpIsSelected;
        _tmpIsSelected = _cursor.getInt(_cursorIndexOfIsSelected) != 0;
        _item.setSelected(_tmpIsSelected);
        final boolean _tmpIsDownloaded;
        _tmpIsDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded) != 0;
        _item.setDownloaded(_tmpIsDownloaded);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData query, this one-shot statement can be released as soon as the cursor
      // is closed.
      _statement.release();
    }
  }
}
