/*
 * Gson fills the name, the image url and the nested action object from JSON. There are only
 * getters, and an absent key leaves its field null.
 */
package xyz.dratenix.whatscut.shared.models;

import com.google.gson.annotations.SerializedName;

public class Banner {

    @SerializedName("name")
    private String name;
    @SerializedName("img_url")
    private String imageUrl;
    @SerializedName("action")
    private BannerAction action;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public BannerAction getAction() {
        return action;
    }
}
