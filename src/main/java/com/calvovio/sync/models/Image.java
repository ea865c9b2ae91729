/*
 * Persists one image record in Realm keyed by file name, with its batch, path, snap text and a
 * sync status that is stored as text and converted to BatchStatusType by its accessors.
 */
package com.calvovio.sync.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Image extends RealmObject {

    @PrimaryKey
    private String FileName;

    private String Status;
    private String ImagePath;
    private String BatchName;
    private String Snap;

    /**
     * Enum.valueOf needs the stored text to match a constant name exactly, so a null or unknown
     * Status throws instead of returning a default.
     */
    public BatchStatusType getSyncStatus() {
        return BatchStatusType.valueOf(Status);
    }

    public void setSyncStatus(BatchStatusType status) {
        this.Status = status.toString();
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        this.FileName = fileName;
    }

    public String getBatchName() {
        return BatchName;
    }

    public void setBatchName(String batchName) {
        this.BatchName = batchName;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        this.ImagePath = imagePath;
    }

    public void setSnap(String Snap) {
        this.Snap = Snap;
    }

    public String getImageSnap() {
        return Snap;
    }
}
