/*
 * Fetches the app configuration with ApiHelper.enqueueWithRetry and publishes only its premium
 * plans section through plansDataMutableLiveData.
 */
package xyz.dratenix.whatscut.premium.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.config.appconfig.AppConfig;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.premium.model.PremiumPlansData;

public class PremiumPlansViewModel extends ViewModel {

    public MutableLiveData<PremiumPlansData> plansDataMutableLiveData = new MutableLiveData<>();

    public void getPremiumPlans() {
        ApiHelper.enqueueWithRetry(ApiClient.getInterface().getAppConfig("API_KEY_PLACEHOLDER", true), new Callback<AppConfig>() {
            @Override
            public void onResponse(Call<AppConfig> call, Response<AppConfig> response) {
                if (response.isSuccessful()) {
                    // Posts only when both the body and its plans data exist. Unsuccessful
                    // responses, missing data and failures leave the LiveData without a new value,
                    // so observers get nothing rather than null.
                    if (response.body() != null && response.body().getPremiumPlansData() != null)
                        plansDataMutableLiveData.postValue(response.body().getPremiumPlansData());
                }
            }

            @Override
            public void onFailure(Call<AppConfig> call, Throwable t) {

            }
        });
    }
}
