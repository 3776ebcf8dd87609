/*
 * Runs the premium upgrade screen. It lists premium features, loads plan prices through a view
 * model into the subscription options widget, and buys the chosen plan with the Play Billing
 * client. Pressing buy queries the plan's SKU details and launches the billing flow. The purchases
 * listener then acknowledges or consumes the purchase, stores its details, and asks for phone
 * permissions before showing UserPremiumDataFragment. When onRegisterNumber fires, the stored
 * purchase is posted to the server. A positive reply either opens the photo-story picker or
 * finishes with RESULT_OK.
 */
package xyz.dratenix.whatscut.premium;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.JsonObject;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.config.WcpTools;
import xyz.dratenix.whatscut.mediapicker.MediaPickerActivity;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.premium.adapter.PremiumFeatureAdapter;
import xyz.dratenix.whatscut.premium.model.PremiumFeature;
import xyz.dratenix.whatscut.premium.model.PremiumPlan;
import xyz.dratenix.whatscut.premium.model.PremiumPlansData;
import xyz.dratenix.whatscut.premium.viewmodel.PremiumPlansViewModel;
import xyz.dratenix.whatscut.premium.widget.PremiumSubscriptionOptions;
import xyz.dratenix.whatscut.shared.preferences.AnalyticsSP;
import xyz.dratenix.whatscut.shared.preferences.PremiumPreferences;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.services.CrashlyticsService;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.shared.services.RequestStoragePermissionsService;
import xyz.dratenix.whatscut.shared.services.ThemeManager;
import xyz.dratenix.whatscut.shared.services.ValidateSubscriptions;
import xyz.dratenix.whatscut.tools.PaidTool.Model.SubscriptionResponse;

