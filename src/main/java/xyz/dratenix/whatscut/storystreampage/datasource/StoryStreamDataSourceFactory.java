/*
 * Builds the paging source for one story stream. Each create() call constructs a fresh
 * StoryStreamDataSource from the seven values fixed in the constructor and publishes it through a
 * LiveData, so holders of the factory can reach the source the pager currently uses. No setter
 * exists, so every source this factory makes queries the same stream.
 */
package xyz.dratenix.whatscut.storystreampage.datasource;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.ItemKeyedDataSource;

import xyz.dratenix.whatscut.shared.models.Story;

public class StoryStreamDataSourceFactory extends DataSource.Factory<String, Story> {

    /**
     * Stays empty until the paging library first calls create(), and afterwards always holds the
     * newest source.
     */
    private MutableLiveData<ItemKeyedDataSource<String, Story>> storyLiveDataSource =
            new MutableLiveData<>();
    private String storyId, storyTag, content_type;
    private boolean isFromProfilePage, isFromNotificationPage, isFromFollowList, isBookmarked;

    public StoryStreamDataSourceFactory(String storyId, boolean isFromProfilePage,
                                        String storyTag, boolean isFromNotificationPage,
                                        boolean isFromFollowList, String content_type,
                                        boolean isBookmarked) {
        this.storyId = storyId;
        this.isFromProfilePage = isFromProfilePage;
        this.storyTag = storyTag;
        this.isFromNotificationPage = isFromNotificationPage;
        this.content_type = content_type;
        this.isFromFollowList = isFromFollowList;
        this.isBookmarked = isBookmarked;
    }

    @Override
    public DataSource<String, Story> create() {
        StoryStreamDataSource storyStreamDataSource = new StoryStreamDataSource(
                storyId, isFromProfilePage, storyTag, isFromNotificationPage, isFromFollowList,
                content_type, isBookmarked
        );

        // postValue is used because create() can run on a background thread, where setValue would
        // throw; observers see the new source once the main thread runs.
        storyLiveDataSource.postValue(storyStreamDataSource);
        return storyStreamDataSource;
    }

    public MutableLiveData<ItemKeyedDataSource<String, Story>> getStoryLiveDataSource() {
        return storyLiveDataSource;
    }
}
