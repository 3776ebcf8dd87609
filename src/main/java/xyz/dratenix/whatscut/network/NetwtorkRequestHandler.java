/*
 * Reports how long a story was viewed as a fire-and-forget request through one shared instance;
 * the reply and any failure are only logged.
 */
package xyz.dratenix.whatscut.network;

import android.util.Log;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetwtorkRequestHandler {

    private static NetwtorkRequestHandler netwtorkRequestHandler;
    private static final String TAG = NetwtorkRequestHandler.class.getSimpleName();

    /**
     * Created on the first call and then returned by every later call.
     */
    public static NetwtorkRequestHandler getInstance() {
        if (netwtorkRequestHandler == null) {
            netwtorkRequestHandler = new NetwtorkRequestHandler();
        }
        return netwtorkRequestHandler;
    }


     /*
     * update story usage
     */

    public void updateStoryUsage(final long viewTime, String id) {
        Log.d(TAG, "updateStoryUsage: " + id + "   " + viewTime);
        final JsonObject object = new JsonObject();
        object.addProperty("view_time", viewTime);
        // The percentage is always sent as zero and the source always as explore.
        object.addProperty("view_percent", 0);
        object.addProperty("viewed_from", "explore");
        // A raw Call is built on every invocation but is sent only when the check below passes.
        Call call = ApiClient.getInterface().postStoryUsageTime(id, object);
        // Times of 1 or less are dropped: a viewTime of 1 sends nothing, while 2 is queued, with
        // retries left to ApiHelper.
        if (viewTime > 1) {
            ApiHelper.enqueueWithRetry(call, new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Log.d("logd", "onResponse: " + response.code());
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }
}
