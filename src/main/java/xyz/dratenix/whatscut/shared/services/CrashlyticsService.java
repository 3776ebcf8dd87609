/*
 * Records a fixed "error" log line in Crashlytics, then reports the given exception.
 */
package xyz.dratenix.whatscut.shared.services;

import com.crashlytics.android.Crashlytics;

public class CrashlyticsService {

    public static void logCrash(Exception ex){

        Crashlytics.log("error");
        Crashlytics.logException(ex);
    }


}
