/*
 * Gson and Serializable model for one explore section's configuration. It holds the section's
 * config string, request code, title, view-more flag and an optional nested ExploreExtraConfig
 * read from "config_extra". The getter for that nested object never returns null: it creates a
 * default when the JSON has none.
 */
package xyz.dratenix.whatscut.landingpage.searchfragment.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExploreConfig implements Serializable {
    @SerializedName("config")
    private String config;

    @SerializedName("request_code")
    private String requestCode;

    @SerializedName("has_view_more")
    private boolean hasViewMore;

    @SerializedName("title")
    private String title;

    @SerializedName("config_extra")
    private ExploreExtraConfig extraConfig;

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Named hasViewMore rather than isHasViewMore; Gson still binds it because it reads the field,
     * not the accessor.
     */
    public boolean hasViewMore() {
        return hasViewMore;
    }

    public void setHasViewMore(boolean hasViewMore) {
        this.hasViewMore = hasViewMore;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ExploreExtraConfig getExtraConfig() {
        // A missing "config_extra" is replaced with grid 3, page size 20 and page limit 20, and
        // this default is stored on the object. Later calls return the same instance, and
        // serializing this object afterwards includes it.
        if (extraConfig == null) {
            setExtraConfig(new ExploreExtraConfig(3,20,20));
        }
        return extraConfig;
    }

    public void setExtraConfig(ExploreExtraConfig extraConfig) {
        this.extraConfig = extraConfig;
    }
}
