/*
 * Creates a new ProfileStoryDataSource for the stored userId each time Paging asks for one, and
 * publishes it through LiveData so observers can reach its network state.
 */
package xyz.dratenix.whatscut.landingpage.profilefragment.datasource;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import xyz.dratenix.whatscut.shared.models.Story;

public class ProfileStoryDataSourceFactory extends DataSource.Factory<Integer, Story> {
    private MutableLiveData<ProfileStoryDataSource> profileStoryLiveDataSource = new MutableLiveData<>();
    private String userId;

    public ProfileStoryDataSourceFactory(String userId) {
        this.userId = userId;
    }

    @NonNull
    @Override
    public DataSource<Integer, Story> create() {
        ProfileStoryDataSource profileStoryDataSource = new ProfileStoryDataSource(userId);
        // postValue is asynchronous, so observers may see the new source only after create has
        // returned it.
        profileStoryLiveDataSource.postValue(profileStoryDataSource);
        return profileStoryDataSource;
    }

    public MutableLiveData<ProfileStoryDataSource> getProfileStoryLiveDataSource() {
        return profileStoryLiveDataSource;
    }
}
