/*
 * Holds one user row from search history and turns a list of such rows into User objects.
 * getUserList builds a fresh User for each entry and copies only the id, username, image URL and
 * names. The counts, flags and bio keep their defaults, and search_history_id is not copied.
 */
package xyz.dratenix.whatscut.shared.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A user the searcher opened, a row of history_db_users.
 */
public class UserHistoryEntity {

    private int search_history_id;
    @SerializedName("user_id")
    private String user_id;
    @SerializedName("username")
    private String username;
    @SerializedName("img_url")
    private String img_url;
    @SerializedName("firstname")
    private String firstname;
    @SerializedName("lastname")
    private String lastname;

    public int getSearch_history_id() {
        return search_history_id;
    }

    public void setSearch_history_id(int search_history_id) {
        this.search_history_id = search_history_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    /**
     * The result keeps the order of historyList and has one User per entry, duplicates included.
     * An empty list gives an empty list, and a null list throws NullPointerException in the loop.
     */
    public static List<User> getUserList(List<UserHistoryEntity> historyList) {
        List<User> userList = new ArrayList<>();
        for (UserHistoryEntity history : historyList) {
            // A new User is built each time, so editing a result leaves the history rows
            // untouched.
            User user = new User();
            user.setUser_id(history.getUser_id());
            user.setUsername(history.getUsername());
            user.setImg_url(history.getImg_url());
            user.setFirstname(history.getFirstname());
            user.setLastname(history.getLastname());
            userList.add(user);
        }
        return userList;
    }
}
