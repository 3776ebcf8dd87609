/*
 * Declares the abstract Room database whose TagTable() hands out the tag-history table accessor.
 */
package xyz.dratenix.whatscut.searchactivity.hashtag;

import androidx.room.RoomDatabase;

import xyz.dratenix.whatscut.searchactivity.searchinterfaces.HistoryTagTable;

public abstract class DatabaseInterfaceHastags extends RoomDatabase {

    public abstract HistoryTagTable TagTable();
}
