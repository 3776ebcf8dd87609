/*
 * Models one theme as Gson reads it: a name, a thumbnail URL, an audio track name and URL, and the
 * Effects entries mapped from the "effects" array.
 */
package xyz.dratenix.whatscut.tools.PaidTool.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Themes {

    @SerializedName("_id")
    private String id;
    /**
     * Each array entry is parsed as an Effects object. A missing "effects" key leaves this list
     * null rather than empty.
     */
    @SerializedName("effects")
    List<Effects> effectsList;
    @SerializedName("name")
    String themeName;
    @SerializedName("thumbnail_url")
    String thumbnail_url;
    @SerializedName("audio_name")
    String audioName;
    @SerializedName("audio_url")
    String audioUrl;

    /**
     * Sets every field except id, which only Gson fills from "_id".
     */
    public Themes(List<Effects> effectsList, String themeName,String thumbnail_url,String audioName,String audioUrl) {
        this.effectsList = effectsList;
        this.themeName = themeName;
        this.thumbnail_url = thumbnail_url;
        this.audioName = audioName;
        this.audioUrl = audioUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public List<Effects> getEffectsList() {
        return effectsList;
    }

    public void setEffectsList(List<Effects> effectsList) {
        this.effectsList = effectsList;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }
}
