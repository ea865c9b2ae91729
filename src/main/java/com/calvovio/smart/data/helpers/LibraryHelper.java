/*
 * Keeps a per-project document library table and the document files on disk in step.
 * alterDocMasterColumns adds the path, lastviewed and lastdownload columns that
 * getLibraryDetailList reads with getColumnIndexOrThrow; without them a detail read fails at the
 * first row. insertOrUpdateDocStatus writes an SMLibrary row keyed on pid. deleteOldDocFiles reads
 * every row, deletes each file named pid.ext whose to_date has passed, then deletes folder entries
 * that match no row. The thread-local flag carries a read failure from getLibraryDetailList to
 * deleteOldDocFiles on the same thread.
 */
package com.calvovio.smart.data.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.define.Define;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.smart.data.model.SMLibrary;
import com.calvovio.smart.utils.Utilities;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LibraryHelper {

    private static final String TAG = "LibraryHelper";
    /**
     * This separator is placed between each column name and its value in the strings passed to
     * generateContentValues.
     */
    private static String regexStr = "!@#";

    /**
     * Set to true on the calling thread when the last getLibraryDetailList call could not read
     * every row.
     */
    private static final ThreadLocal<Boolean> detailReadFailed = new ThreadLocal<Boolean>();

    /**
     * Each missing column is added in its own try, so a failure on one column does not stop the
     * others. Nothing happens when the table does not exist.
     */
    public static void alterDocMasterColumns(PlexiceDBHelper pdbh, ProjectInfo projectInfo) {
        boolean isTableExists = pdbh.tableExists("DOCMASTER_" + projectInfo.getProjectId());
        if (isTableExists == true) {
            try {
                if (!pdbh.fieldExist("DOCMASTER_" + projectInfo.projectId, "path")) {
                    List<String> urlList = new ArrayList<String>();
                    urlList.add("path");
                    pdbh.alterTable("DOCMASTER_" + projectInfo.projectId, urlList);
                }
            } catch (Exception e) {
            }
            try {
                if (!pdbh.fieldExist("DOCMASTER_" + projectInfo.projectId, "lastviewed")) {
                    List<String> urlList = new ArrayList<String>();
                    urlList.add("lastviewed");
                    pdbh.alterTable("DOCMASTER_" + projectInfo.projectId, urlList);
                }
            } catch (Exception e) {
            }
            try {
                if (!pdbh.fieldExist("DOCMASTER_" + projectInfo.projectId, "lastdownload")) {
                    List<String> urlList = new ArrayList<String>();
                    urlList.add("lastdownload");
                    pdbh.alterTable("DOCMASTER_" + projectInfo.projectId, urlList);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Each SMLibrary in the result has only category set. An empty table gives an empty list, and
     * an error returns whatever rows were read before it.
     */
    public static ArrayList<SMLibrary> getLibraryList(PlexiceDBHelper pdbh, String tableName) {
        ArrayList<SMLibrary> listLibrary = new ArrayList<SMLibrary>();
        String sql = "Select distinct category from "+tableName;
        Cursor c = pdbh.selectQuery(sql);

        try {
            if (c.getCount() > 0) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    SMLibrary library = new SMLibrary();
                    library.category = c.getString(c.getColumnIndexOrThrow("category"));
                    listLibrary.add(library);
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
        }
        return listLibrary;
    }

    /**
     * The where text is appended straight after the table name with no space, so it must begin
     * with one, for example " where category='x'"; passing "" reads every row.
     */
    public static ArrayList<SMLibrary> getLibraryDetailList(PlexiceDBHelper pdbh, String tableName,String where) {
        ArrayList<SMLibrary> libraryList = new ArrayList<SMLibrary>();
        // The flag is cleared first so that a failure from an earlier call on this thread does not
        // carry over.
        detailReadFailed.set(false);
        String sql = "Select distinct * from "+tableName+""+where;
        Cursor c = pdbh.selectQuery(sql);

        try {
            if (c.getCount() > 0) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    SMLibrary library = new SMLibrary();
                    library.pid = c.getString(c.getColumnIndexOrThrow("pid"));
                    library.pidOrder = c.getString(c.getColumnIndexOrThrow("pid_order"));
                    library.category = c.getString(c.getColumnIndexOrThrow("category"));
                    library.categoryOrder = c.getString(c.getColumnIndexOrThrow("category_order"));
                    library.description = c.getString(c.getColumnIndexOrThrow("description"));
                    library.type = c.getString(c.getColumnIndexOrThrow("type"));
                    library.ext = c.getString(c.getColumnIndexOrThrow("ext"));
                    library.fromDate = c.getString(c.getColumnIndexOrThrow("from_date"));
                    library.toDate = c.getString(c.getColumnIndexOrThrow("to_date"));
                    library.path = c.getString(c.getColumnIndexOrThrow("path"));
                    library.viewed = c.getString(c.getColumnIndexOrThrow("lastviewed"));
                    library.refreshed = c.getString(c.getColumnIndexOrThrow("lastdownload"));
                    // A path stored as the text "null", in any letter case, counts as not
                    // downloaded. Concatenating a null field in insertOrUpdateDocStatus produces
                    // exactly that text.
                    library.isDownloaded = library.path != null && !library.path.isEmpty() && !library.path.equalsIgnoreCase("null");
                    libraryList.add(library);
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            // A failure partway through leaves a partial list, and this flag is what lets
            // deleteOldDocFiles tell that list from a complete one.
            detailReadFailed.set(true);
            e.printStackTrace();
        } finally {
            c.close();
        }
        return libraryList;
    }

    public static long insertOrUpdateDocStatus(Context ctx, String tableName, SMLibrary smLibrary, PlexiceDBHelper pdbh) {
        // Every SMLibrary field is written as "column" + separator + value, so a null field
        // becomes the text "null" rather than an SQL NULL.
        ContentValues cv = new Utilities(ctx).generateContentValues("pid" + regexStr + smLibrary.pid, "pid_order" + regexStr + smLibrary.pidOrder, "category_order" + regexStr + smLibrary.categoryOrder, "category" + regexStr + smLibrary.category, "description" + regexStr + smLibrary.description, "type" + regexStr + smLibrary.type, "ext" + regexStr + smLibrary.ext, "from_date" + regexStr + smLibrary.fromDate, "to_date" + regexStr + smLibrary.toDate, "path" + regexStr + smLibrary.path, "lastviewed" + regexStr + smLibrary.viewed, "lastdownload" + regexStr + smLibrary.refreshed);
        String searchKeys[] = {"pid"};
        // Rows are matched on pid alone, so a second write with the same pid replaces the values
        // of the first.
        return pdbh.insertOrUpdate(tableName, cv, new ArrayList<String>(Arrays.asList(searchKeys)));
    }

    public static void deleteOldDocFiles(String tableName){
        // This method reads through the shared AppData helper instead of taking one as a
        // parameter.
        if(AppData.getInstance().dbHelper.tableExists(tableName)) {
            ArrayList<SMLibrary> listLibrary = LibraryHelper.getLibraryDetailList(AppData.getInstance().dbHelper, tableName, "");
            // An incomplete read would make listed files look unlisted, so nothing is deleted.
            if (Boolean.TRUE.equals(detailReadFailed.get())) {
                return;
            }
            // to_date must be in yyyy-MM-dd HH:mm:ss. An unparsable value leaves toDate null, so
            // this loop keeps that file.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (SMLibrary smLibrary : listLibrary) {
                String strToDate = smLibrary.toDate;
                String fromDate = smLibrary.fromDate;
                Date toDate = null;
                try {
                    toDate = sdf.parse(strToDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Remove files whose validity period has ended
                if (toDate != null) {
                    // A file is removed only once now is strictly after to_date. A file that is
                    // already gone makes delete return false, which is ignored.
                    if (Calendar.getInstance().getTime().after(toDate)) {
                        File dir = new File(Define.getLocationOfSMDOCFolder() + smLibrary.pid + "." + smLibrary.ext);
                        dir.delete();
                    }
                }
            }
            // Remove files that are no longer listed in the table
            File dir = new File(Define.getLocationOfSMDOCFolder());
            if (dir.exists()) {
                File[] files = dir.listFiles();
                // Names are compared case-insensitively, so a file named ABC.PDF matches pid abc
                // with ext pdf. A subdirectory with no matching name is also passed to delete,
                // which removes it only if it is empty.
                for (File f : files) {
                    boolean flag = false;
                    for (SMLibrary smLibrary : listLibrary) {
                        if (f.getName().equalsIgnoreCase(smLibrary.pid + "." + smLibrary.ext)) {
                            flag = true;
                            break;
                        }
                    }
                    if(!flag){
                        f.delete();
                    }
                }
            }
        }
    }
}
