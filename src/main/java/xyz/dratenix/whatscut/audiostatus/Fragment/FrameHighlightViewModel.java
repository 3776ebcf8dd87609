/*
 * Holds the frame category list for observers and fills it from a network request started by
 * getFrameCategories.
 */
package xyz.dratenix.whatscut.audiostatus.Fragment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.audiostatus.model.FrameCategory;
import xyz.dratenix.whatscut.audiostatus.model.FramesResponse;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;

public class FrameHighlightViewModel extends ViewModel {
    /**
     * Public so fragments and the callbacks below share it; it is null until the first response or
     * failure arrives.
     */
    public MutableLiveData<List<FrameCategory>> frameCategoryListLiveData=new MutableLiveData<>();

    /**
     * Each call starts a new request. A later success overwrites any value already posted, while a
     * failure fills in an empty list only when nothing is there yet.
     */
    public void getFrameCategories(){
        ApiHelper.enqueueWithRetry(ApiClient.getInterface().getAudioFrameCategories(true), new Callback<FramesResponse>() {
            @Override
            public void onResponse(Call<FramesResponse> call, Response<FramesResponse> response) {
                if(response.isSuccessful()){
                    // postValue delivers on the main thread from any thread. Unsuccessful
                    // responses leave the value unchanged.
                    frameCategoryListLiveData.postValue(response.body().getFrameCategoryList());
                }
            }

            @Override
            public void onFailure(Call<FramesResponse> call, Throwable t) {
                // An empty list if nothing loaded yet, so the shimmer stops.
                if (frameCategoryListLiveData.getValue() == null) {
                    frameCategoryListLiveData.postValue(new ArrayList<>());
                }
            }
        });
    }
}
