/*
 * Binds the DataListsDownloadedModel class to one Realm table of thirteen columns, with the
 * integer DataListId as its indexed primary key. The static methods create or check that table
 * (createRealmObjectSchema, initTable, validateTable) and move data into it: from a JSONObject,
 * from a streaming JsonReader, from unmanaged objects by copy or update, or straight into native
 * columns through insert and insertOrUpdate. Each instance is a proxy whose realmGet$ and
 * realmSet$ methods read and write one row, using the column indices in columnInfo and the realm
 * and row in proxyState. A proxy takes its realm, row and column info from the per-thread
 * BaseRealm.objectContext, so every caller here fills that context before new and clears it in a
 * finally block. createDetachedCopy goes the other way and fills a plain object from a managed
 * one.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.calvovio.sync.models.DataListsDownloadedModel;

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
 * A managed view of one row: each accessor goes to the row on every call, with no cached field
 * values, so a read always reflects the row's current content inside the realm.
 */
public class DataListsDownloadedModelRealmProxy extends DataListsDownloadedModel
    implements RealmObjectProxy, DataListsDownloadedModelRealmProxyInterface {

    /**
     * Holds the table position of each of the thirteen fields, resolved by column name from a live
     * table. Accessors, validateTable and the native insert paths all address columns through
     * these indices rather than by name.
     */
    static final class DataListsDownloadedModelColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Each field is a column position in the DataListsDownloadedModel table; the thirteen
         * values are only valid for the table they were read from, and copyColumnInfoFrom replaces
         * all of them together.
         */
        public long DataListIdIndex;
        public long ProjectIdIndex;
        public long ProjectNameIndex;
        public long UniqueFieldIndex;
        public long DataListTableNameIndex;
        public long storeCodeIndex;
        public long ContentHashIndex;
        public long StatusIndex;
        public long RowCountIndex;
        public long isCSVZipIndex;
        public long CSVRowCountIndex;
        public long ActiveRecordsIndex;
        public long LastSyncDateIndex;

        /**
         * Resolves every field name against the table through getValidColumnIndex, stores each
         * result both in its field and in a name-to-index map, and hands that map to setIndicesMap
         * so lookups by name and by field agree.
         */
        DataListsDownloadedModelColumnInfo(String path, Table table) {
            // Sized for the thirteen entries put below, one per field.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(13);
            this.DataListIdIndex = getValidColumnIndex(path, table, "DataListsDownloadedModel", "DataListId");
            indicesMap.put("DataListId", this.DataListIdIndex);

            this.ProjectIdIndex = getValidColumnIndex(path, table, "DataListsDownloadedModel", "ProjectId");
            indicesMap.put("ProjectId", this.ProjectIdIndex);

            this.ProjectNameIndex = getValidColumnIndex(path, table, "DataListsDownloadedModel", "ProjectName");
            indicesMap.put("ProjectName", this.ProjectNameIndex);

            this.UniqueFieldIndex = getValidColumnIndex(path, table, "DataListsDownloadedModel", "UniqueField");
            indicesMap.put("UniqueField", this.UniqueFieldIndex);

            this.DataListTableNameIndex = getValidColumnIndex(path, table, "DataListsDownloadedModel", "DataListTableName");
            indicesMap.put("DataListTableName", this.DataListTableNameIndex);

            this.storeCodeIndex = getValidColumnIndex(path, table, "DataListsDownloadedModel", "storeCode");
            indicesMap.put("storeCode", this.storeCodeIndex);

            this.ContentHashIndex = getValidColumnIndex(path, table, "DataListsDownloadedModel", "ContentHash");
            indicesMap.put("ContentHash", this.ContentHashIndex);

            this.StatusIndex = getValidColumnIndex(path, table, "DataListsDownloadedModel", "Status");
            indicesMap.put("Status", this.StatusIndex);

            this.RowCountIndex = getValidColumnIndex(path, table, "DataListsDownloadedModel", "RowCount");
            indicesMap.put("RowCount", this.RowCountIndex);

            this.isCSVZipIndex = getValidColumnIndex(path, table, "DataListsDownloadedModel", "isCSVZip");
            indicesMap.put("isCSVZip", this.isCSVZipIndex);

            this.CSVRowCountIndex = getValidColumnIndex(path, table, "DataListsDownloadedModel", "CSVRowCount");
            indicesMap.put("CSVRowCount", this.CSVRowCountIndex);

            this.ActiveRecordsIndex = getValidColumnIndex(path, table, "DataListsDownloadedModel", "ActiveRecords");
            indicesMap.put("ActiveRecords", this.ActiveRecordsIndex);

            this.LastSyncDateIndex = getValidColumnIndex(path, table, "DataListsDownloadedModel", "LastSyncDate");
            indicesMap.put("LastSyncDate", this.LastSyncDateIndex);

            // Registered only after all thirteen puts, so the map is complete by the time it is
            // stored.
            setIndicesMap(indicesMap);
        }

        /**
         * Copies all thirteen indices from another instance, then passes that instance's indices
         * map to setIndicesMap. The cast throws ClassCastException if other belongs to a different
         * model's ColumnInfo class.
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            final DataListsDownloadedModelColumnInfo otherInfo = (DataListsDownloadedModelColumnInfo) other;
            this.DataListIdIndex = otherInfo.DataListIdIndex;
            this.ProjectIdIndex = otherInfo.ProjectIdIndex;
            this.ProjectNameIndex = otherInfo.ProjectNameIndex;
            this.UniqueFieldIndex = otherInfo.UniqueFieldIndex;
            this.DataListTableNameIndex = otherInfo.DataListTableNameIndex;
            this.storeCodeIndex = otherInfo.storeCodeIndex;
            this.ContentHashIndex = otherInfo.ContentHashIndex;
            this.StatusIndex = otherInfo.StatusIndex;
            this.RowCountIndex = otherInfo.RowCountIndex;
            this.isCSVZipIndex = otherInfo.isCSVZipIndex;
            this.CSVRowCountIndex = otherInfo.CSVRowCountIndex;
            this.ActiveRecordsIndex = otherInfo.ActiveRecordsIndex;
            this.LastSyncDateIndex = otherInfo.LastSyncDateIndex;

            setIndicesMap(otherInfo.getIndicesMap());
        }

        /**
         * Narrows the superclass clone to this type so callers get
         * DataListsDownloadedModelColumnInfo without a cast of their own.
         */
        @Override
        public final DataListsDownloadedModelColumnInfo clone() {
            return (DataListsDownloadedModelColumnInfo) super.clone();
        }

    }
    /**
     * Set by realm$injectObjectContext from the thread's object context; every getter and setter
     * reads its column index from here.
     */
    private DataListsDownloadedModelColumnInfo columnInfo;
    /**
     * Stays null until realm$injectObjectContext runs; after that it carries the realm, the row,
     * the under-construction flag, the accept-default flag and the excluded field names that the
     * setters consult.
     */
    private ProxyState<DataListsDownloadedModel> proxyState;
    /**
     * The thirteen field names in the same order as the properties in createRealmObjectSchema and
     * the columns in initTable. Wrapped as unmodifiable, so any attempt to add to the list
     * returned by getFieldNames throws UnsupportedOperationException.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("DataListId");
        fieldNames.add("ProjectId");
        fieldNames.add("ProjectName");
        fieldNames.add("UniqueField");
        fieldNames.add("DataListTableName");
        fieldNames.add("storeCode");
        fieldNames.add("ContentHash");
        fieldNames.add("Status");
        fieldNames.add("RowCount");
        fieldNames.add("isCSVZip");
        fieldNames.add("CSVRowCount");
        fieldNames.add("ActiveRecords");
        fieldNames.add("LastSyncDate");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Marks construction as finished, so later setter calls take the normal path and write to the
     * row. proxyState must already be set when this body runs; realm$injectObjectContext is the
     * method that sets it, from the context that callers here fill before new and clear
     * afterwards.
     */
    DataListsDownloadedModelRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Fills columnInfo and proxyState from the object context of the current thread. A second call
     * returns at once, so a proxy keeps the realm and row of its first injection even if the
     * context has changed since.
     */
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The context is per thread, which is why every caller in this class sets it right before
        // new and clears it in a finally block right after.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast fails with ClassCastException if the context was filled with another model's
        // column info.
        this.columnInfo = (DataListsDownloadedModelColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<DataListsDownloadedModel>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The accept-default flag decides whether values set while the object is still being built
        // reach the row; see the under-construction branch of each setter.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks the realm before touching the row so a closed or otherwise invalid realm is reported
     * instead of a raw row read. The stored long is narrowed to int, keeping only its low 32 bits:
     * a stored 4294967297 reads back as 1.
     */
    @SuppressWarnings("cast")
    public int realmGet$DataListId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.DataListIdIndex);
    }

    /**
     * The primary key is fixed once the row exists. During construction the call is ignored,
     * because the row was created with its key by createObjectInternal or
     * addEmptyRowWithPrimaryKey; after construction every call throws.
     */
    public void realmSet$DataListId(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // The validity check comes before the throw, so a call on an invalid realm fails with that
        // check's error rather than with the RealmException below.
        proxyState.getRealm$realm().checkIfValid();
        throw new io.realm.exceptions.RealmException("Primary key field 'DataListId' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public int realmGet$ProjectId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.ProjectIdIndex);
    }

    /**
     * Two paths. While the proxy is under construction, a value is dropped unless the context
     * accepted defaults, and an accepted one is written through the table with the default flag;
     * once built, the realm is checked and the value goes straight to the row.
     */
    public void realmSet$ProjectId(int value) {
        if (proxyState.isUnderConstruction()) {
            // When defaults are not accepted, values assigned during construction never reach the
            // row. This keeps an existing row's stored ProjectId intact when a proxy is created
            // over it.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Goes through the table with the row index because that overload takes the trailing
            // default flag, which the Row setter used in the normal path does not.
            row.getTable().setLong(columnInfo.ProjectIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.ProjectIdIndex, value);
    }

    /**
     * The column is nullable, so this can return null, which the insert paths later skip and the
     * insertOrUpdate paths write back as null.
     */
    @SuppressWarnings("cast")
    public String realmGet$ProjectName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ProjectNameIndex);
    }

    /**
     * Same two paths as the integer setters, with one difference: a null value is written with
     * setNull, and only a non-null value goes through setString.
     */
    public void realmSet$ProjectName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // A null string has to become a null cell explicitly; passing it to setString is not
            // the route used here.
            if (value == null) {
                row.getTable().setNull(columnInfo.ProjectNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.ProjectNameIndex, row.getIndex(), value, true);
            }
            return;
        }

        // After construction the realm is checked first, so a write on an invalid realm fails
        // before any column changes.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ProjectNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.ProjectNameIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$UniqueField() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.UniqueFieldIndex);
    }

    /**
     * Identical in shape to realmSet$ProjectName; only the column index differs, so a change to
     * one string setter usually has to be repeated for all six string fields and LastSyncDate.
     */
    public void realmSet$UniqueField(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.UniqueFieldIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.UniqueFieldIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.UniqueFieldIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.UniqueFieldIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$DataListTableName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.DataListTableNameIndex);
    }

    public void realmSet$DataListTableName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.DataListTableNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.DataListTableNameIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.DataListTableNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.DataListTableNameIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$storeCode() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.storeCodeIndex);
    }

    /**
     * storeCode is a nullable string column like the others, so both paths keep the
     * null-versus-setString split.
     */
    public void realmSet$storeCode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.storeCodeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.storeCodeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.storeCodeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.storeCodeIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$ContentHash() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ContentHashIndex);
    }

    /**
     * ContentHash is kept as an opaque string; no length or format is checked before the write.
     */
    public void realmSet$ContentHash(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ContentHashIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.ContentHashIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ContentHashIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.ContentHashIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$Status() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.StatusIndex);
    }

    /**
     * Status accepts any string, including null; no set of allowed values is enforced here.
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
     * Narrowed from the stored long in the same way as realmGet$DataListId, so only values within
     * int range round-trip unchanged.
     */
    @SuppressWarnings("cast")
    public int realmGet$RowCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.RowCountIndex);
    }

    /**
     * RowCount is non-nullable in the table, and an int argument cannot be null, so there is no
     * null branch.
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
        proxyState.getRow$realm().setLong(columnInfo.RowCountIndex, value);
    }

    /**
     * The column is non-nullable, so getBoolean always has a value to return for a valid row.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$isCSVZip() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isCSVZipIndex);
    }

    /**
     * Same two paths as the integer setters, writing with setBoolean.
     */
    public void realmSet$isCSVZip(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isCSVZipIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isCSVZipIndex, value);
    }

    /**
     * Narrowed from the stored long like the other int getters.
     */
    @SuppressWarnings("cast")
    public int realmGet$CSVRowCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.CSVRowCountIndex);
    }

    /**
     * Same pattern as realmSet$RowCount; the default flag is only passed on the under-construction
     * path.
     */
    public void realmSet$CSVRowCount(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.CSVRowCountIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.CSVRowCountIndex, value);
    }

    /**
     * ActiveRecords follows the int getter pattern; the stored long is cast to int.
     */
    @SuppressWarnings("cast")
    public int realmGet$ActiveRecords() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.ActiveRecordsIndex);
    }

    /**
     * Same two paths as the other int setters; a value set during construction is dropped unless
     * the context accepted defaults.
     */
    public void realmSet$ActiveRecords(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.ActiveRecordsIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.ActiveRecordsIndex, value);
    }

    /**
     * The value is kept as a raw string; nothing here parses it or checks that it holds a date.
     */
    @SuppressWarnings("cast")
    public String realmGet$LastSyncDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.LastSyncDateIndex);
    }

    /**
     * Nullable like the other strings; a null clears the cell on both paths.
     */
    public void realmSet$LastSyncDate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.LastSyncDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.LastSyncDateIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.LastSyncDateIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.LastSyncDateIndex, value);
        }
    }

    /**
     * Creates the schema entry for this class when the schema lacks it, adding the thirteen
     * properties in FIELD_NAMES order. The three booleans are all true only for DataListId; the
     * integer and boolean fields have only the last one true and the strings have all three false,
     * which matches the NOT_NULLABLE and NULLABLE columns that initTable creates.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        RealmObjectSchema realmObjectSchema;
        if (!realmSchema.contains("DataListsDownloadedModel")) {
            realmObjectSchema = realmSchema.create("DataListsDownloadedModel");
            // The only property with its first two booleans set, matching the search index and
            // primary key that initTable gives DataListId.
            realmObjectSchema.add(new Property("DataListId", RealmFieldType.INTEGER, true, true, true));
            realmObjectSchema.add(new Property("ProjectId", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("ProjectName", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("UniqueField", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("DataListTableName", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("storeCode", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("ContentHash", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("Status", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("RowCount", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("isCSVZip", RealmFieldType.BOOLEAN, false, false, true));
            realmObjectSchema.add(new Property("CSVRowCount", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("ActiveRecords", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("LastSyncDate", RealmFieldType.STRING, false, false, false));
            return realmObjectSchema;
        }
        // An existing entry is returned as it stands; its properties are not compared with the
        // list above.
        return realmSchema.get("DataListsDownloadedModel");
    }

    /**
     * Creates the table with its thirteen columns, the search index and the primary key on first
     * use; if the table already exists it is returned untouched, and validateTable is what checks
     * its shape.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        Table table;
        if (!sharedRealm.hasTable("class_DataListsDownloadedModel")) {
            // Fetched from sharedRealm after hasTable reported it missing; columns are then added
            // in FIELD_NAMES order.
            table = sharedRealm.getTable("class_DataListsDownloadedModel");
            table.addColumn(RealmFieldType.INTEGER, "DataListId", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "ProjectId", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.STRING, "ProjectName", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "UniqueField", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "DataListTableName", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "storeCode", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "ContentHash", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "Status", Table.NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "RowCount", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.BOOLEAN, "isCSVZip", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "CSVRowCount", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "ActiveRecords", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.STRING, "LastSyncDate", Table.NULLABLE);
            // The search index must exist because validateTable rejects a table whose DataListId
            // column has none.
            table.addSearchIndex(table.getColumnIndex("DataListId"));
            // Set after the index and the columns are in place, so the key refers to an existing
            // indexed column.
            table.setPrimaryKey("DataListId");
        } else {
            table = sharedRealm.getTable("class_DataListsDownloadedModel");
        }
        return table;
    }

    /**
     * Checks an existing table against this model and returns the resolved column indices. The
     * order is: table present, column count, then a name-to-type map, column info, primary key,
     * and then for each field its presence, type and nullability. Every mismatch throws
     * RealmMigrationNeededException, except null values in a nullable key column, which throw
     * IllegalStateException.
     */
    public static DataListsDownloadedModelColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (sharedRealm.hasTable("class_DataListsDownloadedModel")) {
            Table table = sharedRealm.getTable("class_DataListsDownloadedModel");
            final long columnCount = table.getColumnCount();
            // Fewer than thirteen columns always fails. More than thirteen fails unless
            // allowExtraColumns is set, in which case it is only logged: 14 columns with
            // allowExtraColumns true logs and continues, with it false throws.
            if (columnCount != 13) {
                if (columnCount < 13) {
                    throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 13 but was " + columnCount);
                }
                if (allowExtraColumns) {
                    RealmLog.debug("Field count is more than expected - expected 13 but was %1$d", columnCount);
                } else {
                    throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 13 but was " + columnCount);
                }
            }
            // Types are looked up by column name, not position, so the checks below hold whatever
            // order the columns have in the file, and extra columns simply sit unused in the map.
            Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
            for (long i = 0; i < columnCount; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            // Built before the primary key checks because those compare the table's key column
            // with DataListIdIndex.
            final DataListsDownloadedModelColumnInfo columnInfo = new DataListsDownloadedModelColumnInfo(sharedRealm.getPath(), table);

            // A table with no primary key at all fails here, before the key column is compared.
            if (!table.hasPrimaryKey()) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'DataListId' in existing Realm file. @PrimaryKey was added.");
            }
            // The key must be exactly the DataListId column; if another column is the key, the
            // message names that column as the old one.
            if (table.getPrimaryKey() != columnInfo.DataListIdIndex) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key annotation definition was changed, from field " + table.getColumnName(table.getPrimaryKey()) + " to field DataListId");
            }
            if (!columnTypes.containsKey("DataListId")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'DataListId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("DataListId") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'DataListId' in existing Realm file.");
            }
            // A nullable key column is let through only when no row holds null in it; if any does,
            // IllegalStateException is thrown instead of a migration exception.
            if (table.isColumnNullable(columnInfo.DataListIdIndex) && table.findFirstNull(columnInfo.DataListIdIndex) != Table.NO_MATCH) {
                throw new IllegalStateException("Cannot migrate an object with null value in field 'DataListId'. Either maintain the same type for primary key field 'DataListId', or remove the object with null value before migration.");
            }
            // DataListId must carry a search index, matching what initTable creates.
            if (!table.hasSearchIndex(table.getColumnIndex("DataListId"))) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'DataListId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
            }
            if (!columnTypes.containsKey("ProjectId")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'ProjectId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("ProjectId") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'ProjectId' in existing Realm file.");
            }
            // int fields must be non-nullable, since a Java int cannot carry null; a nullable
            // INTEGER column here fails.
            if (table.isColumnNullable(columnInfo.ProjectIdIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'ProjectId' does support null values in the existing Realm file. Use corresponding boxed type for field 'ProjectId' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("ProjectName")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'ProjectName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("ProjectName") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'ProjectName' in existing Realm file.");
            }
            // String fields must be nullable; a required (non-nullable) string column fails this
            // check, which mirrors the NULLABLE columns made by initTable.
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
            if (!columnTypes.containsKey("storeCode")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'storeCode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("storeCode") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'storeCode' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo.storeCodeIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'storeCode' is required. Either set @Required to field 'storeCode' or migrate using RealmObjectSchema.setNullable().");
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
            // Same non-nullable rule as ProjectId, because RowCount is a primitive int.
            if (table.isColumnNullable(columnInfo.RowCountIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'RowCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'RowCount' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("isCSVZip")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'isCSVZip' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("isCSVZip") != RealmFieldType.BOOLEAN) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'isCSVZip' in existing Realm file.");
            }
            // A boolean primitive cannot be null either, so a nullable isCSVZip column fails.
            if (table.isColumnNullable(columnInfo.isCSVZipIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'isCSVZip' does support null values in the existing Realm file. Use corresponding boxed type for field 'isCSVZip' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("CSVRowCount")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'CSVRowCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("CSVRowCount") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'CSVRowCount' in existing Realm file.");
            }
            if (table.isColumnNullable(columnInfo.CSVRowCountIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'CSVRowCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'CSVRowCount' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("ActiveRecords")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'ActiveRecords' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("ActiveRecords") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'ActiveRecords' in existing Realm file.");
            }
            if (table.isColumnNullable(columnInfo.ActiveRecordsIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'ActiveRecords' does support null values in the existing Realm file. Use corresponding boxed type for field 'ActiveRecords' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("LastSyncDate")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'LastSyncDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("LastSyncDate") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'LastSyncDate' in existing Realm file.");
            }
            // LastSyncDate is the last of the thirteen checks; passing it means every field
            // matched by name, type and nullability.
            if (!table.isColumnNullable(columnInfo.LastSyncDateIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'LastSyncDate' is required. Either set @Required to field 'LastSyncDate' or migrate using RealmObjectSchema.setNullable().");
            }
            // The returned column info carries the indices resolved from this very table, which is
            // what the accessors later rely on.
            return columnInfo;
        } else {
            // Reached only when the table does not exist at all.
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'DataListsDownloadedModel' class is missing from the schema for this Realm.");
        }
    }

    /**
     * The same name with the class_ prefix that initTable and validateTable use to find the table.
     */
    public static String getTableName() {
        return "class_DataListsDownloadedModel";
    }

    /**
     * Returns the shared read-only list, in column order.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates one object from a JSONObject. With update set, a row whose DataListId
     * matches is reused; otherwise a new row is created with the key from the JSON. Then each
     * other field present in the JSON is written; absent keys leave the row as it is. For example,
     * with update true and row 7 existing, {"DataListId":7,"Status":null} sets Status to null and
     * touches nothing else.
     */
    @SuppressWarnings("cast")
    public static DataListsDownloadedModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded when new objects are created from JSON.
        final List<String> excludeFields = Collections.emptyList();
        DataListsDownloadedModel obj = null;
        if (update) {
            Table table = realm.getTable(DataListsDownloadedModel.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is true both for a missing key and for an explicit null, so either
            // case leaves rowIndex at NO_MATCH and falls through to creation below.
            if (!json.isNull("DataListId")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("DataListId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The proxy over the existing row is built with accept-default off, so values
                    // assigned while it is being constructed never overwrite the stored row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(DataListsDownloadedModel.class), false, Collections.<String> emptyList());
                    obj = new io.realm.DataListsDownloadedModelRealmProxy();
                } finally {
                    // Cleared in finally so a failing construction does not leave this thread's
                    // context filled for the next proxy.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is off, or when no row matched the key.
        if (obj == null) {
            // The key has to be present in the JSON for a new object; a missing DataListId throws
            // below.
            if (json.has("DataListId")) {
                if (json.isNull("DataListId")) {
                    obj = (io.realm.DataListsDownloadedModelRealmProxy) realm.createObjectInternal(DataListsDownloadedModel.class, null, true, excludeFields);
                } else {
                    // getInt throws JSONException when the value cannot be read as a number. The
                    // new row is created with accept-default on, so values assigned during its
                    // construction are written.
                    obj = (io.realm.DataListsDownloadedModelRealmProxy) realm.createObjectInternal(DataListsDownloadedModel.class, json.getInt("DataListId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'DataListId'.");
            }
        }
        // Non-nullable fields: an explicit JSON null throws, while an absent key leaves the
        // current value.
        if (json.has("ProjectId")) {
            if (json.isNull("ProjectId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'ProjectId' to null.");
            } else {
                ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$ProjectId((int) json.getInt("ProjectId"));
            }
        }
        // Nullable string fields: an explicit JSON null clears the cell, a value sets it, and an
        // absent key leaves it.
        if (json.has("ProjectName")) {
            if (json.isNull("ProjectName")) {
                ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$ProjectName(null);
            } else {
                ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$ProjectName((String) json.getString("ProjectName"));
            }
        }
        if (json.has("UniqueField")) {
            if (json.isNull("UniqueField")) {
                ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$UniqueField(null);
            } else {
                ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$UniqueField((String) json.getString("UniqueField"));
            }
        }
        if (json.has("DataListTableName")) {
            if (json.isNull("DataListTableName")) {
                ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$DataListTableName(null);
            } else {
                ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$DataListTableName((String) json.getString("DataListTableName"));
            }
        }
        if (json.has("storeCode")) {
            if (json.isNull("storeCode")) {
                ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$storeCode(null);
            } else {
                ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$storeCode((String) json.getString("storeCode"));
            }
        }
        if (json.has("ContentHash")) {
            if (json.isNull("ContentHash")) {
                ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$ContentHash(null);
            } else {
                ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$ContentHash((String) json.getString("ContentHash"));
            }
        }
        if (json.has("Status")) {
            if (json.isNull("Status")) {
                ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$Status(null);
            } else {
                ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$Status((String) json.getString("Status"));
            }
        }
        // Same rule as ProjectId: RowCount cannot be set to null from JSON.
        if (json.has("RowCount")) {
            if (json.isNull("RowCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'RowCount' to null.");
            } else {
                ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$RowCount((int) json.getInt("RowCount"));
            }
        }
        // getBoolean throws JSONException when the value cannot be read as a boolean.
        if (json.has("isCSVZip")) {
            if (json.isNull("isCSVZip")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isCSVZip' to null.");
            } else {
                ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$isCSVZip((boolean) json.getBoolean("isCSVZip"));
            }
        }
        if (json.has("CSVRowCount")) {
            if (json.isNull("CSVRowCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'CSVRowCount' to null.");
            } else {
                ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$CSVRowCount((int) json.getInt("CSVRowCount"));
            }
        }
        if (json.has("ActiveRecords")) {
            if (json.isNull("ActiveRecords")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'ActiveRecords' to null.");
            } else {
                ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$ActiveRecords((int) json.getInt("ActiveRecords"));
            }
        }
        // The last field; after this block every key the JSON carried for this model has been
        // applied.
        if (json.has("LastSyncDate")) {
            if (json.isNull("LastSyncDate")) {
                ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$LastSyncDate(null);
            } else {
                ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$LastSyncDate((String) json.getString("LastSyncDate"));
            }
        }
        // Returns the managed object, either the reused proxy or the newly created one.
        return obj;
    }

    /**
     * Reads one JSON object from a stream into a plain unmanaged object, then copies it into the
     * realm with copyToRealm. Unknown names are skipped, a null for an int, boolean or the key
     * throws, and a missing key throws once the whole object has been read. Annotated for API
     * level 11 because android.util.JsonReader arrived there.
     */
    @TargetApi(11)
    public static DataListsDownloadedModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // A plain object, not a proxy, so the setters below only fill fields; nothing reaches the
        // realm until copyToRealm.
        DataListsDownloadedModel obj = new DataListsDownloadedModel();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("DataListId")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before the exception is thrown, so the reader
                    // stands after that value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'DataListId' to null.");
                } else {
                    ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$DataListId((int) reader.nextInt());
                }
                // Set only when a non-null key was read, because the null branch throws first.
                jsonHasPrimaryKey = true;
            } else if (name.equals("ProjectId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'ProjectId' to null.");
                } else {
                    ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$ProjectId((int) reader.nextInt());
                }
            } else if (name.equals("ProjectName")) {
                // For string fields a null token is consumed and stored as null rather than
                // rejected.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$ProjectName(null);
                } else {
                    ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$ProjectName((String) reader.nextString());
                }
            } else if (name.equals("UniqueField")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$UniqueField(null);
                } else {
                    ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$UniqueField((String) reader.nextString());
                }
            } else if (name.equals("DataListTableName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$DataListTableName(null);
                } else {
                    ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$DataListTableName((String) reader.nextString());
                }
            } else if (name.equals("storeCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$storeCode(null);
                } else {
                    ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$storeCode((String) reader.nextString());
                }
            } else if (name.equals("ContentHash")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$ContentHash(null);
                } else {
                    ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$ContentHash((String) reader.nextString());
                }
            } else if (name.equals("Status")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$Status(null);
                } else {
                    ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$Status((String) reader.nextString());
                }
            } else if (name.equals("RowCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'RowCount' to null.");
                } else {
                    ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$RowCount((int) reader.nextInt());
                }
            } else if (name.equals("isCSVZip")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isCSVZip' to null.");
                } else {
                    ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$isCSVZip((boolean) reader.nextBoolean());
                }
            } else if (name.equals("CSVRowCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'CSVRowCount' to null.");
                } else {
                    ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$CSVRowCount((int) reader.nextInt());
                }
            } else if (name.equals("ActiveRecords")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'ActiveRecords' to null.");
                } else {
                    ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$ActiveRecords((int) reader.nextInt());
                }
            } else if (name.equals("LastSyncDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$LastSyncDate(null);
                } else {
                    ((DataListsDownloadedModelRealmProxyInterface) obj).realmSet$LastSyncDate((String) reader.nextString());
                }
            } else {
                // Values of names this model does not know, including nested objects or arrays,
                // are skipped whole.
                reader.skipValue();
            }
        }
        // Closes the object before the key check, so when the key is missing the exception comes
        // after the stream has passed this object.
        reader.endObject();
        // A stream without DataListId throws here, after all its other fields were read.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'DataListId'.");
        }
        // Hands the filled plain object to copyToRealm; the returned managed object is what the
        // caller receives.
        return realm.copyToRealm(obj);
    }

    /**
     * Brings an object into this realm, either updating the row with the same key or making a new
     * one. Objects owned by a realm on another thread are rejected, objects already in a realm
     * with this path are returned as they are, and objects already handled in this pass come from
     * the cache.
     */
    public static DataListsDownloadedModel copyOrUpdate(Realm realm, DataListsDownloadedModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Compares thread ids: a managed object from a realm on another thread throws
        // IllegalArgumentException.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same path means the object already lives in this realm file, so it is returned without
        // copying.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the managed objects already made for them in this pass,
        // so the same source yields the same result.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (DataListsDownloadedModel) cachedRealmObject;
        } else {
            DataListsDownloadedModel realmObject = null;
            boolean canUpdate = update;
            // Only with update set is an existing row looked for; otherwise the object is always
            // copied as new.
            if (canUpdate) {
                Table table = realm.getTable(DataListsDownloadedModel.class);
                long pkColumnIndex = table.getPrimaryKey();
                // Looks up the row whose DataListId equals the source's key; NO_MATCH means no
                // such row.
                long rowIndex = table.findFirstLong(pkColumnIndex, ((DataListsDownloadedModelRealmProxyInterface) object).realmGet$DataListId());
                if (rowIndex != Table.NO_MATCH) {
                    try {
                        // Proxy over the found row with accept-default off, so its construction
                        // cannot overwrite stored values before update copies the source in.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(DataListsDownloadedModel.class), false, Collections.<String> emptyList());
                        realmObject = new io.realm.DataListsDownloadedModelRealmProxy();
                        // Cached before update runs, so the source maps to this managed object.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                } else {
                    // No row matched, so the update falls back to creating a new row through copy.
                    canUpdate = false;
                }
            }

            if (canUpdate) {
                // Overwrites every non-key field of the found row with the source's values.
                return update(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new row keyed by the source's DataListId and copies the twelve other fields into
     * it. A cached source returns the managed object already made for it.
     */
    public static DataListsDownloadedModel copy(Realm realm, DataListsDownloadedModel newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (DataListsDownloadedModel) cachedRealmObject;
        } else {
            // Created with accept-default off, so values assigned during the proxy's construction
            // are dropped; the fields are then set below through the normal setter path.
            DataListsDownloadedModel realmObject = realm.createObjectInternal(DataListsDownloadedModel.class, ((DataListsDownloadedModelRealmProxyInterface) newObject).realmGet$DataListId(), false, Collections.<String>emptyList());
            // Cached before the fields are copied, so the mapping exists as soon as the row does.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((DataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$ProjectId(((DataListsDownloadedModelRealmProxyInterface) newObject).realmGet$ProjectId());
            ((DataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$ProjectName(((DataListsDownloadedModelRealmProxyInterface) newObject).realmGet$ProjectName());
            ((DataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$UniqueField(((DataListsDownloadedModelRealmProxyInterface) newObject).realmGet$UniqueField());
            ((DataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$DataListTableName(((DataListsDownloadedModelRealmProxyInterface) newObject).realmGet$DataListTableName());
            ((DataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$storeCode(((DataListsDownloadedModelRealmProxyInterface) newObject).realmGet$storeCode());
            ((DataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$ContentHash(((DataListsDownloadedModelRealmProxyInterface) newObject).realmGet$ContentHash());
            ((DataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$Status(((DataListsDownloadedModelRealmProxyInterface) newObject).realmGet$Status());
            ((DataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$RowCount(((DataListsDownloadedModelRealmProxyInterface) newObject).realmGet$RowCount());
            ((DataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$isCSVZip(((DataListsDownloadedModelRealmProxyInterface) newObject).realmGet$isCSVZip());
            ((DataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$CSVRowCount(((DataListsDownloadedModelRealmProxyInterface) newObject).realmGet$CSVRowCount());
            ((DataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$ActiveRecords(((DataListsDownloadedModelRealmProxyInterface) newObject).realmGet$ActiveRecords());
            ((DataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$LastSyncDate(((DataListsDownloadedModelRealmProxyInterface) newObject).realmGet$LastSyncDate());
            // Returns the new managed object; the source itself is left unmanaged.
            return realmObject;
        }
    }

    /**
     * Writes one object straight into native columns and returns its row index, bypassing proxies.
     * An object already in this realm's file returns its own row index. A new row is added with
     * the object's key, and a key that already exists throws through
     * throwDuplicatePrimaryKeyException.
     */
    public static long insert(Realm realm, DataListsDownloadedModel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(DataListsDownloadedModel.class);
        // The native table pointer is read once and used for every native write below.
        long tableNativePtr = table.getNativeTablePointer();
        DataListsDownloadedModelColumnInfo columnInfo = (DataListsDownloadedModelColumnInfo) realm.schema.getColumnInfo(DataListsDownloadedModel.class);
        long pkColumnIndex = table.getPrimaryKey();
        Object primaryKeyValue = ((DataListsDownloadedModelRealmProxyInterface) object).realmGet$DataListId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            // Searches the key column for the object's DataListId; a match means the key is taken.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((DataListsDownloadedModelRealmProxyInterface) object).realmGet$DataListId());
        }
        if (rowIndex == Table.NO_MATCH) {
            // The row is created with its key already set, so the key column is never written
            // separately.
            rowIndex = table.addEmptyRowWithPrimaryKey(((DataListsDownloadedModelRealmProxyInterface) object).realmGet$DataListId(), false);
        } else {
            // insert never overwrites: an existing row with this key ends the call with an
            // exception.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded as soon as the row exists, before any field is written.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.ProjectIdIndex, rowIndex, ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$ProjectId(), false);
        String realmGet$ProjectName = ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$ProjectName();
        // Null strings are skipped, leaving the new row's cell as it was created; insertOrUpdate
        // writes null explicitly instead.
        if (realmGet$ProjectName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ProjectNameIndex, rowIndex, realmGet$ProjectName, false);
        }
        String realmGet$UniqueField = ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$UniqueField();
        if (realmGet$UniqueField != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.UniqueFieldIndex, rowIndex, realmGet$UniqueField, false);
        }
        String realmGet$DataListTableName = ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$DataListTableName();
        if (realmGet$DataListTableName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.DataListTableNameIndex, rowIndex, realmGet$DataListTableName, false);
        }
        String realmGet$storeCode = ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$storeCode();
        if (realmGet$storeCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.storeCodeIndex, rowIndex, realmGet$storeCode, false);
        }
        String realmGet$ContentHash = ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$ContentHash();
        if (realmGet$ContentHash != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ContentHashIndex, rowIndex, realmGet$ContentHash, false);
        }
        String realmGet$Status = ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$Status();
        if (realmGet$Status != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.StatusIndex, rowIndex, realmGet$Status, false);
        }
        // int and boolean fields are always written, since primitives have no null to skip.
        Table.nativeSetLong(tableNativePtr, columnInfo.RowCountIndex, rowIndex, ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$RowCount(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCSVZipIndex, rowIndex, ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$isCSVZip(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.CSVRowCountIndex, rowIndex, ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$CSVRowCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.ActiveRecordsIndex, rowIndex, ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$ActiveRecords(), false);
        String realmGet$LastSyncDate = ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$LastSyncDate();
        if (realmGet$LastSyncDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.LastSyncDateIndex, rowIndex, realmGet$LastSyncDate, false);
        }
        // The row index is the value also put into the cache.
        return rowIndex;
    }

    /**
     * Batch form of insert. Table, pointer, column info and key column are read once before the
     * loop. Objects already in the cache are skipped, so the same instance appearing twice is
     * inserted once, and objects already in this realm's file are cached with their own row index.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(DataListsDownloadedModel.class);
        long tableNativePtr = table.getNativeTablePointer();
        DataListsDownloadedModelColumnInfo columnInfo = (DataListsDownloadedModelColumnInfo) realm.schema.getColumnInfo(DataListsDownloadedModel.class);
        long pkColumnIndex = table.getPrimaryKey();
        DataListsDownloadedModel object = null;
        while (objects.hasNext()) {
            object = (DataListsDownloadedModel) objects.next();
            // The cache is keyed by object, so only the same instance is recognised as already
            // done.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Such an object already has a row in this file, so only its index is
                    // recorded.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((DataListsDownloadedModelRealmProxyInterface) object).realmGet$DataListId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((DataListsDownloadedModelRealmProxyInterface) object).realmGet$DataListId());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(((DataListsDownloadedModelRealmProxyInterface) object).realmGet$DataListId(), false);
                } else {
                    // As in the single insert, a second object carrying an existing key throws and
                    // stops the loop; rows inserted earlier in the loop stay.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.ProjectIdIndex, rowIndex, ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$ProjectId(), false);
                String realmGet$ProjectName = ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$ProjectName();
                // Null strings are skipped on the fresh row, as in the single insert.
                if (realmGet$ProjectName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ProjectNameIndex, rowIndex, realmGet$ProjectName, false);
                }
                String realmGet$UniqueField = ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$UniqueField();
                if (realmGet$UniqueField != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.UniqueFieldIndex, rowIndex, realmGet$UniqueField, false);
                }
                String realmGet$DataListTableName = ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$DataListTableName();
                if (realmGet$DataListTableName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.DataListTableNameIndex, rowIndex, realmGet$DataListTableName, false);
                }
                String realmGet$storeCode = ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$storeCode();
                if (realmGet$storeCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.storeCodeIndex, rowIndex, realmGet$storeCode, false);
                }
                String realmGet$ContentHash = ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$ContentHash();
                if (realmGet$ContentHash != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ContentHashIndex, rowIndex, realmGet$ContentHash, false);
                }
                String realmGet$Status = ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$Status();
                if (realmGet$Status != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.StatusIndex, rowIndex, realmGet$Status, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.RowCountIndex, rowIndex, ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$RowCount(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isCSVZipIndex, rowIndex, ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$isCSVZip(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.CSVRowCountIndex, rowIndex, ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$CSVRowCount(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.ActiveRecordsIndex, rowIndex, ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$ActiveRecords(), false);
                String realmGet$LastSyncDate = ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$LastSyncDate();
                if (realmGet$LastSyncDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.LastSyncDateIndex, rowIndex, realmGet$LastSyncDate, false);
                }
            }
        }
    }

    /**
     * Like insert, except that an existing row with the same key is reused and overwritten instead
     * of raising a duplicate error. Every column is written, and null strings are written as null
     * cells, so the row ends up matching the object exactly.
     */
    public static long insertOrUpdate(Realm realm, DataListsDownloadedModel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(DataListsDownloadedModel.class);
        long tableNativePtr = table.getNativeTablePointer();
        DataListsDownloadedModelColumnInfo columnInfo = (DataListsDownloadedModelColumnInfo) realm.schema.getColumnInfo(DataListsDownloadedModel.class);
        long pkColumnIndex = table.getPrimaryKey();
        Object primaryKeyValue = ((DataListsDownloadedModelRealmProxyInterface) object).realmGet$DataListId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((DataListsDownloadedModelRealmProxyInterface) object).realmGet$DataListId());
        }
        // A new row is added only when no row has this key; otherwise the found row is overwritten
        // in place.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(((DataListsDownloadedModelRealmProxyInterface) object).realmGet$DataListId(), false);
        }
        cache.put(object, rowIndex);
        // ProjectId is overwritten unconditionally, like every primitive field below.
        Table.nativeSetLong(tableNativePtr, columnInfo.ProjectIdIndex, rowIndex, ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$ProjectId(), false);
        String realmGet$ProjectName = ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$ProjectName();
        if (realmGet$ProjectName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ProjectNameIndex, rowIndex, realmGet$ProjectName, false);
        } else {
            // The explicit null is needed because a reused row may still hold an older string that
            // would otherwise survive.
            Table.nativeSetNull(tableNativePtr, columnInfo.ProjectNameIndex, rowIndex, false);
        }
        String realmGet$UniqueField = ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$UniqueField();
        if (realmGet$UniqueField != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.UniqueFieldIndex, rowIndex, realmGet$UniqueField, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.UniqueFieldIndex, rowIndex, false);
        }
        String realmGet$DataListTableName = ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$DataListTableName();
        if (realmGet$DataListTableName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.DataListTableNameIndex, rowIndex, realmGet$DataListTableName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.DataListTableNameIndex, rowIndex, false);
        }
        String realmGet$storeCode = ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$storeCode();
        if (realmGet$storeCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.storeCodeIndex, rowIndex, realmGet$storeCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.storeCodeIndex, rowIndex, false);
        }
        String realmGet$ContentHash = ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$ContentHash();
        if (realmGet$ContentHash != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ContentHashIndex, rowIndex, realmGet$ContentHash, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ContentHashIndex, rowIndex, false);
        }
        String realmGet$Status = ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$Status();
        if (realmGet$Status != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.StatusIndex, rowIndex, realmGet$Status, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.StatusIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.RowCountIndex, rowIndex, ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$RowCount(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCSVZipIndex, rowIndex, ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$isCSVZip(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.CSVRowCountIndex, rowIndex, ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$CSVRowCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.ActiveRecordsIndex, rowIndex, ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$ActiveRecords(), false);
        String realmGet$LastSyncDate = ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$LastSyncDate();
        if (realmGet$LastSyncDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.LastSyncDateIndex, rowIndex, realmGet$LastSyncDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.LastSyncDateIndex, rowIndex, false);
        }
        // Returns the index of the row written, new or reused.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. Objects already in the cache are skipped, but two distinct
     * objects with the same key both run: the second finds the first's row and overwrites it, so
     * the last one in the iterator wins.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(DataListsDownloadedModel.class);
        long tableNativePtr = table.getNativeTablePointer();
        DataListsDownloadedModelColumnInfo columnInfo = (DataListsDownloadedModelColumnInfo) realm.schema.getColumnInfo(DataListsDownloadedModel.class);
        long pkColumnIndex = table.getPrimaryKey();
        DataListsDownloadedModel object = null;
        while (objects.hasNext()) {
            object = (DataListsDownloadedModel) objects.next();
            // The cache check is per instance, so key collisions between different instances are
            // resolved by overwriting, not skipping.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((DataListsDownloadedModelRealmProxyInterface) object).realmGet$DataListId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((DataListsDownloadedModelRealmProxyInterface) object).realmGet$DataListId());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(((DataListsDownloadedModelRealmProxyInterface) object).realmGet$DataListId(), false);
                }
                // Each object is cached with the row it was written to, even when that row was
                // shared with an earlier object.
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.ProjectIdIndex, rowIndex, ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$ProjectId(), false);
                String realmGet$ProjectName = ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$ProjectName();
                if (realmGet$ProjectName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ProjectNameIndex, rowIndex, realmGet$ProjectName, false);
                } else {
                    // Clears any older value in a reused row, as in the single insertOrUpdate.
                    Table.nativeSetNull(tableNativePtr, columnInfo.ProjectNameIndex, rowIndex, false);
                }
                String realmGet$UniqueField = ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$UniqueField();
                if (realmGet$UniqueField != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.UniqueFieldIndex, rowIndex, realmGet$UniqueField, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.UniqueFieldIndex, rowIndex, false);
                }
                String realmGet$DataListTableName = ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$DataListTableName();
                if (realmGet$DataListTableName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.DataListTableNameIndex, rowIndex, realmGet$DataListTableName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.DataListTableNameIndex, rowIndex, false);
                }
                String realmGet$storeCode = ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$storeCode();
                if (realmGet$storeCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.storeCodeIndex, rowIndex, realmGet$storeCode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.storeCodeIndex, rowIndex, false);
                }
                String realmGet$ContentHash = ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$ContentHash();
                if (realmGet$ContentHash != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ContentHashIndex, rowIndex, realmGet$ContentHash, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ContentHashIndex, rowIndex, false);
                }
                String realmGet$Status = ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$Status();
                if (realmGet$Status != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.StatusIndex, rowIndex, realmGet$Status, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.StatusIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.RowCountIndex, rowIndex, ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$RowCount(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isCSVZipIndex, rowIndex, ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$isCSVZip(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.CSVRowCountIndex, rowIndex, ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$CSVRowCount(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.ActiveRecordsIndex, rowIndex, ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$ActiveRecords(), false);
                String realmGet$LastSyncDate = ((DataListsDownloadedModelRealmProxyInterface)object).realmGet$LastSyncDate();
                if (realmGet$LastSyncDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.LastSyncDateIndex, rowIndex, realmGet$LastSyncDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.LastSyncDateIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds a plain unmanaged copy of a managed object, honouring a depth limit and a cache
     * shared across one detach pass. Past maxDepth or for null input it returns null.
     */
    public static DataListsDownloadedModel createDetachedCopy(DataListsDownloadedModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // With maxDepth 0, a call at depth 0 still copies, while one at depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        DataListsDownloadedModel unmanagedObject;
        // The cache records for each managed object the plain copy made for it and the lowest
        // depth at which it was reached.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (DataListsDownloadedModel)cachedObject.object;
            }
            unmanagedObject = (DataListsDownloadedModel)cachedObject.object;
            // Met at a shallower level than before, the same plain object is refilled and its
            // recorded depth lowered: cached at depth 2, met at depth 1, minDepth becomes 1.
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new DataListsDownloadedModel();
            // Cached before the fields are filled, so the entry exists even while the copy is
            // being built.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((DataListsDownloadedModelRealmProxyInterface) unmanagedObject).realmSet$DataListId(((DataListsDownloadedModelRealmProxyInterface) realmObject).realmGet$DataListId());
        ((DataListsDownloadedModelRealmProxyInterface) unmanagedObject).realmSet$ProjectId(((DataListsDownloadedModelRealmProxyInterface) realmObject).realmGet$ProjectId());
        ((DataListsDownloadedModelRealmProxyInterface) unmanagedObject).realmSet$ProjectName(((DataListsDownloadedModelRealmProxyInterface) realmObject).realmGet$ProjectName());
        ((DataListsDownloadedModelRealmProxyInterface) unmanagedObject).realmSet$UniqueField(((DataListsDownloadedModelRealmProxyInterface) realmObject).realmGet$UniqueField());
        ((DataListsDownloadedModelRealmProxyInterface) unmanagedObject).realmSet$DataListTableName(((DataListsDownloadedModelRealmProxyInterface) realmObject).realmGet$DataListTableName());
        ((DataListsDownloadedModelRealmProxyInterface) unmanagedObject).realmSet$storeCode(((DataListsDownloadedModelRealmProxyInterface) realmObject).realmGet$storeCode());
        ((DataListsDownloadedModelRealmProxyInterface) unmanagedObject).realmSet$ContentHash(((DataListsDownloadedModelRealmProxyInterface) realmObject).realmGet$ContentHash());
        ((DataListsDownloadedModelRealmProxyInterface) unmanagedObject).realmSet$Status(((DataListsDownloadedModelRealmProxyInterface) realmObject).realmGet$Status());
        ((DataListsDownloadedModelRealmProxyInterface) unmanagedObject).realmSet$RowCount(((DataListsDownloadedModelRealmProxyInterface) realmObject).realmGet$RowCount());
        ((DataListsDownloadedModelRealmProxyInterface) unmanagedObject).realmSet$isCSVZip(((DataListsDownloadedModelRealmProxyInterface) realmObject).realmGet$isCSVZip());
        ((DataListsDownloadedModelRealmProxyInterface) unmanagedObject).realmSet$CSVRowCount(((DataListsDownloadedModelRealmProxyInterface) realmObject).realmGet$CSVRowCount());
        ((DataListsDownloadedModelRealmProxyInterface) unmanagedObject).realmSet$ActiveRecords(((DataListsDownloadedModelRealmProxyInterface) realmObject).realmGet$ActiveRecords());
        ((DataListsDownloadedModelRealmProxyInterface) unmanagedObject).realmSet$LastSyncDate(((DataListsDownloadedModelRealmProxyInterface) realmObject).realmGet$LastSyncDate());
        // The returned object carries all thirteen values, the key included, since a plain object
        // has no row to protect it.
        return unmanagedObject;
    }

    /**
     * Copies the twelve non-key fields of newObject into the managed realmObject through its
     * setters; the key is left alone because the row was found by that key and the key setter
     * throws once an object is built.
     */
    static DataListsDownloadedModel update(Realm realm, DataListsDownloadedModel realmObject, DataListsDownloadedModel newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((DataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$ProjectId(((DataListsDownloadedModelRealmProxyInterface) newObject).realmGet$ProjectId());
        ((DataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$ProjectName(((DataListsDownloadedModelRealmProxyInterface) newObject).realmGet$ProjectName());
        ((DataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$UniqueField(((DataListsDownloadedModelRealmProxyInterface) newObject).realmGet$UniqueField());
        ((DataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$DataListTableName(((DataListsDownloadedModelRealmProxyInterface) newObject).realmGet$DataListTableName());
        ((DataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$storeCode(((DataListsDownloadedModelRealmProxyInterface) newObject).realmGet$storeCode());
        ((DataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$ContentHash(((DataListsDownloadedModelRealmProxyInterface) newObject).realmGet$ContentHash());
        ((DataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$Status(((DataListsDownloadedModelRealmProxyInterface) newObject).realmGet$Status());
        ((DataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$RowCount(((DataListsDownloadedModelRealmProxyInterface) newObject).realmGet$RowCount());
        ((DataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$isCSVZip(((DataListsDownloadedModelRealmProxyInterface) newObject).realmGet$isCSVZip());
        ((DataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$CSVRowCount(((DataListsDownloadedModelRealmProxyInterface) newObject).realmGet$CSVRowCount());
        ((DataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$ActiveRecords(((DataListsDownloadedModelRealmProxyInterface) newObject).realmGet$ActiveRecords());
        ((DataListsDownloadedModelRealmProxyInterface) realmObject).realmSet$LastSyncDate(((DataListsDownloadedModelRealmProxyInterface) newObject).realmGet$LastSyncDate());
        // Returns the same managed object it was given, now holding the new values.
        return realmObject;
    }

    /**
     * Renders every field in column order as {name:value} pairs, comma-separated inside
     * "DataListsDownloadedModel = [" and "]".
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first so an object whose realm or row is no longer valid prints a fixed text
        // instead of failing in the getters.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("DataListsDownloadedModel = [");
        stringBuilder.append("{DataListId:");
        stringBuilder.append(realmGet$DataListId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ProjectId:");
        stringBuilder.append(realmGet$ProjectId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ProjectName:");
        // A null string column is printed as the text null, so a null cell and the string "null"
        // look alike in the output.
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
        stringBuilder.append("{storeCode:");
        stringBuilder.append(realmGet$storeCode() != null ? realmGet$storeCode() : "null");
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
        stringBuilder.append("{isCSVZip:");
        stringBuilder.append(realmGet$isCSVZip());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{CSVRowCount:");
        stringBuilder.append(realmGet$CSVRowCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ActiveRecords:");
        stringBuilder.append(realmGet$ActiveRecords());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{LastSyncDate:");
        stringBuilder.append(realmGet$LastSyncDate() != null ? realmGet$LastSyncDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives the realm machinery access to this proxy's realm and row; null before
     * realm$injectObjectContext has run.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the realm path, the table name and the row index, so two proxies over the same row of
     * the same file hash alike. The usual 17 and 31 combine the parts in order.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XOR with its upper half: row 5 gives 5, row
        // 4294967296 gives 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they share the realm path, the table name and the row index,
     * whatever their field values; this matches hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses the exact class, so a plain DataListsDownloadedModel never equals a proxy even with
        // identical values.
        if (o == null || getClass() != o.getClass()) return false;

        DataListsDownloadedModelRealmProxy aDataListsDownloadedModel = (DataListsDownloadedModelRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aDataListsDownloadedModel.proxyState.getRealm$realm().getPath();
        // Paths are compared null-safely: two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aDataListsDownloadedModel.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is the last test, after path and table name have matched.
        if (proxyState.getRow$realm().getIndex() != aDataListsDownloadedModel.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
