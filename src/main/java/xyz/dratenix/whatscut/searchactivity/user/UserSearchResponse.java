/*
 * Gson fills the user list from the "users" array of a search answer.
 */
package xyz.dratenix.whatscut.searchactivity.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import xyz.dratenix.whatscut.shared.models.User;

public class UserSearchResponse {

    @SerializedName("users")
    private List<User> userList;

    /**
     * Null when the answer has no "users" key.
     */
    public List<User> getUserList() {
        return userList;
    }
}
