/*
 * Picks story requests for a details screen by a type constant from Constants. getTopList asks for
 * a first batch of five into topStoryList and does not track state. getBottomList asks for pages
 * of 20 into bottomStoryList and moves the state through LOADING, then LOADED or FAILED.
 * netWorkState mirrors every state posted to networkCallStateMutableLiveData, and it is the value
 * getBottomList checks.
 */
package xyz.dratenix.whatscut.explore.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.explore.Constants;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.NetworkCallState;
import xyz.dratenix.whatscut.shared.models.Story;

public class ExploreStoryDetailsViewModel extends ViewModel {

    public MutableLiveData<List<Story>> topStoryList = new MutableLiveData<>();
    public MutableLiveData<List<Story>> bottomStoryList = new MutableLiveData<>();
    public MutableLiveData<NetworkCallState> networkCallStateMutableLiveData = new MutableLiveData<>();

    /**
     * Set directly by onLoading, onSuccess and onCallFailure next to each post. Because the field
     * changes at once, while the LiveData changes only when the post is delivered, a second
     * getBottomList call made right after the first is turned away.
     */
    public NetworkCallState netWorkState = NetworkCallState.LOADED;

    public ExploreStoryDetailsViewModel() {
        networkCallStateMutableLiveData.postValue(NetworkCallState.LOADED);
    }

    // type: 101 trending, 103 post of the day, 105 hashtag
    public void getTopList(int type, String token, String hashTagText) {
        // The type is matched against the Constants values; a value that matches no case starts no
        // request.
        switch (type) {
            case Constants.TYPE_POST_OFTHE_DAY:
                getTopPostODay(token, 0, 5);
                break;
            case Constants.TYPE_TRENDING_STORIES:
                // Top lists take from 0 with size 5.
                getTopTrending(token, 0, 5);
                break;
            case Constants.TYPE_HASHTAG_STORIES:
                getTopHashTagStories(token, 0, 5, hashTagText);

        }
    }


    /**
     * Example: getBottomList(TYPE_TRENDING_STORIES, token, 2, null) sets LOADING, then calls
     * getTrendingStories(token, 2, 20). The page fills the same argument that the top list fills
     * with 0, and the size is fixed at 20.
     */
    public void getBottomList(int type, String token, int page, String hashTagText) {
        // A new bottom request starts only when the last recorded state is not LOADING, so it can
        // go ahead after LOADED or FAILED.
        if (netWorkState != NetworkCallState.LOADING) {
            // LOADING is recorded before the switch, so the guard is already in place when the
            // request is enqueued.
            onLoading();
            switch (type) {
                case Constants.TYPE_POST_OFTHE_DAY:
                    getBottomPostODay(token, page, 20);
                    break;
                case Constants.TYPE_TRENDING_STORIES:
                    getBottomTrending(token, page, 20);
                    break;
                case Constants.TYPE_HASHTAG_STORIES:
                    getBottomHashTagStories(token, page, 20, hashTagText);

            }
        }

    }

    private void getTopPostODay(String token, int from, int size) {

    }

    private void getBottomPostODay(String token, int start, int size) {

    }


    private void getTopTrending(String token, int from, int size) {
        Call<List<Story>> call = ApiClient.getInterface().getTrendingStories(token, from, size);
        callApi(call);
    }

    private void getBottomTrending(String token, int navigationPage, int size) {
        Call<List<Story>> call = ApiClient.getInterface().getTrendingStories(token, navigationPage, size);
        // navigationPage fills the same API argument that getTopTrending fills with from.
        callBottomApi(call);
    }


    private void getTopHashTagStories(String token, int from, int size, String hashTag) {
        // hashTag is passed to the API unchanged as the fourth argument. getTopList receives
        // hashTagText for every type, but only the hashtag paths use it.
        Call<List<Story>> call = ApiClient.getInterface().getHashTagStories(token, from, size, hashTag);
        callApi(call);
    }

    private void getBottomHashTagStories(String token, int page, int size, String hashTag) {
        Call<List<Story>> call = ApiClient.getInterface().getHashTagStories(token, page, size, hashTag);
        callBottomApi(call);
    }


    /**
     * Handles top-list results: a 200 response replaces topStoryList, and anything else is dropped
     * without touching the network state.
     */
    private void callApi(Call<List<Story>> call) {
        ApiHelper.enqueueWithRetry(
                call, new Callback<List<Story>>() {
                    @Override
                    public void onResponse(Call<List<Story>> call, Response<List<Story>> response) {
                        if (response.code() == 200) {
                            topStoryList.postValue(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Story>> call, Throwable t) {

                    }
                }
        );
    }

    /**
     * Handles bottom-list results and ends LOADING either way: a 200 response gives the new page
     * and LOADED, while any other code or a thrown error gives FAILED.
     */
    private void callBottomApi(Call<List<Story>> call) {
        ApiHelper.enqueueWithRetry(
                call, new Callback<List<Story>>() {
                    @Override
                    public void onResponse(Call<List<Story>> call, Response<List<Story>> response) {
                        if (response.code() == 200) {
                            // Replaces the previous bottom page rather than adding to it.
                            bottomStoryList.postValue(response.body());
                            onSuccess();
                        } else {
                            onCallFailure();
                        }

                    }

                    @Override
                    public void onFailure(Call<List<Story>> call, Throwable t) {
                        onCallFailure();
                    }
                }
        );
    }


    /**
     * The field and the LiveData are updated together, so the guard and observers agree once the
     * post is delivered.
     */
    public void onCallFailure() {
        netWorkState = NetworkCallState.FAILED;
        networkCallStateMutableLiveData.postValue(NetworkCallState.FAILED);
    }

    public void onSuccess() {
        netWorkState = NetworkCallState.LOADED;
        networkCallStateMutableLiveData.postValue(NetworkCallState.LOADED);
    }

    public void onLoading() {
        netWorkState = NetworkCallState.LOADING;
        networkCallStateMutableLiveData.postValue(NetworkCallState.LOADING);
    }

}
