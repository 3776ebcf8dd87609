/*
 * Loads the list of languages to choose from and sends the user's chosen codes to the profile
 * endpoint, exposing each result through LiveData for the bottom sheet to observe.
 * languageLiveData carries the list, or null on any failure. updateState carries the state of the
 * profile update, and the outcome is also recorded in SharedPreferenceManager. Both calls go
 * through ApiHelper.enqueueWithRetry and publish with postValue, so results reach observers on the
 * main thread whichever thread the callbacks run on.
 */
package xyz.dratenix.whatscut.language.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.language.models.Language;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.NetworkCallState;
import xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.models.EditProfileResponse;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;

public class LanguageBottomViewModel extends ViewModel {
    public MutableLiveData<List<Language>> languageLiveData = new MutableLiveData<>();
    public MutableLiveData<NetworkCallState> updateState = new MutableLiveData<>();

    public LanguageBottomViewModel() {
        // Starts as LOADING so the first value an observer gets is neither LOADED nor FAILED.
        updateState.postValue(NetworkCallState.LOADING);
    }

    public void getLanguageList() {
        Call<List<Language>> request = ApiClient.getInterface().getLanguageList();
        ApiHelper.enqueueWithRetry(request, new Callback<List<Language>>() {
            @Override
            public void onResponse(Call<List<Language>> call, Response<List<Language>> response) {
                // Only a 200 posts the body; any other status, including other 2xx codes, posts
                // null, which the sheet treats as nothing to show.
                if (response.code() == 200 && response.isSuccessful())
                    languageLiveData.postValue(response.body());
                else
                    languageLiveData.postValue(null);
            }

            @Override
            public void onFailure(Call<List<Language>> call, Throwable t) {
                languageLiveData.postValue(null);
            }
        });
    }

    public void updateSelectedLanguage(JsonArray languages) {
        JsonObject body = new JsonObject();
        // The request body is one object whose content_language field is the array of codes; with
        // two codes selected it holds a two-element array.
        body.add("content_language", languages);
        Call<EditProfileResponse> request = ApiClient.getInterface().editProfile(body);
        ApiHelper.enqueueWithRetry(request, new Callback<EditProfileResponse>() {
            @Override
            public void onResponse(Call<EditProfileResponse> call, Response<EditProfileResponse> response) {
                if (response.isSuccessful()) {
                    // Records whether the server accepted the change, so the flag reflects the
                    // last attempt.
                    SharedPreferenceManager.setIsLanguagePreferencesUpdated(true);
                    updateState.postValue(NetworkCallState.LOADED);
                } else {
                    SharedPreferenceManager.setIsLanguagePreferencesUpdated(false);
                    updateState.postValue(NetworkCallState.FAILED);
                }
            }

            @Override
            public void onFailure(Call<EditProfileResponse> call, Throwable t) {
                SharedPreferenceManager.setIsLanguagePreferencesUpdated(false);
                updateState.postValue(NetworkCallState.FAILED);
            }
        });

    }
}
