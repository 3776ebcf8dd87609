/*
 * Gson model whose single field receives the JSON array under the key geo_tag as GeoListModel
 * items; it stays null when that key is missing.
 */
package xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GeoTagsResponse {

    @SerializedName("geo_tag")
    List<GeoListModel> geo_tags;

    public List<GeoListModel> getGeo_tags() {
        return geo_tags;
    }

    public void setGeo_tags(List<GeoListModel> geo_tags) {
        this.geo_tags = geo_tags;
    }
}
