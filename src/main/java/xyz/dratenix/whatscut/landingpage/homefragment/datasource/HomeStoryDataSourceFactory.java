/*
 * Builds a fresh HomeStoryDataSource each time the pager asks for one and publishes it through
 * LiveData, so observers can reach the current source and its request state.
 */
package xyz.dratenix.whatscut.landingpage.homefragment.datasource;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import xyz.dratenix.whatscut.shared.models.WallObject;

public class HomeStoryDataSourceFactory extends DataSource.Factory<Integer, WallObject> {

    private Application application;
    private MutableLiveData<HomeStoryDataSource> postLiveDataSource = new MutableLiveData<>();

    public HomeStoryDataSourceFactory(Application application) {
        this.application = application;
    }

    @Override
    public DataSource<Integer, WallObject> create() {

        HomeStoryDataSource homeStoryDataSource = new HomeStoryDataSource(application);
        // postValue lets create run off the main thread; observers see the new source after it has
        // been returned.
        postLiveDataSource.postValue(homeStoryDataSource);
        return homeStoryDataSource;
    }

    public MutableLiveData<HomeStoryDataSource> getPostLiveDataSource() {
        return postLiveDataSource;
    }
}
