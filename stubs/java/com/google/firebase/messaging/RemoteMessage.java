// Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.RemoteMessage (a cloud push
// host, not run here): one push message's data payload. A run builds one from a Map.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = new HashMap<String, String>(data);
    }

    public Map<String, String> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RemoteMessage" + data;
    }
}
