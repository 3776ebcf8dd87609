/*
 * Carries out the HistoryTable operations on SQLite through Room for the history_db_users table.
 * The constructor builds three statement adapters, for insert, delete and update. Each pairs a SQL
 * string with a bind method that copies User fields into numbered placeholders. The DAO methods
 * run those adapters inside a transaction, while getAllHistory runs a fixed SELECT and maps each
 * cursor row back into a User. Booleans are stored as 1 or 0 and read back with nonzero meaning
 * true, and null strings are stored as SQL NULL.
 */
package xyz.dratenix.whatscut.searchactivity.searchinterfaces;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.shared.models.User;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryTable_Impl implements HistoryTable {
  // The database that every operation runs against, the same one the three adapters were built
  // with.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUser;

  // Deletion and update share this adapter type and differ only in their SQL and the order of
  // their binds.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUser;

  public HistoryTable_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL and keeps any other id, for example 0 becomes NULL
        // and 7 stays 7, so an unset id is never written as key 0. OR IGNORE means a row that
        // breaks a constraint, such as a duplicate key, is skipped with no error.
        return "INSERT OR IGNORE INTO `history_db_users`(`search_history_id`,`user_id`,`username`,`img_url`,`firstname`,`lastname`,`bio`,`followers_count`,`following_count`,`like_count`,`share_count`,`view_count`,`isFollowing`,`isPrivate`,`isVerified`,`isPopularCreator`,`isSupporter`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // The id in placeholder 1 is bound as is; the nullif in the SQL handles the 0 case.
        stmt.bindLong(1, value.getSearch_history_id());
        // Each string column is bound as SQL NULL when its getter returns null, rather than
        // passing null to bindString.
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
        if (value.getBio() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBio());
        }
        // The five counts are read straight from public fields, in the same column order as the
        // SQL.
        stmt.bindLong(8, value.followers_count);
        stmt.bindLong(9, value.following_count);
        stmt.bindLong(10, value.like_count);
        stmt.bindLong(11, value.share_count);
        stmt.bindLong(12, value.view_count);
        final int _tmp;
        // SQLite has no boolean type, so each flag becomes 1 or 0; getAllHistory reverses this
        // with nonzero meaning true.
        _tmp = value.isFollowing() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isPrivate() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isVerified() ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isPopularCreator() ? 1 : 0;
        stmt.bindLong(16, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isSupporter() ? 1 : 0;
        stmt.bindLong(17, _tmp_4);
      }
    };
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so the other fields of the passed User play no part, and an id
        // that matches no row deletes nothing.
        return "DELETE FROM `history_db_users` WHERE `search_history_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.getSearch_history_id());
      }
    };
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 17 set every column and placeholder 18 picks the row, and both take
        // the same id, so an update cannot move a row to a new key. OR ABORT stops this statement
        // and backs out its changes if a constraint fails.
        return "UPDATE OR ABORT `history_db_users` SET `search_history_id` = ?,`user_id` = ?,`username` = ?,`img_url` = ?,`firstname` = ?,`lastname` = ?,`bio` = ?,`followers_count` = ?,`following_count` = ?,`like_count` = ?,`share_count` = ?,`view_count` = ?,`isFollowing` = ?,`isPrivate` = ?,`isVerified` = ?,`isPopularCreator` = ?,`isSupporter` = ? WHERE `search_history_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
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
        if (value.getBio() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBio());
        }
        stmt.bindLong(8, value.followers_count);
        stmt.bindLong(9, value.following_count);
        stmt.bindLong(10, value.like_count);
        stmt.bindLong(11, value.share_count);
        stmt.bindLong(12, value.view_count);
        final int _tmp;
        _tmp = value.isFollowing() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isPrivate() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isVerified() ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isPopularCreator() ? 1 : 0;
        stmt.bindLong(16, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isSupporter() ? 1 : 0;
        stmt.bindLong(17, _tmp_4);
        // The WHERE id is bound last, as the 18th placeholder after the 17 SET values.
        stmt.bindLong(18, value.getSearch_history_id());
      }
    };
  }

  @Override
  public void addHistory(User users) {
    // setTransactionSuccessful is reached only if the adapter call returns. If the call throws,
    // the transaction is left unmarked and endTransaction in finally rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUser(User user) {
    __db.beginTransaction();
    try {
      // The row count from handle is dropped, so the caller cannot tell whether any row was
      // removed.
      __deletionAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUser(User user) {
    __db.beginTransaction();
    try {
      // An update for an id with no row changes nothing and raises no error, since the count from
      // handle is not checked.
      __updateAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<User> getAllHistory() {
    final String _sql = "SELECT * FROM history_db_users ORDER BY search_history_id DESC";
    // The query takes no arguments, hence the count of 0. The statement is released in finally,
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow fails at
      // once if a column is missing from the result.
      final int _cursorIndexOfSearchHistoryId = _cursor.getColumnIndexOrThrow("search_history_id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("img_url");
      final int _cursorIndexOfFirstname = _cursor.getColumnIndexOrThrow("firstname");
      final int _cursorIndexOfLastname = _cursor.getColumnIndexOrThrow("lastname");
      final int _cursorIndexOfBio = _cursor.getColumnIndexOrThrow("bio");
      final int _cursorIndexOfFollowersCount = _cursor.getColumnIndexOrThrow("followers_count");
      final int _cursorIndexOfFollowingCount = _cursor.getColumnIndexOrThrow("following_count");
      final int _cursorIndexOfLikeCount = _cursor.getColumnIndexOrThrow("like_count");
      final int _cursorIndexOfShareCount = _cursor.getColumnIndexOrThrow("share_count");
      final int _cursorIndexOfViewCount = _cursor.getColumnIndexOrThrow("view_count");
      final int _cursorIndexOfIsFollowing = _cursor.getColumnIndexOrThrow("isFollowing");
      final int _cursorIndexOfIsPrivate = _cursor.getColumnIndexOrThrow("isPrivate");
      final int _cursorIndexOfIsVerified = _cursor.getColumnIndexOrThrow("isVerified");
      final int _cursorIndexOfIsPopularCreator = _cursor.getColumnIndexOrThrow("isPopularCreator");
      final int _cursorIndexOfIsSupporter = _cursor.getColumnIndexOrThrow("isSupporter");
      // getCount sizes the list up front, and an empty table returns an empty list, never null.
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      // Rows come with the highest search_history_id first, as the SQL orders them, and each
      // becomes a new User.
      while(_cursor.moveToNext()) {
        final User _item;
        _item = new User();
        final int _tmpSearch_history_id;
        _tmpSearch_history_id = _cursor.getInt(_cursorIndexOfSearchHistoryId);
        _item.setSearch_history_id(_tmpSearch_history_id);
        final String _tmpUser_id;
        // getString returns null for a NULL column, so a string stored as NULL comes back as a
        // null field.
        _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        _item.setUser_id(_tmpUser_id);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _item.setUsername(_tmpUsername);
        final String _tmpImg_url;
        _tmpImg_url = _cursor.getString(_cursorIndexOfImgUrl);
        _item.setImg_url(_tmpImg_url);
        final String _tmpFirstname;
        _tmpFirstname = _cursor.getString(_cursorIndexOfFirstname);
        _item.setFirstname(_tmpFirstname);
        final String _tmpLastname;
        _tmpLastname = _cursor.getString(_cursorIndexOfLastname);
        _item.setLastname(_tmpLastname);
        final String _tmpBio;
        _tmpBio = _cursor.getString(_cursorIndexOfBio);
        _item.setBio(_tmpBio);
        final int _tmpFollowers_count;
        _tmpFollowers_count = _cursor.getInt(_cursorIndexOfFollowersCount);
        _item.followers_count = _tmpFollowers_count;
        final int _tmpFollowing_count;
        _tmpFollowing_count = _cursor.getInt(_cursorIndexOfFollowingCount);
        _item.following_count = _tmpFollowing_count;
        final int _tmpLike_count;
        _tmpLike_count = _cursor.getInt(_cursorIndexOfLikeCount);
        _item.like_count = _tmpLike_count;
        final int _tmpShare_count;
        _tmpShare_count = _cursor.getInt(_cursorIndexOfShareCount);
        _item.share_count = _tmpShare_count;
        final int _tmpView_count;
        _tmpView_count = _cursor.getInt(_cursorIndexOfViewCount);
        _item.view_count = _tmpView_count;
        final boolean _tmpIsFollowing;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFollowing);
        // Any nonzero value reads as true: 1 or 2 give true, and only 0 gives false.
        _tmpIsFollowing = _tmp != 0;
        _item.setFollowing(_tmpIsFollowing);
        final boolean _tmpIsPrivate;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPrivate);
        _tmpIsPrivate = _tmp_1 != 0;
        _item.setPrivate(_tmpIsPrivate);
        final boolean _tmpIsVerified;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsVerified);
        _tmpIsVerified = _tmp_2 != 0;
        _item.setVerified(_tmpIsVerified);
        final boolean _tmpIsPopularCreator;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPopularCreator);
        _tmpIsPopularCreator = _tmp_3 != 0;
        _item.setPopularCreator(_tmpIsPopularCreator);
        final boolean _tmpIsSupporter;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsSupporter);
        _tmpIsSupporter = _tmp_4 != 0;
        _item.setSupporter(_tmpIsSupporter);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the statement are both freed here even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
