/*
 * Gson maps the JSON answer onto these fields, one per key, and they are read only through getters
 * named after the snake_case fields. A string missing from the answer stays null and a missing
 * boolean stays false, so an answer without is_new_user reads as an existing user.
 */
package xyz.dratenix.whatscut.shared.models;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of POST v1/auth.
 */
public class SignInResponse {

    @SerializedName("auth_token")
    private String auth_token;
    /**
     * This field is held apart from auth_token, and nothing in this class uses it beyond its
     * getter.
     */
    @SerializedName("refresh_token")
    private String refresh_token;
    @SerializedName("user_id")
    private String user_id;
    @SerializedName("user_image_url")
    private String user_image_url;
    @SerializedName("username")
    private String username;
    @SerializedName("firstname")
    private String firstname;
    @SerializedName("lastname")
    private String lastname;
    @SerializedName("campaign_id")
    private String campaign_id;
    /**
     * is_verified and is_phone_verified are separate keys, so one can be true while the other is
     * false.
     */
    @SerializedName("is_verified")
    private boolean is_verified;
    @SerializedName("is_phone_verified")
    private boolean phoneVerified;
    @SerializedName("is_new_user")
    private boolean is_new_user;

    public String getAuth_token() {
        return auth_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_image_url() {
        return user_image_url;
    }

    public String getUsername() {
        return username;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getCampaign_id() {
        return campaign_id;
    }

    public boolean isIs_verified() {
        return is_verified;
    }

    public boolean isPhoneVerified() {
        return phoneVerified;
    }

    public boolean isIs_new_user() {
        return is_new_user;
    }
}
