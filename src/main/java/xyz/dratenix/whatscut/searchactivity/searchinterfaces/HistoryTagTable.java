/*
 * Declares the tag history data access: adding a Tag, skipping it on conflict, and reading every
 * stored tag with the highest history id first.
 */
package xyz.dratenix.whatscut.searchactivity.searchinterfaces;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import xyz.dratenix.whatscut.searchactivity.hashtag.Tag;

@Dao
public interface HistoryTagTable {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public void addTagHistory(Tag tagHIstory);

    @Query("SELECT * FROM history_db_tags ORDER BY tag_history_id DESC")
    List<Tag> getAllTagHistory();

}
