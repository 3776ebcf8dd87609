/*
 * Backs the user profile screen with LiveData for the user, the audio stories, the network state
 * and screen flags. The own profile is shown first from shared preferences, then fetched with
 * retry and saved back on a good response. The first page of stories is padded, stored through the
 * DAO and read back, while later pages are posted as they arrive. An offline own profile reads the
 * stored list instead. A loading flag shared by callbacks and background tasks blocks overlapping
 * story requests.
 */
package xyz.dratenix.whatscut.landingpage.userprofile.viewmodel;

import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.PageKeyedDataSource;

import java.util.List;

import javax.net.ssl.HttpsURLConnection;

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
import xyz.dratenix.whatscut.shared.models.User;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.services.ConnectivityReceiver;

public class UserProfileViewModel extends ViewModel {
    public MutableLiveData<User> userLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Story>> audioStoryLiveData = new MutableLiveData<>();
    public MutableLiveData<NetworkCallState> networkCallStateLiveData = new MutableLiveData<>();
    public MutableLiveData<String> userId = new MutableLiveData<>();

    /**
     * Stays unset until the screen posts it; getIsMyProfile treats unset as true.
     */
    public MutableLiveData<Boolean> isMyProfile = new MutableLiveData<>();

    public MutableLiveData<Boolean> isLoadDetails = new MutableLiveData<>();

    public MutableLiveData<Boolean> finish = new MutableLiveData<>();

    UserStoryDao userStoryDao;

    /**
     * Set before a story request starts and cleared on each path that ends one: error response,
     * failure, a later page posted, or after a background task posts.
     */
    public boolean isLoadingAudioStories = false;

    /**
     * The first page is padded with empty stories until it has this many slots, not counting the
     * add marker.
     */
    private static final int MIN_LIST_SIZE = 6;
    private boolean isMyProfileLoaded = false;

    private User user = new User();
    private static final String TAG = UserProfileViewModel.class.getSimpleName();

    public void getUserDetails() {
        Log.d(TAG, "getUserDetails: ");
        networkCallStateLiveData.postValue(NetworkCallState.LOADING);
        // Posts the saved own profile first so the screen has data before the network answers;
        // getUser may then replace it.
        userLiveData.postValue(SharedPreferenceManager.getUserDetails(MyApplication.getInstance()));
        getUser(true, "");
    }

    public void getUserDetails(boolean isMyProfile, String userId) {
        networkCallStateLiveData.postValue(NetworkCallState.LOADING);
        getUser(isMyProfile, userId);
    }

    public boolean getIsMyProfile() {
        if (isMyProfile.getValue() != null) return isMyProfile.getValue();
        return true;
    }

    public void finishActivity() {
        finish.postValue(true);
    }

    public void getUser(boolean isMyProfile, String userId) {

        makeApiCall(isMyProfile, userId);
    }


