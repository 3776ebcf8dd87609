/*
 * Fetches audio frame categories and frames from the network API and exposes both as LiveData for
 * the UI to observe. getFrameCategories is the method that actually loads data: a single response
 * fills both lists, so observers of each see values from the same fetch. The lists stay unset
 * until a call returns, apart from the empty category list that a failure may post.
 */
package xyz.dratenix.whatscut.audiostatus.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.audiostatus.model.Frame;
import xyz.dratenix.whatscut.audiostatus.model.FrameCategory;
import xyz.dratenix.whatscut.audiostatus.model.FramesResponse;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;

public class FrameCategoryViewModel extends ViewModel {

    /**
     * Both lists use postValue, so callbacks on any thread can update them, and observers receive
     * the values on the main thread.
     */
    public                             MutableLiveData<List<Frame>>         frameListLiveData          = new MutableLiveData<>();
    public                             MutableLiveData<List<FrameCategory>> frameCategoryListLiveData  = new MutableLiveData<>();


    public void setDefaultLists() {
        List<Frame>         frames          = new ArrayList<>();

    }

    public void getPopularFrames() {

        ApiClient.getInterface();
    }

    public void getFrameCategories() {

        // The call is queued through ApiHelper.enqueueWithRetry, and only the callback below
        // changes the lists.
        Call<FramesResponse> call = ApiClient.getInterface().getAudioFrameCategories(true);
        ApiHelper.enqueueWithRetry(call, new Callback<FramesResponse>() {
            @Override
            public void onResponse(Call<FramesResponse> call, Response<FramesResponse> response) {
                // A non-2xx response posts nothing, so both lists keep their earlier values, or
                // stay unset on a first load.
                if (response.isSuccessful()) {
                    frameCategoryListLiveData.postValue(response.body().getFrameCategoryList());
                    frameListLiveData.postValue(response.body().getFrameList());
                }
            }

            // A failed call posts an empty category list if nothing loaded yet, so the shimmer stops.
            @Override
            public void onFailure(Call<FramesResponse> call, Throwable t) {
                if (frameCategoryListLiveData.getValue() == null) {
                    frameCategoryListLiveData.postValue(new ArrayList<>());
                }
            }
        });
    }
}
