/*
 * Formats durations as clock strings and parses UTC timestamps into relative phrases. Duration
 * methods are pure arithmetic on their argument; the timestamp path shares one static
 * SimpleDateFormat whose zone is set to UTC before each use.
 */
package xyz.dratenix.whatscut.shared.Utils;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeConverter {

    /**
     * function to convert milliseconds time to
     * Timer Format
     * Hours:Minutes:Seconds
     * */
    public static String convertMillisecondsToHHMMSS(long milliseconds){

        // Hours are not wrapped at 24: 90_061_000 ms gives "25:01:01".
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(milliseconds),
                TimeUnit.MILLISECONDS.toMinutes(milliseconds) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(milliseconds) % TimeUnit.MINUTES.toSeconds(1));
    }

    public static String convertMillisecondsToMMSS(long milliseconds){


        // Minutes are not capped at 60: 3_725_000 ms gives "62:05".
        long secondsLong = milliseconds / 1000;
        long minutes = milliseconds / 60000;
        // Seconds left after whole minutes, 0 to 59.
        long seconds = secondsLong - minutes * 60 ;
        return String.format("%02d:%02d", minutes, seconds);
    }


    /**
     * Seconds below a minute are dropped: 3_725 s gives "01:02".
     */
    public static String convertSecondsToHHMM(long seconds) {
        return String.format("%02d:%02d",
                TimeUnit.SECONDS.toHours(seconds),
                TimeUnit.SECONDS.toMinutes(seconds) % TimeUnit.HOURS.toMinutes(1));
    }

    public static String convertSecondsToMM(long seconds) {

        // Whole minutes, rounded down: 119 s gives "1".
        return String.format("%d", TimeUnit.SECONDS.toMinutes(seconds));
    }

    /**
     * The literal 'Z' is matched as text, not as a zone, so the UTC zone must be set before
     * parsing.
     */
    public static SimpleDateFormat UTCFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static SimpleDateFormat getUTCFormat() {

        UTCFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return UTCFormat;
    }


    /**
     * Returns a phrase such as "5 minutes ago" with minute resolution, relative to now; text that
     * does not parse gives an empty string.
     */
    public static String getMoments(String createdOn){

        UTCFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String relativeDateTime="";
        try {
            relativeDateTime = String.valueOf(DateUtils.getRelativeTimeSpanString(
                    UTCFormat.parse(createdOn).getTime(),
                    Calendar.getInstance().getTimeInMillis(),
                    DateUtils.MINUTE_IN_MILLIS));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return relativeDateTime;
    }

}
