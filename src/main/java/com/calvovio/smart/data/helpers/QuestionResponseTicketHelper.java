/*
 * Builds the list of tickets shown for one question at a store. The list combines rows from a
 * ticket master table, narrowed by a caller-supplied SQL suffix, with ticket numbers already
 * recorded in SMResponse for the same store, project and task1. For each ticket, isTitleCompleted
 * compares today's responses against the number of answerable questions under the question's
 * title. Completed tickets with status Hide are dropped, Read gets state 2 and any other status
 * gets state 0; incomplete tickets are forced to status Show and state 0. An error part way
 * through returns an empty list.
 */
package com.calvovio.smart.data.helpers;

import android.database.Cursor;
import android.util.Log;

import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.smart.data.model.SMQuestion;
import com.calvovio.smart.data.model.SMTicketMaster;

import java.util.ArrayList;

public class QuestionResponseTicketHelper {

    private static final String TAG = "QuestionResponseTicket";

    public static ArrayList<SMTicketMaster> getTicketMasterData(PlexiceDBHelper pdbh, String tableTicketMaster, String searchFilter, SMQuestion question, String projectId) {

        String query = "";

        // searchFilter is spliced in raw after the table name, so it must be a whole clause such
        // as "where ..." or be empty.
        query = "SELECT storecode, display from " + tableTicketMaster + " " + searchFilter;
        // UNION removes duplicate pairs, so a ticket appears once only when both sources give the
        // same storecode and text.
        query = query + " Union  select storecode, ticketno from SMResponse where ticketno <> '' and storecode =  '" + escapeSql(question.storecode) + "'  and projectid = '" + escapeSql(projectId) + "' and task1 = '" + escapeSql(question.task1) + "' ";

        Cursor cur = pdbh.selectQuery(query);
        Log.d(TAG, "getTicketMasterData" + query);
        ArrayList<SMTicketMaster> ticketMasters = new ArrayList<>();

        try {
            if (cur != null) {
                if (cur.moveToFirst()) {
                    do {
                        SMTicketMaster row = new SMTicketMaster(cur);
                        boolean isTitleCompleted = isTitleCompleted(pdbh, projectId, question.storecode, question.taskId, question.title, row.getTicket());
                        if (isTitleCompleted) {
                            // Inside a do-while loop, continue jumps to the condition, so
                            // moveToNext still runs and the skipped row does not stall the loop.
                            if (row.getStatus().equalsIgnoreCase("Hide")) continue;
                            if (row.getStatus().equalsIgnoreCase("Read")) {
                                row.setState(2);
                            } else {
                                row.setState(0);
                            }
                        } else {
                            row.setStatus("Show");
                            row.setState(0);
                        }
                        ticketMasters.add(row);
                        Log.d(TAG, "getTicketMasterData" + row.getTicket());
                    } while (cur.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A list cut short by the error is not returned as if whole.
            ticketMasters.clear();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }

        return ticketMasters;
    }

    /**
     * Counts distinct activity codes in QUESTION_<projectId> for the store, task and title,
     * excluding INFO and TICKET types in any case. It compares that count with today's distinct
     * activitycode||ticketno responses for this ticket, using the local date.
     */
    private static boolean isTitleCompleted(PlexiceDBHelper pdbh, String projectId, String storecode, String taskId, String title, String ticket) {
        boolean isCompleted = false;
        String sql = " SELECT storecode, SUM(QUESTION) AS Question, SUM(Response) AS Response  FROM ( " +
                " SELECT storecode AS storecode, COUNT(DISTINCT activitycode) AS Question, 0 AS Response  FROM QUESTION_" + projectId + " " +
                " WHERE storecode = '" + escapeSql(storecode) + "' " +
                " AND task_id = '" + escapeSql(taskId) + "' " +
                " AND title = '" + escapeSql(title) + "' " +
                " AND UPPER(qtype) <> 'INFO' " +
                " AND UPPER(qtype) <> 'TICKET' " +
                " GROUP BY storecode " +
                " UNION " +
                " SELECT storecode AS storecode, 0 AS Question, COUNT(DISTINCT activitycode||ticketno) AS Response  FROM SMResponse " +
                " WHERE storecode = '" + escapeSql(storecode) + "' " +
                " AND title = '" + escapeSql(title) + "' " +
                " AND projectid = '" + escapeSql(projectId) + "' AND ticketno = '" + escapeSql(ticket) + "' " +
                "  AND DATE(responsedate) = DATE('NOW', 'LOCALTIME') " +
                " GROUP BY storecode )a " +
                " GROUP BY storeCode";

        Log.d(TAG, "isTitleCompleted sql : " + sql);

        Cursor c = pdbh.selectQuery(sql);

        // Both halves filter on the same storecode, so the outer GROUP BY yields at most one row.
        // No row at all leaves the result false.
        if (c.getCount() > 0) {
            c.moveToFirst();
            int question = c.getInt(c.getColumnIndexOrThrow("Question"));
            int response = c.getInt(c.getColumnIndexOrThrow("Response"));

            Log.d(TAG, "isTitleCompleted" + " : " + question + "|" + response);
            // With 3 questions and 2 responses today, 2 >= 3 is false, so the title is not
            // complete. When no question rows match but a response does, the sum is 0 and any
            // response count completes the title.
            if (response >= question) {
                isCompleted = true;
            } else {
                isCompleted = false;
            }

        }
        c.close();
        return isCompleted;
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSql(Object value) {
        return String.valueOf(value).replace("'", "''");
    }
}
