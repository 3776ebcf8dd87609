/*
 * Declares the Room operations on the search history table of User rows: an insert that skips
 * conflicts, delete and update, and a read of every row with the newest id first.
 */
package xyz.dratenix.whatscut.searchactivity.searchinterfaces;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import xyz.dratenix.whatscut.shared.models.User;

@Dao
public interface HistoryTable {

    /**
     * IGNORE means a row that clashes with an existing key is skipped without error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void addHistory(User users);

    @Delete
    void deleteUser(User user);

    @Update
    void updateUser(User user);

    @Query("SELECT * FROM history_db_users ORDER BY search_history_id DESC")
    List<User> getAllHistory();

}
