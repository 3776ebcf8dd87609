/*
 * Decides when to prompt the user to rate the app, and shows that prompt as a dialog. The
 * constructor stores today's date in shared preferences the first time it runs.
 * `showDialogueToAskExperience` later compares that stored date with today through
 * `checkDifference`, and uses persisted flags to choose whether to call `paneltoShowUser`. The
 * dialog's buttons and rating items write the stored date or flags back to preferences, and these
 * values control every later decision. High ratings open the store page, and low ratings open a
 * prefilled feedback email.
 */
package xyz.dratenix.whatscut.rateusoptionclass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;

public class RateUsTimeChecking {
    private static String TAG= RateUsTimeChecking.class.getSimpleName();
    private Context mContext;
    private boolean isLaterClicked = false;
    /**
     * Time units in milliseconds; `DAY` is 86,400,000, which still fits in an int.
     */
    private final static int SECOND = 1000;

    private final static int MINUTE = 60 * SECOND;

    private final static int HOUR = 60 * MINUTE;

    private final static int DAY = 24 * HOUR;

    public RateUsTimeChecking(Activity context) {
        this.mContext = context;

        // Seeds the stored date on the first construction, so without a Later click or processing
        // flag the earliest prompt comes more than two days after this point.
        setPreviousTime();
    }


    // ##### Check the difference between the stored date and today #####//
    // ##### Return true when more than two days have passed #####//


