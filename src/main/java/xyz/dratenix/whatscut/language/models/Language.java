/*
 * Gson fills a language's id, name and code from JSON. selected is not set from the annotated keys
 * and starts false. Being Serializable, the object can travel in an Intent or Bundle with its
 * selection.
 */
package xyz.dratenix.whatscut.language.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A content language; selected is what the user picked on the screen.
 */
public class Language implements Serializable {

    @SerializedName("_id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("code")
    private String code;
    /**
     * Changed only through setSelected. Gson would still fill it from a "selected" key, since an
     * unannotated field is matched by its own name.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
