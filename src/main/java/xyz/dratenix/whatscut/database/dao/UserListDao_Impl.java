/*
 * Stores and reads User rows in the SQLite table userTable through Room. The constructor builds
 * two insertion adapters, one that replaces and one that ignores on conflict, and four reusable
 * UPDATE or DELETE statements. Each write method checks it is not inside a suspending transaction,
 * binds its arguments, runs inside a transaction that commits only if setTransactionSuccessful is
 * reached, and hands any shared statement back in finally. Reads map each cursor row into a new
 * User by column name, turning stored 0 or non-zero integers back into booleans. getUsers returns
 * LiveData that re-runs its query whenever the table is invalidated, while getUser queries once
 * and returns on the calling thread.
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

import xyz.dratenix.whatscut.shared.models.User;

/**
 * All members share the one __db; the adapters and shared statements are created once here and
 * reused by every call for the life of this object.
 */
public final class UserListDao_Impl implements UserListDao {
  private final RoomDatabase __db;

  /**
   * Used by insert: a new row that conflicts with an existing one on a unique or primary key
   * constraint replaces it under SQLite's INSERT OR REPLACE rule, so every stored column is
   * overwritten by the new User.
   */
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  /**
   * Used by insertUserList: a conflicting row is skipped under INSERT OR IGNORE, so a row already
   * stored keeps its values, for example an isFollowing flag written earlier by setFollowing.
   */
  private final EntityInsertionAdapter<User> __insertionAdapterOfUserIgnore;

