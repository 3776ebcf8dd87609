/*
 * Feed post operations: insert one post, clear the feed, and observe all posts as LiveData.
 */
package xyz.dratenix.whatscut.database;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface PostDao {

    void insert(PostTable postTable);

    void deleteAllFeed();

    LiveData<List<PostTable>> getAllFeeds();
}
