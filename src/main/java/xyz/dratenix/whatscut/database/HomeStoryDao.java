/*
 * Database operations for wall objects: single and bulk insert, clearing all rows, and a
 * synchronous read of every row.
 */
package xyz.dratenix.whatscut.database;

import java.util.List;

import xyz.dratenix.whatscut.shared.models.WallObject;

public interface HomeStoryDao {

    void insert(WallObject wallObject);

    void insertAllWallObjects(List<WallObject> wallObjectList);

    void deleteAllWallPosts();

    List<WallObject> getAllWallPosts();
}
