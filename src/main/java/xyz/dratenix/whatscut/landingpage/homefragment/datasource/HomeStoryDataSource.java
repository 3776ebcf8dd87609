/*
 * Feeds the paged home wall, returning cached Room posts when offline and server batches
 * otherwise. loadInitial builds the API client and runs getHomeFeeds. loadAfter then runs
 * getNextFeeds, which needs that client, so the first load must come first. Both requests share
 * postSize, the offset sent to the server, and page, the key given to the pager. Requests post
 * LOADING and then LOADED or FAILED to networkCallState, while an offline first load posts only
 * FAILED. A non-empty first batch replaces the cached wall and saves its stories and suggested
 * users.
 */
package xyz.dratenix.whatscut.landingpage.homefragment.datasource;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.config.Config;
import xyz.dratenix.whatscut.database.AppDatabase;
import xyz.dratenix.whatscut.database.HomeStoryDao;
import xyz.dratenix.whatscut.database.model.StoryData;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.network.NetworkCallState;
import xyz.dratenix.whatscut.shared.models.HomeResponse;
import xyz.dratenix.whatscut.shared.models.WallObject;
import xyz.dratenix.whatscut.shared.services.ConnectivityReceiver;

public class HomeStoryDataSource extends PageKeyedDataSource<Integer, WallObject> {

    private static final String TAG = HomeStoryDataSource.class.getSimpleName();
    /**
     * Updated with postValue, so callbacks on any thread can set it.
     */
    private MutableLiveData networkCallState;
    private ApiInterface apiInterface;
    private Application application;
    HomeStoryDao homeStoryDao;
    /**
     * Offset sent with each request; it only grows, by each batch's size.
     */
    private int postSize = 0;
    /**
     * Starts at 0, so the first page gets keys -1 and 1; each batch delivered from the server
     * raises it by one.
     */
    private int page = 0;

    //HEADER INIT////

    private String header = Config.headerGenerator();


