/*
 * Offers the same five accessor pairs as MediaMetaDetail plus a ProjectID string and a FileType
 * string. The two interfaces are separate types with no inheritance, so an object of one does not
 * satisfy the other.
 */
package io.realm;

public interface SMMediaMetaDetailRealmProxyInterface {
    public String realmGet$FUID();
    public void realmSet$FUID(String value);
    public String realmGet$FileName();
    public void realmSet$FileName(String value);
    public String realmGet$ModifiedDate();
    public void realmSet$ModifiedDate(String value);
    public String realmGet$DownloadLink();
    public void realmSet$DownloadLink(String value);
    public boolean realmGet$Complete();
    public void realmSet$Complete(boolean value);
    /**
     * ProjectID ends in uppercase ID, unlike ProjectId in other records, and implementors must
     * match this exact name.
     */
    public String realmGet$ProjectID();
    public void realmSet$ProjectID(String value);
    public String realmGet$FileType();
    public void realmSet$FileType(String value);
}
