/*
 * Compares the device's current Firebase instance-id token with the one stored in preferences.
 * Only when they differ does it send the token to the server through ApiHelper.enqueueWithRetry.
 * The stored copy is replaced only after a successful response. Each outcome, including a failed
 * token lookup, ends the job with jobFinished and no reschedule.
 */
package xyz.dratenix.whatscut.shared.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;

public class RegisterFirebaseTokenJobService extends JobService {
    public static final int JOB_ID = 57;
    private static final String TAG = RegisterFirebaseTokenJobService.class.getSimpleName();
    /**
     * Kept so the asynchronous callbacks can call jobFinished.
     */
    private JobParameters jobParameters;

    public RegisterFirebaseTokenJobService() {

    }

    @Override
    public boolean onStartJob(JobParameters params) {
        jobParameters = params;
        validateFirebaseToken();
        // The work finishes in the asynchronous listener, so the job is reported as still running
        // until the listener calls jobFinished.
        return true;

    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks the scheduler to reschedule the job if the system stops it before it
        // finishes.
        return true;
    }

    private void validateFirebaseToken() {
        getFirebaseInstanceId();
    }

    private void getFirebaseInstanceId() {
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                // A failed token lookup ends the job at once, without a server call and without a
                // reschedule.
                if (!task.isSuccessful()) {
                    jobFinished(jobParameters, false);
                    return;
                }
                String token = task.getResult().getToken();
                // The comparison ignores case. The token is saved only after the server accepts
                // it, and the request callbacks finish the job.
                if (!token.equalsIgnoreCase(SharedPreferenceManager.getExtraDetails(MyApplication.getInstance(), SharedPreferenceManager.KEY_FIREBASE_TOKEN))) {
                    // If the stored value is null, equalsIgnoreCase returns false, so the token is
                    // sent in that case too.
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("firebase_token", token);
                    callUpdateApi(jsonObject);
                    return;
                }
                jobFinished(jobParameters, false);
            }
        });
    }

    /**
     * Builds the service from ApiClient on each call. Both callbacks end the job, so it finishes
     * whether the request succeeds, is rejected or fails.
     */
    private void callUpdateApi(final JsonObject jsonObject) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.updateFirebaseToken(jsonObject);
        ApiHelper.enqueueWithRetry(call, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The token is saved only for a 2xx response; otherwise the next run sends it again.
                Log.d(TAG, "onResponse: " + response.code());
                if (response.isSuccessful()) {
                    // The saved value is read back from the same jsonObject that was sent, so it
                    // matches what the server received.
                    SharedPreferenceManager.updateSharedPreferenceField(MyApplication.getInstance(), SharedPreferenceManager.KEY_FIREBASE_TOKEN, jsonObject.get("firebase_token").getAsString());
                }
                jobFinished(jobParameters, false);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();
                jobFinished(jobParameters, false);
            }
        });
    }
}
