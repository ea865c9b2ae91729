/*
 * Maps the AppVersion model onto a Realm table of nine columns: five nullable strings, three
 * non-nullable booleans and one non-nullable integer. initTable and createRealmObjectSchema create
 * that layout, and validateTable checks an existing file against it and returns an
 * AppVersionColumnInfo whose column positions every accessor and insert helper uses. An instance
 * is a managed view of one row: realm$injectObjectContext must fill columnInfo and proxyState
 * before any getter or setter runs, after which reads and writes go straight to that row. Static
 * helpers move data into and out of the table: copy and copyOrUpdate return managed objects,
 * insert and insertOrUpdate write rows and return row indexes, createDetachedCopy reads a row back
 * into a plain object, and two JSON entry points build objects from JSONObject or JsonReader
 * input.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.calvovio.sync.models.AppVersion;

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
 * Managed subclass of AppVersion whose accessors override the model's fields and read or write the
 * table row held in proxyState, while the static methods serve schema setup, validation, copying,
 * insertion and JSON import for the same nine fields.
 */
public class AppVersionRealmProxy extends AppVersion
  implements RealmObjectProxy, AppVersionRealmProxyInterface
{

  /**
   * Holds the table position of each of the nine fields, resolved by column name once, so the
   * accessors and insert helpers can address columns by number instead of looking names up on
   * every call.
   */
  static final class AppVersionColumnInfo extends ColumnInfo
    implements Cloneable
  {

    /**
     * Column positions, one per model field; each is filled in the constructor by name lookup on
     * the table, or overwritten by copyColumnInfoFrom, and read by every accessor and native
     * insert call below.
     */
    public long AppVersionIdIndex;
    public long VersionIndex;
    public long DateTimeIndex;
    public long DownloadUrlIndex;
    public long ActiveIndex;
    public long PlatformIndex;
    public long UpgradeAvailableIndex;
    public long UpgradeRequiredIndex;
    public long UpgradeDaysRemainingIndex;

    /**
     * Resolves each field's column by name, in schema order, storing the result both in its own
     * field and in a name-keyed map that is handed to setIndicesMap once all nine entries are in.
     */
    AppVersionColumnInfo(String path, Table table)
    {
        // A requested capacity of 9 rounds up to a 16-slot table with a resize threshold of 12, so
        // the nine entries put below fit without the map growing.
        Map<String, Long> indicesMap = new HashMap<String, Long>(9);
        AppVersionIdIndex = getValidColumnIndex(path, table, "AppVersion", "AppVersionId");
        indicesMap.put("AppVersionId", Long.valueOf(AppVersionIdIndex));
        VersionIndex = getValidColumnIndex(path, table, "AppVersion", "Version");
        indicesMap.put("Version", Long.valueOf(VersionIndex));
        DateTimeIndex = getValidColumnIndex(path, table, "AppVersion", "DateTime");
        indicesMap.put("DateTime", Long.valueOf(DateTimeIndex));
        DownloadUrlIndex = getValidColumnIndex(path, table, "AppVersion", "DownloadUrl");
        indicesMap.put("DownloadUrl", Long.valueOf(DownloadUrlIndex));
        ActiveIndex = getValidColumnIndex(path, table, "AppVersion", "Active");
        indicesMap.put("Active", Long.valueOf(ActiveIndex));
        PlatformIndex = getValidColumnIndex(path, table, "AppVersion", "Platform");
        indicesMap.put("Platform", Long.valueOf(PlatformIndex));
        UpgradeAvailableIndex = getValidColumnIndex(path, table, "AppVersion", "UpgradeAvailable");
        indicesMap.put("UpgradeAvailable", Long.valueOf(UpgradeAvailableIndex));
        UpgradeRequiredIndex = getValidColumnIndex(path, table, "AppVersion", "UpgradeRequired");
        indicesMap.put("UpgradeRequired", Long.valueOf(UpgradeRequiredIndex));
        UpgradeDaysRemainingIndex = getValidColumnIndex(path, table, "AppVersion", "UpgradeDaysRemaining");
        indicesMap.put("UpgradeDaysRemaining", Long.valueOf(UpgradeDaysRemainingIndex));
        // Called only after all nine puts, so the map handed over is complete and agrees with the
        // nine index fields.
        setIndicesMap(indicesMap);
    }

    /**
     * Overwrites every index and the name map with those of another instance, so code holding this
     * object sees the new positions without replacing its reference; passing a ColumnInfo of any
     * other subclass fails the cast with ClassCastException.
     */
    @Override
    public final void copyColumnInfoFrom(ColumnInfo other)
    {
        AppVersionColumnInfo otherInfo = (AppVersionColumnInfo)other;
        AppVersionIdIndex = otherInfo.AppVersionIdIndex;
        VersionIndex = otherInfo.VersionIndex;
        DateTimeIndex = otherInfo.DateTimeIndex;
        DownloadUrlIndex = otherInfo.DownloadUrlIndex;
        ActiveIndex = otherInfo.ActiveIndex;
        PlatformIndex = otherInfo.PlatformIndex;
        UpgradeAvailableIndex = otherInfo.UpgradeAvailableIndex;
        UpgradeRequiredIndex = otherInfo.UpgradeRequiredIndex;
        UpgradeDaysRemainingIndex = otherInfo.UpgradeDaysRemainingIndex;
        // The map reference is taken from the other instance rather than rebuilt, so both
        // instances end up holding the same map object.
        setIndicesMap(otherInfo.getIndicesMap());
    }

    /**
     * Narrows the result of ColumnInfo.clone to this type so callers get the nine index fields
     * without casting.
     */
    @Override
    public final AppVersionColumnInfo clone()
    {
        return (AppVersionColumnInfo)super.clone();
    }
  }

    /**
     * Field names in the same order as the schema and table columns; filled and wrapped as
     * unmodifiable in the static block at the end, so callers of getFieldNames cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    /**
     * Column positions for this object's table; null until realm$injectObjectContext runs, and
     * every accessor dereferences it.
     */
    private AppVersionColumnInfo columnInfo;
    /**
     * Links this object to its Realm and row and tracks whether construction is still under way;
     * set only by realm$injectObjectContext, and every accessor and equals or hashCode dereference
     * it.
     */
    private ProxyState<AppVersion> proxyState;

    /**
     * Package-private so only code in this package creates managed instances.
     */
    AppVersionRealmProxy()
    {
        // After this call isUnderConstruction no longer holds, so the setters stop taking their
        // construction path and write through to the row after checking the Realm.
        proxyState.setConstructionFinished();
    }

    /**
     * Creates one new managed row and copies all nine fields into it from the source, unless the
     * cache already maps this source, in which case the earlier result is returned and nothing is
     * written.
     */
    public static AppVersion copy(Realm realm, AppVersion newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache)
    {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if(cachedRealmObject != null)
            return (AppVersion)cachedRealmObject;
        // The empty exclude list means no field is skipped when the managed object is set up.
        AppVersion realmObject = realm.createObjectInternal(AppVersion.class, false, Collections.<String>emptyList());
        // The source is mapped to its target before any field is copied, so a later lookup of the
        // same source within this call chain finds this object rather than creating a second row.
        cache.put(newObject, (RealmObjectProxy)realmObject);
        // Both casts assume the object implements the accessor interface; reads on the source go
        // through whatever implementation it has, whether plain fields or another row.
        AppVersionRealmProxyInterface source = (AppVersionRealmProxyInterface)newObject;
        AppVersionRealmProxyInterface target = (AppVersionRealmProxyInterface)realmObject;
        target.realmSet$AppVersionId(source.realmGet$AppVersionId());
        target.realmSet$Version(source.realmGet$Version());
        target.realmSet$DateTime(source.realmGet$DateTime());
        target.realmSet$DownloadUrl(source.realmGet$DownloadUrl());
        target.realmSet$Active(source.realmGet$Active());
        target.realmSet$Platform(source.realmGet$Platform());
        target.realmSet$UpgradeAvailable(source.realmGet$UpgradeAvailable());
        target.realmSet$UpgradeRequired(source.realmGet$UpgradeRequired());
        target.realmSet$UpgradeDaysRemaining(source.realmGet$UpgradeDaysRemaining());
        return realmObject;
    }

    /**
     * Returns the object itself if it is already managed by a Realm at the same path, a cached
     * result if one exists, and otherwise a fresh managed copy made by copy.
     */
    public static AppVersion copyOrUpdate(Realm realm, AppVersion object, boolean update, Map<RealmModel, RealmObjectProxy> cache)
    {
        // A managed object whose Realm runs on another thread is refused with
        // IllegalArgumentException; unmanaged objects have no Realm and pass this check.
        if(object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId)
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        // Same file path means the object already lives in this Realm, so it is returned
        // unchanged; a managed object from a different file on this thread falls through and is
        // copied.
        if(object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath()))
        {
            return object;
        } else
        {
            BaseRealm.objectContext.get();
            // Checked here as well as inside copy so a repeated source never reaches
            // createObjectInternal twice.
            RealmObjectProxy cachedRealmObject = cache.get(object);
            if(cachedRealmObject != null)
                return (AppVersion)cachedRealmObject;
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Builds an unmanaged AppVersion holding the row's current values, bounded by depth. With
     * maxDepth 0, a call at depth 0 copies the fields and a call at depth 1 returns null; a null
     * input also returns null.
     */
    public static AppVersion createDetachedCopy(AppVersion realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache)
    {
        if(currentDepth > maxDepth || realmObject == null)
        {
            return null;
        }
        // The cache is keyed by the managed object, so each source maps to one unmanaged instance
        // across the whole detach operation.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        AppVersion unmanagedObject;
        // First visit: a new plain AppVersion is created and recorded with the depth it was
        // reached at before any fields are copied.
        if(cachedObject == null)
        {
            unmanagedObject = new AppVersion();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else
        {
            // Already copied at this depth or shallower
            if(currentDepth >= cachedObject.minDepth)
                return (AppVersion)cachedObject.object;
            // Reached again at a shallower depth than before, for example cached at depth 2 and
            // now at depth 1: the same instance is reused, its recorded depth is lowered to 1 and
            // its fields are copied again below.
            unmanagedObject = (AppVersion)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ((AppVersionRealmProxyInterface) (unmanagedObject)).realmSet$AppVersionId(((AppVersionRealmProxyInterface) (realmObject)).realmGet$AppVersionId());
        ((AppVersionRealmProxyInterface) (unmanagedObject)).realmSet$Version(((AppVersionRealmProxyInterface) (realmObject)).realmGet$Version());
        ((AppVersionRealmProxyInterface) (unmanagedObject)).realmSet$DateTime(((AppVersionRealmProxyInterface) (realmObject)).realmGet$DateTime());
        ((AppVersionRealmProxyInterface) (unmanagedObject)).realmSet$DownloadUrl(((AppVersionRealmProxyInterface) (realmObject)).realmGet$DownloadUrl());
        ((AppVersionRealmProxyInterface) (unmanagedObject)).realmSet$Active(((AppVersionRealmProxyInterface) (realmObject)).realmGet$Active());
        ((AppVersionRealmProxyInterface) (unmanagedObject)).realmSet$Platform(((AppVersionRealmProxyInterface) (realmObject)).realmGet$Platform());
        ((AppVersionRealmProxyInterface) (unmanagedObject)).realmSet$UpgradeAvailable(((AppVersionRealmProxyInterface) (realmObject)).realmGet$UpgradeAvailable());
        ((AppVersionRealmProxyInterface) (unmanagedObject)).realmSet$UpgradeRequired(((AppVersionRealmProxyInterface) (realmObject)).realmGet$UpgradeRequired());
        ((AppVersionRealmProxyInterface) (unmanagedObject)).realmSet$UpgradeDaysRemaining(((AppVersionRealmProxyInterface) (realmObject)).realmGet$UpgradeDaysRemaining());
        // The result is the same instance stored in the cache, so callers sharing the cache see
        // one object per row.
        return unmanagedObject;
    }

    /**
     * Returns the AppVersion schema entry, creating it with the nine properties only if it is
     * absent, so repeated calls leave an existing entry untouched.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema)
    {
        RealmObjectSchema schema;
        if(!realmSchema.contains("AppVersion"))
        {
            schema = realmSchema.create("AppVersion");
            // Properties are added in the same order as FIELD_NAMES and as the columns in
            // initTable.
            schema.add(new Property("AppVersionId", RealmFieldType.STRING, false, false, false));
            schema.add(new Property("Version", RealmFieldType.STRING, false, false, false));
            schema.add(new Property("DateTime", RealmFieldType.STRING, false, false, false));
            schema.add(new Property("DownloadUrl", RealmFieldType.STRING, false, false, false));
            // The final flag is true only for the boolean and integer properties, matching the
            // columns initTable creates as non-nullable.
            schema.add(new Property("Active", RealmFieldType.BOOLEAN, false, false, true));
            schema.add(new Property("Platform", RealmFieldType.STRING, false, false, false));
            schema.add(new Property("UpgradeAvailable", RealmFieldType.BOOLEAN, false, false, true));
            schema.add(new Property("UpgradeRequired", RealmFieldType.BOOLEAN, false, false, true));
            schema.add(new Property("UpgradeDaysRemaining", RealmFieldType.INTEGER, false, false, true));
        } else
        {
            schema = realmSchema.get("AppVersion");
        }
        return schema;
    }

    /**
     * Returns the class_AppVersion table, adding the nine columns only when the table did not
     * exist yet; an existing table is returned as found, without checking its columns, which is
     * the job of validateTable.
     */
    public static Table initTable(SharedRealm sharedRealm)
    {
        Table table;
        if(!sharedRealm.hasTable("class_AppVersion"))
        {
            table = sharedRealm.getTable("class_AppVersion");
            // Column order here fixes the positions 0 to 8 in a newly created table; string
            // columns are created nullable and the boolean and integer columns are not, which is
            // exactly what validateTable later demands.
            table.addColumn(RealmFieldType.STRING, "AppVersionId", true);
            table.addColumn(RealmFieldType.STRING, "Version", true);
            table.addColumn(RealmFieldType.STRING, "DateTime", true);
            table.addColumn(RealmFieldType.STRING, "DownloadUrl", true);
            table.addColumn(RealmFieldType.BOOLEAN, "Active", false);
            table.addColumn(RealmFieldType.STRING, "Platform", true);
            table.addColumn(RealmFieldType.BOOLEAN, "UpgradeAvailable", false);
            table.addColumn(RealmFieldType.BOOLEAN, "UpgradeRequired", false);
            table.addColumn(RealmFieldType.INTEGER, "UpgradeDaysRemaining", false);
            table.setPrimaryKey("");
        } else
        {
            table = sharedRealm.getTable("class_AppVersion");
        }
        return table;
    }

    /**
     * Writes one object as a new row and returns its row index; an object already managed by a
     * Realm at the same path is not written again and its existing index is returned.
     */
    public static long insert(Realm realm, AppVersion object, Map<RealmModel, Long> cache)
    {
        if(object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath()))
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        // The table pointer and column positions are fetched per call; the bulk overload fetches
        // them once for the whole batch.
        Table table = realm.getTable(AppVersion.class);
        long tableNativePtr = table.getNativeTablePointer();
        AppVersionColumnInfo columnInfo = (AppVersionColumnInfo)realm.schema.getColumnInfo(AppVersion.class);
        // Appends one empty row whose columns hold their initial values until set below.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
        // Recorded before the fields are written so the caller's cache maps this source to its row
        // even if the same object appears again.
        cache.put(object, Long.valueOf(rowIndex));
        AppVersionRealmProxyInterface source = (AppVersionRealmProxyInterface)object;
        // A null string is not written, so that column keeps the value the empty row was created
        // with.
        String value = source.realmGet$AppVersionId();
        if(value != null)
            Table.nativeSetString(tableNativePtr, columnInfo.AppVersionIdIndex, rowIndex, value, false);
        value = source.realmGet$Version();
        if(value != null)
            Table.nativeSetString(tableNativePtr, columnInfo.VersionIndex, rowIndex, value, false);
        value = source.realmGet$DateTime();
        if(value != null)
            Table.nativeSetString(tableNativePtr, columnInfo.DateTimeIndex, rowIndex, value, false);
        value = source.realmGet$DownloadUrl();
        if(value != null)
            Table.nativeSetString(tableNativePtr, columnInfo.DownloadUrlIndex, rowIndex, value, false);
        // Boolean and integer fields have no null case and are always written.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.ActiveIndex, rowIndex, source.realmGet$Active(), false);
        value = source.realmGet$Platform();
        if(value != null)
            Table.nativeSetString(tableNativePtr, columnInfo.PlatformIndex, rowIndex, value, false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.UpgradeAvailableIndex, rowIndex, source.realmGet$UpgradeAvailable(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.UpgradeRequiredIndex, rowIndex, source.realmGet$UpgradeRequired(), false);
        // The int value widens to long for the integer column; any int fits, for example 30 is
        // stored as 30L.
        Table.nativeSetLong(tableNativePtr, columnInfo.UpgradeDaysRemainingIndex, rowIndex, source.realmGet$UpgradeDaysRemaining(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insert: resolves the table and column positions once, then walks the iterator
     * and writes each object not yet in the cache.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache)
    {
        Table table = realm.getTable(AppVersion.class);
        long tableNativePtr = table.getNativeTablePointer();
        AppVersionColumnInfo columnInfo = (AppVersionColumnInfo)realm.schema.getColumnInfo(AppVersion.class);
        while(objects.hasNext())
        {
            AppVersion object = (AppVersion)objects.next();
            // Objects already in the cache, from earlier in this batch or an earlier call sharing
            // the map, are skipped, so an object listed twice yields one row.
            if(!cache.containsKey(object))
                if(object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath()))
                {
                    // A managed object of this Realm only has its existing row index recorded; no
                    // row is added.
                    cache.put(object, Long.valueOf(((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex()));
                } else
                {
                    // Every other object gets a newly appended row, filled exactly as the
                    // single-object insert fills it.
                    long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
                    cache.put(object, Long.valueOf(rowIndex));
                    AppVersionRealmProxyInterface source = (AppVersionRealmProxyInterface)object;
                    String value = source.realmGet$AppVersionId();
                    if(value != null)
                        Table.nativeSetString(tableNativePtr, columnInfo.AppVersionIdIndex, rowIndex, value, false);
                    value = source.realmGet$Version();
                    if(value != null)
                        Table.nativeSetString(tableNativePtr, columnInfo.VersionIndex, rowIndex, value, false);
                    value = source.realmGet$DateTime();
                    if(value != null)
                        Table.nativeSetString(tableNativePtr, columnInfo.DateTimeIndex, rowIndex, value, false);
                    value = source.realmGet$DownloadUrl();
                    if(value != null)
                        Table.nativeSetString(tableNativePtr, columnInfo.DownloadUrlIndex, rowIndex, value, false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.ActiveIndex, rowIndex, source.realmGet$Active(), false);
                    value = source.realmGet$Platform();
                    if(value != null)
                        Table.nativeSetString(tableNativePtr, columnInfo.PlatformIndex, rowIndex, value, false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.UpgradeAvailableIndex, rowIndex, source.realmGet$UpgradeAvailable(), false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.UpgradeRequiredIndex, rowIndex, source.realmGet$UpgradeRequired(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.UpgradeDaysRemainingIndex, rowIndex, source.realmGet$UpgradeDaysRemaining(), false);
                }
        }

    }

    /**
     * Like insert, but every string field is written, with nulls stored explicitly; in the shown
     * code each unmanaged object still gets a newly appended row and the method returns that row's
     * index.
     */
    public static long insertOrUpdate(Realm realm, AppVersion object, Map<RealmModel, Long> cache)
    {
        if(object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath()))
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        Table table = realm.getTable(AppVersion.class);
        long tableNativePtr = table.getNativeTablePointer();
        AppVersionColumnInfo columnInfo = (AppVersionColumnInfo)realm.schema.getColumnInfo(AppVersion.class);
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
        cache.put(object, Long.valueOf(rowIndex));
        AppVersionRealmProxyInterface source = (AppVersionRealmProxyInterface)object;
        String value = source.realmGet$AppVersionId();
        // A null string becomes an explicit null in the column rather than being left at the empty
        // row's initial value.
        if(value != null)
            Table.nativeSetString(tableNativePtr, columnInfo.AppVersionIdIndex, rowIndex, value, false);
        else
            Table.nativeSetNull(tableNativePtr, columnInfo.AppVersionIdIndex, rowIndex, false);
        value = source.realmGet$Version();
        if(value != null)
            Table.nativeSetString(tableNativePtr, columnInfo.VersionIndex, rowIndex, value, false);
        else
            Table.nativeSetNull(tableNativePtr, columnInfo.VersionIndex, rowIndex, false);
        value = source.realmGet$DateTime();
        if(value != null)
            Table.nativeSetString(tableNativePtr, columnInfo.DateTimeIndex, rowIndex, value, false);
        else
            Table.nativeSetNull(tableNativePtr, columnInfo.DateTimeIndex, rowIndex, false);
        value = source.realmGet$DownloadUrl();
        if(value != null)
            Table.nativeSetString(tableNativePtr, columnInfo.DownloadUrlIndex, rowIndex, value, false);
        else
            Table.nativeSetNull(tableNativePtr, columnInfo.DownloadUrlIndex, rowIndex, false);
        // Primitive fields are written unconditionally, the same as in insert.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.ActiveIndex, rowIndex, source.realmGet$Active(), false);
        value = source.realmGet$Platform();
        if(value != null)
            Table.nativeSetString(tableNativePtr, columnInfo.PlatformIndex, rowIndex, value, false);
        else
            Table.nativeSetNull(tableNativePtr, columnInfo.PlatformIndex, rowIndex, false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.UpgradeAvailableIndex, rowIndex, source.realmGet$UpgradeAvailable(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.UpgradeRequiredIndex, rowIndex, source.realmGet$UpgradeRequired(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.UpgradeDaysRemainingIndex, rowIndex, source.realmGet$UpgradeDaysRemaining(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: one table and column-info lookup, then each uncached object is
     * either recorded by its existing index or written to a new row with explicit nulls.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache)
    {
        Table table = realm.getTable(AppVersion.class);
        long tableNativePtr = table.getNativeTablePointer();
        AppVersionColumnInfo columnInfo = (AppVersionColumnInfo)realm.schema.getColumnInfo(AppVersion.class);
        while(objects.hasNext())
        {
            AppVersion object = (AppVersion)objects.next();
            // The cache check makes repeated objects in the iterator map to the row written for
            // their first occurrence.
            if(!cache.containsKey(object))
                if(object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath()))
                {
                    cache.put(object, Long.valueOf(((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex()));
                } else
                {
                    // The row index is cached before the fields are written, matching the
                    // single-object version.
                    long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
                    cache.put(object, Long.valueOf(rowIndex));
                    AppVersionRealmProxyInterface source = (AppVersionRealmProxyInterface)object;
                    String value = source.realmGet$AppVersionId();
                    if(value != null)
                        Table.nativeSetString(tableNativePtr, columnInfo.AppVersionIdIndex, rowIndex, value, false);
                    else
                        Table.nativeSetNull(tableNativePtr, columnInfo.AppVersionIdIndex, rowIndex, false);
                    value = source.realmGet$Version();
                    if(value != null)
                        Table.nativeSetString(tableNativePtr, columnInfo.VersionIndex, rowIndex, value, false);
                    else
                        Table.nativeSetNull(tableNativePtr, columnInfo.VersionIndex, rowIndex, false);
                    value = source.realmGet$DateTime();
                    if(value != null)
                        Table.nativeSetString(tableNativePtr, columnInfo.DateTimeIndex, rowIndex, value, false);
                    else
                        Table.nativeSetNull(tableNativePtr, columnInfo.DateTimeIndex, rowIndex, false);
                    value = source.realmGet$DownloadUrl();
                    if(value != null)
                        Table.nativeSetString(tableNativePtr, columnInfo.DownloadUrlIndex, rowIndex, value, false);
                    else
                        Table.nativeSetNull(tableNativePtr, columnInfo.DownloadUrlIndex, rowIndex, false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.ActiveIndex, rowIndex, source.realmGet$Active(), false);
                    value = source.realmGet$Platform();
                    if(value != null)
                        Table.nativeSetString(tableNativePtr, columnInfo.PlatformIndex, rowIndex, value, false);
                    else
                        Table.nativeSetNull(tableNativePtr, columnInfo.PlatformIndex, rowIndex, false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.UpgradeAvailableIndex, rowIndex, source.realmGet$UpgradeAvailable(), false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.UpgradeRequiredIndex, rowIndex, source.realmGet$UpgradeRequired(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.UpgradeDaysRemainingIndex, rowIndex, source.realmGet$UpgradeDaysRemaining(), false);
                }
        }

    }

    /**
     * Creates a managed object first, then assigns only the fields whose keys appear in the JSON;
     * keys that are absent leave the new object's values as they were set up, and unknown keys are
     * ignored.
     */
    public static AppVersion createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException
    {
        List<String> excludeFields = Collections.emptyList();
        // Created before any JSON is read, so a later exception from a bad value leaves this
        // object already created.
        AppVersion obj = realm.createObjectInternal(AppVersion.class, true, excludeFields);
        // has distinguishes an absent key, which changes nothing, from a key holding JSON null,
        // which sets a string field to null.
        if(json.has("AppVersionId"))
            if(json.isNull("AppVersionId"))
                ((AppVersionRealmProxyInterface)obj).realmSet$AppVersionId(null);
            else
                ((AppVersionRealmProxyInterface)obj).realmSet$AppVersionId(json.getString("AppVersionId"));
        if(json.has("Version"))
            if(json.isNull("Version"))
                ((AppVersionRealmProxyInterface)obj).realmSet$Version(null);
            else
                ((AppVersionRealmProxyInterface)obj).realmSet$Version(json.getString("Version"));
        if(json.has("DateTime"))
            if(json.isNull("DateTime"))
                ((AppVersionRealmProxyInterface)obj).realmSet$DateTime(null);
            else
                ((AppVersionRealmProxyInterface)obj).realmSet$DateTime(json.getString("DateTime"));
        if(json.has("DownloadUrl"))
            if(json.isNull("DownloadUrl"))
                ((AppVersionRealmProxyInterface)obj).realmSet$DownloadUrl(null);
            else
                ((AppVersionRealmProxyInterface)obj).realmSet$DownloadUrl(json.getString("DownloadUrl"));
        // A JSON null for a boolean or integer field throws IllegalArgumentException, since those
        // columns cannot hold null; a value of the wrong kind makes getBoolean or getInt throw
        // JSONException instead.
        if(json.has("Active"))
        {
            if(json.isNull("Active"))
                throw new IllegalArgumentException("Trying to set non-nullable field 'Active' to null.");
            ((AppVersionRealmProxyInterface)obj).realmSet$Active(json.getBoolean("Active"));
        }
        if(json.has("Platform"))
            if(json.isNull("Platform"))
                ((AppVersionRealmProxyInterface)obj).realmSet$Platform(null);
            else
                ((AppVersionRealmProxyInterface)obj).realmSet$Platform(json.getString("Platform"));
        if(json.has("UpgradeAvailable"))
        {
            if(json.isNull("UpgradeAvailable"))
                throw new IllegalArgumentException("Trying to set non-nullable field 'UpgradeAvailable' to null.");
            ((AppVersionRealmProxyInterface)obj).realmSet$UpgradeAvailable(json.getBoolean("UpgradeAvailable"));
        }
        if(json.has("UpgradeRequired"))
        {
            if(json.isNull("UpgradeRequired"))
                throw new IllegalArgumentException("Trying to set non-nullable field 'UpgradeRequired' to null.");
            ((AppVersionRealmProxyInterface)obj).realmSet$UpgradeRequired(json.getBoolean("UpgradeRequired"));
        }
        // getInt reads the value as an int, which realmSet$UpgradeDaysRemaining then stores in the
        // integer column.
        if(json.has("UpgradeDaysRemaining"))
        {
            if(json.isNull("UpgradeDaysRemaining"))
                throw new IllegalArgumentException("Trying to set non-nullable field 'UpgradeDaysRemaining' to null.");
            ((AppVersionRealmProxyInterface)obj).realmSet$UpgradeDaysRemaining(json.getInt("UpgradeDaysRemaining"));
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a plain AppVersion and then copies it into the
     * Realm, returning the managed copy; the API level annotation matches the Android release that
     * added JsonReader.
     */
    @TargetApi(11)
    public static AppVersion createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException
    {
        // Building an unmanaged object first means nothing touches the Realm until the whole
        // object has been read without error.
        AppVersion obj = new AppVersion();
        // The stream must be positioned at the start of an object, or beginObject throws.
        reader.beginObject();
        while(reader.hasNext())
        {
            // Keys may come in any order; a key that appears twice overwrites the value set by its
            // first occurrence.
            String name = reader.nextName();
            if(name.equals("AppVersionId"))
            {
                // peek inspects the next token without consuming it; skipValue then consumes the
                // null so the reader is positioned at the next name.
                if(reader.peek() == JsonToken.NULL)
                {
                    reader.skipValue();
                    ((AppVersionRealmProxyInterface)obj).realmSet$AppVersionId(null);
                } else
                {
                    ((AppVersionRealmProxyInterface)obj).realmSet$AppVersionId(reader.nextString());
                }
            } else
            if(name.equals("Version"))
            {
                if(reader.peek() == JsonToken.NULL)
                {
                    reader.skipValue();
                    ((AppVersionRealmProxyInterface)obj).realmSet$Version(null);
                } else
                {
                    ((AppVersionRealmProxyInterface)obj).realmSet$Version(reader.nextString());
                }
            } else
            if(name.equals("DateTime"))
            {
                if(reader.peek() == JsonToken.NULL)
                {
                    reader.skipValue();
                    ((AppVersionRealmProxyInterface)obj).realmSet$DateTime(null);
                } else
                {
                    ((AppVersionRealmProxyInterface)obj).realmSet$DateTime(reader.nextString());
                }
            } else
            if(name.equals("DownloadUrl"))
            {
                if(reader.peek() == JsonToken.NULL)
                {
                    reader.skipValue();
                    ((AppVersionRealmProxyInterface)obj).realmSet$DownloadUrl(null);
                } else
                {
                    ((AppVersionRealmProxyInterface)obj).realmSet$DownloadUrl(reader.nextString());
                }
            } else
            if(name.equals("Active"))
            {
                if(reader.peek() == JsonToken.NULL)
                {
                    reader.skipValue();
                    // The null is consumed before throwing, so for a non-nullable field the reader
                    // is past the value when the exception leaves this method.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'Active' to null.");
                }
                ((AppVersionRealmProxyInterface)obj).realmSet$Active(reader.nextBoolean());
            } else
            if(name.equals("Platform"))
            {
                if(reader.peek() == JsonToken.NULL)
                {
                    reader.skipValue();
                    ((AppVersionRealmProxyInterface)obj).realmSet$Platform(null);
                } else
                {
                    ((AppVersionRealmProxyInterface)obj).realmSet$Platform(reader.nextString());
                }
            } else
            if(name.equals("UpgradeAvailable"))
            {
                if(reader.peek() == JsonToken.NULL)
                {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'UpgradeAvailable' to null.");
                }
                ((AppVersionRealmProxyInterface)obj).realmSet$UpgradeAvailable(reader.nextBoolean());
            } else
            if(name.equals("UpgradeRequired"))
            {
                if(reader.peek() == JsonToken.NULL)
                {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'UpgradeRequired' to null.");
                }
                ((AppVersionRealmProxyInterface)obj).realmSet$UpgradeRequired(reader.nextBoolean());
            } else
            if(name.equals("UpgradeDaysRemaining"))
            {
                if(reader.peek() == JsonToken.NULL)
                {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'UpgradeDaysRemaining' to null.");
                }
                ((AppVersionRealmProxyInterface)obj).realmSet$UpgradeDaysRemaining(reader.nextInt());
            } else
            {
                // Unrecognised keys are skipped along with their whole value, including any nested
                // object or array.
                reader.skipValue();
            }
        }

        // Consumes the closing brace; the object must end here or endObject throws.
        reader.endObject();
        // The managed copy is returned, not the plain object, so callers receive a row-backed
        // instance.
        AppVersion managedObject = realm.copyToRealm(obj);
        return managedObject;
    }

    /**
     * Returns the shared unmodifiable list, so callers cannot add or remove names.
     */
    public static List<String> getFieldNames()
    {
        return FIELD_NAMES;
    }

    /**
     * The prefixed name used by initTable and validateTable for the same table.
     */
    public static String getTableName()
    {
        return "class_AppVersion";
    }

    /**
     * Checks an existing class_AppVersion table against the expected layout and returns the column
     * positions if it matches; any mismatch throws RealmMigrationNeededException carrying the
     * Realm's path and a message naming the field.
     */
    public static AppVersionColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns)
    {
        if(sharedRealm.hasTable("class_AppVersion"))
        {
            Table table = sharedRealm.getTable("class_AppVersion");
            long columnCount = table.getColumnCount();
            // Fewer than 9 columns always fails. More than 9 fails unless allowExtraColumns is
            // true, in which case 10 columns only logs a debug message and validation continues.
            if(columnCount != 9L)
            {
                if(columnCount < 9L)
                    throw new RealmMigrationNeededException(sharedRealm.getPath(), (new StringBuilder("Field count is less than expected - expected 9 but was ")).append(columnCount).toString());
                if(allowExtraColumns)
                    RealmLog.debug("Field count is more than expected - expected 9 but was %1$d", new Object[] {
                        Long.valueOf(columnCount)
                    });
                else
                    throw new RealmMigrationNeededException(sharedRealm.getPath(), (new StringBuilder("Field count is more than expected - expected 9 but was ")).append(columnCount).toString());
            }
            // Maps every present column name to its type so each expected field can be checked by
            // name regardless of column position.
            Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
            for(long i = 0L; i < columnCount; i++)
            {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            // Built before the per-field checks so the nullability tests below can use the
            // resolved column positions.
            AppVersionColumnInfo columnInfo = new AppVersionColumnInfo(sharedRealm.getPath(), table);
            // The table must not have any primary key; if one exists, its column name is put into
            // the message.
            if(table.hasPrimaryKey())
                throw new RealmMigrationNeededException(sharedRealm.getPath(), (new StringBuilder("Primary Key defined for field ")).append(table.getColumnName(table.getPrimaryKey())).append(" was removed.").toString());
            // Each field is checked in three steps: the column exists, it has the expected type,
            // and its nullability matches. String columns must be nullable.
            if(!columnTypes.containsKey("AppVersionId"))
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'AppVersionId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            if(columnTypes.get("AppVersionId") != RealmFieldType.STRING)
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'AppVersionId' in existing Realm file.");
            if(!table.isColumnNullable(columnInfo.AppVersionIdIndex))
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'AppVersionId' is required. Either set @Required to field 'AppVersionId' or migrate using RealmObjectSchema.setNullable().");
            if(!columnTypes.containsKey("Version"))
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'Version' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            if(columnTypes.get("Version") != RealmFieldType.STRING)
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'Version' in existing Realm file.");
            if(!table.isColumnNullable(columnInfo.VersionIndex))
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'Version' is required. Either set @Required to field 'Version' or migrate using RealmObjectSchema.setNullable().");
            if(!columnTypes.containsKey("DateTime"))
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'DateTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            if(columnTypes.get("DateTime") != RealmFieldType.STRING)
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'DateTime' in existing Realm file.");
            if(!table.isColumnNullable(columnInfo.DateTimeIndex))
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'DateTime' is required. Either set @Required to field 'DateTime' or migrate using RealmObjectSchema.setNullable().");
            if(!columnTypes.containsKey("DownloadUrl"))
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'DownloadUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            if(columnTypes.get("DownloadUrl") != RealmFieldType.STRING)
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'DownloadUrl' in existing Realm file.");
            if(!table.isColumnNullable(columnInfo.DownloadUrlIndex))
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'DownloadUrl' is required. Either set @Required to field 'DownloadUrl' or migrate using RealmObjectSchema.setNullable().");
            if(!columnTypes.containsKey("Active"))
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'Active' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            // Boolean and integer fields use the opposite rule from strings: the column must not
            // be nullable.
            if(columnTypes.get("Active") != RealmFieldType.BOOLEAN)
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'Active' in existing Realm file.");
            if(table.isColumnNullable(columnInfo.ActiveIndex))
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'Active' does support null values in the existing Realm file. Use corresponding boxed type for field 'Active' or migrate using RealmObjectSchema.setNullable().");
            if(!columnTypes.containsKey("Platform"))
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'Platform' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            if(columnTypes.get("Platform") != RealmFieldType.STRING)
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'Platform' in existing Realm file.");
            if(!table.isColumnNullable(columnInfo.PlatformIndex))
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'Platform' is required. Either set @Required to field 'Platform' or migrate using RealmObjectSchema.setNullable().");
            if(!columnTypes.containsKey("UpgradeAvailable"))
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'UpgradeAvailable' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            if(columnTypes.get("UpgradeAvailable") != RealmFieldType.BOOLEAN)
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'UpgradeAvailable' in existing Realm file.");
            if(table.isColumnNullable(columnInfo.UpgradeAvailableIndex))
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'UpgradeAvailable' does support null values in the existing Realm file. Use corresponding boxed type for field 'UpgradeAvailable' or migrate using RealmObjectSchema.setNullable().");
            if(!columnTypes.containsKey("UpgradeRequired"))
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'UpgradeRequired' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            if(columnTypes.get("UpgradeRequired") != RealmFieldType.BOOLEAN)
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'UpgradeRequired' in existing Realm file.");
            if(table.isColumnNullable(columnInfo.UpgradeRequiredIndex))
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'UpgradeRequired' does support null values in the existing Realm file. Use corresponding boxed type for field 'UpgradeRequired' or migrate using RealmObjectSchema.setNullable().");
            if(!columnTypes.containsKey("UpgradeDaysRemaining"))
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'UpgradeDaysRemaining' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            if(columnTypes.get("UpgradeDaysRemaining") != RealmFieldType.INTEGER)
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'UpgradeDaysRemaining' in existing Realm file.");
            // Only when all nine fields pass does the method return the column info; the returned
            // object holds the positions found in this file, which need not be 0 to 8 when extra
            // columns exist.
            if(table.isColumnNullable(columnInfo.UpgradeDaysRemainingIndex))
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'UpgradeDaysRemaining' does support null values in the existing Realm file. Use corresponding boxed type for field 'UpgradeDaysRemaining' or migrate using RealmObjectSchema.setNullable().");
            else
                return columnInfo;
        } else
        {
            // A missing table is treated as needing migration instead of being created here;
            // creation is left to initTable.
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'AppVersion' class is missing from the schema for this Realm.");
        }
    }

    /**
     * Two proxies are equal when they point at the same row index in the same table of the same
     * Realm file, even if they are separate instances.
     */
    public boolean equals(Object o)
    {
        if(this == o)
            return true;
        // Uses exact class comparison, so a plain AppVersion is never equal to a proxy, even with
        // identical field values.
        if(o == null || getClass() != o.getClass())
            return false;
        AppVersionRealmProxy aAppVersion = (AppVersionRealmProxy)o;
        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aAppVersion.proxyState.getRealm$realm().getPath();
        // Path comparison treats two null paths as equal and a null against a non-null as unequal;
        // table names use the same rule.
        if(path != null ? !path.equals(otherPath) : otherPath != null)
            return false;
        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aAppVersion.proxyState.getRow$realm().getTable().getName();
        if(tableName != null ? !tableName.equals(otherTableName) : otherTableName != null)
            return false;
        return proxyState.getRow$realm().getIndex() == aAppVersion.proxyState.getRow$realm().getIndex();
    }

    public ProxyState realmGet$proxyState()
    {
        return proxyState;
    }

    /**
     * Each getter first checks that the owning Realm is still usable, then reads the column
     * through the row using the position from columnInfo.
     */
    public boolean realmGet$Active()
    {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.ActiveIndex);
    }

    public String realmGet$AppVersionId()
    {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.AppVersionIdIndex);
    }

    public String realmGet$DateTime()
    {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.DateTimeIndex);
    }

    public String realmGet$DownloadUrl()
    {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.DownloadUrlIndex);
    }

    public String realmGet$Platform()
    {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.PlatformIndex);
    }

    public boolean realmGet$UpgradeAvailable()
    {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.UpgradeAvailableIndex);
    }

    public int realmGet$UpgradeDaysRemaining()
    {
        proxyState.getRealm$realm().checkIfValid();
        // The column holds a long and the cast keeps only the low 32 bits, so a stored 4294967301
        // (2^32 + 5) is returned as 5.
        return (int)proxyState.getRow$realm().getLong(columnInfo.UpgradeDaysRemainingIndex);
    }

    public boolean realmGet$UpgradeRequired()
    {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.UpgradeRequiredIndex);
    }

    public String realmGet$Version()
    {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.VersionIndex);
    }

    /**
     * Setters have two paths: while the object is still under construction they write only when
     * default values are accepted, and otherwise they check the Realm and write through the row.
     */
    public void realmSet$Active(boolean value)
    {
        // During construction the write goes through the table with a trailing true flag, and is
        // dropped entirely if default values are not accepted for this object.
        if(proxyState.isUnderConstruction())
        {
            if(proxyState.getAcceptDefaultValue$realm())
            {
                Row row = proxyState.getRow$realm();
                row.getTable().setBoolean(columnInfo.ActiveIndex, row.getIndex(), value, true);
            }
            return;
        }
        // Outside construction the Realm is checked before the write, so writes on an unusable
        // Realm fail before touching the row.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.ActiveIndex, value);
    }

    public void realmSet$AppVersionId(String value)
    {
        if(proxyState.isUnderConstruction())
        {
            if(proxyState.getAcceptDefaultValue$realm())
            {
                Row row = proxyState.getRow$realm();
                // String setters route null to setNull on both paths, since the string columns are
                // nullable.
                if(value == null)
                    row.getTable().setNull(columnInfo.AppVersionIdIndex, row.getIndex(), true);
                else
                    row.getTable().setString(columnInfo.AppVersionIdIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Same null rule as the construction path: null clears the column, anything else is stored
        // as given.
        if(value == null)
            proxyState.getRow$realm().setNull(columnInfo.AppVersionIdIndex);
        else
            proxyState.getRow$realm().setString(columnInfo.AppVersionIdIndex, value);
    }

    public void realmSet$DateTime(String value)
    {
        if(proxyState.isUnderConstruction())
        {
            if(proxyState.getAcceptDefaultValue$realm())
            {
                Row row = proxyState.getRow$realm();
                if(value == null)
                    row.getTable().setNull(columnInfo.DateTimeIndex, row.getIndex(), true);
                else
                    row.getTable().setString(columnInfo.DateTimeIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if(value == null)
            proxyState.getRow$realm().setNull(columnInfo.DateTimeIndex);
        else
            proxyState.getRow$realm().setString(columnInfo.DateTimeIndex, value);
    }

    public void realmSet$DownloadUrl(String value)
    {
        if(proxyState.isUnderConstruction())
        {
            if(proxyState.getAcceptDefaultValue$realm())
            {
                Row row = proxyState.getRow$realm();
                if(value == null)
                    row.getTable().setNull(columnInfo.DownloadUrlIndex, row.getIndex(), true);
                else
                    row.getTable().setString(columnInfo.DownloadUrlIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if(value == null)
            proxyState.getRow$realm().setNull(columnInfo.DownloadUrlIndex);
        else
            proxyState.getRow$realm().setString(columnInfo.DownloadUrlIndex, value);
    }

    public void realmSet$Platform(String value)
    {
        if(proxyState.isUnderConstruction())
        {
            if(proxyState.getAcceptDefaultValue$realm())
            {
                Row row = proxyState.getRow$realm();
                if(value == null)
                    row.getTable().setNull(columnInfo.PlatformIndex, row.getIndex(), true);
                else
                    row.getTable().setString(columnInfo.PlatformIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if(value == null)
            proxyState.getRow$realm().setNull(columnInfo.PlatformIndex);
        else
            proxyState.getRow$realm().setString(columnInfo.PlatformIndex, value);
    }

    public void realmSet$UpgradeAvailable(boolean value)
    {
        if(proxyState.isUnderConstruction())
        {
            if(proxyState.getAcceptDefaultValue$realm())
            {
                Row row = proxyState.getRow$realm();
                row.getTable().setBoolean(columnInfo.UpgradeAvailableIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.UpgradeAvailableIndex, value);
    }

    public void realmSet$UpgradeDaysRemaining(int value)
    {
        if(proxyState.isUnderConstruction())
        {
            if(proxyState.getAcceptDefaultValue$realm())
            {
                Row row = proxyState.getRow$realm();
                // The int argument widens to long for the integer column.
                row.getTable().setLong(columnInfo.UpgradeDaysRemainingIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.UpgradeDaysRemainingIndex, value);
    }

    public void realmSet$UpgradeRequired(boolean value)
    {
        if(proxyState.isUnderConstruction())
        {
            if(proxyState.getAcceptDefaultValue$realm())
            {
                Row row = proxyState.getRow$realm();
                row.getTable().setBoolean(columnInfo.UpgradeRequiredIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.UpgradeRequiredIndex, value);
    }

    public void realmSet$Version(String value)
    {
        if(proxyState.isUnderConstruction())
        {
            if(proxyState.getAcceptDefaultValue$realm())
            {
                Row row = proxyState.getRow$realm();
                if(value == null)
                    row.getTable().setNull(columnInfo.VersionIndex, row.getIndex(), true);
                else
                    row.getTable().setString(columnInfo.VersionIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if(value == null)
            proxyState.getRow$realm().setNull(columnInfo.VersionIndex);
        else
            proxyState.getRow$realm().setString(columnInfo.VersionIndex, value);
    }

    /**
     * Fills columnInfo and proxyState from the shared object context; every accessor, equals,
     * hashCode and toString depend on both being set, so this must run before any of them.
     */
    public void realm$injectObjectContext()
    {
        // Runs at most once per instance: once proxyState exists, later calls return without
        // touching the context.
        if(proxyState != null)
            return;
        // Reads the realm, row, column info, default-value flag and excluded fields from the
        // current object context and hands them to a new ProxyState owned by this instance.
        BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();
        columnInfo = (AppVersionColumnInfo)context.getColumnInfo();
        proxyState = new ProxyState<AppVersion>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Hashes the same three values equals compares, so equal proxies always produce equal hash
     * codes. Example with a null path, a null table name and row index 5: (0 + (0 + 527) * 31) *
     * 31 + 5 = 506452.
     */
    public int hashCode()
    {
        int tableNameHash = 0;
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();
        int realmNameHash;
        if(realmName != null)
            realmNameHash = realmName.hashCode();
        else
            realmNameHash = 0;
        if(tableName != null)
            tableNameHash = tableName.hashCode();
        // The row index is folded to an int by XOR of its high and low halves; for any index below
        // 2^32, such as 5, the result is the index itself.
        return (tableNameHash + (realmNameHash + 527) * 31) * 31 + (int)(rowIndex ^ rowIndex >>> 32);
    }

    /**
     * Lists all nine fields in schema order as {Name:value} pairs separated by commas inside
     * "AppVersion = [" and "]", or returns "Invalid object" when the object is no longer valid.
     */
    public String toString()
    {
        // Checked first because the getters below would fail on an object that is no longer valid.
        if(RealmObject.isValid(this))
        {
            StringBuilder stringBuilder = new StringBuilder("AppVersion = [");
            stringBuilder.append("{AppVersionId:");
            String appVersionId;
            // A null string is shown as the text null, so a real null and the string "null" print
            // the same.
            if(realmGet$AppVersionId() != null)
                appVersionId = realmGet$AppVersionId();
            else
                appVersionId = "null";
            stringBuilder.append(appVersionId);
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{Version:");
            String version;
            if(realmGet$Version() != null)
                version = realmGet$Version();
            else
                version = "null";
            stringBuilder.append(version);
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{DateTime:");
            String dateTime;
            if(realmGet$DateTime() != null)
                dateTime = realmGet$DateTime();
            else
                dateTime = "null";
            stringBuilder.append(dateTime);
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{DownloadUrl:");
            String downloadUrl;
            if(realmGet$DownloadUrl() != null)
                downloadUrl = realmGet$DownloadUrl();
            else
                downloadUrl = "null";
            stringBuilder.append(downloadUrl);
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{Active:");
            // Booleans and the integer are appended directly, giving true, false or a plain
            // number.
            stringBuilder.append(realmGet$Active());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{Platform:");
            String platform;
            if(realmGet$Platform() != null)
                platform = realmGet$Platform();
            else
                platform = "null";
            stringBuilder.append(platform);
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{UpgradeAvailable:");
            stringBuilder.append(realmGet$UpgradeAvailable());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{UpgradeRequired:");
            stringBuilder.append(realmGet$UpgradeRequired());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{UpgradeDaysRemaining:");
            stringBuilder.append(realmGet$UpgradeDaysRemaining());
            stringBuilder.append("}");
            stringBuilder.append("]");
            return stringBuilder.toString();
        } else
        {
            return "Invalid object";
        }
    }

    /**
     * Builds the field-name list once when the class loads, in the same order as the schema and
     * table columns, and freezes it.
     */
    static 
    {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("AppVersionId");
        fieldNames.add("Version");
        fieldNames.add("DateTime");
        fieldNames.add("DownloadUrl");
        fieldNames.add("Active");
        fieldNames.add("Platform");
        fieldNames.add("UpgradeAvailable");
        fieldNames.add("UpgradeRequired");
        fieldNames.add("UpgradeDaysRemaining");
        // Wrapping in an unmodifiable view means getFieldNames callers cannot alter the list; the
        // backing list is referenced only here.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }
}
