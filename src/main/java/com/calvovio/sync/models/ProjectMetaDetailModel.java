/*
 * Persists a project's metadata in Realm, keyed by an integer Id, together with its data lists,
 * its image and document entries and flags for whether its object, rules and alias-filter XML has
 * completed. Unlike Project, it keeps no status fields or row counters. Its lists hold
 * MediaMetaDetail entries, whose getter rewrites unbraced PDF names into a braced form.
 */
package com.calvovio.sync.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ProjectMetaDetailModel extends RealmObject {

    /**
     * As the primary key, Id decides which stored row an insert-or-update replaces, and a plain
     * insert of a second object with the same Id fails.
     */
    @PrimaryKey
    private int Id;
    private String Name;
    private String Description;
    private String Icon;
    private RealmList<DataListMetaDetail> DataLists;
    /**
     * Images and Documents share one element type, so the same MediaMetaDetail can be linked from
     * both lists, and only the field used tells them apart.
     */
    private RealmList<MediaMetaDetail> Images;
    private RealmList<MediaMetaDetail> Documents;
    private String ModifiedDate;
    /**
     * The three completion flags start false and are set independently, so each must be checked on
     * its own to know that all XML is in place.
     */
    private boolean ObjectXmlComplete;
    private boolean RulesXmlComplete;
    private boolean AliasFiltersXmlComplete;
    private boolean IsLiveVersion;
    private boolean IsTimeBased;
    private boolean HasRules;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public RealmList<DataListMetaDetail> getDataLists() {
        return DataLists;
    }

    public void setDataLists(RealmList<DataListMetaDetail> dataLists) {
        DataLists = dataLists;
    }

    public RealmList<MediaMetaDetail> getImages() {
        return Images;
    }

    public void setImages(RealmList<MediaMetaDetail> images) {
        this.Images = images;
    }

    public RealmList<MediaMetaDetail> getDocuments() {
        return Documents;
    }

    public void setDocuments(RealmList<MediaMetaDetail> documents) {
        this.Documents = documents;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public boolean isObjectXmlComplete() {
        return ObjectXmlComplete;
    }

    public void setObjectXmlComplete(boolean objectXmlComplete) {
        ObjectXmlComplete = objectXmlComplete;
    }

    public boolean isRulesXmlComplete() {
        return RulesXmlComplete;
    }

    public void setRulesXmlComplete(boolean rulesXmlComplete) {
        RulesXmlComplete = rulesXmlComplete;
    }

    public boolean isAliasFiltersXmlComplete() {
        return AliasFiltersXmlComplete;
    }

    public void setAliasFiltersXmlComplete(boolean aliasFiltersXmlComplete) {
        AliasFiltersXmlComplete = aliasFiltersXmlComplete;
    }

    public boolean isLiveVersion() {
        return IsLiveVersion;
    }

    public void setLiveVersion(boolean liveVersion) {
        IsLiveVersion = liveVersion;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public boolean isTimeBased() {
        return IsTimeBased;
    }

    public void setTimeBased(boolean timeBased) {
        IsTimeBased = timeBased;
    }

    public boolean isHasRules() {
        return HasRules;
    }

    public void setHasRules(boolean hasRules) {
        HasRules = hasRules;
    }
}
