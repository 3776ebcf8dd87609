/*
 * Holds one effect entry as Gson reads it from JSON: a start effect and an end effect, each with a
 * URL and a name, plus a thumbnail URL. The @SerializedName keys map JSON fields onto the fields.
 * endEffectAnimation and animation have no annotation, so under default Gson settings they match
 * only keys with those exact names, and setters can fill them after parsing.
 */
package xyz.dratenix.whatscut.tools.PaidTool.Model;

import com.google.gson.annotations.SerializedName;

public class Effects {

    @SerializedName("_id")
    private String id;
    @SerializedName("start_effect_url")
    String effectUrl;
    @SerializedName("start_effect_name")
    String effectName;
    /**
     * Gson matches this key letter for letter. It differs from the "thumbnail_url" key that Themes
     * reads, so the two strings cannot be swapped.
     */
    @SerializedName("thumnail_url")
    String thumbnailUrl;
    @SerializedName("end_effect_url")
    String endEffectUrl;
    @SerializedName("end_effect_name")
    String endEffectName;
    String endEffectAnimation;
    String animation;

    /**
     * Gives Gson a no-argument constructor. Any field whose key is absent from the JSON stays
     * null.
     */
    public Effects() {
    }

    /**
     * Leaves id, animation and endEffectAnimation null; setters fill the last two when needed.
     */
    public Effects(String effectUrl,String effectName,String thumbnailUrl,String endEffectUrl, String endEffectName) {
        this.effectUrl = effectUrl;
        this.effectName = effectName;
        this.thumbnailUrl = thumbnailUrl;
        this.endEffectUrl = endEffectUrl;
        this.endEffectName = endEffectName;
    }

    public String getEndEffectName() {
        return endEffectName;
    }

    public void setEndEffectName(String endEffectName) {
        this.endEffectName = endEffectName;
    }

    public String getEndEffectUrl() {
        return endEffectUrl;
    }

    public void setEndEffectUrl(String endEffectUrl) {
        this.endEffectUrl = endEffectUrl;
    }
    public String getEndEffectAnimation() {
        return endEffectAnimation;
    }

    public void setEndEffectAnimation(String endEffectAnimation) {
        this.endEffectAnimation = endEffectAnimation;
    }

    public String getAnimation() {
        return animation;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public String getEffectUrl() {
        return effectUrl;
    }

    public void setEffectUrl(String effectUrl) {
        this.effectUrl = effectUrl;
    }

    public String getEffectName() {
        return effectName;
    }

    public void setEffectName(String effectName) {
        this.effectName = effectName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
