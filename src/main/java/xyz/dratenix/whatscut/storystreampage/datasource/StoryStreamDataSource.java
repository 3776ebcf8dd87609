/*
 * Pages story details forward from a starting story id, using flags fixed at construction to
 * choose the endpoint and how far to page. With isFromFollowList, requests go to
 * getFollowerStoryDetails with only the id and content_type. Otherwise getStoryDetails also
 * receives the profile flag, the tag, a fixed true and the bookmark flag. isFromNotificationPage
 * limits the stream to the single starting story. getKey falls back to the key "empty", which
 * loadAfter treats as a signal to stop.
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
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.models.StoryDetailsResponse;
import xyz.dratenix.whatscut.shared.services.CrashlyticsService;

public class StoryStreamDataSource extends ItemKeyedDataSource<String, Story> {


    private String story_id;
    private boolean mFromProfilePage;
    private String mTag, content_type;
    private boolean isFromNotificationPage;
    private boolean isFromFollowList;
    private boolean isStoryBookmarked;
    private ApiInterface apiInterface;
    private String TAG = StoryStreamDataSource.class.getSimpleName();

    public StoryStreamDataSource(String story_id, boolean mFromProfilePage, String mTag,
                                 boolean isFromNotificationPage, boolean isFromFollowList
            , String content_type, boolean isStoryBookmarked) {
        this.story_id = story_id;
        this.mFromProfilePage = mFromProfilePage;
        this.mTag = mTag;
        this.isFromNotificationPage = isFromNotificationPage;
        this.content_type = content_type;
        this.isFromFollowList = isFromFollowList;
        this.isStoryBookmarked = isStoryBookmarked;
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadInitial(@NonNull LoadInitialParams<String> params, @NonNull LoadInitialCallback<Story> callback) {
        Log.d(TAG, "loadInitial: " + story_id + "   " + mFromProfilePage + "    " + mTag);
        // apiInterface is created here and again in loadAfter, and the two call helpers read this
        // field. They must therefore only run after one of these assignments.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        callLoadInitialApi(story_id, callback);
    }

    private void callLoadInitialApi(String story_id, LoadInitialCallback<Story> callback) {
        Call<StoryDetailsResponse> call;
        // On the follower path, mFromProfilePage, mTag and isStoryBookmarked are not sent.
        if (isFromFollowList)
            call =
                    apiInterface.getFollowerStoryDetails(story_id, content_type);
        else {
            call =
                    apiInterface.getStoryDetails(story_id, mFromProfilePage,
                            mTag, content_type, true, isStoryBookmarked);
        }
        Log.d(TAG, "callLoadInitialApi: " + call.request().url());
        ApiHelper.enqueueWithRetry(call, new Callback<StoryDetailsResponse>() {
            @Override
            public void onResponse(Call<StoryDetailsResponse> call, Response<StoryDetailsResponse> response) {
                // A status other than 200 returns without calling the callback. On 200 the body is
                // read without a null check.
                if (response.code() == 200) {
                    List<Story> list = new ArrayList<>();
                    list.add(response.body().getStory());
                    // The main story always goes first. On the notification page the related
                    // stories are left out, so that page gets [S] instead of [S, A, B].
                    if (!isFromNotificationPage && response.body().getRelatedStoryList() != null) {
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

    @SuppressLint("CheckResult")
    @Override
    public void loadAfter(@NonNull LoadParams<String> params, @NonNull LoadCallback<Story> callback) {
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        try {
            // No request is made on the notification page or for the "empty" sentinel key, and the
            // callback is not invoked. A null key throws in equals; the catch below logs it and
            // reports it through CrashlyticsService.
            if (!isFromNotificationPage && !params.key.equals("empty")) {
                callLoadNextStories(params.key, callback);

            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashlyticsService.logCrash(e);
        }

    }

    private void callLoadNextStories(String key, LoadCallback<Story> callback) {
        Call<StoryDetailsResponse> call;
        if (isFromFollowList)
            call =
                    apiInterface.getFollowerStoryDetails(key, content_type);
        else
            call =
                    apiInterface.getStoryDetails(key, mFromProfilePage, mTag,
                            content_type, true, isStoryBookmarked);
        Log.d(TAG, "callLoadNextStories: " + call.request().url());
        ApiHelper.enqueueWithRetry(call, new Callback<StoryDetailsResponse>() {
            @Override
            public void onResponse(Call<StoryDetailsResponse> call, Response<StoryDetailsResponse> response) {
                // Only the related list is appended, because the main story in this reply is the
                // key item that is already shown.
                if (response.code() == 200) {
                    List<Story> list = new ArrayList<>();
                    if (response.body().getRelatedStoryList() != null) {
                        list.addAll(response.body().getRelatedStoryList());
                    }
                    Log.d(TAG, "loadAfter onResponse: " + list.size());
                    Log.d(TAG, "onResponse: " + list.size());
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
        // If reading the id throws, the key "empty" makes the next loadAfter skip its request,
        // which ends paging at this item.
        try {
            return item.get_id();
        } catch (Exception e) {
            return "empty";
        }

    }
}
