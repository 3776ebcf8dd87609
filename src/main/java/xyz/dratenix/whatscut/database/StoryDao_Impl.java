/*
 * Implements StoryDao for story_table with Room. Posts are written with INSERT OR REPLACE, all
 * rows are deleted through a shared prepared statement, and reads are served to the paging library
 * by a LimitOffsetDataSource that rebuilds Post objects for each page. Two fields are stored in
 * another form: portrait as the integer 0 or 1, and owner as JSON text from StoryOwnerConverter.
 * The bind order in the adapter and the column names read in convertRows must match the table's
 * columns.
 */
package xyz.dratenix.whatscut.database;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.shared.models.Post;
import xyz.dratenix.whatscut.shared.models.StoryOwner;

@SuppressWarnings("unchecked")
public final class StoryDao_Impl implements StoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Post> __insertionAdapterOfPost;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllStories;

  public StoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPost = new EntityInsertionAdapter<Post>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a Post whose key conflicts with a stored row replaces that row instead
        // of failing.
        return "INSERT OR REPLACE INTO `story_table` (`_id`,`thumbnail_url`,`content_type`,`view_count`,`portrait`,`owner`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Post value) {
        // Each nullable string goes through bindNull when it is null, so a missing field is stored
        // as SQL NULL.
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
        if (value.getContent_type() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent_type());
        }
        if (value.getView_count() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getView_count());
        }
        final int _tmp;
        // The boolean is stored as 1 or 0. On read, any nonzero value becomes true.
        _tmp = value.getPortrait() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        // Gson writes a null owner as the text null, which fromjson turns back into a null owner
        // on read.
        final String _tmp_1 = StoryOwnerConverter.fromStoryOwner(value.getOwner());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfDeleteAllStories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM STORY_TABLE";
        return _query;
      }
    };
  }

  @Override
  public void insert(Post post) {
    // Each insert runs in its own transaction, so one call stores one Post or rolls back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPost.insert(post);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllStories() {
    __db.assertNotSuspendingTransaction();
    // The compiled DELETE is borrowed from the shared statement and returned in finally, even if
    // execution fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllStories.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllStories.release(_stmt);
    }
  }

  @Override
  public DataSource.Factory<Integer, Post> getAllStories() {
    final String _sql = "SELECT * FROM STORY_TABLE";
    // The query object is acquired once per getAllStories call and shared by every data source the
    // factory creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Post>() {
      @Override
      public LimitOffsetDataSource<Post> create() {
        // Pages come from LIMIT and OFFSET applied to the query. Naming STORY_TABLE makes Room
        // invalidate the data source when that table changes, and false means the pages are not
        // read inside a transaction.
        return new LimitOffsetDataSource<Post>(__db, _statement, false, "STORY_TABLE") {
          @Override
          protected List<Post> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail_url");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(cursor, "content_type");
            final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(cursor, "view_count");
            final int _cursorIndexOfPortrait = CursorUtil.getColumnIndexOrThrow(cursor, "portrait");
            final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(cursor, "owner");
            final List<Post> _result = new ArrayList<Post>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Post _item;
              _item = new Post();
              final String _tmp_id;
              _tmp_id = cursor.getString(_cursorIndexOfId);
              _item.set_id(_tmp_id);
              final String _tmp_thumbnail_url;
              _tmp_thumbnail_url = cursor.getString(_cursorIndexOfThumbnailUrl);
              _item.setThumbnail_url(_tmp_thumbnail_url);
              final String _tmp_content_type;
              _tmp_content_type = cursor.getString(_cursorIndexOfContentType);
              _item.setContent_type(_tmp_content_type);
              final String _tmp_view_count;
              _tmp_view_count = cursor.getString(_cursorIndexOfViewCount);
              _item.setView_count(_tmp_view_count);
              final boolean _tmp_portrait;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfPortrait);
              _tmp_portrait = _tmp_1 != 0;
              _item.setPortrait(_tmp_portrait);
              final StoryOwner _tmp_owner;
              final String _tmp_2;
              _tmp_2 = cursor.getString(_cursorIndexOfOwner);
              // The owner's JSON text is decoded back into a StoryOwner object.
              _tmp_owner = StoryOwnerConverter.fromjson(_tmp_2);
              _item.setOwner(_tmp_owner);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }
}
