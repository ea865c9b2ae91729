/*
 * Reads and writes survey data in the local database through PlexiceDBHelper. It loads questions
 * from per-project QUESTION_<projectId> tables, optionally left-joined with saved answers in
 * SMResponse or saved photos in SMSnap. It saves answers and photos by deleting the same day's
 * matching rows and inserting fresh ones. It checks dependency conditions by putting responses
 * into a SQL expression, builds caret- and tilde-delimited strings for sync, and marks rows as
 * synced. The topsync and topblobsync columns tie these steps together: the sync-string builders
 * and getData set them on the rows they gather, and the completion methods only mark rows that
 * already carry them, so gathering must come first. Cleanup methods clear or drop project tables
 * and old synced rows.
 */
package com.calvovio.smart.data.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.smart.data.model.SMDependency;
import com.calvovio.smart.data.model.SMQuestion;
import com.calvovio.smart.data.model.SMSnapMaster;
import com.calvovio.smart.data.model.SMStoreStatus;
import com.calvovio.smart.data.model.SMVisitMaster;
import com.calvovio.smart.utils.Const;
import com.calvovio.smart.utils.DateUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.kobjects.base64.Base64;

/**
 * Holds no state besides the log tag. Every method is static and works through either the
 * PlexiceDBHelper it is given or the one held by the AppData singleton.
 */
public class QuestionResponseHelper {

    private static final String TAG = "QuestionResponseHelper";

    /**
     * Returns an open cursor with one row per distinct title, and the caller must close it. The
     * clause is appended right after the table name, so it must hold its own WHERE keyword, or be
     * empty to read every row.
     */
    public static Cursor getTitles(PlexiceDBHelper pdbh, String tableName, String whereClouse  ) {
        String sql = "SELECT distinct title from "+tableName+" "+whereClouse;
        Cursor r = pdbh.selectQuery(sql);
        Log.e(TAG, "getTitles :" + sql);
        return r;
    }

