/*
 * Loads one profile's video stories as pages for the Paging library, fetching from the server with
 * the count of stories received so far as the offset. Every first page starts with an "audio"
 * entry and is padded with portrait dummy entries. On the user's own profile (empty userId), the
 * server list gets a "default" entry, replaces the cached video rows, and is reread from the cache
 * before it is delivered. When offline, or when a 200 response has no body, the first page comes
 * from the cache instead. Progress is posted to a LiveData of NetworkCallState.
 */
package xyz.dratenix.whatscut.landingpage.profilefragment.datasource;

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
import xyz.dratenix.whatscut.database.UserStoryDao;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.network.NetworkCallState;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.services.ConnectivityReceiver;

public class ProfileStoryDataSource extends PageKeyedDataSource<Integer, Story> {

    private static final String TAG = ProfileStoryDataSource.class.getSimpleName();

    UserStoryDao userStoryDao;
    /**
     * The running count of server stories, which is the next request's offset; "audio", "default"
     * and dummy entries are excluded.
     */
    private int storyListSize = 0;
    /**
     * Initial results use page - 1 and page + 1 as keys. It is incremented only by the cache paths
     * and loadAfter.
     */
    private int page = 0;
    private String header = Config.headerGenerator();
    private String userId;
    private ApiInterface apiInterface;
    private boolean isMyProfile;
    private int MIN_LIST_SIZE = 6;
    private MutableLiveData networkCallState;

    public ProfileStoryDataSource(String userId) {
        this.userId = userId;
        apiInterface = ApiClient.getInterface();
        // An empty id selects getMyStories and the cache paths; any other id fetches that user's
        // stories.
        isMyProfile = userId.equals("");
        networkCallState = new MutableLiveData();
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Story> callback) {
        Log.d(TAG, "loadInitial: ");
        callLoadInitialApi(callback);
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Story> callback) {

    }

    @Override
    public void loadAfter(@NonNull PageKeyedDataSource.LoadParams<Integer> params, @NonNull LoadCallback<Integer,
            Story> callback) {
        callLoadNextStories(callback);
    }

