/*
 * Checks the user's subscription with the server and publishes the result through
 * subscriptionResponseMutableLiveData: the SubscriptionResponse when it reports subscribed, or
 * null otherwise. On a "connection_error" reply, checkPlanSubscribed passes the stored purchase
 * details to validatePurchaseInfo. When that send succeeds, validatePurchaseInfo calls
 * checkPlanSubscribed again, and the retry field limits this to one extra status check per
 * ViewModel instance.
 */
package xyz.dratenix.whatscut.premium.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.tools.PaidTool.Model.SubscriptionResponse;

public class CheckSubscriptionViewModel extends ViewModel {

    /**
     * Filled from Retrofit callbacks with postValue, so observers receive it on the main thread.
     */
    public MutableLiveData<SubscriptionResponse> subscriptionResponseMutableLiveData = new MutableLiveData<>();
    /**
     * Counts the status re-checks that a successful validation triggers; it is never reset, so at
     * most one happens for this instance.
     */
    private int retry = 0;

    public void checkPlanSubscribed() {
        ApiClient.getInterface().getSubscriptionStatus(2).enqueue(new Callback<SubscriptionResponse>() {
            @Override
            public void onResponse(Call<SubscriptionResponse> call, Response<SubscriptionResponse> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        if (response.body().getSubscribed()) {
                            subscriptionResponseMutableLiveData.postValue(response.body());
                        } else {
                            // Only "connection_error" sends the saved token, product id and
                            // package name for validation; "subscription_ended" and every other
                            // message post null straight away.
                            if (response.body().getErrorMessage().equals("connection_error")) {
                                final JsonObject body = new JsonObject();
                                body.addProperty("purchaseToken", SharedPreferenceManager.getKeyPurchaseToken());
                                body.addProperty("productId", SharedPreferenceManager.getKeyProductId());
                                body.addProperty("packageName", SharedPreferenceManager.getKeyPackageName());
                                validatePurchaseInfo(body);
                            } else if (response.body().getErrorMessage().equals("subscription_ended")) {
                                noSubscriptions();
                            } else {
                                noSubscriptions();
                            }
                        }

                    }
                } else {
                    // Any status code other than 200 counts as not subscribed.
                    noSubscriptions();
                }

            }

            @Override
            public void onFailure(Call<SubscriptionResponse> call, Throwable t) {
                // Network or conversion failures are logged to Crashlytics as a generic exception
                // and then reported as no subscription.
                Crashlytics.logException(new Exception("Failure from server"));
                noSubscriptions();
            }
        });
    }


    private void validatePurchaseInfo(final JsonObject body) {

        ApiHelper.enqueueWithRetry(ApiClient.getInterface().sendPaymentInfo(body), new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    noSubscriptions();
                } else {
                    // The first successful send re-runs checkPlanSubscribed so a fresh status
                    // decides the outcome; later successes do not re-check.
                    if (retry < 1) {
                        retry++;
                        checkPlanSubscribed();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("API", t.getMessage());
                body.addProperty("status", "failure");
                //API call was unsuccessful
                noSubscriptions();
            }
        });
    }

    private void noSubscriptions() {
        subscriptionResponseMutableLiveData.postValue(null);
    }

}
