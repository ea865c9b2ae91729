/*
 * Realm record describing one media file: its FUID key, file name, type, download link, modified
 * date, project and a completion flag. Only getFileName does more than pass a field through.
 */
package com.calvovio.smart.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SMMediaMetaDetail extends RealmObject {
    /**
     * FUID is the Realm primary key, so each record needs a distinct FUID.
     */
    @PrimaryKey
    private String FUID;
    private String FileName;
    private boolean Complete;
    private String DownloadLink;
    private String FileType;
    private String ModifiedDate;
    private String ProjectID;

    public SMMediaMetaDetail() {
    }

    public String getFUID() {
        return this.FUID;
    }

    public void setFUID(String FUID) {
        this.FUID = FUID;
    }

    public String getFileName() {
        // A name not starting with "{" and containing ".pdf" comes back wrapped in braces, so
        // "report.pdf" becomes "{report}.pdf"; replace rewrites every ".pdf" in the name. A null
        // or empty FileName makes this line throw.
        if (!this.FileName.substring(0, 1).equals("{")) {
            if (this.FileName.contains(".pdf")) {
                // The rewritten name is returned without storing it back into the field; on a managed
                // Realm object that would be a write.
                return "{" + this.FileName.replace(".pdf", "}.pdf");
            }
        }
        return this.FileName;
    }

    public void setFileName(String FileName) {
        this.FileName = FileName;
    }

    public boolean isComplete() {
        return this.Complete;
    }

    public void setComplete(boolean complete) {
        this.Complete = complete;
    }

    public String getDownloadLink() {
        return this.DownloadLink;
    }

    public void setDownloadLink(String DownloadLink) {
        this.DownloadLink = DownloadLink;
    }

    public String getModifiedDate() {
        return this.ModifiedDate;
    }

    public void setModifiedDate(String ModifiedDate) {
        this.ModifiedDate = ModifiedDate;
    }

    public String getFileType() {
        return this.FileType;
    }

    public void setFileType(String fileType) {
        this.FileType = fileType;
    }

    public String getProjectID() {
        return this.ProjectID;
    }

    public void setProjectID(String projectID) {
        this.ProjectID = projectID;
    }

}
