/*
 * Pushes locally stored user data to the server through a shared instance: the contact number,
 * chosen content categories, chosen languages and purchase info. updateDataCollected starts the
 * four uploads one after another. Each runs asynchronously and on its own, so the order in which
 * they complete is not fixed. The first three are guarded by an "updated" flag in
 * SharedPreferenceManager and are sent only while it is false. Their callbacks set it true on
 * success and false otherwise, so a failed upload is tried again on the next run. Purchase info
 * has no such guard and is sent on every call.
 */
package xyz.dratenix.whatscut.shared.services;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.models.EditProfileResponse;
import xyz.dratenix.whatscut.shared.preferences.PremiumPreferences;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;

public class DataNetworkPostHandler {

    private static DataNetworkPostHandler postHandler;

    /**
     * Created lazily on the first call and reused afterwards.
     */
    public static DataNetworkPostHandler getInstance(){
        if(postHandler == null){
            postHandler = new DataNetworkPostHandler();
        }
        return postHandler;
    }

    public void updateDataCollected(){
        updateContactNumber();
        updateCategoryPreferences();
        updateLanguagePreferences();
        updatePurchaseInfo();
    }

    /**
     * Sent on every updateDataCollected call, whatever was saved before.
     */
    private void updatePurchaseInfo() {

        JsonObject body = SharedPreferenceManager.getPurchaseInfo();

        Call<JsonObject> call = ApiClient.getInterface().sendPaymentInfo(body);

        ApiHelper.enqueueWithRetry(call, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(response.isSuccessful()){
                    if(response.body() != null){
                        // Only a "msg" value of true marks the info as saved; false leaves the
                        // flag as it was.
                        if(response.body().get("msg").getAsBoolean()){
                            PremiumPreferences.setPurchaseInfoSaved(true);
                        }
                    }
                }
            }

            // A failed request changes nothing, so the saved flag keeps its previous value.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });

    }

    private void updateContactNumber() {
        // Skips the request once an earlier upload has succeeded.
        boolean isContactNumberUpdated = SharedPreferenceManager.isContactVerifiedUpdated();
        if(!isContactNumberUpdated){
            registerContactDetails();
        }
    }

    private void registerContactDetails() {
        JsonObject profileJson = new JsonObject();
        // Reports the number as verified, together with the stored number.
        profileJson.addProperty("user_mobile_verified", true);
        profileJson.addProperty("user_mobile_number", SharedPreferenceManager.getContactNumber());
        Call<EditProfileResponse> call = ApiClient.getInterface().editProfile(profileJson);
        ApiHelper.enqueueWithRetry(call, new Callback<EditProfileResponse>() {
            @Override
            public void onResponse(Call<EditProfileResponse> call, Response<EditProfileResponse> response) {
                if (response.isSuccessful()) {
                    SharedPreferenceManager.setIsContactNumberUpdated(true);
                } else {
                    // Writing false on an error response keeps the flag false, so the next run
                    // sends the number again.
                    SharedPreferenceManager.setIsContactNumberUpdated(false);
                }
            }

            @Override
            public void onFailure(Call<EditProfileResponse> call, Throwable t) {
                SharedPreferenceManager.setIsContactNumberUpdated(false);
            }
        });
    }

    private void updateCategoryPreferences(){
        boolean isCategoryUpdated = SharedPreferenceManager.isStoryCategoryUpdated();
        if(!isCategoryUpdated){
            JsonArray categoryPreferences = SharedPreferenceManager.getCategoryPreferences();
            // A null or empty selection sends nothing. It sets a flag asking for categories
            // instead, and leaves the updated flag false so this check repeats.
            if(categoryPreferences != null && categoryPreferences.size() > 0){
                updateSelectedCategories(categoryPreferences);
            } else {
                SharedPreferenceManager.setAskCategoryPreferences(true);
            }
        }
    }

    private void updateSelectedCategories(JsonArray jsonArray){
        JsonObject requestData = new JsonObject();
        // The stored array is sent under "content_category" through the same editProfile call used
        // for the contact number.
        requestData.add("content_category",jsonArray);

        Call<EditProfileResponse> call = ApiClient.getInterface().editProfile(requestData);

        ApiHelper.enqueueWithRetry(call, new Callback<EditProfileResponse>() {
            @Override
            public void onResponse(Call<EditProfileResponse> call, Response<EditProfileResponse> response) {
                if(response.isSuccessful()){
                    SharedPreferenceManager.setIsStoryCategoryUpdated(true);
                } else {
                    SharedPreferenceManager.setIsStoryCategoryUpdated(false);
                }
            }

            @Override
            public void onFailure(Call<EditProfileResponse> call, Throwable t) {
                SharedPreferenceManager.setIsStoryCategoryUpdated(false);
            }
        });
    }

    private void updateLanguagePreferences(){
        boolean isLanguagePreferencesUpdated = SharedPreferenceManager.isLanguagePreferencesUpdated();
        if(!isLanguagePreferencesUpdated){
            JsonArray languagePreferences = SharedPreferenceManager.getLanguagePreferences();
            // Same rule as for categories: a null or empty list sets the ask-languages flag
            // instead of calling the server.
            if(languagePreferences != null && languagePreferences.size() > 0){
                updateSelectedLanguage(languagePreferences);
            } else {
                SharedPreferenceManager.setAskLanguagePreferences(true);
            }
        }
    }

    private void updateSelectedLanguage(JsonArray jsonArray){
        JsonObject requestData = new JsonObject();
        // Sent under "content_language" through editProfile.
        requestData.add("content_language",jsonArray);

        Call<EditProfileResponse> call = ApiClient.getInterface().editProfile(requestData);

        ApiHelper.enqueueWithRetry(call, new Callback<EditProfileResponse>() {
            @Override
            public void onResponse(Call<EditProfileResponse> call, Response<EditProfileResponse> response) {
                if(response.isSuccessful()){
                    SharedPreferenceManager.setIsLanguagePreferencesUpdated(true);
                } else {
                    SharedPreferenceManager.setIsLanguagePreferencesUpdated(false);
                }
            }

            @Override
            public void onFailure(Call<EditProfileResponse> call, Throwable t) {
                SharedPreferenceManager.setIsLanguagePreferencesUpdated(false);
            }
        });
    }

}
