/*
 * Gson model grouping tutorials under one tool, filled from the id, tool_name and tutorials keys;
 * Gson leaves a field null when its key is absent.
 */
package xyz.dratenix.whatscut.helpcenter.POJO;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The tutorials of one tool; id "100" holds the general ones.
 */
public class TutorialCategory {

    @SerializedName("id")
    private String id;
    /**
     * The annotation links the snake_case JSON key to this camelCase field; without it Gson would
     * look for "toolName".
     */
    @SerializedName("tool_name")
    private String toolName;
    @SerializedName("tutorials")
    private List<Tutorial> tutorials;

    public String getId() {
        return id;
    }

    public String getToolName() {
        return toolName;
    }

    public List<Tutorial> getTutorials() {
        return tutorials;
    }
}
