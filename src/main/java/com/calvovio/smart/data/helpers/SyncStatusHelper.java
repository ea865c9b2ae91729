/*
 * Builds per-store progress counts for a visit: how many questions are assigned, how many were
 * answered today and how many of those answers are synced. The counts come from a per-project
 * question table and the response tables. The getSyncStatus overloads drill down from task (task1)
 * to category (task2) to title to ticket, and the getSyncStatusSnap overloads repeat the first
 * three levels for photo questions answered in SMSnap. Most of these methods build one SQL string
 * from three UNIONed subqueries, one each for assigned, completed and synced counts. An outer
 * query sums them per group, and each row becomes an SMSyncStatus. All inputs arrive as
 * parameters, and each method closes its own cursor, so calls can be made in any order.
 */
package com.calvovio.smart.data.helpers;

import android.database.Cursor;
import android.util.Log;

import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.smart.data.model.SMSyncStatus;

import java.util.ArrayList;

/**
 * Static-only helper; the only field is the log tag, so calls never share state.
 */
public class SyncStatusHelper {
	private static final String TAG = "SyncStatusHelper";

	/**
	 * Returns true when the project's question table holds at least one row for this store whose
	 * task1 exactly equals the given task. Only existence matters, so LIMIT 1 lets the query stop
	 * at the first match.
	 */
	public static boolean isTaskAvailable(PlexiceDBHelper pdbh, String storecode, String task, String projectId) {
		boolean isTaskAvailable = false;
		// The table name is built from projectId and double-quoted, while storecode and task are
		// placed inside single-quoted literals with any quotes doubled. For example, storecode
		// O'Neil becomes 'O''Neil' in the SQL.
		String sql = "SELECT DISTINCT * FROM " + quoteIdentifier("QUESTION_" + projectId) + " WHERE storecode ='" + escapeLiteral(storecode) + "'  AND task1 = '" + escapeLiteral(task) + "' LIMIT 1";
		Cursor sCursor = pdbh.selectQuery(sql);
		if (sCursor.getCount() > 0) {
			isTaskAvailable = true;
		}
		// The result is read from getCount before the cursor is closed, so closing it here loses
		// nothing and releases the database cursor.
		sCursor.close();
		return isTaskAvailable;
	}


