/*
 * Holds one chat message, either parsed from the server's JSON by Gson or built in app code.
 * ChatBoxAdapter reads its text, sender and attachment flag to choose and fill a row. The JSON key
 * "body" fills message and "created_at" fills CreatedAt, so the Java names differ from the wire
 * names.
 */
package xyz.dratenix.whatscut.settingspageactivity.Model;

import com.google.gson.annotations.SerializedName;

import xyz.dratenix.whatscut.shared.models.User;

public class ChatResponse {
    @SerializedName("conversation_id")
    private String conversation_id;

    @SerializedName("body")
    private String message;

    @SerializedName("user")
    private User user;

    @SerializedName("created_at")
    private String CreatedAt;

    /**
     * Has no SerializedName, so Gson matches it by its own field name; when the key is absent it
     * stays false.
     */
    private boolean attachmentAdded;

    /**
     * Leaves conversation_id null and attachmentAdded false.
     */
    public ChatResponse(String message, User user, String createdAt) {
        this.message = message;
        this.user = user;
        CreatedAt = createdAt;
    }

    public ChatResponse(String conversation_id,String message, User user, String createdAt,boolean attachmentAdded) {
        this.conversation_id = conversation_id;
        this.message = message;
        this.user = user;
        CreatedAt = createdAt;
        this.attachmentAdded=attachmentAdded;
    }

    public String getConversation_id() {
        return conversation_id;
    }

    public void setConversation_id(String conversation_id) {
        this.conversation_id = conversation_id;
    }

    public boolean isAttachmentAdded() {
        return attachmentAdded;
    }

    public void setAttachmentAdded(boolean attachmentAdded) {
        this.attachmentAdded = attachmentAdded;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getCreatedAt() {
        return CreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        CreatedAt = createdAt;
    }
}
