/*
 * Maps the SaveBatch model onto a Realm table named class_SaveBatch with 17 columns: it declares
 * the table, checks an existing file against that layout, reads and writes each field through the
 * row a proxy is bound to, and moves whole object graphs in and out of the database. A proxy gets
 * its realm, row and column positions from the thread-local BaseRealm.objectContext in
 * realm$injectObjectContext, and every accessor then goes through the shared proxyState. Setters
 * follow one branch while proxyState reports construction under way and another afterwards. The
 * static methods build schema and table, validate a file, create objects from JSON, copy or update
 * unmanaged objects, insert rows through native table calls and produce detached copies. The four
 * list fields and two single links are handled by recursing into the matching proxy classes with a
 * cache map, so an object met twice in one run reuses its first result.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.calvovio.sync.models.Answer;
import com.calvovio.sync.models.AnswerDetail;
import com.calvovio.sync.models.AnswerLocation;
import com.calvovio.sync.models.Container;
import com.calvovio.sync.models.Image;
import com.calvovio.sync.models.SaveBatch;
import com.calvovio.sync.models.SaveBatchUserDetails;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed form of SaveBatch whose accessors read and write a database row instead of Java fields.
 * Instances are only made inside a window where BaseRealm.objectContext holds a realm, a row and
 * column info, as createOrUpdateUsingJsonObject and copyOrUpdate show by setting the context,
 * calling the constructor and clearing the context in a finally block.
 */
