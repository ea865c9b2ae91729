// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId (a cloud push host, not run here):
// the push token is what a run sets with setToken; null until then.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private volatile String token;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
