/*
 * Room database implementation that creates, checks and opens the SQLite file holding one search
 * history table, `history_db_users`. createOpenHelper wraps a RoomOpenHelper delegate in the
 * configured open helper factory. The delegate builds the table on first creation, drops it on
 * destructive migration and compares the on-disk schema with the expected columns on every open.
 * createInvalidationTracker registers the same table so observers learn of writes, clearAllTables
 * empties it, and UserTable hands out one lazily built DAO bound to this database instance.
 */
package xyz.dratenix.whatscut.searchactivity.user;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import xyz.dratenix.whatscut.searchactivity.searchinterfaces.UserSearchHistoryDao;
import xyz.dratenix.whatscut.searchactivity.searchinterfaces.UserSearchHistoryDao_DatabaseInterface_Impl;

@SuppressWarnings("ALL")
public final class DatabaseInterface_Impl extends DatabaseInterface {
  /**
   * Written once under the lock in UserTable; volatile so a thread reading it outside the lock
   * sees the fully constructed DAO.
   */
  private volatile UserSearchHistoryDao _userSearchHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The number given to the delegate is the schema version; RoomOpenHelper compares it with the
    // file's stored version to choose between creating, migrating or plainly opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(251) {

      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The columns here must match onValidateSchema exactly, including nullability and the
        // single primary key column, or validation fails on the next open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `history_db_users` (`search_history_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `username` TEXT, `img_url` TEXT, `firstname` TEXT, `lastname` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash written here has to equal the first hash passed after the delegate,
        // because RoomOpenHelper reads room_master_table on open and rejects a file whose stored
        // hash differs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4d2902cd79867ec95c91aad288a0c48c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `history_db_users`");
        // Only history_db_users is dropped; registered callbacks are then told a destructive
        // migration happened so they can rebuild any state tied to the old data.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker starts, because the tracker and later
        // DAO calls reach the open database through it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops any FTS sync triggers Room created before migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected description of the table: six columns, only search_history_id not-null and at
        // primary key position 1, no foreign keys and no indices.
        final HashMap<String, TableInfo.Column> _columnsHistoryDbUsers = new HashMap<String, TableInfo.Column>(6);
        _columnsHistoryDbUsers.put("search_history_id", new TableInfo.Column("search_history_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryDbUsers.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryDbUsers.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryDbUsers.put("img_url", new TableInfo.Column("img_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryDbUsers.put("firstname", new TableInfo.Column("firstname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryDbUsers.put("lastname", new TableInfo.Column("lastname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryDbUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryDbUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryDbUsers = new TableInfo("history_db_users", _columnsHistoryDbUsers, _foreignKeysHistoryDbUsers, _indicesHistoryDbUsers);
        // TableInfo.read inspects the live file; a missing table or any column difference makes
        // equals false.
        final TableInfo _existingHistoryDbUsers = TableInfo.read(_db, "history_db_users");
        if (! _infoHistoryDbUsers.equals(_existingHistoryDbUsers)) {
          // The message carries both descriptions so a mismatch shows which column differs;
          // RoomOpenHelper turns an invalid result into an exception.
          return new RoomOpenHelper.ValidationResult(false, "history_db_users(xyz.dratenix.whatscut.shared.models.UserHistoryEntity).\n"
                  + " Expected:\n" + _infoHistoryDbUsers + "\n"
                  + " Found:\n" + _existingHistoryDbUsers);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4d2902cd79867ec95c91aad288a0c48c", "cbf073da39167e2366f63798ad301393");
    // The file name comes from the Room builder configuration, so the name given there decides
    // which file is opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only history_db_users is tracked; there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "history_db_users");
  }

  @Override
  public void clearAllTables() {
    // The delete and VACUUM block, so calling this on the main thread throws.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `history_db_users`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a FULL WAL checkpoint moves the changes into the main file,
      // and VACUUM then shrinks it; SQLite refuses VACUUM inside a transaction, hence the
      // inTransaction check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserSearchHistoryDao UserTable() {
    // Double-checked locking: the unsynchronized read serves every call after the first, and the
    // second check under the lock stops two threads from each building a DAO.
    if (_userSearchHistoryDao != null) {
      return _userSearchHistoryDao;
    } else {
      synchronized(this) {
        if(_userSearchHistoryDao == null) {
          _userSearchHistoryDao = new UserSearchHistoryDao_DatabaseInterface_Impl(this);
        }
        return _userSearchHistoryDao;
      }
    }
  }
}
