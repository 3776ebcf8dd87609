/*
 * Wraps the reply to the conversation request: one Conversation plus a list of PopularTag entries,
 * the element type that PopularListAdapter displays.
 */
package xyz.dratenix.whatscut.settingspageactivity.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConversationResponse {
    @SerializedName("conversation")
    private Conversation conversation;

    /**
     * Read from the JSON key "popular_faq"; null if the key is absent.
     */
    @SerializedName("popular_faq")
    private List<PopularTag> popularTagList;

    public ConversationResponse(Conversation conversation, List<PopularTag> popularTagList) {
        this.conversation = conversation;
        this.popularTagList = popularTagList;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public List<PopularTag> getPopularTagList() {
        return popularTagList;
    }

    public void setPopularTagList(List<PopularTag> popularTagList) {
        this.popularTagList = popularTagList;
    }
}
