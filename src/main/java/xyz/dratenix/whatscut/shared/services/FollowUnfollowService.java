/*
 * Sends follow and unfollow requests for a user name through the app's API interface, handing each
 * call to ApiHelper.enqueueWithRetry. Both methods return at once and ignore the outcome: a follow
 * success only logs, and failures are dropped, so callers get no result.
 */
package xyz.dratenix.whatscut.shared.services;

import android.util.Log;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;

public class FollowUnfollowService {
    private static final String TAG = FollowUnfollowService.class.getSimpleName();

    public static void followUser(String userName) {
        Call<JsonObject> call = ApiClient.getInterface().followUser(userName);
        ApiHelper.enqueueWithRetry(call, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d(TAG, "onResponse: ");
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }
    /**
     * Mirror of followUser for the unfollow endpoint; neither the response nor a failure is logged
     * or reported.
     */
    public static void unFollowUser(String userName) {
        Call<JsonObject> call = ApiClient.getInterface().unFollowUser(userName);
        ApiHelper.enqueueWithRetry(call, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }
}
