/*
 * Creates a new ChallengeStreamDataSource whenever the paging library needs one, including after
 * invalidation. It passes on the story id, challenge id, like count and previous ids given at
 * construction. Each new source is posted to a LiveData so callers can observe the source in use.
 * Later sources start again from these same arguments, not from where the previous source stopped.
 */
package xyz.dratenix.whatscut.storystreampage.datasource;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.ItemKeyedDataSource;

import xyz.dratenix.whatscut.shared.models.StoryIdObject;

public class ChallengeStreamDataSourceFactory extends DataSource.Factory<String, StoryIdObject> {

    private MutableLiveData<ItemKeyedDataSource<String, StoryIdObject>> storyLiveDataSource;
    private String storyID;
    private String challengeID;
    private String ids;
    private int likeCount;

    public ChallengeStreamDataSourceFactory(String storyID, String challengeID, int likeCount, String ids) {
        storyLiveDataSource = new MutableLiveData<>();
        this.storyID = storyID;
        this.challengeID = challengeID;
        this.likeCount = likeCount;
        this.ids = ids;
        Log.d("storyObjectId", "PostODayStreamDataSourceFactory: " + storyID);
    }

    @NonNull
    @Override
    public DataSource<String, StoryIdObject> create() {
        ChallengeStreamDataSource sourceService = new ChallengeStreamDataSource(storyID, challengeID, likeCount, ids);
        // postValue hands the source to observers on the main thread later, so they may briefly
        // still see the previous one.
        storyLiveDataSource.postValue(sourceService);
        return sourceService;
    }

    public MutableLiveData<ItemKeyedDataSource<String, StoryIdObject>> getStoryLiveDataSource() {
        return storyLiveDataSource;
    }
}
