/*
 * Two independent requests feed two LiveData fields that the screen observes. getStoryCategoryList
 * fills categoryListLiveData, and updateSelectedCategories sends the picks through the
 * profile-edit endpoint and reports the outcome in updateState. Both requests go through
 * ApiHelper.enqueueWithRetry, so their answers arrive in callbacks, and postValue hands them to
 * observers from whichever thread that is.
 */
package xyz.dratenix.whatscut.userinterest.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.NetworkCallState;
import xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.models.EditProfileResponse;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.userinterest.model.StoryCategory;

/**
 * Holds the story categories from the server and the result of sending the user's picks, in the
 * same way LanguageBottomViewModel does for languages.
 */
public class CategoryViewModel extends ViewModel {
    /**
     * Holds null after a failed or non-200 fetch, so observers must tell null apart from an empty
     * list the server sent.
     */
    public MutableLiveData<List<StoryCategory>> categoryListLiveData = new MutableLiveData<>();
    public MutableLiveData<NetworkCallState> updateState = new MutableLiveData<>();

    public CategoryViewModel() {
        // updateState starts as LOADING, so an observer that attaches before any update sees that
        // state rather than no value. Later calls to updateSelectedCategories do not set it back
        // to LOADING.
        updateState.postValue(NetworkCallState.LOADING);
    }

    /**
     * Posts the list on a 200 answer and null on anything else.
     */
    public void getStoryCategoryList() {
        ApiHelper.enqueueWithRetry(ApiClient.getInterface().getStorycategories(), new Callback<List<StoryCategory>>() {
            @Override
            public void onResponse(Call<List<StoryCategory>> call, Response<List<StoryCategory>> response) {
                categoryListLiveData.postValue(response.code() == 200 ? response.body() : null);
            }

            @Override
            public void onFailure(Call<List<StoryCategory>> call, Throwable t) {
                categoryListLiveData.postValue(null);
            }
        });
    }

    /**
     * Sends the picked category ids as {"content_category": [ids...]} to the profile.
     */
    public void updateSelectedCategories(JsonArray categories) {
        JsonObject body = new JsonObject();
        body.add("content_category", categories);
        ApiHelper.enqueueWithRetry(ApiClient.getInterface().editProfile(body), new Callback<EditProfileResponse>() {
            @Override
            public void onResponse(Call<EditProfileResponse> call, Response<EditProfileResponse> response) {
                // The preference flag follows the result, so a failure writes false over an
                // earlier success. The flag is written before the state is posted, so an observer
                // reacting to LOADED already finds it set.
                SharedPreferenceManager.setIsStoryCategoryUpdated(response.isSuccessful());
                updateState.postValue(response.isSuccessful() ? NetworkCallState.LOADED : NetworkCallState.FAILED);
            }

            @Override
            public void onFailure(Call<EditProfileResponse> call, Throwable t) {
                // A call that got no answer at all counts the same as an error answer.
                SharedPreferenceManager.setIsStoryCategoryUpdated(false);
                updateState.postValue(NetworkCallState.FAILED);
            }
        });
    }
}
