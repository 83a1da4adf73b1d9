// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId. The real token is a
// per-install id issued by Firebase; here it is a random id made once per process.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Never null, unlike the real getToken.
     */
    public String getToken() {
        return token;
    }
}