  /**
   * A SharedSQLiteStatement compiles its SQL once and hands the compiled statement out through
   * acquire; it must go back through release before it can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetFollowing;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFollowingCount;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIsFollowing;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUsers;

  public UserListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // The 20 column names and the 20 ? placeholders are positional, so bind index n below
        // fills the nth column; adding a column needs a name, a placeholder and a bind call, in
        // the same order.
        return "INSERT OR REPLACE INTO `userTable` (`user_id`,`username`,`img_url`,`firstname`,`lastname`,`bio`,`followers_count`,`following_count`,`like_count`,`share_count`,`view_count`,`isFollowing`,`isPrivate`,`isVerified`,`isPopularCreator`,`isSupporter`,`user_mobile_number`,`is_user_deleted`,`userType`,`isMobileVerified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Nullable strings go through bindNull, because bindString on a SQLite statement does not
        // accept null; the stored NULL comes back as null from getString.
        if (value.getUser_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUser_id());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUsername());
        }
        if (value.getImg_url() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImg_url());
        }
        if (value.getFirstname() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFirstname());
        }
        if (value.getLastname() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastname());
        }
        if (value.getBio() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBio());
        }
        // The counts are read straight from the public int fields and widened to long; SQLite
        // keeps them as INTEGER.
        stmt.bindLong(7, value.followers_count);
        stmt.bindLong(8, value.following_count);
        stmt.bindLong(9, value.like_count);
        stmt.bindLong(10, value.share_count);
        stmt.bindLong(11, value.view_count);
        final int _tmp;
        // SQLite has no boolean type, so each flag is stored as 1 or 0; the readers below turn any
        // non-zero value back into true.
        _tmp = value.isFollowing() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isPrivate() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isVerified() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isPopularCreator() ? 1 : 0;
        stmt.bindLong(15, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isSupporter() ? 1 : 0;
        stmt.bindLong(16, _tmp_4);
        if (value.getUser_mobile_number() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUser_mobile_number());
        }
        final int _tmp_5;
        _tmp_5 = value.isIs_user_deleted() ? 1 : 0;
        stmt.bindLong(18, _tmp_5);
        // userType is stored as a plain integer and read back with getInt, so its value passes
        // through unchanged.
        stmt.bindLong(19, value.getUserType());
        final int _tmp_6;
        _tmp_6 = value.isMobileVerified() ? 1 : 0;
        stmt.bindLong(20, _tmp_6);
      }
    };
    this.__insertionAdapterOfUserIgnore = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `userTable` (`user_id`,`username`,`img_url`,`firstname`,`lastname`,`bio`,`followers_count`,`following_count`,`like_count`,`share_count`,`view_count`,`isFollowing`,`isPrivate`,`isVerified`,`isPopularCreator`,`isSupporter`,`user_mobile_number`,`is_user_deleted`,`userType`,`isMobileVerified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Binding is identical to the replace adapter above; the two adapters differ only in their
        // conflict clause, so a change to the column list must be made in both.
        if (value.getUser_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUser_id());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUsername());
        }
        if (value.getImg_url() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImg_url());
        }
        if (value.getFirstname() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFirstname());
        }
        if (value.getLastname() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastname());
        }
        if (value.getBio() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBio());
        }
        stmt.bindLong(7, value.followers_count);
        stmt.bindLong(8, value.following_count);
        stmt.bindLong(9, value.like_count);
        stmt.bindLong(10, value.share_count);
        stmt.bindLong(11, value.view_count);
        final int _tmp;
        _tmp = value.isFollowing() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isPrivate() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isVerified() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isPopularCreator() ? 1 : 0;
        stmt.bindLong(15, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isSupporter() ? 1 : 0;
        stmt.bindLong(16, _tmp_4);
        if (value.getUser_mobile_number() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUser_mobile_number());
        }
        final int _tmp_5;
        _tmp_5 = value.isIs_user_deleted() ? 1 : 0;
        stmt.bindLong(18, _tmp_5);
        stmt.bindLong(19, value.getUserType());
        final int _tmp_6;
        _tmp_6 = value.isMobileVerified() ? 1 : 0;
        stmt.bindLong(20, _tmp_6);
      }
    };
    this.__preparedStmtOfSetFollowing = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQL identifiers are case-insensitive, so USERTABLE names the same table as userTable.
        // Placeholder 1 is the flag, 2 the follower count, 3 the user id.
        final String _query = "UPDATE USERTABLE SET isFollowing = ?, followers_count = ? WHERE user_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFollowingCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Touches only following_count; placeholder 1 is the count, 2 the user id.
        final String _query = "UPDATE USERTABLE SET following_count = ? WHERE user_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsFollowing = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only the flag and leaves followers_count as stored, unlike the setFollowing
        // statement.
        final String _query = "UPDATE USERTABLE SET isFollowing = ? WHERE user_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row of the table is removed.
        final String _query = "DELETE FROM USERTABLE";
        return _query;
      }
    };
  }

  @Override
  public long insert(final User user) {
    // Makes a blocking call fail at once when made from inside a coroutine transaction, which it
    // could not take part in.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the SQLite rowid of the row written; with REPLACE a conflicting
      // row is removed first, so the id returned is that of the new row.
      final long _result = __insertionAdapterOfUser.insertAndReturnId(user);
      // Without this call, endTransaction rolls the work back instead of committing it.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Running endTransaction in finally means an exception from the insert still closes the
      // transaction, as a rollback.
      __db.endTransaction();
    }
  }

  @Override
  public void insertUserList(final List<User> user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction: if one row throws, none of them are kept.
      // Rows skipped by IGNORE do not throw, and an empty list commits an empty transaction.
      __insertionAdapterOfUserIgnore.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setFollowing(final boolean isFollowing, final String u_id, final int followers_count) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before binding and released in finally, so it cannot stay checked
    // out when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetFollowing.acquire();
    int _argIndex = 1;
    final int _tmp;
    // For setFollowing(true, "abc", 11) the statement gets 1 at position 1, 11 at position 2 and
    // "abc" at position 3.
    _tmp = isFollowing ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, followers_count);
    _argIndex = 3;
    // A null id binds NULL, and in SQL "user_id = NULL" is never true, so no row is updated.
    if (u_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, u_id);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows changed, but it is dropped here, so a
      // caller cannot tell whether any row with that id existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the statement is handed back only once the
      // transaction is over.
      __preparedStmtOfSetFollowing.release(_stmt);
    }
  }

  @Override
  public void updateFollowingCount(final String user_id, final int followingCount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFollowingCount.acquire();
    int _argIndex = 1;
    // Placeholder order is the reverse of the parameter order: the count fills position 1 and the
    // id position 2.
    _stmt.bindLong(_argIndex, followingCount);
    _argIndex = 2;
    if (user_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, user_id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFollowingCount.release(_stmt);
    }
  }

  @Override
  public void updateIsFollowing(final String user_id, final boolean is_following) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsFollowing.acquire();
    int _argIndex = 1;
    final int _tmp;
    // true is stored as 1 and false as 0, matching the insertion adapters.
    _tmp = is_following ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // As in the other updates, a null id matches no row and leaves the table as it was.
    if (user_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, user_id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIsFollowing.release(_stmt);
    }
  }

  @Override
  public void deleteAllUsers() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUsers.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllUsers.release(_stmt);
    }
  }

  @Override
  public LiveData<List<User>> getUsers() {
    final String _sql = "SELECT * FROM USERTABLE";
    // The query object comes from a pool and takes 0 bound arguments; it is released only in
    // finalize below, because the LiveData runs the same query again on each invalidation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createLiveData watches USERTABLE and runs the Callable on a background executor while the
    // LiveData is observed and after each change to that table; false means the query is not
    // wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"USERTABLE"}, false, new Callable<List<User>>() {
      @Override
      public List<User> call() throws Exception {
        // false asks DBUtil not to copy the cursor into memory, and null means no cancellation
        // signal is passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name once per run, so the column order of SELECT * does not
          // matter; a missing column throws instead of reading the wrong one.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
          final int _cursorIndexOfFirstname = CursorUtil.getColumnIndexOrThrow(_cursor, "firstname");
          final int _cursorIndexOfLastname = CursorUtil.getColumnIndexOrThrow(_cursor, "lastname");
          final int _cursorIndexOfBio = CursorUtil.getColumnIndexOrThrow(_cursor, "bio");
          final int _cursorIndexOfFollowersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "followers_count");
          final int _cursorIndexOfFollowingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "following_count");
          final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "like_count");
          final int _cursorIndexOfShareCount = CursorUtil.getColumnIndexOrThrow(_cursor, "share_count");
          final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
          final int _cursorIndexOfIsFollowing = CursorUtil.getColumnIndexOrThrow(_cursor, "isFollowing");
          final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrivate");
          final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isVerified");
          final int _cursorIndexOfIsPopularCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "isPopularCreator");
          final int _cursorIndexOfIsSupporter = CursorUtil.getColumnIndexOrThrow(_cursor, "isSupporter");
          final int _cursorIndexOfUserMobileNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_mobile_number");
          final int _cursorIndexOfIsUserDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_deleted");
          final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
          final int _cursorIndexOfIsMobileVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isMobileVerified");
          // The list is sized from the row count; an empty table gives an empty list, never null.
          final List<User> _result = new ArrayList<User>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final User _item;
            _item = new User();
            final String _tmpUser_id;
            // getString returns null for a NULL column, so null strings written by the adapters
            // come back as null.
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
            // Any non-zero stored value counts as true: 1 gives true, 0 gives false.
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
            final String _tmpUser_mobile_number;
            _tmpUser_mobile_number = _cursor.getString(_cursorIndexOfUserMobileNumber);
            _item.setUser_mobile_number(_tmpUser_mobile_number);
            final boolean _tmpIs_user_deleted;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsUserDeleted);
            _tmpIs_user_deleted = _tmp_5 != 0;
            _item.setIs_user_deleted(_tmpIs_user_deleted);
            final int _tmpUserType;
            _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
            _item.setUserType(_tmpUserType);
            final boolean _tmpIsMobileVerified;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsMobileVerified);
            _tmpIsMobileVerified = _tmp_6 != 0;
            _item.setMobileVerified(_tmpIsMobileVerified);
            // One User is added per row in cursor order; no sorting is applied, since the query
            // has no ORDER BY.
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run, even if mapping a row throws, while the query
          // object stays alive for the next run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Hands the pooled query back once the Callable itself is garbage-collected, since it must
        // stay valid for as long as the LiveData can re-run it.
        _statement.release();
      }
    });
  }

  @Override
  public User getUser(final String user_id) {
    final String _sql = "SELECT * FROM USERTABLE where user_id = ?";
    // This query takes one bound argument, the user id, at position 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which matches no row, so the method then returns null.
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    // The check runs after binding but before the database is touched, so a misplaced call fails
    // before any query runs.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same by-name index lookup as in getUsers, so both readers fill a User the same way.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfFirstname = CursorUtil.getColumnIndexOrThrow(_cursor, "firstname");
      final int _cursorIndexOfLastname = CursorUtil.getColumnIndexOrThrow(_cursor, "lastname");
      final int _cursorIndexOfBio = CursorUtil.getColumnIndexOrThrow(_cursor, "bio");
      final int _cursorIndexOfFollowersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "followers_count");
      final int _cursorIndexOfFollowingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "following_count");
      final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "like_count");
      final int _cursorIndexOfShareCount = CursorUtil.getColumnIndexOrThrow(_cursor, "share_count");
      final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
      final int _cursorIndexOfIsFollowing = CursorUtil.getColumnIndexOrThrow(_cursor, "isFollowing");
      final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrivate");
      final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isVerified");
      final int _cursorIndexOfIsPopularCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "isPopularCreator");
      final int _cursorIndexOfIsSupporter = CursorUtil.getColumnIndexOrThrow(_cursor, "isSupporter");
      final int _cursorIndexOfUserMobileNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_mobile_number");
      final int _cursorIndexOfIsUserDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_deleted");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfIsMobileVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isMobileVerified");
      final User _result;
      // Only the first row is read; if several rows share the id the rest are ignored, and with no
      // row the result is null.
      if(_cursor.moveToFirst()) {
        _result = new User();
        final String _tmpUser_id;
        _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        _result.setUser_id(_tmpUser_id);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _result.setUsername(_tmpUsername);
        final String _tmpImg_url;
        _tmpImg_url = _cursor.getString(_cursorIndexOfImgUrl);
        _result.setImg_url(_tmpImg_url);
        final String _tmpFirstname;
        _tmpFirstname = _cursor.getString(_cursorIndexOfFirstname);
        _result.setFirstname(_tmpFirstname);
        final String _tmpLastname;
        _tmpLastname = _cursor.getString(_cursorIndexOfLastname);
        _result.setLastname(_tmpLastname);
        final String _tmpBio;
        _tmpBio = _cursor.getString(_cursorIndexOfBio);
        _result.setBio(_tmpBio);
        final int _tmpFollowers_count;
        _tmpFollowers_count = _cursor.getInt(_cursorIndexOfFollowersCount);
        _result.followers_count = _tmpFollowers_count;
        final int _tmpFollowing_count;
        _tmpFollowing_count = _cursor.getInt(_cursorIndexOfFollowingCount);
        _result.following_count = _tmpFollowing_count;
        final int _tmpLike_count;
        _tmpLike_count = _cursor.getInt(_cursorIndexOfLikeCount);
        _result.like_count = _tmpLike_count;
        final int _tmpShare_count;
        _tmpShare_count = _cursor.getInt(_cursorIndexOfShareCount);
        _result.share_count = _tmpShare_count;
        final int _tmpView_count;
        _tmpView_count = _cursor.getInt(_cursorIndexOfViewCount);
        _result.view_count = _tmpView_count;
        final boolean _tmpIsFollowing;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFollowing);
        _tmpIsFollowing = _tmp != 0;
        _result.setFollowing(_tmpIsFollowing);
        final boolean _tmpIsPrivate;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPrivate);
        _tmpIsPrivate = _tmp_1 != 0;
        _result.setPrivate(_tmpIsPrivate);
        final boolean _tmpIsVerified;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsVerified);
        _tmpIsVerified = _tmp_2 != 0;
        _result.setVerified(_tmpIsVerified);
        final boolean _tmpIsPopularCreator;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPopularCreator);
        _tmpIsPopularCreator = _tmp_3 != 0;
        _result.setPopularCreator(_tmpIsPopularCreator);
        final boolean _tmpIsSupporter;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsSupporter);
        _tmpIsSupporter = _tmp_4 != 0;
        _result.setSupporter(_tmpIsSupporter);
        final String _tmpUser_mobile_number;
        _tmpUser_mobile_number = _cursor.getString(_cursorIndexOfUserMobileNumber);
        _result.setUser_mobile_number(_tmpUser_mobile_number);
        final boolean _tmpIs_user_deleted;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsUserDeleted);
        _tmpIs_user_deleted = _tmp_5 != 0;
        _result.setIs_user_deleted(_tmpIs_user_deleted);
        final int _tmpUserType;
        _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
        _result.setUserType(_tmpUserType);
        final boolean _tmpIsMobileVerified;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsMobileVerified);
        _tmpIsMobileVerified = _tmp_6 != 0;
        _result.setMobileVerified(_tmpIsMobileVerified);
      } else {
        // Callers must handle null for an id that is not stored.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is released here, right after the single read, unlike getUsers, which
      // keeps its query for repeated runs.
      _statement.release();
    }
  }
}
