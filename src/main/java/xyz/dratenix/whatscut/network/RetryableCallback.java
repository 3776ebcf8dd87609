/*
 * Sends a failed Retrofit request again by cloning the original call, and reports the outcome only
 * once the retry budget is spent. HTTP errors and transport failures draw on the same retryCount,
 * so a mix of the two shares one budget. A 498 status opens the login screen instead, and a 499
 * ends handling without any callback.
 */
package xyz.dratenix.whatscut.network;

import android.content.Intent;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.loginpage.LoginActivity;

/**
 * An abstract class implementing `Callback<T>` that retries a failed call
 * up to a given number of times and then reports the final response or failure.
 */
public abstract class RetryableCallback<T> implements Callback<T> {
    private static final String TAG = RetryableCallback.class.getSimpleName();

    /**
     * Kept so that each retry can clone it; this same callback instance receives every attempt's
     * result.
     */
    private final Call<T> mCall;
    private int totalRetries = 3;
    /**
     * Post-incremented on every failure, including the last one. With totalRetries 3, counts 0, 1
     * and 2 retry, and the fourth failure (count 3) is reported, so there are four attempts in
     * all.
     */
    private int retryCount = 0;

    public RetryableCallback(Call<T> call, int totalRetries) {
        this.mCall = call;
        this.totalRetries = totalRetries;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (!ApiHelper.isCallSuccess(response)) {
            if (response.code() == 498) {
                // Send the user back to the login screen
                Intent intent = new Intent(MyApplication.getInstance(), LoginActivity.class);
                // Needed because the activity is started from the application context, not from an
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getInstance().startActivity(intent);
                return;
            } else if (response.code() == 499) {
                // Neither retried nor reported
                return;
            } else {
                if (retryCount++ < totalRetries) {
                    Log.v(TAG, "Retrying API Call - onresponse (" + retryCount + " / " + totalRetries + ")");
                    Log.d(TAG, "onResponse error source: " + response.errorBody().source());
                    retry();
                } else
                    onFinalResponse(call, response);
            }
        } else
            onFinalResponse(call, response);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (retryCount++ < totalRetries) {
            Log.v(TAG, "Retrying API Call - onfailure (" + retryCount + " / " + totalRetries + ")");
            retry();
        } else
            onFinalFailure(call, t);
    }

    /**
     * The base version only logs; subclasses override this and onFinalFailure to act on the
     * result.
     */
    public void onFinalResponse(Call<T> call, Response<T> response) {
        final String requestBody = String.valueOf(call.request().body());
        Log.d(TAG, "onFinalResponse: ");
    }

    public void onFinalFailure(Call<T> call, Throwable t) {
        Log.d(TAG, "onFinalFailure: ");
    }

    private void retry() {
        // A Retrofit call can run only once, so a clone is enqueued, reusing this callback so the
        // count carries over.
        mCall.clone().enqueue(this);
    }

}
