/*
 * Feeds a Paging ItemKeyedDataSource of stories, keyed by each story's _id. loadInitial asks
 * getExploreStoryDetails for the starting story and lists it ahead of its related stories. Each
 * loadAfter repeats the request with the id of the last loaded story and appends only the related
 * list it returns. loadBefore is empty, so the list only grows forward. requestCode is sent
 * unchanged with every request.
 */
package xyz.dratenix.whatscut.storystreampage.datasource;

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
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.models.StoryDetailsResponse;

public class ExploreStoryStreamDataSource extends ItemKeyedDataSource<String, Story> {

    private static final String TAG = ExploreStoryStreamDataSource.class.getSimpleName();
    private String story_id, requestCode;


    public ExploreStoryStreamDataSource(String story_id, String requestCode) {
        this.story_id = story_id;
        this.requestCode = requestCode;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<String> params, @NonNull LoadInitialCallback<Story> callback) {

        Call<StoryDetailsResponse> call = ApiClient.getInterface().getExploreStoryDetails(requestCode, story_id);
        ApiHelper.enqueueWithRetry(call, new Callback<StoryDetailsResponse>() {
            @Override
            public void onResponse(Call<StoryDetailsResponse> call, Response<StoryDetailsResponse> response) {
                // A status other than 200 returns without calling callback.onResult. Only
                // onFailure delivers an empty list.
                if (response.code() == 200) {
                    List<Story> list = new ArrayList<>();
                    // The main story comes first, then its related stories. For example, story S
                    // with related [A, B] yields [S, A, B]. If S is null but related stories
                    // exist, they are still delivered.
                    if (response.body() != null && response.body().getStory() != null) {
                        list.add(response.body().getStory());
                    }
                    if (response.body() != null && response.body().getRelatedStoryList() != null) {
                        list.addAll(response.body().getRelatedStoryList());
                    }
                    callback.onResult(list);
                }
            }

            @Override
            public void onFailure(Call<StoryDetailsResponse> call, Throwable t) {
                callback.onResult(new ArrayList<Story>());
            }
        });
    }


    @Override
    public void loadBefore(@NonNull LoadParams<String> params, @NonNull LoadCallback<Story> callback) {

    }


    @Override
    public void loadAfter(@NonNull LoadParams<String> params, @NonNull LoadCallback<Story> callback) {

        // params.key is the id that getKey gave for the last loaded story. The main story in this
        // response is that same item, so only its related list is appended below.
        Call<StoryDetailsResponse> call = ApiClient.getInterface().getExploreStoryDetails(requestCode,params.key);
        ApiHelper.enqueueWithRetry(call, new Callback<StoryDetailsResponse>() {
            @Override
            public void onResponse(Call<StoryDetailsResponse> call, Response<StoryDetailsResponse> response) {
                if (response.code() == 200) {
                    List<Story> list = new ArrayList<>();
                    if (response.body() != null && response.body().getRelatedStoryList() != null) {
                        list.addAll(response.body().getRelatedStoryList());
                        Log.d(TAG, "onResponse: "+response.body().getRelatedStoryList().size());
                    }
                    Log.d(TAG, "loadAfter onResponse: " + list.size());
                    // An empty list, which is also what a non-200 reply or a failure delivers,
                    // tells the Paging library that there is nothing more to load after this
                    // point.
                    callback.onResult(list);
                } else {
                    callback.onResult(new ArrayList<Story>());
                }
            }

            @Override
            public void onFailure(Call<StoryDetailsResponse> call, Throwable t) {
                callback.onResult(new ArrayList<Story>());
            }
        });
    }


    @NonNull
    @Override
    public String getKey(@NonNull Story item) {
        // The key is the story's _id, which becomes params.key in the next loadAfter request.
        return item.get_id();
    }
}
