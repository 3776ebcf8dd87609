/*
 * Holds one challenge as Gson reads it from the server's JSON, each SerializedName key filling its
 * field. Being Serializable, it can be put whole into an Intent or Bundle. Only the name can be
 * changed once it has been read.
 */
package xyz.dratenix.whatscut.landingpage.challengesFragment.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChallengeDetails implements Serializable {

    @SerializedName("_id")
    private String id;
    @SerializedName("name")
    private String challengeName;
    @SerializedName("description")
    private String description;
    @SerializedName("thumb_url")
    private String thumb_url;
    /**
     * A whole number as text.
     */
    @SerializedName("total_views")
    private String totalViews;

    public String getId() {
        return id;
    }

    public String getChallengeName() {
        return challengeName;
    }

    public void setChallengeName(String challengeName) {
        this.challengeName = challengeName;
    }

    public String getDescription() {
        return description;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    /**
     * Returned exactly as read, or null when the JSON has no total_views key.
     */
    public String getTotalViews() {
        return totalViews;
    }
}
