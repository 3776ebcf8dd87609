/*
 * Fetches one page of followers at a time and publishes it through userLiveData. The signed-in
 * user's followers come from one endpoint and other users' followers from another, both sent the
 * start offset. A successful page is posted to observers and written to the local user table.
 * While a call is pending, further requests are ignored.
 */
package xyz.dratenix.whatscut.followuser.followers;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.database.AppDatabase;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.shared.models.User;

public class FollowersViewModel extends ViewModel {

    private static final String TAG = FollowersViewModel.class.getSimpleName();

    public MutableLiveData<List<User>> userLiveData = new MutableLiveData<>();
    /**
     * Set for the whole time a call is in flight; both callbacks reset it.
     */
    private boolean isLoading = false;
    private ApiInterface apiInterface;

    public FollowersViewModel() {
        apiInterface = ApiClient.getInterface();
    }

    public void getFollowersList(String userId,int startIdx, boolean isMyProfile) {
        if (!isLoading) {
            isLoading = true;
            final Call<List<User>> apiCall =
                    isMyProfile ? apiInterface.getMyFollowers(startIdx) : apiInterface.getFollowers(userId, startIdx);
            ApiHelper.enqueueWithRetry(apiCall, new Callback<List<User>>() {
                @Override
                public void onResponse(Call<List<User>> call, Response<List<User>> response) {
                    isLoading = false;
                    // A non-success response posts nothing, so observers keep their current state.
                    if (response.isSuccessful()) {
                        Log.d(TAG, "onResponse: " + response.body().size());
                        // postValue works from any thread, delivering the page to observers on the
                        // main thread.
                        userLiveData.postValue(response.body());
                        // Storing the page lets the row holders reload each user by id from the
                        // local database.
                        AppDatabase.getInstance(MyApplication.getInstance()).userListDao().insertUserList(response.body());
                    }
                }

                @Override
                public void onFailure(Call<List<User>> call, Throwable t) {
                    // A failure posts nothing, so the list and its loading indicator stay as they
                    // were.
                    isLoading = false;
                }
            });

        }

    }
}
