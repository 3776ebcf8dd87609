/*
 * Holds the LiveData lists behind the music picker screens. Each fetch method builds a Retrofit
 * call from ApiClient's interface and enqueues it through ApiHelper.enqueueWithRetry. On a
 * successful response, the method posts the body into the matching LiveData with postValue, which
 * may run off the main thread. Unsuccessful responses and failures leave every list unchanged and
 * report nothing. Downloaded music comes instead from the Room DAO as a LiveData query.
 */
package xyz.dratenix.whatscut.MusicPicker;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.MusicPicker.Models.MusicCategory;
import xyz.dratenix.whatscut.MusicPicker.Models.MusicItem;
import xyz.dratenix.whatscut.database.AppDatabase;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;

public class MusicPickerViewModel extends ViewModel {

  /**
   * Replaced on each getDownloadedMusicList call, so observers must attach to the instance that
   * call returns.
   */
  private LiveData<List<MusicItem>> downloadedMusicList = new MutableLiveData<>();
  MutableLiveData<List<MusicItem>> latestMusicList = new MutableLiveData<>();
  MutableLiveData<List<MusicItem>> recommendedMusicList = new MutableLiveData<>();
  MutableLiveData<List<MusicItem>> allMusicList = new MutableLiveData<>();
  public MutableLiveData<List<MusicItem>> searchMusicList = new MutableLiveData<>();
  MutableLiveData<List<MusicCategory>> musicCategoryList = new MutableLiveData<>();

  /**
   * Fetches a page of items by type, using startIndex and endIndex as passed to the API. A
   * "latest" or "recommended" type also fills its own list. Every successful response, including
   * any other type, is posted to allMusicList as well; for example, "latest" updates both
   * latestMusicList and allMusicList.
   */
  void getMusicList(final String type, int startIndex, int endIndex) {
    Call<List<MusicItem>> musicItemCall = ApiClient.getInterface().getMusicList(type, startIndex, endIndex);
    ApiHelper.enqueueWithRetry(musicItemCall, new Callback<List<MusicItem>>() {
      @Override
      public void onResponse(Call<List<MusicItem>> call, Response<List<MusicItem>> response) {
        if (response.isSuccessful()) {
          switch (type) {
            case "latest":
              latestMusicList.postValue(response.body());
              break;
           case "recommended":
              recommendedMusicList.postValue(response.body());
              break;
            default:
              break;
          }
          // Posted after the switch, so observers of allMusicList see every typed fetch, not only
          // category fetches.
          allMusicList.postValue(response.body());
        }
      }

      @Override
      public void onFailure(Call<List<MusicItem>> call, Throwable t) {
      }
    });
  }

  /**
   * Fetches a page of items for one category and posts it only to allMusicList, which it shares
   * with getMusicList.
   */
  void getMusicListOfCategory(String categoryName, int startIndex, int endIndex) {
    Call<List<MusicItem>> musicItemCall = ApiClient.getInterface().getMusicListOfCategory(categoryName, startIndex, endIndex);
    ApiHelper.enqueueWithRetry(musicItemCall, new Callback<List<MusicItem>>() {
      @Override
      public void onResponse(Call<List<MusicItem>> call, Response<List<MusicItem>> response) {
        if (response.isSuccessful()) {
          allMusicList.postValue(response.body());
        }
      }

      @Override
      public void onFailure(Call<List<MusicItem>> call, Throwable t) {
      }
    });
  }

  /**
   * Posts search results to the public searchMusicList, which is replaced on each successful
   * response, not appended to.
   */
  public void getSearcherMusicList(String query, int startIndex, int endIndex) {
    Call<List<MusicItem>> musicItemCall = ApiClient.getInterface().getSearchedMusicList(query, startIndex, endIndex);
    ApiHelper.enqueueWithRetry(musicItemCall, new Callback<List<MusicItem>>() {
      @Override
      public void onResponse(Call<List<MusicItem>> call, Response<List<MusicItem>> response) {
        if (response.isSuccessful()) {
          searchMusicList.postValue(response.body());
        }
      }

      @Override
      public void onFailure(Call<List<MusicItem>> call, Throwable t) {
      }
    });
  }

  /**
   * Loads all categories in one call, with no paging, into musicCategoryList.
   */
  void getCategoriesList() {
    Call<List<MusicCategory>> musicCategoryCall = ApiClient.getInterface().getMusicCategory();
    ApiHelper.enqueueWithRetry(musicCategoryCall, new Callback<List<MusicCategory>>() {
      @Override
      public void onResponse(Call<List<MusicCategory>> call, Response<List<MusicCategory>> response) {
        if (response.isSuccessful()) {
          musicCategoryList.postValue(response.body());
        }
      }

      @Override
      public void onFailure(Call<List<MusicCategory>> call, Throwable t) {

      }
    });
  }

  /**
   * Returns the DAO's LiveData of every stored item, which updates as rows are added or deleted.
   */
  LiveData<List<MusicItem>> getDownloadedMusicList(Context context) {
    downloadedMusicList = AppDatabase.getInstance(context).musicListDao().getAllMusicList();
    return downloadedMusicList;

  }
}
