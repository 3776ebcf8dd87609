/*
 * Loads popular users into userListLiveData and allows one request at a time through the LOADING
 * state in networkCallStateMutableLiveData. It uses setValue for the constructor and the start of
 * a request, so the guard sees LOADING at once, and both must run on the main thread. A success, a
 * non-200 code and a failure all return the state to LOADED. A later call is therefore not
 * blocked, but observers cannot tell a failure from a success.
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
import xyz.dratenix.whatscut.shared.models.User;

public class ExploreUserListViewModel extends ViewModel {
    public MutableLiveData<List<User>> userListLiveData = new MutableLiveData<>();
    public MutableLiveData<NetworkCallState> networkCallStateMutableLiveData = new MutableLiveData<>();

    public ExploreUserListViewModel() {
        // setValue makes LOADED readable at once, so the first getPopularUsers call passes the
        // guard.
        networkCallStateMutableLiveData.setValue(NetworkCallState.LOADED);
    }

    public void getPopularUsers(String token, int from, int size) {
        if (networkCallStateMutableLiveData.getValue() != NetworkCallState.LOADING) {
            // The state is set before the call is enqueued, so a repeat call on the main thread
            // finds LOADING and does nothing.
            networkCallStateMutableLiveData.setValue(NetworkCallState.LOADING);
            Call<List<User>> call = ApiClient.getInterface().getTrendingUsers(token, from, size);
            ApiHelper.enqueueWithRetry(call, new Callback<List<User>>() {
                @Override
                public void onResponse(Call<List<User>> call, Response<List<User>> response) {
                    if (response.code() == 200) {
                        userListLiveData.postValue(response.body());
                    }
                    // Posted on every response, including non-200 ones, so that the next page can
                    // be requested.
                    networkCallStateMutableLiveData.postValue(NetworkCallState.LOADED);
                }

                @Override
                public void onFailure(Call<List<User>> call, Throwable t) {
                    // A failed call also resets the state to LOADED, and the list keeps its
                    // previous value.
                    networkCallStateMutableLiveData.postValue(NetworkCallState.LOADED);

                }
            });
        }

    }
}
