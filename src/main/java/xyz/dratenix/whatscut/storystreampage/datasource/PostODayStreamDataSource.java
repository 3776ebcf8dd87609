/*
 * Pages a list of story id objects for one post-of-the-day id through ItemKeyedDataSource.
 * loadInitial delivers the server's list as returned. Each loadAfter requests again with the last
 * item's id and drops the first element of the reply before appending the rest. loadBefore is
 * empty, so paging runs forward only.
 */
package xyz.dratenix.whatscut.storystreampage.datasource;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.paging.ItemKeyedDataSource;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.shared.models.StoryIdObject;

public class PostODayStreamDataSource extends ItemKeyedDataSource<String, StoryIdObject> {

    private static final String TAG = PostODayStreamDataSource.class.getSimpleName();
    private String postODayId, requestCode;


    public PostODayStreamDataSource(String postODayId, String requestCode) {
        this.postODayId = postODayId;
        this.requestCode=requestCode;
        Log.d("storyObjectId","PostODayStreamDataSource: "+requestCode);

    }


    @SuppressLint("CheckResult")
    @Override
    public void loadInitial(@NonNull LoadInitialParams<String> params, @NonNull LoadInitialCallback<StoryIdObject> callback) {
        Log.d("storyObjectId","loadInitial: "+requestCode);
        Call<List<StoryIdObject>> call = ApiClient.getInterface().getPostODayStoryDetails(requestCode, postODayId);
        ApiHelper.enqueueWithRetry(call, new Callback<List<StoryIdObject>>() {
            @Override
            public void onResponse(Call<List<StoryIdObject>> call, Response<List<StoryIdObject>> response) {
                // Only status 200 delivers, passing the body list without a null check. Any other
                // status, and the empty onFailure, leave the initial load without a result.
                if (response.code() == 200) {
                    callback.onResult(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<StoryIdObject>> call, Throwable t) {

            }
        });
    }

    @Override
    public void loadBefore(@NonNull LoadParams<String> params, @NonNull LoadCallback<StoryIdObject> callback) {
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadAfter(@NonNull LoadParams<String> params, @NonNull LoadCallback<StoryIdObject> callback) {
        Call<List<StoryIdObject>> call = ApiClient.getInterface().getPostODayStoryDetails(requestCode, params.key);
        ApiHelper.enqueueWithRetry(call, new Callback<List<StoryIdObject>>() {
            @Override
            public void onResponse(Call<List<StoryIdObject>> call, Response<List<StoryIdObject>> response) {
                // An empty or missing body, or another status, appends nothing and ends paging.
                if (response.code() == 200 && response.body() != null && response.body().size() > 0) {
                    // Removing index 0 assumes the reply starts with the item whose id was sent as
                    // the key. For key K, [K, X, Y] becomes [X, Y], and a reply of just [K]
                    // becomes empty, which ends paging.
                    response.body().remove(0);
                    callback.onResult(response.body());
                } else {
                    callback.onResult(new ArrayList<StoryIdObject>());
                }
            }

            @Override
            public void onFailure(Call<List<StoryIdObject>> call, Throwable t) {
                callback.onResult(new ArrayList<StoryIdObject>());
            }
        });
    }

    @NonNull
    @Override
    public String getKey(@NonNull StoryIdObject item) {
        // This id becomes params.key for the next loadAfter request.
        return item.getId();
    }
}
