/*
 * Gson target for one music-store category, filled from the JSON keys "_id" and "category_name"
 * and read through the two getters.
 */
package xyz.dratenix.whatscut.MusicPicker.Models;

import com.google.gson.annotations.SerializedName;

/**
 * A category of the music store.
 */
public class MusicCategory {

    @SerializedName("_id")
    private String id;
    @SerializedName("category_name")
    private String categoryName;

    public String getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
