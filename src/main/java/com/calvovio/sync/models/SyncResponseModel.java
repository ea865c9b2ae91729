/*
 * Realm object carrying a single description string under an integer primary key.
 */
package com.calvovio.sync.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SyncResponseModel extends RealmObject {

    private String Description;

    /**
     * Id has no accessor in this class and stays at Java's default of 0 after construction.
     */
    @PrimaryKey
    private int Id;

    public SyncResponseModel() {

    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
