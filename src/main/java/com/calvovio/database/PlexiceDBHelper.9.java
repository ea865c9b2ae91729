package com.calvovio.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import com.eltatro.storage.database.sqlite.SQLiteDatabaseHelper;
import com.calvovio.smart.data.model.SMAttendanceModel;
import com.calvovio.smart.data.model.SMCallcycle;
import com.calvovio.smart.data.model.SMReferenceTable;
import com.calvovio.smart.data.model.SMReport;
import java.util.ArrayList;

import org.kobjects.base64.Base64;

public class PlexiceDBHelper {

	private SQLiteDatabaseHelper dbHelper = SQLiteDatabaseHelper.getInstance();

	/**
	 * Quotes the value and doubles inner single quotes, so a'b becomes 'a''b'. A null value
	 * becomes the quoted text 'null', not SQL NULL. Table names are joined in unescaped.
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	// Reads only the first row; an empty result ends in the caught exception
	public ArrayList<String> getDistinctHtmlAtttributeForStoreCv(String storecode, String projectID) {
		ArrayList<String> al = new ArrayList<String>();
		String sql = "Select * from STORECV_" + projectID + " where storecode=" + sqlLiteral(storecode) + " AND rpt_type='Json' Order By sort_order";
		Log.d("dbhelper", "inside sql query" + sql);
		try {
			Cursor c = this.dbHelper.getCursor(sql);
			Log.d("dbhelper", "inside sql query cursor" + sql);
			c.moveToFirst();
			String attr = c.getString(c.getColumnIndexOrThrow("attr"));
			al.add(attr);
			c.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		Log.d("dbhelper", "inside query reportid size" + al.size());
		return al;
	}

	public ArrayList<String> getDistinctPhotoPid(String storecode, String projectID) {
		ArrayList<String> al = new ArrayList<String>();
		// Both SQL NULL and the text "NULL" in any case are excluded, as are HTMLQUIZ responses.
		String sql = "Select distinct pid from QUESTION_" + projectID + " where storecode=" + sqlLiteral(storecode) + " and pid is not null AND upper(pid)<>'NULL' And Upper(responsetype)<>'HTMLQUIZ'";
		Log.d("dbhelper", "inside sql query" + sql);
		try {
			Cursor c = this.dbHelper.getCursor(sql);
			if (c.getCount() > 0) {
				Log.d("dbhelper", "inside sql query cursor" + sql);
				for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {

					String pid = c.getString(c.getColumnIndexOrThrow("pid"));
					al.add(pid);

				}
			}
			c.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		Log.d("dbhelper", "inside query reportid size" + al.size());
		return al;
	}

	public String getStoreIntime(String storeCode, String projectID) {
		String intime = "";
		String reason = "start";
		String selassigned = "SELECT MIN(responseDate) AS inTime FROM SMRejection WHERE UPPER(reason) = UPPER(" + sqlLiteral(reason) + ") AND storeCode = " + sqlLiteral(storeCode) + " AND projectId = " + sqlLiteral(projectID)
				+ " AND DATE(responseDate) = DATE('now', 'localtime')";
		// An aggregate with no GROUP BY always yields one row, so this branch always runs. With no
		// "start" record today, null is returned rather than "".
		Cursor c = this.dbHelper.getCursor(selassigned);
		if (c.getCount() > 0) {
			c.moveToFirst();
			intime = c.getString(c.getColumnIndexOrThrow("inTime"));
		}
		return intime;
	}

	public String getStoreOuttime(String storeCode, String projectID) {
		String outtime = "";
		String reason = "end";
		String selassigned = " SELECT MAX(responseDate) AS outTime FROM SMRejection WHERE UPPER(reason) = UPPER(" + sqlLiteral(reason) + ") AND storeCode = " + sqlLiteral(storeCode) + " AND projectId = " + sqlLiteral(projectID)
				+ " AND DATE(responseDate) = DATE('now', 'localtime')";
		// As in getStoreIntime, the single aggregate row makes this null, not "", when there is no
		// "end" record today.
		Cursor c = this.dbHelper.getCursor(selassigned);
		if (c.getCount() > 0) {
			c.moveToFirst();
			outtime = c.getString(c.getColumnIndexOrThrow("outTime"));
		}
		return outtime;
	}

	public String getRejectedReason(String storeCode, String projectID) {
		String reason = "";
		// Only the bare reason column sits beside MAX, so SQLite returns the reason of today's
		// latest record. With no match, the single aggregate row has a null reason.
		String selassigned = " SELECT reason AS reason , MAX(responseDate) as date  FROM SMRejection WHERE storeCode = " + sqlLiteral(storeCode) + "  AND projectId = " + sqlLiteral(projectID)
				+ "  AND DATE(responseDate) = DATE('now', 'localtime') ";

		Cursor c = this.dbHelper.getCursor(selassigned);

		if (c.getCount() > 0) {
			c.moveToFirst();
			reason = c.getString(c.getColumnIndexOrThrow("reason"));
		}

		return reason;
	}

	public ArrayList<SMReport> getUserLevelReport(String reportname) {
		ArrayList<SMReport> alReprots = new ArrayList<SMReport>();
		String sql = "Select * from " + reportname;
		Cursor c = this.dbHelper.getCursor(sql);
		if (c.getCount() > 0) {
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				SMReport objCurrentReport = new SMReport();
				try {
					// Each column is read in its own try, since getColumnIndexOrThrow throws when
					// a column is missing. A report table without some columns still loads, with
					// those fields set to "".
					objCurrentReport.setId(c.getString(c.getColumnIndexOrThrow("rpt_id")));
				}
				catch (Exception e) {
					objCurrentReport.setId("");
				}
				try {
					objCurrentReport.setName(c.getString(c.getColumnIndexOrThrow("rpt_name")));
				}
				catch (Exception e) {
					objCurrentReport.setName("");
				}
				try {
					objCurrentReport.setType(c.getString(c.getColumnIndexOrThrow("rpt_type")));
				}
				catch (Exception e) {
					objCurrentReport.setType("");
				}
				try {
					objCurrentReport.setTitleOrder(c.getString(c.getColumnIndexOrThrow("title_order")));
				}
				catch (Exception e) {
					objCurrentReport.setTitleOrder("");
				}
				try {
					objCurrentReport.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
				}
				catch (Exception e) {
					objCurrentReport.setTitle("");
				}
				try {
					objCurrentReport.setFilterName(c.getString(c.getColumnIndexOrThrow("filter_name")));
				}
				catch (Exception e) {
					objCurrentReport.setFilterName("");
				}
				try {
					objCurrentReport.setParameterOrder(c.getString(c.getColumnIndexOrThrow("parameter_order")));
				}
				catch (Exception e) {
					objCurrentReport.setParameterOrder("");
				}
				try {
					objCurrentReport.setParameter(c.getString(c.getColumnIndexOrThrow("parameter")));
				}
				catch (Exception e) {
					objCurrentReport.setParameter("");
				}
				try {
					objCurrentReport.setSr(c.getString(c.getColumnIndexOrThrow("sr")));
				}
				catch (Exception e) {
					objCurrentReport.setSr("");
				}
				try {
					objCurrentReport.setAttr(c.getString(c.getColumnIndexOrThrow("attr")));
				}
				catch (Exception e) {
					objCurrentReport.setAttr("");
				}
				try {
					objCurrentReport.setVal(c.getString(c.getColumnIndexOrThrow("val")));
				}
				catch (Exception e) {
					objCurrentReport.setVal("");
				}
				alReprots.add(objCurrentReport);
			}

		}
		c.close();
		return alReprots;
	}

	// /////////// CallCylce Table Methods
	// //////////////////////////////

	public ArrayList<SMCallcycle> getNextDayCallCycle(String projectid, String date) {
		ArrayList<SMCallcycle> al = new ArrayList<SMCallcycle>();
		// Here projectid is used as the whole table name, unlike the CALLCYCLE_ prefix elsewhere.
		// COLLATE NOCASE makes the call_type match case-insensitive.
		String selectCustomerQuery = "select * from " + projectid + " where call_type='NEXT' COLLATE NOCASE and call_date=" + sqlLiteral(date);
		Cursor c = this.dbHelper.getCursor(selectCustomerQuery);
		if (c.getCount() > 0) {
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				SMCallcycle customer = new SMCallcycle();
				customer.setStorecode(c.getString(c.getColumnIndexOrThrow("storecode")));
				customer.setStorename(c.getString(c.getColumnIndexOrThrow("storename")));
				customer.setRoute(c.getString(c.getColumnIndexOrThrow("route")));

				al.add(customer);
			}

		}
		c.close();
		return al;
	}

	public ArrayList<SMCallcycle> getPendingCallCycle(String projectid) {
		ArrayList<SMCallcycle> al = new ArrayList<SMCallcycle>();
		String selectCustomerQuery = "select distinct * from CALLCYCLE_" + projectid + " where call_type='PENDING' COLLATE NOCASE";
		Cursor c = this.dbHelper.getCursor(selectCustomerQuery);
		if (c.getCount() > 0) {
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				SMCallcycle customer = new SMCallcycle();
				customer.setStorecode(c.getString(c.getColumnIndexOrThrow("storecode")));
				customer.setRoute(c.getString(c.getColumnIndexOrThrow("route")));
				customer.setBeat(c.getString(c.getColumnIndexOrThrow("beat")));
				customer.setStorename(c.getString(c.getColumnIndexOrThrow("storename")));
				customer.setLatitude(c.getString(c.getColumnIndexOrThrow("latitude")));
				customer.setLongitude(c.getString(c.getColumnIndexOrThrow("longitude")));
				customer.setCallType(c.getString(c.getColumnIndexOrThrow("call_type")));
				customer.setCallDate(c.getString(c.getColumnIndexOrThrow("call_date")));
				customer.setIsEnable(c.getString(c.getColumnIndexOrThrow("isenable")));
				customer.setIsViewTask(c.getString(c.getColumnIndexOrThrow("isviewtask")));
				// A pending store that also sits on a regular route (any call type other than
				// PENDING or NEXT) is shown checked and disabled.
				boolean isAvailableStore = isStoreAvailable(projectid, " Where storecode = " + sqlLiteral(customer.getStorecode()) + " and call_type<>'PENDING' COLLATE NOCASE and  call_type<>'NEXT' COLLATE NOCASE");
				customer.setChecked(isAvailableStore);
				customer.setDisableInPending(isAvailableStore);
				al.add(customer);
			}

		}
		c.close();
		return al;
	}

	public ArrayList<String> getNextDayCallCycleDistinctDate(String projectid) {
		ArrayList<String> al = new ArrayList<String>();
		// Again projectid is the full table name; each NEXT date is returned once.
		String selectCustomerQuery = "select distinct call_date from " + projectid + " where call_type='NEXT' COLLATE NOCASE";
		Cursor c = this.dbHelper.getCursor(selectCustomerQuery);
		if (c.getCount() > 0) {
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				String date = c.getString(c.getColumnIndexOrThrow("call_date"));
				al.add(date);
			}

		}
		c.close();
		return al;
	}

	public ArrayList<SMCallcycle> getCallCycleDatafor(String projectid, String routeId) {
		ArrayList<SMCallcycle> alCallCycle = new ArrayList<SMCallcycle>();
		String ch_In = "In : ";
		String ch_Out = "Out : ";
		String in = "Start";
		String out = "End";

		// The LEFT JOINs keep every store on the route even with no record today. b holds the
		// earliest "Start" time, c the latest "End" time, and k the reason from each store's
		// latest record today. SQLite takes a bare column alongside MAX from the row holding that
		// maximum.
		String sql = " SELECT DISTINCT a.storecode, a.storename, a.latitude,a.longitude, a.beat, a.route, b.inTime, "
				+ "c.outTime,k.reason  FROM "
				+ " (  SELECT DISTINCT storecode, storename, latitude, longitude, beat, route   FROM CALLCYCLE_"
				+ projectid
				+ " WHERE route = "
				+ sqlLiteral(routeId)
				+ "  and call_type<>'PENDING' COLLATE NOCASE and  call_type<>'NEXT' COLLATE NOCASE  "
				+ ")a "
				+ " LEFT JOIN  (  SELECT storeCode, MIN(responseDate) AS inTime  FROM SMRejection  "
				+ " WHERE UPPER(reason) = UPPER("
				+ sqlLiteral(in)
				+ ")  AND DATE(responseDate) = DATE('now', 'localtime')  AND projectId = "
				+ sqlLiteral(projectid)
				+ "  GROUP BY storeCode  )b "
				+ " ON a.storecode = b.storeCode "
				+ " LEFT JOIN  (  SELECT storeCode, MAX(responseDate) AS outTime  FROM SMRejection  "
				+ " WHERE UPPER(reason) = UPPER("
				+ sqlLiteral(out)
				+ ")  AND DATE(responseDate) = DATE('now', 'localtime')  AND projectId = "
				+ sqlLiteral(projectid)
				+ "  GROUP BY storeCode  )c "
				+
				" ON a.storecode = c.storeCode "
				+ " LEFT JOIN  (  SELECT storeCode, reason AS reason , MAX(responseDate) as date  FROM SMRejection  "
				+ " WHERE DATE(responseDate) = DATE('now', 'localtime')  GROUP BY storeCode  )k "
				+ " ON a.storecode = k.storeCode ";
		Cursor c = this.dbHelper.getCursor(sql);
		if (c.getCount() > 0) {
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				// The "In : " and "Out : " labels are passed to the model together with the times.
				SMCallcycle smcallcycle = new SMCallcycle(ch_In, ch_Out);
				smcallcycle.setStorecode(c.getString(c.getColumnIndexOrThrow("storecode")));
				smcallcycle.setStorename(c.getString(c.getColumnIndexOrThrow("storename")));
				smcallcycle.latitude = c.getString(c.getColumnIndexOrThrow("latitude"));
				smcallcycle.longitude = c.getString(c.getColumnIndexOrThrow("longitude"));
				smcallcycle.setBeat(c.getString(c.getColumnIndexOrThrow("beat")));
				smcallcycle.setRoute(c.getString(c.getColumnIndexOrThrow("route")));
				try {

					// inTime is expected as "<date> HH:mm:ss"; the part after the space is cut to
					// HH:mm, so "<date> 09:15:30" gives "09:15". A null value or one with no space
					// throws, and the time is left blank.
					smcallcycle.setInTime((c.getString(c.getColumnIndexOrThrow("inTime")).split(" "))[1].substring(0, 5));
				}
				catch (Exception e) {
					smcallcycle.setInTime("");
				}
				try {

					smcallcycle.setOutTime((c.getString(c.getColumnIndexOrThrow("outTime")).split(" "))[1].substring(0, 5));
				}
				catch (Exception e) {
					smcallcycle.setOutTime("");
				}
				try {

					smcallcycle.reason = c.getString(c.getColumnIndexOrThrow("reason"));
				}
				catch (Exception e) {
					smcallcycle.reason = "";
				}
				// Every store starts unchecked.
				smcallcycle.setChecked(false);
				alCallCycle.add(smcallcycle);
			}

		}
		c.close();
		return alCallCycle;
	}

	public ArrayList<SMCallcycle> getCallCycleRoute(String projectid) {
		ArrayList<SMCallcycle> alRoute = new ArrayList<SMCallcycle>();
		boolean isNextInsert = false;
		boolean isPendingInsert = false;
		String sql = "Select Distinct route,call_type From CALLCYCLE_" + projectid + " order by route";
		Cursor c = this.dbHelper.getCursor(sql);

		if (c.getCount() > 0) {
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				SMCallcycle smCallcycleRoute = new SMCallcycle();
				smCallcycleRoute.route = c.getString(c.getColumnIndexOrThrow("route"));
				smCallcycleRoute.callType = c.getString(c.getColumnIndexOrThrow("call_type"));
				// All NEXT rows collapse into one entry whose route is replaced by the label
				// "NEXT", and PENDING does the same. Other call types give one entry per route, in
				// route order.
				if ((!isNextInsert) && (smCallcycleRoute.callType.equalsIgnoreCase("NEXT"))) {
					isNextInsert = true;
					smCallcycleRoute.route = "NEXT";
					alRoute.add(smCallcycleRoute);
				}
				else if ((!isPendingInsert) && (smCallcycleRoute.callType.equalsIgnoreCase("PENDING"))) {
					isPendingInsert = true;
					smCallcycleRoute.route = "PENDING";
					alRoute.add(smCallcycleRoute);
				}
				else if ((!smCallcycleRoute.callType.equalsIgnoreCase("PENDING")) && (!smCallcycleRoute.callType.equalsIgnoreCase("NEXT"))) {
					alRoute.add(smCallcycleRoute);
				}

			}
		}
		c.close();

		return alRoute;

	}

	// /////// GetData From Reference Table ////////
	public ArrayList<String> getAttendanceReasons(String table) {
		ArrayList<String> list = new ArrayList<String>();
		// Returns the val of every reference row typed 'Attendance', in table order.
		String sql = "Select * from " + table + " where typ='Attendance'";
		Cursor c = this.dbHelper.getCursor(sql);
		if (c.getCount() > 0) {
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				String val = new String();
				val = c.getString(c.getColumnIndexOrThrow("val"));
				list.add(val);
			}
		}
		c.close();
		return list;
	}

	public boolean isSnapRequireForAttendance(String reason, String tableName) {
		boolean isSnapAvailable = false;
		String sql = "Select * from " + tableName + " where val=" + sqlLiteral(reason) + " and typ='AttendanceSnapReason'";
		Cursor c = this.dbHelper.getCursor(sql);
		// True when the reason has at least one 'AttendanceSnapReason' row in the given table.
		if (c.getCount() > 0) {
			isSnapAvailable = true;
		}
		else {
			c.close();
		}
		return isSnapAvailable;
	}

	// --------------------------------------------------------------------------
	// Insert or Update row in SMReferenceTable
	// --------------------------------------------------------------------------

	public long insertTaskCategoriesCompletionStatus(SMReferenceTable mSMReferenceTable) {
		ContentValues cv = new ContentValues();
		cv.put("userId", mSMReferenceTable.getUserId());
		cv.put("storeCode", mSMReferenceTable.getStoreCode());
		cv.put("responseDate", mSMReferenceTable.getResponseDate());
		cv.put("task", mSMReferenceTable.getTask());
		cv.put("taskId", mSMReferenceTable.getTaskId());
		cv.put("ticket", mSMReferenceTable.getTicket());
		cv.put("title", mSMReferenceTable.getTitle());
		cv.put("assigned", mSMReferenceTable.getAssigned());
		cv.put("completed", mSMReferenceTable.getCompleted());
		cv.put("synced", mSMReferenceTable.getSynced());
		cv.put("chStatus", mSMReferenceTable.getChStatus());
		cv.put("projectid", mSMReferenceTable.getProjectid());
		long uId;
		// An existing matching row is updated in place; otherwise a new row is inserted.
		if (isResonseAvailableinRefernceTable(mSMReferenceTable)) {
			String whereClause = "userId= " + sqlLiteral(mSMReferenceTable.getUserId()) + " AND storeCode = " + sqlLiteral(mSMReferenceTable.getStoreCode()) + " AND task = "
					+ sqlLiteral(mSMReferenceTable.getTask()) + " AND taskId = " + sqlLiteral(mSMReferenceTable.getTaskId()) + " AND title=" + sqlLiteral(mSMReferenceTable.getTitle()) + " AND "
					+ "projectid=" + sqlLiteral(mSMReferenceTable.getProjectid());
			// The empty statement skips the ticket: an empty ticket or the text "null" leaves it
			// out of the match, so any ticket value on the row is updated.
			if (TextUtils.isEmpty(mSMReferenceTable.getTicket()) || mSMReferenceTable.getTicket().equalsIgnoreCase("null"))
				;
			else {
				whereClause += " AND ticket=" + sqlLiteral(mSMReferenceTable.getTicket()) + " ";
			}
			String tableName = "SMReference";
			uId = dbHelper.update(tableName, cv, whereClause, null);
		}
		else {
			String tableName = "SMReference";
			uId = dbHelper.insert(tableName, cv);
		}
		return uId;
	}

	public long setAttendance(SMAttendanceModel smAttendanceModel) {
		ContentValues cv = new ContentValues();
		cv.put("date", smAttendanceModel.getDate());
		cv.put("userid", smAttendanceModel.getUserid());
		cv.put("name", smAttendanceModel.getName());
		cv.put("loginid", smAttendanceModel.getLoginid());
		cv.put("attendance", smAttendanceModel.getAttendance());
		cv.put("latitude", smAttendanceModel.getLatitude());
		cv.put("longitude", smAttendanceModel.getLongitude());
		cv.put("projectid", smAttendanceModel.getProjectID());
		cv.put("sync", smAttendanceModel.getSync());
		cv.put("type", smAttendanceModel.getType());
		cv.put("responsedate", smAttendanceModel.getResponsedate());
		cv.put("gps_type", smAttendanceModel.getGpsType());
		// The snap columns are only set when a snap is present, so an update without one keeps the
		// stored snap. The bytes are Base64-encoded to fit a text column.
		if (smAttendanceModel.getSnap() != null) {
			cv.put("snap", Base64.encode(smAttendanceModel.getSnap()));
			cv.put("snap_name", smAttendanceModel.getSnapName());
			cv.put("snap_sync", smAttendanceModel.getSnapSync());
		}
		return insertOrUpdateAttendance(smAttendanceModel, cv);
	}

	/**
	 * Rows are keyed by userid, date and projectid. If none exists, the given values are inserted
	 * as a new row.
	 */
	private long insertOrUpdateAttendance(SMAttendanceModel smAttendanceModel, ContentValues cv) {
		long uId;
		// Check if already exist
		if (checkTodayAttendance(smAttendanceModel.getDate(), smAttendanceModel.getUserid(), false, smAttendanceModel.getProjectID())) {
			String whereClause = "userid=" + sqlLiteral(smAttendanceModel.getUserid()) + " AND date=" + sqlLiteral(smAttendanceModel.getDate()) + " AND "
					+ "projectid=" + sqlLiteral(smAttendanceModel.getProjectID());
			uId = dbHelper.update("SMAttendance", cv, whereClause);
		}
		else {
			uId = dbHelper.insert("SMAttendance", cv);
		}
		return uId;
	}