    /**
     * Pages after the first ignore params.key and request from storyListSize. After 3 real
     * stories, the next call asks from offset 3.
     */
    private void callLoadNextStories(LoadCallback<Integer, Story> callback) {
        Call<List<Story>> call;
        if (isMyProfile)
            call = apiInterface.getMyStories(storyListSize, "video");
        else
            call = apiInterface.getStoriesOfAUser(userId, storyListSize, "video");
        Log.d(TAG, "callLoadNextStories: " + call.request().url());
        ApiHelper.enqueueWithRetry(call, new Callback<List<Story>>() {
            @Override
            public void onResponse(@NonNull Call<List<Story>> call, @NonNull Response<List<Story>> response) {
                // A 200 with a body appends the page and raises both the offset and the key.
                // Anything else posts FAILED and delivers nothing.
                if (response.code() == 200 && response.body() != null) {
                        storyListSize = storyListSize + response.body().size();
                        page++;
                        callback.onResult(response.body(), page);
                } else {
                    networkCallFailed();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Story>> call, @NonNull Throwable t) {
                networkCallFailed();
            }
        });
    }

    private void callLoadInitialApi(LoadInitialCallback<Integer, Story> callback) {
        networkCallIsLoading();
        // Resolved first because both fetchDataFromDB and InsertStoryDataAsyncTask read it.
        userStoryDao = AppDatabase.getInstance(MyApplication.getInstance()).userStoryDao();
        Call<List<Story>> call;
        if (isMyProfile) {
            if (!ConnectivityReceiver.isConnected()) {
                fetchDataFromDB(callback);
                return;
            }
            call = apiInterface.getMyStories(storyListSize, "video");
        } else
            call = apiInterface.getStoriesOfAUser(userId, storyListSize, "video");

        ApiHelper.enqueueWithRetry(call, new Callback<List<Story>>() {
            @Override
            public void onResponse(@NonNull Call<List<Story>> call, @NonNull Response<List<Story>> response) {
                if (response.code() == 200) {
                    networkCallSuccess();
                    if (response.body() != null) {
                        storyListSize = storyListSize + response.body().size();
                        // Own profile: "default" is prepended and cached together with the server
                        // stories. The audio entry and dummies are added only after the cache is
                        // reread. Another user's profile gets them directly, with page left at 0.
                        if (isMyProfile) {
                            Story story = new Story();
                            story.set_id("default");
                            story.setContent_type("video");
                            response.body().add(0, story);
                            new InsertStoryDataAsyncTask(userStoryDao, callback).execute(response.body());
                        } else
                            callback.onResult(getAudioAndDummyStories(response.body(), storyListSize), page - 1, page + 1);
                    } else {
                        // A 200 with no body falls back to the cached video rows for either kind
                        // of profile.
                        fetchDataFromDB(callback);
                    }
                } else {
                    networkCallFailed();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Story>> call, @NonNull Throwable t) {
                networkCallFailed();
            }
        });
    }

    private void fetchDataFromDB(LoadInitialCallback<Integer, Story> callback) {
        // Example: 4 cached rows give an offset of 3. An empty cache gives 0. This path adds no
        // dummy padding.
        List<Story> storyList = userStoryDao.getAllVideoStories();
        // A non-empty cache always holds the "default" entry, which is not a real story.
        storyListSize = Math.max(0, storyList.size() - 1);
        Story story = new Story();
        story.set_id("audio");
        storyList.add(0, story);
        callback.onResult(storyList, page - 1, page + 1);
        page++;
        // FAILED is posted even though cached rows were delivered, which marks the list as offline
        // data.
        networkCallFailed();
    }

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
     * Runs the cache replacement off the main thread. Unlike the audio variant, the DAO calls are
     * not wrapped, so a failure ends the task before the callback runs.
     */
    private class InsertStoryDataAsyncTask extends AsyncTask<List<Story>, Void, List<Story>> {
        private UserStoryDao userStoryDao;
        private LoadInitialCallback<Integer, Story> callback;

        public InsertStoryDataAsyncTask(UserStoryDao userStoryDao, LoadInitialCallback<Integer, Story> callback) {
            this.userStoryDao = userStoryDao;
            this.callback = callback;
        }

        @Override
        protected List<Story> doInBackground(List<Story>... stories) {
            userStoryDao.deleteAllVideoStoryData();
            userStoryDao.insertAllStories(stories[0]);
            // The list is reread from the cache rather than reusing the input, so the delivered
            // order is whatever getAllVideoStories returns, "default" included.
            List<Story> storyList = userStoryDao.getAllVideoStories();
            return getAudioAndDummyStories(storyList, storyListSize);
        }

        @Override
        protected void onPostExecute(List<Story> stories) {
            super.onPostExecute(stories);
            Log.d(TAG, "onPostExecute: " + stories.size());
            // The keys are taken before page++, so the first load reports -1 and 1 and leaves page
            // at 1.
            callback.onResult(stories, page - 1, page + 1);
            page++;
        }
    }

    // Prepends the audio entry and pads short lists with empty dummy stories
    private List<Story> getAudioAndDummyStories(List<Story> stories, int storyListSize) {
        // Mutates and returns the list it is given. The storyListSize parameter shadows the field.
        Story story = new Story();
        story.set_id("audio");
        stories.add(0, story);
        if (storyListSize < MIN_LIST_SIZE) {
            // With storyListSize 2, i runs 1 to 4 and adds portrait dummies with ids "10" to "40"
            // after the real entries. At 6 or more, nothing is added.
            for (int i = 1; i <= MIN_LIST_SIZE - storyListSize; i++) {
                Story story1 = new Story();
                story1.set_id(String.valueOf(i * 10));
                story1.setThumbnail_url(null);
                story1.setOwner(null);
                story1.setPortrait(true);
                story1.setContent_type("video");
                stories.add(story1);
            }
        }
        return stories;
    }
}
