/*
 * Shows a subscription offer as a bottom sheet and runs a Google Play Billing subscription
 * purchase for it. The offer is a SubscriptionResponse that getInstance stores in the fragment
 * arguments, onCreate reads back and onCreateView puts into the views. onCreateView also wires the
 * buttons and builds and connects the billing client. Tapping buy shows a progress dialog, queries
 * the SKU and launches the billing flow; the purchase listener then sends the token to the backend
 * through validatePurchaseInfo, and a successful reply opens the media picker for the photo story
 * tool. Closing or cancelling the sheet, a failed purchase or a failed backend call finishes the
 * hosting activity.
 */
package xyz.dratenix.whatscut.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import saschpe.android.customtabs.CustomTabsHelper;
import saschpe.android.customtabs.WebViewFallback;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.config.WcpTools;
import xyz.dratenix.whatscut.mediapicker.MediaPickerActivity;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.shared.preferences.AnalyticsSP;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.tools.PaidTool.Model.SubscriptionResponse;

public class SubscriptionFragment extends BottomSheetDialogFragment {


    /**
     * Bound by ButterKnife.bind in onCreateView from the inflated layout, so these view fields are
     * null before that call and after unbind.
     */
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.real_price_tv)
    TextView realPrice;
    @BindView(R.id.offer_price_text)
    TextView offerPrice;
    @BindView(R.id.offer_percentage)
    TextView offerPercentage;
    @BindView(R.id.free_trial_text)
    TextView trialPeriod;
    @BindView(R.id.offer_validity_time_text)
    TextView offerValidTime;
    @BindView(R.id.buy_subscription)
    Button buySubscriptionBtn;
    @BindView(R.id.cancel_button_subscription_page)
    ImageView cancelPaymentInfo;
    @BindView(R.id.terms_and_condition_tv)
    TextView termsAndConditions;

    /**
     * Assigned only once the dialog is shown and the sheet frame is found; it stays null if that
     * lookup fails.
     */
    BottomSheetBehavior behavior;
    /**
     * Copied from the response in onCreateView and opened later by the terms-and-conditions click.
     */
    String termsUrl;
    /**
     * Built in onCreateView, so buySubscription and the purchase flow can only run after the view
     * exists.
     */
    BillingClient mBillingClient;
    /**
     * Read from the arguments in onCreate and dereferenced without a check in onCreateView, so the
     * fragment has to be created through getInstance.
     */
    SubscriptionResponse responseObject;
    /**
     * Created at the end of onCreateView, shown by buySubscription and dismissed by the SKU query
     * and backend callbacks.
     */
    SweetAlertDialog sweetAlertDialog;
    /**
     * Set in onAttach and cast to Activity when finishing, so the host context is expected to be
     * an Activity.
     */
    Context mContext;

    /**
     * Stores the response in the arguments under "subscriptionResponse", so it survives fragment
     * recreation; onCreate reads the same key back.
     */
    public static SubscriptionFragment getInstance(SubscriptionResponse subscriptionResponse) {

        SubscriptionFragment subscriptionFragment = new SubscriptionFragment();
        Bundle bundle = new Bundle();

        bundle.putSerializable("subscriptionResponse", subscriptionResponse);
        subscriptionFragment.setArguments(bundle);

        return subscriptionFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments responseObject stays null.
        if(getArguments() != null) {
            responseObject = (SubscriptionResponse) getArguments().getSerializable("subscriptionResponse");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_subscription_bottom_sheet, container, false );
        ButterKnife.bind(this, view);

        // Sets the window animations through the dialog window's attributes; getDialog refers to
        // this fragment's bottom-sheet dialog.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        termsUrl = responseObject.getTermsUrl();

        description.setText( responseObject.getDescription() );
        realPrice.setText( responseObject.getRealPrice() );
        offerPrice.setText( responseObject.getOfferPrice() );
        offerPercentage.setText( responseObject.getOfferPercentage() );
        offerValidTime.setText( responseObject.getOfferValidTime() );
        trialPeriod.setText( responseObject.getTrialPeriod() );

        buySubscriptionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buySubscription();
            }
        });

        // Leaving the offer also finishes the screen it was shown over, not just the sheet.
        cancelPaymentInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                getActivity().finish();
            }
        });

        termsAndConditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadUrl(getActivity(), termsUrl);
            }
        });

        // The listener receives the outcome of launchBillingFlow. With OK, the package name, first
        // product id and purchase token of the first purchase go to validatePurchaseInfo. Any
        // other response code, such as the user cancelling, logs a failure record with that code,
        // shows a toast and finishes the host activity.
        mBillingClient = BillingClient.newBuilder(getContext())
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List < Purchase > list) {

                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {


                            // Only the first purchase in the update is sent for validation.
                            Purchase purchase = list.get(0);
                            JsonObject purchaseToBackEnd = new JsonObject();
                            purchaseToBackEnd.addProperty("packageName", purchase.getPackageName());
                            purchaseToBackEnd.addProperty("productId", purchase.getSkus().get(0));
                            purchaseToBackEnd.addProperty("purchaseToken", purchase.getPurchaseToken());

                            validatePurchaseInfo(purchaseToBackEnd);
                        }
                        else {

                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("billing_response_code", billingResult.getResponseCode() );
                            jsonObject.addProperty("status", "failure");
                            LogService.getInstance().logSubscriptionInfo("subscription", jsonObject, "google", false);

                            Toast.makeText(getContext(), mContext.getResources().getString(R.string.subscription_process_not_completed_text), Toast.LENGTH_SHORT).show();
                            ((Activity)mContext).finish();


                        }
                    }
                })
                .enablePendingPurchases()
                .build();

        // The connection is asynchronous and both callbacks only log, so no ready flag is kept and
        // nothing reconnects here.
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

        // Created here because the dialog needs a context, which only exists once the fragment is
        // attached.
        initializeSweetAlert();
        return view;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final BottomSheetDialog bdialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);


        // The sheet frame only exists once the dialog is shown. Forcing it to expanded with
        // skip-collapsed opens the whole offer at once, and dragging it down hides it instead of
        // stopping at peek height.
        bdialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                FrameLayout bottomSheet = (FrameLayout) bdialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                if(bottomSheet != null) {

                    behavior = BottomSheetBehavior.from(bottomSheet);
                    behavior.setSkipCollapsed(true);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }

            }
        });
        return bdialog;
    }


    /**
     * Opens the URL in a Custom Tab with the theme toolbar colour, a title and a share item.
     * WebViewFallback handles devices with no Custom Tabs browser.
     */
    public void loadUrl(Context context, String url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder()
                .addDefaultShareMenuItem()
                .setToolbarColor(context.getResources().getColor(R.color.foregroundThemeDARK))
                .setShowTitle(true);

        CustomTabsIntent customTabsIntent = builder.build();
        CustomTabsHelper.addKeepAliveExtra(context, customTabsIntent.intent);
        CustomTabsHelper.openCustomTab(context, customTabsIntent, Uri.parse(url), new WebViewFallback());
    }

    @Override
    public void onStart() {
        super.onStart();
        setStyle(BottomSheetDialogFragment.STYLE_NO_TITLE, R.style.AppBottomSheetDialogTheme);
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        getActivity().finish();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    private void initializeSweetAlert() {

        sweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
    }

    /**
     * Not cancelable, so the user cannot close the wait dialog while the SKU query runs.
     */
    private void showSweetAlertDialog(String title, String message) {

        sweetAlertDialog.setTitleText(title)
                .setContentText(message)
                .setCancelable(false);

        sweetAlertDialog.show();
    }

    /**
     * Shows the wait dialog, queries details for one subscription SKU, then launches the billing
     * flow with them. The result arrives in the PurchasesUpdatedListener built in onCreateView.
     */
    private void buySubscription() {

        showSweetAlertDialog( getResources().getString(R.string.please_wait_text), "" );

        List < String > skuList = new ArrayList < > ();
        // One product id of subscription type is requested; the SKU details callback only looks at
        // the first entry it gets back.
        skuList.add("photo_story_tool");

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);

        mBillingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List < SkuDetails > skuDetailsList) {


                        // The wait dialog is closed before either outcome.
                        if(sweetAlertDialog.isShowing()) { sweetAlertDialog.dismiss(); }

                        // A null or empty list, from an unknown SKU or a failed query, only shows
                        // a retry toast and keeps the sheet open.
                        if( skuDetailsList != null && skuDetailsList.size() > 0 ) {

                            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetailsList.get(0))
                                    .build();
                            // Hands over to the Play purchase screen; its result comes back
                            // through the PurchasesUpdatedListener.
                            mBillingClient.launchBillingFlow(getActivity(), flowParams);

                        }
                        else {

                            Toast.makeText(mContext, mContext.getResources().getString(R.string.something_went_wrong_please_retry),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
    }


    /**
     * Sends the purchase JSON to the backend with retrying enqueue. A 2xx reply opens the photo
     * story picker. Any other HTTP status only shows a toast and keeps the sheet. A transport
     * failure logs the purchase with a failure status, then dismisses the sheet and finishes the
     * host.
     */
    private void validatePurchaseInfo(JsonObject purchaseToBackEnd) {

        Call < JsonObject > call = ApiClient.getInterface().sendPaymentInfo(purchaseToBackEnd);
        ApiHelper.enqueueWithRetry(call, new Callback < JsonObject > () {
            @Override
            public void onResponse(Call < JsonObject > call, Response < JsonObject > response) {

                // The isShowing guard makes this a no-op when the dialog was already closed after
                // the SKU query.
                if(sweetAlertDialog.isShowing()) { sweetAlertDialog.dismiss(); }

                // isSuccessful is true only for HTTP status codes 200 to 299.
                if(response.isSuccessful()) {

                    navigateToPhotoStoryTool();

                    Log.e("API", response.message());
                }
                else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong_please_retry) ,Toast.LENGTH_SHORT)
                            .show();

                }
            }

            @Override
            public void onFailure(Call < JsonObject > call, Throwable t) {
                Log.e("API", t.getMessage());

                if(sweetAlertDialog.isShowing()) { sweetAlertDialog.dismiss(); }

                // Changes the same JSON that was sent, so the logged record holds the purchase
                // fields plus a "failure" status.
                purchaseToBackEnd.addProperty( "status", "failure" );
                LogService.getInstance().logSubscriptionInfo("subscription", purchaseToBackEnd, "api", true);

                Toast.makeText(getContext(), getResources().getString(R.string.something_went_wrong_please_retry),
                        Toast.LENGTH_SHORT).show();


                dismiss();
                getActivity().finish();
            }
        });
    }


    /**
     * Counts a photo story tool click, then starts MediaPickerActivity for images, allowing 3 to
     * 15 picks and tagged with the photo story tool id. The host is finished afterwards, so Back
     * does not return to the offer.
     */
    private void navigateToPhotoStoryTool() {

        AnalyticsSP.increaseClickedCount( AnalyticsSP.TOOL_PHOTO_STORY );

        Intent intent = new Intent(mContext, MediaPickerActivity.class);
        intent.putExtra("maxSelectable", 15);
        intent.putExtra("mediaType", "IMAGE");
        intent.putExtra("toolId", WcpTools.TOOL_PHOTO_STORY_ID);
        intent.putExtra("minSelectable", 3);
        mContext.startActivity(intent);
        ((Activity)mContext).finish();
    }
}