        public boolean checkDifference(){

        // Reads the stored date as a dd/MM/yyyy string; an empty value means no date was ever
        // stored, and the method then returns false.
        String previous_time = SharedPreferenceManager.getExtraDetails(mContext, SharedPreferenceManager.KEY_PREVIOUS_TIME);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

        if (!previous_time.equals("")) {
            Date dateold = null;
            try {
                dateold = dateFormat.parse(previous_time);
                // Today is formatted and parsed again with the same pattern so the time of day is
                // dropped and both dates are local midnights; a date stored three days ago gives a
                // diff of 3 × 86,400,000 = 259,200,000 ms.
                String gateDateFormatte = (String) DateFormat.format("dd/MM/yyyy", new Date().getTime());
                Date dateOnly = dateFormat.parse(gateDateFormatte);
                Log.e("gateDateFormatte",""+dateOnly);
                long diff = dateOnly.getTime() - dateold.getTime();
                convertMillisecondsToMMSS(diff);

                // Only the minutes and seconds part is logged, which is "00:00" for whole-day
                // differences.
                Log.e("diff",""+convertMillisecondsToMMSS(diff));
                boolean returnDay=isReturnDay(diff);

                if (returnDay){
                    return true;
                }
            } catch (ParseException e) {
                // An unparsable stored date is logged and falls through to false, so no prompt is
                // shown.
                e.printStackTrace();
            }
        }
        return false;

    }



/**
 * The comparison is strict: exactly two days (172,800,000 ms) returns false and three days returns
 * true; the boxed argument is unboxed, so a null would throw NullPointerException.
 */
public boolean isReturnDay(Long diffDays){
        long timeDays=2L*DAY;
    if (diffDays>timeDays) {
        // Logs the remainder past whole days, which is 0 when both values are midnights.
        Log.e("days",""+diffDays%DAY);
        return true;
    }
    else
        return false;
}
    /**
     * Hours and larger units are discarded: 90,061,000 ms is 1501 minutes and 1 second, so 1501 %
     * 60 = 1 and the result is "01:01".
     */
    public static String convertMillisecondsToMMSS(long milliseconds) {
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(milliseconds) % TimeUnit.HOURS.toMinutes(1), TimeUnit.MILLISECONDS.toSeconds(milliseconds) % TimeUnit.MINUTES.toSeconds(1));
    }


    /**
     * Writes today's date only when no date is stored, so later constructions keep the first date;
     * the Later button overwrites it separately.
     */
    public void setPreviousTime() {
        String checking_previous =SharedPreferenceManager.getExtraDetails(mContext,SharedPreferenceManager.KEY_PREVIOUS_TIME);
        if (Objects.equals(checking_previous, "")){

            String gateDateFormatte = (String) DateFormat.format("dd/MM/yyyy", new Date().getTime());

        SharedPreferenceManager.updateSharedPreferenceField(mContext,SharedPreferenceManager.KEY_PREVIOUS_TIME, gateDateFormatte);

        }
    }

    public void showDialogueToAskExperience(Context context, FirebaseRemoteConfig remoteConfig) {


   boolean neverAskAgainClicked= SharedPreferenceManager.getExtraBoolean(mContext,SharedPreferenceManager.KEY_NEVER_ASK_AGAIN);

        // Once "Don't ask again" or any rating item has set this flag, nothing below runs and the
        // dialog never appears again.
        if (!neverAskAgainClicked){

            // The log line evaluates `checkDifference` once more; this only reads preferences and
            // changes no state.
            Log.d(TAG, "showDialogueToAskExperience: "+isLaterClicked+"     "+checkDifference());

        // After a Later click, the stored date is the day of that click, so the prompt returns
        // only when more than two days have passed since then.
        if (SharedPreferenceManager.getExtraBoolean(mContext,SharedPreferenceManager.KEY_IS_LATER_CLICKED)) {
            if (checkDifference()) {
                paneltoShowUser(context);
            }
        } else {
            // Without a Later click, the processing flag shows the prompt at once; otherwise the
            // same two-day rule applies to the first stored date.
            if (SharedPreferenceManager.getExtraBoolean(mContext,SharedPreferenceManager.KEY_IS_DONE_PROCESSING_FRAME) || checkDifference()) {
                paneltoShowUser(context);
            }
        }
        }
    }

    /**
     * The dialog is built on the passed context, while preference writes and toasts use the
     * `mContext` captured by the constructor.
     */
    private void paneltoShowUser(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle(context.getString(R.string.hows_experience_with_question));
        builder.setPositiveButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Resets the two-day window to start today and marks Later as clicked, which
                // switches `showDialogueToAskExperience` to its first branch.
                String gateDateFormatte = (String) DateFormat.format("dd/MM/yyyy", new Date().getTime());
                SharedPreferenceManager.updateSharedPreferenceField(mContext,SharedPreferenceManager.KEY_PREVIOUS_TIME, gateDateFormatte);
                SharedPreferenceManager.SharedPreferenceFieldBoolean(mContext,SharedPreferenceManager.KEY_IS_LATER_CLICKED,true);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Don't ask again", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                SharedPreferenceManager.SharedPreferenceFieldBoolean(mContext,SharedPreferenceManager.KEY_NEVER_ASK_AGAIN,true);
                dialog.dismiss();
            }
        });
        builder.setItems(new CharSequence[]{

                getEmojiByUnicode(0x1F60D) + " " + context.getResources().getString(R.string.excellent_text),
                getEmojiByUnicode(0x1F604) + " " + context.getResources().getString(R.string.good_text),
                getEmojiByUnicode(0x1F60A) + " " + context.getResources().getString(R.string.average_text),
                getEmojiByUnicode(0x1F614) + " " + context.getString(R.string.poor_text),
                getEmojiByUnicode(0x1F622) + " " + context.getResources().getString(R.string.very_poor_text)},
                new DialogInterface.OnClickListener() {
                    // `which` is the item index from 0 to 4, so the first three items open the
                    // store page and the last two open the feedback email.
                    public void onClick(DialogInterface dialog, int which) {
                        String toast;
                        if (which <= 2) {
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=xyz.dratenix.whatscut"));
                            // The new-task flag is needed because the activity is started from the
                            // application object rather than from an activity.
                            goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                MyApplication.getInstance().startActivity(goToMarket);
                            } catch (ActivityNotFoundException e) {
                                // A missing store app is only logged; the toast and the never-ask
                                // flag below still run.
                                Log.e(TAG, "No app available to open the store page", e);
                            }
                            toast = "Please rate us on playstore";
                        } else {

                            // HTML line breaks separate device and app details, the last tool used
                            // and the user id, so support receives them with the message.
                            String extraDetails = "" +
                                    "<br><br><br>" +
                                    "Sender Details:" +
                                    "<br>OS Version :  " + System.getProperty("os.version") +
                                    "<br>OS Name :  " + System.getProperty("os.name") +
                                    "<br>API Level :  " + android.os.Build.VERSION.SDK_INT +
                                    "<br>Device Model :  " + android.os.Build.MODEL +
                                    "<br>Device Brand :  " + android.os.Build.MANUFACTURER +
                                    "<br>Architecture :  " + System.getProperty("os.arch") +
                                    "<br>Funloop Version Code :  "+251+
                                    "<br>Last Tool Used :  " + SharedPreferenceManager.getLastToolUsed(mContext) +
                                    "<br>Reference :  " + SharedPreferenceManager.getUserDetails(mContext).getUser_id() + " " +
                                    "<br>\n" +
                                    "\n" +
                                    "";
                            Intent mailIntent = new Intent(Intent.ACTION_SEND);
                            mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                            mailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback:Whatscut Pro");
                            // `Html.fromHtml` turns the break tags into real line breaks in the
                            // mail body.
                            mailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(extraDetails));
                            mailIntent.setType("text/html");
                            // Setting a package limits the intent, and so the chooser, to that one
                            // mail app.
                            mailIntent.setPackage("com.google.android.gm");
                            Toast.makeText(mContext, context.getResources().getString(R.string.tell_problem_experiencing_message), Toast.LENGTH_LONG).show();
                            mContext.startActivity(Intent.createChooser(mailIntent, "Send mail"));
                            toast = "Give us your feedback";
                        }
                        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
                        // Choosing any rating permanently disables the prompt, whichever branch
                        // ran.
                        SharedPreferenceManager.SharedPreferenceFieldBoolean(mContext,SharedPreferenceManager.KEY_NEVER_ASK_AGAIN,true);
                        dialog.dismiss();

                    }
                });
        builder.create().show();

    }


    /**
     * Code points above 0xFFFF become a surrogate pair, so the returned string has length 2.
     */
    public String getEmojiByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }

}
