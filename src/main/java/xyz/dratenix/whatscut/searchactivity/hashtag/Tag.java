/*
 * Models one hashtag both as a Room row in history_db_tags and as a Gson-parsed search result, so
 * server tags and saved history can share one list. The JSON key "tag" fills tag_name, while _id
 * and usage_count keep their JSON names.
 */
package xyz.dratenix.whatscut.searchactivity.hashtag;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Entity(tableName = "history_db_tags")
public class Tag implements Serializable {
    /**
     * With autoGenerate on an int key, 0 counts as unset, so a parsed tag inserted with the
     * default value gets a new row id from SQLite.
     */
    @PrimaryKey(autoGenerate = true)
    private int tag_history_id;
    @SerializedName("_id")
    private String _id;
    @SerializedName("usage_count")
    private String usage_count;
    @SerializedName("tag")
    private String tag_name;

    public String get_id() {
        return _id;
    }

    public int getTag_history_id() {
        return tag_history_id;
    }

    public void setTag_history_id(int tag_history_id) {
        this.tag_history_id = tag_history_id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getUsage_count() {
        return usage_count;
    }

    public void setUsage_count(String usage_count) {
        this.usage_count = usage_count;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }


}
