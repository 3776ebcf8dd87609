/*
 * Gson fills status from the "status" field of the response; if the field is missing, it stays
 * false.
 */
package xyz.dratenix.whatscut.bookmark.modelclasses;

import com.google.gson.annotations.SerializedName;

/**
 * Whether a story is bookmarked.
 */
public class CheckBookMark {

    @SerializedName("status")
    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
