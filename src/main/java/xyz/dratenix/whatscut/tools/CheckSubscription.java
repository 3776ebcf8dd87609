/*
 * Checks with the server whether the user may use a paid tool, then routes them to the media
 * picker if subscribed, to the intro-and-subscribe screen if not, or shows a toast on errors.
 * checkSubscription shows a non-cancelable progress dialog and enqueues an asynchronous status
 * request, and the callbacks dismiss that dialog before navigating or toasting. A
 * "connection_error" answer makes checkSubscription call itself again, counted by the shared count
 * field. Once those retries are used up, the purchase details saved in shared preferences go to
 * the server through validatePurchaseInfo. One dialog instance, built in the constructor, is
 * reused for every attempt.
 */
package xyz.dratenix.whatscut.tools;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.config.WcpTools;
import xyz.dratenix.whatscut.mediapicker.MediaPickerActivity;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.shared.preferences.AnalyticsSP;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.tools.PaidTool.Model.SubscriptionResponse;

public class CheckSubscription {

  private Context context;
  private SweetAlertDialog sweetAlertDialog;
  /**
   * Number of checkSubscription calls made on this instance. It is only ever incremented, so the
   * retry limit below applies across every call over the object's life.
   */
  private int count ;

  /**
   * The context both shows the dialog and starts activities, so it must be able to do both. The
   * dialog is built once here so every attempt shows and dismisses the same instance.
   */
  public CheckSubscription(Context context) {
    this.context = context;
    initializeSweetAlert();
    count = 0;
  }

  private void initializeSweetAlert() {
    sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
  }

  /**
   * Non-cancelable, so the user cannot close it while a request is in flight. Closing it is left
   * to the callback paths.
   */
  private void showSweetAlertDialog(String titleText, String contentText) {
    sweetAlertDialog.setTitleText(titleText).setContentText(contentText).setCancelable(false);
    sweetAlertDialog.show();
  }

  /**
   * Starts one asynchronous status query and returns at once. Navigation happens later on the
   * Retrofit callback.
   */
  public void checkSubscription(String toolName) {
    // Incremented before the request, so the first call sets count to 1. With the count <= 3 test
    // below, calls 1 to 3 retry on connection_error, and a fourth consecutive error (count 4)
    // falls through to stored-purchase validation.
    count += 1;
    showSweetAlertDialog(context.getResources().getString(R.string.please_wait_text), "");

    ApiClient.getInterface()
        .getSubscriptionStatus(toolName, "subscription", 2)
        .enqueue(
            new Callback<SubscriptionResponse>() {
              @Override
              public void onResponse(
                  Call<SubscriptionResponse> call, Response<SubscriptionResponse> response) {
                // Only HTTP 200 is examined further. Any other status produces the retry toast
                // with the code appended.
                if (response.code() == 200) {
                  // A 200 with a null body takes no branch, so the dialog stays on screen.
                  if (response.body() != null) {
                    if (response.body().getSubscribed()) {
                      if (sweetAlertDialog.isShowing()) {
                        sweetAlertDialog.dismiss();
                      }

                      navigateToPhotoStoryTool();
                    } else {
                      // getErrorMessage() must be non-null here, since equals is called on it
                      // directly.
                      if (response
                          .body()
                          .getErrorMessage()
                          .equals("connection_error")) {

                        // Retry a few times, then fall back to validating the stored purchase
                        if (count <= 3){
                          // Re-enters with the "photo_story_tool" name, which increments count and
                          // re-shows the same dialog.
                          checkSubscription("photo_story_tool");
                        } else if (SharedPreferenceManager.getKeyPurchaseToken().equals("")) {
                          if (sweetAlertDialog.isShowing()){
                            sweetAlertDialog.dismiss();
                          }
                          Toast.makeText(context, context.getString(R.string.something_went_wrong_please_retry) + response.code(), Toast.LENGTH_SHORT).show();
                        } else {
                          // The payload is built from the three purchase values saved in shared
                          // preferences. The dialog stays up until validatePurchaseInfo's callback
                          // dismisses it.
                          JsonObject payment_information = new JsonObject();
                          payment_information.addProperty(
                              "purchaseToken", SharedPreferenceManager.getKeyPurchaseToken());
                          payment_information.addProperty(
                              "productId", SharedPreferenceManager.getKeyProductId());
                          payment_information.addProperty(
                              "packageName", SharedPreferenceManager.getKeyPackageName());
                          validatePurchaseInfo(payment_information);
                        }

                      } else if (response
                          .body()
                          .getErrorMessage()
                          .equals("subscription_ended")) {
                        if (sweetAlertDialog.isShowing()) {
                          sweetAlertDialog.dismiss();
                        }
                        // The whole response is forwarded, because the intro screen reads its
                        // video URL from it.
                        navigateToIntroPage(response.body());
                    } else {
                      if (sweetAlertDialog.isShowing()) {
                        sweetAlertDialog.dismiss();
                      }
                      // Any other error message is treated like an ended subscription and leads to
                      // the intro screen.
                      navigateToIntroPage(response.body());
                    }
                    }
                  }
                } else {
                  if (sweetAlertDialog.isShowing()) {
                    sweetAlertDialog.dismiss();
                  }

                  Toast.makeText(
                          context,
                          context.getString(R.string.something_went_wrong_please_retry)
                              + response.code(),
                          Toast.LENGTH_SHORT)
                      .show();
                }
              }

              @Override
              public void onFailure(Call<SubscriptionResponse> call, Throwable t) {
                Exception exception = new Exception("Failure from server");
                // Crashlytics records a fixed generic exception, not the throwable t.
                Crashlytics.logException(exception);
                if (sweetAlertDialog.isShowing()) {
                  sweetAlertDialog.dismiss();
                }
                Toast.makeText(
                        context,
                        context.getString(R.string.something_went_wrong_please_retry),
                        Toast.LENGTH_SHORT)
                    .show();
              }
            });
  }

