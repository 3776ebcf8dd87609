/*
 * Holds the challenge screens' server data as LiveData. Each public method starts one Retrofit
 * call through ApiHelper.enqueueWithRetry, and when a response comes back it posts the response
 * body to the matching field for observers to read. The five fields are the only state.
 * createChallenge and geteChallengeDetails both write challengeObject, so an observer of it gets
 * whichever response arrives last. Except for the leaderboard call, a failed request only logs and
 * leaves its LiveData unchanged.
 */
package xyz.dratenix.whatscut.landingpage.challengesFragment.ViewModel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.landingpage.challengesFragment.model.Challenge;
import xyz.dratenix.whatscut.landingpage.challengesFragment.model.ChallengeDetails;
import xyz.dratenix.whatscut.landingpage.challengesFragment.model.LeaderBoardItem;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.shared.models.StoryIdObject;

public class ChallengesViewModel extends ViewModel {
  /**
   * postValue is used throughout because it can be called from any thread and hands the value to
   * observers on the main thread. Several quick posts made before it runs collapse into the last
   * one.
   */
  public MutableLiveData<List<Challenge>> challengesListLiveData = new MutableLiveData<>();
  public MutableLiveData<List<StoryIdObject>> challengeStoriesList = new MutableLiveData<>();
  public MutableLiveData<List<LeaderBoardItem>> topChallengesList = new MutableLiveData<>();
  public MutableLiveData<List<ChallengeDetails>> searchChallengeList = new MutableLiveData<>();
  public MutableLiveData<ChallengeDetails> challengeObject = new MutableLiveData<>();

  public void getAllChallengesList(int page, int limit) {
    ApiHelper.enqueueWithRetry(ApiClient.getInterface().getChallengesList(page, limit),
        new Callback<List<Challenge>>() {
          @Override
          public void onResponse(Call<List<Challenge>> call, Response<List<Challenge>> response) {
            // response.body() is null for an unsuccessful HTTP status, so observers can receive
            // null here even though the call completed.
            challengesListLiveData.postValue(response.body());
          }

          @Override
          public void onFailure(Call<List<Challenge>> call, Throwable t) {
            Log.d("Challenge", "Api Failure");
          }
        });
  }

  public void getStoriesListOfChallenge(int page, int limit,String challengeId) {
    // The challenge id goes first here, ahead of page and limit, unlike the order of this method's
    // own parameters.
    ApiHelper.enqueueWithRetry(ApiClient.getInterface().getStoriesListOfChallenge(challengeId,page,limit),
        new Callback<List<StoryIdObject>>() {
          @Override
          public void onResponse(Call<List<StoryIdObject>> call, Response<List<StoryIdObject>> response) {
            challengeStoriesList.postValue(response.body());
          }

          @Override
          public void onFailure(Call<List<StoryIdObject>> call, Throwable t) {
            Log.d("Challenge", "Api Failure");
          }
        });
    }

  public void getTopChallengesList(String filter,String sort, int page, int limit) {
    ApiHelper.enqueueWithRetry(ApiClient.getInterface().getLeaderBoardList(filter,sort,page, limit),
        new Callback<List<LeaderBoardItem>>() {
          @Override
          public void onResponse(Call<List<LeaderBoardItem>> call, Response<List<LeaderBoardItem>> response) {
            topChallengesList.postValue(response.body());
          }

          @Override
          public void onFailure(Call<List<LeaderBoardItem>> call, Throwable t) {
            Log.d("Challenge", "Api Failure");
            // Only this failure path posts null, so leaderboard observers must handle null both
            // from this branch and from an error response body.
            topChallengesList.postValue(null);
          }
        });
  }
  public void searchChallenge(String challengeName, int page, int limit) {
    ApiHelper.enqueueWithRetry(ApiClient.getInterface().searchChallenge(challengeName,page, limit),
        new Callback<List<ChallengeDetails>>() {
          @Override
          public void onResponse(Call<List<ChallengeDetails>> call, Response<List<ChallengeDetails>> response) {
            // Each result replaces the previous list instead of being appended, so when paging
            // with page and limit, observers see only the latest page.
            searchChallengeList.postValue(response.body());
          }

          @Override
          public void onFailure(Call<List<ChallengeDetails>> call, Throwable t) {
            Log.d("Challenge", "Api Failure");
          }
        });
  }

  /**
   * requestObject is sent as given; no fields are added or checked here.
   */
  public void createChallenge(JsonObject requestObject) {
    ApiHelper.enqueueWithRetry(
        ApiClient.getInterface().createChallenge(requestObject),
        new Callback<ChallengeDetails>() {
          @Override
          public void onResponse(Call<ChallengeDetails> call, Response<ChallengeDetails> response) {
            Log.d("Challenge", "Api Success");
            // A details call still in flight can later overwrite this value, because both calls
            // post to challengeObject.
            challengeObject.postValue(response.body());
          }

          @Override
          public void onFailure(Call<ChallengeDetails> call, Throwable t) {
            Log.d("Challenge", "Api Failure");
          }
        });
  }
  public void geteChallengeDetails(String challengeId) {
    ApiHelper.enqueueWithRetry(
        ApiClient.getInterface().getChallenge(challengeId),
        new Callback<ChallengeDetails>() {
          @Override
          public void onResponse(Call<ChallengeDetails> call, Response<ChallengeDetails> response) {
            Log.d("Challenge", "Api Success");
            challengeObject.postValue(response.body());
          }

          @Override
          public void onFailure(Call<ChallengeDetails> call, Throwable t) {
            Log.d("Challenge", "Api Failure");
          }
        });
  }
}
