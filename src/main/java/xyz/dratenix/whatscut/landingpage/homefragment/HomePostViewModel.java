/*
 * Builds the home feed as a LiveData stream of paged WallObject rows and exposes the network state
 * of whichever data source is current. HomeStoryDataSourceFactory feeds LivePagedListBuilder and
 * also publishes its latest HomeStoryDataSource through getPostLiveDataSource, so the paged list
 * and the network state observe the same source. refresh invalidates that source so paging starts
 * again.
 */
package xyz.dratenix.whatscut.landingpage.homefragment;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import xyz.dratenix.whatscut.database.StoryRepository;
import xyz.dratenix.whatscut.landingpage.homefragment.datasource.HomeStoryDataSource;
import xyz.dratenix.whatscut.landingpage.homefragment.datasource.HomeStoryDataSourceFactory;
import xyz.dratenix.whatscut.network.NetworkCallState;
import xyz.dratenix.whatscut.shared.models.WallObject;

public class HomePostViewModel extends AndroidViewModel {
    StoryRepository storyRepository;

    LiveData<PagedList<WallObject>> postPagedListLiveData;
    LiveData<NetworkCallState> networkState;
    HomeStoryDataSourceFactory homeStoryDataSourceFactory;

    LiveData<HomeStoryDataSource> postPageKeyedDataSourceLiveData;

    public HomePostViewModel(@NonNull Application application) {
        super(application);
        homeStoryDataSourceFactory = new HomeStoryDataSourceFactory(application);
        postPageKeyedDataSourceLiveData = homeStoryDataSourceFactory.getPostLiveDataSource();
        // Pages hold 30 rows and placeholders are off, so the list only holds rows that have
        // actually loaded.
        PagedList.Config postPagedListConfig = (new PagedList.Config.Builder()).setEnablePlaceholders(false).setPageSize(30).build();
        // switchMap points networkState at the new source's NetworkCallState whenever the factory
        // publishes a different source, for example after refresh.
        networkState = Transformations.switchMap(homeStoryDataSourceFactory.getPostLiveDataSource(), new Function<HomeStoryDataSource, LiveData<NetworkCallState>>() {
            @Override
            public LiveData<NetworkCallState> apply(HomeStoryDataSource input) {
                return input.getNetworkCallState();
            }
        });
        postPagedListLiveData = new LivePagedListBuilder<>(
                homeStoryDataSourceFactory, postPagedListConfig
        ).build();

    }

    public void refresh(){
        // Does nothing until the factory has published a source. Invalidating the source makes
        // LivePagedListBuilder ask the factory for a fresh one, and the list loads again from that
        // source.
        if(homeStoryDataSourceFactory.getPostLiveDataSource().getValue() != null){
            homeStoryDataSourceFactory.getPostLiveDataSource().getValue().invalidate();
        }
    }


}
