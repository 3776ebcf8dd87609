/*
 * Loads challenge stories as an item-keyed paged list of StoryIdObject. The first request sends
 * the starting story id, challenge id, like count and the previous ids given at construction. Each
 * later request sends the last item's id as the key, the like count recorded when getKey read that
 * item, and the ids of up to six items from the latest page. Requests go through
 * ApiHelper.enqueueWithRetry, and non-200 statuses or failures yield empty pages. The like count
 * matches the key item because the paging library calls getKey before each loadAfter.
 */
package xyz.dratenix.whatscut.storystreampage.datasource;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.paging.ItemKeyedDataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.shared.models.StoryIdObject;

public class ChallengeStreamDataSource extends ItemKeyedDataSource<String, StoryIdObject> {

    private String storyId;
    private String challengeId;
    private List<String> ids = new ArrayList<>();
    private String idArray[];
    /**
     * Overwritten by getKey with the key item's like count, so after the first page it follows the
     * last loaded story instead of the constructor value.
     */
    private int likeCount = 0;
    String previousIds;

    public ChallengeStreamDataSource(String storyId, String challengeId, int likeCount, String previousIds) {
        this.storyId = storyId;
        this.challengeId = challengeId;
        this.likeCount = likeCount;
        this.previousIds = previousIds;
        Log.d("storyObjectId", "PostODayStreamDataSource: " + storyId);

    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<String> params, @NonNull final LoadInitialCallback<StoryIdObject> callback) {
        Log.d("storyObjectId", "loadInitial: " + storyId);
        Call<List<StoryIdObject>> call = ApiClient.getInterface().getChallengeStoryDetails(storyId, challengeId, likeCount, previousIds);
        ApiHelper.enqueueWithRetry(call, new Callback<List<StoryIdObject>>() {
            @Override
            public void onResponse(Call<List<StoryIdObject>> call, Response<List<StoryIdObject>> response) {
                // Only status 200 counts as success; any other status gives an empty page.
                if (response.code() == 200) {
                    callback.onResult(response.body());
                    saveIdsAsArray(response.body());
                } else {
                    callback.onResult(new ArrayList<StoryIdObject>());
                }
            }

            @Override
            public void onFailure(Call<List<StoryIdObject>> call, Throwable t) {
                Log.d("LoadInitial", "Failure: " + storyId);
                callback.onResult(new ArrayList<StoryIdObject>());
            }
        });
    }

    /**
     * Formats the saved ids with Arrays.toString, so two ids a and b give ["a", "b"], with the
     * quotes added by saveIdsAsArray; with no saved ids the literal text null is sent.
     */
    private String getArrayOfIds() {
        if (ids.size() > 0) {
            String[] idsArray = new String[ids.size()];
            ids.toArray(idsArray);
            return Arrays.toString(idsArray);
        } else {
            return "null";
        }
    }

    // keeps the quoted ids of up to the last six loaded items
    private void saveIdsAsArray(List<StoryIdObject> data) {
        ids.clear();
        // Walks the page from its end, so ids are stored last item first: a page of 10 items keeps
        // items 9 down to 4.
        for (int i = data.size() - 1; i >= 0; i--) {
            ids.add("\"" + data.get(i).getId() + "\"");
            if (ids.size() >= 6) {
                break;
            }
        }
    }

    @Override
    public void loadAfter(@NonNull LoadParams<String> params, @NonNull final LoadCallback<StoryIdObject> callback) {
        Log.d("storyObjectId", "loadInitial: " + storyId);
        // Uses the ids saved from the previous page, which is why saveIdsAsArray runs after each
        // successful load.
        Call<List<StoryIdObject>> call = ApiClient.getInterface().getChallengeStoryDetails(params.key, challengeId, likeCount, getArrayOfIds());
        ApiHelper.enqueueWithRetry(call, new Callback<List<StoryIdObject>>() {
            @Override
            public void onResponse(Call<List<StoryIdObject>> call, Response<List<StoryIdObject>> response) {
                if (response.code() == 200) {
                    if (response.body() != null && response.body().size() > 0) {
                        // As in the bookmark source, the leading element is dropped before the
                        // page is handed on.
                        response.body().remove(0);
                    }
                    callback.onResult(response.body());
                    // Replaces the saved ids with this page's, so only the latest page shapes the
                    // next request; an empty page clears them.
                    saveIdsAsArray(response.body());
                } else {
                    callback.onResult(new ArrayList<StoryIdObject>());
                }
            }

            @Override
            public void onFailure(Call<List<StoryIdObject>> call, Throwable t) {
                Log.d("LoadAfter", "Failure: " + storyId);
                callback.onResult(new ArrayList<StoryIdObject>());
            }
        });
    }

    @Override
    public void loadBefore(@NonNull LoadParams<String> params, @NonNull LoadCallback<StoryIdObject> callback) {
        // Never calls back, so the list only grows forward.
        return;
    }

    @NonNull
    @Override
    public String getKey(@NonNull StoryIdObject item) {
        // Side effect: records this item's like count, which the next loadAfter request sends
        // along with the returned id.
        likeCount = item.getStory().getLike_count();
        return item.getId();
    }

}
