/*
 * Fetches one page of a story's comments per call and publishes it on commentLiveData. For the
 * same call, networkCallStateLiveData goes from LOADING to either LOADED or FAILED.
 */
package xyz.dratenix.whatscut.storystreampage.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.NetworkCallState;
import xyz.dratenix.whatscut.storystreampage.fragments.models.CommentModel;
import xyz.dratenix.whatscut.storystreampage.fragments.models.CommentResponse;

/**
 * Each emission of commentLiveData is one page of a story's comments; an empty page ends them.
 */
public class CommentViewModel extends ViewModel {
    public MutableLiveData<List<CommentModel>> commentLiveData = new MutableLiveData<>();
    public MutableLiveData<NetworkCallState> networkCallStateLiveData = new MutableLiveData<>();

    /**
     * offset goes to the API as given. Nothing stops calls from overlapping, and each result is
     * posted when it arrives.
     */
    public void getComments(String storyId, int offset) {
        // setValue needs the main thread, so callers must be on it; on Android, Retrofit also
        // delivers its callbacks there.
        networkCallStateLiveData.setValue(NetworkCallState.LOADING);
        ApiHelper.enqueueWithRetry(ApiClient.getInterface().getStoryComments(storyId, offset), new Callback<CommentResponse>() {
            @Override
            public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
                // A non-2xx code, an empty body or a missing list counts as a failure and leaves
                // commentLiveData unchanged.
                if (response.isSuccessful() && response.body() != null && response.body().getCommentList() != null) {
                    // An empty list is still posted with LOADED, so the observer can tell that the
                    // comments have run out.
                    commentLiveData.setValue(response.body().getCommentList());
                    networkCallStateLiveData.setValue(NetworkCallState.LOADED);
                } else {
                    networkCallStateLiveData.setValue(NetworkCallState.FAILED);
                }
            }

            @Override
            public void onFailure(Call<CommentResponse> call, Throwable t) {
                // Reached on network errors and on responses that can't be parsed.
                networkCallStateLiveData.setValue(NetworkCallState.FAILED);
            }
        });
    }
}
