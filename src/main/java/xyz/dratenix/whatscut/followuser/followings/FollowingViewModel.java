/*
 * Fetches one page of followed users over the network and publishes it through userLiveData for
 * the fragment to observe. A loading flag lets only one call run at a time, and any response or
 * failure clears it.
 */
package xyz.dratenix.whatscut.followuser.followings;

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

public class FollowingViewModel extends ViewModel {

    MutableLiveData<List<User>> userLiveData = new MutableLiveData<>();

    /**
     * While true, further calls return without making a request, for example the repeated calls
     * from scroll events.
     */
    private boolean isLoading = false;

    void getFollowingList(String userId, int page, boolean mIsMyProfile) {
        if (!isLoading) {
            isLoading = true;

            ApiInterface apiInterface = ApiClient.getInterface();

            Call<List<User>> call;
            // Your own profile uses the endpoint that takes no user ID. Otherwise userId chooses
            // whose followings to load.
            if (mIsMyProfile) {
                call = apiInterface.getMyFollowingUsers(page);
            } else {
                call = apiInterface.getFollowingUsers(userId, page);
            }

            ApiHelper.enqueueWithRetry(call, 0, new Callback<List<User>>() {
                @Override
                public void onResponse(Call<List<User>> call, Response<List<User>> response) {
                    isLoading = false;
                    if (response.isSuccessful()) {
                        // Posted even when the body is null or empty: the fragment ignores null
                        // and treats an empty list as the end. Non-empty batches are also stored
                        // in the database, which the row holders read back. Unsuccessful responses
                        // post nothing.
                        userLiveData.postValue(response.body());
                        if (response.body() != null && response.body().size() > 0)
                            AppDatabase.getInstance(MyApplication.getInstance()).userListDao().insertUserList(response.body());
                    }
                }

                @Override
                public void onFailure(Call<List<User>> call, Throwable t) {
                    // Nothing is posted, so the fragment keeps its current list and shimmer, and a
                    // later scroll can try again.
                    isLoading = false;
                }
            });
        }
    }
}
