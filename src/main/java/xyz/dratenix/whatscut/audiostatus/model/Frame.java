/*
 * Models one static frame read by Gson from JSON: its text entries, download URLs, validity,
 * premium and deleted flags, price, display name and id. Two local paths, a PNG in the frames
 * folder and a ZIP in the zip folder, are derived from the id and are not filled by
 * deserialization. setFrameFontNames fills both paths and the font paths of every FrameText. It
 * must run after the id and the text list are set and before either path getter is used.
 */
package xyz.dratenix.whatscut.audiostatus.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import xyz.dratenix.whatscut.shared.services.CreateFolderClass;

public class Frame implements Serializable {

    @SerializedName("text")
    private List<FrameText> frameTextList;

    @SerializedName("zip_url")
    private String zip_url;

    @SerializedName("thumb_url")
    private String thumbnail_url;

    @SerializedName("frame_url")
    private String frame_url;

    @SerializedName("validity")
    private FrameValidity frameValidity;

    @SerializedName("is_deleted")
    private boolean is_deleted;

    @SerializedName("is_premium")
    private boolean is_premium;

    @SerializedName("frame_name")
    private String frame_name;

    @SerializedName("price")
    private int price;

    @SerializedName("_id")
    private String id;


    /**
     * Local paths with no SerializedName. They stay null until setFrameFontNames or their own
     * setters run.
     */
    private String frame_file_name;
    private String zip_file_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public String getZip_url() {
        return zip_url;
    }

    public void setZip_url(String zip_url) {
        this.zip_url = zip_url;
    }

    public String getFrame_url() {
        return frame_url;
    }

    public void setFrame_url(String frame_url) {
        this.frame_url = frame_url;
    }


    public List<FrameText> getFrameTextList() {
        return frameTextList;
    }

    public void setFrameTextList(List<FrameText> frameTextList) {
        this.frameTextList = frameTextList;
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

    public FrameValidity getFrameValidity() {
        return frameValidity;
    }

    public void setFrameValidity(FrameValidity frameValidity) {
        this.frameValidity = frameValidity;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getFrame_name() {
        return frame_name;
    }

    public void setFrame_name(String frame_name) {
        this.frame_name = frame_name;
    }

    /**
     * Requires a non-null frameTextList. Each FrameText then derives its font file path and font
     * name from its own font_url.
     */
    public void setFrameFontNames(){
        setFrame_file_name();
        setZip_file_name();
        for( int  i=0;i<frameTextList.size();i++){
            frameTextList.get(i).setFontNames();
        }
    }

    public String getFrame_file_name() {
        return frame_file_name;
    }

    public void setFrame_file_name(){
        this.frame_file_name = CreateFolderClass.getFramesFolder()+"/frame_"+getId()+".png";

    }

    /**
     * Both paths share the stem frame_<id>. An id of 42 gives frame_42.png in the frames folder
     * and frame_42.zip in the zip folder.
     */
    public void setZip_file_name(){
        this.zip_file_name = CreateFolderClass.getZipFolder()+"/frame_"+getId()+".zip";

    }

    public String getZip_file_name(){
        return zip_file_name;
    }





}
