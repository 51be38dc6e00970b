// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Authentication, not served):
// only getInstance, which the app calls.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }
}
