/*
 * Keeps a static reference to the running Application, set in onCreate and returned by
 * getInstance; it is null until onCreate runs.
 */
package xyz.dratenix.whatscut.audiopicker;

import android.app.Application;

public class AudioPickerApplication extends Application {
    private static AudioPickerApplication myInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        myInstance = this;
    }

    public static synchronized AudioPickerApplication getInstance() {
        return myInstance;
    }
}
