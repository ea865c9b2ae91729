/*
 * Realm-persisted pair of an integer Id and a language name; the fields are plain storage with no
 * checks.
 */
package com.calvovio.login;

import io.realm.RealmObject;

public class Language extends RealmObject {

    private int Id;
    private String Language;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String language) {
        Language = language;
    }
}