    private void makeApiCall(boolean isMyProfile, String userId) {
        ApiInterface apiInterface = ApiClient.getInterface();

        Call<User> call = isMyProfile ? apiInterface.getUserDetails(true) : apiInterface.getOtherUserDetails(userId);
        Log.d(TAG, "getUserDetails: ");
        ApiHelper.enqueueWithRetry(call, new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                // Only exactly 200 posts the user, which is null if the body is empty. Other codes
                // post FAILED and leave userLiveData unchanged; only a non-null own profile is
                // saved.
                if (response.code() == HttpsURLConnection.HTTP_OK) {
                    user = response.body();
                    userLiveData.postValue(user);
                    if (!isMyProfile||response.body() == null) return;
                    SharedPreferenceManager.setUserDetails(user, MyApplication.getInstance());

                } else {
                    networkCallStateLiveData.postValue(NetworkCallState.FAILED);
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                user = null;
                networkCallStateLiveData.postValue(NetworkCallState.FAILED);
            }
        });
    }

    public void getAudioStories(boolean isMyProfile, String userId, int storyListSize) {
        // Ignores the call while an earlier story request is still running.
        if (isLoadingAudioStories) return;
        userStoryDao = AppDatabase.getInstance(MyApplication.getInstance()).userStoryDao();
        isLoadingAudioStories = true;

        ApiInterface apiInterface = ApiClient.getInterface();
        Call<List<Story>> call;
        if (isMyProfile) {
            // Only the own profile falls back to stored stories when offline; another user's
            // stories always go to the network.
            if (!ConnectivityReceiver.isConnected()) {
                new GetCachedStoryDataAsyncTask(userStoryDao).execute();
                return;
            }
            call = apiInterface.getMyStories(storyListSize, "audio");
        } else {
            call = apiInterface.getStoriesOfAUser(userId, storyListSize, "audio");
        }

        ApiHelper.enqueueWithRetry(call, new Callback<List<Story>>() {
            @Override
            public void onResponse(Call<List<Story>> call, Response<List<Story>> response) {
                if (!response.isSuccessful()) {
                    isLoadingAudioStories = false;
                    return;
                }
                // Counted before any marker or padding is added, so the padding depends only on
                // real stories.
                int audioStoryCount = response.body().size();
                // A storyListSize of 0 marks the first page, which gets the add_story marker at
                // index 0 for the own profile and goes through the database. Later pages are
                // posted directly and never stored.
                if (storyListSize == 0) {
                    if (isMyProfile) {
                        final Story add_story = new Story();
                        add_story.set_id("add_story");
                        add_story.setContent_type("audio");
                        response.body().add(0, add_story);
                    }

                    // With 2 stories, 4 empty entries are added, so an own profile ends with 1 + 2
                    // + 4 = 7 items; 6 or more stories add none. The same empty Story instance is
                    // added each time.
                    if (audioStoryCount < MIN_LIST_SIZE) {
                        final Story empty_story = new Story();
                        for (int i = 1; i <= MIN_LIST_SIZE - audioStoryCount; i++) {

                            Log.d(TAG, "onResponse: i=" + i);
                            response.body().add(empty_story);
                        }
                    }

                    // The padded list is inserted, then the DAO's full audio-story list is read
                    // back and posted, so the screen shows what is stored rather than only this
                    // response.
                    new InsertStoryDataAsyncTask(userStoryDao).execute(response.body());
                } else {
                    audioStoryLiveData.postValue(response.body());
                    isLoadingAudioStories = false;
                }
            }

            @Override
            public void onFailure(Call<List<Story>> call, Throwable t) {
                isLoadingAudioStories = false;

            }
        });


    }

    /**
     * Replaces the user with a blank one flagged as deleted and posts it, so observers see the
     * deleted state without a network call.
     */
    public void setUserDeleted() {
        user = new User();
        user.setIs_user_deleted(true);
        userLiveData.postValue(user);
    }

    /**
     * Runs the insert and read-back off the main thread; onPostExecute then posts the result and
     * clears the loading flag.
     */
    private class InsertStoryDataAsyncTask extends AsyncTask<List<Story>, Void, List<Story>> {

        private UserStoryDao userStoryDao;
        private PageKeyedDataSource.LoadInitialCallback<Integer, Story> callback;

        public InsertStoryDataAsyncTask(UserStoryDao userStoryDao) {
            this.userStoryDao = userStoryDao;
        }

        @Override
        protected List<Story> doInBackground(List<Story>... lists) {

            this.userStoryDao.insertAllStories(lists[0]);
            return this.userStoryDao.getAllAudioStories();
        }

        @Override
        protected void onPostExecute(List<Story> list) {
            super.onPostExecute(list);

            audioStoryLiveData.postValue(list);
            isLoadingAudioStories = false;
        }
    }

    /**
     * Used only for an offline own profile: reads the stored audio stories in the background,
     * posts them and clears the loading flag.
     */
    private class GetCachedStoryDataAsyncTask extends AsyncTask<Void, Void, List<Story>> {
        private UserStoryDao userStoryDao;

        public GetCachedStoryDataAsyncTask(UserStoryDao userStoryDao) {
            this.userStoryDao = userStoryDao;
        }

        @Override
        protected List<Story> doInBackground(Void... voids) {

            return userStoryDao.getAllAudioStories();
        }

        @Override
        protected void onPostExecute(List<Story> stories) {
            super.onPostExecute(stories);

            audioStoryLiveData.postValue(stories);
            isLoadingAudioStories = false;
        }
    }


}
