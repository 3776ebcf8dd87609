/*
 * Fetches the explore screen's data from the API and reports each result to one
 * DataSourceListener. Each public method builds a Retrofit call through ApiClient, passes it to
 * ApiHelper.enqueueWithRetry, and maps the outcome to a matching onReceive or onFailure callback
 * on the listener. The calls share no state beyond that listener and return at once, so results
 * arrive later, in no order the code fixes, when several are started together.
 */
package xyz.dratenix.whatscut.landingpage.searchfragment.datasource;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.landingpage.searchfragment.interfaces.DataSourceListener;
import xyz.dratenix.whatscut.landingpage.searchfragment.model.ExploreConfig;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.searchactivity.hashtag.Tag;
import xyz.dratenix.whatscut.shared.models.Banner;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.models.StoryIdObject;
import xyz.dratenix.whatscut.shared.models.User;

public class ExploreDataSource {

    /**
     * Receives every result; it is set once in the constructor, so one instance reports to a
     * single listener.
     */
    private DataSourceListener dataSourceListener;

    public ExploreDataSource(DataSourceListener dataSourceListener) {
        this.dataSourceListener = dataSourceListener;
    }

    public void getExploreConfig(){
        // The only request here that takes no auth token.
        Call<List<ExploreConfig>> call = ApiClient.getInterface().getExploreConfig();


        ApiHelper.enqueueWithRetry(call, new Callback<List<ExploreConfig>>() {
            @Override
            public void onResponse(Call<List<ExploreConfig>> call, Response<List<ExploreConfig>> response) {
                // Only status 200 counts as success, so a 201 or 204 goes to onFailureConfig. A
                // 200 body is passed on as is and may be null.
                if (response.code()==200){
                    dataSourceListener.onReceiveConfig(response.body());
                }else {
                    dataSourceListener.onFailureConfig();
                }
            }

            @Override
            public void onFailure(Call<List<ExploreConfig>> call, Throwable t) {
                // Reached when no HTTP response arrives, for example on a network error, so the
                // listener sees the same failure callback as for a non-200 status.
                dataSourceListener.onFailureConfig();
            }
        });
    }

    public void getTrendingStories(String authToken){
        // Uses the same endpoint as getExploreMoreStories, with offset 0 and 5 as the last
        // argument where that method uses 40.
        Call<List<Story>> call = ApiClient.getInterface().getTrendingStories(authToken,0,5);
        ApiHelper.enqueueWithRetry(call, new Callback<List<Story>>() {
            @Override
            public void onResponse(Call<List<Story>> call, Response<List<Story>> response) {
                if (response.code()==200){
                 dataSourceListener.onReceiveTrendingStories(response.body());
                }else {
                    dataSourceListener.onFailureTrendingStories();

                }
            }

            @Override
            public void onFailure(Call<List<Story>> call, Throwable t) {
                dataSourceListener.onFailureTrendingStories();
            }
        });
    }

    /**
     * Pages through trending stories from the caller's offset. Results go to onReceiveStoryList,
     * not onReceiveTrendingStories, and failures to onFailureMoreStoryList, so the listener can
     * keep the two lists apart.
     */
    public void getExploreMoreStories(int offset, String authToken){
        Call<List<Story>> call = ApiClient.getInterface().getTrendingStories(authToken,offset,40);
        ApiHelper.enqueueWithRetry(call, new Callback<List<Story>>() {
            @Override
            public void onResponse(Call<List<Story>> call, Response<List<Story>> response) {
               if (response.code()==200){
                   dataSourceListener.onReceiveStoryList(response.body());
               }else {
                 dataSourceListener.onFailureMoreStoryList();
               }
            }

            @Override
            public void onFailure(Call<List<Story>> call, Throwable t) {
              dataSourceListener.onFailureMoreStoryList();
            }
        });
    }

    public void getPopularUsers(String authToken){
        // Asks from offset 0 with 10 as the last argument; a 200 body reaches
        // onReceivePopularUsers unchanged.
        Call<List<User>> call = ApiClient.getInterface().getTrendingUsers(authToken,0,10);

        ApiHelper.enqueueWithRetry(call, new Callback<List<User>>() {
            @Override
            public void onResponse(Call<List<User>> call, Response<List<User>> response) {
                if (response.code()==200){
                    dataSourceListener.onReceivePopularUsers(response.body());
                }else {
                    dataSourceListener.onFailurePopularUsers();
                }
            }

            @Override
            public void onFailure(Call<List<User>> call, Throwable t) {
            dataSourceListener.onFailurePopularUsers();
            }
        });
    }

    public void getHashTagList(String authToken){
        // Asks from offset 0 with 6 as the last argument; a 200 body reaches onReceiveHashTagList
        // unchanged, null included.
        Call<List<Tag>> call = ApiClient.getInterface().getTrendingTags(authToken,0,6);

        ApiHelper.enqueueWithRetry(call, new Callback<List<Tag>>() {
            @Override
            public void onResponse(Call<List<Tag>> call, Response<List<Tag>> response) {
              if (response.code()==200){
                  dataSourceListener.onReceiveHashTagList(response.body());
              }else {
                  dataSourceListener.onFailureHashTagList();
              }
            }

            @Override
            public void onFailure(Call<List<Tag>> call, Throwable t) {
              dataSourceListener.onFailureHashTagList();
            }
        });
    }

    public void getPostODay(String authToken){
       // Requests from offset 0 with 1 as the last argument and passes on only the first
       // StoryIdObject of the reply.
       Call<List<StoryIdObject>> call = ApiClient.getInterface().getPostOfTheDayStories(authToken, 0, 1);

       ApiHelper.enqueueWithRetry(call, new Callback<List<StoryIdObject>>() {
           @Override
           public void onResponse(Call<List<StoryIdObject>> call, Response<List<StoryIdObject>> response) {
              // an empty or missing body is reported as a failure
              if (response.code()==200 && response.body() != null && !response.body().isEmpty()){
                  // Index 0 exists here because the check above has ruled out a null or empty
                  // list; any extra entries are dropped.
                  dataSourceListener.onReceivePostODay(response.body().get(0));
              }else {
                  dataSourceListener.onFailurePostODay();
              }
           }

           @Override
           public void onFailure(Call<List<StoryIdObject>> call, Throwable t) {
         dataSourceListener.onFailurePostODay();
           }
       });
    }

    public void getBanners(String authToken){
        // Takes only the auth token, with no offset or size arguments.
        Call<List<Banner>> call = ApiClient.getInterface().getExploreBanners(authToken);

        ApiHelper.enqueueWithRetry(call, new Callback<List<Banner>>() {
            @Override
            public void onResponse(Call<List<Banner>> call, Response<List<Banner>> response) {

                // A 200 body is passed to onReceiveBanners unchanged.
                if (response.code()==200){
                    dataSourceListener.onReceiveBanners(response.body());
                }

            }

            @Override
            public void onFailure(Call<List<Banner>> call, Throwable t) {

            }
        });
    }
}
