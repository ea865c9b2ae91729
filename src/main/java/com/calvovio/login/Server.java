package com.calvovio.login;

import com.calvovio.BuildConfig;
import com.calvovio.util.Utils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The server chosen on the login screen (one row, Id 1) and the REST base URL the first
 * authentication goes to. The Java system property calvovio.server.url, when set, replaces the URL
 * of every server name.
 */
public class Server extends RealmObject {

    public static final String SERVER_URL_PROPERTY = "calvovio.server.url";

    @PrimaryKey
    private int Id;
    private String ServerName;
    private String URL;

    public Server() {
        this.Id = 1;
    }

    public int getId() {
        return Id;
    }

    public String getServerName() {
        return ServerName;
    }

    public String getURL() {
        return URL;
    }

    /**
     * "China" uses the China API URL; "Default", "Azure", "mobi" and any other name use the SA one.
     */
    public void setServer(String serverName) {
        ServerName = serverName;
        String key = "China".equals(serverName) ? "API_URL_CHINA" : "API_URL_SA";
        String url = Utils.getServerUrls(BuildConfig.ENVIRONMENT).get(key);
        String override = System.getProperty(SERVER_URL_PROPERTY);
        URL = (override != null && !override.isEmpty()) ? override : url;
    }
}
