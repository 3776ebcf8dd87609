/*
 * Declares the Room database that gives out the DAO for user search history.
 */
package xyz.dratenix.whatscut.searchactivity.user;

import androidx.room.RoomDatabase;

import xyz.dratenix.whatscut.searchactivity.searchinterfaces.UserSearchHistoryDao;

public abstract class DatabaseInterface extends RoomDatabase {
    public abstract UserSearchHistoryDao UserTable();
}
