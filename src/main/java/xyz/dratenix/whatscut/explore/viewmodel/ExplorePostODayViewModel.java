/*
 * Loads stories for two lists: a fixed first batch for topPoDList and caller-paged batches for
 * bottomPoDList. Only the bottom path drives networkCallStateMutableLiveData. It goes to LOADING,
 * then to LOADED on a 200 response, or to FAILED on any other code or on an error. The top load
 * drops failures without a state change. bottomRequestInFlight stops a second bottom request from
 * starting before the first ends. onSuccess and onCallFailure clear it, so a paging caller can
 * retry after FAILED.
 */
package xyz.dratenix.whatscut.explore.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.NetworkCallState;
import xyz.dratenix.whatscut.shared.models.StoryIdObject;

public class ExplorePostODayViewModel extends ViewModel {
    public MutableLiveData<List<StoryIdObject>> topPoDList = new MutableLiveData<>();
    public MutableLiveData<List<StoryIdObject>> bottomPoDList = new MutableLiveData<>();
    public MutableLiveData<NetworkCallState> networkCallStateMutableLiveData = new MutableLiveData<>();
    /**
     * True from the moment a bottom request is accepted until its callback reaches onSuccess or
     * onCallFailure. It is atomic so that the check and the set happen as one step.
     */
    private final AtomicBoolean bottomRequestInFlight = new AtomicBoolean(false);

    public ExplorePostODayViewModel() {
        networkCallStateMutableLiveData.postValue(NetworkCallState.LOADED);
    }

    public void getTopPostODay(String token) {
        // The top list always asks for start 0 and size 5, whatever the caller's paging state.
        Call<List<StoryIdObject>> call = ApiClient.getInterface().getPostOfTheDayStories(token, 0, 5);
        ApiHelper.enqueueWithRetry(call, new Callback<List<StoryIdObject>>() {
            @Override
            public void onResponse(Call<List<StoryIdObject>> call, Response<List<StoryIdObject>> response) {
                if (response.code() == 200) {
                    // A non-200 response or a failure leaves topPoDList at its previous value.
                    topPoDList.postValue(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<StoryIdObject>> call, Throwable t) {

            }
        });
    }

    public void getBottomPostODay(String token, int start, int size) {
        // Skips the request while the state is LOADING or a bottom request is still in flight. The
        // LiveData value changes only once the main thread runs the post, so the flag is set at once.
        if (networkCallStateMutableLiveData.getValue() != NetworkCallState.LOADING
                && bottomRequestInFlight.compareAndSet(false, true)) {
            // Example: two scroll events in a row both read LOADED from the LiveData, but only the
            // first wins compareAndSet, so one request is enqueued.
            onLoading();
            Call<List<StoryIdObject>> call = ApiClient.getInterface().getPostOfTheDayStories(token, start, size);
            ApiHelper.enqueueWithRetry(call, new Callback<List<StoryIdObject>>() {
                @Override
                public void onResponse(Call<List<StoryIdObject>> call, Response<List<StoryIdObject>> response) {
                    if (response.code() == 200) {
                        // Each page replaces bottomPoDList's previous value rather than adding to
                        // it.
                        bottomPoDList.postValue(response.body());
                        onSuccess();
                    } else {
                        onCallFailure();
                    }
                }

                @Override
                public void onFailure(Call<List<StoryIdObject>> call, Throwable t) {
                    onCallFailure();
                }
            });
        }
    }


    /**
     * Used for both non-200 responses and thrown errors. It clears the flag, so a new bottom
     * request is accepted once the FAILED post has replaced LOADING.
     */
    public void onCallFailure() {
        bottomRequestInFlight.set(false);
        networkCallStateMutableLiveData.postValue(NetworkCallState.FAILED);
    }

    public void onSuccess() {
        bottomRequestInFlight.set(false);
        networkCallStateMutableLiveData.postValue(NetworkCallState.LOADED);
    }

    /**
     * Only the state is set here; the flag is taken in getBottomPostODay and released by the two
     * completion methods.
     */
    public void onLoading() {
        networkCallStateMutableLiveData.postValue(NetworkCallState.LOADING);
    }

}
