/*
 * Implements the audio-file DAO against a RoomDatabase, turning each method into SQL on the
 * audio_files table. Inserts and the bulk delete each run in their own transaction, which commits
 * only when the statement finishes without throwing. Reads return LiveData whose query runs on the
 * database's query executor. The query runs again whenever the invalidation tracker reports a
 * change to audio_files, so an insert or delete through this class pushes a fresh list to
 * observers. The insertion adapter and the delete statement are built once in the constructor and
 * reused on every call.
 */
package com.cyrenix.audiopicker.database.interfaces;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyrenix.audiopicker.database.models.AudioFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class AudioFilesInterface_Impl implements AudioFilesInterface {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfAudioFile;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllAudioFile;

    public AudioFilesInterface_Impl(RoomDatabase __db) {
        this.__db = __db;
        // nullif(?, 0) turns an ID of 0 into NULL so SQLite picks the key itself. For example, an
        // AudioFile with ID 0 gets the next rowid, while ID 7 is stored as 7, and OR ABORT throws
        // if 7 already exists.
        this.__insertionAdapterOfAudioFile = new EntityInsertionAdapter<AudioFile>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `audio_files`(`audio_file_id`,`audio_file_name`,`audio_file_path`,`audio_duration`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AudioFile value) {
                stmt.bindLong(1, value.getAudioFileID());
                // Columns 2 to 4 accept NULL, so each nullable getter is checked before binding;
                // the bind positions follow the column list in createQuery.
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
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfAudioFile.insert(audioFile);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAllAudioFile() {
        // The shared statement is acquired before the transaction and released in finally, after
        // endTransaction, so it goes back for reuse even when the delete throws.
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
        // The query has zero bind arguments; the pooled query is kept for the LiveData's lifetime
        // and released in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<List<AudioFile>>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<AudioFile> compute() {
                // The observer is created and registered on the first compute only. It is weak, so
                // it does not keep this LiveData alive, and its invalidate() call schedules
                // another compute.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("audio_files") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfAudioFileID = _cursor.getColumnIndexOrThrow("audio_file_id");
                    final int _cursorIndexOfAudioFileName = _cursor.getColumnIndexOrThrow("audio_file_name");
                    final int _cursorIndexOfAudioFilePath = _cursor.getColumnIndexOrThrow("audio_file_path");
                    final int _cursorIndexOfAudioDuration = _cursor.getColumnIndexOrThrow("audio_duration");
                    // Column indices are looked up once by name, so the column order of SELECT *
                    // does not matter; the list is presized to the row count.
                    final List<AudioFile> _result = new ArrayList<AudioFile>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final AudioFile _item;
                        _item = new AudioFile();
                        _item.setAudioFileID(_cursor.getInt(_cursorIndexOfAudioFileID));
                        _item.setAudioFileName(_cursor.getString(_cursorIndexOfAudioFileName));
                        _item.setAudioFilePath(_cursor.getString(_cursorIndexOfAudioFilePath));
                        final Long _tmpAudioDuration;
                        // isNull is checked because getLong would return 0 for NULL, which would
                        // lose the difference between a missing duration and a zero duration.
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
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }
}
