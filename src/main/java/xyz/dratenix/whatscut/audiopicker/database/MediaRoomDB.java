/*
 * A Room database base class with one accessor, mediaFiles, which MediaRoomDB_Impl implements
 * along with the schema.
 */
package xyz.dratenix.whatscut.audiopicker.database;

import androidx.room.RoomDatabase;

import xyz.dratenix.whatscut.audiopicker.database.interfaces.AudioFilesInterface;

public abstract class MediaRoomDB extends RoomDatabase {
    public abstract AudioFilesInterface mediaFiles();
}
