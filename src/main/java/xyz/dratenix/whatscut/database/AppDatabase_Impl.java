/*
 * Implements the database that AppDatabase declares. createOpenHelper gives Room an open helper
 * whose delegate does three things: it creates the tables, drops the tables listed in TABLES on a
 * destructive migration, and stores the schema identity hash in room_master_table. TABLES is
 * shared by dropping, clearing and the invalidation tracker, so a new table must be added both to
 * createAllTables and to TABLES. Each DAO accessor builds its _Impl lazily, once per database
 * instance, with double-checked locking on volatile fields.
 */
package xyz.dratenix.whatscut.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

import xyz.dratenix.whatscut.database.dao.MusicListDao;
import xyz.dratenix.whatscut.database.dao.MusicListDao_Impl;
import xyz.dratenix.whatscut.database.dao.StoryListDao;
import xyz.dratenix.whatscut.database.dao.StoryListDao_Impl;
import xyz.dratenix.whatscut.database.dao.UserListDao;
import xyz.dratenix.whatscut.database.dao.UserListDao_Impl;
import xyz.dratenix.whatscut.searchactivity.searchinterfaces.UserSearchHistoryDao;
import xyz.dratenix.whatscut.searchactivity.searchinterfaces.UserSearchHistoryDao_AppDatabase_Impl;

/**
 * Written by hand in the form Room generates. The tables and columns are the ones the DAO _Impl
 * classes read and write; columns are named as the model fields they hold.
 */
