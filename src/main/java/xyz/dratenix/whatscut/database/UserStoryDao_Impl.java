/*
 * Saves, deletes and reads Story rows in the SQLite table userStoryTable through Room. The
 * constructor builds one insertion adapter and three reusable delete statements bound to the given
 * RoomDatabase; each write method runs its statement inside a transaction that commits only if the
 * statement finishes without throwing. Each read runs a select, turns every row into a new Story
 * column by column and closes its cursor before returning. Owner and category list pass through
 * converters on both paths, so the text insert writes is the text the readers decode. Booleans are
 * stored as 1 or 0, and is_paused is the only column that keeps SQL NULL as a null value.
 */
package xyz.dratenix.whatscut.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.shared.models.Story;

/**
 * The unchecked and deprecation warnings are suppressed for the whole class, so new code added
 * here gets no such warnings either.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserStoryDao_Impl implements UserStoryDao {
  // Database that owns every statement and transaction in this class; each public method checks it
  // with assertNotSuspendingTransaction before touching SQL.
  private final RoomDatabase __db;

  // Writes Story objects with INSERT OR IGNORE, so a row that breaks a table constraint is skipped
  // without an error and an existing row is never replaced by insert or insertAllStories.
  private final EntityInsertionAdapter<Story> __insertionAdapterOfStory;

  // One converter instance per DAO, used in both directions: appToString when binding the owner
  // column and stringToApp when each reader rebuilds it. The category list uses the static
  // StringListTypeConverters methods instead.
  private final StoryOwnerTypeConverter __storyOwnerTypeConverter = new StoryOwnerTypeConverter();

  // Reusable statement for deleteAllVideoStoryData; it is taken with acquire and must be handed
  // back with release after each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllVideoStoryData;

  // Reusable statement for deleteAllAudioStoryData, taken and returned the same way as the video
  // one.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAudioStoryData;

  // Reusable statement for deleteStory; it has one placeholder, which is bound before every run.
  private final SharedSQLiteStatement __preparedStmtOfDeleteStory;

  // Only builds the adapter and statement objects and stores the database; no SQL runs until one
  // of the DAO methods is called.
  public UserStoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStory = new EntityInsertionAdapter<Story>(__db) {
      @Override
      public String createQuery() {
        // Placeholder n receives column n of this list, and bind fills positions 1 to 23 in the
        // same order; adding, removing or reordering a column means changing both this list and
        // every bind index after it.
        return "INSERT OR IGNORE INTO `userStoryTable` (`_id`,`video_url`,`owner`,`view_count`,`like_count`,`share_count`,`comment_count`,`caption`,`is_liked`,`thumbnail_url`,`content_type`,`is_private`,`can_comment`,`can_download`,`portrait`,`isDeleted`,`isBookmarkChecked`,`isPromoted`,`promotionType`,`languageCode`,`categoryList`,`isBookmarked`,`is_paused`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Story value) {
        // Each nullable text field is bound as SQL NULL when absent, because bindString does not
        // accept a null value; the same pattern repeats for every String column below.
        if (value.get_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.get_id());
        }
        if (value.getVideo_url() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVideo_url());
        }
        final String _tmp;
        // The owner object is first turned into text by the converter; a null result from it is
        // stored as NULL rather than passed to bindString.
        _tmp = __storyOwnerTypeConverter.appToString(value.getOwner());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        // view_count is stored as text, unlike the three counters that follow, and is read back
        // with getString.
        if (value.getView_count() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getView_count());
        }
        // The like, share and comment counts are bound as integers without a null check; the
        // readers rebuild them with getInt.
        stmt.bindLong(5, value.getLike_count());
        stmt.bindLong(6, value.getShare_count());
        stmt.bindLong(7, value.getComment_count());
        if (value.getCaption() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCaption());
        }
        final int _tmp_1;
        // Booleans become 1 for true and 0 for false, for example is_liked true is stored as 1;
        // the readers treat any nonzero value as true.
        _tmp_1 = value.getIs_liked() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        if (value.getThumbnail_url() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getThumbnail_url());
        }
        if (value.getContent_type() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getContent_type());
        }
        final int _tmp_2;
        _tmp_2 = value.isIs_private() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isCan_comment() ? 1 : 0;
        stmt.bindLong(13, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isCan_download() ? 1 : 0;
        stmt.bindLong(14, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getPortrait() ? 1 : 0;
        stmt.bindLong(15, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(16, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isBookmarkChecked() ? 1 : 0;
        stmt.bindLong(17, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isPromoted() ? 1 : 0;
        stmt.bindLong(18, _tmp_8);
        if (value.getPromotionType() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPromotionType());
        }
        if (value.getLanguageCode() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getLanguageCode());
        }
        // The category list is flattened into one string by
        // StringListTypeConverters.fromArrayList, and a null result is stored as NULL.
        final String _tmp_9 = StringListTypeConverters.fromArrayList(value.getCategoryList());
        if (_tmp_9 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_9);
        }
        final int _tmp_10;
        _tmp_10 = value.isBookmarked() ? 1 : 0;
        stmt.bindLong(22, _tmp_10);
        // is_paused is a nullable Boolean, so it has three stored states: null becomes NULL, true
        // becomes 1 and false becomes 0; the readers map them back the same way.
        if (value.getIs_paused() == null) {
          stmt.bindNull(23);
        } else {
          final int _tmp_11;
          _tmp_11 = value.getIs_paused() ? 1 : 0;
          stmt.bindLong(23, _tmp_11);
        }
      }
    };
    // Removes every row whose content_type equals 'video'; rows with content_type NULL are not
    // matched, because NULL = 'video' is never true in SQL.
    this.__preparedStmtOfDeleteAllVideoStoryData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM userStoryTable where content_type = 'video'";
        return _query;
      }
    };
    // Same as the video delete but for content_type 'audio'; rows of any other type stay in the
    // table.
    this.__preparedStmtOfDeleteAllAudioStoryData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM userStoryTable where content_type = 'audio'";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteStory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes the row whose _id equals the bound value; binding NULL matches no row, since
        // NULL = NULL is not true in SQL.
        final String _query = "DELETE FROM userStoryTable where _id = ? ";
        return _query;
      }
    };
  }

  // Inserts one story inside its own transaction; a story ignored through OR IGNORE still commits
  // normally.
  @Override
  public void insert(final Story story) {
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfStory.insert(story);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllStories(final List<Story> story) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStory.insert(story);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllVideoStoryData() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction opens and released only after
    // endTransaction, so it returns to the holder even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllVideoStoryData.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows is returned by executeUpdateDelete but discarded; deleting from
      // a table with no matching rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllVideoStoryData.release(_stmt);
    }
  }

  @Override
  public void deleteAllAudioStoryData() {
    __db.assertNotSuspendingTransaction();
    // Same acquire, transaction and release order as deleteAllVideoStoryData, run on the audio
    // statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAudioStoryData.acquire();
    __db.beginTransaction();
    try {
      // As with the video delete, the deleted row count is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllAudioStoryData.release(_stmt);
    }
  }

  @Override
  public void deleteStory(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStory.acquire();
    // The placeholder must be bound before executing, and a null id goes in as SQL NULL because
    // bindString does not accept null.
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction ends before the statement is released, keeping the same order as the other
      // deletes.
      __db.endTransaction();
      __preparedStmtOfDeleteStory.release(_stmt);
    }
  }

  @Override
  public List<Story> getAllStories() {
    final String _sql = "select * from userStoryTable";
    // The query has no placeholders, so the statement is acquired with zero arguments and must be
    // released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the select without copying the cursor and without a cancellation signal; the cursor
    // stays open until the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop rather than per row;
      // getColumnIndexOrThrow throws if the table lacks any listed column, such as is_paused.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
      final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "like_count");
      final int _cursorIndexOfShareCount = CursorUtil.getColumnIndexOrThrow(_cursor, "share_count");
      final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "comment_count");
      final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
      final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_liked");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
      final int _cursorIndexOfCanComment = CursorUtil.getColumnIndexOrThrow(_cursor, "can_comment");
      final int _cursorIndexOfCanDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "can_download");
      final int _cursorIndexOfPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfIsBookmarkChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBookmarkChecked");
      final int _cursorIndexOfIsPromoted = CursorUtil.getColumnIndexOrThrow(_cursor, "isPromoted");
      final int _cursorIndexOfPromotionType = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionType");
      final int _cursorIndexOfLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "languageCode");
      final int _cursorIndexOfCategoryList = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryList");
      final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBookmarked");
      final int _cursorIndexOfIsPaused = CursorUtil.getColumnIndexOrThrow(_cursor, "is_paused");
      // Capacity is taken from the row count; an empty table yields an empty list, never null.
      final List<Story> _result = new ArrayList<Story>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Story _item;
        // Each row gets a fresh Story filled through its setters, so every column read below must
        // match a setter and the column names bound by insert.
        _item = new Story();
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfId);
        _item.set_id(_tmp);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfVideoUrl);
        _item.setVideo_url(_tmp_1);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfOwner);
        // The owner text is turned back into an object by stringToApp, the inverse of the
        // appToString call used on insert.
        _item.setOwner(__storyOwnerTypeConverter.stringToApp(_tmp_2));
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfViewCount);
        // view_count comes back as text, matching how bind stores it.
        _item.setView_count(_tmp_4);
        final int _tmp_5;
        // Counters are read with getInt, mirroring the bindLong calls on insert.
        _tmp_5 = _cursor.getInt(_cursorIndexOfLikeCount);
        _item.setLike_count(_tmp_5);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfShareCount);
        _item.setShare_count(_tmp_6);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfCommentCount);
        _item.setComment_count(_tmp_7);
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfCaption);
        _item.setCaption(_tmp_8);
        final boolean _tmp_9;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsLiked);
        // Any nonzero integer maps to true, for example 1 gives true and 0 gives false; the same
        // test repeats for every primitive boolean column.
        _tmp_9 = _tmp_10 != 0;
        _item.setIs_liked(_tmp_9);
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.setThumbnail_url(_tmp_11);
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfContentType);
        _item.setContent_type(_tmp_12);
        final boolean _tmp_13;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfIsPrivate);
        _tmp_13 = _tmp_14 != 0;
        _item.setIs_private(_tmp_13);
        final boolean _tmp_15;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfCanComment);
        _tmp_15 = _tmp_16 != 0;
        _item.setCan_comment(_tmp_15);
        final boolean _tmp_17;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfCanDownload);
        _tmp_17 = _tmp_18 != 0;
        _item.setCan_download(_tmp_17);
        final boolean _tmp_19;
        final int _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfPortrait);
        _tmp_19 = _tmp_20 != 0;
        _item.setPortrait(_tmp_19);
        final boolean _tmp_21;
        final int _tmp_22;
        _tmp_22 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmp_21 = _tmp_22 != 0;
        _item.setDeleted(_tmp_21);
        final boolean _tmp_23;
        final int _tmp_24;
        _tmp_24 = _cursor.getInt(_cursorIndexOfIsBookmarkChecked);
        _tmp_23 = _tmp_24 != 0;
        _item.setBookmarkChecked(_tmp_23);
        final boolean _tmp_25;
        final int _tmp_26;
        _tmp_26 = _cursor.getInt(_cursorIndexOfIsPromoted);
        _tmp_25 = _tmp_26 != 0;
        _item.setPromoted(_tmp_25);
        final String _tmp_27;
        _tmp_27 = _cursor.getString(_cursorIndexOfPromotionType);
        _item.setPromotionType(_tmp_27);
        final String _tmp_28;
        _tmp_28 = _cursor.getString(_cursorIndexOfLanguageCode);
        _item.setLanguageCode(_tmp_28);
        final String _tmp_30;
        _tmp_30 = _cursor.getString(_cursorIndexOfCategoryList);
        // The stored string is split back into a list by StringListTypeConverters.fromString, the
        // inverse of fromArrayList on insert.
        _item.setCategoryList(StringListTypeConverters.fromString(_tmp_30));
        final boolean _tmp_31;
        final int _tmp_32;
        _tmp_32 = _cursor.getInt(_cursorIndexOfIsBookmarked);
        _tmp_31 = _tmp_32 != 0;
        _item.setBookmarked(_tmp_31);
        final Boolean _tmp_33;
        final Integer _tmp_34;
        // isNull is checked first because getInt cannot report NULL; NULL stays null, 0 becomes
        // false and 1 becomes true, keeping the three states that bind wrote.
        if (_cursor.isNull(_cursorIndexOfIsPaused)) {
          _tmp_34 = null;
        } else {
          _tmp_34 = _cursor.getInt(_cursorIndexOfIsPaused);
        }
        if (_tmp_34 == null) {
          _tmp_33 = null;
        } else {
          _tmp_33 = _tmp_34 != 0;
        }
        _item.setIs_paused(_tmp_33);
        _result.add(_item);
      }
      // Returns a new list the caller owns; it is not updated when the table later changes.
      return _result;
    } finally {
      // Closing the cursor and releasing the statement happen in finally, so both are freed even
      // if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Story> getAllVideoStories() {
    final String _sql = "select * from userStoryTable where content_type = 'video' ";
    // No placeholders here either, so zero arguments are declared; the statement is released in
    // finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The same column-name lookups as getAllStories; a missing column throws before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
      final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "like_count");
      final int _cursorIndexOfShareCount = CursorUtil.getColumnIndexOrThrow(_cursor, "share_count");
      final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "comment_count");
      final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
      final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_liked");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
      final int _cursorIndexOfCanComment = CursorUtil.getColumnIndexOrThrow(_cursor, "can_comment");
      final int _cursorIndexOfCanDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "can_download");
      final int _cursorIndexOfPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfIsBookmarkChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBookmarkChecked");
      final int _cursorIndexOfIsPromoted = CursorUtil.getColumnIndexOrThrow(_cursor, "isPromoted");
      final int _cursorIndexOfPromotionType = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionType");
      final int _cursorIndexOfLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "languageCode");
      final int _cursorIndexOfCategoryList = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryList");
      final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBookmarked");
      final int _cursorIndexOfIsPaused = CursorUtil.getColumnIndexOrThrow(_cursor, "is_paused");
      // An empty result, for example when only audio rows exist, gives an empty list rather than
      // null.
      final List<Story> _result = new ArrayList<Story>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Story _item;
        _item = new Story();
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfId);
        _item.set_id(_tmp);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfVideoUrl);
        _item.setVideo_url(_tmp_1);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfOwner);
        // Owner and category list use the same converters as in getAllStories, so all three
        // readers decode identical text the same way.
        _item.setOwner(__storyOwnerTypeConverter.stringToApp(_tmp_2));
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfViewCount);
        _item.setView_count(_tmp_4);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfLikeCount);
        _item.setLike_count(_tmp_5);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfShareCount);
        _item.setShare_count(_tmp_6);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfCommentCount);
        _item.setComment_count(_tmp_7);
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfCaption);
        _item.setCaption(_tmp_8);
        final boolean _tmp_9;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsLiked);
        _tmp_9 = _tmp_10 != 0;
        _item.setIs_liked(_tmp_9);
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.setThumbnail_url(_tmp_11);
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfContentType);
        _item.setContent_type(_tmp_12);
        final boolean _tmp_13;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfIsPrivate);
        _tmp_13 = _tmp_14 != 0;
        _item.setIs_private(_tmp_13);
        final boolean _tmp_15;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfCanComment);
        _tmp_15 = _tmp_16 != 0;
        _item.setCan_comment(_tmp_15);
        final boolean _tmp_17;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfCanDownload);
        _tmp_17 = _tmp_18 != 0;
        _item.setCan_download(_tmp_17);
        final boolean _tmp_19;
        final int _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfPortrait);
        _tmp_19 = _tmp_20 != 0;
        _item.setPortrait(_tmp_19);
        final boolean _tmp_21;
        final int _tmp_22;
        _tmp_22 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmp_21 = _tmp_22 != 0;
        _item.setDeleted(_tmp_21);
        final boolean _tmp_23;
        final int _tmp_24;
        _tmp_24 = _cursor.getInt(_cursorIndexOfIsBookmarkChecked);
        _tmp_23 = _tmp_24 != 0;
        _item.setBookmarkChecked(_tmp_23);
        final boolean _tmp_25;
        final int _tmp_26;
        _tmp_26 = _cursor.getInt(_cursorIndexOfIsPromoted);
        _tmp_25 = _tmp_26 != 0;
        _item.setPromoted(_tmp_25);
        final String _tmp_27;
        _tmp_27 = _cursor.getString(_cursorIndexOfPromotionType);
        _item.setPromotionType(_tmp_27);
        final String _tmp_28;
        _tmp_28 = _cursor.getString(_cursorIndexOfLanguageCode);
        _item.setLanguageCode(_tmp_28);
        final String _tmp_30;
        _tmp_30 = _cursor.getString(_cursorIndexOfCategoryList);
        _item.setCategoryList(StringListTypeConverters.fromString(_tmp_30));
        final boolean _tmp_31;
        final int _tmp_32;
        _tmp_32 = _cursor.getInt(_cursorIndexOfIsBookmarked);
        _tmp_31 = _tmp_32 != 0;
        _item.setBookmarked(_tmp_31);
        final Boolean _tmp_33;
        final Integer _tmp_34;
        // is_paused keeps its NULL, false and true states here exactly as in getAllStories.
        if (_cursor.isNull(_cursorIndexOfIsPaused)) {
          _tmp_34 = null;
        } else {
          _tmp_34 = _cursor.getInt(_cursorIndexOfIsPaused);
        }
        if (_tmp_34 == null) {
          _tmp_33 = null;
        } else {
          _tmp_33 = _tmp_34 != 0;
        }
        _item.setIs_paused(_tmp_33);
        _result.add(_item);
      }
      // Returns a new list holding only the video rows found at the time of the query.
      return _result;
    } finally {
      // Cursor and statement are freed in finally, as in the other readers.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Story> getAllAudioStories() {
    final String _sql = "select * from userStoryTable where content_type = 'audio' ";
    // Zero arguments are declared because the filter value is written directly in the query text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The same name lookups as the other readers; each throws if its column is absent from the
      // result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
      final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "like_count");
      final int _cursorIndexOfShareCount = CursorUtil.getColumnIndexOrThrow(_cursor, "share_count");
      final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "comment_count");
      final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
      final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_liked");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
      final int _cursorIndexOfCanComment = CursorUtil.getColumnIndexOrThrow(_cursor, "can_comment");
      final int _cursorIndexOfCanDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "can_download");
      final int _cursorIndexOfPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfIsBookmarkChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBookmarkChecked");
      final int _cursorIndexOfIsPromoted = CursorUtil.getColumnIndexOrThrow(_cursor, "isPromoted");
      final int _cursorIndexOfPromotionType = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionType");
      final int _cursorIndexOfLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "languageCode");
      final int _cursorIndexOfCategoryList = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryList");
      final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBookmarked");
      final int _cursorIndexOfIsPaused = CursorUtil.getColumnIndexOrThrow(_cursor, "is_paused");
      // When no audio rows exist the loop never runs and an empty list is returned.
      final List<Story> _result = new ArrayList<Story>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Story _item;
        _item = new Story();
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfId);
        _item.set_id(_tmp);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfVideoUrl);
        _item.setVideo_url(_tmp_1);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfOwner);
        // Owner text is decoded by stringToApp, matching the appToString call in bind.
        _item.setOwner(__storyOwnerTypeConverter.stringToApp(_tmp_2));
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfViewCount);
        _item.setView_count(_tmp_4);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfLikeCount);
        _item.setLike_count(_tmp_5);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfShareCount);
        _item.setShare_count(_tmp_6);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfCommentCount);
        _item.setComment_count(_tmp_7);
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfCaption);
        _item.setCaption(_tmp_8);
        final boolean _tmp_9;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsLiked);
        _tmp_9 = _tmp_10 != 0;
        _item.setIs_liked(_tmp_9);
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.setThumbnail_url(_tmp_11);
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfContentType);
        _item.setContent_type(_tmp_12);
        final boolean _tmp_13;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfIsPrivate);
        _tmp_13 = _tmp_14 != 0;
        _item.setIs_private(_tmp_13);
        final boolean _tmp_15;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfCanComment);
        _tmp_15 = _tmp_16 != 0;
        _item.setCan_comment(_tmp_15);
        final boolean _tmp_17;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfCanDownload);
        _tmp_17 = _tmp_18 != 0;
        _item.setCan_download(_tmp_17);
        final boolean _tmp_19;
        final int _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfPortrait);
        _tmp_19 = _tmp_20 != 0;
        _item.setPortrait(_tmp_19);
        final boolean _tmp_21;
        final int _tmp_22;
        _tmp_22 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmp_21 = _tmp_22 != 0;
        _item.setDeleted(_tmp_21);
        final boolean _tmp_23;
        final int _tmp_24;
        _tmp_24 = _cursor.getInt(_cursorIndexOfIsBookmarkChecked);
        _tmp_23 = _tmp_24 != 0;
        _item.setBookmarkChecked(_tmp_23);
        final boolean _tmp_25;
        final int _tmp_26;
        _tmp_26 = _cursor.getInt(_cursorIndexOfIsPromoted);
        _tmp_25 = _tmp_26 != 0;
        _item.setPromoted(_tmp_25);
        final String _tmp_27;
        _tmp_27 = _cursor.getString(_cursorIndexOfPromotionType);
        _item.setPromotionType(_tmp_27);
        final String _tmp_28;
        _tmp_28 = _cursor.getString(_cursorIndexOfLanguageCode);
        _item.setLanguageCode(_tmp_28);
        final String _tmp_30;
        _tmp_30 = _cursor.getString(_cursorIndexOfCategoryList);
        // The category list string is split back into a list by fromString, as in the other two
        // readers.
        _item.setCategoryList(StringListTypeConverters.fromString(_tmp_30));
        final boolean _tmp_31;
        final int _tmp_32;
        _tmp_32 = _cursor.getInt(_cursorIndexOfIsBookmarked);
        _tmp_31 = _tmp_32 != 0;
        _item.setBookmarked(_tmp_31);
        final Boolean _tmp_33;
        final Integer _tmp_34;
        // A NULL is_paused stays null; any stored integer becomes true if nonzero and false if
        // zero.
        if (_cursor.isNull(_cursorIndexOfIsPaused)) {
          _tmp_34 = null;
        } else {
          _tmp_34 = _cursor.getInt(_cursorIndexOfIsPaused);
        }
        if (_tmp_34 == null) {
          _tmp_33 = null;
        } else {
          _tmp_33 = _tmp_34 != 0;
        }
        _item.setIs_paused(_tmp_33);
        _result.add(_item);
      }
      // Returns the newly built list of audio stories.
      return _result;
    } finally {
      // The cursor is closed and the statement released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
