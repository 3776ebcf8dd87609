/*
 * Creates a new PostODayStreamDataSource whenever the Paging library asks for one, using the same
 * postODayId and requestCode each time. Each source is also posted to LiveData, so observers can
 * reach the current one and invalidate it. An invalidate makes the library call create again,
 * which restarts paging from the same post-of-the-day id.
 */
package xyz.dratenix.whatscut.storystreampage.datasource;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.ItemKeyedDataSource;

import xyz.dratenix.whatscut.shared.models.StoryIdObject;

public class PostODayStreamDataSourceFactory extends DataSource.Factory<String, StoryIdObject> {

    private MutableLiveData<ItemKeyedDataSource<String, StoryIdObject>> storyLiveDataSource =
            new MutableLiveData<>();
    private String postODayId, requestCode;


    public PostODayStreamDataSourceFactory(String postODayId, String requestCode) {
        this.postODayId = postODayId;
        this.requestCode = requestCode;
        Log.d("storyObjectId","PostODayStreamDataSourceFactory: "+requestCode);
    }

    @NonNull
    @Override
    public DataSource<String, StoryIdObject> create() {
       PostODayStreamDataSource postODayStreamDataSource = new PostODayStreamDataSource(postODayId,requestCode);
        // postValue works from any thread but updates asynchronously, so observers may see the new
        // source slightly after create has returned it.
        storyLiveDataSource.postValue(postODayStreamDataSource);
        return postODayStreamDataSource;
    }

    public MutableLiveData<ItemKeyedDataSource<String, StoryIdObject>> getStoryLiveDataSource() {
        return storyLiveDataSource;
    }
}
