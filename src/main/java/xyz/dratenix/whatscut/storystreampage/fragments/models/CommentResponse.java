/*
 * Gson target for one page of comments: the list under "comments" and the page number under
 * "page".
 */
package xyz.dratenix.whatscut.storystreampage.fragments.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of comments or replies.
 */
public class CommentResponse {

    /**
     * This is null when the response lacks the field, which CommentViewModel checks for.
     */
    @SerializedName("comments")
    private List<CommentModel> commentList;
    @SerializedName("page")
    private int page;

    public List<CommentModel> getCommentList() {
        return commentList;
    }

    public int getPage() {
        return page;
    }
}
