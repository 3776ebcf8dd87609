/*
 * Stores premium feature flags and the subscription period in the "wcpPremium" preferences file.
 * setFeaturePreference turns all four flags on and, when given a response, records its start time,
 * end time and plan name. noPremiumValues turns the flags off, resets both times to "0" and clears
 * the plan name. The four getters default to false, so every feature is off until
 * setFeaturePreference runs. getDetails rebuilds a SubscriptionResponse from the stored values and
 * turns the stored millisecond strings into readable dates.
 */
package xyz.dratenix.whatscut.shared.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.tools.PaidTool.Model.SubscriptionResponse;

public class PremiumPreferences {

    /**
     * The stored key text says SHOW while the constant and its getter mean hide; values already
     * saved live under these exact strings, so changing them would drop existing flags.
     */
    private static final String KEY_HIDE_WATERMARK = "SHOW_WATERMARK";
    private static final String KEY_HIDE_AD = "SHOW_AD";
    private static final String KEY_ACCESS_PHOTOSTORY = "ACCESS_PHOTOSTORY";
    private static final String KEY_SAVE_HD = "SAVE_HD";

    private static final String KEY_SAVED_PURCHASE_INFO = "SAVED_PURCHASE_INFO";

    private static final String KEY_START_TIME="START_TIME";
    private static final String KEY_END_TIME="END_TIME";
    private static final String KEY_PLAN_NAME="PLAN_NAME";

    private static SharedPreferences mSharedPreferences;

    public static SharedPreferences init() {

        if (mSharedPreferences == null) {
            mSharedPreferences = MyApplication.getInstance().getSharedPreferences("wcpPremium", Context.MODE_PRIVATE);
        }

        return mSharedPreferences;
    }

    public static boolean hideWatermark() {
        return init().getBoolean(KEY_HIDE_WATERMARK, false);
    }

    public static boolean saveHD() {
        return init().getBoolean(KEY_SAVE_HD, false);
    }

    public static boolean hideAd() {
        return init().getBoolean(KEY_HIDE_AD, false);
    }

    public static boolean accessPhotoStory() {
        return init().getBoolean(KEY_ACCESS_PHOTOSTORY, false);
    }

    public static void setFeaturePreference(SubscriptionResponse subscriptionResponse) {
        SharedPreferences.Editor editor = init().edit();

        editor.putBoolean(KEY_HIDE_AD, true);
        editor.putBoolean(KEY_HIDE_WATERMARK, true);
        editor.putBoolean(KEY_ACCESS_PHOTOSTORY, true);
        editor.putBoolean(KEY_SAVE_HD, true);

        // With a null response only the flags change, and any earlier start, end and plan values
        // stay as they were.
        if (subscriptionResponse != null) {
            editor.putString(KEY_START_TIME, subscriptionResponse.getStartTime());
            editor.putString(KEY_END_TIME, subscriptionResponse.getEndTime());
            editor.putString(KEY_PLAN_NAME, subscriptionResponse.getPlanName());

        }
        editor.apply();
    }

    public static void noPremiumValues() {
        SharedPreferences.Editor editor = init().edit();

        editor.putBoolean(KEY_HIDE_AD, false);
        editor.putBoolean(KEY_HIDE_WATERMARK, false);
        editor.putBoolean(KEY_ACCESS_PHOTOSTORY, false);
        editor.putBoolean(KEY_SAVE_HD, false);
        editor.putString(KEY_START_TIME, "0");
        editor.putString(KEY_END_TIME, "0");
        editor.putString(KEY_PLAN_NAME, "");

        editor.apply();

    }


    public static SubscriptionResponse getDetails() {
        // init returns the cached handle, so this assignment keeps the same object.
        mSharedPreferences = init();

        SubscriptionResponse iabPurchaseResponse = new SubscriptionResponse();
        iabPurchaseResponse.setPlanName(mSharedPreferences.getString(KEY_PLAN_NAME, ""));

        try {
            // A missing key gives "", and Long.parseLong throws on it, so the catch stores an
            // empty start date. A null from getStartTime also ends here, because putString with
            // null removes the key. After noPremiumValues, "0" parses to the epoch, which prints
            // as 01 Jan 1970 or 31 Dec 1969 depending on the default time zone.
            long startTime = Long.parseLong(mSharedPreferences.getString(KEY_START_TIME, ""));
            Date d = new Date(startTime);
            // Uses the device locale, so month abbreviations follow the user's language.
            DateFormat formatter = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            iabPurchaseResponse.setStartTime(formatter.format(d));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            iabPurchaseResponse.setStartTime("");
        }


        try {
            // Parsed the same way as the start time, with the same empty-string fallback.
            long endTime = Long.parseLong(mSharedPreferences.getString(KEY_END_TIME, ""));
            Date d = new Date(endTime);
            DateFormat formatter = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            iabPurchaseResponse.setEndTime(formatter.format(d));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            iabPurchaseResponse.setEndTime("");
        }
        return iabPurchaseResponse;
    }

    /**
     * Stored under its own key, which neither setFeaturePreference nor noPremiumValues touches.
     */
    public static void setPurchaseInfoSaved(boolean isSaved) {
        SharedPreferences.Editor editor = init().edit();
        editor.putBoolean(KEY_SAVED_PURCHASE_INFO, isSaved);
        editor.apply();
    }
}
