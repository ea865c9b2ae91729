/*
 * Declares paired accessors for an upload response: an int id, an int status code with its
 * description string, and a payload held as a RealmList of SyncResponseModel entries.
 */
package io.realm;

import com.calvovio.sync.models.SyncResponseModel;

public interface SyncUploadResponseRealmProxyInterface {
    public int realmGet$Id();
    public void realmSet$Id(int value);
    public int realmGet$StatusCode();
    public void realmSet$StatusCode(int value);
    public String realmGet$StatusDescription();
    public void realmSet$StatusDescription(String value);
    public RealmList<SyncResponseModel> realmGet$Payload();
    public void realmSet$Payload(RealmList<SyncResponseModel> value);
}