    /**
     * Turns every matching row into an SMQuestion and closes the cursor in the finally block. It
     * then flags the SMSnap rows of those questions for blob sync. An exception while reading rows
     * ends the loop, and the rows already built are still returned and flagged.
     */
    public static ArrayList<SMQuestion> getData(PlexiceDBHelper pdbh, String tableName, String whereClause,String userID,int  projectId ) {
        String sql = "SELECT distinct * from "+tableName+" "+whereClause;
        Cursor cur = pdbh.selectQuery(sql);
        Log.e(TAG, "getQuestionCursor Size:" + cur.getCount() + " SQL:" + sql);
        ArrayList<SMQuestion> lstQuestions = new ArrayList<>();
        try {
            if( cur != null ) {
                if (cur.moveToFirst()) {
                    do {
                        SMQuestion row = new SMQuestion(cur);
                        lstQuestions.add(row);
                    } while (cur.moveToNext());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
           if(cur!=null){
               cur.close();
           }
        }
        // Runs after the cursor is closed. For each loaded question it sets topblobsync to 1 on
        // that user's SMSnap rows with the same store, project and activity code.
        // updateSnapBlobSyncCompleted only touches rows carrying that flag. An empty list updates
        // nothing.
        QuestionResponseHelper.updateInitTopSyncBlob(pdbh,userID,projectId,lstQuestions);
        return lstQuestions;
    }



    /**
     * Maps each row by hand into an SMVisitMaster, reading columns by name. getColumnIndexOrThrow
     * makes a missing column raise an exception, which the catch below absorbs, so the method
     * returns the visits built before that row.
     */
    public static ArrayList<SMVisitMaster> getVisitData(PlexiceDBHelper pdbh, String tableName, String whereClause ) {
        String sql = "SELECT distinct * from "+tableName+" "+whereClause;
        Cursor cur = pdbh.selectQuery(sql);
        Log.e(TAG, "getVisitCursor Size:" + cur.getCount() + " SQL:" + sql);
        ArrayList<SMVisitMaster> lstVisitmaster = new ArrayList<>();
        try {
            if (cur.getCount() > 0) {
                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    SMVisitMaster vm = new SMVisitMaster();

                    vm.setUserid(cur.getString(cur.getColumnIndexOrThrow("userid")));
                    vm.setStorecode(cur.getString(cur.getColumnIndexOrThrow("storecode")));
                    vm.setEmployee_id(cur.getString(cur.getColumnIndexOrThrow("employee_id")));
                    vm.setEmployee_name(cur.getString(cur.getColumnIndexOrThrow("employee_name")));
                    // The designation column is the value stored through setOrganization.
                    vm.setOrganization(cur.getString(cur.getColumnIndexOrThrow("designation")));
                    // The snap column holds Base64 text and is decoded back to raw image bytes
                    // here. A value that cannot be decoded ends the loop through the catch.
                    vm.setSnap(Base64.decode(cur.getString(cur.getColumnIndexOrThrow("snap"))));
                    vm.setTime_stamp(cur.getString(cur.getColumnIndexOrThrow("time_stamp")));
                    vm.setLatitude(cur.getString(cur.getColumnIndexOrThrow("latitude")));
                    vm.setLongitude(cur.getString(cur.getColumnIndexOrThrow("longitude")));
                    vm.setGpsType(cur.getString(cur.getColumnIndexOrThrow("gps_type")));
                    vm.setRemark(cur.getString(cur.getColumnIndexOrThrow("remark")));
                    vm.setImageId(cur.getString(cur.getColumnIndexOrThrow("image_id")));
                    vm.setImagename(cur.getString(cur.getColumnIndexOrThrow("imagename")));
                    lstVisitmaster.add(vm);
                    cur.moveToNext();
                }
            }
        }catch (Exception e){
           e.printStackTrace();
        }finally {
            if(cur!=null){
                cur.close();
            }
        }
        return lstVisitmaster;
    }

    /**
     * Reads the type column of the first matching question row. It returns null when no row
     * matches or when reading fails.
     */
    public static String getType(PlexiceDBHelper pdbh, String  projectId,String whereClause ) {
        String type = null;
        String sql = "select * from QUESTION_"+projectId+" "+whereClause;
        Cursor cur = pdbh.selectQuery(sql);
        try {
            if (cur != null && cur.moveToFirst()) {
              type  = cur.getString(cur.getColumnIndexOrThrow("type"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cur!=null){
                cur.close();
            }
        }
        return type;
    }

    /**
     * Left-joins the project's questions with the saved responses on store, both task levels,
     * title and activity code, so a question with no saved answer still appears with null ticketNo
     * and response. The GROUP BY keeps one row per question key. Casting qid to an integer sorts
     * "10" after "2" instead of between "1" and "2".
     */
    public static ArrayList<SMQuestion> getQAnswers(PlexiceDBHelper pdbh, String projectId, String whereClause,String whereResponseClause ) {
        String sql = "select a.*,b.ticketNo as ticketNo,b.response as response from " +
                " ( select * from QUESTION_"+projectId+" "+whereClause+" )a " +
                "left join " +
                "( select * from SMResponse "+whereResponseClause+" )b " +
                "on " +
                "a.storecode=b.storecode and a.task1=b.task1 and a.task2=b.task2 and a.title=b.title and a.activityCode=b.activityCode " +
                " group by a.task1,a.task2,a.title,a.activityCode Order by cast(a.qid as integer)";

        Cursor cur = pdbh.selectQuery(sql);
        Log.e(TAG, "getQAnswers Size:" + cur.getCount() + " SQL:" + sql);
        ArrayList<SMQuestion> lstQuestions = new ArrayList<>();
        try {
            if( cur != null ) {
                if (cur.moveToFirst()) {
                    do {
                        SMQuestion row = new SMQuestion(cur);
                        // Questions whose qtype equals "Ticket", in any case, are loaded but left
                        // out of the returned list.
                        if (!row.qtype.equalsIgnoreCase("Ticket")) {
                            lstQuestions.add(row);
                        }
                    } while (cur.moveToNext());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cur!=null){
                cur.close();
            }
        }
        return lstQuestions;
    }

    /**
     * Uses the same grouping and numeric qid ordering as getQAnswers but joins no saved responses,
     * so every question comes back unanswered as stored in the question table.
     */
    public static ArrayList<SMQuestion> getQAnswersSales(PlexiceDBHelper pdbh, String projectId, String whereClause ) {
        String sql = " select * from QUESTION_"+projectId+" "+whereClause +" group by task1,task2,title,activityCode Order by cast(qid as integer)";
        Cursor cur = pdbh.selectQuery(sql);
        Log.e(TAG, "getQAnswers Size:" + cur.getCount() + " SQL:" + sql);
        ArrayList<SMQuestion> lstQuestions = new ArrayList<>();
        try {
            if( cur != null ) {
                if (cur.moveToFirst()) {
                    do {
                        SMQuestion row = new SMQuestion(cur);
                        lstQuestions.add(row);
                    } while (cur.moveToNext());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
           if(cur!=null){
               cur.close();
           }
        }
        return lstQuestions;
    }


    /**
     * Left-joins each question with its saved photo row in SMSnap, taking the snap together with
     * its location, image name, GPS type and ticket. Grouping and numeric qid ordering match
     * getQAnswers, so generateSnapContentValues can pair this list with a fresh one by position.
     */
    public static ArrayList<SMQuestion> getQAnswersSnap(PlexiceDBHelper pdbh, String projectId, String whereClause, String whereResponse) {

        String sql = "select a.*,b.ticketno as ticketno,b.snap as snap , b.latitude as latitude, b.longitude as longitude,b.imagename as imagename, b.gpstype as gpstype " +
                "from " +
                " ( select * from QUESTION_"+projectId+" " +whereClause+" )a " +
                "left join " +
                "( select * from SMSnap "+whereResponse+" )b " +
                "on " +
                "a.storecode=b.storecode and a.task1=b.task1 and a.task2=b.task2 and a.title=b.title and a.activityCode=b.activityCode " +
                " group by a.task1,a.task2,a.title,a.activityCode Order by cast(a.qid as integer)";

        Cursor cur = pdbh.selectQuery(sql);
        Log.e(TAG, "getQAnswers Size:" + cur.getCount() + " SQL:" + sql);
        ArrayList<SMQuestion> lstQuestions = new ArrayList<>();
        try {
            if( cur != null ) {
                if (cur.moveToFirst()) {
                    do {
                        SMQuestion row = new SMQuestion(cur);
                        // The SMQuestion constructor does not fill these fields from the joined
                        // columns, so they are copied explicitly. Each one is null when no snap
                        // row was joined for that question.
                        row.latitude = cur.getString(cur.getColumnIndexOrThrow("latitude"));
                        row.longitude = cur.getString(cur.getColumnIndexOrThrow("longitude"));
                        row.imageName = cur.getString(cur.getColumnIndexOrThrow("imagename"));
                        row.gpsType = cur.getString(cur.getColumnIndexOrThrow("gpstype"));
                        row.ticketNo = cur.getString(cur.getColumnIndexOrThrow("ticketno"));
                        lstQuestions.add(row);
                    } while (cur.moveToNext());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
          if(cur!=null){
              cur.close();
          }
        }
        return lstQuestions;
    }


    /**
     * Returns the saved photo bytes keyed by qid, one entry per task1/task2/title/activityCode
     * group. If two groups share a qid, the later put replaces the earlier bytes in the
     * SparseArray.
     */
    public static SparseArray<byte[]> getQSnaps(PlexiceDBHelper pdbh, String whereClause ) {

        String sql = "select * from SMSnap "+whereClause+" group by task1,task2,title,activityCode";

        Cursor cur = pdbh.selectQuery(sql);
        Log.e(TAG, "getQSnaps Size:" + cur.getCount() + " SQL:" + sql);
        SparseArray<byte[]> spBytes = new SparseArray<>();
        try {
            if( cur != null ) {
                if (cur.moveToFirst()) {
                    do {
                        // Snaps are stored as Base64 text. Decoding a bad value throws, and the
                        // catch keeps the entries already decoded.
                        String snap = cur.getString(cur.getColumnIndex("snap"));
                        byte[] b = Base64.decode(snap);
                        spBytes.put(cur.getInt(cur.getColumnIndex("qid")), b);
                    } while (cur.moveToNext());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
           if(cur!=null){
               cur.close();
           }
        }
        return spBytes;
    }

    /**
     * Builds one SMDependency per row. The clause is appended after the table name and must supply
     * its own WHERE keyword.
     */
    public static ArrayList<SMDependency> getQDependency(PlexiceDBHelper pdbh, String tableName, String whereClause) {
        String sql = "select * from "+tableName+" "+whereClause;
        Cursor cur = pdbh.selectQuery(sql);
        Log.e(TAG, "getQDependency Size:" + cur.getCount() + " SQL:" + sql);
        ArrayList<SMDependency> lst = new ArrayList<>();
        try {
            if( cur != null ) {
                if (cur.moveToFirst()) {
                    do {
                        SMDependency sm = new SMDependency(cur);
                        lst.add(sm);
                    } while (cur.moveToNext());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        } finally {
          if(cur!=null){
              cur.close();
          }
        }
        return lst;
    }

    /**
     * Returns the open cursor without reading it. Pass it to getQuestionFromCursor, which reads
     * and closes it, or close it yourself.
     */
    public static Cursor getQuestionCursor(PlexiceDBHelper pdbh, String tableName, String whereClause) {
        String sql = "SELECT distinct * from "+tableName+" "+whereClause;
        Cursor cur = pdbh.selectQuery(sql);
        Log.e(TAG, "getQuestionCursor Size:" + cur.getCount() + " SQL:" + sql);
        return cur;
    }

    /**
     * Consumes the cursor from its first row and closes it in every case, so the cursor cannot be
     * reused afterwards. A null cursor yields an empty list.
     */
    public static ArrayList<SMQuestion> getQuestionFromCursor(Cursor cur) {
        ArrayList<SMQuestion> lstQuestions = new ArrayList<>();
        try {
            if( cur != null ) {
                if (cur.moveToFirst()) {
                    do {
                        SMQuestion row = new SMQuestion(cur);
                        lstQuestions.add(row);
                    } while (cur.moveToNext());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cur!=null){
                cur.close();
            }
        }
        return lstQuestions;
    }

    /**
     * Removes today's rows with status '0' for one user, project and store. Only
     * generateContentValuesonCounteraction writes status '0'; the main save path writes status
     * '1', so those rows survive. responsedate goes through SQLite's localtime modifier before it
     * is compared with today's local date.
     */
    public static void deleteResponsesonBack(PlexiceDBHelper pdbh, String userName,String projectId,String storecode){
        String where = "status = '0' AND projectid='"+projectId+"'  AND storecode='"+storecode+"'  AND Date(responsedate,'localtime')=Date('now','localtime')  AND userid='"+userName+"' ";
        pdbh.deleteDataWhere("SMResponse", where);
    }

    /**
     * Replaces a group of answers in two steps: delete the matching rows saved today, then insert
     * one row per visible question. The scope comes from the first question, so the list must not
     * be empty and all its questions must share store, title, task1 and task2. Returns the value
     * of the last insert call, or 0 when every question is hidden and nothing is inserted.
     */
    public static long insertOrUpdateResponse(ArrayList<SMQuestion> smQuestions,PlexiceDBHelper pdbh, Context mCtx,
                                               String userId, String projectId, String ticketNo ) {
        long insertStatus = 0;

        //make sure only for this userid,code,task1 proceed
        String where ;
        // A ticket counts as given only when it is not null, not empty and not the literal text
        // "null" in any case. With a ticket, only that ticket's rows are deleted. Without one,
        // today's rows for the scope are deleted whatever their ticket.
        if( ticketNo != null && !ticketNo.equalsIgnoreCase("") && !ticketNo.equalsIgnoreCase("null") ) {
            where = "projectid='"+projectId+"'  AND storecode='"+smQuestions.get(0).storecode+"'  AND title='"+smQuestions.get(0).title+"'  AND task1='"+smQuestions.get(0).task1+"'  AND task2='"+smQuestions.get(0).task2+"'  AND ticketno='"+ticketNo+"'  AND Date(responsedate,'localtime')=Date('now','localtime')  AND userid='"+userId+"' ";
        }else{
            where = "projectid='"+projectId+"'  AND storecode='"+smQuestions.get(0).storecode+"'  AND title='"+smQuestions.get(0).title+"'  AND task1='"+smQuestions.get(0).task1+"'  AND task2='"+smQuestions.get(0).task2+"'  AND Date(responsedate,'localtime')=Date('now','localtime')  AND userid='"+userId+"' ";
        }
        Log.d(TAG, "deleteDataWhere Response SQL:" + where);
        // Deleting before inserting makes a second save on the same day replace the first instead
        // of adding duplicate rows. It also drops any earlier row of a question that is now
        // hidden, because hidden questions are not re-inserted.
        pdbh.deleteDataWhere("SMResponse", where);

        // Insert
        ArrayList<ContentValues> cvs = generateContentValues(smQuestions, userId, projectId, DateUtils.getCurrentUTCDate(), ticketNo);
        for (ContentValues cv : cvs) {
            insertStatus = pdbh.insert("SMResponse", cv);
        }
        return insertStatus;
    }

    /**
     * Saves one question's answer. Unlike insertOrUpdateResponse, the delete scope includes
     * activitycode, so only that question's row for today is replaced. The new row gets status
     * '0', the kind deleteResponsesonBack removes.
     */
    public static long insertOrUpdateResponseonCounteraction(SMQuestion  smQuestions,PlexiceDBHelper pdbh, Context mCtx,
                                              String userId, String projectId ) {
        long insertStatus = 0;
        String where = "projectid='"+projectId+"'  AND storecode='"+smQuestions.storecode+"'  AND title='"+smQuestions.title+"'  AND task1='"+smQuestions.task1+"'  AND task2='"+smQuestions.task2+"'  AND activitycode='"+smQuestions.activitycode+"'  AND Date(responsedate,'localtime')=Date('now','localtime')  AND userid='"+userId+"' ";

        pdbh.deleteDataWhere("SMResponse", where);

        // Insert
        ArrayList<ContentValues> cvs = generateContentValuesonCounteraction(smQuestions,userId, projectId, DateUtils.getCurrentUTCDate());
        for (ContentValues cv : cvs) {
            insertStatus = pdbh.insert("SMResponse", cv);
        }
        return insertStatus;
    }


    /**
     * Builds a single row and cleans actualResponse on the question object the caller passed in.
     * If actualResponse is null, the first replace throws, the catch logs it, and the row is still
     * written with a null response.
     */
    private static ArrayList<ContentValues> generateContentValuesonCounteraction(SMQuestion  smQuestions ,
            String userId, String projectId, String responseDate  ) {
        ArrayList<ContentValues> dataTable = new ArrayList<>();
        ContentValues dataLine ;
            try {
                // Removes single quotes, double quotes, tildes and carets from the answer and
                // trims it. getResponsesForSync joins fields with ^ and records with ~, so a
                // response containing either would shift the fields of the sync string.
                smQuestions.actualResponse = smQuestions.actualResponse.replace("'", "").trim();
                smQuestions.actualResponse = smQuestions.actualResponse.replace("\"", "").trim();
                smQuestions.actualResponse = smQuestions.actualResponse.replace("~", "").trim();
                smQuestions.actualResponse = smQuestions.actualResponse.replace("^", "").trim();

                // An empty or null ticketNo on the question becomes "", and that value is written
                // to the ticketno column below.
                if (TextUtils.isEmpty(smQuestions.ticketNo)) {
                    smQuestions.ticketNo = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            dataLine = new ContentValues();
            dataLine.put("userid", userId);
            dataLine.put("projectid", projectId);
            dataLine.put("storecode", smQuestions.storecode);
            dataLine.put("responsedate", responseDate);
            dataLine.put("task1", smQuestions.task1);
            dataLine.put("task2", smQuestions.task2);
            dataLine.put("title", smQuestions.title);
            dataLine.put("ticketno", smQuestions.ticketNo);
            dataLine.put("activitycode", smQuestions.activitycode);
            dataLine.put("qid", Integer.valueOf(smQuestions.qid));
            dataLine.put("response", smQuestions.actualResponse);
            dataLine.put("sync", "0");
            // Status '0' sets this row apart from the status '1' rows written by
            // generateContentValues. deleteResponsesonBack removes only status '0' rows.
            dataLine.put("status", "0");
            dataTable.add(dataLine);
        return dataTable;
    }



    /**
     * Uses the same scope and ticket rule as insertOrUpdateResponse, but on SMSnap. The previously
     * saved snaps in smQuestionsSnap supply location and image name for photo questions that lack
     * them before the new rows are inserted.
     */
    public static long insertOrUpdateSnap(ArrayList<SMQuestion> smQuestions, ArrayList<SMQuestion> smQuestionsSnap, PlexiceDBHelper pdbh, Context mCtx,
                                           String userId, String projectId, String ticketNo ) {
        long insertStatus = 0;
        String where ;
        if( ticketNo != null && !ticketNo.equalsIgnoreCase("") && !ticketNo.equalsIgnoreCase("null") ) {
            where = "projectid='"+projectId+"'  AND storecode='"+smQuestions.get(0).storecode+"'  AND title='"+smQuestions.get(0).title+"'  AND task1='"+smQuestions.get(0).task1+"'  AND task2='"+smQuestions.get(0).task2+"'  AND ticketno='"+ticketNo+"'  AND Date(responsedate,'localtime')=Date('now','localtime')  AND userid='"+userId+"' ";
        }else{
            where = "projectid='"+projectId+"'  AND storecode='"+smQuestions.get(0).storecode+"'  AND title='"+smQuestions.get(0).title+"'  AND task1='"+smQuestions.get(0).task1+"'  AND task2='"+smQuestions.get(0).task2+"'  AND Date(responsedate,'localtime')=Date('now','localtime')  AND userid='"+userId+"' ";
        }
        Log.d(TAG, "deleteDataWhere Response SQL:" + where);
        pdbh.deleteDataWhere("SMSnap", where);
        // Insert
        ArrayList<ContentValues> cvs = generateSnapContentValues(smQuestions,smQuestionsSnap, userId, projectId, DateUtils.getCurrentUTCDate(), ticketNo);
        for (ContentValues cv : cvs) {
            insertStatus = pdbh.insert("SMSnap", cv);
        }
        return insertStatus;
    }

    /**
     * Produces one SMResponse row per question whose isHide is false, with sync '0' and status
     * '1'. It also cleans actualResponse in place on each question. The ticketno column takes the
     * ticketNo argument, not the question's own ticketNo.
     */
    private static ArrayList<ContentValues> generateContentValues(ArrayList<SMQuestion> smQuestions,
                                               String userId, String projectId, String responseDate, String ticketNo ) {
        ArrayList<ContentValues> dataTable = new ArrayList<>();
        ContentValues dataLine ;
        for (SMQuestion smQuestion : smQuestions) {
            if( !smQuestion.isHide ) {
                try {
                    // Strips the same quote, ~ and ^ characters as the counteraction path so the
                    // sync string keeps its field layout. A null answer makes this throw; the
                    // catch skips the cleaning, and the put below writes "" in its place.
                    smQuestion.actualResponse = smQuestion.actualResponse.replace("'", "").trim();
                    smQuestion.actualResponse = smQuestion.actualResponse.replace("\"", "").trim();
                    smQuestion.actualResponse = smQuestion.actualResponse.replace("~", "").trim();
                    smQuestion.actualResponse = smQuestion.actualResponse.replace("^", "").trim();

                    if (TextUtils.isEmpty(smQuestion.ticketNo)) {
                        smQuestion.ticketNo = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                dataLine = new ContentValues();
                dataLine.put("userid", userId);
                dataLine.put("projectid", projectId);
                dataLine.put("storecode", smQuestion.storecode);
                dataLine.put("responsedate", responseDate);
                dataLine.put("task1", smQuestion.task1);
                dataLine.put("task2", smQuestion.task2);
                dataLine.put("title", smQuestion.title);
                dataLine.put("ticketno", ticketNo);
                dataLine.put("activitycode", smQuestion.activitycode);
                dataLine.put("qid", Integer.valueOf(smQuestion.qid));
                dataLine.put("response", smQuestion.actualResponse == null ? "" : smQuestion.actualResponse);
                dataLine.put("sync", "0");
                dataLine.put("status", "1");
                dataTable.add(dataLine);
                // Logs the whole list built so far on each pass, not only the new row.
                Log.d("QuestionRE", "job save values" +dataTable);

            }
        }
        return dataTable;
    }

    /**
     * Builds SMSnap rows only for visible questions whose responsetype is "Photo", encoding each
     * question's image bytes in Base64. Questions are paired with saved snaps by index i, so both
     * lists must hold the same questions in the same order, such as two results of
     * getQAnswersSnap. A snap list shorter than the question list throws at the first index past
     * its end.
     */
    private static ArrayList<ContentValues> generateSnapContentValues(ArrayList<SMQuestion> smQuestions,
                                                      ArrayList<SMQuestion> smQuestionsSnap,
                                               String userId,  String projectId,  String responseDate, String ticketNo ) {

        // Fill missing photo location/name data from the previously saved snaps
        if(smQuestionsSnap.size()>0) {
            for (int i = 0; i < smQuestions.size(); i++) {
                // Each of the four fields is filled from the saved snap only when the fresh
                // question is a photo and the field is null. A value captured in this session is
                // therefore never overwritten by the older one.
                if (smQuestions.get(i).responsetype.equalsIgnoreCase("Photo") && smQuestions.get(i).latitude == null) {
                    smQuestions.get(i).latitude = smQuestionsSnap.get(i).latitude;
                }
                if (smQuestions.get(i).responsetype.equalsIgnoreCase("Photo") && smQuestions.get(i).longitude==null) {
                    smQuestions.get(i).longitude = smQuestionsSnap.get(i).longitude;
                }
                if (smQuestions.get(i).responsetype.equalsIgnoreCase("Photo") && smQuestions.get(i).imageName==null) {
                    smQuestions.get(i).imageName = smQuestionsSnap.get(i).imageName;
                }
                if (smQuestions.get(i).responsetype.equalsIgnoreCase("Photo") && smQuestions.get(i).gpsType== null) {
                    smQuestions.get(i).gpsType = smQuestionsSnap.get(i).gpsType;
                }
            }
        }

        ArrayList<ContentValues> dataTable = new ArrayList<>();
        ContentValues dataLine ;
        for (SMQuestion smQuestion : smQuestions) {
            // Non-photo questions and hidden questions produce no snap row. Because the delete ran
            // first, their rows saved earlier today are gone.
            if( !smQuestion.isHide && smQuestion.responsetype.equalsIgnoreCase("Photo") ) {



                if (TextUtils.isEmpty(smQuestion.ticketNo)) {
                    smQuestion.ticketNo = "";
                }

                dataLine = new ContentValues();
                dataLine.put("userid", userId);
                dataLine.put("projectid", projectId);
                dataLine.put("storecode", smQuestion.storecode);
                dataLine.put("responsedate", responseDate);
                dataLine.put("task1", smQuestion.task1);
                dataLine.put("task2", smQuestion.task2);
                dataLine.put("title", smQuestion.title);
                dataLine.put("ticketno", ticketNo);
                dataLine.put("activitycode", smQuestion.activitycode);
                dataLine.put("qid", Integer.valueOf(smQuestion.qid));
                // A missing image name, latitude, longitude or GPS type is stored as the
                // four-letter text "null", not SQL NULL. getSnapsForSync copies that text into the
                // sync string unchanged.
                dataLine.put("imagename",smQuestion.imageName==null?"null":smQuestion.imageName);
                dataLine.put("snap", Base64.encode(smQuestion.b));
                dataLine.put("sync", "0");
                // Resetting topsync to '0' means a re-saved photo must be gathered again by
                // getSnapsForSync before updateSnapSyncCompleted will mark it synced.
                dataLine.put("topsync", "0");
                dataLine.put("latitude", smQuestion.latitude==null?"null":smQuestion.latitude);
                dataLine.put("longitude", smQuestion.longitude==null?"null":smQuestion.longitude);
                dataLine.put("gpstype", smQuestion.gpsType==null?"null":smQuestion.gpsType);
                dataLine.put("status", "1");
                dataTable.add(dataLine);
            }
        }

        return dataTable;
    }

    // Replaces each [activityCode] in the condition with that question's response and evaluates it in SQL
    public static boolean validateCondition(PlexiceDBHelper pdbh, ArrayList<SMQuestion> lstQuestions, SMDependency dependency) {
        try{
            // The lazy group makes "[A] + [B]" give two matches, A and B, instead of one match
            // spanning "A] + [B".
            Pattern MY_PATTERN = Pattern.compile("\\[(.*?)\\]");
            // Braces in the stored condition stand for single quotes. After this step, quote
            // parity decides how each substituted answer is written.
            String template = dependency.condition.replace("{", "'").replace("}", "'");
            Matcher m = MY_PATTERN.matcher(template);
            StringBuilder interpreted = new StringBuilder();
            int last = 0;
            Log.d(TAG, dependency.condition.toString());
            Log.d(TAG, "FOUND: "+m.matches());
            m.reset(); // the JVM's matcher (unlike Android's) goes on searching after the failed matches()

            while (m.find())
            {
                String val = m.group(1);
                String needle = m.group();

                Log.d(TAG, "needle: "+needle);
                Log.d(TAG, "val: "+val);

                SMQuestion q = getResponse(val, lstQuestions);
                // Sets a missing answer to "" on the shared question object itself, so the
                // caller's list sees the change.
                if( q.actualResponse == null ) q.actualResponse = "";

                // Copies the literal text between the previous placeholder, or the start, and this
                // placeholder unchanged.
                interpreted.append(template, last, m.start());
                // Quoting is judged at the placeholder's start: an odd number of quotes before it
                // means the answer goes inside a string literal, so it is only escaped and not
                // wrapped again.
                interpreted.append(toSqlOperand(q.actualResponse, isInsideQuotes(template, m.start())));
                last = m.end();


            }
            // Adds whatever follows the last placeholder. With no placeholders, the whole template
            // is copied.
            interpreted.append(template.substring(last));

            String tempstr = interpreted.toString();
            Log.d(TAG, "Interpreted Condition : "+tempstr);

            // SQLite evaluates the expression directly. A true comparison yields 1 and a false one
            // yields 0.
            String sql = "Select "+tempstr+" as result";


            return isValidSQLResult(pdbh, sql);

        }
        catch (Exception e){
            e.printStackTrace();
        }


        return false;
    }

    /**
     * Counts the single quotes before position; an odd count means a literal is open there. In
     * "'a' = [X]" two quotes come before [X], so it is outside. In "'it''s [X]'" three come before
     * it, so it is inside, and escaped quotes do not break the parity.
     */
    private static boolean isInsideQuotes(String text, int position) {
        int count = 0;
        for (int i = 0; i < position; i++) {
            if (text.charAt(i) == '\'') {
                count++;
            }
        }
        return count % 2 == 1;
    }

    /**
     * Inside quotes, only embedded quotes are doubled, because the literal already has its
     * delimiters. Outside, an empty value or a plain decimal such as "7", "-2" or "3.5" goes in as
     * a bare number. Anything else, including "1e3" or ".5", is wrapped as text, so "it's" becomes
     * "'it''s'".
     */
    private static String toSqlOperand(String value, boolean quoted) {
        if (quoted) {
            return value.replace("'", "''");
        }
        String trimmed = value.trim();
        // The untrimmed value is used for text, so " ab " becomes "' ab '" with its spaces kept.
        // Only numbers and empty values are trimmed.
        if (trimmed.isEmpty() || trimmed.matches("-?\\d+(\\.\\d+)?")) {
            return trimmed;
        }
        return "'" + value.replace("'", "''") + "'";
    }

    /**
     * Returns true only when the first row's result column reads "1". A zero result or no rows
     * gives false.
     */
    private static boolean isValidSQLResult(PlexiceDBHelper pd, String sql) {
        Cursor c = pd.selectQuery(sql);
        boolean result = false;
        if( c.getCount() > 0 ) {
            c.moveToFirst();
            if( c.getString(c.getColumnIndex("result")).equalsIgnoreCase("1") ){
                result = true;
            }
        }
        c.close();
        return result;
    }

    /**
     * Returns the first question whose activity code equals the given one, ignoring case, or null
     * when none matches.
     */
    public static SMQuestion getResponse(String activityCode, ArrayList<SMQuestion> lstQuestions) {
        SMQuestion question=null;
        for (SMQuestion que:lstQuestions) {
            if(que.activitycode.equalsIgnoreCase(activityCode)){
              question=que;
              break;
            }
        }
        return question;
    }

    /**
     * Returns whether any SMResponse row matches. The condition is placed after a WHERE the method
     * adds itself, so it must not carry that keyword.
     */
    public static boolean isResponsesAvlForSync(PlexiceDBHelper pdbh, String where){
        boolean isNewData;
        String sql = "select * from SMResponse where "+where+" order by responsedate, storecode, task1,task2,qid ";
        Log.d(TAG, "getResponsesForSync SQL: " + sql);
        ArrayList<SMQuestion> lstQ = new ArrayList<>();
        Cursor c = pdbh.selectQuery(sql);
        if (c.getCount() > 0) {
            isNewData = true;
        }
        else{
            isNewData = false;
        }
        c.close();
        return isNewData;
    }


    /**
     * Builds one record per matching SMResponse row, in the form
     * account^storecode^activitycode^^qid^^response^responsedate^^^ticketno, and ends each record
     * with ~. The where argument picks the rows; storecode only chooses between this branch and
     * the Incomplete reply. On success the second element is "".
     */
    public static String[] getResponsesForSync(PlexiceDBHelper pdbh, int projectId, String userID, String userAccountID, String storecode, String where){
        String[] response;

        // "All" in any case becomes the SQL wildcard %.
        if( storecode.equalsIgnoreCase("All") ) storecode = "%";

        // An empty storecode skips the query and returns the store code with "Incomplete" as the
        // second element.
        if( storecode != null && storecode.length() > 0 ) {
            StringBuilder concatenatedRM = new StringBuilder();
            pdbh.gettypemasterstring("" + projectId, "ResponseSync", "100");


            String sql = "select * from SMResponse where "+where+" order by responsedate, storecode, task1,task2,qid ";
            Log.d(TAG, "getResponsesForSync SQL: " + sql);
            ArrayList<SMQuestion> lstQ = new ArrayList<>();
            Cursor c = pdbh.selectQuery(sql);
            if (c.getCount() > 0) {
                c.moveToFirst();

                while (!c.isAfterLast()) {
                    // For account U, store S, activity A, qid 4, response Yes, date D and ticket
                    // K, the record is "U^S^A^^4^^Yes^D^^^K~". A null column is appended as the
                    // text "null" by Java string concatenation.
                    concatenatedRM.append(userAccountID + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("storecode")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("activitycode")) + "^");
                    concatenatedRM.append("^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("qid")) + "^");
                    concatenatedRM.append("^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("response")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("responsedate")) + "^");
                    concatenatedRM.append("^");
                    concatenatedRM.append("^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("ticketno")) + "~");

                    SMQuestion q = new SMQuestion(c);
                    lstQ.add(q);

                    c.moveToNext();
                }
            }
            // Adding "~" and keeping the part before the first "~~" removes the closing tilde:
            // "r1~r2~" becomes "r1~r2~~" and then "r1~r2". With no rows, the string is "~", and
            // since it contains no "~~" it is returned as "~".
            concatenatedRM.append("~");

            String rm = concatenatedRM.toString().split("~~")[0];

            c.close();

            // Sets topsync to 1 on every SMResponse row with the same user, store, project and
            // activity code as a gathered row, not only on the gathered rows. userAccountID is
            // passed as the userid filter. updateResponseSyncCompleted later marks only topsync
            // rows as synced.
            QuestionResponseHelper.updateInitTopSync(pdbh, userAccountID, projectId, lstQ);

            response = new String[] {rm, ""};

        }else{
            response = new String[] {storecode, "Incomplete"};
        }
        return response;
    }


    /**
     * When the type master setting Is_SyncTarget is not "Yes", the store pattern is returned
     * unchanged. Otherwise it is replaced by a comma-separated, quoted list of the stores that
     * SMStoreStatus reports complete against the target, or "" when none are.
     */
    public static String isStoreCompleted(String storeCode, int projectId, PlexiceDBHelper pdbh){

        String  s  = pdbh.gettypemasterstring(String.valueOf(projectId),"Is_SyncTarget","No");
        if( s.equalsIgnoreCase("Yes")){
            String requiredStore = "";
            // The default "0" parses to a target of 0.0. The 100.0 fallback applies only when the
            // stored text is not a number.
            s  = pdbh.gettypemasterstring(String.valueOf(projectId),"SyncTarget","0");
            double target = 100.0;
            try{ target = Double.parseDouble(s); }catch (Exception ex){}


            // Each of the three unioned subqueries fills one count column and zeros the others,
            // and the outer SUM merges them into one row per store. Count(Distinct
            // storeCode||taskId) counts distinct tasks. notCompleted and total only cover tasks
            // with thStatus and chStatus '0', while completed counts any task with status '1' or
            // '3'. LIKE lets a "%" pattern cover every store.
            String sql = " Select storeCode, Sum(notCompleted) As notCompleted, Sum(completed) As completed, Sum(total) As total " +
                    " From " +
                    " ( " +
                    " Select storeCode, Count(Distinct storeCode||taskId) As notCompleted, 0 As completed, 0 As total " +
                    " From SMReference " +
                    " Where storeCode Like '"+storeCode+"' " +
                    " And thStatus = '0' " +
                    " And chStatus = '0' " +
                    " And status Not In ('1', '3') " +
                    " Group By storeCode " +
                    " Union " +
                    " Select storeCode, 0 As notCompleted, Count(Distinct storeCode||taskId) As completed, 0 As total " +
                    " From SMReference " +
                    " Where storeCode Like '"+storeCode+"' " +
                    " And status In ('1', '3') " +
                    " Group By storeCode " +
                    " Union " +
                    " Select storeCode, 0 As notCompleted, 0 As completed, Count(Distinct storeCode||taskId) As total " +
                    " From SMReference " +
                    " Where storeCode Like '"+storeCode+"' " +
                    " And thStatus = '0' " +
                    " And chStatus = '0' " +
                    " Group By storeCode " +
                    " )a " +
                    " Group By storeCode ";

            Cursor c = pdbh.selectQuery(sql);

            ArrayList<SMStoreStatus> dataList = new ArrayList<>();

            // The do/while is safe only because the count check guarantees a first row.
            if( c.getCount() > 0 ) {
                c.moveToFirst();

                do{
                    String sCode = c.getString(c.getColumnIndexOrThrow("storeCode"));
                    int completed = c.getInt(c.getColumnIndexOrThrow("completed"));
                    int notCompleted = c.getInt(c.getColumnIndexOrThrow("notCompleted"));
                    int total = c.getInt(c.getColumnIndexOrThrow("total"));

                    Log.d(TAG, "isStoreCompleted data : "+sCode+"|"+completed+"|"+notCompleted+"|"+total+"|"+target );

                    SMStoreStatus data = new SMStoreStatus(sCode, completed, notCompleted, total, target);
                    dataList.add(data);

                    if( data.isCompleted ){
                        // Collects completed stores as "'S1','S2',".
                        requiredStore += "'"+data.storeCode+"',";
                    }

                    c.moveToNext();
                } while ( !c.isAfterLast() );
            }
            c.close();

            // A second comma and a split on ",," drop the last comma: "'S1','S2'," becomes
            // "'S1','S2'". With no completed store, the string is just ",", which the next check
            // turns into "".
            requiredStore += ",";
            requiredStore = requiredStore.split(",,")[0].trim();

            if( requiredStore.equalsIgnoreCase(",")  ) {
                requiredStore = "";
            }
            storeCode = requiredStore;
        }
        return storeCode;
    }


    /**
     * Gathers this project's saved photo rows (status '1') that are not yet synced, for the store
     * pattern. Each becomes
     * account^storecode^ticketno^activitycode^^qid^imagename^responsedate^latitude^longitude^gpstype~.
     * The image bytes are not part of the string. The trimming and the Incomplete reply match
     * getResponsesForSync.
     */
    public static String[] getSnapsForSync(PlexiceDBHelper pdbh, int mProjectId, String userID, String userAccountID,String mStoreCode){
        String[] response;

        if( mStoreCode.equalsIgnoreCase("All") ) mStoreCode = "%";

        if( mStoreCode != null && mStoreCode.length() > 0 ) {
            StringBuilder concatenatedRM = new StringBuilder();


            // The store code goes through LIKE, so the "%" set above selects every store. A sync
            // of NULL counts as unsynced.
            String sql = "Select * from SMSnap WHERE projectid='"+mProjectId+"'  AND storecode like '"+mStoreCode+"'  AND status='1' AND (sync='0' OR sync is null) ";
            Log.d(TAG, "getSnapsForSync SQL: " + sql);
            ArrayList<SMSnapMaster> lstQ = new ArrayList<>();
            Cursor c = pdbh.selectQuery(sql);
            if (c.getCount() > 0) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    concatenatedRM.append(userAccountID + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("storecode")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("ticketno")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("activitycode")) + "^");
                    concatenatedRM.append("^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("qid")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("imagename")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("responsedate")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("latitude")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("longitude")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("gpstype")) + "~");
                    SMSnapMaster q = new SMSnapMaster(c);
                    lstQ.add(q);
                    c.moveToNext();
                }
                // Flags the gathered snaps with topsync=1, which updateSnapSyncCompleted requires,
                // using userID as the userid filter. It runs only when at least one row was found.
                QuestionResponseHelper.updateInitTopSyncSnap(pdbh, userID, mProjectId, lstQ);
            }
            c.close();

            concatenatedRM.append("~");
            String rm = concatenatedRM.toString().split("~~")[0];
            Log.d("SyncString", "getSnapsForSync SnapMaster:" + rm);
            response = new String[] {rm, ""};
        }else{
            response = new String[] {mStoreCode, "Incomplete"};
        }
        return response;
    }


    /**
     * Builds the visit sync string from unsynced SMVisitor rows with status '1'. Each record has
     * twelve caret-separated fields ending in the image name and a tilde. Unlike the response and
     * snap builders, it sets no topsync flag. The trailing-tilde trimming and the Incomplete reply
     * work as in getResponsesForSync.
     */
    public static String[] getVisitForSync(PlexiceDBHelper pdbh, int mProjectId, String userID, String userAccountID,String mStoreCode){
        String[] response;

        if( mStoreCode.equalsIgnoreCase("All") ) mStoreCode = "%";
        if( mStoreCode != null && mStoreCode.length() > 0 ) {
            StringBuilder concatenatedRM = new StringBuilder();
            String sql = "Select * from SMVisitor WHERE projectid='"+mProjectId+"'  AND storecode like '"+mStoreCode+"'  AND status='1' AND (sync='0' OR sync is null) ";
            Log.d(TAG, "getSnapsForSync SQL: " + sql);
            Cursor c = pdbh.selectQuery(sql);
            if (c.getCount() > 0) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    concatenatedRM.append(userAccountID + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("storecode")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("employee_id")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("employee_name")) + "^");


                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("designation")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("time_stamp")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("latitude")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("longitude")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("gps_type")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("remark")) + "^");


                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("image_id")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("imagename")) + "~");

                    c.moveToNext();
                }
            }
            c.close();

            concatenatedRM.append("~");
            String rm = concatenatedRM.toString().split("~~")[0];
            Log.d("SyncString", "getSnapsForSync SnapMaster:" + rm);
            response = new String[] {rm, ""};
        }else{
            response = new String[] {mStoreCode, "Incomplete"};
        }
        return response;
    }

    /**
     * Runs one update per gathered question, so questions sharing an activity code repeat the same
     * update. The only column changed is topsync.
     */
    private static void updateInitTopSync(PlexiceDBHelper pdbh, String userID, int  projectId, ArrayList<SMQuestion> lstQ){
        ContentValues dataLine = new ContentValues();
        dataLine.put("topsync", "1");
        for (SMQuestion q : lstQ) {
            boolean isUpdated = pdbh.updateVals("SMResponse", dataLine, "userid='" + userID + "'  AND storecode='" + q.storecode + "'  AND projectid='" + projectId + "' AND activitycode='" + q.activitycode + "'");
            Log.d(TAG, "updateInitTopSync : updated " + isUpdated);
        }
    }

    /**
     * Flags SMSnap rows for blob upload by setting topblobsync, keyed the same way as
     * updateInitTopSync.
     */
    private static void updateInitTopSyncBlob(PlexiceDBHelper pdbh, String userID, int  projectId, ArrayList<SMQuestion> lstQ){
        ContentValues dataLine = new ContentValues();
        dataLine.put("topblobsync", "1");
        for (SMQuestion q : lstQ) {
            boolean isUpdated = pdbh.updateVals("SMSnap", dataLine, "userid='" + userID + "'  AND storecode='" + q.storecode + "'  AND projectid='" + projectId + "' AND activitycode='" + q.activitycode + "'");
            Log.d(TAG, "updateInitTopSync : updated " + isUpdated);
        }
    }

    /**
     * Same as updateInitTopSync but for snaps read into SMSnapMaster objects, so it updates SMSnap
     * instead of SMResponse.
     */
    private static void updateInitTopSyncSnap(PlexiceDBHelper pdbh, String userID, int  projectId, ArrayList<SMSnapMaster> lstQ){
        ContentValues dataLine = new ContentValues();
        dataLine.put("topsync", "1");
        for (SMSnapMaster q : lstQ) {
            boolean isUpdated = pdbh.updateVals("SMSnap", dataLine, "userid='" + userID + "'  AND storecode='" + q.storecode + "'  AND projectid='" + projectId + "' AND activitycode='" + q.activitycode + "'");
            Log.d(TAG, "updateInitTopSyncSnap : updated " + isUpdated);
        }
    }


    /**
     * Sets sync to 1 only on this user's rows for the project and exact store that
     * getResponsesForSync already flagged with topsync. The task2 value is passed as a bound
     * argument instead of being pasted into the SQL.
     */
    public static boolean updateResponseSyncCompleted(PlexiceDBHelper pdbh, String userID, int  projectId,String storecode,String user, String task2){
        ContentValues dataLine = new ContentValues();
        dataLine.put("sync", "1");
        String where = "userid='" + userID + "'  AND projectid='" + projectId +"' AND storecode='"+storecode+"' AND topsync='1'";
        // Rows keep topsync after a failed send, so a send limited to one task marks only that task.
        if (TextUtils.isEmpty(task2)) return pdbh.updateVals("SMResponse", dataLine, where);
        return pdbh.updateVals("SMResponse", dataLine, where + " AND task2=?", new String[]{task2});
    }



    /**
     * Marks blob upload done for every SMSnap row of this user, project and activity code that
     * carries topblobsync. The storecode parameter is not part of the filter, so rows of every
     * store with that activity code are updated.
     */
    public static boolean updateSnapBlobSyncCompleted(PlexiceDBHelper pdbh, String userID, int  projectId, String storecode,String activityCode){
        ContentValues dataLine = new ContentValues();
        dataLine.put("blobsync", "1");
        String where = "userid='" + userID + "'  AND activitycode='" + activityCode + "'  AND topblobsync='1'  AND projectid='" + projectId +"'";
        boolean isUpdated = pdbh.updateVals("SMSnap", dataLine, where);
        Log.d(TAG, "updateSnapBlobSyncCompleted : "+where+" : updated " + isUpdated);
        return isUpdated;
    }


    /**
     * No topsync or topblobsync flag is checked here. The store is compared with =, so it must be
     * an exact code, not "All" or a pattern.
     */
    public static boolean updateVisitBlobSyncCompleted(PlexiceDBHelper pdbh, String userID, int  projectId, String storecode){
        ContentValues dataLine = new ContentValues();
        dataLine.put("blobsync", "1");
        String where = "userid='" + userID + "'  AND storecode='" + storecode + "'  AND projectid='" + projectId +"'";
        boolean isUpdated = pdbh.updateVals("SMVisitor", dataLine, where);
        Log.d(TAG, "updateVisitBlobSyncCompleted : "+where+" : updated " + isUpdated);
        return isUpdated;
    }



    /**
     * Marks every flagged snap of this user and project as synced, whatever the store, because
     * storecode is not part of the filter.
     */
    public static boolean updateSnapSyncCompleted(PlexiceDBHelper pdbh, String userID, int  projectId, String storecode){
        ContentValues dataLine = new ContentValues();
        dataLine.put("sync", "1");
        String where = "userid='" + userID + "'  AND projectid='" + projectId +"' AND topsync='1'";
        boolean isUpdated = pdbh.updateVals("SMSnap", dataLine, where);
        Log.d(TAG, "updateSnapSyncCompleted : "+where+" : updated " + isUpdated);
        return isUpdated;
    }

    /**
     * "All" becomes the % wildcard, and LIKE then matches every store. Any other value matches as
     * a LIKE pattern.
     */
    public static boolean updateVisitSyncCompleted(PlexiceDBHelper pdbh, String userID, int  projectId, String storecode){
        ContentValues dataLine = new ContentValues();
        dataLine.put("sync", "1");
        String where = "userid='" + userID + "'  AND storecode like '" + ("All".equalsIgnoreCase(storecode) ? "%" : storecode) + "'  AND projectid='" + projectId +"'";
        boolean isUpdated = pdbh.updateVals("SMVisitor", dataLine, where);
        Log.d(TAG, "updateVisitSyncCompleted : "+where+" : updated " + isUpdated);
        return isUpdated;
    }





    /**
     * Clears one store's rows from each per-project master table that exists, using the AppData
     * helper instead of a passed one. The ticket master is cleared only when it has a storecode
     * column. The method returns true in every case that reaches the end.
     */
    public static boolean deleteMastersOnRelaod(String projectId,String storeCode) {

        if (AppData.getInstance().dbHelper.tableExists("QUESTION_" + projectId)) {
            AppData.getInstance().dbHelper.deleteDataWhere("QUESTION_" + projectId, "storecode='"+storeCode+"'");
        }
        if (AppData.getInstance().dbHelper.tableExists("DEPENDENCY_" + projectId)) {
            AppData.getInstance().dbHelper.deleteDataWhere("DEPENDENCY_" + projectId, "storecode='"+storeCode+"'");
        }
        if (AppData.getInstance().dbHelper.tableExists("STORECV_" + projectId)) {
            AppData.getInstance().dbHelper.deleteDataWhere("STORECV_" + projectId, "storecode='"+storeCode+"'");
        }
        if (AppData.getInstance().dbHelper.tableExists("STOCK_" + projectId)) {
            AppData.getInstance().dbHelper.deleteDataWhere("STOCK_" + projectId, "storecode='"+storeCode+"'");
        }
        if (AppData.getInstance().dbHelper.tableExists("TICKETMASTER_" + projectId)) {
            if (AppData.getInstance().dbHelper.fieldExist("TICKETMASTER_" + projectId,"storecode")) {
                AppData.getInstance().dbHelper.deleteDataWhere("TICKETMASTER_" + projectId, "storecode='"+storeCode+"'");
            }
        }
        return true;
    }

    /**
     * With isGeneric set, it first drops the project's whole master tables and removes the
     * document files named after DOCMASTER_<projectId>. Then, for each existing transaction table,
     * it deletes rows from days other than today. SMReference loses such rows whatever their sync
     * state, while the others lose only rows already synced (sync='1'), so unsent data from
     * earlier days stays.
     */
    public static boolean deleteOldResponses(ProjectInfo projectInfo,boolean isGeneric) {
        if(isGeneric) {
            if (AppData.getInstance().dbHelper.tableExists("CALLCYCLE_" + projectInfo.projectId)) {
                AppData.getInstance().dbHelper.dropTable("CALLCYCLE_" + projectInfo.projectId);
            }
            if (AppData.getInstance().dbHelper.tableExists("STORECV_" + projectInfo.projectId)) {
                AppData.getInstance().dbHelper.dropTable("STORECV_" + projectInfo.projectId);
            }
            if (AppData.getInstance().dbHelper.tableExists("TYPE_" + projectInfo.projectId)) {
                AppData.getInstance().dbHelper.dropTable("TYPE_" + projectInfo.projectId);
            }
            if (AppData.getInstance().dbHelper.tableExists("REPORT_" + projectInfo.projectId)) {
                AppData.getInstance().dbHelper.dropTable("REPORT_" + projectInfo.projectId);
            }
            if (AppData.getInstance().dbHelper.tableExists("STOCK_" + projectInfo.projectId)) {
                AppData.getInstance().dbHelper.dropTable("STOCK_" + projectInfo.projectId);
            }
            if (AppData.getInstance().dbHelper.tableExists("DOCMASTER_" + projectInfo.projectId)) {
               AppData.getInstance().dbHelper.dropTable("DOCMASTER_" + projectInfo.projectId);
            }
            LibraryHelper.deleteOldDocFiles("DOCMASTER_" + projectInfo.projectId);
            if (AppData.getInstance().dbHelper.tableExists(Const.TABLE_SUBMAPPING + "_" + projectInfo.projectId)) {
                AppData.getInstance().dbHelper.dropTable(Const.TABLE_SUBMAPPING + "_" + projectInfo.projectId);
            }
        }

        if(AppData.getInstance().dbHelper.tableExists("SMReference")){
            // Each delete runs only when checkResponse reports true for the same condition.
            if(AppData.getInstance().dbHelper.checkResponse("SMReference"," where Date(responseDate) <> Date('now', 'localtime')")) {
                AppData.getInstance().dbHelper.deleteDataWhere("SMReference", "Date(responseDate) <> Date('now', 'localtime')");
            }
        }
        if(AppData.getInstance().dbHelper.tableExists("SMResponse")) {
            if ((AppData.getInstance().dbHelper.checkResponse("SMResponse"," where sync='1' and Date(responsedate) <> Date('now', 'localtime')"))) {
                AppData.getInstance().dbHelper.deleteDataWhere("SMResponse", "sync='1' AND Date(responsedate) <> Date('now', 'localtime')");
            }
        }

        if(AppData.getInstance().dbHelper.tableExists("SMSales")) {
            if ((AppData.getInstance().dbHelper.checkResponse("SMSales"," where sync='1' and Date(responseDate) <> Date('now', 'localtime')"))) {
                AppData.getInstance().dbHelper.deleteDataWhere("SMSales", "sync='1' AND Date(responseDate) <> Date('now', 'localtime')");
            }
        }
        if(AppData.getInstance().dbHelper.tableExists("SMSnap")) {
            if ((AppData.getInstance().dbHelper.checkResponse("SMSnap"," where sync='1' and Date(responsedate) <> Date('now', 'localtime')"))) {
                AppData.getInstance().dbHelper.deleteDataWhere("SMSnap", "sync='1' AND Date(responsedate) <> Date('now', 'localtime')");
            }
        }
        if(AppData.getInstance().dbHelper.tableExists("SMRejection")) {
            if ((AppData.getInstance().dbHelper.checkResponse("SMRejection"," where sync='1' and Date(responseDate) <> Date('now', 'localtime')"))) {
                AppData.getInstance().dbHelper.deleteDataWhere("SMRejection", "sync='1' AND Date(responseDate) <> Date('now', 'localtime')");
            }
        }
        if(AppData.getInstance().dbHelper.tableExists("SMVisitor")) {
            // SMVisitor has no response date, so its age is taken from time_stamp.
            if ((AppData.getInstance().dbHelper.checkResponse("SMVisitor"," where sync='1' and Date(time_stamp) <> Date('now', 'localtime')"))) {
                AppData.getInstance().dbHelper.deleteDataWhere("SMVisitor", "sync='1' AND Date(time_stamp) <> Date('now', 'localtime')");
            }
        }
        return  true;
    }

    /**
     * Loads distinct question rows with no joins, grouping or ordering, so rows come back in the
     * order the database returns them.
     */
    public static ArrayList<SMQuestion> getQuestions(PlexiceDBHelper pdbh, String projectId, String whereClause  ) {
        String sql = " select distinct * from QUESTION_"+projectId+" "+whereClause;
        Cursor cur = pdbh.selectQuery(sql);
        Log.e(TAG, "getQAnswers Size:" + cur.getCount() + " SQL:" + sql);
        ArrayList<SMQuestion> lstQuestions = new ArrayList<>();
        try {
            if( cur != null ) {
                if (cur.moveToFirst()) {
                    do {
                        SMQuestion row = new SMQuestion(cur);
                        lstQuestions.add(row);
                    } while (cur.moveToNext());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
          if(cur!=null){
              cur.close();
          }
        }
        return lstQuestions;
    }
    /**
     * Returns true when the project's question table has at least one row matching the condition,
     * and false on any error while checking.
     */
    public static boolean isMandatoryMasterDownloaded(String projectId, String where  ) {
        // The condition is appended directly after the table name, so it must start with a space,
        // for example " where storecode='S1'".
        String sql = " select distinct * from QUESTION_"+projectId+where;
        Cursor cur = AppData.getInstance().dbHelper.selectQuery(sql);
        Log.e(TAG, "getQAnswers Size:" + cur.getCount() + " SQL:" + sql);
        boolean result = false;
        try {

            if(cur.getCount()>0){
                  result = true;
            }else{
                 result = false;
            }


        }catch (Exception e){
            e.printStackTrace();
            return false;
        }finally {
            if(cur!=null){
                cur.close();
            }
        }
        return result;
    }
}
