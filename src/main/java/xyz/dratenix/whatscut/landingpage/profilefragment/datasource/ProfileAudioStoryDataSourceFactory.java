/*
 * Creates a new ProfileAudioStoryDataSource for the stored userId each time Paging asks for one,
 * and publishes it through LiveData so observers can reach its network state.
 */
package xyz.dratenix.whatscut.landingpage.profilefragment.datasource;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import xyz.dratenix.whatscut.shared.models.Story;

public class ProfileAudioStoryDataSourceFactory extends DataSource.Factory<Integer, Story> {
    private MutableLiveData<ProfileAudioStoryDataSource> profileAudioStoryLiveDataSource = new MutableLiveData<>();
    String userId;

    public ProfileAudioStoryDataSourceFactory(String userId) {
        this.userId = userId;
    }

    @NonNull
    @Override
    public DataSource<Integer, Story> create() {
        ProfileAudioStoryDataSource profileAudioStoryDataSource = new ProfileAudioStoryDataSource(userId);
        // postValue is asynchronous, so the LiveData may briefly still hold the previous source
        // after create returns.
        profileAudioStoryLiveDataSource.postValue(profileAudioStoryDataSource);
        return profileAudioStoryDataSource;
    }

    public MutableLiveData<ProfileAudioStoryDataSource> getProfileAudioStoryLiveDataSource() {
        return profileAudioStoryLiveDataSource;
    }
}
