/*
 * Fixes the data source at construction, by which constructor is called, and hands that source to
 * each StoryIdObjectViewModel it creates.
 */
package xyz.dratenix.whatscut.storystreampage.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.DataSource;

import xyz.dratenix.whatscut.shared.models.StoryIdObject;
import xyz.dratenix.whatscut.storystreampage.datasource.ChallengeStreamDataSourceFactory;
import xyz.dratenix.whatscut.storystreampage.datasource.PostODayStreamDataSourceFactory;

/**
 * Builds a StoryIdObjectViewModel on the post-of-the-day source, or on the challenge source.
 */
public class StoryIdObjectviewModelFactory implements ViewModelProvider.Factory {
    private DataSource.Factory<String, StoryIdObject> dataSourceFactory;

    /**
     * Note the order: requestCode comes first here but second in the post-of-the-day factory.
     */
    public StoryIdObjectviewModelFactory(String requestCode, String postODayId) {
        dataSourceFactory = new PostODayStreamDataSourceFactory(postODayId, requestCode);
    }

    /**
     * Calling this constructor is what selects the challenge source.
     */
    public StoryIdObjectviewModelFactory(String storyId, boolean isFromChallenge, String challengeId, int likeCount, String ids) {
        dataSourceFactory = new ChallengeStreamDataSourceFactory(storyId, challengeId, likeCount, ids);
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is ignored, so the unchecked cast fails at the caller if any other type is
        // requested.
        return (T) new StoryIdObjectViewModel(dataSourceFactory);
    }
}