public class UpgradePremiumActivity extends AppCompatActivity implements PremiumRegisterListener {
    /**
     * The permission request and onRequestPermissionsResult share this request code, so the result
     * can be matched.
     */
    private static final int REQUEST_CODE_PHONE_STATE = 321;
    @BindView(R.id.premium_features_recyclerview) RecyclerView recyclerView;
    @BindView(R.id.premium_subscription_options) PremiumSubscriptionOptions subscriptionOptions;
    @BindView(R.id.premium_close_button) ImageView closeImageView;
    @BindView(R.id.premium_buy_button) TextView buyButton;
    @BindView(R.id.premium_terms_conditn) TextView privacyPolicy;
    @BindView(R.id.premium_progress_bar) CircularProgressBar progressBar;
    @BindView(R.id.premium_buy_progressbar) CircularProgressBar buyProgressBar;
    private int count = 0;
    private PremiumFeatureAdapter premiumFeatureAdapter;
    private List<PremiumFeature> featureList;
    /**
     * Taken from the options widget when buy is pressed. The purchases listener and handlePurchase
     * read its payment type and name later, so it must still hold the bought plan when the
     * purchase returns.
     */
    private PremiumPlan selectedPlan;
    private BillingClient mBillingClient;
    private PremiumPlansData premiumPlansData;
    private UserPremiumDataFragment userPremiumDataFragment;
    private int defaultSelection;
    /**
     * Built only after a successful purchase, and sent later by onRegisterNumber. It is null until
     * then.
     */
    private JsonObject purchaseObject;
    /**
     * Read from the "from" intent extra, with -1 when the extra is absent. Only the photo-story
     * tool id changes where a confirmed upgrade leads.
     */
    private int fromToolId;
    private AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
// Set before setContentView so that the inflated layout picks up the chosen theme.
setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_upgrade_premium);

        LogService.getInstance().setScreen("PremiumSubscribePage");

        // Binding must come before the setup calls below, which use recyclerView, progressBar and
        // the option views.
        ButterKnife.bind(this);

        fromToolId = getIntent().getIntExtra("from", -1);

        setRecyclerView();

        setViewModel();

        // The billing client starts connecting here on create, well before any buy press.
        setBillingClient();

        closeImageView.setOnClickListener(view -> {
            finish();
        });

        buyButton.setOnClickListener(view -> {
            // The selection is read at press time. With no plan chosen, nothing happens and the
            // buy button stays visible.
            selectedPlan = subscriptionOptions.getSelectedPlan();
            if (selectedPlan != null) {
                showBuyProgress();
                subscribePlan(selectedPlan);
            }
        });

        privacyPolicy.setOnClickListener(view -> {
            showRefundPolicy();
        });
    }

    private void showBuyProgress() {
        buyButton.setVisibility(View.INVISIBLE);
        buyProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code is checked, so the data sheet is shown whether the permissions
        // were granted or denied.
        if (requestCode == REQUEST_CODE_PHONE_STATE) {
            showUserData();
        }
    }

    private void showRefundPolicy() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = getLayoutInflater().inflate(R.layout.layout_refund_policy, null);

        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void setBillingClient() {
        // Receives every purchase update. The buy progress bar is hidden first on both success and
        // failure, which brings the buy button back.
        mBillingClient = BillingClient.newBuilder(this).setListener((billingResult, purchases) -> {
            hideBuyProgressBar();
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // Only the first purchase and its first SKU are read.
                Purchase purchase = purchases.get(0);
                handlePurchase(purchase);

                // These fields form the payload that validatePurchaseInfo posts later. The type
                // and plan_name come from selectedPlan, not from the purchase.
                purchaseObject = new JsonObject();
                purchaseObject.addProperty("packageName", purchase.getPackageName());
                purchaseObject.addProperty("productId", purchase.getSkus().get(0));
                purchaseObject.addProperty("purchaseToken", purchase.getPurchaseToken());
                purchaseObject.addProperty("type", selectedPlan.getPaymentType());
                purchaseObject.addProperty("plan_name", selectedPlan.getPlanName());

                SharedPreferenceManager.saveSubscriptionDetails(purchaseObject);

                // Marks the server copy as not yet saved; validatePurchaseInfo sets this to true
                // after a positive reply.
                PremiumPreferences.setPurchaseInfoSaved(false);
                
                // Calls setFeaturePreference with null, because no server response exists yet.
                savePreferences(null);

                checkPhoneStatePermission();

            } else {
                // On any non-OK code, including a user cancel, the code is logged with status
                // failure and a toast is shown. Nothing is stored.
                JsonObject object = new JsonObject();
                object.addProperty("billing_response_code", billingResult.getResponseCode());
                object.addProperty("status", "failure");
                LogService.getInstance().logSubscriptionInfo("subscription", object, "google", false);
                Toast.makeText(this, getResources().getString(R.string.subscription_process_not_completed_text), Toast.LENGTH_SHORT).show();
            }
        }).enablePendingPurchases().build();

        // Setup results and disconnects are only logged.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d("BILLING", "onBillingSetupFinished");
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d("BILLING", "onBillingServiceDisconnected");
            }
        });

        acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

            }
        };
    }

    private void hideBuyProgressBar() {
        buyButton.setVisibility(View.VISIBLE);
        buyProgressBar.setVisibility(View.INVISIBLE);
    }

    private void handlePurchase(Purchase purchase) {
        // Pending and other states are left alone; only a completed purchase is acknowledged or
        // consumed.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            // Acknowledge subscriptions that haven't been acknowledged yet; consume one-time purchases.
            if (selectedPlan.getPaymentType().equals("subscription")) {
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
                }
            } else {
                // Consuming a one-time product lets it be bought again. The consume result is not
                // examined.
                ConsumeParams consumeParams =
                        ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();

                mBillingClient.consumeAsync(consumeParams, (billingResult, outToken) -> {
                });
            }
        }
    }

    private void checkPhoneStatePermission() {
        // If checkForPermission returns true, the sheet shows at once. Otherwise the sheet waits
        // for a permission result with REQUEST_CODE_PHONE_STATE, which onRequestPermissionsResult
        // handles.
        if (RequestStoragePermissionsService.checkForPermission(this, REQUEST_CODE_PHONE_STATE, new String[]{Manifest.permission.READ_SMS, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_PHONE_STATE}))
            showUserData();


    }

    private void showUserData() {
        userPremiumDataFragment = UserPremiumDataFragment.newInstance();
        userPremiumDataFragment.show(getSupportFragmentManager(), "UserDataPremiumFragment");
        userPremiumDataFragment.setStyle(BottomSheetDialogFragment.STYLE_NO_TITLE, R.style.AlertBottomSheetDialogTheme);
        // The sheet cannot be dismissed by back presses or outside taps.
        userPremiumDataFragment.setCancelable(false);
    }

    /**
     * Posts the purchase payload through ApiHelper's retry wrapper. A body whose "msg" is true
     * marks the info saved, revalidates subscriptions and completes the upgrade. A false msg, an
     * unsuccessful response or a network failure makes the sheet show its failed state.
     */
    private void validatePurchaseInfo(JsonObject object) {
        Call<JsonObject> call = ApiClient.getInterface().sendPaymentInfo(object);

        ApiHelper.enqueueWithRetry(call, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {

                    if(response.body().get("msg").getAsBoolean()) {
                        PremiumPreferences.setPurchaseInfoSaved(true);

                        // revalidate the saved purchase info
                        new ValidateSubscriptions().initiate();

                        setUpgradeResult();
                    } else {
                        if (userPremiumDataFragment != null) {
                            userPremiumDataFragment.showFailedUpdate();
                        }
                    }

                } else {
                    if (userPremiumDataFragment != null) {
                        userPremiumDataFragment.showFailedUpdate();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("API", t.getMessage());
                // Adds status failure to the payload object itself, then logs it under the "api"
                // source.
                object.addProperty("status", "failure");
                LogService.getInstance().logSubscriptionInfo("subscription", object, "api", true);

                if (userPremiumDataFragment != null) {
                    userPremiumDataFragment.showFailedUpdate();
                }
            }
        });
    }

    private void setUpgradeResult() {
        // A caller coming from the photo-story tool goes straight to picking images for it. Any
        // other caller gets RESULT_OK and this screen closes.
        if (fromToolId == WcpTools.TOOL_PHOTO_STORY_ID) {
            navigateToPhotoStoryTool();
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    private void savePreferences(SubscriptionResponse subscriptionResponse) {
        PremiumPreferences.setFeaturePreference(subscriptionResponse);
    }

    private void subscribePlan(PremiumPlan premiumPlan) {
        List<String> skuList = new ArrayList<>();
        skuList.add(premiumPlan.getProductId());
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();

        // A case-insensitive "subscription" match queries the SUBS type. Any other payment type is
        // queried as a one-time INAPP product.
        if (premiumPlan.getPaymentType().equalsIgnoreCase("subscription")) {
            params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
        } else {
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        }

        mBillingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        try {
                            // Only the first returned SKU is used to launch the flow. A null or
                            // empty result shows a retry toast instead.
                            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(0))
                                        .build();
                                mBillingClient.launchBillingFlow(UpgradePremiumActivity.this, flowParams);
                            } else {
                                Toast.makeText(UpgradePremiumActivity.this, getResources().getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                            CrashlyticsService.logCrash(e);

                            Toast.makeText(UpgradePremiumActivity.this, getResources().getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();
                        }


                    }
                });
    }

    private void setViewModel() {
        PremiumPlansViewModel premiumPlansViewModel = new ViewModelProvider(this).get(PremiumPlansViewModel.class);

        // Each delivery hides the spinner, keeps the data and refills the options widget. The
        // spinner stays visible from the request below until the first delivery.
        premiumPlansViewModel.plansDataMutableLiveData.observe(this, plansData -> {
            progressBar.setVisibility(View.GONE);
            premiumPlansData = plansData;
            setPlansData();
        });
        progressBar.setVisibility(View.VISIBLE);
        premiumPlansViewModel.getPremiumPlans();
    }

    private void setPlansData() {
        setSubscriptionsView();
    }

    private void setSubscriptionsView() {
        subscriptionOptions.setSymbol(premiumPlansData.getCurrencySymbol());
        subscriptionOptions.setLifeSpanData(premiumPlansData.getLifeSpanPlan());
        subscriptionOptions.setMonthlyData(premiumPlansData.getMonthlyPlan());
        subscriptionOptions.setYearlyData(premiumPlansData.getYearlyPlan());
        subscriptionOptions.setHalfYearlyData(premiumPlansData.getHalfYearlyPlan());
    }

    private void setRecyclerView() {
        // Gets the singleton's shared list, refilled with strings for this activity's context.
        featureList = PremiumPlans.getInstance().getPlansList(UpgradePremiumActivity.this);

        premiumFeatureAdapter = new PremiumFeatureAdapter(featureList, UpgradePremiumActivity.this);
        recyclerView.setAdapter(premiumFeatureAdapter);
    }

    private void navigateToPhotoStoryTool() {
        AnalyticsSP.increaseClickedCount(AnalyticsSP.TOOL_PHOTO_STORY);
        Intent photoStoryIntent = new Intent(this, MediaPickerActivity.class);
        // The picker is asked for three to fifteen images for the photo-story tool. This screen
        // then finishes.
        photoStoryIntent.putExtra("maxSelectable", 15);
        photoStoryIntent.putExtra("mediaType", "IMAGE");
        photoStoryIntent.putExtra("toolId", WcpTools.TOOL_PHOTO_STORY_ID);
        photoStoryIntent.putExtra("minSelectable", 3);
        startActivity(photoStoryIntent);
        finish();
    }

    @Override
    public void onRegisterNumber() {
        validatePurchaseInfo(purchaseObject);
    }
}
