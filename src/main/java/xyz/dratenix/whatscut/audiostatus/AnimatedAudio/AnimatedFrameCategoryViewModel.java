package xyz.dratenix.whatscut.audiostatus.AnimatedAudio;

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

/**
 * Holds the animated frame categories fetched from the network. The LiveData lives as long as the
 * ViewModel, across configuration changes.
 */
public class AnimatedFrameCategoryViewModel extends ViewModel {
  public MutableLiveData<List<FrameCategory>> animatedFrameCategoryListLiveData = new MutableLiveData<>();

  public void setDefaultLists(){
    List<FrameCategory> frameCategoriesList = new ArrayList<>();
  }

  /**
   * Fetches with retry. Only a successful response posts a value, and postValue works from any
   * thread. A failure posts an empty list if nothing loaded yet; otherwise observers keep what they had.
   */
  public void getAnimatedFrameCategories() {
    Call<FramesResponse> call = ApiClient.getInterface().getAnimatedAudioFrameCategories();
    ApiHelper.enqueueWithRetry(call, new Callback<FramesResponse>() {
      @Override
      public void onResponse(Call<FramesResponse> call, Response<FramesResponse> response) {
        if (response.isSuccessful()) {
          animatedFrameCategoryListLiveData.postValue(response.body().getFrameCategoryList());
        }
      }

      @Override
      public void onFailure(Call<FramesResponse> call, Throwable t) {
        if (animatedFrameCategoryListLiveData.getValue() == null) {
          animatedFrameCategoryListLiveData.postValue(new ArrayList<>());
        }
      }
    });
  }
}
