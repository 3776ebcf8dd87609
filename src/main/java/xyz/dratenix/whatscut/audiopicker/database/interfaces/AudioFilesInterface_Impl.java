/*
 * Implements the audio_files DAO on top of one RoomDatabase. Inserts and deletes each run inside
 * their own transaction, so a failure rolls back. The read returns LiveData that runs the query
 * again whenever the table is invalidated. The constructor builds one insertion adapter and one
 * shared delete statement, and every later call reuses them. Each cursor row is mapped back into
 * an AudioFile, and a NULL duration stays null rather than becoming 0.
 */
package xyz.dratenix.whatscut.audiopicker.database.interfaces;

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

import xyz.dratenix.whatscut.audiopicker.database.models.AudioFile;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AudioFilesInterface_Impl implements AudioFilesInterface {
    // The database that every statement, transaction and invalidation observer in this class runs
    // against.
    private final RoomDatabase __db;

    // Compiles the INSERT once and binds each AudioFile's four fields to it on every insert.
    private final EntityInsertionAdapter<AudioFile> __insertionAdapterOfAudioFile;

    // A compiled DELETE that is lent out by acquire and handed back by release, so repeated calls
    // share one statement.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllAudioFile;

    public AudioFilesInterface_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAudioFile = new EntityInsertionAdapter<AudioFile>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) sends an ID of 0 as NULL while any other ID is stored as given, and
                // OR ABORT makes a constraint clash fail this statement.
                return "INSERT OR ABORT INTO `audio_files` (`audio_file_id`,`audio_file_name`,`audio_file_path`,`audio_duration`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AudioFile value) {
                // Bind positions 1 to 4 follow the column order in createQuery. The int ID is
                // always bound, and the next fields may be null.
                stmt.bindLong(1, value.getAudioFileID());
                if (value.getAudioFileName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAudioFileName());
                }
                if (value.getAudioFilePath() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAudioFilePath());
                }
                // The duration is a boxed Long, so a missing duration is stored as SQL NULL, not
                // 0.
                if (value.getAudioDuration() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getAudioDuration());
                }
            }
        };
        this.__preparedStmtOfDeleteAllAudioFile = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM audio_files";
                return _query;
            }
        };
    }

    @Override
    public void CreateAudioFile(AudioFile audioFile) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If insert throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally block rolls the insert back.
            __insertionAdapterOfAudioFile.insert(audioFile);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAllAudioFile() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in the finally block, so the shared
        // statement goes back to the pool even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAudioFile.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllAudioFile.release(_stmt);
        }
    }

    @Override
    public LiveData<List<AudioFile>> findAllAudioFile() {
        final String _sql = "SELECT * FROM audio_files";
        // The query has no parameters, so zero bind arguments are reserved.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Watches only audio_files, without a transaction (false). While the LiveData is observed,
        // the callable runs again after each change to that table.
        return __db.getInvalidationTracker().createLiveData(new String[]{"audio_files"}, false, new Callable<List<AudioFile>>() {
            @Override
            public List<AudioFile> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // getColumnIndexOrThrow throws if a column is missing from the result, instead
                    // of returning -1.
                    final int _cursorIndexOfAudioFileID = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_file_id");
                    final int _cursorIndexOfAudioFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_file_name");
                    final int _cursorIndexOfAudioFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_file_path");
                    final int _cursorIndexOfAudioDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_duration");
                    // The list is presized to the row count. An empty table gives an empty list,
                    // never null.
                    final List<AudioFile> _result = new ArrayList<AudioFile>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final AudioFile _item;
                        _item = new AudioFile();
                        final int _tmpAudioFileID;
                        _tmpAudioFileID = _cursor.getInt(_cursorIndexOfAudioFileID);
                        _item.setAudioFileID(_tmpAudioFileID);
                        final String _tmpAudioFileName;
                        _tmpAudioFileName = _cursor.getString(_cursorIndexOfAudioFileName);
                        _item.setAudioFileName(_tmpAudioFileName);
                        final String _tmpAudioFilePath;
                        _tmpAudioFilePath = _cursor.getString(_cursorIndexOfAudioFilePath);
                        _item.setAudioFilePath(_tmpAudioFilePath);
                        final Long _tmpAudioDuration;
                        // NULL is checked first because the Cursor contract leaves getLong's
                        // result for a NULL column undefined, and this keeps the duration null.
                        if (_cursor.isNull(_cursorIndexOfAudioDuration)) {
                            _tmpAudioDuration = null;
                        } else {
                            _tmpAudioDuration = _cursor.getLong(_cursorIndexOfAudioDuration);
                        }
                        _item.setAudioDuration(_tmpAudioDuration);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally, so the cursor is freed even if mapping a row throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
