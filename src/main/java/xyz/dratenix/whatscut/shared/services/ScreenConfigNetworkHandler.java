/*
 * Fetches the screen configuration from the API and only logs the returned body; nothing is
 * stored. getInstance lazily creates a single instance, and that instance gets its API interface
 * once, when it is built.
 */
package xyz.dratenix.whatscut.shared.services;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.shared.models.ScreenConfigResponse;

public class ScreenConfigNetworkHandler {
    public static final String TAG = ScreenConfigNetworkHandler.class.getSimpleName();
    private static ScreenConfigNetworkHandler screenConfigNetworkHandler;
    ApiInterface apiInterface = ApiClient.getInterface();

    /**
     * Runs asynchronously through Retrofit's enqueue, so the caller gets nothing back, and a
     * failed request has no effect.
     */
    public void getConfig() {
        Call<ScreenConfigResponse> call = apiInterface.getConfig();
        call.enqueue(new Callback<ScreenConfigResponse>() {
            @Override
            public void onResponse(Call<ScreenConfigResponse> call, Response<ScreenConfigResponse> response) {
                Log.d(TAG, "onResponse: " + response.body());
            }

            @Override
            public void onFailure(Call<ScreenConfigResponse> call, Throwable t) {

            }
        });
    }

    public static ScreenConfigNetworkHandler getInstance() {
        if (screenConfigNetworkHandler == null) {
            screenConfigNetworkHandler = new ScreenConfigNetworkHandler();
        }
        return screenConfigNetworkHandler;
    }
}
