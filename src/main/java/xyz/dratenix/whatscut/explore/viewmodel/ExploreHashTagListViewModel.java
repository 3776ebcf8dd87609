/*
 * Fetches trending hashtags by paging window and publishes each successful result to
 * tagListLiveData. getHashTags has no in-flight guard, so overlapping calls each post their own
 * result. The network state LiveData is set to LOADED in the constructor and is not changed
 * afterwards. Failures and non-200 codes leave both LiveData values as they were.
 */
package xyz.dratenix.whatscut.explore.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.NetworkCallState;
import xyz.dratenix.whatscut.searchactivity.hashtag.Tag;

public class ExploreHashTagListViewModel extends ViewModel {
    public MutableLiveData<List<Tag>> tagListLiveData = new MutableLiveData<>();
    public MutableLiveData<NetworkCallState> networkCallStateMutableLiveData = new MutableLiveData<>();

    public ExploreHashTagListViewModel() {
        networkCallStateMutableLiveData.postValue(NetworkCallState.LOADED);
    }

    public void getHashTags(String token, int from, int size) {
        // from and size go straight to the API as the paging window; the call is handed to
        // ApiHelper.enqueueWithRetry, and its callback reports the outcome.
        Call<List<Tag>> call = ApiClient.getInterface().getTrendingTags(token, from, size);
        ApiHelper.enqueueWithRetry(call, new Callback<List<Tag>>() {
            @Override
            public void onResponse(Call<List<Tag>> call, Response<List<Tag>> response) {
                if (response.code() == 200) {
                    // postValue can be called from any thread. Each success replaces the whole
                    // list rather than adding to it.
                    tagListLiveData.postValue(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<Tag>> call, Throwable t) {

            }
        });
    }
}