	/**
	 * Top-level summary giving one SMSyncStatus per task1, ordered by task_order, with assigned,
	 * completed-today and synced-today counts for the store and project.
	 */
	public static ArrayList<SMSyncStatus> getSyncStatus(PlexiceDBHelper pdbh, String storecode, boolean isCcsAvailable, String projectId) {
		ArrayList<SMSyncStatus> syncList = new ArrayList<>();
		// The table name is quoted from the raw projectId before projectId is overwritten with its
		// literal-escaped form. Swapping these steps would double a quote twice inside the table
		// name.
		String questionTable = quoteIdentifier("QUESTION_" + projectId);
		storecode = escapeLiteral(storecode);
		projectId = escapeLiteral(projectId);

		if (isCcsAvailable) {
			String sql1 = " SELECT count(Date) as ct from CCSMaster where Type='CCS' AND Storecode = '" + storecode + "'";
			Cursor c1 = pdbh.selectQuery(sql1);
			if (c1.moveToFirst()) {
				int count1 = Integer.parseInt(c1.getString(c1.getColumnIndexOrThrow("ct")));
			}
			c1.close();
		}

		//Lets fetch cumulative task count
		String sql = " SELECT a.task1, a.task_order, sum(Assigned) AS AG, sum(Completed) AS CO, sum(Synced) AS SY "
				+ "  From  (  Select  task1, task_order, Count(DISTINCT activitycode||qid) As Assigned , 0 As Completed, 0 As Synced "
				+ "From " + questionTable + "  WHERE (UPPER(qtype) = 'TASK' Or task1 In ('ORDER PROMPT') )  AND storecode = '" + storecode + "' "
				+ " AND UPPER(task2) not In ('ORDER PROMPT', 'SHELF LIFE REPORTING')  AND UPPER(type) <> UPPER('DD_Ticket_Multitab') "
				+ " AND UPPER(type) <> UPPER('DD_Ticket_Multitab002') AND UPPER(type) <> UPPER('PriceTrack001') "
				+ " AND UPPER(type) <> UPPER('Tab001') "
				+ " AND UPPER(type) <> UPPER('DD_Dtab_Order')  And (mandatory <> Case When hdependency = 1 Then '0' Else '3' End )  Group By task1, task_order  "

				//For submitted tasks
				+ "Union  SELECT b.task1, b.task_order As task_order, 0 AS Assigned, Count(DISTINCT b.activitycode||'|'||b.qid||'|'||a.ticketno) AS Completed, 0 AS Synced  "
				+ " FROM SMResponse a, " + questionTable + " b  "
				+ " where ( a.activitycode = b.activitycode or a.qid = b.qid ) "
				+ " AND a.storecode = '" + storecode + "' "
				+ " AND a.projectid = '" + projectId + "' "
				+ " AND UPPER(b.task2) not In ('ORDER PROMPT', 'SHELF LIFE REPORTING') "
				//Ticket Multi tab
				+ " AND UPPER(b.type) <> UPPER('DD_Ticket_Multitab') "
				+ " AND UPPER(b.type) <> UPPER('PriceTrack001') "

				+ " AND UPPER(b.type) <> UPPER('Tab001') "
				+ " AND UPPER(b.type) <> UPPER('DD_Dtab_Order') "

				+ " And Date(a.responsedate) = date('now', 'localtime') "
				+ " And ( b.mandatory <> Case When b.hdependency = 1 Then '0' Else '3' End ) "
				+ "   GROUP BY b.task1, b.task_order   "

				//For synced tasks
				+ "Union  SELECT b.task1, b.task_order As task_order, 0 AS Assigned, 0 AS Completed, Count(DISTINCT b.activitycode||'|'||b.qid||'|'||a.ticketno) AS Synced  "
				+ " FROM SMResponse a," + questionTable + " b  "
				+ " where ( a.activitycode = b.activitycode or a.qid = b.qid ) "
				+ " AND a.storecode = '" + storecode + "' "
				+ "  AND a.projectid = '" + projectId + "' "
				+ " AND a.sync = '1'  "
				+ "  AND UPPER(b.task2) not In ('ORDER PROMPT', 'SHELF LIFE REPORTING') "
				//Ticket Multi tab
				+ " AND UPPER(b.type) <> UPPER('DD_Ticket_Multitab') "
				+ " AND UPPER(b.type) <> UPPER('PriceTrack001') "


				+ " AND UPPER(b.type) <> UPPER('Tab001') "
				+ " AND UPPER(b.type) <> UPPER('DD_Dtab_Order') "

				+ " And Date(a.responsedate) = date('now', 'localtime') "
				+ " And ( b.mandatory <> Case When b.hdependency = 1 Then '0' Else '3' End ) "

				+ " GROUP BY b.task1, b.task_order  "
				+ " )a  "
				+ " Group By a.task1, a.task_order  "
				+ " Order By a.task_order";

		// Each UNION branch fills only one of Assigned, Completed or Synced and leaves the others
		// at 0, and the outer SUM merges them per (task1, task_order). For example, 5 assigned
		// question keys, 3 distinct activitycode|qid|ticketno responses today and 2 of them synced
		// give the branch rows (5,0,0), (0,3,0) and (0,0,2), which sum to AG=5, CO=3, SY=2. A
		// question answered on tickets T1 and T2 adds 2 to Completed but only 1 to Assigned. The
		// mandatory test drops a question when hdependency is 1 and mandatory is '0', or when
		// hdependency is anything else and mandatory is '3'.
		Cursor c = pdbh.selectQuery(sql);
		// moveToFirst returns false on an empty result, so the do-while body runs only when there
		// is at least one row.
		if (c.moveToFirst()) {
			do {
				// A group whose task1 is SQL NULL comes back from getString as null and is skipped
				// before any object is built.
				String task = c.getString(c.getColumnIndexOrThrow("task1"));
				if (task != null) {
					SMSyncStatus sync = new SMSyncStatus();
					sync.setTask(task);
					// The summed counts are read as text, so the sum 5 is stored as "5".
					sync.setAssigned(c.getString(c.getColumnIndexOrThrow("AG")));
					sync.setCompleted(c.getString(c.getColumnIndexOrThrow("CO")));
					sync.setSynced(c.getString(c.getColumnIndexOrThrow("SY")));

					// Also drops tasks whose text is literally "null" in any letter case, so
					// neither SQL NULL nor the string "null" reaches the list.
					if (sync.getTask() != null && !sync.getTask().equalsIgnoreCase("null")) {
						syncList.add(sync);
					}
				}
			} while (c.moveToNext());
		}
		// The cursor is closed after the loop on both the empty and the non-empty path.
		c.close();
		return syncList;
	}


