/*
 * Accessor pairs for a data list's sync metadata. The record holds an int Id and string fields for
 * PSD, project, list name, unique field, store code and the last sync and insert times. Three
 * booleans hold completion state.
 */
package io.realm;

public interface SMDataListMetaDetailRealmProxyInterface {
    public int realmGet$Id();
    public void realmSet$Id(int value);
    public String realmGet$PSD();
    public void realmSet$PSD(String value);
    /**
     * ProjectId is a String here but an int in SMDataListsDownloadedModel, so matching the two
     * needs a conversion.
     */
    public String realmGet$ProjectId();
    public void realmSet$ProjectId(String value);
    public String realmGet$DatalistName();
    public void realmSet$DatalistName(String value);
    public String realmGet$UniqueField();
    public void realmSet$UniqueField(String value);
    public String realmGet$Storecode();
    public void realmSet$Storecode(String value);
    public String realmGet$LastSyncDateTime();
    public void realmSet$LastSyncDateTime(String value);
    /**
     * Complete, InsertCompleted and RemoveCompleted are independent booleans; none is derived from
     * the others.
     */
    public boolean realmGet$Complete();
    public void realmSet$Complete(boolean value);
    public String realmGet$LastInsertDate();
    public void realmSet$LastInsertDate(String value);
    public boolean realmGet$InsertCompleted();
    public void realmSet$InsertCompleted(boolean value);
    public boolean realmGet$RemoveCompleted();
    public void realmSet$RemoveCompleted(boolean value);
}
