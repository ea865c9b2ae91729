/*
 * Declares paired accessors for a sync status record, each realmGet$ returning the type its
 * realmSet$ takes: an int id, status and message strings, two int download counts and a Date event
 * time.
 */
package io.realm;

import java.util.Date;

public interface SyncStatusRealmProxyInterface {
    public int realmGet$Id();
    public void realmSet$Id(int value);
    public String realmGet$Status();
    public void realmSet$Status(String value);
    public String realmGet$StatusMessage();
    public void realmSet$StatusMessage(String value);
    public int realmGet$NumItemsToDownload();
    public void realmSet$NumItemsToDownload(int value);
    public int realmGet$NumItemsDownloaded();
    public void realmSet$NumItemsDownloaded(int value);
    public Date realmGet$EventTime();
    public void realmSet$EventTime(Date value);
}
