package xyz.dratenix.whatscut.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Enqueues calls through RetryableCallback: failures and error answers are tried again, a 498
 * answer opens the login screen, and the caller's callback gets the final answer or failure.
 */
public class ApiHelper {

    private static final int DEFAULT_RETRIES = 3;

    public static <T> void enqueueWithRetry(Call<T> call, Callback<T> callback) {
        enqueueWithRetry(call, DEFAULT_RETRIES, callback);
    }

    public static <T> void enqueueWithRetry(Call<T> call, int retryCount, final Callback<T> callback) {
        call.enqueue(new RetryableCallback<T>(call, retryCount) {
            @Override
            public void onFinalResponse(Call<T> call, Response<T> response) {
                callback.onResponse(call, response);
            }

            @Override
            public void onFinalFailure(Call<T> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    public static boolean isCallSuccess(Response response) {
        return response.isSuccessful();
    }
}
