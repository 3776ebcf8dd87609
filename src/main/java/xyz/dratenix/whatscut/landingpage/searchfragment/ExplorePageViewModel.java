/*
 * Holds the state of an explore page built from sections, each described by an ExploreConfig. The
 * caller first fetches the config list, then hands each config to its section's setter. The setter
 * stores the config, posts the title and view-more flags, and sends the section's request through
 * the single ExploreDataSource. Replies come back through the private listener, which posts the
 * data to LiveData or records a failure flag. Each request method reads its stored config, so the
 * matching setter must run first. The "more stories" section pages through results behind a
 * loading guard and an enabled flag.
 */
package xyz.dratenix.whatscut.landingpage.searchfragment;

import android.content.Context;
import android.os.Build;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;
import java.util.Locale;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.landingpage.searchfragment.datasource.ExploreDataSource;
import xyz.dratenix.whatscut.landingpage.searchfragment.interfaces.DataSourceListener;
import xyz.dratenix.whatscut.landingpage.searchfragment.model.ExploreConfig;
import xyz.dratenix.whatscut.network.NetworkCallState;
import xyz.dratenix.whatscut.searchactivity.hashtag.Tag;
import xyz.dratenix.whatscut.shared.models.Banner;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.models.StoryIdObject;
import xyz.dratenix.whatscut.shared.models.User;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;

public class ExplorePageViewModel extends ViewModel {
    private String lCode;
    public MutableLiveData<List<ExploreConfig>> exploreConfigLiveData = new MutableLiveData<>();
    public MutableLiveData<NetworkCallState> configNetworkCallState = new MutableLiveData<>();

    public MutableLiveData<String> trendingTitle = new MutableLiveData<>();
    public MutableLiveData<Boolean> showTrendingViewMore = new MutableLiveData<>();
    public MutableLiveData<List<Story>> trendingStoryList = new MutableLiveData<>();
    public ExploreConfig configTrendingStories = null;

    public MutableLiveData<List<Story>> moreStoryList = new MutableLiveData<>();
    public MutableLiveData<NetworkCallState> moreStoryNetworkStateMutableLiveData = new MutableLiveData<>();
    /**
     * A plain field rather than LiveData: getExploreStories reads it as its guard, and the
     * listener callbacks and setMoreStoryListConfig write it.
     */
    public NetworkCallState moreStoryNetworkState;
    private boolean moreStoryPagintaionEnabled = true;
    public ExploreConfig configMoreStories = null;

    public MutableLiveData<String> popularTitle = new MutableLiveData<>();
    public MutableLiveData<Boolean> showPopularViewMore = new MutableLiveData<>();
    public MutableLiveData<List<User>> popularUsersList = new MutableLiveData<>();
    public ExploreConfig configPopularUsers = null;

    public MutableLiveData<Boolean> showHashTagViewMore = new MutableLiveData<>();
    public MutableLiveData<List<Tag>> hashTagsList = new MutableLiveData<>();
    public ExploreConfig configHashTags = null;

    public MutableLiveData<Boolean> showPostODayViewMore = new MutableLiveData<>();
    public MutableLiveData<String> postODayTitle = new MutableLiveData<>();
    public MutableLiveData<StoryIdObject> postODayStory = new MutableLiveData<>();
    public ExploreConfig configPostODay = null;

    public MutableLiveData<List<Banner>> bannerList = new MutableLiveData<>();
    public ExploreConfig configBanners = null;

    /**
     * Each flag records the outcome of a section's last request. Only the hash-tag,
     * post-of-the-day and banner flags are reset to false when data arrives.
     */
    private boolean trendingStoryFailed, popularUsersFailed, hashTagsFailed, PostODayFailed, bannerFailed;

