/*
 * Declares story storage: inserting a story, setting its like or comment count by id, observing
 * all stories, and fetching one by id.
 */
package xyz.dratenix.whatscut.database.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import xyz.dratenix.whatscut.database.model.StoryData;

public interface StoryListDao {

    void insertStory(StoryData data);

    void updateStoryLikes(String storyId,int likeCount);

    void updateStoryComments(String storyId,int commentCount);

    LiveData<List<StoryData>> getStoryList();

    StoryData getStory(String storyId);

}
