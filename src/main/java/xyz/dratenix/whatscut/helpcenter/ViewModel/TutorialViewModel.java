/*
 * Fetches the tutorial category list over the network and exposes it as observable LiveData. The
 * constructor takes the API interface from ApiClient, getTutorialList enqueues an asynchronous
 * Retrofit call, and its callback posts the result into the shared LiveData for observers.
 */
package xyz.dratenix.whatscut.helpcenter.ViewModel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.helpcenter.POJO.TutorialCategory;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiInterface;

public class TutorialViewModel extends ViewModel {

    public static final String TAG = TutorialViewModel.class.getSimpleName();
    /**
     * Public so UI code can observe it; it is only updated when a call returns status 200, so
     * failures leave any earlier value in place.
     */
    public MutableLiveData<List<TutorialCategory>> tutorialCategoryMutableLiveData = new MutableLiveData<>();
    private ApiInterface apiInterface;

    public TutorialViewModel() {
        this.apiInterface = ApiClient.getInterface();
    }


    public void getTutorialList() {
        apiInterface
                .getTutorialVideos()
                .enqueue(new Callback<List<TutorialCategory>>() {
                    @Override
                    public void onResponse(Call<List<TutorialCategory>> call, Response<List<TutorialCategory>> response) {
                        Log.d(TAG, "onResponse: " + response.code());
                        if (response.code() == 200) {
                            Log.d(TAG, "onResponse: " + response.body().size());
                            // postValue hands the list over to the main thread, whichever thread
                            // the callback runs on.
                            tutorialCategoryMutableLiveData.postValue(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<TutorialCategory>> call, Throwable t) {
                        Log.d(TAG, "onFailure: " + t.getMessage());
                    }
                });
    }
}
