/*
 * Sends a story like or unlike to the API in the background; the response code is only logged and
 * a failure is ignored.
 */
package xyz.dratenix.whatscut.shared.services;

import android.util.Log;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;

public class StoryLikeUnlikeService {
    private static final String TAG = StoryLikeUnlikeService.class.getSimpleName();

    public static void registerLikeUnlike(boolean isLiked, String story_user_id, String story_id) {
        Log.e(TAG, "postLike: ");
        // The JSON body with is_liked and story_user_id is sent only with a like; an unlike is a
        // delete request that carries just the story id.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("is_liked", isLiked);
        jsonObject.addProperty("story_user_id", story_user_id);
        // A new ApiInterface is created from the client on each call.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call;
        if (isLiked) {
            call = apiInterface.postStoryLike(story_id, jsonObject);
        } else {
            call = apiInterface.deleteStoryLike(story_id);
        }
        ApiHelper.enqueueWithRetry(call, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d(TAG, "onResponse: " + response.code());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

}
