/*
 * Tells the API, in the background, that the user accepted the terms and conditions.
 */
package xyz.dratenix.whatscut.shared.services;

import android.util.Log;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;

public class TermsAndConds {
    public static final String TAG = TermsAndConds.class.getSimpleName();

    public static void acceptTermsAndConditions(){
        ApiInterface apiInterface = ApiClient.getInterface();
        Call<JsonObject> call = apiInterface.acceptTermsAndConditions();
        // No result reaches the caller: the response code is only logged and a failure is dropped.
        ApiHelper.enqueueWithRetry(call, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d(TAG, "onResponse: "+response.code());
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }
}
