/*
 * Describes one support conversation inside ConversationResponse: its id, last message text,
 * creation time and attachment links, all mapped from JSON by Gson.
 */
package xyz.dratenix.whatscut.settingspageactivity.Model;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

public class Conversation {
    /**
     * Filled from the JSON key "_id", not "conversation_id" as in ChatResponse.
     */
    @SerializedName("_id")
    private String conversation_id;
    @SerializedName("last_message")
    private String lastMessage;
    /**
     * The wire key here is camel-case "createdAt", unlike the "created_at" key that ChatResponse
     * reads.
     */
    @SerializedName("createdAt")
    private String created_at;

    /**
     * Kept as a raw Gson JsonArray, so callers read each element themselves; Gson leaves it null
     * when the key is missing.
     */
    @SerializedName("attachment_links")
    private JsonArray attachment_links;

    public Conversation(String conversation_id, String lastMessage, String created_at,JsonArray attachment_links) {
        this.conversation_id = conversation_id;
        this.lastMessage = lastMessage;
        this.created_at = created_at;
        this.attachment_links=attachment_links;
    }

    public JsonArray getAttachment_links() {
        return attachment_links;
    }

    public void setAttachment_links(JsonArray attachment_links) {
        this.attachment_links = attachment_links;
    }

    public String getConversation_id() {
        return conversation_id;
    }

    public void setConversation_id(String conversation_id) {
        this.conversation_id = conversation_id;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
