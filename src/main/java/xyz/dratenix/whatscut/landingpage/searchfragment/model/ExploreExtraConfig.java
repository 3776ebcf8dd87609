/*
 * Gson and Serializable model for a section's grid and paging sizes. Each getter substitutes a
 * default when the stored value is zero or negative, so callers always receive a positive number.
 */
package xyz.dratenix.whatscut.landingpage.searchfragment.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExploreExtraConfig implements Serializable {
    @SerializedName("grid_count")
    private int gridCount;

    @SerializedName("page_size")
    private int pageSize;

    @SerializedName("page_limit")
    private int pageLimit;

    /**
     * Leaves every field at 0, so until the fields are set the getters return 3, 50 and 20.
     */
    public ExploreExtraConfig() {
    }

    public ExploreExtraConfig(int gridCount, int pageSize, int pageLimit) {
        this.gridCount = gridCount;
        this.pageSize = pageSize;
        this.pageLimit = pageLimit;
    }

    public int getGridCount() {
        return gridCount <= 0 ? 3:gridCount;
    }

    public void setGridCount(int gridCount) {
        this.gridCount = gridCount;
    }

    public int getPageSize() {
        // For example, a page_size of 0 or a missing page_size yields 50, while a page_size of 30
        // yields 30.
        return pageSize <= 0 ? 50:pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageLimit() {
        return pageLimit <= 0 ? 20:pageLimit;
    }

    public void setPageLimit(int pageLimit) {
        this.pageLimit = pageLimit;
    }
}
