/*
 * Accessor pairs for a project's metadata as held in a sync response. The record carries an int
 * Id, a modified date string, a name, a description and an icon. It also has boolean flags for
 * live version, rules and time-based projects. Two MediaMetaDetail lists hold images and
 * documents, and a DataListMetaDetail list holds data lists.
 */
package io.realm;

import com.calvovio.sync.models.DataListMetaDetail;
import com.calvovio.sync.models.MediaMetaDetail;

public interface ProjectMetaDetailModelRealmProxyInterface {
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
    /**
     * Images and Documents share the MediaMetaDetail element type, so only the accessor used
     * decides which list an entry lands in.
     */
    public RealmList<MediaMetaDetail> realmGet$Images();
    public void realmSet$Images(RealmList<MediaMetaDetail> value);
    /**
     * The accessor name here is spelled DataLists, while ProjectRealmProxyInterface uses
     * Datalists, and each implementor must match its own interface exactly.
     */
    public RealmList<DataListMetaDetail> realmGet$DataLists();
    public void realmSet$DataLists(RealmList<DataListMetaDetail> value);
    public String realmGet$Icon();
    public void realmSet$Icon(String value);
    public RealmList<MediaMetaDetail> realmGet$Documents();
    public void realmSet$Documents(RealmList<MediaMetaDetail> value);
    /**
     * RulesXmlComplete, ObjectXmlComplete and AliasFiltersXmlComplete are three separate booleans,
     * and nothing here sets one when another changes.
     */
    public boolean realmGet$RulesXmlComplete();
    public void realmSet$RulesXmlComplete(boolean value);
    public boolean realmGet$ObjectXmlComplete();
    public void realmSet$ObjectXmlComplete(boolean value);
    public boolean realmGet$AliasFiltersXmlComplete();
    public void realmSet$AliasFiltersXmlComplete(boolean value);
    public boolean realmGet$IsTimeBased();
    public void realmSet$IsTimeBased(boolean value);
}
