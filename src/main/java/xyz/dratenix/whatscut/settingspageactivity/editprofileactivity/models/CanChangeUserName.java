/*
 * Gson model for a reply on whether the user name may be changed: the can_change flag, the
 * last_changed text and the remaining_days count, each mapped from its JSON key by @SerializedName
 * and exposed through plain getters and setters.
 */
package xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.models;

import com.google.gson.annotations.SerializedName;

public class CanChangeUserName {
    /**
     * A boxed Boolean stays null when the key is missing, whereas remaining_days then reads 0.
     */
    @SerializedName("can_change")
    private Boolean user_can_change;
    @SerializedName("last_changed")
    private String user_last_changed;
    @SerializedName("remaining_days")
    private int user_remaining_days;

    public String getUser_last_changed() {
        return user_last_changed;
    }

    public void setUser_last_changed(String user_last_changed) {
        this.user_last_changed = user_last_changed;
    }

    public Boolean getUser_can_change() {
        return user_can_change;
    }

    public void setUser_can_change(Boolean user_can_change) {
        this.user_can_change = user_can_change;
    }

    public int getUser_remaining_days() {
        return user_remaining_days;
    }

    public void setUser_remaining_days(int user_remaining_days) {
        this.user_remaining_days = user_remaining_days;
    }
}