  /**
   * Posts the purchase payload through ApiHelper.enqueueWithRetry. Any successful HTTP status
   * opens the tool, while an error status or a failure shows the retry toast. body is final
   * because the failure callback adds to it.
   */
  private void validatePurchaseInfo(final JsonObject body) {

    Call<JsonObject> call = ApiClient.getInterface().sendPaymentInfo(body);
    ApiHelper.enqueueWithRetry(
        call,
        new Callback<JsonObject>() {
          @Override
          public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            if (sweetAlertDialog.isShowing()) {
              sweetAlertDialog.dismiss();
            }

            if (response.isSuccessful()) {
              navigateToPhotoStoryTool();
              Log.e("API", response.message());
            } else {
              Toast.makeText(
                      context,
                      context.getResources().getString(R.string.something_went_wrong_please_retry),
                      Toast.LENGTH_SHORT)
                  .show();
            }
          }

          @Override
          public void onFailure(Call<JsonObject> call, Throwable t) {
            Log.e("API", t.getMessage());
            if (sweetAlertDialog.isShowing()) {
              sweetAlertDialog.dismiss();
            }

            // Adds a "status" of "failure" to the same payload object, so the logged entry carries
            // the purchase fields plus the outcome.
            body.addProperty("status", "failure");
            LogService.getInstance().logSubscriptionInfo("subscription", body, "api", true);

            Toast.makeText(
                    context,
                    context.getResources().getString(R.string.something_went_wrong_please_retry),
                    Toast.LENGTH_SHORT)
                .show();
          }
        });
  }

  /**
   * Counts a click for the photo story tool in analytics, then opens the media picker for 3 to 15
   * images tagged with that tool's id.
   */
  private void navigateToPhotoStoryTool() {
    AnalyticsSP.increaseClickedCount(AnalyticsSP.TOOL_PHOTO_STORY);
    Intent intent = new Intent(context, MediaPickerActivity.class);
    intent.putExtra("maxSelectable", 15);
    intent.putExtra("mediaType", "IMAGE");
    intent.putExtra("toolId", WcpTools.TOOL_PHOTO_STORY_ID);
    intent.putExtra("minSelectable", 3);
    context.startActivity(intent);
  }

  private void navigateToIntroPage(SubscriptionResponse response) {
    Intent intent = new Intent(context, IntroAndSubscribeActivity.class);
    // Sent as a Serializable extra under "subscriptionResponse", the key IntroAndSubscribeActivity
    // reads it back with.
    intent.putExtra("subscriptionResponse", response);
    context.startActivity(intent);
  }
}
