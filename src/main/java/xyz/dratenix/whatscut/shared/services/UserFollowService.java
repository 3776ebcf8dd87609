/*
 * Fetches the follow status for a given user id and stores it locally as a User row holding that
 * id and its following flag.
 */
package xyz.dratenix.whatscut.shared.services;

import android.util.Log;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.database.AppDatabase;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.shared.models.User;

public class UserFollowService {

    private static final String TAG = UserFollowService.class.getSimpleName();


    public static void getUserFollowDetails(String user_id) {

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiService.getUserFollowDetails(user_id);

        // Only a response with a non-null body is stored; a failed call is just logged.
        ApiHelper.enqueueWithRetry(call, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                Log.d(TAG, "onResponse: "+response.code());

                if (response.body() != null) {
                    JsonObject result = response.body();
                    User user = new User();

                    // Any double quotes are removed from the returned user_id, and the "status"
                    // field is read as a boolean to become the following flag.
                    user.setUser_id(response.body().get("user_id").getAsString().replace("\"",""));
                    user.setFollowing(result.get("status").getAsBoolean());

                    AppDatabase.getInstance(MyApplication.getInstance()).userListDao().insert(user);
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d(TAG, "FAilure: "+" FAilure");
            }
        });
    }

}
