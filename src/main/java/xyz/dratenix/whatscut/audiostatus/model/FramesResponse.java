package xyz.dratenix.whatscut.audiostatus.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The popular frames and the frame categories, as AnimatedFrameResponse holds animated ones.
 */
public class FramesResponse {

    @SerializedName("popular")
    private List<Frame> frameList;
    @SerializedName("categories")
    private List<FrameCategory> frameCategoryList;

    public List<Frame> getFrameList() {
        return frameList;
    }

    public List<FrameCategory> getFrameCategoryList() {
        return frameCategoryList;
    }
}
