/*
 * Accessor pairs for a stored sync response: an int Id, an int StatusCode with its description,
 * and a Payload list of ProjectMetaDetailModel records.
 */
package io.realm;

import com.calvovio.sync.models.ProjectMetaDetailModel;

public interface SyncInfoResponseRealmProxyInterface {
    public int realmGet$Id();
    public void realmSet$Id(int value);
    public int realmGet$StatusCode();
    public void realmSet$StatusCode(int value);
    public String realmGet$StatusDescription();
    public void realmSet$StatusDescription(String value);
    public RealmList<ProjectMetaDetailModel> realmGet$Payload();
    public void realmSet$Payload(RealmList<ProjectMetaDetailModel> value);
}
