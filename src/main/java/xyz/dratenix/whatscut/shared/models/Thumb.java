/*
 * Serializable pair of thumbnail links, read by Gson from the JSON keys "300" and "500".
 */
package xyz.dratenix.whatscut.shared.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Thumb implements Serializable {

    /**
     * The JSON keys are the bare numbers "300" and "500", so the field names differ from them.
     */
    @SerializedName("300")
    private String thumb300;
    @SerializedName("500")
    private String thumb500;

    public String getThumb300() {
        return thumb300;
    }

    public void setThumb300(String thumb300) {
        this.thumb300 = thumb300;
    }

    public String getThumb500() {
        return thumb500;
    }

    public void setThumb500(String thumb500) {
        this.thumb500 = thumb500;
    }
}
