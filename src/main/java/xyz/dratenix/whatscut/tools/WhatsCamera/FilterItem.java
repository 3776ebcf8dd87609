/*
 * Pairs a drawable resource id, which FiltersAdapter loads as a filter thumbnail, with the
 * filter's name. getName and setName read and write filterName.
 */
package xyz.dratenix.whatscut.tools.WhatsCamera;

public class FilterItem {
    int thumbResId;
    String filterName;

    public FilterItem(int thumbResId, String filterName) {
        this.thumbResId = thumbResId;
        this.filterName = filterName;
    }

    public int getThumbResId() {
        return thumbResId;
    }

    public void setThumbResId(int thumbResId) {
        this.thumbResId = thumbResId;
    }

    public String getName() {
        return filterName;
    }

    public void setName(String filterName) {
        this.filterName = filterName;
    }
}