public class SaveBatchRealmProxy extends SaveBatch
        implements RealmObjectProxy, SaveBatchRealmProxyInterface {

    /**
     * Holds, for one realm file, the position of each SaveBatch column in class_SaveBatch.
     * Positions are read from the file by name rather than assumed from declaration order, so
     * every accessor goes through these fields instead of constants.
     */
    static final class SaveBatchColumnInfo extends ColumnInfo
            implements Cloneable {

        /**
         * One column position per persisted field; BatchNameIndex is also the column that
         * validateTable requires to be the table's primary key.
         */
        public long BatchNameIndex;
        public long ProjectIdIndex;
        public long StatusIndex;
        public long DatabaseNameIndex;
        public long ImagesIndex;
        public long AnswersIndex;
        public long AnswerDetailsIndex;
        public long ContainersIndex;
        public long AnswerLocationIndex;
        public long SyncLocationIdIndex;
        public long UserDetailsIndex;
        public long ProjectVersionIndex;
        public long UploadDateTimeIndex;
        public long IsTimeBasedProjectIndex;
        public long SaveDateIndex;
        public long StoreCodeIndex;
        public long IsMasterQuestionBatchIndex;

        /**
         * Resolves each column name to its position through getValidColumnIndex, which is given
         * the realm path and table so a problem can be reported against this file, and records the
         * same positions by name. The map is created with capacity 17 for the 17 fields, which
         * stays under the default resize threshold.
         */
        SaveBatchColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(17);
            this.BatchNameIndex = getValidColumnIndex(path, table, "SaveBatch", "BatchName");
            indicesMap.put("BatchName", this.BatchNameIndex);
            this.ProjectIdIndex = getValidColumnIndex(path, table, "SaveBatch", "ProjectId");
            indicesMap.put("ProjectId", this.ProjectIdIndex);
            this.StatusIndex = getValidColumnIndex(path, table, "SaveBatch", "Status");
            indicesMap.put("Status", this.StatusIndex);
            this.DatabaseNameIndex = getValidColumnIndex(path, table, "SaveBatch", "DatabaseName");
            indicesMap.put("DatabaseName", this.DatabaseNameIndex);
            this.ImagesIndex = getValidColumnIndex(path, table, "SaveBatch", "Images");
            indicesMap.put("Images", this.ImagesIndex);
            this.AnswersIndex = getValidColumnIndex(path, table, "SaveBatch", "Answers");
            indicesMap.put("Answers", this.AnswersIndex);
            this.AnswerDetailsIndex = getValidColumnIndex(path, table, "SaveBatch", "AnswerDetails");
            indicesMap.put("AnswerDetails", this.AnswerDetailsIndex);
            this.ContainersIndex = getValidColumnIndex(path, table, "SaveBatch", "Containers");
            indicesMap.put("Containers", this.ContainersIndex);
            this.AnswerLocationIndex = getValidColumnIndex(path, table, "SaveBatch", "AnswerLocation");
            indicesMap.put("AnswerLocation", this.AnswerLocationIndex);
            this.SyncLocationIdIndex = getValidColumnIndex(path, table, "SaveBatch", "SyncLocationId");
            indicesMap.put("SyncLocationId", this.SyncLocationIdIndex);
            this.UserDetailsIndex = getValidColumnIndex(path, table, "SaveBatch", "UserDetails");
            indicesMap.put("UserDetails", this.UserDetailsIndex);
            this.ProjectVersionIndex = getValidColumnIndex(path, table, "SaveBatch", "ProjectVersion");
            indicesMap.put("ProjectVersion", this.ProjectVersionIndex);
            this.UploadDateTimeIndex = getValidColumnIndex(path, table, "SaveBatch", "UploadDateTime");
            indicesMap.put("UploadDateTime", this.UploadDateTimeIndex);
            this.IsTimeBasedProjectIndex = getValidColumnIndex(path, table, "SaveBatch", "IsTimeBasedProject");
            indicesMap.put("IsTimeBasedProject", this.IsTimeBasedProjectIndex);
            this.SaveDateIndex = getValidColumnIndex(path, table, "SaveBatch", "SaveDate");
            indicesMap.put("SaveDate", this.SaveDateIndex);
            this.StoreCodeIndex = getValidColumnIndex(path, table, "SaveBatch", "StoreCode");
            indicesMap.put("StoreCode", this.StoreCodeIndex);
            this.IsMasterQuestionBatchIndex = getValidColumnIndex(path, table, "SaveBatch", "IsMasterQuestionBatch");
            indicesMap.put("IsMasterQuestionBatch", this.IsMasterQuestionBatchIndex);

            // Registers the name-keyed positions with the base class so code that only knows a
            // field name can find its column; the map must hold the same values as the fields set
            // above.
            setIndicesMap(indicesMap);
        }

        /**
         * Overwrites every position with another instance's values, so an existing
         * SaveBatchColumnInfo can be refreshed in place rather than replaced. The cast throws
         * ClassCastException if other is a different ColumnInfo subtype.
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            final SaveBatchColumnInfo otherInfo = (SaveBatchColumnInfo) other;
            this.BatchNameIndex = otherInfo.BatchNameIndex;
            this.ProjectIdIndex = otherInfo.ProjectIdIndex;
            this.StatusIndex = otherInfo.StatusIndex;
            this.DatabaseNameIndex = otherInfo.DatabaseNameIndex;
            this.ImagesIndex = otherInfo.ImagesIndex;
            this.AnswersIndex = otherInfo.AnswersIndex;
            this.AnswerDetailsIndex = otherInfo.AnswerDetailsIndex;
            this.ContainersIndex = otherInfo.ContainersIndex;
            this.AnswerLocationIndex = otherInfo.AnswerLocationIndex;
            this.SyncLocationIdIndex = otherInfo.SyncLocationIdIndex;
            this.UserDetailsIndex = otherInfo.UserDetailsIndex;
            this.ProjectVersionIndex = otherInfo.ProjectVersionIndex;
            this.UploadDateTimeIndex = otherInfo.UploadDateTimeIndex;
            this.IsTimeBasedProjectIndex = otherInfo.IsTimeBasedProjectIndex;
            this.SaveDateIndex = otherInfo.SaveDateIndex;
            this.StoreCodeIndex = otherInfo.StoreCodeIndex;
            this.IsMasterQuestionBatchIndex = otherInfo.IsMasterQuestionBatchIndex;

            setIndicesMap(otherInfo.getIndicesMap());
        }

        /**
         * The 17 position fields are primitive longs, so the copy made by super.clone shares none
         * of them with the original.
         */
        @Override
        public final SaveBatchColumnInfo clone() {
            return (SaveBatchColumnInfo) super.clone();
        }

    }
    /**
     * Set once in realm$injectObjectContext; every getter and setter takes its column positions
     * from here.
     */
    private SaveBatchColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs; that null check is what limits injection to one
     * time per proxy, and every accessor dereferences it.
     */
    private ProxyState<SaveBatch> proxyState;
    /**
     * Lazily built wrappers over the row's link lists, one per list field, cached so repeated
     * getter calls return the same RealmList instance.
     */
    private RealmList<Image> ImagesRealmList;
    private RealmList<Answer> AnswersRealmList;
    private RealmList<AnswerDetail> AnswerDetailsRealmList;
    private RealmList<Container> ContainersRealmList;
    /**
     * Persisted field names in schema order, wrapped unmodifiable so the single list handed out by
     * getFieldNames cannot be changed by callers.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("BatchName");
        fieldNames.add("ProjectId");
        fieldNames.add("Status");
        fieldNames.add("DatabaseName");
        fieldNames.add("Images");
        fieldNames.add("Answers");
        fieldNames.add("AnswerDetails");
        fieldNames.add("Containers");
        fieldNames.add("AnswerLocation");
        fieldNames.add("SyncLocationId");
        fieldNames.add("UserDetails");
        fieldNames.add("ProjectVersion");
        fieldNames.add("UploadDateTime");
        fieldNames.add("IsTimeBasedProject");
        fieldNames.add("SaveDate");
        fieldNames.add("StoreCode");
        fieldNames.add("IsMasterQuestionBatch");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * proxyState must already be set by realm$injectObjectContext before this body runs, or this
     * line throws NullPointerException. Marking construction finished switches every setter from
     * its under-construction branch to the normal branch, so values set before this point are
     * handled as defaults and values set afterwards are written to the row after a validity check.
     */
    SaveBatchRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the thread-local object context into this proxy; a second call returns at once
     * because proxyState is already set. The context is only meaningful while a caller holds it
     * set around the constructor call, so this must run in that window.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was filled with SaveBatch column info; another ColumnInfo
        // subtype would throw ClassCastException here.
        this.columnInfo = (SaveBatchColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<SaveBatch>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue and excludeFields steer the under-construction branch of the setters:
        // with acceptDefaultValue false every setter ignores its value, and link and list setters
        // also skip any field named in excludeFields.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Each getter calls checkIfValid on the realm first, so a read fails there instead of reaching
     * a row that can no longer be used, then reads the column at its cached position.
     */
    public String realmGet$BatchName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.BatchNameIndex);
    }

    /**
     * BatchName is the primary key and is fixed when the row is created. While the object is under
     * construction the call does nothing; at any later time it runs the validity check and then
     * always throws RealmException, whatever the value.
     */
    public void realmSet$BatchName(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        throw new RealmException("Primary key field 'BatchName' cannot be changed after object was created.");
    }

    public int realmGet$ProjectId() {
        proxyState.getRealm$realm().checkIfValid();
        // The column holds a 64-bit integer and the cast narrows it to int, so a stored value
        // outside int range wraps: 2147483648 reads back as -2147483648.
        return (int) proxyState.getRow$realm().getLong(columnInfo.ProjectIdIndex);
    }

    /**
     * Under construction the value is written only when acceptDefaultValue is true, through the
     * Table with the row index and a trailing true flag that the normal branch does not pass;
     * after construction it checks validity and writes straight to the row.
     */
    public void realmSet$ProjectId(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.ProjectIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.ProjectIdIndex, value);
    }

    /**
     * Status is a nullable string column, so null is a legal stored value and is returned as null.
     */
    public String realmGet$Status() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.StatusIndex);
    }

    /**
     * String setters route null to setNull and other values to setString, in both the construction
     * branch and the normal branch; the column accepts null, as validateTable requires.
     */
    public void realmSet$Status(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.StatusIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.StatusIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.StatusIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.StatusIndex, value);
        }
    }

    /**
     * Same nullable string read as Status, over the DatabaseName column.
     */
    public String realmGet$DatabaseName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.DatabaseNameIndex);
    }

    /**
     * Same null and construction handling as realmSet$Status, applied to DatabaseName.
     */
    public void realmSet$DatabaseName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.DatabaseNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.DatabaseNameIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.DatabaseNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.DatabaseNameIndex, value);
        }
    }

    /**
     * On the first call wraps the row's link list for the Images column in a managed RealmList and
     * caches it; later calls return that instance without another lookup. The validity check runs
     * on every call, cached or not.
     */
    public RealmList<Image> realmGet$Images() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (ImagesRealmList != null) {
            return ImagesRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.ImagesIndex);
            ImagesRealmList = new RealmList<Image>(Image.class, linkView, proxyState.getRealm$realm());
            return ImagesRealmList;
        }
    }

    /**
     * Replaces the whole Images link list: the existing links are cleared first, so passing null
     * or an empty list leaves the list empty rather than unchanged.
     */
    public void realmSet$Images(RealmList<Image> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // A field listed in excludeFields is left for the caller to fill, as
            // createOrUpdateUsingJsonObject does for list and link fields present in its JSON.
            if (proxyState.getExcludeFields$realm().contains("Images")) {
                return;
            }
            // Under construction an unmanaged list is rebuilt item by item: null items and managed
            // items are kept as they are, and each unmanaged Image is copied into this realm with
            // copyToRealm, so the linking loop below sees managed rows.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Image> original = value;
                value = new RealmList<Image>();
                for (Image item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Reached both after the construction branch and directly for a normal set; in both cases
        // the existing links are cleared before the new ones are added.
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.ImagesIndex);
        links.clear();
        if (value == null) {
            return;
        }
        // Each item must be managed, still valid and from this very realm instance (compared by
        // reference), because only its row index is stored. The first failing item throws after
        // the items before it have already been linked.
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Only the item's row index goes into the link list; the Java object itself is not
            // kept.
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Same lazy caching as realmGet$Images, over the Answers column.
     */
    public RealmList<Answer> realmGet$Answers() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (AnswersRealmList != null) {
            return AnswersRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.AnswersIndex);
            AnswersRealmList = new RealmList<Answer>(Answer.class, linkView, proxyState.getRealm$realm());
            return AnswersRealmList;
        }
    }

    /**
     * Same clear-then-relink rules as realmSet$Images, applied to the Answers column and checked
     * against excludeFields under the name Answers.
     */
    public void realmSet$Answers(RealmList<Answer> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("Answers")) {
                return;
            }
            // Unmanaged Answer items are copied into this realm; managed items and nulls are kept,
            // as for Images.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Answer> original = value;
                value = new RealmList<Answer>();
                for (Answer item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.AnswersIndex);
        links.clear();
        if (value == null) {
            return;
        }
        // Answers are linked by row index and must be valid managed objects of this realm
        // instance, or the loop throws part way.
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Same lazy caching as realmGet$Images, over the AnswerDetails column.
     */
    public RealmList<AnswerDetail> realmGet$AnswerDetails() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (AnswerDetailsRealmList != null) {
            return AnswerDetailsRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.AnswerDetailsIndex);
            AnswerDetailsRealmList = new RealmList<AnswerDetail>(AnswerDetail.class, linkView, proxyState.getRealm$realm());
            return AnswerDetailsRealmList;
        }
    }

    /**
     * Same clear-then-relink rules as realmSet$Images, applied to AnswerDetails and checked
     * against excludeFields under that name.
     */
    public void realmSet$AnswerDetails(RealmList<AnswerDetail> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("AnswerDetails")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<AnswerDetail> original = value;
                value = new RealmList<AnswerDetail>();
                for (AnswerDetail item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.AnswerDetailsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Same lazy caching as realmGet$Images, over the Containers column.
     */
    public RealmList<Container> realmGet$Containers() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (ContainersRealmList != null) {
            return ContainersRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.ContainersIndex);
            ContainersRealmList = new RealmList<Container>(Container.class, linkView, proxyState.getRealm$realm());
            return ContainersRealmList;
        }
    }

    /**
     * Same clear-then-relink rules as realmSet$Images, applied to Containers and checked against
     * excludeFields under that name.
     */
    public void realmSet$Containers(RealmList<Container> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("Containers")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Container> original = value;
                value = new RealmList<Container>();
                for (Container item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.ContainersIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * A single link rather than a list: an empty link reads as null, otherwise the target row
     * index is looked up and turned into an AnswerLocation through the realm's get with an empty
     * exclude list. Nothing is cached, unlike the list getters.
     */
    public AnswerLocation realmGet$AnswerLocation() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.AnswerLocationIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(AnswerLocation.class, proxyState.getRow$realm().getLink(columnInfo.AnswerLocationIndex), false, Collections.<String>emptyList());
    }

    /**
     * Under construction an unmanaged value is copied into this realm first and then linked with
     * the trailing true flag, or the link is cleared for null; after construction only an already
     * managed, valid object from this realm instance is accepted, and null clears the link.
     */
    public void realmSet$AnswerLocation(AnswerLocation value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("AnswerLocation")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.AnswerLocationIndex);
            } else {
                // After the copy above the value is managed, so only validity and realm identity
                // remain to be checked before linking.
                if (!RealmObject.isValid(value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                row.getTable().setLink(columnInfo.AnswerLocationIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.AnswerLocationIndex);
        } else {
            // Outside construction an unmanaged value is not copied; it is rejected with
            // IllegalArgumentException.
            if (!(RealmObject.isManaged(value) && RealmObject.isValid(value))) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            proxyState.getRow$realm().setLink(columnInfo.AnswerLocationIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Boxed Integer because the column is nullable: a null cell reads as null, any other value is
     * narrowed from long to int.
     */
    public Integer realmGet$SyncLocationId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.SyncLocationIdIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.SyncLocationIdIndex);
    }

    /**
     * The Integer unboxes into the long argument of setLong; null goes to setNull in both
     * branches, so the column can be cleared again after a value was stored.
     */
    public void realmSet$SyncLocationId(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.SyncLocationIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.SyncLocationIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.SyncLocationIdIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.SyncLocationIdIndex, value);
        }
    }

    /**
     * Same single-link read as realmGet$AnswerLocation, returning the linked SaveBatchUserDetails
     * row or null.
     */
    public SaveBatchUserDetails realmGet$UserDetails() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.UserDetailsIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(SaveBatchUserDetails.class, proxyState.getRow$realm().getLink(columnInfo.UserDetailsIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$AnswerLocation: copy an unmanaged value while under construction,
     * otherwise accept only a valid managed object from this realm, and clear the link on null.
     */
    public void realmSet$UserDetails(SaveBatchUserDetails value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("UserDetails")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.UserDetailsIndex);
            } else {
                if (!RealmObject.isValid(value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                row.getTable().setLink(columnInfo.UserDetailsIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.UserDetailsIndex);
        } else {
            if (!(RealmObject.isManaged(value) && RealmObject.isValid(value))) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            proxyState.getRow$realm().setLink(columnInfo.UserDetailsIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Nullable string column read as stored; no format is checked here.
     */
    public String realmGet$ProjectVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.ProjectVersionIndex);
    }

    /**
     * Same null handling as realmSet$Status, applied to ProjectVersion.
     */
    public void realmSet$ProjectVersion(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ProjectVersionIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.ProjectVersionIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ProjectVersionIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.ProjectVersionIndex, value);
        }
    }

    /**
     * The upload time is kept as a plain string; nothing here parses it or checks a format.
     */
    public String realmGet$UploadDateTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.UploadDateTimeIndex);
    }

    /**
     * Same null handling as realmSet$Status, applied to UploadDateTime.
     */
    public void realmSet$UploadDateTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.UploadDateTimeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.UploadDateTimeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.UploadDateTimeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.UploadDateTimeIndex, value);
        }
    }

    /**
     * Non-nullable boolean column, so neither the getter nor the setter has a null branch.
     */
    public boolean realmGet$IsTimeBasedProject() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.IsTimeBasedProjectIndex);
    }

    /**
     * Under construction the flag is written with the trailing true flag only when
     * acceptDefaultValue is set; otherwise it goes straight to the row after the validity check.
     */
    public void realmSet$IsTimeBasedProject(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.IsTimeBasedProjectIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.IsTimeBasedProjectIndex, value);
    }

    /**
     * The save date is also a plain nullable string, read as stored.
     */
    public String realmGet$SaveDate() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.SaveDateIndex);
    }

    /**
     * Same null handling as realmSet$Status, applied to SaveDate.
     */
    public void realmSet$SaveDate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.SaveDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.SaveDateIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.SaveDateIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.SaveDateIndex, value);
        }
    }

    public String realmGet$StoreCode() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.StoreCodeIndex);
    }

    /**
     * Same null handling as realmSet$Status, applied to StoreCode.
     */
    public void realmSet$StoreCode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.StoreCodeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.StoreCodeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.StoreCodeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.StoreCodeIndex, value);
        }
    }

    /**
     * Second non-nullable boolean column, read and written like IsTimeBasedProject.
     */
    public boolean realmGet$IsMasterQuestionBatch() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.IsMasterQuestionBatchIndex);
    }

    public void realmSet$IsMasterQuestionBatch(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.IsMasterQuestionBatchIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.IsMasterQuestionBatchIndex, value);
    }

    /**
     * Registers the SaveBatch class in the schema once; if it already exists the stored definition
     * is returned unchanged. Each linked class is created first when absent, because a LIST or
     * OBJECT property needs the target class object from realmSchema.get at the moment it is
     * added.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("SaveBatch")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("SaveBatch");
            // The three flags line up with initTable and validateTable: BatchName is primary key
            // and indexed but nullable, ProjectId is indexed and required, and the two booleans
            // are required.
            realmObjectSchema.add(new Property("BatchName", RealmFieldType.STRING, true, true, false));
            realmObjectSchema.add(new Property("ProjectId", RealmFieldType.INTEGER, false, true, true));
            realmObjectSchema.add(new Property("Status", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("DatabaseName", RealmFieldType.STRING, false, false, false));
            if (!realmSchema.contains("Image")) {
                ImageRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add(new Property("Images", RealmFieldType.LIST, realmSchema.get("Image")));
            if (!realmSchema.contains("Answer")) {
                AnswerRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add(new Property("Answers", RealmFieldType.LIST, realmSchema.get("Answer")));
            if (!realmSchema.contains("AnswerDetail")) {
                AnswerDetailRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add(new Property("AnswerDetails", RealmFieldType.LIST, realmSchema.get("AnswerDetail")));
            if (!realmSchema.contains("Container")) {
                ContainerRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add(new Property("Containers", RealmFieldType.LIST, realmSchema.get("Container")));
            if (!realmSchema.contains("AnswerLocation")) {
                AnswerLocationRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add(new Property("AnswerLocation", RealmFieldType.OBJECT, realmSchema.get("AnswerLocation")));
            realmObjectSchema.add(new Property("SyncLocationId", RealmFieldType.INTEGER, false, false, false));
            if (!realmSchema.contains("SaveBatchUserDetails")) {
                SaveBatchUserDetailsRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add(new Property("UserDetails", RealmFieldType.OBJECT, realmSchema.get("SaveBatchUserDetails")));
            realmObjectSchema.add(new Property("ProjectVersion", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("UploadDateTime", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("IsTimeBasedProject", RealmFieldType.BOOLEAN, false, false, true));
            realmObjectSchema.add(new Property("SaveDate", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("StoreCode", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("IsMasterQuestionBatch", RealmFieldType.BOOLEAN, false, false, true));
            return realmObjectSchema;
        }
        return realmSchema.get("SaveBatch");
    }

    /**
     * Creates class_SaveBatch with all 17 columns when the table is absent, creating the target
     * table of each link column first so addColumnLink has a table to point at. An existing table
     * is returned without any checks; those are done by validateTable.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        if (!sharedRealm.hasTable("class_SaveBatch")) {
            Table table = sharedRealm.getTable("class_SaveBatch");
            // Column order here sets positions only in a new file; SaveBatchColumnInfo later
            // resolves positions by name.
            table.addColumn(RealmFieldType.STRING, "BatchName", Table.NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "ProjectId", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.STRING, "Status", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "DatabaseName", Table.NULLABLE);
            if (!sharedRealm.hasTable("class_Image")) {
                ImageRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.LIST, "Images", sharedRealm.getTable("class_Image"));
            if (!sharedRealm.hasTable("class_Answer")) {
                AnswerRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.LIST, "Answers", sharedRealm.getTable("class_Answer"));
            if (!sharedRealm.hasTable("class_AnswerDetail")) {
                AnswerDetailRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.LIST, "AnswerDetails", sharedRealm.getTable("class_AnswerDetail"));
            if (!sharedRealm.hasTable("class_Container")) {
                ContainerRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.LIST, "Containers", sharedRealm.getTable("class_Container"));
            if (!sharedRealm.hasTable("class_AnswerLocation")) {
                AnswerLocationRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "AnswerLocation", sharedRealm.getTable("class_AnswerLocation"));
            // SyncLocationId is nullable to match the boxed Integer accessors.
            table.addColumn(RealmFieldType.INTEGER, "SyncLocationId", Table.NULLABLE);
            if (!sharedRealm.hasTable("class_SaveBatchUserDetails")) {
                SaveBatchUserDetailsRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "UserDetails", sharedRealm.getTable("class_SaveBatchUserDetails"));
            table.addColumn(RealmFieldType.STRING, "ProjectVersion", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "UploadDateTime", Table.NULLABLE);
            table.addColumn(RealmFieldType.BOOLEAN, "IsTimeBasedProject", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.STRING, "SaveDate", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "StoreCode", Table.NULLABLE);
            table.addColumn(RealmFieldType.BOOLEAN, "IsMasterQuestionBatch", Table.NOT_NULLABLE);
            // BatchName and ProjectId get search indexes, matching the indexed flags in
            // createRealmObjectSchema and the index checks in validateTable; BatchName then
            // becomes the primary key.
            table.addSearchIndex(table.getColumnIndex("BatchName"));
            table.addSearchIndex(table.getColumnIndex("ProjectId"));
            table.setPrimaryKey("BatchName");
            return table;
        }
        return sharedRealm.getTable("class_SaveBatch");
    }

    /**
     * Checks an existing file against the expected SaveBatch layout and returns the column
     * positions when it matches; any mismatch throws RealmMigrationNeededException carrying the
     * realm path. The count check comes first: fewer than 17 columns always fails, and more than
     * 17 only logs when allowExtraColumns is true, so 18 columns with allowExtraColumns false
     * throws.
     */
    public static SaveBatchColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_SaveBatch")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'SaveBatch' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_SaveBatch");
        final long columnCount = table.getColumnCount();
        if (columnCount != 17) {
            if (columnCount < 17) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 17 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 17 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 17 but was " + columnCount);
            }
        }
        // Name-to-type map of the columns actually present, so each expected field is checked by
        // name wherever it sits.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Positions are resolved here so the primary key, nullability and link checks below can
        // address columns by index.
        final SaveBatchColumnInfo columnInfo = new SaveBatchColumnInfo(sharedRealm.getPath(), table);

        // The table must have a primary key and it must be BatchName's column; a key on another
        // column is reported by that column's name.
        if (!table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'BatchName' in existing Realm file. @PrimaryKey was added.");
        } else {
            if (table.getPrimaryKey() != columnInfo.BatchNameIndex) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key annotation definition was changed, from field " + table.getColumnName(table.getPrimaryKey()) + " to field BatchName");
            }
        }

        // Each scalar field is checked in the same order: present, of the expected type, then with
        // the expected nullability.
        if (!columnTypes.containsKey("BatchName")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'BatchName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("BatchName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'BatchName' in existing Realm file.");
        }
        // BatchName must be nullable, matching the null lookups through findFirstNull in
        // copyOrUpdate, insert and the JSON reader.
        if (!table.isColumnNullable(columnInfo.BatchNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "@PrimaryKey field 'BatchName' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // The primary key column must also carry a search index, as initTable gives it.
        if (!table.hasSearchIndex(table.getColumnIndex("BatchName"))) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'BatchName' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("ProjectId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'ProjectId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ProjectId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'ProjectId' in existing Realm file.");
        }
        // Primitive int and boolean fields need non-nullable columns, so this test is the inverse
        // of the one used for the String fields.
        if (table.isColumnNullable(columnInfo.ProjectIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'ProjectId' does support null values in the existing Realm file. Use corresponding boxed type for field 'ProjectId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("ProjectId"))) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'ProjectId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("Status")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'Status' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("Status") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'Status' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.StatusIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'Status' is required. Either set @Required to field 'Status' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("DatabaseName")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'DatabaseName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("DatabaseName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'DatabaseName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.DatabaseNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'DatabaseName' is required. Either set @Required to field 'DatabaseName' or migrate using RealmObjectSchema.setNullable().");
        }
        // For each list field the column must be of LIST type, the target class table must exist,
        // and the column's link target must have the same schema as that table in this file.
        if (!columnTypes.containsKey("Images")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'Images'");
        }
        if (columnTypes.get("Images") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Image' for field 'Images'");
        }
        if (!sharedRealm.hasTable("class_Image")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_Image' for field 'Images'");
        }
        // table_2 to table_7 are the expected target tables of the link columns, fetched by class
        // table name.
        Table table_2 = sharedRealm.getTable("class_Image");
        if (!table.getLinkTarget(columnInfo.ImagesIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'Images': '" + table.getLinkTarget(columnInfo.ImagesIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        if (!columnTypes.containsKey("Answers")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'Answers'");
        }
        if (columnTypes.get("Answers") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Answer' for field 'Answers'");
        }
        if (!sharedRealm.hasTable("class_Answer")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_Answer' for field 'Answers'");
        }
        Table table_3 = sharedRealm.getTable("class_Answer");
        if (!table.getLinkTarget(columnInfo.AnswersIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'Answers': '" + table.getLinkTarget(columnInfo.AnswersIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        if (!columnTypes.containsKey("AnswerDetails")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'AnswerDetails'");
        }
        if (columnTypes.get("AnswerDetails") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'AnswerDetail' for field 'AnswerDetails'");
        }
        if (!sharedRealm.hasTable("class_AnswerDetail")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_AnswerDetail' for field 'AnswerDetails'");
        }
        Table table_4 = sharedRealm.getTable("class_AnswerDetail");
        if (!table.getLinkTarget(columnInfo.AnswerDetailsIndex).hasSameSchema(table_4)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'AnswerDetails': '" + table.getLinkTarget(columnInfo.AnswerDetailsIndex).getName() + "' expected - was '" + table_4.getName() + "'");
        }
        if (!columnTypes.containsKey("Containers")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'Containers'");
        }
        if (columnTypes.get("Containers") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Container' for field 'Containers'");
        }
        if (!sharedRealm.hasTable("class_Container")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_Container' for field 'Containers'");
        }
        Table table_5 = sharedRealm.getTable("class_Container");
        if (!table.getLinkTarget(columnInfo.ContainersIndex).hasSameSchema(table_5)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'Containers': '" + table.getLinkTarget(columnInfo.ContainersIndex).getName() + "' expected - was '" + table_5.getName() + "'");
        }
        // Single links are checked the same way as lists but must be of OBJECT type.
        if (!columnTypes.containsKey("AnswerLocation")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'AnswerLocation' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("AnswerLocation") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'AnswerLocation' for field 'AnswerLocation'");
        }
        if (!sharedRealm.hasTable("class_AnswerLocation")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_AnswerLocation' for field 'AnswerLocation'");
        }
        Table table_6 = sharedRealm.getTable("class_AnswerLocation");
        if (!table.getLinkTarget(columnInfo.AnswerLocationIndex).hasSameSchema(table_6)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'AnswerLocation': '" + table.getLinkTarget(columnInfo.AnswerLocationIndex).getName() + "' expected - was '" + table_6.getName() + "'");
        }
        if (!columnTypes.containsKey("SyncLocationId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'SyncLocationId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("SyncLocationId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Integer' for field 'SyncLocationId' in existing Realm file.");
        }
        // SyncLocationId must accept null because its accessors use a boxed Integer.
        if (!table.isColumnNullable(columnInfo.SyncLocationIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'SyncLocationId' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'SyncLocationId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("UserDetails")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'UserDetails' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("UserDetails") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'SaveBatchUserDetails' for field 'UserDetails'");
        }
        if (!sharedRealm.hasTable("class_SaveBatchUserDetails")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_SaveBatchUserDetails' for field 'UserDetails'");
        }
        Table table_7 = sharedRealm.getTable("class_SaveBatchUserDetails");
        if (!table.getLinkTarget(columnInfo.UserDetailsIndex).hasSameSchema(table_7)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'UserDetails': '" + table.getLinkTarget(columnInfo.UserDetailsIndex).getName() + "' expected - was '" + table_7.getName() + "'");
        }
        if (!columnTypes.containsKey("ProjectVersion")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'ProjectVersion' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ProjectVersion") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'ProjectVersion' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.ProjectVersionIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'ProjectVersion' is required. Either set @Required to field 'ProjectVersion' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("UploadDateTime")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'UploadDateTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("UploadDateTime") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'UploadDateTime' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.UploadDateTimeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'UploadDateTime' is required. Either set @Required to field 'UploadDateTime' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("IsTimeBasedProject")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'IsTimeBasedProject' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("IsTimeBasedProject") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'IsTimeBasedProject' in existing Realm file.");
        }
        // IsTimeBasedProject must not accept null because its accessors use a primitive boolean.
        if (table.isColumnNullable(columnInfo.IsTimeBasedProjectIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'IsTimeBasedProject' does support null values in the existing Realm file. Use corresponding boxed type for field 'IsTimeBasedProject' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("SaveDate")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'SaveDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("SaveDate") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'SaveDate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.SaveDateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'SaveDate' is required. Either set @Required to field 'SaveDate' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("StoreCode")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'StoreCode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("StoreCode") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'StoreCode' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.StoreCodeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'StoreCode' is required. Either set @Required to field 'StoreCode' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("IsMasterQuestionBatch")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'IsMasterQuestionBatch' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("IsMasterQuestionBatch") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'IsMasterQuestionBatch' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.IsMasterQuestionBatchIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'IsMasterQuestionBatch' does support null values in the existing Realm file. Use corresponding boxed type for field 'IsMasterQuestionBatch' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when all 17 fields pass; proxies for this realm read their column positions
        // from the returned object.
        return columnInfo;
    }

    /**
     * The class name prefixed with class_, the form used by every hasTable and getTable call in
     * this file.
     */
    public static String getTableName() {
        return "class_SaveBatch";
    }

    /**
     * Always returns the same unmodifiable list built in the static initialiser.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates or updates a managed SaveBatch from a JSONObject and returns it. With update true it
     * first looks for a row with the same BatchName, a JSON null matching a null key, and wraps it
     * in a proxy; otherwise, or when no row matches, it creates a row keyed by BatchName and
     * throws if the key is missing. Fields are applied only when present in the JSON, so absent
     * keys leave an updated row's values as they were.
     */
    @SuppressWarnings("cast")
    public static SaveBatch createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the list and link fields present in the JSON so the new object's construction
        // skips them; they are filled from the JSON further down. The capacity of 6 covers those
        // six fields.
        final List<String> excludeFields = new ArrayList<String>(6);
        SaveBatch obj = null;
        if (update) {
            Table table = realm.getTable(SaveBatch.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            if (json.isNull("BatchName")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("BatchName"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context is set only around the proxy constructor and cleared in finally,
                    // so an exception there does not leave it set for the next object on this
                    // thread. acceptDefaultValue false means nothing is written during
                    // construction of this wrapper over an existing row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(SaveBatch.class), false, Collections.<String> emptyList());
                    obj = new io.realm.SaveBatchRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Still null when update is false or no row matched, so a new row is created with the key
        // from the JSON.
        if (obj == null) {
            if (json.has("Images")) {
                excludeFields.add("Images");
            }
            if (json.has("Answers")) {
                excludeFields.add("Answers");
            }
            if (json.has("AnswerDetails")) {
                excludeFields.add("AnswerDetails");
            }
            if (json.has("Containers")) {
                excludeFields.add("Containers");
            }
            if (json.has("AnswerLocation")) {
                excludeFields.add("AnswerLocation");
            }
            if (json.has("UserDetails")) {
                excludeFields.add("UserDetails");
            }
            if (json.has("BatchName")) {
                if (json.isNull("BatchName")) {
                    // Created with acceptDefaultValue true, so values set while the new object is
                    // under construction are written as defaults, except for fields named in
                    // excludeFields.
                    obj = (io.realm.SaveBatchRealmProxy) realm.createObjectInternal(SaveBatch.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.SaveBatchRealmProxy) realm.createObjectInternal(SaveBatch.class, json.getString("BatchName"), true, excludeFields);
                }
            } else {
                // Creating a row needs the key, so a JSON without BatchName fails here before any
                // field is written.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'BatchName'.");
            }
        }
        // obj is a proxy in every path that reaches this line, so each setter below writes to the
        // row directly.
        final SaveBatchRealmProxyInterface objProxy = (SaveBatchRealmProxyInterface) obj;
        if (json.has("ProjectId")) {
            if (json.isNull("ProjectId")) {
                // Non-nullable primitives reject an explicit JSON null instead of storing zero or
                // false.
                throw new IllegalArgumentException("Trying to set non-nullable field 'ProjectId' to null.");
            } else {
                objProxy.realmSet$ProjectId((int) json.getInt("ProjectId"));
            }
        }
        // Nullable strings store an explicit JSON null as null and leave the column untouched when
        // the key is absent.
        if (json.has("Status")) {
            if (json.isNull("Status")) {
                objProxy.realmSet$Status(null);
            } else {
                objProxy.realmSet$Status((String) json.getString("Status"));
            }
        }
        if (json.has("DatabaseName")) {
            if (json.isNull("DatabaseName")) {
                objProxy.realmSet$DatabaseName(null);
            } else {
                objProxy.realmSet$DatabaseName((String) json.getString("DatabaseName"));
            }
        }
        if (json.has("Images")) {
            // A JSON null clears the list through realmSet$Images.
            if (json.isNull("Images")) {
                objProxy.realmSet$Images(null);
            } else {
                // A present array replaces the list: it is cleared, then each element is created
                // or updated by ImageRealmProxy with the same update flag and appended in array
                // order; an empty array leaves the list empty.
                objProxy.realmGet$Images().clear();
                JSONArray array = json.getJSONArray("Images");
                for (int i = 0; i < array.length(); i++) {
                    Image item = ImageRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$Images().add(item);
                }
            }
        }
        if (json.has("Answers")) {
            if (json.isNull("Answers")) {
                objProxy.realmSet$Answers(null);
            } else {
                // Same replace-in-order handling as Images, through AnswerRealmProxy.
                objProxy.realmGet$Answers().clear();
                JSONArray array = json.getJSONArray("Answers");
                for (int i = 0; i < array.length(); i++) {
                    Answer item = AnswerRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$Answers().add(item);
                }
            }
        }
        if (json.has("AnswerDetails")) {
            if (json.isNull("AnswerDetails")) {
                objProxy.realmSet$AnswerDetails(null);
            } else {
                // Same replace-in-order handling as Images, through AnswerDetailRealmProxy.
                objProxy.realmGet$AnswerDetails().clear();
                JSONArray array = json.getJSONArray("AnswerDetails");
                for (int i = 0; i < array.length(); i++) {
                    AnswerDetail item = AnswerDetailRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$AnswerDetails().add(item);
                }
            }
        }
        if (json.has("Containers")) {
            if (json.isNull("Containers")) {
                objProxy.realmSet$Containers(null);
            } else {
                // Same replace-in-order handling as Images, through ContainerRealmProxy.
                objProxy.realmGet$Containers().clear();
                JSONArray array = json.getJSONArray("Containers");
                for (int i = 0; i < array.length(); i++) {
                    Container item = ContainerRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$Containers().add(item);
                }
            }
        }
        if (json.has("AnswerLocation")) {
            if (json.isNull("AnswerLocation")) {
                objProxy.realmSet$AnswerLocation(null);
            } else {
                // A nested object is created or updated by its own proxy with the same update
                // flag, then linked from this row.
                AnswerLocation AnswerLocationObj = AnswerLocationRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("AnswerLocation"), update);
                objProxy.realmSet$AnswerLocation(AnswerLocationObj);
            }
        }
        if (json.has("SyncLocationId")) {
            if (json.isNull("SyncLocationId")) {
                objProxy.realmSet$SyncLocationId(null);
            } else {
                // getInt already yields an int, so a fractional JSON number is converted by the
                // JSON library before it reaches the setter.
                objProxy.realmSet$SyncLocationId((int) json.getInt("SyncLocationId"));
            }
        }
        if (json.has("UserDetails")) {
            if (json.isNull("UserDetails")) {
                objProxy.realmSet$UserDetails(null);
            } else {
                // Same nested handling as AnswerLocation, through SaveBatchUserDetailsRealmProxy.
                SaveBatchUserDetails UserDetailsObj = SaveBatchUserDetailsRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("UserDetails"), update);
                objProxy.realmSet$UserDetails(UserDetailsObj);
            }
        }
        if (json.has("ProjectVersion")) {
            if (json.isNull("ProjectVersion")) {
                objProxy.realmSet$ProjectVersion(null);
            } else {
                objProxy.realmSet$ProjectVersion((String) json.getString("ProjectVersion"));
            }
        }
        if (json.has("UploadDateTime")) {
            if (json.isNull("UploadDateTime")) {
                objProxy.realmSet$UploadDateTime(null);
            } else {
                objProxy.realmSet$UploadDateTime((String) json.getString("UploadDateTime"));
            }
        }
        if (json.has("IsTimeBasedProject")) {
            if (json.isNull("IsTimeBasedProject")) {
                // Same null rejection as ProjectId, for the non-nullable boolean.
                throw new IllegalArgumentException("Trying to set non-nullable field 'IsTimeBasedProject' to null.");
            } else {
                objProxy.realmSet$IsTimeBasedProject((boolean) json.getBoolean("IsTimeBasedProject"));
            }
        }
        if (json.has("SaveDate")) {
            if (json.isNull("SaveDate")) {
                objProxy.realmSet$SaveDate(null);
            } else {
                objProxy.realmSet$SaveDate((String) json.getString("SaveDate"));
            }
        }
        if (json.has("StoreCode")) {
            if (json.isNull("StoreCode")) {
                objProxy.realmSet$StoreCode(null);
            } else {
                objProxy.realmSet$StoreCode((String) json.getString("StoreCode"));
            }
        }
        if (json.has("IsMasterQuestionBatch")) {
            if (json.isNull("IsMasterQuestionBatch")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'IsMasterQuestionBatch' to null.");
            } else {
                objProxy.realmSet$IsMasterQuestionBatch((boolean) json.getBoolean("IsMasterQuestionBatch"));
            }
        }
        // Returns the managed object, either the wrapped existing row or the newly created one.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a plain SaveBatch, then copies it into the realm
     * with copyToRealm, so the SaveBatch row itself is created only after the whole object has
     * been read. Unknown keys are skipped and nested lists and objects are read recursively from
     * the same reader. The primary key may appear anywhere in the object, but its absence is only
     * detected after endObject.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static SaveBatch createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // obj is a plain SaveBatch rather than this proxy, so the setters below are SaveBatch's
        // own and write no row.
        SaveBatch obj = new SaveBatch();
        final SaveBatchRealmProxyInterface objProxy = (SaveBatchRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("BatchName")) {
                // A JSON null must be consumed with skipValue before moving on, or the next
                // nextName call would meet the null token.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$BatchName(null);
                } else {
                    objProxy.realmSet$BatchName((String) reader.nextString());
                }
                // Set even for a null key, because a null BatchName is an accepted key value.
                jsonHasPrimaryKey = true;
            } else if (name.equals("ProjectId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null is consumed before throwing, but the exception still ends the whole
                    // read.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'ProjectId' to null.");
                } else {
                    objProxy.realmSet$ProjectId((int) reader.nextInt());
                }
            } else if (name.equals("Status")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$Status(null);
                } else {
                    objProxy.realmSet$Status((String) reader.nextString());
                }
            } else if (name.equals("DatabaseName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$DatabaseName(null);
                } else {
                    objProxy.realmSet$DatabaseName((String) reader.nextString());
                }
            } else if (name.equals("Images")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$Images(null);
                } else {
                    // A fresh list is set first so realmGet$Images returns it for the appends;
                    // each nested call reads exactly one object, so the loop ends at the array's
                    // close.
                    objProxy.realmSet$Images(new RealmList<Image>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Image item = ImageRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$Images().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("Answers")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$Answers(null);
                } else {
                    objProxy.realmSet$Answers(new RealmList<Answer>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Answer item = AnswerRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$Answers().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("AnswerDetails")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$AnswerDetails(null);
                } else {
                    objProxy.realmSet$AnswerDetails(new RealmList<AnswerDetail>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        AnswerDetail item = AnswerDetailRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$AnswerDetails().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("Containers")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$Containers(null);
                } else {
                    objProxy.realmSet$Containers(new RealmList<Container>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Container item = ContainerRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$Containers().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("AnswerLocation")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$AnswerLocation(null);
                } else {
                    // The nested reader consumes the whole AnswerLocation object before linking
                    // it.
                    AnswerLocation AnswerLocationObj = AnswerLocationRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$AnswerLocation(AnswerLocationObj);
                }
            } else if (name.equals("SyncLocationId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$SyncLocationId(null);
                } else {
                    objProxy.realmSet$SyncLocationId((int) reader.nextInt());
                }
            } else if (name.equals("UserDetails")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$UserDetails(null);
                } else {
                    SaveBatchUserDetails UserDetailsObj = SaveBatchUserDetailsRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$UserDetails(UserDetailsObj);
                }
            } else if (name.equals("ProjectVersion")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$ProjectVersion(null);
                } else {
                    objProxy.realmSet$ProjectVersion((String) reader.nextString());
                }
            } else if (name.equals("UploadDateTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$UploadDateTime(null);
                } else {
                    objProxy.realmSet$UploadDateTime((String) reader.nextString());
                }
            } else if (name.equals("IsTimeBasedProject")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'IsTimeBasedProject' to null.");
                } else {
                    objProxy.realmSet$IsTimeBasedProject((boolean) reader.nextBoolean());
                }
            } else if (name.equals("SaveDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$SaveDate(null);
                } else {
                    objProxy.realmSet$SaveDate((String) reader.nextString());
                }
            } else if (name.equals("StoreCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$StoreCode(null);
                } else {
                    objProxy.realmSet$StoreCode((String) reader.nextString());
                }
            } else if (name.equals("IsMasterQuestionBatch")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'IsMasterQuestionBatch' to null.");
                } else {
                    objProxy.realmSet$IsMasterQuestionBatch((boolean) reader.nextBoolean());
                }
            } else {
                // Unrecognised keys are skipped whole, including any nested object or array value.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the object is fully read, so a missing key still costs a full parse.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'BatchName'.");
        }
        // The unmanaged graph built above is copied into the realm and the managed SaveBatch is
        // returned.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed SaveBatch for object. An object managed by a realm on another thread is
     * rejected first; one managed by a realm at the same path is returned as is; one already in
     * cache returns its earlier copy. Otherwise, with update true and a row holding the same
     * BatchName, the row is wrapped and overwritten through update; in every other case copy
     * creates a new row.
     */
    public static SaveBatch copyOrUpdate(Realm realm, SaveBatch object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same path means the same file, so the object is returned unchanged without copying.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed copies for one whole copy run, so an
        // object referenced twice is handled once.
        SaveBatch realmObject = (SaveBatch)cache.get(object);
        if (realmObject != null) {
            return realmObject;
        } else {
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(SaveBatch.class);
                long pkColumnIndex = table.getPrimaryKey();
                String value = ((SaveBatchRealmProxyInterface) object).realmGet$BatchName();
                long rowIndex = Table.NO_MATCH;
                // A null key is looked up with findFirstNull, since BatchName may be null.
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstString(pkColumnIndex, value);
                }
                if (rowIndex != Table.NO_MATCH) {
                    try {
                        // acceptDefaultValue false: wrapping the existing row must not write
                        // anything during construction.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(SaveBatch.class), false, Collections.<String> emptyList());
                        realmObject = new io.realm.SaveBatchRealmProxy();
                        // Cached before update runs, so children that refer back to this object
                        // resolve to this same row.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                } else {
                    // No row with this key: fall back to copy, which creates the row and still
                    // passes the update flag on to children.
                    canUpdate = false;
                }
            }
            if (canUpdate) {
                return update(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new row keyed by newObject's BatchName and copies every field, recursing into
     * linked objects with copyOrUpdate. The new object is cached before any child is copied, so a
     * child linking back to this SaveBatch finds it instead of copying it again.
     * createObjectInternal gets acceptDefaultValue false, so no value is written during
     * construction and every value comes from newObject.
     */
    public static SaveBatch copy(Realm realm, SaveBatch newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (SaveBatch) cachedRealmObject;
        } else {
            SaveBatch realmObject = realm.createObjectInternal(SaveBatch.class, ((SaveBatchRealmProxyInterface) newObject).realmGet$BatchName(), false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            SaveBatchRealmProxyInterface realmObjectSource = (SaveBatchRealmProxyInterface) newObject;
            SaveBatchRealmProxyInterface realmObjectCopy = (SaveBatchRealmProxyInterface) realmObject;
            realmObjectCopy.realmSet$ProjectId(realmObjectSource.realmGet$ProjectId());
            realmObjectCopy.realmSet$Status(realmObjectSource.realmGet$Status());
            realmObjectCopy.realmSet$DatabaseName(realmObjectSource.realmGet$DatabaseName());

            RealmList<Image> ImagesList = realmObjectSource.realmGet$Images();
            // A null source list leaves the new row's list empty; otherwise items are appended in
            // order, reusing cached copies and copying the rest with the same update flag.
            if (ImagesList != null) {
                RealmList<Image> ImagesRealmList = realmObjectCopy.realmGet$Images();
                for (int i = 0; i < ImagesList.size(); i++) {
                    Image ImagesItem = ImagesList.get(i);
                    Image cacheImages = (Image) cache.get(ImagesItem);
                    if (cacheImages != null) {
                        ImagesRealmList.add(cacheImages);
                    } else {
                        ImagesRealmList.add(ImageRealmProxy.copyOrUpdate(realm, ImagesList.get(i), update, cache));
                    }
                }
            }

            RealmList<Answer> AnswersList = realmObjectSource.realmGet$Answers();
            if (AnswersList != null) {
                RealmList<Answer> AnswersRealmList = realmObjectCopy.realmGet$Answers();
                for (int i = 0; i < AnswersList.size(); i++) {
                    Answer AnswersItem = AnswersList.get(i);
                    Answer cacheAnswers = (Answer) cache.get(AnswersItem);
                    if (cacheAnswers != null) {
                        AnswersRealmList.add(cacheAnswers);
                    } else {
                        AnswersRealmList.add(AnswerRealmProxy.copyOrUpdate(realm, AnswersList.get(i), update, cache));
                    }
                }
            }

            RealmList<AnswerDetail> AnswerDetailsList = realmObjectSource.realmGet$AnswerDetails();
            if (AnswerDetailsList != null) {
                RealmList<AnswerDetail> AnswerDetailsRealmList = realmObjectCopy.realmGet$AnswerDetails();
                for (int i = 0; i < AnswerDetailsList.size(); i++) {
                    AnswerDetail AnswerDetailsItem = AnswerDetailsList.get(i);
                    AnswerDetail cacheAnswerDetails = (AnswerDetail) cache.get(AnswerDetailsItem);
                    if (cacheAnswerDetails != null) {
                        AnswerDetailsRealmList.add(cacheAnswerDetails);
                    } else {
                        AnswerDetailsRealmList.add(AnswerDetailRealmProxy.copyOrUpdate(realm, AnswerDetailsList.get(i), update, cache));
                    }
                }
            }

            RealmList<Container> ContainersList = realmObjectSource.realmGet$Containers();
            if (ContainersList != null) {
                RealmList<Container> ContainersRealmList = realmObjectCopy.realmGet$Containers();
                for (int i = 0; i < ContainersList.size(); i++) {
                    Container ContainersItem = ContainersList.get(i);
                    Container cacheContainers = (Container) cache.get(ContainersItem);
                    if (cacheContainers != null) {
                        ContainersRealmList.add(cacheContainers);
                    } else {
                        ContainersRealmList.add(ContainerRealmProxy.copyOrUpdate(realm, ContainersList.get(i), update, cache));
                    }
                }
            }

            // A cached copy of the linked object is reused; otherwise it is copied or updated and
            // then linked.
            AnswerLocation AnswerLocationObj = realmObjectSource.realmGet$AnswerLocation();
            if (AnswerLocationObj != null) {
                AnswerLocation cacheAnswerLocation = (AnswerLocation) cache.get(AnswerLocationObj);
                if (cacheAnswerLocation != null) {
                    realmObjectCopy.realmSet$AnswerLocation(cacheAnswerLocation);
                } else {
                    realmObjectCopy.realmSet$AnswerLocation(AnswerLocationRealmProxy.copyOrUpdate(realm, AnswerLocationObj, update, cache));
                }
            } else {
                // The link is set to null explicitly when the source has none.
                realmObjectCopy.realmSet$AnswerLocation(null);
            }
            realmObjectCopy.realmSet$SyncLocationId(realmObjectSource.realmGet$SyncLocationId());
            SaveBatchUserDetails UserDetailsObj = realmObjectSource.realmGet$UserDetails();
            if (UserDetailsObj != null) {
                SaveBatchUserDetails cacheUserDetails = (SaveBatchUserDetails) cache.get(UserDetailsObj);
                if (cacheUserDetails != null) {
                    realmObjectCopy.realmSet$UserDetails(cacheUserDetails);
                } else {
                    realmObjectCopy.realmSet$UserDetails(SaveBatchUserDetailsRealmProxy.copyOrUpdate(realm, UserDetailsObj, update, cache));
                }
            } else {
                realmObjectCopy.realmSet$UserDetails(null);
            }
            realmObjectCopy.realmSet$ProjectVersion(realmObjectSource.realmGet$ProjectVersion());
            realmObjectCopy.realmSet$UploadDateTime(realmObjectSource.realmGet$UploadDateTime());
            realmObjectCopy.realmSet$IsTimeBasedProject(realmObjectSource.realmGet$IsTimeBasedProject());
            realmObjectCopy.realmSet$SaveDate(realmObjectSource.realmGet$SaveDate());
            realmObjectCopy.realmSet$StoreCode(realmObjectSource.realmGet$StoreCode());
            realmObjectCopy.realmSet$IsMasterQuestionBatch(realmObjectSource.realmGet$IsMasterQuestionBatch());
            return realmObject;
        }
    }

    /**
     * Writes one unmanaged SaveBatch and its linked objects straight to the table through native
     * calls, without creating proxies, and returns the row index. An object already managed by a
     * realm at the same path is not written again; its row index is returned. A BatchName that
     * already exists throws, unlike in insertOrUpdate.
     */
    public static long insert(Realm realm, SaveBatch object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(SaveBatch.class);
        long tableNativePtr = table.getNativeTablePointer();
        SaveBatchColumnInfo columnInfo = (SaveBatchColumnInfo) realm.schema.getColumnInfo(SaveBatch.class);
        long pkColumnIndex = table.getPrimaryKey();
        String primaryKeyValue = ((SaveBatchRealmProxyInterface) object).realmGet$BatchName();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            // A null key is looked up with nativeFindFirstNull, since BatchName may be null.
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
        } else {
            // Throws, so the writes below only ever run on a freshly added row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before children are inserted, so a child that refers back to this object reuses
        // this row index.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.ProjectIdIndex, rowIndex, ((SaveBatchRealmProxyInterface) object).realmGet$ProjectId(), false);
        String realmGet$Status = ((SaveBatchRealmProxyInterface) object).realmGet$Status();
        // Null strings are skipped rather than written: the row was just added, so there is no
        // older value to clear.
        if (realmGet$Status != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.StatusIndex, rowIndex, realmGet$Status, false);
        }
        String realmGet$DatabaseName = ((SaveBatchRealmProxyInterface) object).realmGet$DatabaseName();
        if (realmGet$DatabaseName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.DatabaseNameIndex, rowIndex, realmGet$DatabaseName, false);
        }

        RealmList<Image> ImagesList = ((SaveBatchRealmProxyInterface) object).realmGet$Images();
        if (ImagesList != null) {
            // The link list handle is fetched once and each item's row index appended; items
            // already inserted in this run come from cache, the rest are inserted through their
            // own proxy first.
            long ImagesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.ImagesIndex, rowIndex);
            for (Image ImagesItem : ImagesList) {
                Long cacheItemIndexImages = cache.get(ImagesItem);
                if (cacheItemIndexImages == null) {
                    cacheItemIndexImages = ImageRealmProxy.insert(realm, ImagesItem, cache);
                }
                LinkView.nativeAdd(ImagesNativeLinkViewPtr, cacheItemIndexImages);
            }
        }

        RealmList<Answer> AnswersList = ((SaveBatchRealmProxyInterface) object).realmGet$Answers();
        if (AnswersList != null) {
            long AnswersNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.AnswersIndex, rowIndex);
            for (Answer AnswersItem : AnswersList) {
                Long cacheItemIndexAnswers = cache.get(AnswersItem);
                if (cacheItemIndexAnswers == null) {
                    cacheItemIndexAnswers = AnswerRealmProxy.insert(realm, AnswersItem, cache);
                }
                LinkView.nativeAdd(AnswersNativeLinkViewPtr, cacheItemIndexAnswers);
            }
        }

        RealmList<AnswerDetail> AnswerDetailsList = ((SaveBatchRealmProxyInterface) object).realmGet$AnswerDetails();
        if (AnswerDetailsList != null) {
            long AnswerDetailsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.AnswerDetailsIndex, rowIndex);
            for (AnswerDetail AnswerDetailsItem : AnswerDetailsList) {
                Long cacheItemIndexAnswerDetails = cache.get(AnswerDetailsItem);
                if (cacheItemIndexAnswerDetails == null) {
                    cacheItemIndexAnswerDetails = AnswerDetailRealmProxy.insert(realm, AnswerDetailsItem, cache);
                }
                LinkView.nativeAdd(AnswerDetailsNativeLinkViewPtr, cacheItemIndexAnswerDetails);
            }
        }

        RealmList<Container> ContainersList = ((SaveBatchRealmProxyInterface) object).realmGet$Containers();
        if (ContainersList != null) {
            long ContainersNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.ContainersIndex, rowIndex);
            for (Container ContainersItem : ContainersList) {
                Long cacheItemIndexContainers = cache.get(ContainersItem);
                if (cacheItemIndexContainers == null) {
                    cacheItemIndexContainers = ContainerRealmProxy.insert(realm, ContainersItem, cache);
                }
                LinkView.nativeAdd(ContainersNativeLinkViewPtr, cacheItemIndexContainers);
            }
        }

        AnswerLocation AnswerLocationObj = ((SaveBatchRealmProxyInterface) object).realmGet$AnswerLocation();
        if (AnswerLocationObj != null) {
            Long cacheAnswerLocation = cache.get(AnswerLocationObj);
            if (cacheAnswerLocation == null) {
                cacheAnswerLocation = AnswerLocationRealmProxy.insert(realm, AnswerLocationObj, cache);
            }
            // Only a present link is written; a null AnswerLocation leaves the new row's link
            // empty.
            Table.nativeSetLink(tableNativePtr, columnInfo.AnswerLocationIndex, rowIndex, cacheAnswerLocation, false);
        }
        Integer realmGet$SyncLocationId = ((SaveBatchRealmProxyInterface) object).realmGet$SyncLocationId();
        if (realmGet$SyncLocationId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.SyncLocationIdIndex, rowIndex, realmGet$SyncLocationId, false);
        }
        SaveBatchUserDetails UserDetailsObj = ((SaveBatchRealmProxyInterface) object).realmGet$UserDetails();
        if (UserDetailsObj != null) {
            Long cacheUserDetails = cache.get(UserDetailsObj);
            if (cacheUserDetails == null) {
                cacheUserDetails = SaveBatchUserDetailsRealmProxy.insert(realm, UserDetailsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.UserDetailsIndex, rowIndex, cacheUserDetails, false);
        }
        String realmGet$ProjectVersion = ((SaveBatchRealmProxyInterface) object).realmGet$ProjectVersion();
        if (realmGet$ProjectVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ProjectVersionIndex, rowIndex, realmGet$ProjectVersion, false);
        }
        String realmGet$UploadDateTime = ((SaveBatchRealmProxyInterface) object).realmGet$UploadDateTime();
        if (realmGet$UploadDateTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.UploadDateTimeIndex, rowIndex, realmGet$UploadDateTime, false);
        }
        // Primitive booleans are always written, since they cannot be null.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.IsTimeBasedProjectIndex, rowIndex, ((SaveBatchRealmProxyInterface) object).realmGet$IsTimeBasedProject(), false);
        String realmGet$SaveDate = ((SaveBatchRealmProxyInterface) object).realmGet$SaveDate();
        if (realmGet$SaveDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.SaveDateIndex, rowIndex, realmGet$SaveDate, false);
        }
        String realmGet$StoreCode = ((SaveBatchRealmProxyInterface) object).realmGet$StoreCode();
        if (realmGet$StoreCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.StoreCodeIndex, rowIndex, realmGet$StoreCode, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.IsMasterQuestionBatchIndex, rowIndex, ((SaveBatchRealmProxyInterface) object).realmGet$IsMasterQuestionBatch(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert: table, column positions and primary key column are resolved once for
     * the whole iterator. Objects already in cache are skipped, and objects managed by a realm at
     * the same path are only recorded with their row index. Any duplicate BatchName throws and
     * stops the loop.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(SaveBatch.class);
        long tableNativePtr = table.getNativeTablePointer();
        SaveBatchColumnInfo columnInfo = (SaveBatchColumnInfo) realm.schema.getColumnInfo(SaveBatch.class);
        long pkColumnIndex = table.getPrimaryKey();
        SaveBatch object = null;
        while (objects.hasNext()) {
            object = (SaveBatch) objects.next();
            // An object seen earlier in this batch, directly or as a child, is not written twice.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                  continue;
                }
                String primaryKeyValue = ((SaveBatchRealmProxyInterface) object).realmGet$BatchName();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.ProjectIdIndex, rowIndex, ((SaveBatchRealmProxyInterface) object).realmGet$ProjectId(), false);
                String realmGet$Status = ((SaveBatchRealmProxyInterface) object).realmGet$Status();
                if (realmGet$Status != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.StatusIndex, rowIndex, realmGet$Status, false);
                }
                String realmGet$DatabaseName = ((SaveBatchRealmProxyInterface) object).realmGet$DatabaseName();
                if (realmGet$DatabaseName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.DatabaseNameIndex, rowIndex, realmGet$DatabaseName, false);
                }

                RealmList<Image> ImagesList = ((SaveBatchRealmProxyInterface) object).realmGet$Images();
                if (ImagesList != null) {
                    long ImagesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.ImagesIndex, rowIndex);
                    for (Image ImagesItem : ImagesList) {
                        Long cacheItemIndexImages = cache.get(ImagesItem);
                        if (cacheItemIndexImages == null) {
                            cacheItemIndexImages = ImageRealmProxy.insert(realm, ImagesItem, cache);
                        }
                        LinkView.nativeAdd(ImagesNativeLinkViewPtr, cacheItemIndexImages);
                    }
                }

                RealmList<Answer> AnswersList = ((SaveBatchRealmProxyInterface) object).realmGet$Answers();
                if (AnswersList != null) {
                    long AnswersNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.AnswersIndex, rowIndex);
                    for (Answer AnswersItem : AnswersList) {
                        Long cacheItemIndexAnswers = cache.get(AnswersItem);
                        if (cacheItemIndexAnswers == null) {
                            cacheItemIndexAnswers = AnswerRealmProxy.insert(realm, AnswersItem, cache);
                        }
                        LinkView.nativeAdd(AnswersNativeLinkViewPtr, cacheItemIndexAnswers);
                    }
                }

                RealmList<AnswerDetail> AnswerDetailsList = ((SaveBatchRealmProxyInterface) object).realmGet$AnswerDetails();
                if (AnswerDetailsList != null) {
                    long AnswerDetailsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.AnswerDetailsIndex, rowIndex);
                    for (AnswerDetail AnswerDetailsItem : AnswerDetailsList) {
                        Long cacheItemIndexAnswerDetails = cache.get(AnswerDetailsItem);
                        if (cacheItemIndexAnswerDetails == null) {
                            cacheItemIndexAnswerDetails = AnswerDetailRealmProxy.insert(realm, AnswerDetailsItem, cache);
                        }
                        LinkView.nativeAdd(AnswerDetailsNativeLinkViewPtr, cacheItemIndexAnswerDetails);
                    }
                }

                RealmList<Container> ContainersList = ((SaveBatchRealmProxyInterface) object).realmGet$Containers();
                if (ContainersList != null) {
                    long ContainersNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.ContainersIndex, rowIndex);
                    for (Container ContainersItem : ContainersList) {
                        Long cacheItemIndexContainers = cache.get(ContainersItem);
                        if (cacheItemIndexContainers == null) {
                            cacheItemIndexContainers = ContainerRealmProxy.insert(realm, ContainersItem, cache);
                        }
                        LinkView.nativeAdd(ContainersNativeLinkViewPtr, cacheItemIndexContainers);
                    }
                }

                AnswerLocation AnswerLocationObj = ((SaveBatchRealmProxyInterface) object).realmGet$AnswerLocation();
                if (AnswerLocationObj != null) {
                    Long cacheAnswerLocation = cache.get(AnswerLocationObj);
                    if (cacheAnswerLocation == null) {
                        cacheAnswerLocation = AnswerLocationRealmProxy.insert(realm, AnswerLocationObj, cache);
                    }
                    // Sets the link through the Table object rather than the native static call
                    // used in the single-object insert, with the same column, row, target and
                    // flag.
                    table.setLink(columnInfo.AnswerLocationIndex, rowIndex, cacheAnswerLocation, false);
                }
                Integer realmGet$SyncLocationId = ((SaveBatchRealmProxyInterface) object).realmGet$SyncLocationId();
                if (realmGet$SyncLocationId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.SyncLocationIdIndex, rowIndex, realmGet$SyncLocationId, false);
                }
                SaveBatchUserDetails UserDetailsObj = ((SaveBatchRealmProxyInterface) object).realmGet$UserDetails();
                if (UserDetailsObj != null) {
                    Long cacheUserDetails = cache.get(UserDetailsObj);
                    if (cacheUserDetails == null) {
                        cacheUserDetails = SaveBatchUserDetailsRealmProxy.insert(realm, UserDetailsObj, cache);
                    }
                    table.setLink(columnInfo.UserDetailsIndex, rowIndex, cacheUserDetails, false);
                }
                String realmGet$ProjectVersion = ((SaveBatchRealmProxyInterface) object).realmGet$ProjectVersion();
                if (realmGet$ProjectVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ProjectVersionIndex, rowIndex, realmGet$ProjectVersion, false);
                }
                String realmGet$UploadDateTime = ((SaveBatchRealmProxyInterface) object).realmGet$UploadDateTime();
                if (realmGet$UploadDateTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.UploadDateTimeIndex, rowIndex, realmGet$UploadDateTime, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.IsTimeBasedProjectIndex, rowIndex, ((SaveBatchRealmProxyInterface) object).realmGet$IsTimeBasedProject(), false);
                String realmGet$SaveDate = ((SaveBatchRealmProxyInterface) object).realmGet$SaveDate();
                if (realmGet$SaveDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.SaveDateIndex, rowIndex, realmGet$SaveDate, false);
                }
                String realmGet$StoreCode = ((SaveBatchRealmProxyInterface) object).realmGet$StoreCode();
                if (realmGet$StoreCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.StoreCodeIndex, rowIndex, realmGet$StoreCode, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.IsMasterQuestionBatchIndex, rowIndex, ((SaveBatchRealmProxyInterface) object).realmGet$IsMasterQuestionBatch(), false);
            }
        }
    }

    /**
     * Like insert, but a row with the same BatchName is reused and overwritten instead of
     * rejected. Because the row may hold older data, every nullable column is set to null when the
     * source value is null, each link list is cleared before refilling, and an absent single link
     * is nullified.
     */
    public static long insertOrUpdate(Realm realm, SaveBatch object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(SaveBatch.class);
        long tableNativePtr = table.getNativeTablePointer();
        SaveBatchColumnInfo columnInfo = (SaveBatchColumnInfo) realm.schema.getColumnInfo(SaveBatch.class);
        long pkColumnIndex = table.getPrimaryKey();
        String primaryKeyValue = ((SaveBatchRealmProxyInterface) object).realmGet$BatchName();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only a missing key adds a row; a matching row is kept and its columns are overwritten
        // below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.ProjectIdIndex, rowIndex, ((SaveBatchRealmProxyInterface) object).realmGet$ProjectId(), false);
        String realmGet$Status = ((SaveBatchRealmProxyInterface) object).realmGet$Status();
        if (realmGet$Status != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.StatusIndex, rowIndex, realmGet$Status, false);
        } else {
            // Written as null explicitly so a reused row does not keep its older Status.
            Table.nativeSetNull(tableNativePtr, columnInfo.StatusIndex, rowIndex, false);
        }
        String realmGet$DatabaseName = ((SaveBatchRealmProxyInterface) object).realmGet$DatabaseName();
        if (realmGet$DatabaseName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.DatabaseNameIndex, rowIndex, realmGet$DatabaseName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.DatabaseNameIndex, rowIndex, false);
        }

        // The list is cleared even when the source list is null, so a null list empties the stored
        // one.
        long ImagesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.ImagesIndex, rowIndex);
        LinkView.nativeClear(ImagesNativeLinkViewPtr);
        RealmList<Image> ImagesList = ((SaveBatchRealmProxyInterface) object).realmGet$Images();
        if (ImagesList != null) {
            for (Image ImagesItem : ImagesList) {
                Long cacheItemIndexImages = cache.get(ImagesItem);
                if (cacheItemIndexImages == null) {
                    // Children are also inserted or updated, so a child with an existing key
                    // overwrites that row.
                    cacheItemIndexImages = ImageRealmProxy.insertOrUpdate(realm, ImagesItem, cache);
                }
                LinkView.nativeAdd(ImagesNativeLinkViewPtr, cacheItemIndexImages);
            }
        }


        long AnswersNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.AnswersIndex, rowIndex);
        LinkView.nativeClear(AnswersNativeLinkViewPtr);
        RealmList<Answer> AnswersList = ((SaveBatchRealmProxyInterface) object).realmGet$Answers();
        if (AnswersList != null) {
            for (Answer AnswersItem : AnswersList) {
                Long cacheItemIndexAnswers = cache.get(AnswersItem);
                if (cacheItemIndexAnswers == null) {
                    cacheItemIndexAnswers = AnswerRealmProxy.insertOrUpdate(realm, AnswersItem, cache);
                }
                LinkView.nativeAdd(AnswersNativeLinkViewPtr, cacheItemIndexAnswers);
            }
        }


        long AnswerDetailsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.AnswerDetailsIndex, rowIndex);
        LinkView.nativeClear(AnswerDetailsNativeLinkViewPtr);
        RealmList<AnswerDetail> AnswerDetailsList = ((SaveBatchRealmProxyInterface) object).realmGet$AnswerDetails();
        if (AnswerDetailsList != null) {
            for (AnswerDetail AnswerDetailsItem : AnswerDetailsList) {
                Long cacheItemIndexAnswerDetails = cache.get(AnswerDetailsItem);
                if (cacheItemIndexAnswerDetails == null) {
                    cacheItemIndexAnswerDetails = AnswerDetailRealmProxy.insertOrUpdate(realm, AnswerDetailsItem, cache);
                }
                LinkView.nativeAdd(AnswerDetailsNativeLinkViewPtr, cacheItemIndexAnswerDetails);
            }
        }


        long ContainersNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.ContainersIndex, rowIndex);
        LinkView.nativeClear(ContainersNativeLinkViewPtr);
        RealmList<Container> ContainersList = ((SaveBatchRealmProxyInterface) object).realmGet$Containers();
        if (ContainersList != null) {
            for (Container ContainersItem : ContainersList) {
                Long cacheItemIndexContainers = cache.get(ContainersItem);
                if (cacheItemIndexContainers == null) {
                    cacheItemIndexContainers = ContainerRealmProxy.insertOrUpdate(realm, ContainersItem, cache);
                }
                LinkView.nativeAdd(ContainersNativeLinkViewPtr, cacheItemIndexContainers);
            }
        }


        AnswerLocation AnswerLocationObj = ((SaveBatchRealmProxyInterface) object).realmGet$AnswerLocation();
        if (AnswerLocationObj != null) {
            Long cacheAnswerLocation = cache.get(AnswerLocationObj);
            if (cacheAnswerLocation == null) {
                cacheAnswerLocation = AnswerLocationRealmProxy.insertOrUpdate(realm, AnswerLocationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.AnswerLocationIndex, rowIndex, cacheAnswerLocation, false);
        } else {
            // An absent link clears any link the reused row had.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.AnswerLocationIndex, rowIndex);
        }
        Integer realmGet$SyncLocationId = ((SaveBatchRealmProxyInterface) object).realmGet$SyncLocationId();
        if (realmGet$SyncLocationId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.SyncLocationIdIndex, rowIndex, realmGet$SyncLocationId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.SyncLocationIdIndex, rowIndex, false);
        }
        SaveBatchUserDetails UserDetailsObj = ((SaveBatchRealmProxyInterface) object).realmGet$UserDetails();
        if (UserDetailsObj != null) {
            Long cacheUserDetails = cache.get(UserDetailsObj);
            if (cacheUserDetails == null) {
                cacheUserDetails = SaveBatchUserDetailsRealmProxy.insertOrUpdate(realm, UserDetailsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.UserDetailsIndex, rowIndex, cacheUserDetails, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.UserDetailsIndex, rowIndex);
        }
        String realmGet$ProjectVersion = ((SaveBatchRealmProxyInterface) object).realmGet$ProjectVersion();
        if (realmGet$ProjectVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ProjectVersionIndex, rowIndex, realmGet$ProjectVersion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ProjectVersionIndex, rowIndex, false);
        }
        String realmGet$UploadDateTime = ((SaveBatchRealmProxyInterface) object).realmGet$UploadDateTime();
        if (realmGet$UploadDateTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.UploadDateTimeIndex, rowIndex, realmGet$UploadDateTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.UploadDateTimeIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.IsTimeBasedProjectIndex, rowIndex, ((SaveBatchRealmProxyInterface) object).realmGet$IsTimeBasedProject(), false);
        String realmGet$SaveDate = ((SaveBatchRealmProxyInterface) object).realmGet$SaveDate();
        if (realmGet$SaveDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.SaveDateIndex, rowIndex, realmGet$SaveDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.SaveDateIndex, rowIndex, false);
        }
        String realmGet$StoreCode = ((SaveBatchRealmProxyInterface) object).realmGet$StoreCode();
        if (realmGet$StoreCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.StoreCodeIndex, rowIndex, realmGet$StoreCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.StoreCodeIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.IsMasterQuestionBatchIndex, rowIndex, ((SaveBatchRealmProxyInterface) object).realmGet$IsMasterQuestionBatch(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: column positions are resolved once, objects already in cache
     * are skipped, managed objects of the same file are only recorded, and every other object is
     * written with the same overwrite rules as the single-object version.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(SaveBatch.class);
        long tableNativePtr = table.getNativeTablePointer();
        SaveBatchColumnInfo columnInfo = (SaveBatchColumnInfo) realm.schema.getColumnInfo(SaveBatch.class);
        long pkColumnIndex = table.getPrimaryKey();
        SaveBatch object = null;
        while (objects.hasNext()) {
            object = (SaveBatch) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((SaveBatchRealmProxyInterface) object).realmGet$BatchName();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // A matching key reuses the row rather than throwing, which is the difference from
                // the batch insert.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.ProjectIdIndex, rowIndex, ((SaveBatchRealmProxyInterface) object).realmGet$ProjectId(), false);
                String realmGet$Status = ((SaveBatchRealmProxyInterface) object).realmGet$Status();
                if (realmGet$Status != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.StatusIndex, rowIndex, realmGet$Status, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.StatusIndex, rowIndex, false);
                }
                String realmGet$DatabaseName = ((SaveBatchRealmProxyInterface) object).realmGet$DatabaseName();
                if (realmGet$DatabaseName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.DatabaseNameIndex, rowIndex, realmGet$DatabaseName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.DatabaseNameIndex, rowIndex, false);
                }

                long ImagesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.ImagesIndex, rowIndex);
                // Cleared before refilling, so the stored list ends up exactly matching the source
                // list.
                LinkView.nativeClear(ImagesNativeLinkViewPtr);
                RealmList<Image> ImagesList = ((SaveBatchRealmProxyInterface) object).realmGet$Images();
                if (ImagesList != null) {
                    for (Image ImagesItem : ImagesList) {
                        Long cacheItemIndexImages = cache.get(ImagesItem);
                        if (cacheItemIndexImages == null) {
                            cacheItemIndexImages = ImageRealmProxy.insertOrUpdate(realm, ImagesItem, cache);
                        }
                        LinkView.nativeAdd(ImagesNativeLinkViewPtr, cacheItemIndexImages);
                    }
                }


                long AnswersNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.AnswersIndex, rowIndex);
                LinkView.nativeClear(AnswersNativeLinkViewPtr);
                RealmList<Answer> AnswersList = ((SaveBatchRealmProxyInterface) object).realmGet$Answers();
                if (AnswersList != null) {
                    for (Answer AnswersItem : AnswersList) {
                        Long cacheItemIndexAnswers = cache.get(AnswersItem);
                        if (cacheItemIndexAnswers == null) {
                            cacheItemIndexAnswers = AnswerRealmProxy.insertOrUpdate(realm, AnswersItem, cache);
                        }
                        LinkView.nativeAdd(AnswersNativeLinkViewPtr, cacheItemIndexAnswers);
                    }
                }


                long AnswerDetailsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.AnswerDetailsIndex, rowIndex);
                LinkView.nativeClear(AnswerDetailsNativeLinkViewPtr);
                RealmList<AnswerDetail> AnswerDetailsList = ((SaveBatchRealmProxyInterface) object).realmGet$AnswerDetails();
                if (AnswerDetailsList != null) {
                    for (AnswerDetail AnswerDetailsItem : AnswerDetailsList) {
                        Long cacheItemIndexAnswerDetails = cache.get(AnswerDetailsItem);
                        if (cacheItemIndexAnswerDetails == null) {
                            cacheItemIndexAnswerDetails = AnswerDetailRealmProxy.insertOrUpdate(realm, AnswerDetailsItem, cache);
                        }
                        LinkView.nativeAdd(AnswerDetailsNativeLinkViewPtr, cacheItemIndexAnswerDetails);
                    }
                }


                long ContainersNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.ContainersIndex, rowIndex);
                LinkView.nativeClear(ContainersNativeLinkViewPtr);
                RealmList<Container> ContainersList = ((SaveBatchRealmProxyInterface) object).realmGet$Containers();
                if (ContainersList != null) {
                    for (Container ContainersItem : ContainersList) {
                        Long cacheItemIndexContainers = cache.get(ContainersItem);
                        if (cacheItemIndexContainers == null) {
                            cacheItemIndexContainers = ContainerRealmProxy.insertOrUpdate(realm, ContainersItem, cache);
                        }
                        LinkView.nativeAdd(ContainersNativeLinkViewPtr, cacheItemIndexContainers);
                    }
                }


                AnswerLocation AnswerLocationObj = ((SaveBatchRealmProxyInterface) object).realmGet$AnswerLocation();
                if (AnswerLocationObj != null) {
                    Long cacheAnswerLocation = cache.get(AnswerLocationObj);
                    if (cacheAnswerLocation == null) {
                        cacheAnswerLocation = AnswerLocationRealmProxy.insertOrUpdate(realm, AnswerLocationObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.AnswerLocationIndex, rowIndex, cacheAnswerLocation, false);
                } else {
                    // An absent link clears any older link on the reused row.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.AnswerLocationIndex, rowIndex);
                }
                Integer realmGet$SyncLocationId = ((SaveBatchRealmProxyInterface) object).realmGet$SyncLocationId();
                if (realmGet$SyncLocationId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.SyncLocationIdIndex, rowIndex, realmGet$SyncLocationId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.SyncLocationIdIndex, rowIndex, false);
                }
                SaveBatchUserDetails UserDetailsObj = ((SaveBatchRealmProxyInterface) object).realmGet$UserDetails();
                if (UserDetailsObj != null) {
                    Long cacheUserDetails = cache.get(UserDetailsObj);
                    if (cacheUserDetails == null) {
                        cacheUserDetails = SaveBatchUserDetailsRealmProxy.insertOrUpdate(realm, UserDetailsObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.UserDetailsIndex, rowIndex, cacheUserDetails, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.UserDetailsIndex, rowIndex);
                }
                String realmGet$ProjectVersion = ((SaveBatchRealmProxyInterface) object).realmGet$ProjectVersion();
                if (realmGet$ProjectVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ProjectVersionIndex, rowIndex, realmGet$ProjectVersion, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ProjectVersionIndex, rowIndex, false);
                }
                String realmGet$UploadDateTime = ((SaveBatchRealmProxyInterface) object).realmGet$UploadDateTime();
                if (realmGet$UploadDateTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.UploadDateTimeIndex, rowIndex, realmGet$UploadDateTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.UploadDateTimeIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.IsTimeBasedProjectIndex, rowIndex, ((SaveBatchRealmProxyInterface) object).realmGet$IsTimeBasedProject(), false);
                String realmGet$SaveDate = ((SaveBatchRealmProxyInterface) object).realmGet$SaveDate();
                if (realmGet$SaveDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.SaveDateIndex, rowIndex, realmGet$SaveDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.SaveDateIndex, rowIndex, false);
                }
                String realmGet$StoreCode = ((SaveBatchRealmProxyInterface) object).realmGet$StoreCode();
                if (realmGet$StoreCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.StoreCodeIndex, rowIndex, realmGet$StoreCode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.StoreCodeIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.IsMasterQuestionBatchIndex, rowIndex, ((SaveBatchRealmProxyInterface) object).realmGet$IsMasterQuestionBatch(), false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed SaveBatch, following links up to maxDepth levels below
     * the starting object. It returns null for a null object or when currentDepth exceeds
     * maxDepth. The cache, keyed by the managed object, makes an object reached twice map to one
     * unmanaged copy.
     */
    public static SaveBatch createDetachedCopy(SaveBatch realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        SaveBatch unmanagedObject;
        // Example with maxDepth 2: an object first reached at depth 2 had its lists set to null;
        // reached again at depth 1, 1 is below minDepth 2, so the same unmanaged object is
        // refilled one level deeper and minDepth becomes 1. Reached again at depth 2 or more, the
        // cached copy is returned unchanged.
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (SaveBatch)cachedObject.object;
            }
            unmanagedObject = (SaveBatch)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new SaveBatch();
            // Cached before the fields are copied, so a child that links back to this object gets
            // this same unmanaged instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        SaveBatchRealmProxyInterface unmanagedCopy = (SaveBatchRealmProxyInterface) unmanagedObject;
        SaveBatchRealmProxyInterface realmSource = (SaveBatchRealmProxyInterface) realmObject;
        // unmanagedObject is a plain SaveBatch, so these setters, including BatchName which a
        // proxy refuses to change, are SaveBatch's own.
        unmanagedCopy.realmSet$BatchName(realmSource.realmGet$BatchName());
        unmanagedCopy.realmSet$ProjectId(realmSource.realmGet$ProjectId());
        unmanagedCopy.realmSet$Status(realmSource.realmGet$Status());
        unmanagedCopy.realmSet$DatabaseName(realmSource.realmGet$DatabaseName());

        // Images
        if (currentDepth == maxDepth) {
            // At the depth limit the list is set to null instead of being copied.
            unmanagedCopy.realmSet$Images(null);
        } else {
            RealmList<Image> managedImagesList = realmSource.realmGet$Images();
            RealmList<Image> unmanagedImagesList = new RealmList<Image>();
            unmanagedCopy.realmSet$Images(unmanagedImagesList);
            // Children are copied one level deeper, so with maxDepth 1 a top-level call copies
            // list items but their own lists come back null.
            int nextDepth = currentDepth + 1;
            int size = managedImagesList.size();
            for (int i = 0; i < size; i++) {
                Image item = ImageRealmProxy.createDetachedCopy(managedImagesList.get(i), nextDepth, maxDepth, cache);
                unmanagedImagesList.add(item);
            }
        }

        // Answers
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$Answers(null);
        } else {
            RealmList<Answer> managedAnswersList = realmSource.realmGet$Answers();
            RealmList<Answer> unmanagedAnswersList = new RealmList<Answer>();
            unmanagedCopy.realmSet$Answers(unmanagedAnswersList);
            int nextDepth = currentDepth + 1;
            int size = managedAnswersList.size();
            for (int i = 0; i < size; i++) {
                Answer item = AnswerRealmProxy.createDetachedCopy(managedAnswersList.get(i), nextDepth, maxDepth, cache);
                unmanagedAnswersList.add(item);
            }
        }

        // AnswerDetails
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$AnswerDetails(null);
        } else {
            RealmList<AnswerDetail> managedAnswerDetailsList = realmSource.realmGet$AnswerDetails();
            RealmList<AnswerDetail> unmanagedAnswerDetailsList = new RealmList<AnswerDetail>();
            unmanagedCopy.realmSet$AnswerDetails(unmanagedAnswerDetailsList);
            int nextDepth = currentDepth + 1;
            int size = managedAnswerDetailsList.size();
            for (int i = 0; i < size; i++) {
                AnswerDetail item = AnswerDetailRealmProxy.createDetachedCopy(managedAnswerDetailsList.get(i), nextDepth, maxDepth, cache);
                unmanagedAnswerDetailsList.add(item);
            }
        }

        // Containers
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$Containers(null);
        } else {
            RealmList<Container> managedContainersList = realmSource.realmGet$Containers();
            RealmList<Container> unmanagedContainersList = new RealmList<Container>();
            unmanagedCopy.realmSet$Containers(unmanagedContainersList);
            int nextDepth = currentDepth + 1;
            int size = managedContainersList.size();
            for (int i = 0; i < size; i++) {
                Container item = ContainerRealmProxy.createDetachedCopy(managedContainersList.get(i), nextDepth, maxDepth, cache);
                unmanagedContainersList.add(item);
            }
        }

        // AnswerLocation
        unmanagedCopy.realmSet$AnswerLocation(AnswerLocationRealmProxy.createDetachedCopy(realmSource.realmGet$AnswerLocation(), currentDepth + 1, maxDepth, cache));
        // Scalar fields are copied at every depth; only lists and links are limited by maxDepth.
        unmanagedCopy.realmSet$SyncLocationId(realmSource.realmGet$SyncLocationId());

        // UserDetails
        unmanagedCopy.realmSet$UserDetails(SaveBatchUserDetailsRealmProxy.createDetachedCopy(realmSource.realmGet$UserDetails(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$ProjectVersion(realmSource.realmGet$ProjectVersion());
        unmanagedCopy.realmSet$UploadDateTime(realmSource.realmGet$UploadDateTime());
        unmanagedCopy.realmSet$IsTimeBasedProject(realmSource.realmGet$IsTimeBasedProject());
        unmanagedCopy.realmSet$SaveDate(realmSource.realmGet$SaveDate());
        unmanagedCopy.realmSet$StoreCode(realmSource.realmGet$StoreCode());
        unmanagedCopy.realmSet$IsMasterQuestionBatch(realmSource.realmGet$IsMasterQuestionBatch());
        return unmanagedObject;
    }

    /**
     * Copies every field of newObject onto the managed realmObject and returns it. List fields are
     * cleared and rebuilt in source order, with children merged through copyOrUpdate with update
     * true; a null source list leaves the target list empty and a null source link clears the
     * target link. BatchName is not set, since it is the key that chose the row.
     */
    static SaveBatch update(Realm realm, SaveBatch realmObject, SaveBatch newObject, Map<RealmModel, RealmObjectProxy> cache) {
        SaveBatchRealmProxyInterface realmObjectTarget = (SaveBatchRealmProxyInterface) realmObject;
        SaveBatchRealmProxyInterface realmObjectSource = (SaveBatchRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$ProjectId(realmObjectSource.realmGet$ProjectId());
        realmObjectTarget.realmSet$Status(realmObjectSource.realmGet$Status());
        realmObjectTarget.realmSet$DatabaseName(realmObjectSource.realmGet$DatabaseName());
        RealmList<Image> ImagesList = realmObjectSource.realmGet$Images();
        RealmList<Image> ImagesRealmList = realmObjectTarget.realmGet$Images();
        // The target list is cleared before the null check, so a null source list empties it.
        ImagesRealmList.clear();
        if (ImagesList != null) {
            for (int i = 0; i < ImagesList.size(); i++) {
                Image ImagesItem = ImagesList.get(i);
                Image cacheImages = (Image) cache.get(ImagesItem);
                if (cacheImages != null) {
                    ImagesRealmList.add(cacheImages);
                } else {
                    // Uncached children are always merged with update true, so a child with an
                    // existing key updates that row.
                    ImagesRealmList.add(ImageRealmProxy.copyOrUpdate(realm, ImagesList.get(i), true, cache));
                }
            }
        }
        RealmList<Answer> AnswersList = realmObjectSource.realmGet$Answers();
        RealmList<Answer> AnswersRealmList = realmObjectTarget.realmGet$Answers();
        AnswersRealmList.clear();
        if (AnswersList != null) {
            for (int i = 0; i < AnswersList.size(); i++) {
                Answer AnswersItem = AnswersList.get(i);
                Answer cacheAnswers = (Answer) cache.get(AnswersItem);
                if (cacheAnswers != null) {
                    AnswersRealmList.add(cacheAnswers);
                } else {
                    AnswersRealmList.add(AnswerRealmProxy.copyOrUpdate(realm, AnswersList.get(i), true, cache));
                }
            }
        }
        RealmList<AnswerDetail> AnswerDetailsList = realmObjectSource.realmGet$AnswerDetails();
        RealmList<AnswerDetail> AnswerDetailsRealmList = realmObjectTarget.realmGet$AnswerDetails();
        AnswerDetailsRealmList.clear();
        if (AnswerDetailsList != null) {
            for (int i = 0; i < AnswerDetailsList.size(); i++) {
                AnswerDetail AnswerDetailsItem = AnswerDetailsList.get(i);
                AnswerDetail cacheAnswerDetails = (AnswerDetail) cache.get(AnswerDetailsItem);
                if (cacheAnswerDetails != null) {
                    AnswerDetailsRealmList.add(cacheAnswerDetails);
                } else {
                    AnswerDetailsRealmList.add(AnswerDetailRealmProxy.copyOrUpdate(realm, AnswerDetailsList.get(i), true, cache));
                }
            }
        }
        RealmList<Container> ContainersList = realmObjectSource.realmGet$Containers();
        RealmList<Container> ContainersRealmList = realmObjectTarget.realmGet$Containers();
        ContainersRealmList.clear();
        if (ContainersList != null) {
            for (int i = 0; i < ContainersList.size(); i++) {
                Container ContainersItem = ContainersList.get(i);
                Container cacheContainers = (Container) cache.get(ContainersItem);
                if (cacheContainers != null) {
                    ContainersRealmList.add(cacheContainers);
                } else {
                    ContainersRealmList.add(ContainerRealmProxy.copyOrUpdate(realm, ContainersList.get(i), true, cache));
                }
            }
        }
        AnswerLocation AnswerLocationObj = realmObjectSource.realmGet$AnswerLocation();
        if (AnswerLocationObj != null) {
            AnswerLocation cacheAnswerLocation = (AnswerLocation) cache.get(AnswerLocationObj);
            if (cacheAnswerLocation != null) {
                realmObjectTarget.realmSet$AnswerLocation(cacheAnswerLocation);
            } else {
                realmObjectTarget.realmSet$AnswerLocation(AnswerLocationRealmProxy.copyOrUpdate(realm, AnswerLocationObj, true, cache));
            }
        } else {
            // A missing source link clears the target link.
            realmObjectTarget.realmSet$AnswerLocation(null);
        }
        realmObjectTarget.realmSet$SyncLocationId(realmObjectSource.realmGet$SyncLocationId());
        SaveBatchUserDetails UserDetailsObj = realmObjectSource.realmGet$UserDetails();
        if (UserDetailsObj != null) {
            SaveBatchUserDetails cacheUserDetails = (SaveBatchUserDetails) cache.get(UserDetailsObj);
            if (cacheUserDetails != null) {
                realmObjectTarget.realmSet$UserDetails(cacheUserDetails);
            } else {
                realmObjectTarget.realmSet$UserDetails(SaveBatchUserDetailsRealmProxy.copyOrUpdate(realm, UserDetailsObj, true, cache));
            }
        } else {
            realmObjectTarget.realmSet$UserDetails(null);
        }
        realmObjectTarget.realmSet$ProjectVersion(realmObjectSource.realmGet$ProjectVersion());
        realmObjectTarget.realmSet$UploadDateTime(realmObjectSource.realmGet$UploadDateTime());
        realmObjectTarget.realmSet$IsTimeBasedProject(realmObjectSource.realmGet$IsTimeBasedProject());
        realmObjectTarget.realmSet$SaveDate(realmObjectSource.realmGet$SaveDate());
        realmObjectTarget.realmSet$StoreCode(realmObjectSource.realmGet$StoreCode());
        realmObjectTarget.realmSet$IsMasterQuestionBatch(realmObjectSource.realmGet$IsMasterQuestionBatch());
        return realmObject;
    }

    /**
     * Returns a fixed marker for an invalid object without touching the row. Otherwise lists print
     * only their size and links only their type name or null, for example
     * {Images:RealmList<Image>[3]}.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SaveBatch = [");
        stringBuilder.append("{BatchName:");
        stringBuilder.append(realmGet$BatchName() != null ? realmGet$BatchName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ProjectId:");
        stringBuilder.append(realmGet$ProjectId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{Status:");
        stringBuilder.append(realmGet$Status() != null ? realmGet$Status() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{DatabaseName:");
        stringBuilder.append(realmGet$DatabaseName() != null ? realmGet$DatabaseName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{Images:");
        stringBuilder.append("RealmList<Image>[").append(realmGet$Images().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{Answers:");
        stringBuilder.append("RealmList<Answer>[").append(realmGet$Answers().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{AnswerDetails:");
        stringBuilder.append("RealmList<AnswerDetail>[").append(realmGet$AnswerDetails().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{Containers:");
        stringBuilder.append("RealmList<Container>[").append(realmGet$Containers().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{AnswerLocation:");
        stringBuilder.append(realmGet$AnswerLocation() != null ? "AnswerLocation" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{SyncLocationId:");
        stringBuilder.append(realmGet$SyncLocationId() != null ? realmGet$SyncLocationId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{UserDetails:");
        stringBuilder.append(realmGet$UserDetails() != null ? "SaveBatchUserDetails" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ProjectVersion:");
        stringBuilder.append(realmGet$ProjectVersion() != null ? realmGet$ProjectVersion() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{UploadDateTime:");
        stringBuilder.append(realmGet$UploadDateTime() != null ? realmGet$UploadDateTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{IsTimeBasedProject:");
        stringBuilder.append(realmGet$IsTimeBasedProject());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{SaveDate:");
        stringBuilder.append(realmGet$SaveDate() != null ? realmGet$SaveDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{StoreCode:");
        stringBuilder.append(realmGet$StoreCode() != null ? realmGet$StoreCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{IsMasterQuestionBatch:");
        stringBuilder.append(realmGet$IsMasterQuestionBatch());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes this proxy's realm and row to the static methods, which use them to detect managed
     * objects and read their row index.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Identity comes from the realm file path, table name and row index, not field values,
     * matching equals. Starting at 17, each part is added after multiplying by 31: 31*17 plus the
     * path hash, then times 31 plus the table name hash, then times 31 plus the folded row index.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR of its high and low halves; for row 5 the
        // high half is 0 and 5 is added.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row index of the same table in the same
     * realm file; field contents are not compared. The getClass test means only
     * SaveBatchRealmProxy instances can match, so a plain SaveBatch never equals a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SaveBatchRealmProxy aSaveBatch = (SaveBatchRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aSaveBatch.proxyState.getRealm$realm().getPath();
        // Paths compare null-safely: two null paths count as equal, one null path does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aSaveBatch.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aSaveBatch.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
