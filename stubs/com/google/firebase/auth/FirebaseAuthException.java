// Stand-in for Firebase Auth (not served here): the error a failed auth task carries.
package com.google.firebase.auth;

public class FirebaseAuthException extends Exception {
    public FirebaseAuthException(String message) {
        super(message);
    }
}
