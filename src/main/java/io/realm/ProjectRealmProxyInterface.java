/*
 * Accessor pairs for a stored project: an int Id, name, description, icon and a modified date held
 * as a string, plus live-version, rules and time-based flags. It also holds a DataListMetaDetail
 * list, a TimeStamp, download and upload status strings, and two int row counters.
 */
package io.realm;

import com.calvovio.sync.models.DataListMetaDetail;

import java.util.Date;

public interface ProjectRealmProxyInterface {
    public int realmGet$Id();
    public void realmSet$Id(int value);
    public String realmGet$ModifiedDate();
    public void realmSet$ModifiedDate(String value);
    public String realmGet$Name();
    public void realmSet$Name(String value);
    public String realmGet$Description();
    public void realmSet$Description(String value);
    public boolean realmGet$IsLiveVersion();
    public void realmSet$IsLiveVersion(boolean value);
    public boolean realmGet$HasRules();
    public void realmSet$HasRules(boolean value);
    public String realmGet$Icon();
    public void realmSet$Icon(String value);
    public RealmList<DataListMetaDetail> realmGet$Datalists();
    public void realmSet$Datalists(RealmList<DataListMetaDetail> value);
    /**
     * TimeStamp is the only java.util.Date field here; ModifiedDate is held as a String.
     */
    public Date realmGet$TimeStamp();
    public void realmSet$TimeStamp(Date value);
    public String realmGet$DownloadStatus();
    public void realmSet$DownloadStatus(String value);
    /**
     * Nothing in this interface keeps DLRowsProcessed at or below TotalDLRowCount; any such bound
     * is left to callers.
     */
    public int realmGet$TotalDLRowCount();
    public void realmSet$TotalDLRowCount(int value);
    public int realmGet$DLRowsProcessed();
    public void realmSet$DLRowsProcessed(int value);
    public String realmGet$UploadStatus();
    public void realmSet$UploadStatus(String value);
    public boolean realmGet$IsTimeBased();
    public void realmSet$IsTimeBased(boolean value);
}
