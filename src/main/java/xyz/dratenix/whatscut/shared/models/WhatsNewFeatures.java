/*
 * One Serializable entry of a what's-new list: a sub-heading, an image link, a video link and a
 * list of description items. Gson fills it from JSON, and WhatsNewResponse holds a list of these.
 */
package xyz.dratenix.whatscut.shared.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WhatsNewFeatures implements Serializable {

    @SerializedName("sub_heading")
    private String sub_heading;
    @SerializedName("image_url")
    private String image_url;
    /**
     * Kept beside image_url; this class does not decide which of the two is shown.
     */
    @SerializedName("video_url")
    private String video_url;
    /**
     * The JSON key "description" holds an array here, not text, and each element becomes a
     * FeaturesDiscription.
     */
    @SerializedName("description")
    private List<FeaturesDiscription> featuresDiscriptionList ;


    public String getSub_heading() {
        return sub_heading;
    }

    public void setSub_heading(String sub_heading) {
        this.sub_heading = sub_heading;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public List<FeaturesDiscription> getFeaturesDiscriptionList() {
        return featuresDiscriptionList;
    }

    public void setFeaturesDiscriptionList(List<FeaturesDiscription> featuresDiscriptionList) {
        this.featuresDiscriptionList = featuresDiscriptionList;
    }
}
