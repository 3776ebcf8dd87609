/*
 * Stand-in for Firebase Auth's PhoneAuthCredential (a sign-in service, not rebuilt): a verification
 * id with the code sent for it; it proves the phone number only when the code is the one sent.
 */
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential {

    private final String verificationId;
    private final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }

    @Override
    String identity() {
        return PhoneAuthProvider.numberFor(verificationId, smsCode);
    }
}
