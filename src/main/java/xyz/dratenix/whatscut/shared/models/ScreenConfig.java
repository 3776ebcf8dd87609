/*
 * Describes one server-driven screen, such as a banner or featured item: image links for light and
 * dark themes, a time window, content type and link, texts, a button and an action, a skip limit
 * and an optional story. Gson fills the fields from JSON. getContentType and getFeatureType turn
 * the raw type strings into int codes, and getContentLocalUrl builds the path where the content is
 * stored on the device. Those three methods need their source fields to be present, because they
 * call methods on them directly.
 */
package xyz.dratenix.whatscut.shared.models;

import com.google.gson.annotations.SerializedName;

import xyz.dratenix.whatscut.shared.Utils.FileUtil;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;

public class ScreenConfig {


    /**
     * Optional nested story, used when the feature type is "story".
     */
    @SerializedName("story")
    private Story story;
    @SerializedName("_id")
    private String id;
    @SerializedName("img_url")
    private String image_url;
    @SerializedName("img_url_dark")
    private String image_url_night;
    @SerializedName("event_name")
    private String event_name;
    /**
     * The end of the featured window, stored as the raw number sent in "featured_to"; it defaults
     * to 0 if the key is missing.
     */
    @SerializedName("featured_to")
    private long end_time;
    /**
     * The start of the window, from "featured_from", also 0 when the key is absent.
     */
    @SerializedName("featured_from")
    private long start_time;
    @SerializedName("content_type")
    private String contentType;
    @SerializedName("content_url")
    private String content_url;
    @SerializedName("description_text")
    private String description_text;
    @SerializedName("title_text")
    private String title_text;
    @SerializedName("button_text")
    private String button_text;
    /**
     * Null when the JSON omits "action".
     */
    @SerializedName("action")
    private BannerAction action;
    /**
     * Holds the button settings read from "button", separate from the plain button_text.
     */
    @SerializedName("button")
    private ButtonConfig buttonConfig;
    /**
     * Raw int from "skip_time_limit", 0 when absent; its unit is not set by this class.
     */
    @SerializedName("skip_time_limit")
    private int skipTimeLimit;
    @SerializedName("feature_type")
    private String featureType;

    /**
     * Codes returned by getContentType: 1 for image and 2 for anything else.
     */
    public static int TYPE_IMAGE = 1;
    public static int TYPE_VIDEO = 2;

    /**
     * Codes returned by getFeatureType: 11 for story and 12 for anything else.
     */
    public static int FEATURE_TYPE_STORY = 11;
    public static int FEATURE_TYPE_FEATURE = 12;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getImage_url_night() {
        return image_url_night;
    }

    public void setImage_url_night(String image_url_night) {
        this.image_url_night = image_url_night;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getDescription_text() {
        return description_text;
    }

    public void setDescription_text(String description_text) {
        this.description_text = description_text;
    }

    public ButtonConfig getButtonConfig() {
        return buttonConfig;
    }

    public void setButtonConfig(ButtonConfig buttonConfig) {
        this.buttonConfig = buttonConfig;
    }


    /**
     * Compares without regard to case, so "Image" or "IMAGE" gives 1 and any other value, such as
     * "video" or "gif", gives 2. A null contentType throws NullPointerException here.
     */
    public int getContentType() {
        if (contentType.equalsIgnoreCase("image")) {
            return TYPE_IMAGE;
        } else return TYPE_VIDEO;
    }

    /**
     * Returns the raw string without mapping, for callers that need the exact value.
     */
    public String getContentTypevalue() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public int getSkipTimeLimit() {
        return skipTimeLimit;
    }

    public void setSkipTimeLimit(int skipTimeLimit) {
        this.skipTimeLimit = skipTimeLimit;
    }

    /**
     * Builds the folder path plus "/" plus the id, followed by whatever FileUtil derives from
     * content_url. For example, with id "abc" the result starts with the folder and "/abc". Two
     * configs with the same id and extension therefore map to the same file.
     */
    public String getContentLocalUrl() {
        return CreateFolderClass.getFeatureScreenFolder() + "/" + id + FileUtil.getFileExtension(content_url);
    }

    public BannerAction getAction() {
        return action;
    }

    public void setAction(BannerAction action) {
        this.action = action;
    }

    public String getTitle_text() {
        return title_text;
    }

    public void setTitle_text(String title_text) {
        this.title_text = title_text;
    }

    public String getButton_text() {
        return button_text;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }

    public Story getStory() {
        return story;
    }

    public void setStory(Story story) {
        this.story = story;
    }

    public String getFeatureTypeValue() {
        return featureType;
    }

    public void setFeatureTypeValue(String featureType) {
        this.featureType = featureType;
    }

    /**
     * Same case-insensitive rule: "story" in any case gives 11, and every other value gives 12. A
     * null featureType throws NullPointerException.
     */
    public int getFeatureType() {
        if (featureType.equalsIgnoreCase("story")) {
            return FEATURE_TYPE_STORY;
        } else return FEATURE_TYPE_FEATURE;
    }
}
