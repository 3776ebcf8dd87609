/*
 * Stand-in for Google Sign-In's GoogleSignInAccount (a sign-in service, not rebuilt): the account
 * named by System property "stub.account". Its ID token, "stub:<email>", is what the Firebase Auth
 * stand-in takes as that account; the names come from the part of the email before '@'.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String email;
    private final boolean withIdToken;
    private final boolean withEmail;

    GoogleSignInAccount(String email, boolean withIdToken, boolean withEmail) {
        this.email = email;
        this.withIdToken = withIdToken;
        this.withEmail = withEmail;
    }

    public String getIdToken() {
        return withIdToken ? "stub:" + email : null;
    }

    public String getEmail() {
        return withEmail ? email : null;
    }

    public String getDisplayName() {
        String given = getGivenName();
        String family = getFamilyName();
        return family.isEmpty() ? given : given + " " + family;
    }

    public String getGivenName() {
        return name(0);
    }

    public String getFamilyName() {
        return name(1);
    }

    /** "jane.doe@example.com": part 0 is "Jane", part 1 "Doe"; a missing part is "". */
    private String name(int part) {
        String[] parts = email.substring(0, Math.max(0, email.indexOf('@'))).split("\\.", 2);
        if (part >= parts.length || parts[part].isEmpty()) return "";
        return Character.toUpperCase(parts[part].charAt(0)) + parts[part].substring(1);
    }
}