    /**
     * ExploreDataSource calls back through this listener. Every update uses postValue, so
     * callbacks may come from any thread and still reach observers on the main thread.
     */
    private DataSourceListener dataSourceListener = new DataSourceListener() {
        @Override
        public void onReceiveConfig(List<ExploreConfig> exploreConfigs) {
            // Each clear empties the section's list in place and has its own try. A section whose
            // LiveData has never held a list throws here, and the exception is caught without
            // stopping the other clears.
            try {
                trendingStoryList.getValue().clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                popularUsersList.getValue().clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                moreStoryList.getValue().clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                hashTagsList.getValue().clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The new configs are posted only after the old lists are emptied, so observers
            // receive them next to cleared sections.
            exploreConfigLiveData.postValue(exploreConfigs);
            configNetworkCallState.postValue(NetworkCallState.LOADED);
        }

        @Override
        public void onFailureConfig() {
            configNetworkCallState.postValue(NetworkCallState.FAILED);
        }

        @Override
        public void onReceiveTrendingStories(List<Story> stories) {
            trendingStoryList.postValue(stories);
        }

        @Override
        public void onFailureTrendingStories() {
            trendingStoryFailed = true;
        }

        @Override
        public void onReceivePopularUsers(List<User> users) {
            popularUsersList.postValue(users);
        }

        @Override
        public void onFailurePopularUsers() {
            popularUsersFailed = true;
        }

        @Override
        public void onReceiveStoryList(List<Story> obj) {
            // An empty page stops further paging until setMoreStoryListConfig sets the flag back
            // to true.
            if (obj.size() < 1)
                moreStoryPagintaionEnabled = false;
            // Marking the state LOADED lets getExploreStories send the next page. Each post
            // replaces the value with this page alone.
            moreStoryNetworkState = NetworkCallState.LOADED;
            moreStoryList.postValue(obj);
        }

        @Override
        public void onFailureMoreStoryList() {
            // FAILED also releases the guard in getExploreStories, so the same page can be
            // requested again.
            moreStoryNetworkState = NetworkCallState.FAILED;
        }

        @Override
        public void onReceiveHashTagList(List<Tag> tags) {
            hashTagsList.postValue(tags);
            hashTagsFailed = false;
        }

        @Override
        public void onFailureHashTagList() {
            hashTagsFailed = true;
        }

        @Override
        public void onReceivePostODay(StoryIdObject storyIdObject) {
            postODayStory.postValue(storyIdObject);
            PostODayFailed = false;
        }

        @Override
        public void onFailurePostODay() {
            PostODayFailed = true;
        }

        @Override
        public void onReceiveBanners(List<Banner> banners) {
            bannerList.postValue(banners);
            bannerFailed = false;
        }

        @Override
        public void onFailureBanners() {
            bannerFailed = true;
        }
    };

    private ExploreDataSource dataSource = new ExploreDataSource(dataSourceListener);

    public ExplorePageViewModel() {
        // postValue delivers LOADED on the main thread some time after construction, not at once.
        configNetworkCallState.postValue(NetworkCallState.LOADED);
    }

    /**
     * A stored language choice wins. Otherwise the first device locale is used: for example, a
     * French device with nothing stored gives "fr".
     */
    public void setLanguageCode() {
        if (SharedPreferenceManager.getExtraDetails(MyApplication.getInstance(), "selected_language_code").isEmpty()) {
            lCode = getCurrentLocale(MyApplication.getInstance()).getLanguage();
        } else {
            lCode = SharedPreferenceManager.getExtraDetails(MyApplication.getInstance(), "selected_language_code");

        }
    }

    public void getExploreConfig() {
        dataSource.getExploreConfig();
    }

    public void getTrendingStories() {
        // configTrendingStories is null until setTrendingConfig runs, so calling this first
        // throws.
        dataSource.getTrendingStories(configTrendingStories.getRequestCode());
    }

    public void setTrendingConfig(ExploreConfig configTrendingStories) {
        this.configTrendingStories = configTrendingStories;
        trendingTitle.postValue(this.configTrendingStories.getTitle());
        showTrendingViewMore.postValue(this.configTrendingStories.hasViewMore());
        getTrendingStories();
    }

    public void getPopularUsers() {
        dataSource.getPopularUsers(configPopularUsers.getRequestCode());
    }

    public void setPopularUserConfig(ExploreConfig configPopularUsers) {
        this.configPopularUsers = configPopularUsers;
        popularTitle.postValue(this.configPopularUsers.getTitle());
        showPopularViewMore.postValue(this.configPopularUsers.hasViewMore());
        getPopularUsers();
    }

    /**
     * Trace: setMoreStoryListConfig leaves the state FAILED and paging enabled, so page 0 is sent
     * and the state becomes LOADING. A request for page 1 made before the reply is dropped, not
     * queued. Once onReceiveStoryList sets LOADED, page 1 goes out. An empty page turns paging
     * off.
     */
    public void getExploreStories(int page) {
        if (moreStoryNetworkState != NetworkCallState.LOADING && moreStoryPagintaionEnabled) {
            moreStoryNetworkState = NetworkCallState.LOADING;
            dataSource.getExploreMoreStories(page, configMoreStories.getRequestCode());
        }
    }

    public void setMoreStoryListConfig(ExploreConfig configMoreStories) {
        this.configMoreStories = configMoreStories;
        moreStoryPagintaionEnabled = true;
        // Setting FAILED instead of LOADING clears any guard left by a request for the previous
        // config, so page 0 for the new config is always sent.
        moreStoryNetworkState = NetworkCallState.FAILED;
        getExploreStories(0);
    }

    public void setHashTagConfig(ExploreConfig configHashTags) {
        this.configHashTags = configHashTags;
        // The hash-tag request code is stored in shared preferences as well as in configHashTags.
        SharedPreferenceManager.setExploreHashtagRequestCode(this.configHashTags.getRequestCode());
        showHashTagViewMore.postValue(this.configHashTags.hasViewMore());
        getHashTagList();
    }

    public void getHashTagList() {
        dataSource.getHashTagList(configHashTags.getRequestCode());
    }

    public void getPostODay() {
        dataSource.getPostODay(configPostODay.getRequestCode());
    }

    public void setPostOfTheDay(ExploreConfig configPostODay) {
        this.configPostODay = configPostODay;
        showPostODayViewMore.postValue(this.configPostODay.hasViewMore());
        postODayTitle.postValue(this.configPostODay.getTitle());
        getPostODay();
    }


    /**
     * Unlike the other setters, banners post no title or view-more flag; the config only supplies
     * the request code.
     */
    public void setBanners(ExploreConfig configBanners) {
        this.configBanners = configBanners;
        getBanners();
    }

    public void getBanners() {
        dataSource.getBanners(configBanners.getRequestCode());
    }

    private Locale getCurrentLocale(Context context) {
        // From API 24 the configuration holds a locale list, and entry 0 is the user's top choice.
        // Older releases expose a single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        } else {
            return context.getResources().getConfiguration().locale;
        }
    }


}
