/*
 * Gson maps the JSON array under categories to the list; when that key is absent, the getter
 * returns null.
 */
package xyz.dratenix.whatscut.reportactivity.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The report reasons.
 */
public class ReportModel {

    @SerializedName("categories")
    private List<ReportCategoryModel> reportCategoryModels;

    public List<ReportCategoryModel> getReportCategoryModels() {
        return reportCategoryModels;
    }
}
