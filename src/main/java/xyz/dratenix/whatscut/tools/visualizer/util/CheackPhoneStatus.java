/*
 * Reads the device's large-heap memory class, in megabytes, from ActivityManager and logs it. The
 * value is kept in memoryClass, so if the service is missing, the last value is returned, which
 * starts at 0.
 */
package xyz.dratenix.whatscut.tools.visualizer.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

public class CheackPhoneStatus extends Application {

    int memoryClass;
    public int getHeapMemory(){

        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager != null) {
            Log.e("memory go","yes");
             memoryClass = mActivityManager.getLargeMemoryClass();

        }
        Log.e("memory go",""+memoryClass);

        return memoryClass;


    }


}