	public long updateAttendanceImageSyncStatus(boolean status, SMAttendanceModel smAttendanceModel) {
		ContentValues cv = new ContentValues();
		// If no attendance row matches, this inserts a row that holds only snap_sync.
		if (status)
			cv.put("snap_sync", "1");
		else
			cv.put("snap_sync", "0");
		return insertOrUpdateAttendance(smAttendanceModel, cv);
	}

	public long updateAttendanceSyncStatus(SMAttendanceModel smAttendanceModel) {
		ContentValues cv = new ContentValues();
		// As with the image status, no matching row means a row is inserted with only sync set.
		cv.put("sync", "1");
		return insertOrUpdateAttendance(smAttendanceModel, cv);
	}

	// Checks whether a matching reference row already exists
	public boolean isResonseAvailableinRefernceTable(SMReferenceTable mSMReferenceTable) {
		boolean isExist = false;
		String whereClause = "Select distinct task from SMReference  WHERE userId= " + sqlLiteral(mSMReferenceTable.getUserId()) + "  AND storeCode = "
				+ sqlLiteral(mSMReferenceTable.getStoreCode()) + "  AND task = " + sqlLiteral(mSMReferenceTable.getTask()) + "  AND taskId = " + sqlLiteral(mSMReferenceTable.getTaskId())
				+ "  AND title=" + sqlLiteral(mSMReferenceTable.getTitle());
		// The same ticket rule as the update in insertTaskCategoriesCompletionStatus, so the
		// existence check and the update match rows the same way.
		if (TextUtils.isEmpty(mSMReferenceTable.getTicket()) || mSMReferenceTable.getTicket().equalsIgnoreCase("null"))
			;
		else {
			whereClause += " AND ticket=" + sqlLiteral(mSMReferenceTable.getTicket()) + " ";
		}

		Cursor cursor = dbHelper.getCursor(whereClause);
		if (cursor.getCount() > 0) {
			isExist = true;
		}
		cursor.close();
		return isExist;
	}

