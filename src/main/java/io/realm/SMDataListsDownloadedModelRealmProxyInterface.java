/*
 * Accessor pairs for a downloaded data list record. It holds the list's int id, name and table
 * name, store code, last sync date and status strings, and an int RowCount. It also holds the
 * unique field, an int project id with the project name, PSD and a ContentHash string.
 */
package io.realm;

public interface SMDataListsDownloadedModelRealmProxyInterface {
    public int realmGet$DataListId();
    public void realmSet$DataListId(int value);
    public String realmGet$DataListName();
    public void realmSet$DataListName(String value);
    public String realmGet$Storecode();
    public void realmSet$Storecode(String value);
    public String realmGet$LastSyncDate();
    public void realmSet$LastSyncDate(String value);
    public String realmGet$Status();
    public void realmSet$Status(String value);
    /**
     * RowCount is a plain int; this interface does not tie it to the number of rows actually
     * stored.
     */
    public int realmGet$RowCount();
    public void realmSet$RowCount(int value);
    public String realmGet$DataListTableName();
    public void realmSet$DataListTableName(String value);
    public String realmGet$UniqueField();
    public void realmSet$UniqueField(String value);
    /**
     * ProjectId is an int here, while SMDataListMetaDetail holds it as a String.
     */
    public int realmGet$ProjectId();
    public void realmSet$ProjectId(int value);
    public String realmGet$PSD();
    public void realmSet$PSD(String value);
    public String realmGet$ProjectName();
    public void realmSet$ProjectName(String value);
    public String realmGet$ContentHash();
    public void realmSet$ContentHash(String value);
}
