package com.calvovio.sync.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MediaMetaDetail extends RealmObject {

    @PrimaryKey
    private String FUID;
    private String FileName;
    private boolean Complete;
    private String ModifiedDate;
    private String DownloadLink;

    public String getFUID() {
        return FUID;
    }

    public void setFUID(String FUID) {
        this.FUID = FUID;
    }

    /**
     * PDF names not yet wrapped in braces are read as "{name}.pdf"; the stored name is left as it
     * is, since on a managed object a write would need an open write transaction.
     */
    public String getFileName() {
        String inspIsConf = this.FileName.substring(0,1);
        if(!inspIsConf.equals("{")) {
            if(this.FileName.contains(".pdf")) {
                // Example: "report.pdf" becomes "{report}.pdf"; every ".pdf" is replaced, so
                // "a.pdf.pdf" becomes "{a}.pdf}.pdf".
                return "{" + this.FileName.replace(".pdf", "}.pdf");
            }
        }
        return this.FileName;
    }

    public void setFileName(String fileName) {
        this.FileName = fileName;
    }

    public boolean isComplete() {
        return Complete;
    }

    public void setComplete(boolean completed) {
        this.Complete = completed;
    }

    public String getDownloadLink() {
        return DownloadLink;
    }

    public void setDownloadLink(String downloadLink) {
        DownloadLink = downloadLink;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }
}
