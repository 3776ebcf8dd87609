/*
 * Gson fills the four strings from the JSON keys named in the annotations. There are only getters,
 * so the values cannot change after parsing, and a missing key leaves its getter returning null.
 */
package xyz.dratenix.whatscut.reportactivity.model;

import com.google.gson.annotations.SerializedName;

/**
 * A reason a story can be reported for.
 */
public class ReportCategoryModel {

    @SerializedName("category_id")
    private String category_id;
    @SerializedName("category_name")
    private String category_name;
    @SerializedName("category_description")
    private String category_description;
    @SerializedName("category_info")
    private String category_info;

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCategory_description() {
        return category_description;
    }

    public String getCategory_info() {
        return category_info;
    }
}
