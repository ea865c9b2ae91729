/*
 * Accessor pairs for a media file's metadata: FUID, file name, modified date and download link,
 * all held as strings, plus a Complete flag.
 */
package io.realm;

public interface MediaMetaDetailRealmProxyInterface {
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
}
