/*
 * Plain holder for one feed post, with all eight fields stored as strings; the post DAO reads and
 * writes them through the matching getters and setters.
 */
package xyz.dratenix.whatscut.database;

public class PostTable {

    /**
     * This field is bound first in the insert and may be null, in which case it is stored as SQL
     * NULL.
     */
    private String _id;

    private String thumbnail_url;
    private String user_id;
    private String username;
    private String content_type;
    private String user_img_url;
    /**
     * The count is kept as text. The DAO binds and reads it with string calls, so no numeric
     * parsing happens on the way in or out.
     */
    private String view_count;
    private String portrait;

    /**
     * The DAO's query uses this constructor: it creates an empty post and then fills each field
     * from the cursor through its setter.
     */
    public PostTable() {

    }

    /**
     * The arguments follow the column order of the insert statement: id, thumbnail, user id,
     * username, content type, user image, view count, portrait.
     */
    public PostTable(String _id, String thumbnail_url, String user_id,
                     String username, String content_type, String user_img_url, String view_count,
                     String portrait) {

        this._id = _id;
        this.thumbnail_url = thumbnail_url;
        this.user_id = user_id;
        this.username = username;
        this.content_type = content_type;
        this.user_img_url = user_img_url;
        this.view_count = view_count;
        this.portrait = portrait;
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

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getUser_img_url() {
        return user_img_url;
    }

    public void setUser_img_url(String user_img_url) {
        this.user_img_url = user_img_url;
    }

    public String getView_count() {
        return view_count;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
