package xyz.dratenix.whatscut.audiostatus.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A named group of frames. The frame screens show all categories as one list; firstItemPosition is where this category starts in it.
 */
public class FrameCategory {

    @SerializedName("_id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("frames")
    private List<Frame> frameList;
    private int firstItemPosition;

    /**
     * Whether the position in the flat list of all frames falls in this category.
     */
    public boolean isFrameInCategory(int position) {
        return position >= firstItemPosition && position < firstItemPosition + frameList.size();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Frame> getFrameList() {
        return frameList;
    }

    public int getFirstItemPosition() {
        return firstItemPosition;
    }

    public void setFirstItemPosition(int firstItemPosition) {
        this.firstItemPosition = firstItemPosition;
    }
}
