package xyz.dratenix.whatscut.shared.models;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the token refresh and guest token calls. ApiClient stores its auth token.
 */
public class RefreshTokenResponse {

    @SerializedName("auth_token")
    private String auth_token;

    public String getAuth_token() {
        return auth_token;
    }
}
