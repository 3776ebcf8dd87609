package xyz.dratenix.whatscut.shared.models;

/**
 * Answer of the token refresh and guest token calls. No caller reads a member of it.
 */
public class RefreshTokenResponse {
}
