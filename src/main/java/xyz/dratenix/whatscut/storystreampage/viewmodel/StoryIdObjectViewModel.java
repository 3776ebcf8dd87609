/*
 * Turns whichever StoryIdObject data source factory it's given into LiveData of paged lists, with
 * ten items per page and no placeholders; the factory alone decides whether this is the
 * post-of-the-day feed or the challenge feed.
 */
package xyz.dratenix.whatscut.storystreampage.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import xyz.dratenix.whatscut.shared.models.StoryIdObject;

/**
 * Pages the post-of-the-day or challenge stories of the stream.
 */
public class StoryIdObjectViewModel extends ViewModel {
    public LiveData<PagedList<StoryIdObject>> storyPagedListLiveData;

    public StoryIdObjectViewModel(DataSource.Factory<String, StoryIdObject> dataSourceFactory) {
        PagedList.Config config = new PagedList.Config.Builder().setEnablePlaceholders(false)
                .setPageSize(10).build();
        storyPagedListLiveData = new LivePagedListBuilder<>(dataSourceFactory, config).build();
    }
}