	/**
	 * Second level, broken down by category within one task. When the task is CCS, the query
	 * instead joins CCSMaster, K_QuestionMaster and K_ResponseMaster and groups by CCSMaster Date.
	 */
	public static ArrayList<SMSyncStatus> getSyncStatus(PlexiceDBHelper pdbh, String storecode, String task, String projectid) {
		ArrayList<SMSyncStatus> syncList = new ArrayList<>();
		String questionTable = quoteIdentifier("QUESTION_" + projectid);
		// Keeps the unescaped task for setTn, so a task like Kid's is reported as written rather
		// than as Kid''s.
		String taskName = task;
		storecode = escapeLiteral(storecode);
		task = escapeLiteral(task);
		projectid = escapeLiteral(projectid);
		String sql;
		// task must be non-null, because escapeLiteral passes null through and equalsIgnoreCase is
		// called on the result. Escaping cannot change this test, since "CCS" contains no quote.
		if (task.equalsIgnoreCase("CCS")) {
			// CCS branch: the HAVING clause keeps only dates with at least one completed answer
			// today. A date with 4 assigned and 0 completed therefore produces no row.
			sql = " Select category, Sum(Assigned) AS AG, Sum(Completed) AS CO, Sum(Synced) AS SY  "
					+ " From  ( "
					+ " Select a.Date As category, Count(Distinct b.task_ID||b.QID) As Assigned, 0 As Completed, 0 As Synced "
					+ " From CCSMaster a, K_QuestionMaster b "
					+ " Where  a.Storecode = b.Storecode And "
					+ " a.Storecode = '" + storecode + "' AND  UPPER(b.type) <> 'TAB001' And "
					+ " b.Storecode = '" + storecode + "' And "
					+ " (UPPER(b.qtype) = 'TASK' "
					+ " Or b.task In ('ORDER PROMPT', 'SHELF LIFE REPORTING') ) "
					+ " And b.task = '" + task + "' And  a.Type = '" + task + "' "
					+ " Group By a.Date "
					+ " Union "
					+ " Select a.Date As category, 0 As Assigned, Count(Distinct b.task_ID||b.QID) As Completed, 0 As Synced "
					+ " From CCSMaster a, K_QuestionMaster b, K_ResponseMaster c "
					+ " Where  a.Storecode = b.Storecode And "
					+ " b.Storecode = c.Storecode And "
					+ " a.Date = c.date And  b.Task_ID = c.task_ID And  b.QID = c.qid And "
					+ " a.Storecode = '" + storecode + "' And "
					+ " b.Storecode = '" + storecode + "' And "
					+ " c.storecode = '" + storecode + "' And "
					+ " UPPER(b.qtype) = 'TASK'  AND UPPER(b.type) <> 'TAB001'  And  b.task = '" + task + "' "
					+ " And  a.Type = '" + task + "' And  Date(c.responsedate) = Date('now', 'localtime') "
					+ " Group By a.Date "
					+ " Union "
					+ " Select a.Date As category, 0 As Assigned, 0 As Completed, Count(Distinct b.task_ID||b.QID) As Synced "
					+ " From CCSMaster a, K_QuestionMaster b, K_ResponseMaster c "
					+ " Where  a.Storecode = b.Storecode And  b.Storecode = c.Storecode And  a.Date = c.date And "
					+ " b.Task_ID = c.task_ID And  b.QID = c.qid "
					+ " AND UPPER(b.type) <> 'TAB001'  And  a.Storecode = '" + storecode + "' And  b.Storecode = '" + storecode + "' And  c.storecode = '" + storecode + "' "
					+ " And UPPER(b.qtype) = 'TASK' And  b.task = '" + task + "' And  a.Type = '" + task + "' "
					+ " And  c.sync = '1' And  Date(c.responsedate) = Date('now', 'localtime') Group By a.Date  "
					+ " ) a  Group By category having Sum(Completed)<>0";
		} else {
			// Non-CCS branch, grouped by (task2, category_order). The Assigned branch counts every
			// matching question row without DISTINCT, so two rows with the same activitycode and
			// qid count as 2. The response branches also require the response's task1 and task2 to
			// match the question's.
			sql = " SELECT task2, category_order, sum(assigned) AS AG, sum(completed) AS CO, sum(synced) AS SY "
					+ "   FROM ( "
					+ " Select task2, category_order, Count(activitycode||qid) As Assigned , 0 As Completed, 0 As Synced "
					+ " From " + questionTable + "  WHERE (UPPER(qtype) = 'TASK' Or task1 In ('ORDER PROMPT', 'SHELF LIFE REPORTING') ) "
					+ " AND storecode = '" + storecode + "' "
					+ "  AND task1 ='" + task + "' "
					+ "   And (mandatory <> Case When hdependency = 1 Then '0' Else '3' End ) "
					+ " AND UPPER(type) <> 'TAB001' "
					+ " AND UPPER(type) <> UPPER('DD_Ticket_Multitab002') Group By  task2, category_order  "

					// to fetch completed tasks
					+ " UNION "
					+ " SELECT b.task2, b.category_order, 0 AS Assigned, Count(DISTINCT b.activitycode||b.qid||a.ticketno) AS Completed, 0 AS Synced "
					+ "   FROM SMResponse a, " + questionTable + " b "
					+ "   WHERE  ( a.activitycode = b.activitycode or a.qid = b.qid ) "
					+ " AND a.storecode = '" + storecode + "' "
					+ "   AND b.task1 ='" + task + "' "
					+ "   AND a.projectid = '" + projectid + "' "
					+ " AND b.task1 = a.task1 "
					+ " AND b.task2 = a.task2 "
					+ " And (b.mandatory <> Case When b.hdependency = 1 Then '0' Else '3' End ) "
					+ " AND UPPER(b.type) <> 'TAB001' "

					+ " And Date(a.responsedate) = date('now', 'localtime') "
					+ "   GROUP BY b.task2, b.category_order "

					// to fetch synced tasks
					+ " UNION "
					+ "   SELECT b.task2, b.category_order, 0 AS Assigned, 0 AS Completed, Count(DISTINCT b.activitycode||b.qid||a.ticketno) AS Synced "
					+ "   FROM SMResponse a," + questionTable + " b "
					+ "   WHERE   ( a.activitycode = b.activitycode or a.qid = b.qid ) "
					+ " AND a.storecode = '" + storecode + "' "
					+ "   AND a.projectid = '" + projectid + "' "
					+ " AND b.task1 ='" + task + "' "
					+ "   AND b.task1 = a.task1 "
					+ " AND b.task2 = a.task2 "
					+ " AND a.sync = '1'  "
					+ "    And (b.mandatory <> Case When b.hdependency = 1 Then '0' Else '3' End ) "
					+ " AND UPPER(b.type) <> 'TAB001' "
					+ " And Date(a.responsedate) = date('now', 'localtime') "
					+ "   GROUP BY b.task2, b.category_order "
					+ "   ) a "
					+ "   GROUP BY task2, category_order "
					+ " Order By category_order";
		}

		// Logs the complete SQL with its escaped values under the tag "Syncstatus".
		Log.d("Syncstatus", " getSyncStatus " + sql);
		Cursor c = pdbh.selectQuery(sql);
		// The loop is guarded by getCount, so an empty result skips straight to close.
		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				SMSyncStatus sync = new SMSyncStatus();
				// Each row's task2 becomes the entry's task label.
				sync.setTask(c.getString(c.getColumnIndexOrThrow("task2")));
				sync.setAssigned(c.getString(c.getColumnIndexOrThrow("AG")));
				sync.setCompleted(c.getString(c.getColumnIndexOrThrow("CO")));
				sync.setSynced(c.getString(c.getColumnIndexOrThrow("SY")));
				// Every entry carries the original task name it was drilled down from.
				sync.setTn(taskName);

				// Rows whose label is SQL NULL or the text "null" are left out.
				if (sync.getTask() != null && !sync.getTask().equalsIgnoreCase("null")) {
					syncList.add(sync);
				}
				// Advancing here is what ends the while loop; without it isAfterLast would stay
				// false forever.
				c.moveToNext();
			}
		}
		c.close();
		return syncList;
	}


	/**
	 * Third level, grouped by question title. The title argument is matched against task2 in the
	 * non-CCS query and against CCSMaster Date in the CCS query.
	 */
	public static ArrayList<SMSyncStatus> getSyncStatus(PlexiceDBHelper pdbh, String storecode, String task, String title, String projectId) {
		ArrayList<SMSyncStatus> syncList = new ArrayList<>();
		String questionTable = quoteIdentifier("QUESTION_" + projectId);
		// The raw task is kept for setTn before it is escaped for SQL.
		String taskName = task;
		storecode = escapeLiteral(storecode);
		task = escapeLiteral(task);
		title = escapeLiteral(title);
		projectId = escapeLiteral(projectId);
		String sql;
		// CCS branch: besides the date match, questions must have both task and category equal to
		// CCS, and responses must share store, task_ID, QID and date with them.
		if (task.equalsIgnoreCase("CCS")) {
			sql = " SELECT title, sum(assigned) AS AG, sum(completed) AS CO, sum(synced) AS SY "
					+ "   From  ( "
					+ " Select Distinct title, Count(Distinct b.task_ID||b.QID) As Assigned, 0 As Completed, 0 As Synced "
					+ " From CCSMaster a, K_QuestionMaster b "
					+ " Where  a.Storecode = b.Storecode And "
					+ " a.Storecode = '" + storecode + "' And "
					+ " b.Storecode = '" + storecode + "' And "
					+ " (UPPER(qtype) = 'TASK' "
					+ " Or  b.task In ('ORDER PROMPT', 'SHELF LIFE REPORTING') ) "
					+ " And a.Date = '" + title + "'"
					+ "   And b.task = '" + task + "' "
					+ " AND UPPER(b.type) <> 'TAB001' "
					+ " And b.category = '" + task + "' "
					+ "   Group By title "
					+ " Union "
					+ " Select Distinct title, 0 As Assigned, Count(Distinct b.task_ID||b.QID) As Completed, 0 As Synced "
					+ " From CCSMaster a, K_QuestionMaster b, K_ResponseMaster c "
					+ " Where  a.Storecode = b.Storecode and "
					+ "  b.Storecode = c.Storecode and "
					+ " a.Storecode = '" + storecode + "' And "
					+ " b.Storecode = '" + storecode + "' And "
					+ " c.Storecode = '" + storecode + "' And "
					+ " b.task_ID = c.task_ID And "
					+ " b.QID = c.qid And  "
					+ " a.Date = c.date And "
					+ " UPPER(b.qtype) = 'TASK' And  "
					+ " a.Date = '" + title + "' And  "
					+ " c.date = '" + title + "' And  "
					+ " b.task = '" + task + "' And "
					+ " b.category = '" + task + "' "
					+ " AND UPPER(b.type) <> 'TAB001' "
					+ " And  Date(c.responsedate) = Date('now', 'localtime') "
					+ " Group By title "
					+ " Union "
					+ " Select Distinct title, 0 As Assigned, 0 As Completed, Count(Distinct b.task_ID||b.QID) As Synced "
					+ " From CCSMaster a, K_QuestionMaster b, K_ResponseMaster c "
					+ " Where  a.Storecode = b.Storecode and "
					+ "  b.Storecode = c.Storecode and "
					+ " a.Storecode = '" + storecode + "' And "
					+ " b.Storecode = '" + storecode + "' And "
					+ " c.Storecode = '" + storecode + "' And "
					+ " b.task_ID = c.task_ID And "
					+ " b.QID = c.qid And  "
					+ " a.Date = c.date And "
					+ " UPPER(b.qtype) = 'TASK' And "
					+ " a.Date = '" + title + "' And  c.date = '" + title + "' And  b.task = '" + task + "' And  b.category = '" + task + "' "
					+ " AND UPPER(b.type) <> 'TAB001' "
					+ " And  Date(c.responsedate) = Date('now', 'localtime') "
					+ " And  c.sync = '1' "
					+ " Group By title "
					+ " ) a "
					+ " Group By title ";
		} else {
			// Non-CCS branch, grouped by (title, title_order). The response branches additionally
			// require the response's title to match the question's, so answers are tallied under
			// the exact title they were given for.
			sql = " SELECT title, title_order, sum(assigned) AS AG, sum(completed) AS CO, sum(synced) AS SY "
					+ "   FROM "
					+ "    (  "
					+ " Select title, title_order, Count(DISTINCT activitycode||qid) As Assigned, 0 As Completed, 0 As Synced "
					+ " From " + questionTable + " WHERE (UPPER(qtype) = 'TASK' Or task1 In ('ORDER PROMPT', 'SHELF LIFE REPORTING') ) "
					+ " AND storecode = '" + storecode + "' "
					+ "  AND task1 ='" + task + "' "
					+ "   AND task2='" + title + "'  "
					+ "    And (mandatory <> Case When hdependency = 1 Then '0' Else '3' End ) "
					+ " AND UPPER(type) <> 'TAB001' "
					+ " AND UPPER(type) <> UPPER('DD_Ticket_Multitab002') Group By title, title_order  "

					// to fetch completed tasks   
					+ " UNION "
					+ "   SELECT b.title, b.title_order, 0 AS Assigned, Count(DISTINCT b.activitycode||b.qid||a.ticketno) AS Completed, 0 AS Synced "
					+ "   FROM SMResponse a, " + questionTable + " b "
					+ "   WHERE (a.activitycode = b.activitycode or a.qid = b.qid  ) "
					+ "    AND  a.storecode = '" + storecode + "' "
					+ "   AND a.projectid = '" + projectId + "' "
					+ " AND b.task1 ='" + task + "' "
					+ "    AND b.task2='" + title + "' "
					+ " AND b.task1 = a.task1 "
					+ " AND b.task2 = a.task2 "
					+ " AND b.title = a.title "
					+ " And (b.mandatory <> Case When b.hdependency = 1 Then '0' Else '3' End ) "
					+ " AND UPPER(b.type) <> 'TAB001' "
					+ " And Date(a.responsedate) = date('now', 'localtime') "
					+ "   GROUP BY b.title, b.title_order "

					// to fetch synced tasks    
					+ " UNION "
					+ "    SELECT b.title, b.title_order, 0 AS Assigned, 0 AS Completed, Count(DISTINCT b.activitycode||b.qid||a.ticketno) AS Synced "
					+ "   FROM SMResponse a, " + questionTable + " b "
					+ "   WHERE (a.activitycode = b.activitycode or a.qid = b.qid  ) "
					+ " AND a.storecode = '" + storecode + "' "
					+ "   AND a.projectid = '" + projectId + "' "
					+ " AND b.task1 ='" + task + "' "
					+ "   AND b.task2='" + title + "' "
					+ " AND b.task1 = a.task1 "
					+ " AND b.task2 = a.task2 "
					+ " AND b.title = a.title "
					+ " AND a.sync = '1'  "
					+ " And (b.mandatory <> Case When b.hdependency = 1 Then '0' Else '3' End ) "
					+ "   And Date(a.responsedate) = date('now', 'localtime') "
					+ " AND UPPER(b.type) <> 'TAB001' "
					+ "   GROUP BY b.title, b.title_order "
					+ "   ) a "
					+ "   GROUP BY title, title_order "
					+ " Order By title_order ";
		}

		// moveToFirst guards the loop, so a query with no rows returns an empty list.
		Cursor c = pdbh.selectQuery(sql);
		if (c.moveToFirst()) {
			do {
				SMSyncStatus sync = new SMSyncStatus();
				// The title column becomes the entry's task label at this level.
				sync.setTask(c.getString(c.getColumnIndexOrThrow("title")));
				sync.setAssigned(c.getString(c.getColumnIndexOrThrow("AG")));
				sync.setCompleted(c.getString(c.getColumnIndexOrThrow("CO")));
				sync.setSynced(c.getString(c.getColumnIndexOrThrow("SY")));
				// Tags each entry with the unescaped task it belongs to.
				sync.setTn(taskName);
				// Rows whose title is SQL NULL or the text "null" are left out.
				if (sync.getTask() != null && !sync.getTask().equalsIgnoreCase("null")) {
					syncList.add(sync);
				}
			} while (c.moveToNext());
		}
		c.close();
		return syncList;
	}


	/**
	 * Fourth level. Assigned is grouped under the question title, while completed and synced are
	 * grouped under each response's ticketno, which is aliased as title. For example, title Shelf
	 * with tickets T1 and T2 yields a row Shelf (AG only) plus rows T1 and T2 (CO and SY only),
	 * all ordered by that text. The rows merge only where a ticket number equals the title.
	 */
	public static ArrayList<SMSyncStatus> getSyncStatus(PlexiceDBHelper pdbh, String storecode, String task, String category, String title, String projectId) {
		ArrayList<SMSyncStatus> syncList = new ArrayList<>();
		// projectId is used only in the table name here, so it goes through identifier quoting and
		// is never literal-escaped.
		String questionTable = quoteIdentifier("QUESTION_" + projectId);
		storecode = escapeLiteral(storecode);
		task = escapeLiteral(task);
		category = escapeLiteral(category);
		title = escapeLiteral(title);
		// The inner subquery counts distinct task_id|qid per (storecode, title, title_order) and
		// is then summed per title. The response branches join on qid alone and do not filter by
		// project.
		String sql = " SELECT title, sum(assigned) AS AG, sum(completed) AS CO, sum(synced) AS SY "
				+ "   FROM "
				+ "    (  "
				+ " Select a.title As title, a.title_order As title_order, Sum(a.Assigned) " +
				"  As Assigned, 0 As Completed, 0 As Synced "
				+ " From  "
				+ " ("
				+ " Select storecode, task1, task2, title, title_order, Count(DISTINCT task_id||qid) As Assigned  "
				+ " From " + questionTable + " WHERE (UPPER(qtype) = 'TASK'  Or task1 In ('ORDER PROMPT', 'SHELF LIFE REPORTING') ) "
				+ "  AND storecode = '" + storecode + "' "
				+ " AND task1 ='" + task + "' "
				+ "  AND task2='" + category + "' "
				+ " And title = '" + title + "' "
				+ " And (mandatory <> Case When HDependency = 1 Then '0' Else '3' End )"
				+ " Group By storecode, title, title_order "
				+ " )a "

				// to fetch completed tasks   
				+ " UNION "
				+ "   SELECT a.ticketno As title, title_order, 0 AS Assigned, Count(DISTINCT b.task_id||b.qid||a.ticketno) AS Completed, 0 AS Synced "
				+ "   FROM SMResponse a, " + questionTable + " b "
				+ "   WHERE a.qid = b.qid "
				+ "    AND  a.storecode = '" + storecode + "' "
				+ " AND b.task1 ='" + task + "' "
				+ "  AND b.task2='" + category + "' "
				+ " And b.title = '" + title + "' "
				+ " And (b.mandatory <> Case When b.hdependency = 1 Then '0' Else '3' End )"
				+ " And Date(a.responsedate) = date('now', 'localtime') "
				+ "   GROUP BY a.ticketno, title_order "

				// to fetch synced tasks    
				+ " UNION "
				+ "    SELECT a.ticketno As title, title_order, 0 AS Assigned, 0 AS Completed, Count(DISTINCT b.task_id||b.qid||a.ticketno) AS  Synced "
				+ "   FROM SMResponse a, " + questionTable + " b "
				+ "   WHERE  a.qid = b.qid  AND a.Storecode = '" + storecode + "' "
				+ " AND b.task1 ='" + task + "' "
				+ "  AND b.task2='" + category + "' "
				+ " And b.title = '" + title + "' "
				+ " AND a.sync = '1' "
				+ " And (b.mandatory <> Case When b.hdependency = 1 Then '0' Else '3' End ) "
				+ " And Date(a.responsedate) = date('now', 'localtime') "
				+ "   GROUP BY a.ticketno, title_order "
				+ "   ) a "
				+ "   GROUP BY title  "
				+ " Order By title ";

		// The cursor is read only if moveToFirst finds a row.
		Cursor c = pdbh.selectQuery(sql);
		if (c.moveToFirst()) {
			do {
				SMSyncStatus sync = new SMSyncStatus();
				// At this level the label is a question title or a ticket number, depending on
				// which branch produced the row.
				sync.setTask(c.getString(c.getColumnIndexOrThrow("title")));
				sync.setAssigned(c.getString(c.getColumnIndexOrThrow("AG")));
				sync.setCompleted(c.getString(c.getColumnIndexOrThrow("CO")));
				sync.setSynced(c.getString(c.getColumnIndexOrThrow("SY")));
				// Unlike the two overloads above, entries here get no task name via setTn.
				if (sync.getTask() != null && !sync.getTask().equalsIgnoreCase("null")) {
					syncList.add(sync);
				}
			} while (c.moveToNext());
		}
		// The cursor is released before the list is returned.
		c.close();
		return syncList;
	}


	//Snapcheck

	public static ArrayList<SMSyncStatus> getSyncStatusSnap(PlexiceDBHelper pdbh, String storecode, String projectId) {
		// Snap top level, one entry per task1, counting only TASK questions whose responsetype is
		// PHOTO or MULTIPHOTO, with answers taken from SMSnap. The outer Order By casts task_order
		// to Int, so when task_order holds text, "10" sorts after "9" instead of before it.
		ArrayList<SMSyncStatus> syncList = new ArrayList<>();
		// The table name is quoted from the raw projectId before projectId is reassigned to its
		// literal-escaped form.
		String questionTable = quoteIdentifier("QUESTION_" + projectId);
		storecode = escapeLiteral(storecode);
		projectId = escapeLiteral(projectId);

		String sql = " SELECT task1, task_order, sum(Assigned) AS AG, sum(Completed) AS CO, sum(Synced) AS SY"
				+ "   From  ( "
				+ " Select task1, task_order, Count(DISTINCT activitycode||qid) As Assigned, 0 As Completed, 0 As Synced "
				+ " From " + questionTable + "  WHERE storecode = '" + storecode + "' "
				+ " And UPPER(responsetype)  in ('PHOTO' ,'MULTIPHOTO' )"
				+ " And UPPER(qtype) = 'TASK'  "
				+ " AND UPPER(type) <> UPPER('DD_Ticket_Multitab') "
				+ " AND UPPER(type) <> UPPER('DD_Ticket_Multitab002') "
				+ " AND UPPER(type) <> 'PRICETRACK001' "
				+ " Group By task1, task_order " +
				"  Union  SELECT b.task1, b.task_order As task_order, " +
				"0 AS Assigned, Count(DISTINCT b.activitycode||b.qid||a.ticketno) AS Completed, 0 AS Synced   FROM SMSnap a, " + questionTable + " b"
				+ "  WHERE (a.activitycode = b.activitycode or a.qid = b.qid )   " +
				"AND a.storecode = '" + storecode + "'   AND a.projectid = '" + projectId + "'    "
				+ " And Date(a.responsedate) = date('now', 'localtime') "
				+ "   And UPPER(b.responsetype)  in ('PHOTO' ,'MULTIPHOTO' ) "
				+ "  And UPPER(b.qtype) = 'TASK' "
				+ " AND UPPER(b.type) <> UPPER('DD_Ticket_Multitab') "
				+ " AND UPPER(b.type) <> UPPER('DD_Ticket_Multitab002') "
				+ " AND UPPER(b.type) <> UPPER('PriceTrack001') "
				+ "    GROUP BY b.task1, b.task_order " +
				"   Union  SELECT b.task1, b.task_order As task_order, " +
				"0 AS Assigned, 0 AS Completed, Count(DISTINCT b.activitycode||b.qid||a.ticketno) AS Synced   FROM SMSnap a," + questionTable + " b" +
				"   WHERE (a.activitycode = b.activitycode or a.qid = b.qid )   " +
				"AND a.storecode = '" + storecode + "'    AND a.projectid = '" + projectId + "'   AND a.sync = '1'    "
				+ " And Date(a.responsedate) = date('now', 'localtime') "
				+ "   And UPPER(b.responsetype)  in ('PHOTO' ,'MULTIPHOTO' ) "
				+ "  And UPPER(b.qtype) = 'TASK' "
				+ " AND UPPER(b.type) <> UPPER('DD_Ticket_Multitab') "
				+ " AND UPPER(b.type) <> UPPER('DD_Ticket_Multitab002') "
				+ " AND UPPER(b.type) <> UPPER('PriceTrack001') "
				+ "    GROUP BY b.task1, b.task_order"
				+ "  )a  Group By task1, task_order  Order By Cast(task_order As Int)";

		// The generated SQL, including escaped values, is logged under TAG.
		Log.d(TAG, "getSyncStatusSnap query:" + sql);
		Cursor c = pdbh.selectQuery(sql);
		// Empty results skip the loop and fall through to close.
		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				// Only a SQL NULL task1 is skipped here; a task1 holding the text "null" is still
				// added.
				if (c.getString(c.getColumnIndexOrThrow("task1")) != null) {
					SMSyncStatus sync = new SMSyncStatus();
					sync.setTask(c.getString(c.getColumnIndexOrThrow("task1")));
					sync.setAssigned(c.getString(c.getColumnIndexOrThrow("AG")));
					sync.setCompleted(c.getString(c.getColumnIndexOrThrow("CO")));
					sync.setSynced(c.getString(c.getColumnIndexOrThrow("SY")));
					syncList.add(sync);
				}
				// The cursor is advanced on every pass, including skipped rows, so the loop always
				// ends.
				c.moveToNext();
			}
		}
		c.close();
		return syncList;
	}


	/**
	 * Snap second level, grouped by (task2, category_order) within one task. There is no mandatory
	 * filter, and completed and synced answers must carry the same task2 as their question.
	 */
	public static ArrayList<SMSyncStatus> getSyncStatusSnap(PlexiceDBHelper pdbh, String storecode, String task, String projectId) {
		ArrayList<SMSyncStatus> syncList = new ArrayList<>();
		String questionTable = quoteIdentifier("QUESTION_" + projectId);
		// The original task text is kept for setTn.
		String taskName = task;
		storecode = escapeLiteral(storecode);
		task = escapeLiteral(task);
		projectId = escapeLiteral(projectId);
		String sql = " SELECT task2, category_order, sum(assigned) AS AG, sum(completed) AS CO, sum(synced) AS SY "
				+ "   FROM "
				+ "    (   "
				+ " Select  task2, category_order, Count(DISTINCT activitycode||qid) As Assigned, 0 As Completed, 0 As Synced "
				+ " From " + questionTable + "  WHERE storecode = '" + storecode + "'  " +
				" AND task1 ='" + task + "' "
				+ "   And UPPER(responsetype)  in ('PHOTO' ,'MULTIPHOTO' ) "
				+ " And UPPER(qtype) = 'TASK' "
				+ " Group By task2, category_order  " +

				// to fetch completed tasks
				" UNION  SELECT b.task2, b.category_order, " +
				"0 AS Assigned, Count(DISTINCT b.activitycode||b.qid||a.ticketno) AS Completed, 0 AS Synced " +
				"  FROM SMSnap a, " + questionTable + " b" +
				"  WHERE (a.activitycode = b.activitycode or a.qid = b.qid )    " +
				"AND a.storecode = '" + storecode + "'    AND a.projectid = '" + projectId + "'  " +
				"AND b.task1 ='" + task + "' "
				+ "    And UPPER(b.responsetype) in ('PHOTO' ,'MULTIPHOTO' ) "
				+ "  And UPPER(b.qtype) = 'TASK' "
				+ " AND b.task2 = a.task2 "
				+ " And Date(a.responsedate) = date('now', 'localtime') "
				+ "    GROUP BY b.task2, b.category_order " +

				// to fetch synced tasks
				" UNION   " +
				"SELECT b.task2, b.category_order, 0 AS Assigned, 0 AS Completed, Count(DISTINCT  b.activitycode||b.qid||a.ticketno) AS Synced " +
				"    FROM SMSnap a," + questionTable + " b " +
				"WHERE (a.activitycode = b.activitycode or a.qid = b.qid ) " +
				"   AND a.storecode = '" + storecode + "' " +
				"    AND b.task1 ='" + task + "' " +
				"    AND a.projectid = '" + projectId + "'  " +

				" AND b.task2 = a.task2 "
				+ " AND a.sync = '1'  "
				+ " And UPPER(b.responsetype)  in ('PHOTO' ,'MULTIPHOTO' )"
				+ " And UPPER(b.qtype) = 'TASK' "
				+ " And Date(a.responsedate) = date('now', 'localtime') "
				+ "    GROUP BY b.task2, b.category_order "
				+ "   ) a "
				+ "   GROUP BY task2, category_order  "
				+ " Order By category_order";

		// Logs the generated SQL under TAG.
		Log.d(TAG, "getSyncStatusSnap query:" + sql);
		Cursor c = pdbh.selectQuery(sql);
		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				SMSyncStatus sync = new SMSyncStatus();
				// The task2 value becomes the entry's label.
				sync.setTask(c.getString(c.getColumnIndexOrThrow("task2")));
				sync.setAssigned(c.getString(c.getColumnIndexOrThrow("AG")));
				sync.setCompleted(c.getString(c.getColumnIndexOrThrow("CO")));
				sync.setSynced(c.getString(c.getColumnIndexOrThrow("SY")));
				sync.setTn(taskName);
				// Every row is added with no null check, so a SQL NULL task2 appears as an entry
				// whose label is null.
				syncList.add(sync);
				c.moveToNext();
			}
		}
		c.close();
		return syncList;
	}

	/**
	 * Snap third level, grouped by (title, title_order). The title argument is compared with
	 * task2, and only photo TASK questions count.
	 */
	public static ArrayList<SMSyncStatus> getSyncStatusSnap(PlexiceDBHelper pdbh, String storecode, String task, String title, String projectId) {
		ArrayList<SMSyncStatus> syncList = new ArrayList<>();
		String questionTable = quoteIdentifier("QUESTION_" + projectId);
		// The raw task is kept before escaping so setTn records it as given.
		String taskName = task;
		storecode = escapeLiteral(storecode);
		task = escapeLiteral(task);
		title = escapeLiteral(title);
		projectId = escapeLiteral(projectId);
		String sql = " SELECT title, title_Order, sum(assigned) AS AG, sum(completed) AS CO, sum(synced) AS SY "
				+ "   FROM "
				+ "   ( "
				+ " Select title, title_order, Count(DISTINCT activitycode||qid) As Assigned, 0 As Completed, 0 As Synced "
				+ " From " + questionTable + "  WHERE storecode = '" + storecode + "' "
				+ "  AND task1 ='" + task + "'  " +
				" AND task2='" + title + "'  "
				+ "   And UPPER(qtype) = 'TASK' "
				+ " And UPPER(responsetype)  in ('PHOTO' ,'MULTIPHOTO' )"
				+ " Group By  title, title_order  " +
				//to fetch completed tasks
				" UNION   " +
				"  SELECT b.title, b.title_order, " +
				"0 AS Assigned, Count(DISTINCT b.activitycode||b.qid||a.ticketno) AS Completed, 0 AS Synced " +
				"    FROM SMSnap a, " + questionTable + " b" +
				"   WHERE ( a.activitycode = b.activitycode or a.qid = b.qid )    " +
				" AND  a.storecode = '" + storecode + "'    " +
				" AND a.projectid = '" + projectId + "'   " +
				"AND b.task1 ='" + task + "'  " +
				" AND b.task2='" + title + "'  "
				+ "   And UPPER(b.qtype) = 'TASK' "
				+ " And UPPER(b.responsetype)  in ('PHOTO' ,'MULTIPHOTO' ) "
				+ " And Date(a.responsedate) = date('now', 'localtime') "
				+ "    GROUP BY b.title, b.title_order " +
				//to fetch sync tasks
				" UNION " +
				"   SELECT b.title, b.title_order, 0 AS Assigned, " +
				"0 AS Completed, Count(DISTINCT b.activitycode||b.qid||a.ticketno) AS Synced " +
				"    FROM SMSnap a, " + questionTable + " b" +
				"   WHERE ( a.activitycode = b.activitycode or a.qid = b.qid )   " +
				"  AND a.storecode = '" + storecode + "'    " +
				" AND a.projectid = '" + projectId + "'   " +
				"AND b.task1 ='" + task + "'  " +
				" AND b.task2='" + title + "'  " +
				" AND a.sync = 1 "
				+ "     And UPPER(b.qtype) = 'TASK' "
				+ " And UPPER(b.responsetype)  in ('PHOTO' ,'MULTIPHOTO' ) "
				+ "  And Date(a.responsedate) = date('now', 'localtime') "
				+ "    GROUP BY b.title, b.title_order  " +
				"   ) a" +
				"   GROUP BY title, title_order " +
				" Order By title_order ";

		// Logs the generated SQL under TAG.
		Log.d(TAG, "getSyncStatusSnap query:" + sql);
		Cursor c = pdbh.selectQuery(sql);
		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				SMSyncStatus sync = new SMSyncStatus();
				// The question title becomes the entry's label.
				sync.setTask(c.getString(c.getColumnIndexOrThrow("title")));
				sync.setAssigned(c.getString(c.getColumnIndexOrThrow("AG")));
				sync.setCompleted(c.getString(c.getColumnIndexOrThrow("CO")));
				sync.setSynced(c.getString(c.getColumnIndexOrThrow("SY")));
				// Each entry is tagged with the task it was drilled down from.
				sync.setTn(taskName);
				syncList.add(sync);
				c.moveToNext();
			}
		}
		// The cursor is closed before return whether or not any rows were read.
		c.close();
		return syncList;
	}

	/**
	 * Doubles every single quote so the value can sit inside a single-quoted SQL literal; for
	 * example, O'Neil becomes O''Neil. Null is returned unchanged, and concatenating it into a
	 * query in Java yields the text null.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Wraps a table name in double quotes and doubles any double quote inside it, so QUESTION_12
	 * becomes "QUESTION_12". Every caller passes "QUESTION_" plus an id, so the name is never
	 * null.
	 */
	private static String quoteIdentifier(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}
}
