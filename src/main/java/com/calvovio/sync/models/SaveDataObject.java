/*
 * A plain holder, not a RealmObject, so Realm never stores it. It groups a batch's name, its XML
 * text, database name, project id, a GUID and a latitude and longitude, all as strings passed
 * through getters and setters.
 */
package com.calvovio.sync.models;

public class SaveDataObject {

    public String getGuid() {
        return Guid;
    }

    public void setGuid(String Guid) {
        this.Guid = Guid;
    }

    public String getBatchXml() {
        return BatchXml;
    }

    public void setBatchXml(String BatchXml) {
        this.BatchXml = BatchXml;
    }

    public String getDatabaseName() {
        return DatabaseName;
    }

    public void setDatabaseName(String DatabaseName) {
        this.DatabaseName = DatabaseName;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public void setProjectId(String ProjectId) {
        this.ProjectId = ProjectId;
    }

    public String getBatchName() {
        return BatchName;
    }

    public void setBatchName(String BatchName) {
        this.BatchName = BatchName;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }

    /**
     * Every field is a String, including ProjectId, which SaveBatch keeps as an int, so copying
     * between them needs a conversion such as String.valueOf.
     */
    private String BatchName;
    private String BatchXml;
    private String DatabaseName;
    private String ProjectId;
    private String Guid;

    /**
     * Coordinates are kept as text; no parsing or range check happens here, so any string, null
     * included, is accepted.
     */
    private String Latitude;
    private String Longitude;
}
