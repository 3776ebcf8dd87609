/*
 * A feed post read from JSON by Gson: id, view count, thumbnail link, orientation, content type
 * and the owning user. Every value is held as received, with no parsing or checks.
 */
package xyz.dratenix.whatscut.shared.models;

import com.google.gson.annotations.SerializedName;

public class Post {

  @SerializedName("_id")
  private String _id;
  /**
   * Kept as a string exactly as sent, so any number formatting happens where it is shown.
   */
  @SerializedName("view_count")
  private String view_count;
  @SerializedName("thumbnail_url")
  private String thumbnail_url;
  /**
   * Read from "is_portrait"; false when the key is missing.
   */
  @SerializedName("is_portrait")
  private boolean portrait;
  @SerializedName("content_type")
  private String content_type;
  /**
   * The JSON key "user" maps to this owner field.
   */
  @SerializedName("user")
  private StoryOwner owner;

  /**
   * Uses the get prefix rather than is, unlike the other boolean getters in these models.
   */
  public boolean getPortrait() {
    return portrait;
  }

  public String get_id() {
    return _id;
  }

  public void set_id(String _id) {
    this._id = _id;
  }

  public String getThumbnail_url() {
    return thumbnail_url;
  }

  public void setThumbnail_url(String thumbnail_url) {
    this.thumbnail_url = thumbnail_url;
  }

  public String getContent_type() {
    return content_type;
  }

  public void setContent_type(String content_type) {
    this.content_type = content_type;
  }

  public String getView_count() {
    return view_count;
  }

  public void setView_count(String view_count) {
    this.view_count = view_count;
  }

  public void setPortrait(boolean portrait) {
    this.portrait = portrait;
  }

  public StoryOwner getOwner() {
    return owner;
  }

  public void setOwner(StoryOwner owner) {
    this.owner = owner;
  }
}
