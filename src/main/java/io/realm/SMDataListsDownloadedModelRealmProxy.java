/*
 * Maps the SMDataListsDownloadedModel type onto a Realm table of twelve columns, keyed by the
 * string column PSD. The nested column-info class looks up each field's column index once. The
 * accessor pairs then read and write the backing Row through ProxyState, which
 * realm$injectObjectContext fills from BaseRealm.objectContext before any accessor is used. Static
 * helpers create or check the schema entry and the table, build managed objects from a JSONObject
 * or a JsonReader stream, copy plain objects in with or without primary-key update, write rows
 * straight through native table calls for insert and insertOrUpdate, and make unmanaged copies.
 * Equality and hashing go by realm path, table name and row index, never by field values.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.calvovio.smart.data.model.SMDataListsDownloadedModel;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed instances are constructed only between objectContext.set and objectContext.clear (see
 * createOrUpdateUsingJsonObject and copyOrUpdate), so that the realm, row and column info the
 * context holds are there for realm$injectObjectContext to copy into proxyState and columnInfo.
 * Every accessor below depends on those two fields being set.
 */
public class SMDataListsDownloadedModelRealmProxy extends SMDataListsDownloadedModel
    implements RealmObjectProxy, SMDataListsDownloadedModelRealmProxyInterface {

    /**
     * Holds the table position of each of the twelve fields, so accessors index the Row by number
     * instead of looking a name up on every read or write. One instance is resolved against a
     * table and then handed to proxies through the object context.
     */
    static final class SMDataListsDownloadedModelColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Each of these twelve fields is a column position inside the table, passed straight to
         * Row getters and setters. A stale value would read or write the wrong column, which is
         * why copyColumnInfoFrom overwrites all of them together.
         */
        public long PSDIndex;
        public long DataListIdIndex;
        public long DataListNameIndex;
        public long ProjectIdIndex;
        public long ProjectNameIndex;
        public long UniqueFieldIndex;
        public long DataListTableNameIndex;
        public long StorecodeIndex;
        public long ContentHashIndex;
        public long StatusIndex;
        public long RowCountIndex;
        public long LastSyncDateIndex;

        /**
         * Resolves every field name against the table in the same order as FIELD_NAMES, storing
         * each result both in its named index field and in the name-to-index map. The path and the
         * class name are passed along to getValidColumnIndex with each column name. A field added
         * to the model needs a matching line here, in copyColumnInfoFrom, FIELD_NAMES,
         * createRealmObjectSchema, initTable and validateTable.
         */
        SMDataListsDownloadedModelColumnInfo(String path, Table table) {
            // HashMap(12) rounds up to 16 buckets with a resize threshold of 12, so the twelve
            // entries put below fit without the map growing.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(12);
            this.PSDIndex = getValidColumnIndex(path, table, "SMDataListsDownloadedModel", "PSD");
            indicesMap.put("PSD", this.PSDIndex);

            this.DataListIdIndex = getValidColumnIndex(path, table, "SMDataListsDownloadedModel", "DataListId");
            indicesMap.put("DataListId", this.DataListIdIndex);

            this.DataListNameIndex = getValidColumnIndex(path, table, "SMDataListsDownloadedModel", "DataListName");
            indicesMap.put("DataListName", this.DataListNameIndex);

            this.ProjectIdIndex = getValidColumnIndex(path, table, "SMDataListsDownloadedModel", "ProjectId");
            indicesMap.put("ProjectId", this.ProjectIdIndex);

            this.ProjectNameIndex = getValidColumnIndex(path, table, "SMDataListsDownloadedModel", "ProjectName");
            indicesMap.put("ProjectName", this.ProjectNameIndex);

            this.UniqueFieldIndex = getValidColumnIndex(path, table, "SMDataListsDownloadedModel", "UniqueField");
            indicesMap.put("UniqueField", this.UniqueFieldIndex);

            this.DataListTableNameIndex = getValidColumnIndex(path, table, "SMDataListsDownloadedModel", "DataListTableName");
            indicesMap.put("DataListTableName", this.DataListTableNameIndex);

            this.StorecodeIndex = getValidColumnIndex(path, table, "SMDataListsDownloadedModel", "Storecode");
            indicesMap.put("Storecode", this.StorecodeIndex);

            this.ContentHashIndex = getValidColumnIndex(path, table, "SMDataListsDownloadedModel", "ContentHash");
            indicesMap.put("ContentHash", this.ContentHashIndex);

            this.StatusIndex = getValidColumnIndex(path, table, "SMDataListsDownloadedModel", "Status");
            indicesMap.put("Status", this.StatusIndex);

            this.RowCountIndex = getValidColumnIndex(path, table, "SMDataListsDownloadedModel", "RowCount");
            indicesMap.put("RowCount", this.RowCountIndex);

            this.LastSyncDateIndex = getValidColumnIndex(path, table, "SMDataListsDownloadedModel", "LastSyncDate");
            indicesMap.put("LastSyncDate", this.LastSyncDateIndex);

            // Publishes the name-to-index map to ColumnInfo, so lookups by field name and the
            // typed index fields give the same positions.
            setIndicesMap(indicesMap);
        }

        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            final SMDataListsDownloadedModelColumnInfo otherInfo = (SMDataListsDownloadedModelColumnInfo) other;
            this.PSDIndex = otherInfo.PSDIndex;
            this.DataListIdIndex = otherInfo.DataListIdIndex;
            this.DataListNameIndex = otherInfo.DataListNameIndex;
            this.ProjectIdIndex = otherInfo.ProjectIdIndex;
            this.ProjectNameIndex = otherInfo.ProjectNameIndex;
            this.UniqueFieldIndex = otherInfo.UniqueFieldIndex;
            this.DataListTableNameIndex = otherInfo.DataListTableNameIndex;
            this.StorecodeIndex = otherInfo.StorecodeIndex;
            this.ContentHashIndex = otherInfo.ContentHashIndex;
            this.StatusIndex = otherInfo.StatusIndex;
            this.RowCountIndex = otherInfo.RowCountIndex;
            this.LastSyncDateIndex = otherInfo.LastSyncDateIndex;

            // Takes over the other instance's name map as well, so name lookups stay consistent
            // with the twelve index fields just copied.
            setIndicesMap(otherInfo.getIndicesMap());
        }

        @Override
        public final SMDataListsDownloadedModelColumnInfo clone() {
            return (SMDataListsDownloadedModelColumnInfo) super.clone();
        }

    }
    /**
     * Null until realm$injectObjectContext runs; it is taken from the object context, not built
     * here, so every proxy in one realm shares the resolved positions it was handed.
     */
    private SMDataListsDownloadedModelColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs, and that null is what the guard in
     * realm$injectObjectContext tests to decide whether injection has already happened.
     */
    private ProxyState<SMDataListsDownloadedModel> proxyState;
    /**
     * Field names in the same order as the table columns created by initTable; wrapped as
     * unmodifiable so a caller of getFieldNames cannot change the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("PSD");
        fieldNames.add("DataListId");
        fieldNames.add("DataListName");
        fieldNames.add("ProjectId");
        fieldNames.add("ProjectName");
        fieldNames.add("UniqueField");
        fieldNames.add("DataListTableName");
        fieldNames.add("Storecode");
        fieldNames.add("ContentHash");
        fieldNames.add("Status");
        fieldNames.add("RowCount");
        fieldNames.add("LastSyncDate");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Dereferences proxyState, so realm$injectObjectContext must already have set it by the time
     * this body runs. Marking construction finished switches the setters from the
     * under-construction path (default values, or silent drop) to direct writes on the row.
     */
    SMDataListsDownloadedModelRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the realm, row, column info, default-value flag and excluded fields out of the
     * current object context into this proxy. Callers bracket construction with objectContext.set
     * and objectContext.clear so that the context holds the right row at this moment.
     */
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        // A proxy that already has state keeps it; a second call cannot rebind it to a different
        // row.
        if (this.proxyState != null) {
            return;
        }
        // Reads whatever context the caller stored with objectContext.set just before constructing
        // this proxy; if clear had already been called the copied values would not be this
        // object's.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast requires the context to carry this class's column info; copyOrUpdate and
        // createOrUpdateUsingJsonObject supply it through
        // realm.schema.getColumnInfo(SMDataListsDownloadedModel.class).
        this.columnInfo = (SMDataListsDownloadedModelColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<SMDataListsDownloadedModel>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // This flag is what the setters test while under construction: false makes them drop
        // values, true writes them as defaults through the table.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$PSD() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PSDIndex);
    }

    /**
     * The primary key is fixed by the value given to createObjectInternal. During construction a
     * call is dropped, and after construction any call throws, whatever the value.
     */
    public void realmSet$PSD(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // The realm validity check runs before the exception, so an invalid realm is reported
        // first, ahead of the primary-key error.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'PSD' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public int realmGet$DataListId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.DataListIdIndex);
    }

    /**
     * Int setters share this shape. While under construction, the value is dropped unless the
     * context accepted default values; if accepted, it is written through the table by row index
     * with a trailing true flag. After construction, the realm is checked and the row is written
     * directly.
     */
    public void realmSet$DataListId(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.DataListIdIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Widening int to long is exact, so reading back through realmGet$DataListId returns the
        // same number.
        proxyState.getRow$realm().setLong(columnInfo.DataListIdIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$DataListName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.DataListNameIndex);
    }

    /**
     * String setters share this shape with the int ones, plus a null branch. The column is created
     * nullable in initTable and must be nullable for validateTable to pass, so null is stored as a
     * real null through setNull rather than as a string.
     */
    public void realmSet$DataListName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Null is routed to setNull during construction too, so a null default is written as a
            // null cell and not passed to setString.
            if (value == null) {
                row.getTable().setNull(columnInfo.DataListNameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.DataListNameIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.DataListNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.DataListNameIndex, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$ProjectId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.ProjectIdIndex);
    }

    /**
     * Same construction and direct-write paths as realmSet$DataListId, on the ProjectId column.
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
        proxyState.getRow$realm().setLong(columnInfo.ProjectIdIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$ProjectName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ProjectNameIndex);
    }

    /**
     * Same null-aware paths as realmSet$DataListName, on the ProjectName column.
     */
    public void realmSet$ProjectName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ProjectNameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.ProjectNameIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ProjectNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.ProjectNameIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$UniqueField() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.UniqueFieldIndex);
    }

    /**
     * Same null-aware paths as the other string setters, on the UniqueField column.
     */
    public void realmSet$UniqueField(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.UniqueFieldIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.UniqueFieldIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.UniqueFieldIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.UniqueFieldIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$DataListTableName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.DataListTableNameIndex);
    }

    /**
     * Same null-aware paths as the other string setters, on the DataListTableName column.
     */
    public void realmSet$DataListTableName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.DataListTableNameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.DataListTableNameIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.DataListTableNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.DataListTableNameIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$Storecode() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.StorecodeIndex);
    }

    /**
     * Same null-aware paths as the other string setters, on the Storecode column.
     */
    public void realmSet$Storecode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.StorecodeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.StorecodeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.StorecodeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.StorecodeIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$ContentHash() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ContentHashIndex);
    }

    /**
     * Same null-aware paths as the other string setters, on the ContentHash column.
     */
    public void realmSet$ContentHash(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ContentHashIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.ContentHashIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ContentHashIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.ContentHashIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$Status() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.StatusIndex);
    }

    /**
     * Same null-aware paths as the other string setters, on the Status column.
     */
    public void realmSet$Status(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.StatusIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.StatusIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.StatusIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.StatusIndex, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$RowCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.RowCountIndex);
    }

    /**
     * Same construction and direct-write paths as the other int setters, on the RowCount column.
     */
    public void realmSet$RowCount(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.RowCountIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.RowCountIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$LastSyncDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.LastSyncDateIndex);
    }

    /**
     * Same null-aware paths as the other string setters, on the LastSyncDate column.
     */
    public void realmSet$LastSyncDate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.LastSyncDateIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.LastSyncDateIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.LastSyncDateIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.LastSyncDateIndex, value);
    }

    /**
     * Adds the schema entry only when no class of this name exists yet. An existing entry is
     * returned as it is, without comparing its properties to the twelve listed here.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        RealmObjectSchema realmObjectSchema;
        if (!realmSchema.contains("SMDataListsDownloadedModel")) {
            realmObjectSchema = realmSchema.create("SMDataListsDownloadedModel");
            // PSD is the only property with the first two booleans set, and only the three INTEGER
            // properties set the last one. This matches validateTable, which demands a primary key
            // and search index on PSD and non-nullable int columns.
            realmObjectSchema.add(new Property("PSD", RealmFieldType.STRING, true, true, false));
            realmObjectSchema.add(new Property("DataListId", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("DataListName", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("ProjectId", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("ProjectName", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("UniqueField", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("DataListTableName", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("Storecode", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("ContentHash", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("Status", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("RowCount", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("LastSyncDate", RealmFieldType.STRING, false, false, false));
            return realmObjectSchema;
        }
        // Returned without checking its properties against this field list; validateTable is the
        // method that detects a mismatch.
        return realmSchema.get("SMDataListsDownloadedModel");
    }

    /**
     * Creates the backing table with all twelve columns when it is missing, otherwise returns the
     * existing table untouched. The table name carries the "class_" prefix also used by
     * getTableName and validateTable.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        Table table;
        if (!sharedRealm.hasTable("class_SMDataListsDownloadedModel")) {
            // On this branch the table fetched by getTable is then given its columns, so getTable
            // supplies a usable table even though hasTable reported none.
            table = sharedRealm.getTable("class_SMDataListsDownloadedModel");
            // The third argument makes every STRING column nullable and every INTEGER column
            // non-nullable, which are exactly the nullability rules validateTable checks for each
            // field.
            table.addColumn(RealmFieldType.STRING, "PSD", true);
            table.addColumn(RealmFieldType.INTEGER, "DataListId", false);
            table.addColumn(RealmFieldType.STRING, "DataListName", true);
            table.addColumn(RealmFieldType.INTEGER, "ProjectId", false);
            table.addColumn(RealmFieldType.STRING, "ProjectName", true);
            table.addColumn(RealmFieldType.STRING, "UniqueField", true);
            table.addColumn(RealmFieldType.STRING, "DataListTableName", true);
            table.addColumn(RealmFieldType.STRING, "Storecode", true);
            table.addColumn(RealmFieldType.STRING, "ContentHash", true);
            table.addColumn(RealmFieldType.STRING, "Status", true);
            table.addColumn(RealmFieldType.INTEGER, "RowCount", false);
            table.addColumn(RealmFieldType.STRING, "LastSyncDate", true);
            // The search index on PSD is added before PSD is set as primary key; validateTable
            // later rejects a table whose PSD column lacks this index.
            table.addSearchIndex(table.getColumnIndex("PSD"));
            table.setPrimaryKey("PSD");
        } else {
            // An existing table is neither extended nor checked here, so a file from an older
            // schema still needs validateTable to find the mismatch.
            table = sharedRealm.getTable("class_SMDataListsDownloadedModel");
        }
        return table;
    }

    /**
     * Checks an existing table against this model and returns the resolved column positions,
     * throwing RealmMigrationNeededException at the first mismatch. The checks run in order: table
     * presence, column count, primary key, then name, type and nullability for each field in
     * FIELD_NAMES order.
     */
    public static SMDataListsDownloadedModelColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_SMDataListsDownloadedModel")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'SMDataListsDownloadedModel' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_SMDataListsDownloadedModel");
        final long columnCount = table.getColumnCount();
        // Example: 11 columns always throws "less than". 13 columns with allowExtraColumns true
        // only logs at debug level and continues, while with false it throws. Exactly 12 skips
        // this block.
        if (columnCount != 12) {
            if (columnCount < 12) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 12 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 12 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 12 but was " + columnCount);
            }
        }
        // Types are keyed by column name because the checks below look fields up by name, not by
        // their position in the table.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the primary-key test because that test compares the table's primary-key
        // column to PSDIndex.
        final SMDataListsDownloadedModelColumnInfo columnInfo = new SMDataListsDownloadedModelColumnInfo(sharedRealm.getPath(), table);

        // A table without any primary key fails here, before any per-field check runs.
        if (!table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'PSD' in existing Realm file. @PrimaryKey was added.");
        } else {
            // The primary key must sit on the same column that PSD resolved to; the message names
            // whichever column currently holds the key.
            if (table.getPrimaryKey() != columnInfo.PSDIndex) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key annotation definition was changed, from field " + table.getColumnName(table.getPrimaryKey()) + " to field PSD");
            }
        }

        if (!columnTypes.containsKey("PSD")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'PSD' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("PSD") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'PSD' in existing Realm file.");
        }
        // PSD must be nullable in the file, matching initTable's true flag and the findFirstNull
        // lookups used for a null key.
        if (!table.isColumnNullable(columnInfo.PSDIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "@PrimaryKey field 'PSD' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // A PSD column without a search index is rejected even though its type and nullability
        // passed.
        if (!table.hasSearchIndex(table.getColumnIndex("PSD"))) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'PSD' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }

        if (!columnTypes.containsKey("DataListId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'DataListId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("DataListId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'DataListId' in existing Realm file.");
        }
        // Int fields are the reverse of strings: a nullable column is rejected, since a primitive
        // int getter has no way to return null.
        if (table.isColumnNullable(columnInfo.DataListIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'DataListId' does support null values in the existing Realm file. Use corresponding boxed type for field 'DataListId' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("DataListName")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'DataListName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("DataListName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'DataListName' in existing Realm file.");
        }
        // String fields must be nullable in the file; a required column fails here.
        if (!table.isColumnNullable(columnInfo.DataListNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'DataListName' is required. Either set @Required to field 'DataListName' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("ProjectId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'ProjectId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ProjectId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'ProjectId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.ProjectIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'ProjectId' does support null values in the existing Realm file. Use corresponding boxed type for field 'ProjectId' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("ProjectName")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'ProjectName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ProjectName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'ProjectName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.ProjectNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'ProjectName' is required. Either set @Required to field 'ProjectName' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("UniqueField")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'UniqueField' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("UniqueField") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'UniqueField' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.UniqueFieldIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'UniqueField' is required. Either set @Required to field 'UniqueField' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("DataListTableName")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'DataListTableName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("DataListTableName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'DataListTableName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.DataListTableNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'DataListTableName' is required. Either set @Required to field 'DataListTableName' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("Storecode")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'Storecode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("Storecode") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'Storecode' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.StorecodeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'Storecode' is required. Either set @Required to field 'Storecode' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("ContentHash")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'ContentHash' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ContentHash") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'ContentHash' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.ContentHashIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'ContentHash' is required. Either set @Required to field 'ContentHash' or migrate using RealmObjectSchema.setNullable().");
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

        if (!columnTypes.containsKey("RowCount")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'RowCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("RowCount") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'RowCount' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.RowCountIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'RowCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'RowCount' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("LastSyncDate")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'LastSyncDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("LastSyncDate") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'LastSyncDate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.LastSyncDateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'LastSyncDate' is required. Either set @Required to field 'LastSyncDate' or migrate using RealmObjectSchema.setNullable().");
        }

        // Every check passed, so these positions can be handed to proxies through the object
        // context.
        return columnInfo;
    }

    public static String getTableName() {
        // Same table name that initTable creates and validateTable looks for; changing one without
        // the others breaks the lookup.
        return "class_SMDataListsDownloadedModel";
    }

    public static List<String> getFieldNames() {
        // Returns the shared unmodifiable list, in the same column order as initTable.
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static SMDataListsDownloadedModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Empty, so no field is excluded when a new object is created below.
        final List<String> excludeFields = Collections.emptyList();
        SMDataListsDownloadedModel obj = null;
        if (update) {
            Table table = realm.getTable(SMDataListsDownloadedModel.class);
            final long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is true both for an explicit null and for a missing key, so in
            // update mode a JSON object without PSD searches for the row whose key is null.
            if (json.isNull("PSD")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("PSD"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The false flag makes setters called during construction drop their values,
                    // so building the proxy over an existing row does not overwrite it. The
                    // finally block clears the context even if construction throws, so a later
                    // construction cannot pick up this row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(SMDataListsDownloadedModel.class), false, Collections.<String> emptyList());
                    obj = new io.realm.SMDataListsDownloadedModelRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. The key must be present here; an
        // explicit JSON null is accepted and passed on as a null primary key.
        if (obj == null) {
            if (!json.has("PSD")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'PSD'.");
            }
            if (json.isNull("PSD")) {
                // The JSON null key is passed on as null to createObjectInternal; whether a second
                // null key is accepted is left to createObjectInternal.
                obj = (io.realm.SMDataListsDownloadedModelRealmProxy) realm.createObjectInternal(SMDataListsDownloadedModel.class, null, true, excludeFields);
            } else {
                obj = (io.realm.SMDataListsDownloadedModelRealmProxy) realm.createObjectInternal(SMDataListsDownloadedModel.class, json.getString("PSD"), true, excludeFields);
            }
        }

        // Int fields reject an explicit null with IllegalArgumentException; the JSON number is
        // read with getInt and written through the proxy setter, so the validity check and direct
        // row write apply.
        if (json.has("DataListId")) {
            if (json.isNull("DataListId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'DataListId' to null.");
            } else {
                ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$DataListId((int) json.getInt("DataListId"));
            }
        }
        // String fields accept null and map it to a null cell through the setter's setNull path.
        if (json.has("DataListName")) {
            if (json.isNull("DataListName")) {
                ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$DataListName(null);
            } else {
                ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$DataListName((String) json.getString("DataListName"));
            }
        }
        // ProjectId follows the same null rejection as DataListId.
        if (json.has("ProjectId")) {
            if (json.isNull("ProjectId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'ProjectId' to null.");
            } else {
                ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$ProjectId((int) json.getInt("ProjectId"));
            }
        }
        // ProjectName follows the same nullable handling as DataListName.
        if (json.has("ProjectName")) {
            if (json.isNull("ProjectName")) {
                ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$ProjectName(null);
            } else {
                ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$ProjectName((String) json.getString("ProjectName"));
            }
        }
        // UniqueField follows the same nullable handling as the other string fields.
        if (json.has("UniqueField")) {
            if (json.isNull("UniqueField")) {
                ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$UniqueField(null);
            } else {
                ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$UniqueField((String) json.getString("UniqueField"));
            }
        }
        // DataListTableName follows the same nullable handling as the other string fields.
        if (json.has("DataListTableName")) {
            if (json.isNull("DataListTableName")) {
                ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$DataListTableName(null);
            } else {
                ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$DataListTableName((String) json.getString("DataListTableName"));
            }
        }
        // Storecode follows the same nullable handling as the other string fields.
        if (json.has("Storecode")) {
            if (json.isNull("Storecode")) {
                ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$Storecode(null);
            } else {
                ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$Storecode((String) json.getString("Storecode"));
            }
        }
        // ContentHash follows the same nullable handling as the other string fields.
        if (json.has("ContentHash")) {
            if (json.isNull("ContentHash")) {
                ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$ContentHash(null);
            } else {
                ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$ContentHash((String) json.getString("ContentHash"));
            }
        }
        // Status follows the same nullable handling as the other string fields.
        if (json.has("Status")) {
            if (json.isNull("Status")) {
                ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$Status(null);
            } else {
                ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$Status((String) json.getString("Status"));
            }
        }
        // RowCount follows the same null rejection as the other int fields.
        if (json.has("RowCount")) {
            if (json.isNull("RowCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'RowCount' to null.");
            } else {
                ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$RowCount((int) json.getInt("RowCount"));
            }
        }
        // LastSyncDate follows the same nullable handling as the other string fields.
        if (json.has("LastSyncDate")) {
            if (json.isNull("LastSyncDate")) {
                ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$LastSyncDate(null);
            } else {
                ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$LastSyncDate((String) json.getString("LastSyncDate"));
            }
        }
        // The returned object is managed, whether it came from an existing row or a new one.
        return obj;
    }

    @TargetApi(11)
    public static SMDataListsDownloadedModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain model instance, not a proxy; the setter calls below go to the model's own
        // implementations, and nothing touches the realm until copyToRealm.
        SMDataListsDownloadedModel obj = new SMDataListsDownloadedModel();
        boolean jsonHasPrimaryKey = false;
        // The reader must be positioned at the start of an object; the loop consumes one name and
        // its value per pass.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Any PSD token, null included, counts as the key being present; only a missing PSD
            // name triggers the error after the loop.
            if (name.equals("PSD")) {
                // peek looks ahead without consuming, so skipValue is needed to consume the null
                // and keep the reader aligned for the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$PSD(null);
                } else {
                    ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$PSD((String) reader.nextString());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("DataListId")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null is consumed before throwing, though the stream is left mid-object
                    // when the exception escapes.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'DataListId' to null.");
                } else {
                    ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$DataListId((int) reader.nextInt());
                }
            } else if (name.equals("DataListName")) {
                if (reader.peek() == JsonToken.NULL) {
                    // Null string tokens are consumed and stored as null on the plain object.
                    reader.skipValue();
                    ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$DataListName(null);
                } else {
                    ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$DataListName((String) reader.nextString());
                }
            } else if (name.equals("ProjectId")) {
                if (reader.peek() == JsonToken.NULL) {
                    // ProjectId rejects a null token the same way as DataListId.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'ProjectId' to null.");
                } else {
                    ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$ProjectId((int) reader.nextInt());
                }
            } else if (name.equals("ProjectName")) {
                if (reader.peek() == JsonToken.NULL) {
                    // ProjectName accepts a null token the same way as DataListName.
                    reader.skipValue();
                    ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$ProjectName(null);
                } else {
                    ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$ProjectName((String) reader.nextString());
                }
            } else if (name.equals("UniqueField")) {
                if (reader.peek() == JsonToken.NULL) {
                    // UniqueField accepts a null token like the other string fields.
                    reader.skipValue();
                    ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$UniqueField(null);
                } else {
                    ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$UniqueField((String) reader.nextString());
                }
            } else if (name.equals("DataListTableName")) {
                if (reader.peek() == JsonToken.NULL) {
                    // DataListTableName accepts a null token like the other string fields.
                    reader.skipValue();
                    ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$DataListTableName(null);
                } else {
                    ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$DataListTableName((String) reader.nextString());
                }
            } else if (name.equals("Storecode")) {
                if (reader.peek() == JsonToken.NULL) {
                    // Storecode accepts a null token like the other string fields.
                    reader.skipValue();
                    ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$Storecode(null);
                } else {
                    ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$Storecode((String) reader.nextString());
                }
            } else if (name.equals("ContentHash")) {
                if (reader.peek() == JsonToken.NULL) {
                    // ContentHash accepts a null token like the other string fields.
                    reader.skipValue();
                    ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$ContentHash(null);
                } else {
                    ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$ContentHash((String) reader.nextString());
                }
            } else if (name.equals("Status")) {
                if (reader.peek() == JsonToken.NULL) {
                    // Status accepts a null token like the other string fields.
                    reader.skipValue();
                    ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$Status(null);
                } else {
                    ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$Status((String) reader.nextString());
                }
            } else if (name.equals("RowCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    // RowCount rejects a null token like the other int fields.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'RowCount' to null.");
                } else {
                    ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$RowCount((int) reader.nextInt());
                }
            } else if (name.equals("LastSyncDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    // LastSyncDate accepts a null token like the other string fields.
                    reader.skipValue();
                    ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$LastSyncDate(null);
                } else {
                    ((SMDataListsDownloadedModelRealmProxyInterface) obj).realmSet$LastSyncDate((String) reader.nextString());
                }
            } else {
                // Names this model does not know are skipped together with their whole value,
                // nested objects or arrays included.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object has been read, so the stream is left past the
        // object's end, and nothing has been written to the realm yet.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'PSD'.");
        }
        // The plain object is copied into the realm and the managed copy is returned; obj itself
        // stays unmanaged.
        SMDataListsDownloadedModel realmObj = realm.copyToRealm(obj);
        return realmObj;
    }

    /**
     * Entry for copying a model into this realm. Objects of another thread are refused, objects
     * already in this realm are returned as they are, and cached sources return their earlier
     * result. Otherwise, with update set and a row matching the PSD, that row is overwritten
     * through update; in every other case copy creates a new row.
     */
    public static SMDataListsDownloadedModel copyOrUpdate(Realm realm, SMDataListsDownloadedModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A managed object from a Realm on a different thread is refused before any lookup or
        // write.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same realm file means the object is already stored, so it is returned without copying or
        // updating.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects already handled in this call chain to their managed
        // results, so a source seen again is not copied twice.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (SMDataListsDownloadedModel) cachedRealmObject;
        } else {
            SMDataListsDownloadedModel realmObject = null;
            boolean canUpdate = update;
            // The null-key branch mirrors the JSON path: a null PSD matches the first row whose
            // key is null.
            if (canUpdate) {
                Table table = realm.getTable(SMDataListsDownloadedModel.class);
                final long pkColumnIndex = table.getPrimaryKey();
                long rowIndex = Table.NO_MATCH;
                String value = ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$PSD();
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstString(pkColumnIndex, value);
                }
                if (rowIndex != Table.NO_MATCH) {
                    try {
                        // Same context bracket as in createOrUpdateUsingJsonObject: the false flag
                        // stops construction from writing, and the finally block clears the
                        // context. The cache entry is added while the proxy is fresh, before
                        // update writes its fields.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(SMDataListsDownloadedModel.class), false, Collections.<String> emptyList());
                        realmObject = new io.realm.SMDataListsDownloadedModelRealmProxy();
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                } else {
                    // No row has this key, so the update request falls back to creating a new row
                    // through copy.
                    canUpdate = false;
                }
            }

            if (canUpdate) {
                // Overwrites the found row's non-key fields from the source object.
                return update(realm, realmObject, object, cache);
            } else {
                // The original update flag is forwarded to copy.
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new managed row keyed by the source's PSD and copies every other field across
     * through the proxy setters. A cached source returns its earlier result instead.
     */
    public static SMDataListsDownloadedModel copy(Realm realm, SMDataListsDownloadedModel newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (SMDataListsDownloadedModel) cachedRealmObject;
        } else {
            // The key goes in through createObjectInternal because realmSet$PSD throws on a
            // constructed proxy; the false argument is passed with an empty exclusion list.
            SMDataListsDownloadedModel realmObject = realm.createObjectInternal(SMDataListsDownloadedModel.class, ((SMDataListsDownloadedModelRealmProxyInterface) newObject).realmGet$PSD(), false, Collections.<String>emptyList());
            // Registered in the cache before the fields are copied, so the entry exists even while
            // the copy is still in progress.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((SMDataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$DataListId(((SMDataListsDownloadedModelRealmProxyInterface) newObject).realmGet$DataListId());
            ((SMDataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$DataListName(((SMDataListsDownloadedModelRealmProxyInterface) newObject).realmGet$DataListName());
            ((SMDataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$ProjectId(((SMDataListsDownloadedModelRealmProxyInterface) newObject).realmGet$ProjectId());
            ((SMDataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$ProjectName(((SMDataListsDownloadedModelRealmProxyInterface) newObject).realmGet$ProjectName());
            ((SMDataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$UniqueField(((SMDataListsDownloadedModelRealmProxyInterface) newObject).realmGet$UniqueField());
            ((SMDataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$DataListTableName(((SMDataListsDownloadedModelRealmProxyInterface) newObject).realmGet$DataListTableName());
            ((SMDataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$Storecode(((SMDataListsDownloadedModelRealmProxyInterface) newObject).realmGet$Storecode());
            ((SMDataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$ContentHash(((SMDataListsDownloadedModelRealmProxyInterface) newObject).realmGet$ContentHash());
            ((SMDataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$Status(((SMDataListsDownloadedModelRealmProxyInterface) newObject).realmGet$Status());
            ((SMDataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$RowCount(((SMDataListsDownloadedModelRealmProxyInterface) newObject).realmGet$RowCount());
            ((SMDataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$LastSyncDate(((SMDataListsDownloadedModelRealmProxyInterface) newObject).realmGet$LastSyncDate());
            // All eleven non-key fields have been copied, each through a setter that checks realm
            // validity first.
            return realmObject;
        }
    }

    /**
     * Writes one object straight into the table through native calls without building a proxy, and
     * returns its row index. A managed object of this realm returns its own row index with no
     * write and no cache entry. A key already in the table goes to
     * throwDuplicatePrimaryKeyException instead of reusing that row.
     */
    public static long insert(Realm realm, SMDataListsDownloadedModel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(SMDataListsDownloadedModel.class);
        // The native pointer lets each column write go through the static Table.native calls
        // below.
        long tableNativePtr = table.getNativeTablePointer();
        SMDataListsDownloadedModelColumnInfo columnInfo = (SMDataListsDownloadedModelColumnInfo) realm.schema.getColumnInfo(SMDataListsDownloadedModel.class);
        long rowIndex = Table.NO_MATCH;
        final long pkColumnIndex = table.getPrimaryKey();
        String primaryKeyValue = ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$PSD();
        // A null key is looked up as a null cell, the same convention used by copyOrUpdate and the
        // JSON paths.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // Creates the row with its key already set; the false flag is passed to
            // addEmptyRowWithPrimaryKey as given.
            rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Records the source object against its new row index.
        cache.put(object, Long.valueOf(rowIndex));
        // Int fields are always written, since they have no null state.
        Table.nativeSetLong(tableNativePtr, columnInfo.DataListIdIndex, rowIndex, ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$DataListId(), false);
        String realmGet$DataListName = ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$DataListName();
        // Null strings are not written at all on this insert-only path; insertOrUpdate instead
        // writes an explicit null, because its target row may already hold a value.
        if (realmGet$DataListName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.DataListNameIndex, rowIndex, realmGet$DataListName, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.ProjectIdIndex, rowIndex, ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$ProjectId(), false);
        String realmGet$ProjectName = ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$ProjectName();
        if (realmGet$ProjectName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ProjectNameIndex, rowIndex, realmGet$ProjectName, false);
        }
        String realmGet$UniqueField = ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$UniqueField();
        if (realmGet$UniqueField != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.UniqueFieldIndex, rowIndex, realmGet$UniqueField, false);
        }
        String realmGet$DataListTableName = ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$DataListTableName();
        if (realmGet$DataListTableName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.DataListTableNameIndex, rowIndex, realmGet$DataListTableName, false);
        }
        String realmGet$Storecode = ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$Storecode();
        if (realmGet$Storecode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.StorecodeIndex, rowIndex, realmGet$Storecode, false);
        }
        String realmGet$ContentHash = ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$ContentHash();
        if (realmGet$ContentHash != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ContentHashIndex, rowIndex, realmGet$ContentHash, false);
        }
        String realmGet$Status = ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$Status();
        if (realmGet$Status != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.StatusIndex, rowIndex, realmGet$Status, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.RowCountIndex, rowIndex, ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$RowCount(), false);
        String realmGet$LastSyncDate = ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$LastSyncDate();
        if (realmGet$LastSyncDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.LastSyncDateIndex, rowIndex, realmGet$LastSyncDate, false);
        }
        // Returns the row index of the newly added row.
        return rowIndex;
    }

    /**
     * Batch form of insert. The table, native pointer, column info and key column are fetched once
     * for the whole iterator. Objects already in the cache are skipped, so an object that appears
     * twice is written once, and a repeated key from a different object goes to
     * throwDuplicatePrimaryKeyException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(SMDataListsDownloadedModel.class);
        long tableNativePtr = table.getNativeTablePointer();
        SMDataListsDownloadedModelColumnInfo columnInfo = (SMDataListsDownloadedModelColumnInfo) realm.schema.getColumnInfo(SMDataListsDownloadedModel.class);
        SMDataListsDownloadedModel object = null;
        final long pkColumnIndex = table.getPrimaryKey();
        while (objects.hasNext()) {
            object = (SMDataListsDownloadedModel) objects.next();
            // Cache membership is tested first, so a source already written earlier in this batch
            // or by an earlier call sharing the cache is not written again.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Unlike the single-object insert, a managed object of this realm is cached
                    // with its own row index before moving on.
                    cache.put(object, Long.valueOf(((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex()));
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$PSD();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    // Same key-first row creation as the single-object insert.
                    rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
                } else {
                    // A key already in the table, including one written earlier in this batch by a
                    // different object, goes to throwDuplicatePrimaryKeyException.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, Long.valueOf(rowIndex));
                // The column writes below repeat the single-object insert: ints always, strings
                // only when non-null.
                Table.nativeSetLong(tableNativePtr, columnInfo.DataListIdIndex, rowIndex, ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$DataListId(), false);
                String realmGet$DataListName = ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$DataListName();
                if (realmGet$DataListName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.DataListNameIndex, rowIndex, realmGet$DataListName, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.ProjectIdIndex, rowIndex, ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$ProjectId(), false);
                String realmGet$ProjectName = ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$ProjectName();
                if (realmGet$ProjectName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ProjectNameIndex, rowIndex, realmGet$ProjectName, false);
                }
                String realmGet$UniqueField = ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$UniqueField();
                if (realmGet$UniqueField != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.UniqueFieldIndex, rowIndex, realmGet$UniqueField, false);
                }
                String realmGet$DataListTableName = ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$DataListTableName();
                if (realmGet$DataListTableName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.DataListTableNameIndex, rowIndex, realmGet$DataListTableName, false);
                }
                String realmGet$Storecode = ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$Storecode();
                if (realmGet$Storecode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.StorecodeIndex, rowIndex, realmGet$Storecode, false);
                }
                String realmGet$ContentHash = ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$ContentHash();
                if (realmGet$ContentHash != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ContentHashIndex, rowIndex, realmGet$ContentHash, false);
                }
                String realmGet$Status = ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$Status();
                if (realmGet$Status != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.StatusIndex, rowIndex, realmGet$Status, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.RowCountIndex, rowIndex, ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$RowCount(), false);
                String realmGet$LastSyncDate = ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$LastSyncDate();
                if (realmGet$LastSyncDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.LastSyncDateIndex, rowIndex, realmGet$LastSyncDate, false);
                }
            }
        }
    }

    /**
     * Writes one object into the table, reusing the row whose key matches and creating one
     * otherwise, then overwrites every non-key column. Example: a stored row with Status "x" and a
     * source whose Status is null ends with Status null, because nulls are written here, unlike in
     * insert.
     */
    public static long insertOrUpdate(Realm realm, SMDataListsDownloadedModel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(SMDataListsDownloadedModel.class);
        long tableNativePtr = table.getNativeTablePointer();
        SMDataListsDownloadedModelColumnInfo columnInfo = (SMDataListsDownloadedModelColumnInfo) realm.schema.getColumnInfo(SMDataListsDownloadedModel.class);
        long rowIndex = Table.NO_MATCH;
        final long pkColumnIndex = table.getPrimaryKey();
        String primaryKeyValue = ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$PSD();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // There is no duplicate check here: a matching key simply means the existing row is
        // overwritten.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
        }
        cache.put(object, Long.valueOf(rowIndex));
        Table.nativeSetLong(tableNativePtr, columnInfo.DataListIdIndex, rowIndex, ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$DataListId(), false);
        String realmGet$DataListName = ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$DataListName();
        if (realmGet$DataListName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.DataListNameIndex, rowIndex, realmGet$DataListName, false);
        } else {
            // Explicit null write so an old value in a reused row does not survive.
            Table.nativeSetNull(tableNativePtr, columnInfo.DataListNameIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.ProjectIdIndex, rowIndex, ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$ProjectId(), false);
        String realmGet$ProjectName = ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$ProjectName();
        if (realmGet$ProjectName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ProjectNameIndex, rowIndex, realmGet$ProjectName, false);
        } else {
            // Same explicit null for ProjectName.
            Table.nativeSetNull(tableNativePtr, columnInfo.ProjectNameIndex, rowIndex, false);
        }
        String realmGet$UniqueField = ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$UniqueField();
        if (realmGet$UniqueField != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.UniqueFieldIndex, rowIndex, realmGet$UniqueField, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.UniqueFieldIndex, rowIndex, false);
        }
        String realmGet$DataListTableName = ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$DataListTableName();
        if (realmGet$DataListTableName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.DataListTableNameIndex, rowIndex, realmGet$DataListTableName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.DataListTableNameIndex, rowIndex, false);
        }
        String realmGet$Storecode = ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$Storecode();
        if (realmGet$Storecode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.StorecodeIndex, rowIndex, realmGet$Storecode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.StorecodeIndex, rowIndex, false);
        }
        String realmGet$ContentHash = ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$ContentHash();
        if (realmGet$ContentHash != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ContentHashIndex, rowIndex, realmGet$ContentHash, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ContentHashIndex, rowIndex, false);
        }
        String realmGet$Status = ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$Status();
        if (realmGet$Status != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.StatusIndex, rowIndex, realmGet$Status, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.StatusIndex, rowIndex, false);
        }
        // RowCount, like the other ints, is always overwritten.
        Table.nativeSetLong(tableNativePtr, columnInfo.RowCountIndex, rowIndex, ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$RowCount(), false);
        String realmGet$LastSyncDate = ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$LastSyncDate();
        if (realmGet$LastSyncDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.LastSyncDateIndex, rowIndex, realmGet$LastSyncDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.LastSyncDateIndex, rowIndex, false);
        }
        // Either the reused row's index or the new one.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. The table handles are fetched once, objects already in the
     * cache are skipped, and matching keys reuse their rows, so two distinct sources with the same
     * key both write to one row and the later one's values remain.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(SMDataListsDownloadedModel.class);
        long tableNativePtr = table.getNativeTablePointer();
        SMDataListsDownloadedModelColumnInfo columnInfo = (SMDataListsDownloadedModelColumnInfo) realm.schema.getColumnInfo(SMDataListsDownloadedModel.class);
        SMDataListsDownloadedModel object = null;
        final long pkColumnIndex = table.getPrimaryKey();
        while (objects.hasNext()) {
            object = (SMDataListsDownloadedModel) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object of this realm is only cached with its row index, with
                    // nothing rewritten.
                    cache.put(object, Long.valueOf(((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex()));
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$PSD();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    // No matching key, so the row is created; otherwise rowIndex already points at
                    // the row to overwrite.
                    rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
                }
                cache.put(object, Long.valueOf(rowIndex));
                Table.nativeSetLong(tableNativePtr, columnInfo.DataListIdIndex, rowIndex, ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$DataListId(), false);
                String realmGet$DataListName = ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$DataListName();
                if (realmGet$DataListName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.DataListNameIndex, rowIndex, realmGet$DataListName, false);
                } else {
                    // Nulls are written explicitly in the batch form too, so reused rows lose old
                    // values.
                    Table.nativeSetNull(tableNativePtr, columnInfo.DataListNameIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.ProjectIdIndex, rowIndex, ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$ProjectId(), false);
                String realmGet$ProjectName = ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$ProjectName();
                if (realmGet$ProjectName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ProjectNameIndex, rowIndex, realmGet$ProjectName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ProjectNameIndex, rowIndex, false);
                }
                String realmGet$UniqueField = ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$UniqueField();
                if (realmGet$UniqueField != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.UniqueFieldIndex, rowIndex, realmGet$UniqueField, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.UniqueFieldIndex, rowIndex, false);
                }
                String realmGet$DataListTableName = ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$DataListTableName();
                if (realmGet$DataListTableName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.DataListTableNameIndex, rowIndex, realmGet$DataListTableName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.DataListTableNameIndex, rowIndex, false);
                }
                String realmGet$Storecode = ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$Storecode();
                if (realmGet$Storecode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.StorecodeIndex, rowIndex, realmGet$Storecode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.StorecodeIndex, rowIndex, false);
                }
                String realmGet$ContentHash = ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$ContentHash();
                if (realmGet$ContentHash != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ContentHashIndex, rowIndex, realmGet$ContentHash, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ContentHashIndex, rowIndex, false);
                }
                String realmGet$Status = ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$Status();
                if (realmGet$Status != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.StatusIndex, rowIndex, realmGet$Status, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.StatusIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.RowCountIndex, rowIndex, ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$RowCount(), false);
                String realmGet$LastSyncDate = ((SMDataListsDownloadedModelRealmProxyInterface) object).realmGet$LastSyncDate();
                if (realmGet$LastSyncDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.LastSyncDateIndex, rowIndex, realmGet$LastSyncDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.LastSyncDateIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, down to maxDepth. The cache maps each source
     * to its copy and the shallowest depth at which it was made, so a source reached again deeper
     * reuses its copy, while one reached at a shallower depth refills the same copy and records
     * the new minDepth. Example: maxDepth 0 copies at depth 0 and returns null at depth 1.
     */
    public static SMDataListsDownloadedModel createDetachedCopy(SMDataListsDownloadedModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A null source or a depth past the limit yields null rather than an object.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        SMDataListsDownloadedModel unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Already copied at this depth or a shallower one, so the earlier copy is returned
                // unchanged.
                return (SMDataListsDownloadedModel) cachedObject.object;
            } else {
                // Reached at a shallower depth than before, e.g. cached at minDepth 3 and now at
                // depth 2: the same object is refilled below and minDepth becomes 2.
                unmanagedObject = (SMDataListsDownloadedModel) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            unmanagedObject = new SMDataListsDownloadedModel();
            // Registered before the fields are filled, with the depth at which this copy was made.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((SMDataListsDownloadedModelRealmProxyInterface) unmanagedObject).realmSet$PSD(((SMDataListsDownloadedModelRealmProxyInterface) realmObject).realmGet$PSD());
        ((SMDataListsDownloadedModelRealmProxyInterface) unmanagedObject).realmSet$DataListId(((SMDataListsDownloadedModelRealmProxyInterface) realmObject).realmGet$DataListId());
        ((SMDataListsDownloadedModelRealmProxyInterface) unmanagedObject).realmSet$DataListName(((SMDataListsDownloadedModelRealmProxyInterface) realmObject).realmGet$DataListName());
        ((SMDataListsDownloadedModelRealmProxyInterface) unmanagedObject).realmSet$ProjectId(((SMDataListsDownloadedModelRealmProxyInterface) realmObject).realmGet$ProjectId());
        ((SMDataListsDownloadedModelRealmProxyInterface) unmanagedObject).realmSet$ProjectName(((SMDataListsDownloadedModelRealmProxyInterface) realmObject).realmGet$ProjectName());
        ((SMDataListsDownloadedModelRealmProxyInterface) unmanagedObject).realmSet$UniqueField(((SMDataListsDownloadedModelRealmProxyInterface) realmObject).realmGet$UniqueField());
        ((SMDataListsDownloadedModelRealmProxyInterface) unmanagedObject).realmSet$DataListTableName(((SMDataListsDownloadedModelRealmProxyInterface) realmObject).realmGet$DataListTableName());
        ((SMDataListsDownloadedModelRealmProxyInterface) unmanagedObject).realmSet$Storecode(((SMDataListsDownloadedModelRealmProxyInterface) realmObject).realmGet$Storecode());
        ((SMDataListsDownloadedModelRealmProxyInterface) unmanagedObject).realmSet$ContentHash(((SMDataListsDownloadedModelRealmProxyInterface) realmObject).realmGet$ContentHash());
        ((SMDataListsDownloadedModelRealmProxyInterface) unmanagedObject).realmSet$Status(((SMDataListsDownloadedModelRealmProxyInterface) realmObject).realmGet$Status());
        ((SMDataListsDownloadedModelRealmProxyInterface) unmanagedObject).realmSet$RowCount(((SMDataListsDownloadedModelRealmProxyInterface) realmObject).realmGet$RowCount());
        ((SMDataListsDownloadedModelRealmProxyInterface) unmanagedObject).realmSet$LastSyncDate(((SMDataListsDownloadedModelRealmProxyInterface) realmObject).realmGet$LastSyncDate());
        // The returned copy is a plain model instance; the values were read through the managed
        // getters, so the source's realm had to be valid.
        return unmanagedObject;
    }

    /**
     * Overwrites every non-key field of a managed object from another object through the proxy
     * setters. PSD is left out because its setter throws once the proxy is constructed, and the
     * row was already found by that key.
     */
    static SMDataListsDownloadedModel update(Realm realm, SMDataListsDownloadedModel realmObject, SMDataListsDownloadedModel newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((SMDataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$DataListId(((SMDataListsDownloadedModelRealmProxyInterface) newObject).realmGet$DataListId());
        ((SMDataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$DataListName(((SMDataListsDownloadedModelRealmProxyInterface) newObject).realmGet$DataListName());
        ((SMDataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$ProjectId(((SMDataListsDownloadedModelRealmProxyInterface) newObject).realmGet$ProjectId());
        ((SMDataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$ProjectName(((SMDataListsDownloadedModelRealmProxyInterface) newObject).realmGet$ProjectName());
        ((SMDataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$UniqueField(((SMDataListsDownloadedModelRealmProxyInterface) newObject).realmGet$UniqueField());
        ((SMDataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$DataListTableName(((SMDataListsDownloadedModelRealmProxyInterface) newObject).realmGet$DataListTableName());
        ((SMDataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$Storecode(((SMDataListsDownloadedModelRealmProxyInterface) newObject).realmGet$Storecode());
        ((SMDataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$ContentHash(((SMDataListsDownloadedModelRealmProxyInterface) newObject).realmGet$ContentHash());
        ((SMDataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$Status(((SMDataListsDownloadedModelRealmProxyInterface) newObject).realmGet$Status());
        ((SMDataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$RowCount(((SMDataListsDownloadedModelRealmProxyInterface) newObject).realmGet$RowCount());
        ((SMDataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$LastSyncDate(((SMDataListsDownloadedModelRealmProxyInterface) newObject).realmGet$LastSyncDate());
        // The same managed object that was passed in, now holding newObject's values.
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object returns this fixed text before any getter runs, since every getter
        // begins with checkIfValid.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SMDataListsDownloadedModel = [");
        stringBuilder.append("{PSD:");
        stringBuilder.append(realmGet$PSD() != null ? realmGet$PSD() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{DataListId:");
        stringBuilder.append(realmGet$DataListId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{DataListName:");
        stringBuilder.append(realmGet$DataListName() != null ? realmGet$DataListName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ProjectId:");
        stringBuilder.append(realmGet$ProjectId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ProjectName:");
        stringBuilder.append(realmGet$ProjectName() != null ? realmGet$ProjectName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{UniqueField:");
        stringBuilder.append(realmGet$UniqueField() != null ? realmGet$UniqueField() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{DataListTableName:");
        stringBuilder.append(realmGet$DataListTableName() != null ? realmGet$DataListTableName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{Storecode:");
        stringBuilder.append(realmGet$Storecode() != null ? realmGet$Storecode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ContentHash:");
        stringBuilder.append(realmGet$ContentHash() != null ? realmGet$ContentHash() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{Status:");
        stringBuilder.append(realmGet$Status() != null ? realmGet$Status() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{RowCount:");
        stringBuilder.append(realmGet$RowCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{LastSyncDate:");
        stringBuilder.append(realmGet$LastSyncDate() != null ? realmGet$LastSyncDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits: row 4294967299 gives 4294967299 ^ 1 = 4294967298,
        // whose low 32 bits are 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass must match exactly, so a plain SMDataListsDownloadedModel never equals a proxy,
        // even with identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        SMDataListsDownloadedModelRealmProxy aSMDataListsDownloadedModel = (SMDataListsDownloadedModelRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aSMDataListsDownloadedModel.proxyState.getRealm$realm().getPath();
        // Null-aware path comparison: two null paths count as equal, and a null against a non-null
        // path does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aSMDataListsDownloadedModel.proxyState.getRow$realm().getTable().getName();
        // Same null-aware rule for table names.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last; a matching path and table with a different row still
        // means a different object.
        if (proxyState.getRow$realm().getIndex() != aSMDataListsDownloadedModel.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
