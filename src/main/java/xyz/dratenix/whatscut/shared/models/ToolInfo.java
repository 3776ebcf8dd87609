/*
 * Serializable pair of a tool id and its origin, read by Gson from "tool_id" and "tool_origin".
 */
package xyz.dratenix.whatscut.shared.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ToolInfo implements Serializable {


    /**
     * Both values are opaque strings that this class never checks.
     */
    @SerializedName("tool_id")
    private String toolId;
    @SerializedName("tool_origin")
    private String toolOrigin;

    public String getToolId() {
        return toolId;
    }

    public void setToolId(String toolId) {
        this.toolId = toolId;
    }

    public String getToolOrigin() {
        return toolOrigin;
    }

    public void setToolOrigin(String toolOrigin) {
        this.toolOrigin = toolOrigin;
    }
}
