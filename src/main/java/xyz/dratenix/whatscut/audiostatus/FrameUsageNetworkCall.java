/*
 * Constructing this class reports one usage event for a frame. The constructor builds a JSON body
 * with the usage type, the page and the campaign name and enqueues the request through ApiHelper
 * with retry; both callbacks are empty, so the outcome is ignored. The static helpers wrap a given
 * JSON log under a "log_type" label and pass it to LogService.
 */
package xyz.dratenix.whatscut.audiostatus;

import android.util.Log;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.services.LogService;

public class FrameUsageNetworkCall {
    private static final String TAG =FrameUsageNetworkCall.class.getSimpleName() ;
    private String frame_id;
    private JsonObject body;

    public FrameUsageNetworkCall(String frame_id, String usageType, String page) {
        // An id of "default", in any case, is swapped for the id in the string resource; a null
        // frame_id throws here.
        if(frame_id.equalsIgnoreCase("default"))
            this.frame_id = MyApplication.getInstance().getString(R.string.frame_default_id);
        else
            this.frame_id = frame_id;
        this.body=new JsonObject();
        this.body.addProperty("usage_type",usageType);
        this.body.addProperty("page",page);
        this.body.addProperty("campaign", SharedPreferenceManager.getCampaignName());
        // The request starts from the constructor, so new FrameUsageNetworkCall(...) alone sends
        // it, as in FrameHighlightActivity.
        updateFrameUsage();
    }

    private void updateFrameUsage() {
        ApiInterface apiInterface= ApiClient.getClient().create(ApiInterface.class);
        ApiHelper.enqueueWithRetry(apiInterface.updateFrameUsage(frame_id,body), new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }
    /**
     * Sends {"log_type":"audio_status","log":<log>}; the helpers below differ only in the log_type
     * value.
     */
    public static void logAudioStatusProcess(JsonObject log){
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("log_type","audio_status");
        jsonObject.add("log",log);
        Log.d(TAG, "logAudioStatusProcess: "+jsonObject.toString());
        LogService.logServiceCall(jsonObject);

    }
    public static void logAudioStatusPreProcess(JsonObject log){
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("log_type","audio_stories_preprocess");
        jsonObject.add("log",log);
        Log.d(TAG, "logAudioStatusPreProcess: "+jsonObject.toString());
        LogService.logServiceCall(jsonObject);

    }
    public static void logPhotoStoriesPreProcess(JsonObject log){
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("log_type","photo_stories_preprocess");
        jsonObject.add("log",log);
        Log.d(TAG, "logAudioStatusPreProcess: "+jsonObject.toString());
        LogService.logServiceCall(jsonObject);

    }
    public static void logAudioStatusFrameDraw(JsonObject log){
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("log_type","audio_stories_frame_draw");
        jsonObject.add("log",log);
        Log.d(TAG, "logAudioStatusFrameDraw: "+jsonObject.toString());
        LogService.logServiceCall(jsonObject);

    }

}
