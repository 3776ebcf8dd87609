/*
 * Room DAO for the story table: a replacing insert of one Post, removal of all rows, and a
 * pageable read of every row.
 */
package xyz.dratenix.whatscut.database;

import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import xyz.dratenix.whatscut.shared.models.Post;

@Dao
public interface StoryDao {

    /**
     * On a key conflict the existing row is replaced by the new Post.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Post post);

    @Query("DELETE FROM STORY_TABLE")
    void deleteAllStories();

            /**
             * Returns a paging factory instead of a list, so rows load a page at a time.
             */
            @Query("SELECT * FROM STORY_TABLE")
            DataSource.Factory<Integer, Post> getAllStories();
}
