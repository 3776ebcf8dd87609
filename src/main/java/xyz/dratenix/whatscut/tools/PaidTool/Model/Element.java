/*
 * Carries one slide for the paid-tool video: its background bitmap, an effect thumbnail, a
 * duration, and the Lottie JSON for its start and end animations. VideoProcessor reads these
 * fields to build two effects per slide, and multiplies the duration by 30 to cap the start
 * animation's frames.
 */
package xyz.dratenix.whatscut.tools.PaidTool.Model;

import android.graphics.Bitmap;

public class Element {
    Bitmap bgImage;
    String effectThumbnail;
    String animationJsonString;
    String endAnimationJsonString;
    /**
     * This is a boxed Float that VideoProcessor unboxes when it multiplies by 30, so a null
     * duration throws there.
     */
    Float duration;
    /**
     * The picked image this slide was made from, as it stands in the editor's image list.
     */
    String imagePath;

    /**
     * Leaves both animation strings null. VideoProcessor parses them, so an element built this way
     * needs both animation setters called before processing.
     */
    public Element(Bitmap bgImage, String effectThumbnail, Float duration) {
        this.bgImage = bgImage;
        this.effectThumbnail = effectThumbnail;
        this.duration = duration;
    }


    public Element(Bitmap bgImage, String effectThumbnail, Float duration,
                   String animationJsonString,String endAnimationJsonString) {
        this.bgImage = bgImage;
        this.effectThumbnail = effectThumbnail;
        this.duration = duration;
        this.animationJsonString = animationJsonString;
        this.endAnimationJsonString = endAnimationJsonString;
    }

    /**
     * Returns the end-animation JSON that VideoProcessor parses into the slide's closing effect,
     * which is capped at 60 frames.
     */
    public String getEnAnimationJsonString() {
        return endAnimationJsonString;
    }

    public void setEnAnimationJsonString(String endAnimationJsonString) {
        this.endAnimationJsonString = endAnimationJsonString;
    }

    public String getAnimationJsonString() {
        return animationJsonString;
    }

    public void setAnimationJsonString(String animationJsonString) {
        this.animationJsonString = animationJsonString;
    }

    public Bitmap getBgImage() {
        return bgImage;
    }

    public void setBgImage(Bitmap bgImage) {
        this.bgImage = bgImage;
    }

    public String getEffectThumbnail() {
        return effectThumbnail;
    }

    public void setEffectThumbnail(String effectThumbnail) {
        this.effectThumbnail = effectThumbnail;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Float getDuration() {
        return duration;
    }

    public void setDuration(Float duration) {
        this.duration = duration;
    }
}
