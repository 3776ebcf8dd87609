/*
 * Gives the Paging library a new ExploreStoryStreamDataSource each time it asks, for example after
 * the previous one is invalidated. Each new source is published through LiveData so observers can
 * reach the current source and invalidate it. storyId and requestCode are fixed at construction,
 * so every new source repeats the same query. postValue may be called from any thread and updates
 * the value asynchronously.
 */
package xyz.dratenix.whatscut.storystreampage.datasource;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.ItemKeyedDataSource;

import xyz.dratenix.whatscut.shared.models.Story;

public class ExploreStoryStreamDataSourceFactory extends DataSource.Factory<String, Story> {

    private MutableLiveData<ItemKeyedDataSource<String, Story>> storyLiveDataSource =
            new MutableLiveData<>();
    private String storyId, requestCode;


    public ExploreStoryStreamDataSourceFactory(String storyId, String requestCode) {
        this.storyId = storyId;
        this.requestCode = requestCode;
    }

    @NonNull
    @Override
    public DataSource<String, Story> create() {
        ExploreStoryStreamDataSource exploreStoryStreamDataSourceFactory = new ExploreStoryStreamDataSource(storyId,requestCode);
        storyLiveDataSource.postValue(exploreStoryStreamDataSourceFactory);
        return exploreStoryStreamDataSourceFactory;
    }

    public MutableLiveData<ItemKeyedDataSource<String, Story>> getStoryLiveDataSource() {
        return storyLiveDataSource;
    }
}
