// Stand-in for Firebase Auth (not served here): in-memory account book (e-mail -> password).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private final Map<String, String> passwords = new HashMap<>();

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (passwords.containsKey(email)) {
            return Tasks.forException(new FirebaseAuthException("The email address is already in use by another account."));
        }
        if (password == null || password.length() < 6) {
            return Tasks.forException(new FirebaseAuthException("The password must be at least 6 characters long."));
        }
        passwords.put(email, password);
        // Returns an already completed task in this stub, whereas Firebase completes it later
        // after a server round trip.
        return Tasks.forResult(signIn(email));
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String stored = passwords.get(email);
        if (stored == null) {
            return Tasks.forException(new FirebaseAuthException("There is no user record corresponding to this email."));
        }
        if (!stored.equals(password)) {
            return Tasks.forException(new FirebaseAuthException("The password is invalid."));
        }
        return Tasks.forResult(signIn(email));
    }

    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        if (!passwords.containsKey(email)) {
            return Tasks.forException(new FirebaseAuthException("There is no user record corresponding to this email."));
        }
        // No mail is sent in this stub, unlike Firebase, which sends a reset message.
        return Tasks.forResult(null);
    }

    private AuthResult signIn(String email) {
        final FirebaseUser user = new FirebaseUser(email);
        return new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        };
    }
}