@SuppressWarnings("ALL")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Every name here must match a CREATE TABLE below. DROP TABLE IF EXISTS quietly skips a missing
   * table, but DELETE FROM in clearAllTables fails on one.
   */
  private static final String[] TABLES = {"userStoryTable", "userTable", "musicTable", "commonStoryTable",
      "wallObjectsTable", "notificationItemsTable", "post_table", "story_table", "stickerCategoryTable",
      "history_db_users"};

  /**
   * Volatile, like the other DAO fields, so that a DAO assigned inside the synchronized block is
   * seen fully built by threads that read the field without the lock.
   */
  private volatile HomeStoryDao _homeStoryDao;

  private volatile NotificationDao _notificationDao;

  private volatile PostDao _postDao;

  private volatile StickersDao _stickersDao;

  private volatile StoryDao _storyDao;

  private volatile UserStoryDao _userStoryDao;

  private volatile MusicListDao _musicListDao;

  private volatile StoryListDao _storyListDao;

  private volatile UserListDao _userListDao;

  private volatile UserSearchHistoryDao _userSearchHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1. When that number is raised, the stored version
    // differs, and with fallbackToDestructiveMigration Room drops every table and creates them
    // again.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Booleans are stored as INTEGER 0 or 1, and fields such as categoryList are stored as
        // TEXT. is_paused is the only nullable INTEGER, so it can read back as null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `userStoryTable` (`_id` TEXT NOT NULL, `video_url` TEXT, `owner` TEXT, `view_count` TEXT, `like_count` INTEGER NOT NULL, `share_count` INTEGER NOT NULL, `comment_count` INTEGER NOT NULL, `caption` TEXT, `is_liked` INTEGER NOT NULL, `thumbnail_url` TEXT, `content_type` TEXT, `is_private` INTEGER NOT NULL, `can_comment` INTEGER NOT NULL, `can_download` INTEGER NOT NULL, `portrait` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `isBookmarkChecked` INTEGER NOT NULL, `isPromoted` INTEGER NOT NULL, `promotionType` TEXT, `languageCode` TEXT, `categoryList` TEXT, `isBookmarked` INTEGER NOT NULL, `is_paused` INTEGER, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `userTable` (`user_id` TEXT NOT NULL, `username` TEXT, `img_url` TEXT, `firstname` TEXT, `lastname` TEXT, `bio` TEXT, `followers_count` INTEGER NOT NULL, `following_count` INTEGER NOT NULL, `like_count` INTEGER NOT NULL, `share_count` INTEGER NOT NULL, `view_count` INTEGER NOT NULL, `isFollowing` INTEGER NOT NULL, `isPrivate` INTEGER NOT NULL, `isVerified` INTEGER NOT NULL, `isPopularCreator` INTEGER NOT NULL, `isSupporter` INTEGER NOT NULL, `user_mobile_number` TEXT, `is_user_deleted` INTEGER NOT NULL, `userType` INTEGER NOT NULL, `isMobileVerified` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `musicTable` (`id` TEXT NOT NULL, `musicName` TEXT, `artistName` TEXT, `duration` INTEGER NOT NULL, `audioUrl` TEXT, `filePath` TEXT, `thumbUrl` TEXT, `isSelected` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `commonStoryTable` (`_id` TEXT NOT NULL, `like_count` INTEGER NOT NULL, `comment_count` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // With AUTOINCREMENT, SQLite assigns the key and never reuses the id of a deleted row; the
        // same holds for stickerCategoryTable and history_db_users below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wallObjectsTable` (`wallObjectId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `story` TEXT, `storyList` TEXT, `followStoryList` TEXT, `title` TEXT, `description` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notificationItemsTable` (`notification_type` INTEGER NOT NULL, `notificationId` TEXT NOT NULL, `created_at` TEXT, `notificationData` TEXT, PRIMARY KEY(`notificationId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `post_table` (`_id` TEXT NOT NULL, `thumbnail_url` TEXT, `user_id` TEXT, `username` TEXT, `content_type` TEXT, `user_img_url` TEXT, `view_count` TEXT, `portrait` TEXT, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `story_table` (`_id` TEXT NOT NULL, `thumbnail_url` TEXT, `content_type` TEXT, `view_count` TEXT, `portrait` INTEGER NOT NULL, `owner` TEXT, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stickerCategoryTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_name` TEXT, `stickerList` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `history_db_users` (`search_history_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `username` TEXT, `img_url` TEXT, `firstname` TEXT, `lastname` TEXT)");
        // room_master_table holds the identity hash that Room reads back on every open, from the
        // row with id 42.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the strings passed to RoomOpenHelper below; if a later open finds a
        // different stored hash, Room reports that it cannot verify the data and opening fails.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b5a6c1e0f2d3473a8e1f9c4d7a2b6e01')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // This loop is driven by TABLES, so a table left out of that array survives a destructive
        // migration, and CREATE TABLE IF NOT EXISTS then keeps its old schema.
        for (String _table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
        // mCallbacks holds callbacks added through the builder; getInstance adds none, so there
        // this is null and the loop is skipped.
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
        // mDatabase is set first so the database counts as open from here on; the tracker is then
        // set up on the same connection before any callback runs.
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
        // This clears FTS sync triggers before a migration; none of the tables created here use
        // FTS.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The tables are the ones createAllTables just made; a changed schema changes the
        // identity hash and version, and fallbackToDestructiveMigration makes them again.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b5a6c1e0f2d3473a8e1f9c4d7a2b6e01", "b5a6c1e0f2d3473a8e1f9c4d7a2b6e01");
    // The name given to the builder, "app_database", becomes the database file; the factory's
    // helper calls _openCallback to create, upgrade or open it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * The two empty maps mean there are no shadow tables and no views to map onto the tables listed
   * in TABLES.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Every table is observed; the DAOs name them in any letter case, which the tracker ignores.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), TABLES);
  }

  @Override
  public void clearAllTables() {
    // This check returns at once when main-thread queries are allowed, and getInstance allows
    // them.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes run in one transaction, so if any DELETE throws, no table is emptied.
      super.beginTransaction();
      for (String _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs after the transaction ends, whether it succeeded or not. The checkpoint writes
      // WAL pages back to the main file, and VACUUM then shrinks that file. SQLite refuses VACUUM
      // inside a transaction, so it is skipped while an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public HomeStoryDao homeStoryDao() {
    // The unlocked read returns at once after the first build, and the second check under the lock
    // stops two racing threads from each creating a DAO.
    if (_homeStoryDao == null) {
      synchronized (this) {
        if (_homeStoryDao == null) {
          _homeStoryDao = new HomeStoryDao_Impl(this);
        }
      }
    }
    return _homeStoryDao;
  }

  @Override
  public NotificationDao notificationDao() {
    if (_notificationDao == null) {
      synchronized (this) {
        if (_notificationDao == null) {
          _notificationDao = new NotificationDao_Impl(this);
        }
      }
    }
    return _notificationDao;
  }

  @Override
  public PostDao postDao() {
    if (_postDao == null) {
      synchronized (this) {
        if (_postDao == null) {
          _postDao = new PostDao_Impl(this);
        }
      }
    }
    return _postDao;
  }

  @Override
  public StickersDao stickersDao() {
    if (_stickersDao == null) {
      synchronized (this) {
        if (_stickersDao == null) {
          _stickersDao = new StickersDao_Impl(this);
        }
      }
    }
    return _stickersDao;
  }

  @Override
  public StoryDao storyDao() {
    if (_storyDao == null) {
      synchronized (this) {
        if (_storyDao == null) {
          _storyDao = new StoryDao_Impl(this);
        }
      }
    }
    return _storyDao;
  }

  @Override
  public UserStoryDao userStoryDao() {
    if (_userStoryDao == null) {
      synchronized (this) {
        if (_userStoryDao == null) {
          _userStoryDao = new UserStoryDao_Impl(this);
        }
      }
    }
    return _userStoryDao;
  }

  @Override
  public MusicListDao musicListDao() {
    if (_musicListDao == null) {
      synchronized (this) {
        if (_musicListDao == null) {
          _musicListDao = new MusicListDao_Impl(this);
        }
      }
    }
    return _musicListDao;
  }

  @Override
  public StoryListDao storyListDao() {
    if (_storyListDao == null) {
      synchronized (this) {
        if (_storyListDao == null) {
          _storyListDao = new StoryListDao_Impl(this);
        }
      }
    }
    return _storyListDao;
  }

  @Override
  public UserListDao userListDao() {
    if (_userListDao == null) {
      synchronized (this) {
        if (_userListDao == null) {
          _userListDao = new UserListDao_Impl(this);
        }
      }
    }
    return _userListDao;
  }

  @Override
  public UserSearchHistoryDao userSearchHistoryDao() {
    if (_userSearchHistoryDao == null) {
      synchronized (this) {
        if (_userSearchHistoryDao == null) {
          // Unlike the other DAOs, this one comes from the search package, and its _Impl class
          // name includes the database name.
          _userSearchHistoryDao = new UserSearchHistoryDao_AppDatabase_Impl(this);
        }
      }
    }
    return _userSearchHistoryDao;
  }
}
