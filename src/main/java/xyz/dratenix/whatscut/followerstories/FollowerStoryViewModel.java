package xyz.dratenix.whatscut.followerstories;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.shared.models.HomeResponse;
import xyz.dratenix.whatscut.shared.models.WallObject;

public class FollowerStoryViewModel extends ViewModel {
    private static final String TAG = FollowerStoryViewModel.class.getSimpleName();
    public MutableLiveData<List<WallObject>> wallObjectLiveData = new MutableLiveData<>();
    /**
     * Guards against overlapping requests. Both callbacks clear it so the next call can fetch
     * again.
     */
    private boolean isLoading = false;
    /** Counts the requests made, so that the answer to one that a refresh replaced is dropped. */
    private int requestCount = 0;

    /**
     * A call made while a request is in flight is dropped, not queued, unless it asks for offset 0,
     * a refresh, which replaces it. The offset is passed unchanged to the following-stories request.
     */
    public void getFollowersStoryList(int offset){
        Log.d(TAG, "getFollowersStoryList: "+offset);
        if(! isLoading || offset == 0) {
            isLoading = true;
            final int request = ++requestCount;
            ApiHelper.enqueueWithRetry(ApiClient.getInterface()
                    .getFollowingStories(offset), new Callback<HomeResponse>() {
                @Override
                public void onResponse(Call<HomeResponse> call, Response<HomeResponse> response) {
                    if (request != requestCount) return;
                    isLoading = false;
                    Log.d(TAG, "onResponse: ");
                    // Only a 200 publishes the fetched list. Any other code or a failure
                    // publishes null so observers can stop loading. postValue lets the
                    // callback run off the main thread.
                    if(response.code() == 200){
                        wallObjectLiveData.postValue(response.body().getPostList());
                        Log.d(TAG, "onResponse: success");
                    } else {
                        wallObjectLiveData.postValue(null);
                    }
                }

                @Override
                public void onFailure(Call<HomeResponse> call, Throwable t) {
                    if (request != requestCount) return;
                    isLoading = false;
                    wallObjectLiveData.postValue(null);
                }
            });
        }
    }
}
