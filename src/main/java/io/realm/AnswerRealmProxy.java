/*
 * Backs the Answer model with a database row: each of its thirteen string fields maps to one
 * nullable STRING column of the class_Answer table, and every managed read or write goes through
 * the row held in proxyState, using column indices cached in AnswerColumnInfo. The static methods
 * define the schema (createRealmObjectSchema, initTable), check an existing table against it
 * (validateTable, which yields the index set), and move data in and out: JSON objects or streams
 * into rows, unmanaged objects into rows through copy or the native insert paths, and rows back
 * out through createDetachedCopy. realm$injectObjectContext must run before any getter or setter,
 * because columnInfo and proxyState stay null until it does. Equality and hashing use realm path,
 * table name and row index, not field values.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.calvovio.sync.models.Answer;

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
 * Each instance is tied to one table row through proxyState, and its realmGet$ and realmSet$
 * methods read and write that row directly, so values are not held in the Java object itself.
 */
public class AnswerRealmProxy extends Answer
    implements RealmObjectProxy, AnswerRealmProxyInterface {

    /**
     * Holds the column index of every Answer field for one table, so accessors can address columns
     * by number instead of by name on each call; the indices are only meaningful for the table
     * they were resolved against.
     */
    static final class AnswerColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Each index field below is filled once in the constructor, or copied by
         * copyColumnInfoFrom, and is read by the matching getter, setter and insert code.
         */
        public long DeviceDatetimeIndex;
        public long UserAccountIDIndex;
        public long QuestionIndex;
        public long QuestionIdIndex;
        public long ParentQuestionIdIndex;
        public long NumericIndex;
        public long FloatIndex;
        public long ChoiceIndex;
        public long TextIndex;
        public long ImageIndex;
        public long ExtraParamsIndex;
        public long ProductCodeIndex;
        public long ScheduleIdIndex;

        /**
         * Resolves each of the 13 column names against the given table through getValidColumnIndex
         * and records the same name-to-index pairs in a map, so a lookup by field name and a read
         * of the field give the same number.
         */
        AnswerColumnInfo(String path, Table table) {
            // Sized for the 13 entries put below.
            Map<String, Long> indicesMap = new HashMap<String, Long>(13);
            this.DeviceDatetimeIndex = getValidColumnIndex(path, table, "Answer", "DeviceDatetime");
            indicesMap.put("DeviceDatetime", this.DeviceDatetimeIndex);
            this.UserAccountIDIndex = getValidColumnIndex(path, table, "Answer", "UserAccountID");
            indicesMap.put("UserAccountID", this.UserAccountIDIndex);
            this.QuestionIndex = getValidColumnIndex(path, table, "Answer", "Question");
            indicesMap.put("Question", this.QuestionIndex);
            this.QuestionIdIndex = getValidColumnIndex(path, table, "Answer", "QuestionId");
            indicesMap.put("QuestionId", this.QuestionIdIndex);
            this.ParentQuestionIdIndex = getValidColumnIndex(path, table, "Answer", "ParentQuestionId");
            indicesMap.put("ParentQuestionId", this.ParentQuestionIdIndex);
            this.NumericIndex = getValidColumnIndex(path, table, "Answer", "Numeric");
            indicesMap.put("Numeric", this.NumericIndex);
            this.FloatIndex = getValidColumnIndex(path, table, "Answer", "Float");
            indicesMap.put("Float", this.FloatIndex);
            this.ChoiceIndex = getValidColumnIndex(path, table, "Answer", "Choice");
            indicesMap.put("Choice", this.ChoiceIndex);
            this.TextIndex = getValidColumnIndex(path, table, "Answer", "Text");
            indicesMap.put("Text", this.TextIndex);
            this.ImageIndex = getValidColumnIndex(path, table, "Answer", "Image");
            indicesMap.put("Image", this.ImageIndex);
            this.ExtraParamsIndex = getValidColumnIndex(path, table, "Answer", "ExtraParams");
            indicesMap.put("ExtraParams", this.ExtraParamsIndex);
            this.ProductCodeIndex = getValidColumnIndex(path, table, "Answer", "ProductCode");
            indicesMap.put("ProductCode", this.ProductCodeIndex);
            this.ScheduleIdIndex = getValidColumnIndex(path, table, "Answer", "ScheduleId");
            indicesMap.put("ScheduleId", this.ScheduleIdIndex);

            // Registers the finished map with the base class; it is called once, after all 13
            // entries are in.
            setIndicesMap(indicesMap);
        }

        /**
         * Overwrites every index with those of another AnswerColumnInfo; other must really be an
         * AnswerColumnInfo or the cast throws ClassCastException.
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            final AnswerColumnInfo otherInfo = (AnswerColumnInfo) other;
            this.DeviceDatetimeIndex = otherInfo.DeviceDatetimeIndex;
            this.UserAccountIDIndex = otherInfo.UserAccountIDIndex;
            this.QuestionIndex = otherInfo.QuestionIndex;
            this.QuestionIdIndex = otherInfo.QuestionIdIndex;
            this.ParentQuestionIdIndex = otherInfo.ParentQuestionIdIndex;
            this.NumericIndex = otherInfo.NumericIndex;
            this.FloatIndex = otherInfo.FloatIndex;
            this.ChoiceIndex = otherInfo.ChoiceIndex;
            this.TextIndex = otherInfo.TextIndex;
            this.ImageIndex = otherInfo.ImageIndex;
            this.ExtraParamsIndex = otherInfo.ExtraParamsIndex;
            this.ProductCodeIndex = otherInfo.ProductCodeIndex;
            this.ScheduleIdIndex = otherInfo.ScheduleIdIndex;

            // Takes the indices map from the other object as well, so name lookups agree with the
            // field values just copied.
            setIndicesMap(otherInfo.getIndicesMap());
        }

        /**
         * Narrows the object returned by ColumnInfo's clone to this type, so callers need no cast
         * of their own.
         */
        @Override
        public final AnswerColumnInfo clone() {
            return (AnswerColumnInfo) super.clone();
        }

    }
    /**
     * Index set for this proxy's table, taken from the object context in
     * realm$injectObjectContext; every accessor reads it, so it must be set before the first
     * accessor call.
     */
    private AnswerColumnInfo columnInfo;
    /**
     * Realm, row, default-value flag and excluded-field list for this object; null until
     * realm$injectObjectContext runs, and that null is also how the method tells it has already
     * run.
     */
    private ProxyState<Answer> proxyState;
    /**
     * Field names in schema order, the same order as the columns in initTable and the properties
     * in createRealmObjectSchema; wrapped read-only so callers of getFieldNames cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("DeviceDatetime");
        fieldNames.add("UserAccountID");
        fieldNames.add("Question");
        fieldNames.add("QuestionId");
        fieldNames.add("ParentQuestionId");
        fieldNames.add("Numeric");
        fieldNames.add("Float");
        fieldNames.add("Choice");
        fieldNames.add("Text");
        fieldNames.add("Image");
        fieldNames.add("ExtraParams");
        fieldNames.add("ProductCode");
        fieldNames.add("ScheduleId");
        // Only the unmodifiable view is kept; the backing list is not reachable anywhere else.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Ends the construction phase: afterwards isUnderConstruction is false for this proxy, so
     * every setter call takes the managed branch with its validity check instead of the raw table
     * write. proxyState must already be set when this body runs, since it is dereferenced here.
     */
    AnswerRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the realm, row, column info and flags held in the object context at the
     * moment of the call; the early return makes repeated calls harmless, so the first binding
     * stays.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // Whatever row and realm the context holds right now become this proxy's, so the call must
        // happen while the context describes this object.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context carries Answer's column info; any other ColumnInfo type
        // throws ClassCastException.
        this.columnInfo = (AnswerColumnInfo) context.getColumnInfo();
        // Created right after columnInfo, so both are non-null together once this method returns.
        this.proxyState = new ProxyState<Answer>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // This flag decides, in every setter, whether assignments made while the object is under
        // construction are written to the row or dropped.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Stored on the state only; none of the accessors in this class reads it.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the column straight from the row on every call, so the value reflects the row's
     * current contents rather than a value held in the object; a null cell returns null.
     */
    @SuppressWarnings("cast")
    public String realmGet$DeviceDatetime() {
        // Validity is checked before the row is touched, so a closed realm throws here instead of
        // returning data.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.DeviceDatetimeIndex);
    }

    /**
     * Has two write paths, chosen by construction state. While under construction, the value is
     * written only if the context accepted default values, and goes through the table with the row
     * index without any validity check; after construction the realm is checked first and the
     * write goes through the row. Example: with acceptDefault false, an assignment during
     * construction is discarded and the column keeps whatever the row already held.
     */
    public void realmSet$DeviceDatetime(String value) {
        if (proxyState.isUnderConstruction()) {
            // No write at all in this case; the method returns without fetching or touching the
            // row.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The same cell is reached here through the row's table and index rather than through
            // the row object used in the managed branch.
            Row row = proxyState.getRow$realm();
            // Null is written with setNull rather than setString; validateTable makes sure the
            // column accepts nulls.
            if (value == null) {
                row.getTable().setNull(columnInfo.DeviceDatetimeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.DeviceDatetimeIndex, row.getIndex(), value, true);
            }
            // Returning here keeps construction-time writes from falling through to the checked
            // path and writing the value a second time.
            return;
        }

        // Outside construction, a write on a closed realm fails here before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.DeviceDatetimeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.DeviceDatetimeIndex, value);
        }
    }

    /**
     * Returns the stored text for UserAccountIDIndex, or null for a null cell; no conversion or
     * trimming is applied on the way out.
     */
    @SuppressWarnings("cast")
    public String realmGet$UserAccountID() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.UserAccountIDIndex);
    }

    /**
     * Same two-path write as realmSet$DeviceDatetime, addressed by UserAccountIDIndex; getter and
     * setter must use the same index field or values would land in another column.
     */
    public void realmSet$UserAccountID(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.UserAccountIDIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.UserAccountIDIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.UserAccountIDIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.UserAccountIDIndex, value);
        }
    }

    /**
     * Each call re-reads the row, so a string returned earlier does not follow later changes to
     * the Question column.
     */
    @SuppressWarnings("cast")
    public String realmGet$Question() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.QuestionIndex);
    }

    /**
     * Construction-phase writes use row.getTable() with row.getIndex(), the same cell the managed
     * branch reaches through the row itself.
     */
    public void realmSet$Question(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.QuestionIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.QuestionIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.QuestionIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.QuestionIndex, value);
        }
    }

    /**
     * The column type is STRING, so identifiers are stored and returned as text exactly as
     * written; for example "007" stays "007".
     */
    @SuppressWarnings("cast")
    public String realmGet$QuestionId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.QuestionIdIndex);
    }

    /**
     * Passing null clears the cell through setNull in either phase; nothing converts it to an
     * empty string.
     */
    public void realmSet$QuestionId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.QuestionIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.QuestionIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.QuestionIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.QuestionIdIndex, value);
        }
    }

    /**
     * Null when the cell holds null, which insert leaves untouched for null input and
     * insertOrUpdate writes explicitly.
     */
    @SuppressWarnings("cast")
    public String realmGet$ParentQuestionId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ParentQuestionIdIndex);
    }

    /**
     * Outside construction, a call on a proxy whose realm has been closed throws from checkIfValid
     * before any write happens.
     */
    public void realmSet$ParentQuestionId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ParentQuestionIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.ParentQuestionIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ParentQuestionIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.ParentQuestionIdIndex, value);
        }
    }

    /**
     * Returns text, not a number: the column type is STRING, so any parsing is left to the caller.
     */
    @SuppressWarnings("cast")
    public String realmGet$Numeric() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.NumericIndex);
    }

    /**
     * No format check is made; any string, including a non-numeric one such as "abc", is stored as
     * given.
     */
    public void realmSet$Numeric(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.NumericIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.NumericIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.NumericIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.NumericIndex, value);
        }
    }

    /**
     * Like Numeric, this column is STRING; "1.50" comes back as that exact text with no rounding
     * or normalising.
     */
    @SuppressWarnings("cast")
    public String realmGet$Float() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.FloatIndex);
    }

    /**
     * Stores the exact characters given; no conversion between a floating-point value and text
     * happens here.
     */
    public void realmSet$Float(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.FloatIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.FloatIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.FloatIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.FloatIndex, value);
        }
    }

    /**
     * Reads ChoiceIndex from the bound row; because the index comes from columnInfo, the read
     * stays correct for any column order that validateTable accepted.
     */
    @SuppressWarnings("cast")
    public String realmGet$Choice() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ChoiceIndex);
    }

    /**
     * Writes ChoiceIndex through the same two-branch logic; the branch is decided on each call, so
     * one proxy switches to the checked path as soon as construction is finished.
     */
    public void realmSet$Choice(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ChoiceIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.ChoiceIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ChoiceIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.ChoiceIndex, value);
        }
    }

    /**
     * checkIfValid guards reads as well as writes, so even reading Text fails once the realm is
     * closed.
     */
    @SuppressWarnings("cast")
    public String realmGet$Text() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.TextIndex);
    }

    /**
     * An empty string and null stay distinct: an empty string goes through setString, only null
     * goes through setNull.
     */
    public void realmSet$Text(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.TextIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.TextIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.TextIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.TextIndex, value);
        }
    }

    /**
     * The column holds a plain string; whatever that string refers to is not interpreted here.
     */
    @SuppressWarnings("cast")
    public String realmGet$Image() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ImageIndex);
    }

    /**
     * The whole value is written in one setString call; no length limit is applied in this method.
     */
    public void realmSet$Image(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ImageIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.ImageIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ImageIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.ImageIndex, value);
        }
    }

    /**
     * Returned exactly as stored; any structure inside the string is not parsed here.
     */
    @SuppressWarnings("cast")
    public String realmGet$ExtraParams() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ExtraParamsIndex);
    }

    /**
     * Same guard order as the other setters: the construction check comes first, so checkIfValid
     * is never reached during construction.
     */
    public void realmSet$ExtraParams(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ExtraParamsIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.ExtraParamsIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ExtraParamsIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.ExtraParamsIndex, value);
        }
    }

    /**
     * Reads the ProductCodeIndex cell of the row this proxy is bound to.
     */
    @SuppressWarnings("cast")
    public String realmGet$ProductCode() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ProductCodeIndex);
    }

    /**
     * When acceptDefault is false during construction this returns before even fetching the row.
     */
    public void realmSet$ProductCode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ProductCodeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.ProductCodeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ProductCodeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.ProductCodeIndex, value);
        }
    }

    /**
     * Last of the 13 columns; its index is the last one resolved in the AnswerColumnInfo
     * constructor.
     */
    @SuppressWarnings("cast")
    public String realmGet$ScheduleId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ScheduleIdIndex);
    }

    /**
     * Completes the setter set; every field that copy, createDetachedCopy and both JSON readers
     * fill has a setter of this shape.
     */
    public void realmSet$ScheduleId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ScheduleIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.ScheduleIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ScheduleIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.ScheduleIdIndex, value);
        }
    }

    /**
     * Returns the Answer entry of the schema, creating it with all 13 STRING properties only when
     * absent; an existing entry is returned as it is, with no check that its properties match.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        RealmObjectSchema realmObjectSchema;
        // The new entry's property order matches FIELD_NAMES and the column order in initTable.
        if (!realmSchema.contains("Answer")) {
            realmObjectSchema = realmSchema.create("Answer");
            realmObjectSchema.add(new Property("DeviceDatetime", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("UserAccountID", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("Question", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("QuestionId", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("ParentQuestionId", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("Numeric", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("Float", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("Choice", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("Text", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("Image", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("ExtraParams", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("ProductCode", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("ScheduleId", RealmFieldType.STRING, false, false, false));
            return realmObjectSchema;
        }
        return realmSchema.get("Answer");
    }

    /**
     * Creates the class_Answer table with all 13 columns only when the realm lacks it; an existing
     * table is returned without adding or checking any column.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        if (!sharedRealm.hasTable("class_Answer")) {
            Table table = sharedRealm.getTable("class_Answer");
            // Column order here sets the starting column positions, but AnswerColumnInfo still
            // looks each column up by name, so code must not assume DeviceDatetime sits at column
            // 0.
            table.addColumn(RealmFieldType.STRING, "DeviceDatetime", true);
            table.addColumn(RealmFieldType.STRING, "UserAccountID", true);
            table.addColumn(RealmFieldType.STRING, "Question", true);
            table.addColumn(RealmFieldType.STRING, "QuestionId", true);
            table.addColumn(RealmFieldType.STRING, "ParentQuestionId", true);
            table.addColumn(RealmFieldType.STRING, "Numeric", true);
            table.addColumn(RealmFieldType.STRING, "Float", true);
            table.addColumn(RealmFieldType.STRING, "Choice", true);
            table.addColumn(RealmFieldType.STRING, "Text", true);
            table.addColumn(RealmFieldType.STRING, "Image", true);
            table.addColumn(RealmFieldType.STRING, "ExtraParams", true);
            table.addColumn(RealmFieldType.STRING, "ProductCode", true);
            table.addColumn(RealmFieldType.STRING, "ScheduleId", true);
            table.setPrimaryKey("");
            return table;
        }
        // An existing table passes through untouched, so a table with different columns is only
        // caught later by validateTable.
        return sharedRealm.getTable("class_Answer");
    }

    /**
     * Checks an existing class_Answer table against the model and returns its column indices;
     * every mismatch throws RealmMigrationNeededException carrying the realm path. The checks run
     * in a fixed order: table present, column count, no primary key, then for each field name
     * presence, STRING type and nullability.
     */
    public static AnswerColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        // A missing table is treated as a migration case; this method never creates one, that is
        // initTable's job.
        if (!sharedRealm.hasTable("class_Answer")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'Answer' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_Answer");
        final long columnCount = table.getColumnCount();
        // Exactly 13 columns passes silently. Example: 12 columns always throws; 15 columns throws
        // unless allowExtraColumns is true, in which case only a debug line is logged and
        // validation goes on.
        if (columnCount != 13) {
            if (columnCount < 13) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 13 but was " + columnCount);
            }
            if (allowExtraColumns) {
                // The %1$d placeholder is filled with columnCount when the message is formatted.
                RealmLog.debug("Field count is more than expected - expected 13 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 13 but was " + columnCount);
            }
        }
        // Name-to-type map of every column actually present, extras included, so presence and type
        // can be tested by name below.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // The long counter matches the long result of getColumnCount.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the field checks because the nullability tests need the resolved indices;
        // it is returned only if every check passes.
        final AnswerColumnInfo columnInfo = new AnswerColumnInfo(sharedRealm.getPath(), table);

        // Any primary key on the table fails validation, since the model defines none; the message
        // names the key column.
        if (table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key defined for field " + table.getColumnName(table.getPrimaryKey()) + " was removed.");
        }

        // Presence is tested before type, because a missing name gives a null type that would
        // otherwise be reported as a wrong type.
        if (!columnTypes.containsKey("DeviceDatetime")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'DeviceDatetime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // An exact type match is required; a column of any other type fails even if its values
        // could be converted.
        if (columnTypes.get("DeviceDatetime") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'DeviceDatetime' in existing Realm file.");
        }
        // The column must accept null, since the setters and insertOrUpdate write null into it.
        if (!table.isColumnNullable(columnInfo.DeviceDatetimeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'DeviceDatetime' is required. Either set @Required to field 'DeviceDatetime' or migrate using RealmObjectSchema.setNullable().");
        }

        // Same three checks for UserAccountID in the same order; the first failure ends
        // validation, so one call reports only one problem.
        if (!columnTypes.containsKey("UserAccountID")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'UserAccountID' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("UserAccountID") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'UserAccountID' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.UserAccountIDIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'UserAccountID' is required. Either set @Required to field 'UserAccountID' or migrate using RealmObjectSchema.setNullable().");
        }

        // Question goes through the identical presence, type and nullability sequence.
        if (!columnTypes.containsKey("Question")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'Question' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("Question") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'Question' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.QuestionIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'Question' is required. Either set @Required to field 'Question' or migrate using RealmObjectSchema.setNullable().");
        }

        // QuestionId must also be a nullable STRING column; a numeric column of that name fails
        // the type check.
        if (!columnTypes.containsKey("QuestionId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'QuestionId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("QuestionId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'QuestionId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.QuestionIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'QuestionId' is required. Either set @Required to field 'QuestionId' or migrate using RealmObjectSchema.setNullable().");
        }

        // ParentQuestionId is checked the same way; a table holding all other fields but not this
        // one fails at the presence test.
        if (!columnTypes.containsKey("ParentQuestionId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'ParentQuestionId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ParentQuestionId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'ParentQuestionId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.ParentQuestionIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'ParentQuestionId' is required. Either set @Required to field 'ParentQuestionId' or migrate using RealmObjectSchema.setNullable().");
        }

        // Numeric must be STRING too, so a table where this column was stored as an integer type
        // fails here.
        if (!columnTypes.containsKey("Numeric")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'Numeric' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("Numeric") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'Numeric' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.NumericIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'Numeric' is required. Either set @Required to field 'Numeric' or migrate using RealmObjectSchema.setNullable().");
        }

        // Float is checked for STRING as well; a floating-point column fails the type test.
        if (!columnTypes.containsKey("Float")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'Float' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("Float") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'Float' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.FloatIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'Float' is required. Either set @Required to field 'Float' or migrate using RealmObjectSchema.setNullable().");
        }

        // Choice gets the same three tests.
        if (!columnTypes.containsKey("Choice")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'Choice' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("Choice") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'Choice' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.ChoiceIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'Choice' is required. Either set @Required to field 'Choice' or migrate using RealmObjectSchema.setNullable().");
        }

        // Text gets the same three tests.
        if (!columnTypes.containsKey("Text")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'Text' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("Text") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'Text' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.TextIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'Text' is required. Either set @Required to field 'Text' or migrate using RealmObjectSchema.setNullable().");
        }

        // Image gets the same three tests.
        if (!columnTypes.containsKey("Image")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'Image' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("Image") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'Image' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.ImageIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'Image' is required. Either set @Required to field 'Image' or migrate using RealmObjectSchema.setNullable().");
        }

        // ExtraParams gets the same three tests.
        if (!columnTypes.containsKey("ExtraParams")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'ExtraParams' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ExtraParams") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'ExtraParams' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.ExtraParamsIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'ExtraParams' is required. Either set @Required to field 'ExtraParams' or migrate using RealmObjectSchema.setNullable().");
        }

        // ProductCode gets the same three tests.
        if (!columnTypes.containsKey("ProductCode")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'ProductCode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ProductCode") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'ProductCode' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.ProductCodeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'ProductCode' is required. Either set @Required to field 'ProductCode' or migrate using RealmObjectSchema.setNullable().");
        }

        // ScheduleId is the last field checked; a failure here still comes after every earlier
        // field has passed.
        if (!columnTypes.containsKey("ScheduleId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'ScheduleId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ScheduleId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'ScheduleId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.ScheduleIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'ScheduleId' is required. Either set @Required to field 'ScheduleId' or migrate using RealmObjectSchema.setNullable().");
        }

        // Reached only when all 13 fields pass; the caller receives indices bound to this table.
        return columnInfo;
    }

    /**
     * Table name used by initTable and validateTable: the model name behind the class_ prefix.
     */
    public static String getTableName() {
        return "class_Answer";
    }

    /**
     * Returns the same read-only list object on every call.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds a managed Answer from a JSONObject: a new row is created first, then each key present
     * in the JSON is written through the proxy setters. Absent keys leave the new row's column as
     * it is; an explicit JSON null writes null. Example: {"Text":"hi","Image":null} sets Text to
     * "hi", Image to null and touches no other column. Keys other than the 13 field names are
     * ignored.
     */
    @SuppressWarnings("cast")
    public static Answer createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Empty exclude list, so no field is excluded from the new object.
        final List<String> excludeFields = Collections.emptyList();
        // The row is created before any JSON is read, so an exception thrown part way through
        // happens after the row already exists.
        Answer obj = realm.createObjectInternal(Answer.class, true, excludeFields);
        // has() separates an absent key from one present with null; isNull then chooses setNull
        // over getString.
        if (json.has("DeviceDatetime")) {
            if (json.isNull("DeviceDatetime")) {
                ((AnswerRealmProxyInterface) obj).realmSet$DeviceDatetime(null);
            } else {
                ((AnswerRealmProxyInterface) obj).realmSet$DeviceDatetime((String) json.getString("DeviceDatetime"));
            }
        }
        // Each remaining key follows the same has, isNull, getString sequence; only the key and
        // setter change.
        if (json.has("UserAccountID")) {
            if (json.isNull("UserAccountID")) {
                ((AnswerRealmProxyInterface) obj).realmSet$UserAccountID(null);
            } else {
                ((AnswerRealmProxyInterface) obj).realmSet$UserAccountID((String) json.getString("UserAccountID"));
            }
        }
        if (json.has("Question")) {
            if (json.isNull("Question")) {
                ((AnswerRealmProxyInterface) obj).realmSet$Question(null);
            } else {
                ((AnswerRealmProxyInterface) obj).realmSet$Question((String) json.getString("Question"));
            }
        }
        // Key matching is exact, so a key spelled "questionId" is not read here.
        if (json.has("QuestionId")) {
            if (json.isNull("QuestionId")) {
                ((AnswerRealmProxyInterface) obj).realmSet$QuestionId(null);
            } else {
                ((AnswerRealmProxyInterface) obj).realmSet$QuestionId((String) json.getString("QuestionId"));
            }
        }
        if (json.has("ParentQuestionId")) {
            if (json.isNull("ParentQuestionId")) {
                ((AnswerRealmProxyInterface) obj).realmSet$ParentQuestionId(null);
            } else {
                ((AnswerRealmProxyInterface) obj).realmSet$ParentQuestionId((String) json.getString("ParentQuestionId"));
            }
        }
        if (json.has("Numeric")) {
            if (json.isNull("Numeric")) {
                ((AnswerRealmProxyInterface) obj).realmSet$Numeric(null);
            } else {
                ((AnswerRealmProxyInterface) obj).realmSet$Numeric((String) json.getString("Numeric"));
            }
        }
        if (json.has("Float")) {
            if (json.isNull("Float")) {
                ((AnswerRealmProxyInterface) obj).realmSet$Float(null);
            } else {
                ((AnswerRealmProxyInterface) obj).realmSet$Float((String) json.getString("Float"));
            }
        }
        if (json.has("Choice")) {
            if (json.isNull("Choice")) {
                ((AnswerRealmProxyInterface) obj).realmSet$Choice(null);
            } else {
                ((AnswerRealmProxyInterface) obj).realmSet$Choice((String) json.getString("Choice"));
            }
        }
        if (json.has("Text")) {
            if (json.isNull("Text")) {
                ((AnswerRealmProxyInterface) obj).realmSet$Text(null);
            } else {
                ((AnswerRealmProxyInterface) obj).realmSet$Text((String) json.getString("Text"));
            }
        }
        if (json.has("Image")) {
            if (json.isNull("Image")) {
                ((AnswerRealmProxyInterface) obj).realmSet$Image(null);
            } else {
                ((AnswerRealmProxyInterface) obj).realmSet$Image((String) json.getString("Image"));
            }
        }
        if (json.has("ExtraParams")) {
            if (json.isNull("ExtraParams")) {
                ((AnswerRealmProxyInterface) obj).realmSet$ExtraParams(null);
            } else {
                ((AnswerRealmProxyInterface) obj).realmSet$ExtraParams((String) json.getString("ExtraParams"));
            }
        }
        if (json.has("ProductCode")) {
            if (json.isNull("ProductCode")) {
                ((AnswerRealmProxyInterface) obj).realmSet$ProductCode(null);
            } else {
                ((AnswerRealmProxyInterface) obj).realmSet$ProductCode((String) json.getString("ProductCode"));
            }
        }
        // Last key handled; keys are tested in schema order, but the JSON's own key order does not
        // matter.
        if (json.has("ScheduleId")) {
            if (json.isNull("ScheduleId")) {
                ((AnswerRealmProxyInterface) obj).realmSet$ScheduleId(null);
            } else {
                ((AnswerRealmProxyInterface) obj).realmSet$ScheduleId((String) json.getString("ScheduleId"));
            }
        }
        // The object returned is the managed one from createObjectInternal, not a copy.
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged Answer, then copies it into the realm in a single
     * step at the end; the reader must be positioned at the start of an object. Names are matched
     * exactly, so "text" is skipped like any unknown key. Example: {"Numeric":12,"Foo":[1,2]}
     * gives Numeric the text "12", since nextString returns a number token in string form, and
     * skips the Foo array whole.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Answer createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The unmanaged object collects the values first; nothing touches the realm until
        // copyToRealm.
        Answer obj = new Answer();
        // Throws if the next token is not the start of an object.
        reader.beginObject();
        while (reader.hasNext()) {
            // Case-sensitive comparison below, so names differing only in case fall through to
            // skipValue.
            String name = reader.nextName();
            if (name.equals("DeviceDatetime")) {
                // A null token must be consumed with skipValue before the next nextName, otherwise
                // the reader would still sit on the value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AnswerRealmProxyInterface) obj).realmSet$DeviceDatetime(null);
                } else {
                    ((AnswerRealmProxyInterface) obj).realmSet$DeviceDatetime((String) reader.nextString());
                }
            } else if (name.equals("UserAccountID")) {
                // Each branch below repeats the null-or-string handling for its own field.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AnswerRealmProxyInterface) obj).realmSet$UserAccountID(null);
                } else {
                    ((AnswerRealmProxyInterface) obj).realmSet$UserAccountID((String) reader.nextString());
                }
            } else if (name.equals("Question")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AnswerRealmProxyInterface) obj).realmSet$Question(null);
                } else {
                    ((AnswerRealmProxyInterface) obj).realmSet$Question((String) reader.nextString());
                }
            } else if (name.equals("QuestionId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AnswerRealmProxyInterface) obj).realmSet$QuestionId(null);
                } else {
                    ((AnswerRealmProxyInterface) obj).realmSet$QuestionId((String) reader.nextString());
                }
            } else if (name.equals("ParentQuestionId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AnswerRealmProxyInterface) obj).realmSet$ParentQuestionId(null);
                } else {
                    ((AnswerRealmProxyInterface) obj).realmSet$ParentQuestionId((String) reader.nextString());
                }
            } else if (name.equals("Numeric")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AnswerRealmProxyInterface) obj).realmSet$Numeric(null);
                } else {
                    ((AnswerRealmProxyInterface) obj).realmSet$Numeric((String) reader.nextString());
                }
            } else if (name.equals("Float")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AnswerRealmProxyInterface) obj).realmSet$Float(null);
                } else {
                    ((AnswerRealmProxyInterface) obj).realmSet$Float((String) reader.nextString());
                }
            } else if (name.equals("Choice")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AnswerRealmProxyInterface) obj).realmSet$Choice(null);
                } else {
                    ((AnswerRealmProxyInterface) obj).realmSet$Choice((String) reader.nextString());
                }
            } else if (name.equals("Text")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AnswerRealmProxyInterface) obj).realmSet$Text(null);
                } else {
                    ((AnswerRealmProxyInterface) obj).realmSet$Text((String) reader.nextString());
                }
            } else if (name.equals("Image")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AnswerRealmProxyInterface) obj).realmSet$Image(null);
                } else {
                    ((AnswerRealmProxyInterface) obj).realmSet$Image((String) reader.nextString());
                }
            } else if (name.equals("ExtraParams")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AnswerRealmProxyInterface) obj).realmSet$ExtraParams(null);
                } else {
                    ((AnswerRealmProxyInterface) obj).realmSet$ExtraParams((String) reader.nextString());
                }
            } else if (name.equals("ProductCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AnswerRealmProxyInterface) obj).realmSet$ProductCode(null);
                } else {
                    ((AnswerRealmProxyInterface) obj).realmSet$ProductCode((String) reader.nextString());
                }
            } else if (name.equals("ScheduleId")) {
                // A repeated name is simply read again, so the last occurrence of a key wins.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AnswerRealmProxyInterface) obj).realmSet$ScheduleId(null);
                } else {
                    ((AnswerRealmProxyInterface) obj).realmSet$ScheduleId((String) reader.nextString());
                }
            } else {
                // An unknown name has its whole value skipped, nested arrays or objects included,
                // so the loop stays aligned on names.
                reader.skipValue();
            }
        }
        // Consumes the closing brace; leaving it would put the caller's reader one token behind.
        reader.endObject();
        // The managed object returned comes from copyToRealm; obj itself stays unmanaged.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed Answer for object: one already managed by a realm with the same path comes
     * back as is, one already copied in this session is reused from the cache, and anything else
     * is copied into a new row. Objects bound to a realm on another thread are rejected first.
     */
    public static Answer copyOrUpdate(Realm realm, Answer object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // The thread test comes before the same-path shortcut, so an object from another thread's
        // instance of the same file is still rejected; plain Answer objects and proxies without a
        // realm skip both tests.
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // The same path means the same file, so the object is already stored there and no copy is
        // made.
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cache maps source objects to the managed copies made in this session, so an object
        // met twice yields one row, not two.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Answer) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row and copies all 13 fields from newObject through its getters. The cache
     * entry is added before the fields are copied, so any lookup for newObject during the copy
     * already finds the new row.
     */
    public static Answer copy(Realm realm, Answer newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Answer) cachedRealmObject;
        } else {
            // Each call that gets past the cache adds exactly one row; no existing row with equal
            // values is looked for.
            Answer realmObject = realm.createObjectInternal(Answer.class, false, Collections.<String>emptyList());
            // The cast assumes createObjectInternal returns a proxy instance.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((AnswerRealmProxyInterface) realmObject).realmSet$DeviceDatetime(((AnswerRealmProxyInterface) newObject).realmGet$DeviceDatetime());
            ((AnswerRealmProxyInterface) realmObject).realmSet$UserAccountID(((AnswerRealmProxyInterface) newObject).realmGet$UserAccountID());
            ((AnswerRealmProxyInterface) realmObject).realmSet$Question(((AnswerRealmProxyInterface) newObject).realmGet$Question());
            ((AnswerRealmProxyInterface) realmObject).realmSet$QuestionId(((AnswerRealmProxyInterface) newObject).realmGet$QuestionId());
            ((AnswerRealmProxyInterface) realmObject).realmSet$ParentQuestionId(((AnswerRealmProxyInterface) newObject).realmGet$ParentQuestionId());
            ((AnswerRealmProxyInterface) realmObject).realmSet$Numeric(((AnswerRealmProxyInterface) newObject).realmGet$Numeric());
            ((AnswerRealmProxyInterface) realmObject).realmSet$Float(((AnswerRealmProxyInterface) newObject).realmGet$Float());
            ((AnswerRealmProxyInterface) realmObject).realmSet$Choice(((AnswerRealmProxyInterface) newObject).realmGet$Choice());
            ((AnswerRealmProxyInterface) realmObject).realmSet$Text(((AnswerRealmProxyInterface) newObject).realmGet$Text());
            ((AnswerRealmProxyInterface) realmObject).realmSet$Image(((AnswerRealmProxyInterface) newObject).realmGet$Image());
            ((AnswerRealmProxyInterface) realmObject).realmSet$ExtraParams(((AnswerRealmProxyInterface) newObject).realmGet$ExtraParams());
            ((AnswerRealmProxyInterface) realmObject).realmSet$ProductCode(((AnswerRealmProxyInterface) newObject).realmGet$ProductCode());
            ((AnswerRealmProxyInterface) realmObject).realmSet$ScheduleId(((AnswerRealmProxyInterface) newObject).realmGet$ScheduleId());
            return realmObject;
        }
    }

    /**
     * Writes one unmanaged Answer into a new row through native table calls and returns the row
     * index; a managed object from the same realm path returns its existing index and nothing is
     * written. Null fields are skipped, so those cells keep whatever a newly added row holds.
     * Unlike copy, no proxy object is created for the new row.
     */
    public static long insert(Realm realm, Answer object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            // On this path the object is not added to the cache, unlike in the iterator form.
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // Table, native pointer and column info are fetched once and reused for every field write
        // below.
        Table table = realm.getTable(Answer.class);
        long tableNativePtr = table.getNativeTablePointer();
        AnswerColumnInfo columnInfo = (AnswerColumnInfo) realm.schema.getColumnInfo(Answer.class);
        // Adds exactly one empty row; its index is the target of every write that follows.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        // Cached before the fields are written, mapping the source object to its new row index.
        cache.put(object, rowIndex);
        String realmGet$DeviceDatetime = ((AnswerRealmProxyInterface) object).realmGet$DeviceDatetime();
        // Null values are skipped rather than written as null; insertOrUpdate differs on exactly
        // this point.
        if (realmGet$DeviceDatetime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.DeviceDatetimeIndex, rowIndex, realmGet$DeviceDatetime, false);
        }
        String realmGet$UserAccountID = ((AnswerRealmProxyInterface) object).realmGet$UserAccountID();
        if (realmGet$UserAccountID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.UserAccountIDIndex, rowIndex, realmGet$UserAccountID, false);
        }
        String realmGet$Question = ((AnswerRealmProxyInterface) object).realmGet$Question();
        if (realmGet$Question != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.QuestionIndex, rowIndex, realmGet$Question, false);
        }
        String realmGet$QuestionId = ((AnswerRealmProxyInterface) object).realmGet$QuestionId();
        if (realmGet$QuestionId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.QuestionIdIndex, rowIndex, realmGet$QuestionId, false);
        }
        String realmGet$ParentQuestionId = ((AnswerRealmProxyInterface) object).realmGet$ParentQuestionId();
        if (realmGet$ParentQuestionId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ParentQuestionIdIndex, rowIndex, realmGet$ParentQuestionId, false);
        }
        String realmGet$Numeric = ((AnswerRealmProxyInterface) object).realmGet$Numeric();
        if (realmGet$Numeric != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.NumericIndex, rowIndex, realmGet$Numeric, false);
        }
        String realmGet$Float = ((AnswerRealmProxyInterface) object).realmGet$Float();
        if (realmGet$Float != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.FloatIndex, rowIndex, realmGet$Float, false);
        }
        String realmGet$Choice = ((AnswerRealmProxyInterface) object).realmGet$Choice();
        if (realmGet$Choice != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ChoiceIndex, rowIndex, realmGet$Choice, false);
        }
        String realmGet$Text = ((AnswerRealmProxyInterface) object).realmGet$Text();
        if (realmGet$Text != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.TextIndex, rowIndex, realmGet$Text, false);
        }
        String realmGet$Image = ((AnswerRealmProxyInterface) object).realmGet$Image();
        if (realmGet$Image != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ImageIndex, rowIndex, realmGet$Image, false);
        }
        String realmGet$ExtraParams = ((AnswerRealmProxyInterface) object).realmGet$ExtraParams();
        if (realmGet$ExtraParams != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ExtraParamsIndex, rowIndex, realmGet$ExtraParams, false);
        }
        String realmGet$ProductCode = ((AnswerRealmProxyInterface) object).realmGet$ProductCode();
        if (realmGet$ProductCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ProductCodeIndex, rowIndex, realmGet$ProductCode, false);
        }
        String realmGet$ScheduleId = ((AnswerRealmProxyInterface) object).realmGet$ScheduleId();
        if (realmGet$ScheduleId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ScheduleIdIndex, rowIndex, realmGet$ScheduleId, false);
        }
        // The index returned is the new row's, taken from nativeAddEmptyRow above.
        return rowIndex;
    }

    /**
     * Bulk form of insert: fetches table and column info once, then for each object not yet in the
     * cache either records an existing same-path row index or adds and fills a new row. Example:
     * objects [a, a, b], all unmanaged, add two rows; the second a is skipped because the cache
     * already holds it.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Answer.class);
        long tableNativePtr = table.getNativeTablePointer();
        AnswerColumnInfo columnInfo = (AnswerColumnInfo) realm.schema.getColumnInfo(Answer.class);
        // Declared outside the loop but reassigned on every pass, so no value carries from one
        // object to the next.
        Answer object = null;
        while (objects.hasNext()) {
            object = (Answer) objects.next();
            // Objects already cached, whether from earlier in this iterator or from the caller's
            // map, are skipped entirely.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object in the same realm gets its index cached, so a later
                    // duplicate is skipped too, and no row is added for it.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // One new row per object not yet seen; its index goes into the cache before any
                // field is written.
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                String realmGet$DeviceDatetime = ((AnswerRealmProxyInterface) object).realmGet$DeviceDatetime();
                // As in single insert, a null field is not written at all.
                if (realmGet$DeviceDatetime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.DeviceDatetimeIndex, rowIndex, realmGet$DeviceDatetime, false);
                }
                String realmGet$UserAccountID = ((AnswerRealmProxyInterface) object).realmGet$UserAccountID();
                if (realmGet$UserAccountID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.UserAccountIDIndex, rowIndex, realmGet$UserAccountID, false);
                }
                String realmGet$Question = ((AnswerRealmProxyInterface) object).realmGet$Question();
                if (realmGet$Question != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.QuestionIndex, rowIndex, realmGet$Question, false);
                }
                String realmGet$QuestionId = ((AnswerRealmProxyInterface) object).realmGet$QuestionId();
                if (realmGet$QuestionId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.QuestionIdIndex, rowIndex, realmGet$QuestionId, false);
                }
                String realmGet$ParentQuestionId = ((AnswerRealmProxyInterface) object).realmGet$ParentQuestionId();
                if (realmGet$ParentQuestionId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ParentQuestionIdIndex, rowIndex, realmGet$ParentQuestionId, false);
                }
                String realmGet$Numeric = ((AnswerRealmProxyInterface) object).realmGet$Numeric();
                if (realmGet$Numeric != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.NumericIndex, rowIndex, realmGet$Numeric, false);
                }
                String realmGet$Float = ((AnswerRealmProxyInterface) object).realmGet$Float();
                if (realmGet$Float != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.FloatIndex, rowIndex, realmGet$Float, false);
                }
                String realmGet$Choice = ((AnswerRealmProxyInterface) object).realmGet$Choice();
                if (realmGet$Choice != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ChoiceIndex, rowIndex, realmGet$Choice, false);
                }
                String realmGet$Text = ((AnswerRealmProxyInterface) object).realmGet$Text();
                if (realmGet$Text != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.TextIndex, rowIndex, realmGet$Text, false);
                }
                String realmGet$Image = ((AnswerRealmProxyInterface) object).realmGet$Image();
                if (realmGet$Image != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ImageIndex, rowIndex, realmGet$Image, false);
                }
                String realmGet$ExtraParams = ((AnswerRealmProxyInterface) object).realmGet$ExtraParams();
                if (realmGet$ExtraParams != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ExtraParamsIndex, rowIndex, realmGet$ExtraParams, false);
                }
                String realmGet$ProductCode = ((AnswerRealmProxyInterface) object).realmGet$ProductCode();
                if (realmGet$ProductCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ProductCodeIndex, rowIndex, realmGet$ProductCode, false);
                }
                String realmGet$ScheduleId = ((AnswerRealmProxyInterface) object).realmGet$ScheduleId();
                if (realmGet$ScheduleId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ScheduleIdIndex, rowIndex, realmGet$ScheduleId, false);
                }
            }
        }
    }

    /**
     * Like insert, but every field is written, null included, so each of the 13 cells on the new
     * row ends up holding the object's value or null. The table has no primary key, which
     * validateTable enforces, so there is no existing row to match on: an unmanaged object gets a
     * new row, and a same-path managed object returns its own index.
     */
    public static long insertOrUpdate(Realm realm, Answer object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Answer.class);
        long tableNativePtr = table.getNativeTablePointer();
        AnswerColumnInfo columnInfo = (AnswerColumnInfo) realm.schema.getColumnInfo(Answer.class);
        // A fresh row on every call that gets this far; nothing here looks for a row with matching
        // values.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        // Cached before the writes, as in insert.
        cache.put(object, rowIndex);
        String realmGet$DeviceDatetime = ((AnswerRealmProxyInterface) object).realmGet$DeviceDatetime();
        if (realmGet$DeviceDatetime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.DeviceDatetimeIndex, rowIndex, realmGet$DeviceDatetime, false);
        } else {
            // Explicit null write, which insert skips, so the cell is null whatever a newly added
            // row holds.
            Table.nativeSetNull(tableNativePtr, columnInfo.DeviceDatetimeIndex, rowIndex, false);
        }
        String realmGet$UserAccountID = ((AnswerRealmProxyInterface) object).realmGet$UserAccountID();
        if (realmGet$UserAccountID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.UserAccountIDIndex, rowIndex, realmGet$UserAccountID, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.UserAccountIDIndex, rowIndex, false);
        }
        String realmGet$Question = ((AnswerRealmProxyInterface) object).realmGet$Question();
        if (realmGet$Question != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.QuestionIndex, rowIndex, realmGet$Question, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.QuestionIndex, rowIndex, false);
        }
        String realmGet$QuestionId = ((AnswerRealmProxyInterface) object).realmGet$QuestionId();
        if (realmGet$QuestionId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.QuestionIdIndex, rowIndex, realmGet$QuestionId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.QuestionIdIndex, rowIndex, false);
        }
        String realmGet$ParentQuestionId = ((AnswerRealmProxyInterface) object).realmGet$ParentQuestionId();
        if (realmGet$ParentQuestionId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ParentQuestionIdIndex, rowIndex, realmGet$ParentQuestionId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ParentQuestionIdIndex, rowIndex, false);
        }
        String realmGet$Numeric = ((AnswerRealmProxyInterface) object).realmGet$Numeric();
        if (realmGet$Numeric != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.NumericIndex, rowIndex, realmGet$Numeric, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.NumericIndex, rowIndex, false);
        }
        String realmGet$Float = ((AnswerRealmProxyInterface) object).realmGet$Float();
        if (realmGet$Float != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.FloatIndex, rowIndex, realmGet$Float, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.FloatIndex, rowIndex, false);
        }
        String realmGet$Choice = ((AnswerRealmProxyInterface) object).realmGet$Choice();
        if (realmGet$Choice != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ChoiceIndex, rowIndex, realmGet$Choice, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ChoiceIndex, rowIndex, false);
        }
        String realmGet$Text = ((AnswerRealmProxyInterface) object).realmGet$Text();
        if (realmGet$Text != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.TextIndex, rowIndex, realmGet$Text, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.TextIndex, rowIndex, false);
        }
        String realmGet$Image = ((AnswerRealmProxyInterface) object).realmGet$Image();
        if (realmGet$Image != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ImageIndex, rowIndex, realmGet$Image, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ImageIndex, rowIndex, false);
        }
        String realmGet$ExtraParams = ((AnswerRealmProxyInterface) object).realmGet$ExtraParams();
        if (realmGet$ExtraParams != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ExtraParamsIndex, rowIndex, realmGet$ExtraParams, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ExtraParamsIndex, rowIndex, false);
        }
        String realmGet$ProductCode = ((AnswerRealmProxyInterface) object).realmGet$ProductCode();
        if (realmGet$ProductCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ProductCodeIndex, rowIndex, realmGet$ProductCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ProductCodeIndex, rowIndex, false);
        }
        String realmGet$ScheduleId = ((AnswerRealmProxyInterface) object).realmGet$ScheduleId();
        if (realmGet$ScheduleId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ScheduleIdIndex, rowIndex, realmGet$ScheduleId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ScheduleIdIndex, rowIndex, false);
        }
        // Same return rule as insert: the new row's index.
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate with the cache rules of the bulk insert: cached objects are
     * skipped, same-path managed ones are cached by index, and the rest are added and fully
     * written with nulls made explicit.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Answer.class);
        long tableNativePtr = table.getNativeTablePointer();
        AnswerColumnInfo columnInfo = (AnswerColumnInfo) realm.schema.getColumnInfo(Answer.class);
        Answer object = null;
        while (objects.hasNext()) {
            object = (Answer) objects.next();
            // Duplicates within the iterator are written once, on first sight.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Every unseen unmanaged object adds one row, since there is no key to update an
                // existing row by.
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                String realmGet$DeviceDatetime = ((AnswerRealmProxyInterface) object).realmGet$DeviceDatetime();
                if (realmGet$DeviceDatetime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.DeviceDatetimeIndex, rowIndex, realmGet$DeviceDatetime, false);
                } else {
                    // Null is written explicitly here too, keeping the bulk and single forms
                    // identical per field.
                    Table.nativeSetNull(tableNativePtr, columnInfo.DeviceDatetimeIndex, rowIndex, false);
                }
                String realmGet$UserAccountID = ((AnswerRealmProxyInterface) object).realmGet$UserAccountID();
                if (realmGet$UserAccountID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.UserAccountIDIndex, rowIndex, realmGet$UserAccountID, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.UserAccountIDIndex, rowIndex, false);
                }
                String realmGet$Question = ((AnswerRealmProxyInterface) object).realmGet$Question();
                if (realmGet$Question != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.QuestionIndex, rowIndex, realmGet$Question, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.QuestionIndex, rowIndex, false);
                }
                String realmGet$QuestionId = ((AnswerRealmProxyInterface) object).realmGet$QuestionId();
                if (realmGet$QuestionId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.QuestionIdIndex, rowIndex, realmGet$QuestionId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.QuestionIdIndex, rowIndex, false);
                }
                String realmGet$ParentQuestionId = ((AnswerRealmProxyInterface) object).realmGet$ParentQuestionId();
                if (realmGet$ParentQuestionId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ParentQuestionIdIndex, rowIndex, realmGet$ParentQuestionId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ParentQuestionIdIndex, rowIndex, false);
                }
                String realmGet$Numeric = ((AnswerRealmProxyInterface) object).realmGet$Numeric();
                if (realmGet$Numeric != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.NumericIndex, rowIndex, realmGet$Numeric, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.NumericIndex, rowIndex, false);
                }
                String realmGet$Float = ((AnswerRealmProxyInterface) object).realmGet$Float();
                if (realmGet$Float != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.FloatIndex, rowIndex, realmGet$Float, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.FloatIndex, rowIndex, false);
                }
                String realmGet$Choice = ((AnswerRealmProxyInterface) object).realmGet$Choice();
                if (realmGet$Choice != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ChoiceIndex, rowIndex, realmGet$Choice, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ChoiceIndex, rowIndex, false);
                }
                String realmGet$Text = ((AnswerRealmProxyInterface) object).realmGet$Text();
                if (realmGet$Text != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.TextIndex, rowIndex, realmGet$Text, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.TextIndex, rowIndex, false);
                }
                String realmGet$Image = ((AnswerRealmProxyInterface) object).realmGet$Image();
                if (realmGet$Image != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ImageIndex, rowIndex, realmGet$Image, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ImageIndex, rowIndex, false);
                }
                String realmGet$ExtraParams = ((AnswerRealmProxyInterface) object).realmGet$ExtraParams();
                if (realmGet$ExtraParams != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ExtraParamsIndex, rowIndex, realmGet$ExtraParams, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ExtraParamsIndex, rowIndex, false);
                }
                String realmGet$ProductCode = ((AnswerRealmProxyInterface) object).realmGet$ProductCode();
                if (realmGet$ProductCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ProductCodeIndex, rowIndex, realmGet$ProductCode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ProductCodeIndex, rowIndex, false);
                }
                String realmGet$ScheduleId = ((AnswerRealmProxyInterface) object).realmGet$ScheduleId();
                if (realmGet$ScheduleId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ScheduleIdIndex, rowIndex, realmGet$ScheduleId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ScheduleIdIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Returns an unmanaged Answer holding realmObject's field values, or null when currentDepth
     * exceeds maxDepth or the input is null. The cache records, per source object, the copy and
     * the smallest depth it was made at. Example with maxDepth 2: depth 3 gives null; a source
     * cached at minDepth 2 met again at depth 2 or 3 returns the cached copy as is; met at depth
     * 1, the same copy object is refilled and its minDepth drops to 1.
     */
    public static Answer createDetachedCopy(Answer realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A depth equal to maxDepth is still copied; only a depth above it stops.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Answer unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Returned without re-reading the row, so the copy keeps the values read when it
                // was made.
                return (Answer)cachedObject.object;
            }
            // The existing copy object is reused rather than replaced, so references already
            // handed out stay the same object.
            unmanagedObject = (Answer)cachedObject.object;
            // Lowering minDepth here makes later visits at depths of 1 and above return this copy
            // directly.
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new Answer();
            // Cached before the fields are filled, keyed by the managed source object.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((AnswerRealmProxyInterface) unmanagedObject).realmSet$DeviceDatetime(((AnswerRealmProxyInterface) realmObject).realmGet$DeviceDatetime());
        ((AnswerRealmProxyInterface) unmanagedObject).realmSet$UserAccountID(((AnswerRealmProxyInterface) realmObject).realmGet$UserAccountID());
        ((AnswerRealmProxyInterface) unmanagedObject).realmSet$Question(((AnswerRealmProxyInterface) realmObject).realmGet$Question());
        ((AnswerRealmProxyInterface) unmanagedObject).realmSet$QuestionId(((AnswerRealmProxyInterface) realmObject).realmGet$QuestionId());
        ((AnswerRealmProxyInterface) unmanagedObject).realmSet$ParentQuestionId(((AnswerRealmProxyInterface) realmObject).realmGet$ParentQuestionId());
        ((AnswerRealmProxyInterface) unmanagedObject).realmSet$Numeric(((AnswerRealmProxyInterface) realmObject).realmGet$Numeric());
        ((AnswerRealmProxyInterface) unmanagedObject).realmSet$Float(((AnswerRealmProxyInterface) realmObject).realmGet$Float());
        ((AnswerRealmProxyInterface) unmanagedObject).realmSet$Choice(((AnswerRealmProxyInterface) realmObject).realmGet$Choice());
        ((AnswerRealmProxyInterface) unmanagedObject).realmSet$Text(((AnswerRealmProxyInterface) realmObject).realmGet$Text());
        ((AnswerRealmProxyInterface) unmanagedObject).realmSet$Image(((AnswerRealmProxyInterface) realmObject).realmGet$Image());
        ((AnswerRealmProxyInterface) unmanagedObject).realmSet$ExtraParams(((AnswerRealmProxyInterface) realmObject).realmGet$ExtraParams());
        ((AnswerRealmProxyInterface) unmanagedObject).realmSet$ProductCode(((AnswerRealmProxyInterface) realmObject).realmGet$ProductCode());
        ((AnswerRealmProxyInterface) unmanagedObject).realmSet$ScheduleId(((AnswerRealmProxyInterface) realmObject).realmGet$ScheduleId());
        // Every field has been read from the row by this point, so the result no longer depends on
        // the realm staying open.
        return unmanagedObject;
    }

    /**
     * An invalid object gives a fixed marker; otherwise the format is Answer = [{Name:value},...]
     * with a null field shown as the text null. Example: only Text set to hi gives {Text:hi} among
     * twelve {Field:null} entries. Each getter is called twice when its value is non-null, once
     * for the test and once to append.
     */
    @Override
    public String toString() {
        // Checked first because an invalid proxy would otherwise throw from the first getter's
        // checkIfValid.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Answer = [");
        stringBuilder.append("{DeviceDatetime:");
        // A stored string "null" and a null cell print the same way.
        stringBuilder.append(realmGet$DeviceDatetime() != null ? realmGet$DeviceDatetime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{UserAccountID:");
        stringBuilder.append(realmGet$UserAccountID() != null ? realmGet$UserAccountID() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{Question:");
        stringBuilder.append(realmGet$Question() != null ? realmGet$Question() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{QuestionId:");
        stringBuilder.append(realmGet$QuestionId() != null ? realmGet$QuestionId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ParentQuestionId:");
        stringBuilder.append(realmGet$ParentQuestionId() != null ? realmGet$ParentQuestionId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{Numeric:");
        stringBuilder.append(realmGet$Numeric() != null ? realmGet$Numeric() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{Float:");
        stringBuilder.append(realmGet$Float() != null ? realmGet$Float() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{Choice:");
        stringBuilder.append(realmGet$Choice() != null ? realmGet$Choice() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{Text:");
        stringBuilder.append(realmGet$Text() != null ? realmGet$Text() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{Image:");
        stringBuilder.append(realmGet$Image() != null ? realmGet$Image() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ExtraParams:");
        stringBuilder.append(realmGet$ExtraParams() != null ? realmGet$ExtraParams() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ProductCode:");
        stringBuilder.append(realmGet$ProductCode() != null ? realmGet$ProductCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ScheduleId:");
        stringBuilder.append(realmGet$ScheduleId() != null ? realmGet$ScheduleId() : "null");
        stringBuilder.append("}");
        // The closing bracket follows the last entry with no trailing comma, since each comma is
        // appended before the next entry.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the state to code that holds a RealmObjectProxy, such as the same-realm and thread
     * checks in the copy and insert methods above.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hash from realm path, table name and row index, the same parts equals compares, so proxies
     * equal by equals hash alike. Field values take no part, so changing a field leaves the hash
     * unchanged. It starts at 17 and folds in each part with a multiply by 31.
     */
    @Override
    public int hashCode() {
        // proxyState must be set; a null path or table name contributes 0 below.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XOR of its two halves. Example: index 5 gives 5;
        // index 4294967297, which is 2^32 + 1, gives 4294967297 ^ 1 = 4294967296, whose low 32
        // bits are 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row: same realm path, same table name and
     * same row index. getClass must match exactly, so a plain Answer never equals a proxy, even
     * with identical field values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // The cast is safe after the exact class check above.
        AnswerRealmProxy aAnswer = (AnswerRealmProxy)o;

        String realmName = proxyState.getRealm$realm().getPath();
        String otherRealmName = aAnswer.proxyState.getRealm$realm().getPath();
        // Null-safe comparison: two null paths count as equal, one null and one non-null as
        // different.
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aAnswer.proxyState.getRow$realm().getTable().getName();
        // The table name is compared the same null-safe way.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index decides last; the same index in the same table of the same file is the
        // same row.
        if (proxyState.getRow$realm().getIndex() != aAnswer.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
