/*
 * Chooses the paged story source a StoryStreamViewModel reads from. The first constructor wraps a
 * StoryStreamDataSourceFactory built from the caller's filters, and the second wraps an
 * ExploreStoryStreamDataSourceFactory. The source is fixed when the factory is built, so create
 * hands every view model it makes that same data source factory.
 */
package xyz.dratenix.whatscut.storystreampage.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.DataSource;

import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.storystreampage.datasource.ExploreStoryStreamDataSourceFactory;
import xyz.dratenix.whatscut.storystreampage.datasource.StoryStreamDataSourceFactory;

/**
 * Builds a StoryStreamViewModel on the story-details source, or on the explore source.
 */
public class StoryStreamViewModelFactory implements ViewModelProvider.Factory {
    private DataSource.Factory<String, Story> dataSourceFactory;

    public StoryStreamViewModelFactory(boolean fromProfilePage, String tag, String storyId, boolean isFromNotification,
                                       boolean isFromFollowList, String contentType, boolean isBookmarked) {
        // Arguments are passed in a different order from this constructor's own: storyId comes
        // first.
        dataSourceFactory = new StoryStreamDataSourceFactory(storyId, fromProfilePage, tag, isFromNotification,
                isFromFollowList, contentType, isBookmarked);
    }

    public StoryStreamViewModelFactory(String storyId, String requestCode, boolean fromExplore) {
        dataSourceFactory = new ExploreStoryStreamDataSourceFactory(storyId, requestCode);
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The cast is unchecked, so a StoryStreamViewModel is returned whatever class is
        // requested; use this factory only for that view model.
        return (T) new StoryStreamViewModel(dataSourceFactory);
    }
}
