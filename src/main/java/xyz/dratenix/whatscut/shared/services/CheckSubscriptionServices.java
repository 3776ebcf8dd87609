/*
 * Runs as a scheduled job that asks the server whether the user holds a premium plan and stores
 * the outcome in the premium preferences. onStartJob builds a fixed list of plans, and
 * checkForSubscriptions advances an index through it. Each step calls checkPlanSubscribed, whose
 * callbacks save the plan's features, retry the same plan, send the stored purchase info through
 * validatePurchaseInfo, or call checkForSubscriptions again to move on. When the walk ends, the
 * job stores no-premium values and finishes. The plan index and the retry counter are fields
 * shared by these asynchronous callbacks.
 */
package xyz.dratenix.whatscut.shared.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.premium.model.PremiumPlan;
import xyz.dratenix.whatscut.shared.preferences.PremiumPreferences;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.tools.PaidTool.Model.SubscriptionResponse;

public class CheckSubscriptionServices extends JobService {

    public final static int JOB_ID = 656526;
    private static final String TAG = CheckSubscriptionServices.class.getSimpleName();
    private JobParameters jobParameters;
    private List<PremiumPlan> plans;
    private boolean isSubscribed;
    /**
     * Starts at -1 so the first checkForSubscriptions call moves it to index 0.
     */
    private int currentPlan=-1;
    /**
     * Counts requests for the current plan. It is incremented before each request and reset to 0
     * when a new plan starts.
     */
    private int retryCount = 0;

    public CheckSubscriptionServices() {

    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        this.jobParameters = jobParameters;
        plans = new ArrayList<>();
        plans.add(new PremiumPlan("subscription", "monthly_plan"));
        plans.add(new PremiumPlan("subscription", "6months_plan"));
        plans.add(new PremiumPlan("subscription", "yearly_plan"));
        plans.add(new PremiumPlan("purchase", "lifetime_plan"));

        checkForSubscriptions();

        // Returning true tells the system the work goes on in the callbacks, so jobFinished must
        // be called to release the job.
        return true;
    }

    private void checkForSubscriptions() {
        currentPlan++;
        // With a bound of 1, only index 0 (the monthly plan) is queried, and the next call takes
        // the else branch.
        if(currentPlan < 1 && !isSubscribed) {
            retryCount = 0;
            checkPlanSubscribed(plans.get(currentPlan).getProductId(), plans.get(currentPlan).getPaymentType());
        }else{
            // Reached once the walk is over. It writes the no-premium values and then releases the
            // job without asking to reschedule it.
            saveNoPremium();
            jobFinished(jobParameters,false);
        }
    }

    private void checkPlanSubscribed(String productId,String paymentType){
        // Trace: the first request sets this to 1. The retries at 1, 2 and 3 set it to 2, 3 and 4,
        // and at 4 the check below stops retrying.
        retryCount++;

        ApiClient.getInterface().getSubscriptionStatus(productId, paymentType,2).enqueue(new Callback<SubscriptionResponse>() {
            @Override
            public void onResponse(Call<SubscriptionResponse> call, Response<SubscriptionResponse> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        if (response.body().getSubscribed()) {

                            savePreferences(response.body());



                        } else {
                            // On "connection_error" the same plan is retried. After four attempts,
                            // with no stored purchase token the walk moves on to the next plan.
                            // With a token, the stored purchase info is sent to the server instead.
                            if (response.body().getErrorMessage().equals("connection_error")) {

                                if(retryCount <= 3) {
                                    checkPlanSubscribed(productId, paymentType);
                                } else {
                                    if(SharedPreferenceManager.getKeyPurchaseToken().equals("")) {
                                        checkForSubscriptions();
                                    } else {
                                        JsonObject purchaseInfo = SharedPreferenceManager.getPurchaseInfo();
                                        validatePurchaseInfo(purchaseInfo);

                                    }
                                }
                            } else if (response.body().getErrorMessage().equals("subscription_ended")){
                                checkForSubscriptions();
                            } else {
                                checkForSubscriptions();
                            }

                        }
                    }
                } else {
                    // Any HTTP status other than 200 moves on to the next plan without a retry.
                    checkForSubscriptions();
                }
            }

            @Override
            public void onFailure(Call<SubscriptionResponse> call, Throwable t) {
                // A transport failure logs a generic exception to Crashlytics, then the walk moves
                // on without retrying this plan.
                Crashlytics.logException(new Exception("Failure from server"));
                checkForSubscriptions();
            }
        });
    }

    /**
     * Sends the stored purchase info to the server. It is reached only after the connection
     * retries for a plan are used up while a purchase token is stored.
     */
    private void validatePurchaseInfo(final JsonObject body){

        Call<JsonObject> call = ApiClient.getInterface().sendPaymentInfo(body);

        ApiHelper.enqueueWithRetry(call, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(response.isSuccessful()){
                    // A successful reply stores premium preferences with a null response rather
                    // than with server plan data.
                    savePreferences(null);
                    Log.e("API", response.message());
                } else {
                    checkForSubscriptions();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("API", t.getMessage());
                // Marks the info as failed before it is logged as a subscription entry, then the
                // walk continues.
                body.addProperty("status", "failure");
                LogService.getInstance().logSubscriptionInfo("subscription", body, "api", true);
                checkForSubscriptions();
            }
        });
    }

    private void savePreferences(SubscriptionResponse response) {
        PremiumPreferences.setFeaturePreference(response);
    }

    private void saveNoPremium() {
        PremiumPreferences.noPremiumValues();
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false asks the system not to reschedule the job when it is stopped early.
        return false;
    }
}
