/*
 * Builds LiveData of paged stories from the given data source factory, ten per page with no
 * placeholders. Each invalidation of the source yields a new paged list on this LiveData.
 */
package xyz.dratenix.whatscut.storystreampage.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import xyz.dratenix.whatscut.shared.models.Story;

/**
 * Pages the stories of the stream from whichever source its factory hands in.
 */
public class StoryStreamViewModel extends ViewModel {
    /**
     * Observers get a fresh list each time the source is invalidated.
     */
    public LiveData<PagedList<Story>> storyPagedListLiveData;

    public StoryStreamViewModel(DataSource.Factory<String, Story> dataSourceFactory) {
        PagedList.Config config = new PagedList.Config.Builder().setEnablePlaceholders(false)
                .setPageSize(10).build();
        storyPagedListLiveData = new LivePagedListBuilder<>(dataSourceFactory, config).build();
    }
}
