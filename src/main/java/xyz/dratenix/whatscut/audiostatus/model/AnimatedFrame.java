/*
 * Holds one animated frame as Gson reads it from JSON keys such as text, zip_url, thumb_url,
 * frame_url, validity and _id, plus one local file path that is not filled from those keys. After
 * deserialization, setAnimatedFrameFontNames fills that path from the id and has each FrameText
 * compute its own font paths. Until then getAnimatedFrame_file_name returns null. The class is
 * Serializable, as are its nested FrameText and FrameValidity types.
 */
package xyz.dratenix.whatscut.audiostatus.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import xyz.dratenix.whatscut.shared.services.CreateFolderClass;

public class AnimatedFrame implements Serializable {

    @SerializedName("text")
    private List<FrameText> animatedFrameTextList;

    @SerializedName("zip_url")
    private String zip_url;

    @SerializedName("thumb_url")
    private String thumbnail_url;

    @SerializedName("frame_url")
    private String animatedFrame_url;

    @SerializedName("validity")
    private FrameValidity animatedFrameValidity;

    @SerializedName("is_deleted")
    private boolean is_deleted;

    @SerializedName("is_premium")
    private boolean is_premium;

    @SerializedName("price")
    private int price;

    @SerializedName("_id")
    private String id;

    /**
     * Local PNG path under the frames folder, set by setAnimated_frame_file_name. It has no
     * SerializedName, so Gson would only fill it from a JSON key spelled exactly like the field.
     */
    private String animated_frame_file_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getZip_url() {
        return zip_url;
    }

    public void setZip_url(String zip_url) {
        this.zip_url = zip_url;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public String getanimatedFrame_url() {
        return animatedFrame_url;
    }

    public void setAnimatedFrame_url(String animatedFrame_url) {
        this.animatedFrame_url = animatedFrame_url;
    }

    public List<FrameText> getAnimatedFrameTextList() {
        return animatedFrameTextList;
    }

    public void setAnimatedFrameTextList(List<FrameText> animatedFrameTextList) {
        this.animatedFrameTextList = animatedFrameTextList;
    }

    public boolean isIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(boolean is_deleted) {
        this.is_deleted = is_deleted;
    }

    public boolean isIs_premium() {
        return is_premium;
    }

    public void setIs_premium(boolean is_premium) {
        this.is_premium = is_premium;
    }

    public FrameValidity getAnimatedFrameValidity() {
        return animatedFrameValidity;
    }

    public void setAnimatedFrameValidity(FrameValidity animatedFrameValidity) {
        this.animatedFrameValidity = animatedFrameValidity;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * Sets the frame's own path first and then each text entry's font paths. It requires
     * animatedFrameTextList to be non-null, since the list is iterated without a check.
     */
    public void setAnimatedFrameFontNames(){
        setAnimated_frame_file_name();
        for( int  i=0;i<animatedFrameTextList.size();i++){
            animatedFrameTextList.get(i).setFontNames();
        }
    }



    public String getAnimatedFrame_file_name() {
        return animated_frame_file_name;
    }

    public void setAnimated_frame_file_name(){
        // The path is built from the id. For example, id abc1 gives frames folder +
        // /frame_abc1.png, and a null id concatenates as frame_null.png.
        this.animated_frame_file_name = CreateFolderClass.getFramesFolder()+"/frame_"+getId()+".png";

    }

}
