/*
 * Implements the Room database for tag history: it builds the SQLite open helper, creates and
 * checks the single history_db_tags table, and hands out one shared HistoryTagTable_Impl. When
 * SQLite opens the file, RoomOpenHelper calls back into the delegate here to create, drop, migrate
 * or validate the schema. onOpen wires up the invalidation tracker before any registered callbacks
 * run. clearAllTables empties the table inside a transaction and then compacts the file, and the
 * accessor is created lazily on the first TagTable() call and then reused.
 */
package xyz.dratenix.whatscut.searchactivity.hashtag;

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

import xyz.dratenix.whatscut.searchactivity.searchinterfaces.HistoryTagTable;
import xyz.dratenix.whatscut.searchactivity.searchinterfaces.HistoryTagTable_Impl;

@SuppressWarnings("unchecked")
public final class DatabaseInterfaceHastags_Impl extends DatabaseInterfaceHastags {
  /**
   * volatile so a thread reading the field outside the lock in TagTable() sees a fully built
   * accessor.
   */
  private volatile HistoryTagTable _historyTagTable;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 251 is the schema version; when the stored version differs and no migration exists, the
    // destructive fallback set on the builder leads to dropAllTables followed by createAllTables.
    // The two strings at the end are the identity hash and the legacy hash checked against
    // room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(251) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // This column layout must match what onValidateSchema expects below; changing one without
        // the other makes validation fail on open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `history_db_tags` (`tag_history_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_id` TEXT, `usage_count` TEXT, `tag_name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the identity hash under the fixed row id 42 so later opens can compare it; OR
        // REPLACE keeps a single row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9b8a39e9c934bad35c080a2ff0a5093b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the history table is dropped; room_master_table survives and is rewritten by
        // createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `history_db_tags`");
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
        // The handle is stored and the tracker initialised before user callbacks, so an onOpen
        // callback can already query and observe changes.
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
        // Removes FTS sync triggers before any migration edits tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected schema as Column(name, type, notNull, primaryKeyPosition, default, origin):
        // tag_history_id is the only non-null column and sits at key position 1, while position 0
        // on the others means they are not part of the key.
        final HashMap<String, TableInfo.Column> _columnsHistoryDbTags = new HashMap<String, TableInfo.Column>(4);
        _columnsHistoryDbTags.put("tag_history_id", new TableInfo.Column("tag_history_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryDbTags.put("_id", new TableInfo.Column("_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryDbTags.put("usage_count", new TableInfo.Column("usage_count", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryDbTags.put("tag_name", new TableInfo.Column("tag_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryDbTags = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryDbTags = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryDbTags = new TableInfo("history_db_tags", _columnsHistoryDbTags, _foreignKeysHistoryDbTags, _indicesHistoryDbTags);
        // Reads the real table from disk; any difference in columns, foreign keys or indices marks
        // the schema invalid, and the message prints both forms.
        final TableInfo _existingHistoryDbTags = TableInfo.read(_db, "history_db_tags");
        if (! _infoHistoryDbTags.equals(_existingHistoryDbTags)) {
          return new RoomOpenHelper.ValidationResult(false, "history_db_tags(xyz.dratenix.whatscut.searchactivity.hashtag.Tag).\n"
                  + " Expected:\n" + _infoHistoryDbTags + "\n"
                  + " Found:\n" + _existingHistoryDbTags);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9b8a39e9c934bad35c080a2ff0a5093b", "6a3c1b3036ff039e2bafca7f0c74d15c");
    // Uses the builder's context and file name, installs the callback above, then lets the
    // configured factory create the helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // With no FTS shadow tables or views, the tracker watches only history_db_tags and notifies
    // observers when it is written.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "history_db_tags");
  }

  @Override
  public void clearAllTables() {
    // Room's thread check, which passes when the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The DELETE runs in a Room transaction, so it either commits whole or is rolled back in
      // endTransaction.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `history_db_tags`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves logged pages into the main file
      // and VACUUM shrinks it; SQLite refuses VACUUM inside a transaction, so it is skipped while
      // an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public HistoryTagTable TagTable() {
    // Double-checked locking: the fast path skips the lock once built, and the second null check
    // inside stops two threads from each creating an accessor.
    if (_historyTagTable != null) {
      return _historyTagTable;
    } else {
      synchronized(this) {
        if(_historyTagTable == null) {
          _historyTagTable = new HistoryTagTable_Impl(this);
        }
        return _historyTagTable;
      }
    }
  }
}