	public long insertInReferenceTable(ArrayList<SMReferenceTable> data, String projectID) {
		long lRowId = 0;
		String iSql = "Insert Into SMReference( " + "projectid," + "userId," + "storeCode," + "responseDate," + "task," + "taskId, " + " thStatus,chStatus,status, title,ticket, "
				+ " assigned,completed,synced " + ") Values (?,?,?,?,? " + ",?,?,?,?,? " + ",?,?,?,? " + ")";

		// All rows go in one transaction. Any exception skips setTransactionSuccessful, so
		// endTransaction rolls back the whole batch.
		dbHelper.beginTransaction();
		// One compiled statement is reused; every slot is rebound for each row before execute.
		SQLiteStatement statement = dbHelper.compileStatement(iSql);
		try {
			for (SMReferenceTable iuValues : data) {
				statement.bindString(1, projectID);
				statement.bindString(2, iuValues.getUserId());
				statement.bindString(3, iuValues.getStoreCode());
				statement.bindString(4, iuValues.getResponseDate());
				statement.bindString(5, iuValues.getTask());
				statement.bindString(6, iuValues.getTaskId());
				statement.bindString(7, iuValues.getThStatus());
				statement.bindString(8, iuValues.getChStatus());
				statement.bindString(9, iuValues.getStatus());
				statement.bindString(10, iuValues.getTitle());
				// bindString rejects null, so a missing ticket is stored as "".
				statement.bindString(11, (iuValues.getTicket() == null ? "" : iuValues.getTicket()));
				// The numeric flags are stored as their string form.
				statement.bindString(12, String.valueOf(iuValues.getAssigned()));
				statement.bindString(13, String.valueOf(iuValues.getCompleted()));
				statement.bindString(14, String.valueOf(iuValues.getSynced()));
				statement.execute();
				lRowId++;
			}
			dbHelper.setTransactionSuccessful();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			dbHelper.endTransaction();
		}
		return lRowId;
	}

	public long deleteReferences(String whereClause) {
		long rowId;

		rowId = dbHelper.delete("SMReference", whereClause, null);
		return rowId;
	}

}
