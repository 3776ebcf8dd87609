/*
 * String keys for slideshow transitions, matched against EffectHolder.mTransitionModel in
 * CreateInputImages.onPostExecute.
 */
package xyz.dratenix.whatscut.tools.videolab.slideshow.Constant;

public class EffectsTypes {
    public final static String ZOOOM_IN_ZOOM_OUT="zoomIn_zoomOut";
    public final static String FADE_IN_FADE_OUT="fadeIn_fadeOut";
    public final static String BOTTOM_ZOOMOUT="bottom_zoomOut";
}
