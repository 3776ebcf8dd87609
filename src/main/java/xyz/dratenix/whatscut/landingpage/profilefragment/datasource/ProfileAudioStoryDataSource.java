/*
 * Loads one profile's audio stories as pages for the Paging library. Each page is fetched from the
 * server by offset, and the running count of returned stories is the next offset. The first page
 * is padded with dummy entries up to a minimum size. On the user's own profile (empty userId), the
 * first page also gets a leading "add_story" placeholder and is written to the local cache on a
 * background task before it is delivered; when offline, the cache is served instead. Load progress
 * is posted to a LiveData of NetworkCallState.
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
import xyz.dratenix.whatscut.database.AppDatabase;
import xyz.dratenix.whatscut.database.UserStoryDao;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.network.NetworkCallState;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.services.ConnectivityReceiver;

public class ProfileAudioStoryDataSource extends PageKeyedDataSource<Integer, Story> {

    private static final String TAG = ProfileAudioStoryDataSource.class.getSimpleName();
    /**
     * The first page is padded to this many entries of real stories plus dummies; the "add_story"
     * placeholder is added on top of that.
     */
    private static final int MIN_LIST_SIZE = 6;
    /**
     * Counts only stories returned by the server and is sent as the offset of the next request, so
     * padding and placeholders never shift paging.
     */
    private int storyListSize = 0;
    /**
     * Initial results advertise page - 1 and page + 1 as keys. Only the insert task and loadAfter
     * increment it, so for another user's profile it is still 0 when the first loadAfter runs.
     */
    private int page = 0;
    UserStoryDao userStoryDao;
    private String userId;
    private ApiInterface apiInterface;
    private boolean isMyProfile;
    /**
     * Written with postValue, so any thread may update it; observers read it through
     * getNetworkCallState.
     */
    private MutableLiveData networkCallState;

    public ProfileAudioStoryDataSource(String userId) {
        this.userId = userId;
        apiInterface = ApiClient.getInterface();
        // An empty id selects getMyStories, the offline cache and the cache write; any other id
        // fetches that user's stories.
        isMyProfile = userId.equals("");
        networkCallState = new MutableLiveData();
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Story> callback) {
        loadInitialApi(callback);
    }


    private void loadInitialApi(LoadInitialCallback<Integer, Story> callback) {
        networkCallIsLoading();
        // Resolved before branching because both the offline read below and
        // InsertStoryDataAsyncTask use it.
        userStoryDao = AppDatabase.getInstance(MyApplication.getInstance()).userStoryDao();
        networkCallIsLoading();
        Call<List<Story>> call;
        if (isMyProfile) {
            if (!ConnectivityReceiver.isConnected()) {
                // Offline: cached audio rows are delivered as-is with keys -1 and 1, and FAILED is
                // then posted so the UI can show the connection state while the list is shown.
                callback.onResult(userStoryDao.getAllAudioStories(), page - 1, page + 1);
                networkCallFailed();
                return;
            }
            call = apiInterface.getMyStories(storyListSize, "audio");
        } else
            call = apiInterface.getStoriesOfAUser(userId, storyListSize, "audio");
        ApiHelper.enqueueWithRetry(call, new Callback<List<Story>>() {
            @Override
            public void onResponse(@NonNull Call<List<Story>> call, @NonNull Response<List<Story>> response) {
                if (response.isSuccessful()) {
                    networkCallSuccess();
                    if (response.body() != null) {
                        // Example: a first response of 2 stories makes storyListSize 2.
                        storyListSize = storyListSize + response.body().size();
                        Log.d(TAG, "onResponse: " + storyListSize);
                        // pad short lists with empty dummy stories
                        if (storyListSize < MIN_LIST_SIZE) {
                            // With storyListSize 2, i runs 1 to 4 and adds dummies with ids "1" to
                            // "4", giving 6 entries. At 6 or more, nothing is added.
                            for (int i = 1; i <= MIN_LIST_SIZE - storyListSize; i++) {
                                Story story = new Story();
                                story.set_id(String.valueOf(i));
                                story.setThumbnail_url(null);
                                story.setOwner(null);
                                story.setContent_type("audio");
                                response.body().add(story);
                                Log.d(TAG, "onResponse: for loop\t" + i);
                            }
                        }
                        // Own profile: the placeholder goes to index 0, so a short list ends up
                        // with 7 entries. The list is cached before the callback runs. Another
                        // user's profile gets the padded list directly.
                        if (isMyProfile) {
                            // leading placeholder item for adding a new story
                            Story story = new Story();
                            story.set_id("add_story");
                            story.setContent_type("audio");
                            response.body().add(0, story);
                            new InsertStoryDataAsyncTask(userStoryDao, callback).execute(response.body());
                        } else
                            callback.onResult(response.body(), page - 1, page + 1);

                        Log.d(TAG, "onResponse: Profile Audio Story \t" + response.body().size());
                    }
                } else {
                    // A non-2xx response posts FAILED and never calls the callback, so the initial
                    // load gets no result.
                    networkCallFailed();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Story>> call, @NonNull Throwable t) {
                networkCallFailed();
            }
        });
    }


    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Story> callback) {

    }

    @Override
    public void loadAfter(@NonNull PageKeyedDataSource.LoadParams<Integer> params, @NonNull LoadCallback<Integer,
            Story> callback) {
        callNextApi(callback);
    }


    /**
     * The offset comes from storyListSize, not params.key. After a first page of 2 stories, this
     * asks for stories from offset 2.
     */
    private void callNextApi(LoadCallback<Integer, Story> callback) {
        Call<List<Story>> call;
        if (isMyProfile)
            call = apiInterface.getMyStories(storyListSize, "audio");
        else
            call = apiInterface.getStoriesOfAUser(userId, storyListSize, "audio");
        ApiHelper.enqueueWithRetry(call, new Callback<List<Story>>() {
            @Override
            public void onResponse(@NonNull Call<List<Story>> call, @NonNull Response<List<Story>> response) {
                // Only an exact 200 is accepted here, while the initial load accepts any 2xx. No
                // LOADED state is posted on success.
                if (response.code() != 200) {
                    networkCallFailed();
                    return;
                }
                    if (response.body() != null) {
                        storyListSize = storyListSize + response.body().size();
                        // page is incremented before it is passed on, so successive next keys keep
                        // rising (for example 2, 3 after an own-profile first page).
                        page++;
                        callback.onResult(response.body(), page);
                    }

            }

            @Override
            public void onFailure(@NonNull Call<List<Story>> call, @NonNull Throwable t) {
                networkCallFailed();
            }
        });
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
     * Replaces the cached audio rows with the fresh list off the main thread, then delivers that
     * list. Each DAO call has its own try, so a failed delete still attempts the insert, and the
     * callback runs even if both fail.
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
            try {
                userStoryDao.deleteAllAudioStoryData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                userStoryDao.insertAllStories(stories[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The input list is returned unchanged, so the UI receives the exact server list with
            // placeholder and dummies rather than a reread of the cache.
            return stories[0];
        }

        @Override
        protected void onPostExecute(List<Story> stories) {
            super.onPostExecute(stories);
            // The keys are taken before page++, so the first load reports -1 and 1 and leaves page
            // at 1.
            callback.onResult(stories, page - 1, page + 1);
            page++;
        }
    }


}
