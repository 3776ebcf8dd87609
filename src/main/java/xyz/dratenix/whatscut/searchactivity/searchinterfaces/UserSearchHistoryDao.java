/*
 * Declares the user search history data access: adding one entry, skipped silently on a conflict,
 * and listing all entries by descending search history id.
 */
package xyz.dratenix.whatscut.searchactivity.searchinterfaces;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import xyz.dratenix.whatscut.shared.models.UserHistoryEntity;

@Dao
public interface UserSearchHistoryDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public void addHistory(UserHistoryEntity searchHistory);

    @Query("SELECT * FROM history_db_users ORDER BY search_history_id DESC")
    List<UserHistoryEntity> getAllHistory();

}