    public HomeStoryDataSource(Application application) {
        this.application = application;
        networkCallState = new MutableLiveData();

    }


    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, WallObject> callback) {
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        getHomeFeeds(callback);


    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, WallObject> callback) {


    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, WallObject> callback) {
        getNextFeeds(callback);
    }

    /**
     * params.key is ignored and postSize picks the batch. Example: a first batch of 10 and a
     * second of 8 give postSize 18 and next key 2.
     */
    private void getNextFeeds(final LoadCallback<Integer, WallObject> callback) {


        networkCallIsLoading();


        ApiHelper.enqueueWithRetry(apiInterface.getHomeFollowingStories(postSize), 0, new Callback<HomeResponse>() {
            @Override
            public void onResponse(Call<HomeResponse> call, Response<HomeResponse> response) {
                if (response.code() == 200) {
                    networkCallSuccess();

                    // A 200 with a null list posts LOADED but delivers no page.
                    if (response.body().getPostList() != null) {


                        Log.d(TAG, "nextloads: " + page + "    " + response.body().getPostList().size());
                        postSize = postSize + response.body().getPostList().size();
                        page++;
                        callback.onResult(response.body().getPostList(), page);

                    }
                } else {


                    networkCallFailed();
                }
            }

            @Override
            public void onFailure(Call<HomeResponse> call, Throwable t) {
                t.printStackTrace();
                networkCallFailed();


            }
        });
    }


    /**
     * Reads the cache first, on the calling thread, so it can be returned when offline or when the
     * server sends an empty batch.
     */
    private void getHomeFeeds(final LoadInitialCallback<Integer, WallObject> callback) {


        homeStoryDao = AppDatabase.getInstance(application).homeStoryDao();

        List<WallObject> wallObjects_list_temporary = homeStoryDao.getAllWallPosts();


        if (!ConnectivityReceiver.isConnected()) {

            // page is not advanced here, so a later loadAfter would request offset 0.
            callback.onResult(wallObjects_list_temporary, page - 1, page + 1);

            networkCallFailed();


        } else {

            networkCallIsLoading();


            ApiHelper.enqueueWithRetry(apiInterface.getHomeFollowingStories(postSize), 0, new Callback<HomeResponse>() {
                @Override
                public void onResponse(Call<HomeResponse> call, Response<HomeResponse> response) {
                    if (response.code() == 200) {
                        networkCallSuccess();

                        if (response.body().getPostList() != null) {


                            Log.d(TAG, "initialload: " + response.body().getPostList().size());

                            // An empty batch falls back to the cache and leaves postSize and page
                            // unchanged.
                            if (response.body().getPostList().size() > 0) {
                                // The offset counts the server's entries only, not the two added here.
                                postSize = postSize + response.body().getPostList().size();

                                response.body().getPostList().add(0, new WallObject());

                                // The "game" entry goes at index 4 if the list, blank included,
                                // has over 4 items, else at the end. Example: 10 posts give 11
                                // entries, so it lands fifth of 12; 2 posts give 3, so it is
                                // appended fourth.
                                WallObject wallObject_two = new WallObject();
                                wallObject_two.setTitle("game");


                                if (response.body().getPostList().size() <= 4) {

                                    response.body().getPostList().add(response.body().getPostList().size(), wallObject_two);
                                } else {
                                    response.body().getPostList().add(4, wallObject_two);
                                }
                                callback.onResult(response.body().getPostList(), page - 1, page + 1);

                                // Raised after onResult, so this page's next key is 1 and the
                                // following batch is keyed 2.
                                page++;

                                // The cache keeps the decorated list, blank and game entries
                                // included.
                                new InsertWallDataAsyncTask(homeStoryDao, callback).execute(response.body().getPostList());
                                saveDataToDB(response.body().getPostList());

                            } else {

                                callback.onResult(wallObjects_list_temporary, page - 1, page + 1);


                            }



                        }
                    } else {


                        networkCallFailed();
                    }
                }

                @Override
                public void onFailure(Call<HomeResponse> call, Throwable t) {

                    t.printStackTrace();
                    networkCallFailed();


                }
            });
        }
    }


    /**
     * Each post's story goes to the story table, else its suggested user list goes to the user
     * table; posts with neither are skipped. One StoryData object is refilled for each insert.
     */
    private void saveDataToDB(List<WallObject> posts) {
        StoryData storyData = new StoryData();


        for (WallObject topObject : posts) {

            if (topObject.getStory() != null) {
                storyData.setStoryData(topObject.getStory());
                AppDatabase.getInstance(MyApplication.getInstance())
                        .storyListDao()
                        .insertStory(storyData);


            } else if (topObject.getSuggestedUserList() != null) {
                AppDatabase.getInstance(MyApplication.getInstance()).userListDao().insertUserList(topObject.getSuggestedUserList());


            }


        }


    }


    /**
     * Each source the factory creates has its own instance, so observers must follow the current
     * source.
     */
    public MutableLiveData<NetworkCallState> getNetworkCallState() {
        return networkCallState;
    }

    private void networkCallIsLoading() {
        networkCallState.postValue(NetworkCallState.LOADING);

    }

    private void networkCallFailed() {
        networkCallState.postValue(NetworkCallState.FAILED);

    }

    private void networkCallSuccess() {


        networkCallState.postValue(NetworkCallState.LOADED);


    }

    /**
     * Deletes every cached post before inserting the new list, so the cache holds only the latest
     * first page.
     */
    private class InsertWallDataAsyncTask extends AsyncTask<List<WallObject>, Void, List<WallObject>> {
        private HomeStoryDao homeStoryDao;
        private LoadInitialCallback<Integer, WallObject> callback;


        public InsertWallDataAsyncTask(HomeStoryDao homeStoryDao, LoadInitialCallback<Integer, WallObject> callback) {
            this.homeStoryDao = homeStoryDao;
            this.callback = callback;


        }

        @Override
        protected List<WallObject> doInBackground(List<WallObject>... lists) {


            homeStoryDao.deleteAllWallPosts();
            homeStoryDao.insertAllWallObjects(lists[0]);
            return homeStoryDao.getAllWallPosts();
        }

        @Override
        protected void onPostExecute(List<WallObject> aVoid) {
            super.onPostExecute(aVoid);


        }
    }


}
