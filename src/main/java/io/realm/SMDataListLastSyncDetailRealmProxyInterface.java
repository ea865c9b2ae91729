/*
 * Accessor pairs for a data list's last sync record: an int Id, a PSD string and the last sync
 * date-time held as a String.
 */
package io.realm;

public interface SMDataListLastSyncDetailRealmProxyInterface {
    public int realmGet$Id();
    public void realmSet$Id(int value);
    public String realmGet$PSD();
    public void realmSet$PSD(String value);
    public String realmGet$LastSyncDateTime();
    public void realmSet$LastSyncDateTime(String value);
}
