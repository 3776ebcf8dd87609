/*
 * A concrete Room database over the single table audio_files. createOpenHelper builds the SQLite
 * helper whose callback creates, drops, validates and opens that table. createInvalidationTracker
 * registers the table for change notifications, and mediaFiles lazily builds the access object.
 * Room compares the identity hash written into room_master_table when it opens the file, so the
 * CREATE statement, the hashes and the validation map must change together.
 */
package xyz.dratenix.whatscut.audiopicker.database;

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

import xyz.dratenix.whatscut.audiopicker.database.interfaces.AudioFilesInterface;
import xyz.dratenix.whatscut.audiopicker.database.interfaces.AudioFilesInterface_Impl;

public final class MediaRoomDB_Impl extends MediaRoomDB {
  /**
   * Volatile, so a thread taking the unlocked fast path in mediaFiles sees a fully built object.
   */
  private volatile AudioFilesInterface _audioFilesInterface;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The helper calls these hooks as the file is created, opened or migrated. createAllTables
    // builds a fresh file, dropAllTables clears it for a destructive rebuild, and onValidateSchema
    // checks the live table against the expected shape.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(251) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only the id is NOT NULL, so name, path and duration may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `audio_files` (`audio_file_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `audio_file_name` TEXT, `audio_file_path` TEXT, `audio_duration` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash that Room checks at open to confirm the file matches this
        // schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '30e89fc9ee0a8500a6bfef43e88f3240')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `audio_files`");
        // mCallbacks holds callbacks registered on the builder and is null when none were added.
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
        // Records the open database for the base class and starts change tracking before the
        // registered callbacks run.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected shape is four columns, with only audio_file_id non-null and first in the
        // primary key, and no foreign keys or indices. Any difference from what TableInfo.read
        // finds fails validation, and both shapes go in the message.
        final HashMap<String, TableInfo.Column> _columnsAudioFiles = new HashMap<String, TableInfo.Column>(4);
        _columnsAudioFiles.put("audio_file_id", new TableInfo.Column("audio_file_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioFiles.put("audio_file_name", new TableInfo.Column("audio_file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioFiles.put("audio_file_path", new TableInfo.Column("audio_file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioFiles.put("audio_duration", new TableInfo.Column("audio_duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudioFiles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudioFiles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAudioFiles = new TableInfo("audio_files", _columnsAudioFiles, _foreignKeysAudioFiles, _indicesAudioFiles);
        final TableInfo _existingAudioFiles = TableInfo.read(_db, "audio_files");
        if (! _infoAudioFiles.equals(_existingAudioFiles)) {
          return new RoomOpenHelper.ValidationResult(false, "audio_files(xyz.dratenix.whatscut.audiopicker.database.models.AudioFile).\n"
                  + " Expected:\n" + _infoAudioFiles + "\n"
                  + " Found:\n" + _existingAudioFiles);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "30e89fc9ee0a8500a6bfef43e88f3240", "5ea20198070b4e3aef8defb971a8c3d1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from whichever factory the builder configured.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views are mapped, so observers hear only of changes to audio_files.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "audio_files");
  }

  @Override
  public void clearAllTables() {
    // Rejects main-thread calls unless main-thread queries were allowed when building.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The delete runs in a transaction, so the table is either emptied fully or left as it was.
      _db.execSQL("DELETE FROM `audio_files`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs even if the delete failed. VACUUM is skipped while an outer
      // transaction is open, because SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AudioFilesInterface mediaFiles() {
    // Takes the unlocked fast path once the object exists. Otherwise it re-checks under the lock,
    // so concurrent first calls create only one instance.
    if (_audioFilesInterface != null) {
      return _audioFilesInterface;
    } else {
      synchronized(this) {
        if(_audioFilesInterface == null) {
          _audioFilesInterface = new AudioFilesInterface_Impl(this);
        }
        return _audioFilesInterface;
      }
    }
  }
}
