/*
 * An Application subclass that stores the chosen transition key in a static field, so every reader
 * shares one value.
 */
package xyz.dratenix.whatscut.tools.videolab.slideshow.Util;

import android.app.Application;

public class EffectHolder extends Application {
    public static String mTransitionModel;
    public String getmTransitionModel() {
        return mTransitionModel;
    }

    public void setmTransitionModel(String mTransitionModel) {
        // This writes the static field through an instance, so it changes the value for all
        // readers.
        this.mTransitionModel = mTransitionModel;
    }


}
