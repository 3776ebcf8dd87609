/*
 * Gson model of one help tutorial; each field is filled from the JSON key in its annotation, and
 * it only has getters, so its values are fixed once parsed.
 */
package xyz.dratenix.whatscut.helpcenter.POJO;

import com.google.gson.annotations.SerializedName;

public class Tutorial {

    @SerializedName("thumbnail_url")
    private String thumbnail_url;
    @SerializedName("description")
    private String description;
    @SerializedName("tutorial_url")
    private String tutorial_url;

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public String getDescription() {
        return description;
    }

    public String getTutorial_url() {
        return tutorial_url;
    }
}
