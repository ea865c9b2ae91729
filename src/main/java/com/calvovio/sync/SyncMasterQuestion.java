/*
 * Rewrites the store codes in a route data table named "DL" plus a list id so that each row holds
 * the _id of a QuestionsStoreCodes row instead of a raw code; codes still waiting for this are
 * wrapped in braces, such as "{S12}". handleStoreCodeOptimization looks up each braced code by
 * StoreCode and inserts a row when none exists. It queues one update per row, runs the queue once
 * its cursors are closed, then converts in the same way any code that still matches no _id.
 * StoreCodeOptimizationMaster instead bulk-inserts plain codes with their fid and unique field and
 * rewrites rows by those keys. QuestionsStoreCodes rows that the table no longer references are
 * deleted at the end of handleStoreCodeOptimization and at the start of
 * StoreCodeOptimizationMaster.
 */
package com.calvovio.sync;

import android.content.ContentValues;
import android.database.Cursor;

import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class SyncMasterQuestion {

    /**
     * Runs two conversion passes and then always prunes QuestionsStoreCodes. If the table is
     * missing, only the pruning runs, and it deletes every QuestionsStoreCodes row, because no
     * store code from the table exists to keep them.
     */
    static void handleStoreCodeOptimization(int masterQuestionDataListId) {
        PlexiceDBHelper dbHelper = AppData.getInstance().dbHelper;
        String databaseTableName = "DL" + masterQuestionDataListId;
        HashMap<String, String> questionIDWithCode = new HashMap<String, String>();

        // loop through questions and collect distinct store codes, if store code then find id or insert
        if (dbHelper.tableExists(databaseTableName)) {
            // LIKE '{%}' matches values that start with { and end with }, so NULL codes and codes
            // already converted to an id are left out.
            String query = "SELECT f_questionid, f_storecode FROM "
                    + databaseTableName +
                    " WHERE f_storecode LIKE '{%}';";

            Cursor questions = dbHelper.selectQuery(query);
            questions.moveToFirst();

            int qCnt = questions.getCount();

            // When no braced code exists there is nothing to convert, but unused ids are still
            // pruned before returning.
            if (qCnt <= 0) {
                questions.close();
                // clean up the questionStoreCODES table
                clearUnusedStoreCodesFromQuestionStoreCodeTable(masterQuestionDataListId);
                return;
            }

            // The capacity is only an initial size hint; a single row gives 0, which HashSet
            // accepts.
            HashSet<String> questionIDWithCodeSet = new HashSet<String>(qCnt - 1);

            // The first row is read here because moveToFirst already positioned the cursor, and
            // the loop below starts with moveToNext.
            addQuestionOptStoreCode(questionIDWithCode, questions);

            while (questions.moveToNext()) {
                addQuestionOptStoreCode(questionIDWithCode, questions);
            }
            questions.close();

            // The map is keyed by question id, so when several rows share an id only the last
            // row's code is kept; the distinct map values become the codes to convert. A dropped
            // code can stay braced after this pass, and the leftover pass below then picks it up
            // because it equals no _id.
            questionIDWithCodeSet.addAll(questionIDWithCode.values());
            ArrayList<String> queryArray = new ArrayList<String>();

            // questionIDWithCodeSet contains all the unique store codes
            // loop through all those store codes
            for (String questionId : questionIDWithCodeSet) {
                // select all DWT appointments with selected store code
                String fullCodeQuery = "SELECT "
                        + "f_storecode, "
                        + "f_scheduleid"
                        + " FROM " + databaseTableName
                        + " WHERE f_storecode = '{" + questionId.replace("'", "''") + "}'"
                        + ";";

                // Braces are added back and quotes doubled so that the query matches the stored
                // text exactly; code S12 selects rows whose f_storecode is '{S12}'.
                Cursor storeCds = dbHelper.selectQuery(fullCodeQuery);

                // loop through all the optimized store codes
                while (storeCds.moveToNext()) {
                    replaceUnoptimizedStoreCodes(dbHelper, databaseTableName, queryArray, storeCds);
                }

                storeCds.close();
            }

            // The queued updates run only now, after every read cursor of this pass has been
            // closed.
            for (String queryStr : queryArray) {
                dbHelper.execSQL(queryStr);
            }

            ArrayList<String> queryArray1 = new ArrayList<String>();
            // select all rows that didn't find a matching store code in the questionStoreCodes table
            String checkLeftOvers = "select * From "
                    + databaseTableName
                    + " dl "
                    + "left join QuestionsStoreCodes qs on dl.f_storecode =  qs._id "
                    + "WHERE qs._id is null and dl.f_storecode is not null";

            // A row qualifies when its non-null f_storecode equals no QuestionsStoreCodes _id.
            // This covers braced codes missed above and plain codes never converted, and each is
            // resolved or inserted as in the first pass.
            Cursor remainingStoreCodes = dbHelper.selectQuery(checkLeftOvers);
            // loop through all the optimized store codes
            while (remainingStoreCodes.moveToNext()) {
                replaceUnoptimizedStoreCodes(dbHelper, databaseTableName, queryArray1, remainingStoreCodes);
            }
            remainingStoreCodes.close();

            // This second queue also runs only after its cursor is closed.
            for (String queryStr : queryArray1) {
                dbHelper.execSQL(queryStr);
            }
        }

        // clean up the questionStoreCODES table after this route is processed
        clearUnusedStoreCodesFromQuestionStoreCodeTable(masterQuestionDataListId);

    }


    /**
     * Bulk variant. It deletes ids this table does not use, inserts each new plain code once per
     * fid and unique field, then rewrites rows first by fid and then by braced unique field. The
     * insert must come before both update loops so that the new _id values exist to be copied.
     */
    public static void StoreCodeOptimizationMaster(int masterQuestionDataListId) {
        PlexiceDBHelper dbHelper = AppData.getInstance().dbHelper;
        String databaseTableName = "DL" + masterQuestionDataListId;
        String query = "";
        HashMap<String, String> questionIDWithCode = new HashMap<String, String>();

        if (dbHelper.tableExists(databaseTableName)) {

            long cStartTime = System.currentTimeMillis();

            // Rows whose _id appears nowhere in this table are removed. By SQL NOT IN rules, a
            // single NULL f_storecode in the table makes the condition NULL for every row, and
            // nothing is deleted.
            query = "Delete FROM QuestionsStoreCodes " +
                    "where _id not in (select distinct f_storecode from " + databaseTableName
                    + ")";


            AppData.getInstance().dbHelper.execSQL(query);

            cStartTime = System.currentTimeMillis();

            // Only plain codes are inserted: braced codes, codes already equal to an _id, and
            // code-fid pairs already present are skipped. DISTINCT applies to the whole triple, so
            // one code that appears with two fids gives two rows.
            query = "Insert Into QuestionsStoreCodes (storecode, bid, b_uniquefield) " +
                    "Select distinct f_storecode, fid, f_uniquefield " +
                    "From " + databaseTableName + " " +
                    "Where f_storecode Not Like '{%}' " +
                    "and f_storecode not in ( select _id from QuestionsStoreCodes) " +
                    "and f_storecode||'-'||fid not in " +
                    "(select StoreCode||'-'||bid from QuestionsStoreCodes)";

            AppData.getInstance().dbHelper.execSQL(query);

            cStartTime = System.currentTimeMillis();

            query = "Select _id, bid "
                    + "FROM QuestionsStoreCodes;";

            Cursor storeCds = dbHelper.selectQuery(query);

            cStartTime = System.currentTimeMillis();

            while (storeCds.moveToNext()) {
                String _id = storeCds.getString(storeCds.getColumnIndex("_id"));
                String bid = storeCds.getString(storeCds.getColumnIndex("bid"));
                // escape single quotes so values can be embedded in SQL literals
                if (bid != null) {
                    bid = bid.replace("'", "''");
                }
                // Each table row whose fid equals the stored bid takes that _id; _id 8 with bid F1
                // sets f_storecode to '8' on every row with fid 'F1'.
                query = "update " + databaseTableName + " " +
                        "set f_storecode='" + _id + "' " +
                        "Where fid='" + bid + "'";
                AppData.getInstance().dbHelper.execSQL(query);
            }
            storeCds.close();

            cStartTime = System.currentTimeMillis();

            // The second pass converts braced codes that hold a unique field value rather than a
            // store code.
            query = "Select _id, b_uniquefield From QuestionsStoreCodes;";

            Cursor uniqueCds = dbHelper.selectQuery(query);

            cStartTime = System.currentTimeMillis();

            while (uniqueCds.moveToNext()) {
                String _id = uniqueCds.getString(uniqueCds.getColumnIndex("_id"));
                String b_uniquefield = uniqueCds.getString(uniqueCds.getColumnIndex("b_uniquefield"));
                if (b_uniquefield != null) {
                    b_uniquefield = b_uniquefield.replace("'", "''");
                }
                // With _id 8 and b_uniquefield U9, every row whose f_storecode is '{U9}' becomes
                // '8'.
                query = "update " + databaseTableName + " " +
                        "set f_storecode='" + _id + "' " +
                        "Where f_storecode='{" + b_uniquefield + "}';";
                AppData.getInstance().dbHelper.execSQL(query);
            }
            uniqueCds.close();

        }

    }


    /**
     * Resolves the code at the cursor's current row to an id and queues one UPDATE without running
     * it. Row {S12} with schedule 7 and no existing entry inserts S12, gets a new id such as 5,
     * and queues "SET f_storecode = '5' WHERE f_scheduleid = '7'". Every row in the table that
     * shares that schedule id therefore receives the same id.
     */
    private static void replaceUnoptimizedStoreCodes(PlexiceDBHelper dbHelper,
                                                     String databaseTableName,
                                                     ArrayList<String> queryArray,
                                                     Cursor storeCds) {
        String storeCode = storeCds.getString(storeCds.getColumnIndex("f_storecode"));
        // replace encapsulating curley brace characters
        storeCode = storeCode.replace("{", "");
        storeCode = storeCode.replace("}", "");

        String schedule = storeCds.getString(storeCds.getColumnIndex("f_scheduleid"));

        // escape single quotes so values can be embedded in SQL literals
        String escapedSchedule = schedule != null ? schedule.replace("'", "''") : null;

        boolean foundExisting = false;
        long insertedID = 0;

        // check if the current store code exists in the optimized store codes table
        Cursor existingRecords = dbHelper.selectQuery("SELECT * FROM QuestionsStoreCodes"
                + " WHERE StoreCode = '" + storeCode.replace("'", "''") + "'");

        // When several rows have the same StoreCode, the _id of the last row read is used.
        while (existingRecords.moveToNext()) {
            foundExisting = true;
            insertedID = existingRecords.getLong(existingRecords.getColumnIndex("_id"));
        }

        if (existingRecords != null) {
            existingRecords.close();
        }

        // currently there is not a valid id for this store code
        // so insert a new row which will return the new id
        if (!foundExisting) {
            ContentValues storeCodesToQuestionsStoreCode = new ContentValues();
            storeCodesToQuestionsStoreCode.put("StoreCode", storeCode);
            // The id returned by the insert becomes the value written into the route table.
            insertedID = dbHelper.insert("QuestionsStoreCodes", storeCodesToQuestionsStoreCode);
        }

        // defer update query until cursor is closed
        // replace storecode with original optimized store code id
        String updateQuery = "UPDATE " + databaseTableName
                + " SET f_storecode = '" + insertedID + "'"
                + " WHERE f_scheduleid = '" + escapedSchedule + "';";

        // The caller owns queryArray and runs it after closing the cursor passed in here.
        queryArray.add(updateQuery);
    }

    /**
     * Reads the row at the cursor's current position and does not move the cursor. Every brace in
     * the code is removed, not only the outer pair.
     */
    private static void addQuestionOptStoreCode(HashMap<String, String> questionIDWithCode,
                                                Cursor questions) {

        String questionid = questions.getString(
                questions.getColumnIndex("f_questionid"));
        String cleanCode = questions.getString(
                questions.getColumnIndex("f_storecode"));
        // replace encapsulating curley brace characters
        cleanCode = cleanCode.replace("{", "");
        cleanCode = cleanCode.replace("}", "");

        questionIDWithCode.put(questionid, cleanCode);
    }

    /*
     * remove any unused rows from the QuestionsStoreCodes table
     */
    private static void clearUnusedStoreCodesFromQuestionStoreCodeTable(int masterQuestionDataListId) {
        // Matching is by exact text: a QuestionsStoreCodes _id survives only if that string
        // appears as an f_storecode in this one table.
        PlexiceDBHelper dbHelper = AppData.getInstance().dbHelper;
        String databaseTableName = "DL" + masterQuestionDataListId;

        ArrayList<String> distinctIDsFromTable = new ArrayList<String>();
        if (dbHelper.tableExists(databaseTableName)) {
            String distinctIDQuery = "SELECT DISTINCT f_storecode"
                    + " FROM " + databaseTableName;

            Cursor distinctIDs = dbHelper.selectQuery(distinctIDQuery);

            distinctIDs.moveToFirst();

            // If the table exists but is empty, the method returns without deleting anything. If
            // the table does not exist, the list stays empty and every QuestionsStoreCodes row is
            // deleted below.
            if (distinctIDs.getCount() <= 0) {
                distinctIDs.close();
                return;
            } else {
                do {
                    String distId = distinctIDs.getString(
                            distinctIDs.getColumnIndex("f_storecode"));
                    distinctIDsFromTable.add(distId);
                } while (distinctIDs.moveToNext());
            }
            distinctIDs.close();
        }

        // for every store code in the route table
        // match it with the store codes in the questions table
        // and delete from questions table any store codes
        // that have no match in the route table
        // these are store codes that are no longer used
        ArrayList<String> questionStoreCodeIDs = new ArrayList<String>();
        if (dbHelper.tableExists("QuestionsStoreCodes")) {

            String storeCodeQuery = "SELECT _id FROM QuestionsStoreCodes";
            Cursor selectQuery = dbHelper.selectQuery(storeCodeQuery);

            // moveToFirst returns false on an empty cursor, where getCount is also 0, so the loop
            // runs only when a first row exists.
            if (selectQuery.moveToFirst() || selectQuery.getCount() != 0) {
                selectQuery.moveToFirst();
                do {
                    String questionID = selectQuery.getString(
                            selectQuery.getColumnIndex("_id"));

                    questionStoreCodeIDs.add(questionID);
                } while (selectQuery.moveToNext());
            }

            selectQuery.close();

            // Each id is checked by a linear scan of the list and gets its own DELETE when
            // unmatched.
            for (String storeCodeID : questionStoreCodeIDs) {
                if (!distinctIDsFromTable.contains(storeCodeID)) {
                    String deleteQuery = "DELETE FROM QuestionsStoreCodes"
                            + " WHERE _id"
                            + " = '" + storeCodeID.replace("'", "''") + "'";

                    dbHelper.execSQL(deleteQuery);
                }
            }
        }
    }
}
