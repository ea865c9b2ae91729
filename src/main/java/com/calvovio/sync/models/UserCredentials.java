/*
 * Keeps a username and password pair in Realm under a fixed primary key.
 */
package com.calvovio.sync.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class UserCredentials extends RealmObject {

    @PrimaryKey
    private int Id;

    private String Username;
    private String Password;

    /**
     * Id is set to 1 here and in the two-argument constructor, so every instance made by either
     * one shares primary key 1 unless setId changes it.
     */
    public UserCredentials() {
        this.Id=1;
    }

    /**
     * Fills the fields through the setters, so they accept null or empty values unchanged.
     */
    public UserCredentials(String username,String password) {
        this.Id=1;
        setUsername(username);
        setPassword(password);
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }
}
