/*
 * Room DAO for Story rows in STATUS_USER_TABLE. The integer isImage column splits rows into two
 * groups: methods named for audio act on isImage=0 and those named for video on isImage=1. Rows
 * can be inserted with replacement, read in full or by group in descending id order, deleted by
 * group, or deleted by id.
 */
package xyz.dratenix.whatscut.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import xyz.dratenix.whatscut.shared.models.Story;

@Dao
public interface UserStoryDao {
    @Insert(onConflict= OnConflictStrategy.REPLACE)
    void insert(Story userStory);

    /**
     * Every element of the list is inserted, and any key conflict replaces the stored row.
     */
    @Insert(onConflict= OnConflictStrategy.REPLACE)
    void insertAllStories(List<Story> arrayList);

    @Query("DELETE FROM STATUS_USER_TABLE WHERE isImage=0")
    void deleteAllAudioStoryData();

    @Query("DELETE FROM STATUS_USER_TABLE WHERE isImage=1")
    void deleteAllVideoStoryData();

    @Query("Select * from STATUS_USER_TABLE ORDER BY id DESC")
    List<Story> getAllStories();

    @Query(value = "Select * from STATUS_USER_TABLE WHERE isImage=0 ORDER BY id DESC")
    List<Story> getAllAudioStories();

    @Query(value = "Select * from STATUS_USER_TABLE WHERE isImage=1 ORDER BY id DESC")
    List<Story> getAllVideoStories();

    /**
     * The :id placeholder is bound from the id parameter, so only rows with that id are removed.
     */
    @Query(value = "DELETE FROM STATUS_USER_TABLE WHERE id=:id")
    void deleteStory(String id);
}
