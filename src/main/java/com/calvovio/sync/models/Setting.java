/*
 * A Realm-stored setting entry: a numeric id plus name, type, value and last-update text, each
 * read and written through plain accessors.
 */
package com.calvovio.sync.models;

import io.realm.RealmObject;

public class Setting extends RealmObject {


    private int SettingId;
    private String SettingName, SettingType, SettingValue, UpdatedDateTime;


    public Setting() {
    }

    public int getSettingId() {
        return SettingId;
    }

    public void setSettingId(int SettingId) {
        this.SettingId = SettingId;
    }

    public String getSettingName() {
        return SettingName;
    }

    public void setSettingName(String SettingName) {
        this.SettingName = SettingName;
    }

    public String getSettingValue() {
        return SettingValue;
    }

    public void setSettingValue(String SettingValue) {
        this.SettingValue = SettingValue;
    }

    public String getSettingType() {
        return SettingType;
    }

    public void setSettingType(String SettingType) {
        this.SettingType = SettingType;
    }

    public String getUpdatedDateTime() {
        return UpdatedDateTime;
    }

    public void setUpdatedDateTime(String UpdatedDateTime) {
        this.UpdatedDateTime = UpdatedDateTime;
    }
}
