/*
 * Top-level Gson target for the animated-frames response. The popular array becomes a list of
 * AnimatedFrame, and the categories array becomes a list of AnimatedFrameCategory. Either list
 * stays null when its key is missing from the JSON.
 */
package xyz.dratenix.whatscut.audiostatus.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnimatedFrameResponse {

    @SerializedName("popular")
    private List<AnimatedFrame> animatedFrameList;

    @SerializedName("categories")
    private List<AnimatedFrameCategory> animatedFrameCategoryList;

    public List<AnimatedFrame> getAnimatedFrameList() {
        return animatedFrameList;
    }

    public void setAnimatedFrameList(List<AnimatedFrame> animatedFrameList) {
        this.animatedFrameList = animatedFrameList;
    }

    public List<AnimatedFrameCategory> getAnimatedFrameCategoryList() {
        return animatedFrameCategoryList;
    }

    public void setAnimatedFrameCategoryList(List<AnimatedFrameCategory> animatedFrameCategoryList) {
        this.animatedFrameCategoryList = animatedFrameCategoryList;
    }

}
