package com.calvovio.database;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import com.eltatro.storage.database.sqlite.SQLiteDatabaseHelper;
import com.calvovio.smart.data.model.SMAttendanceModel;
import com.calvovio.smart.data.model.SMCallcycle;
import com.calvovio.smart.data.model.SMRejectionMaster;
import com.calvovio.smart.data.model.SMSyncStatus;
import java.util.ArrayList;

public class PlexiceDBHelper {
	private SQLiteDatabaseHelper dbHelper = SQLiteDatabaseHelper.getInstance();

	public double[] getStoreLocation(String storecode, String projectId) {
		double[] length = new double[2];
		// projectId is part of the table name and is not quoted, so it must form an existing
		// CALLCYCLE_ table. Every row is read, so the last non-empty latitude and longitude win,
		// and they may come from different rows. The result is 0.0 when there is no row or the
		// value is empty. A non-numeric value throws NumberFormatException.
		String sql = "select Distinct latitude,longitude from CALLCYCLE_" + projectId + " where storecode=" + quote(storecode);
		Cursor mtCursor = dbHelper.getCursor(sql);
		if (mtCursor.getCount() > 0) {
			mtCursor.moveToFirst();
			while (!mtCursor.isAfterLast()) {
				if (mtCursor.getColumnIndexOrThrow("latitude") != -1) {
					if (!mtCursor.getString(mtCursor.getColumnIndexOrThrow("latitude")).equalsIgnoreCase("")) {
						length[0] = Double.parseDouble(mtCursor.getString(mtCursor.getColumnIndexOrThrow("latitude")));
					}
				}
				if (mtCursor.getColumnIndexOrThrow("longitude") != -1) {
					if (!mtCursor.getString(mtCursor.getColumnIndexOrThrow("longitude")).equalsIgnoreCase("")) {
						length[1] = Double.parseDouble(mtCursor.getString(mtCursor.getColumnIndexOrThrow("longitude")));
					}
				}
				mtCursor.moveToNext();
			}
		}
		mtCursor.close();
		return length;
	}

	public int getResponseMasterCheck() {

		// The count covers all matching rows. LIMIT 1 has no effect because an aggregate returns a
		// single row, and that row holds 0 when nothing matches.
		String sql = "select count(sync) as ct from SMResponse where sync='0' AND saveStatus = '1' limit 1";

		Cursor c = dbHelper.getCursor(sql);
		int ct = 0;
		if (c.getCount() > 0) {
			c.moveToFirst();

			ct = c.getInt(c.getColumnIndexOrThrow("ct"));


		}
		c.close();
		return ct;
	}

	public String getResponseFromSales(String column, String projectid, String storecode, String ticketNo, String type) {

		String Response = "";

		// column is used as the select expression and again as the lookup name, so it must be a
		// plain column name. Only rows with today's local date count, the first row is taken, and
		// "" is returned when none match.
		String sql = "Select " + column + " from SMSales where projectId=" + quote(projectid) + " And storeCode=" + quote(storecode) + " And ticketNo=" + quote(ticketNo) + " And salesType=" + quote(type) + " And date(responseDate)=date('now','localtime')";

		Cursor c = dbHelper.getCursor(sql);
		if (c.getCount() > 0) {
			c.moveToFirst();
			Response = c.getString(c.getColumnIndexOrThrow(column));
		}
		c.close();

		return Response;
	}
	public int getticketMasterCount(String storecode, String projectId) {
		// count(ticket) skips rows whose ticket is null.
		String sql = "Select count (ticket) as ct from TICKETMASTER_" + projectId + " where storeCode=" + quote(storecode);
		Cursor c = dbHelper.getCursor(sql);
		int ct = 0;
		if (c.getCount() > 0) {
			c.moveToFirst();

			ct = c.getInt(c.getColumnIndexOrThrow("ct"));

		}
		c.close();
		return ct;
	}


	/**
	 * The inner query uses Min() with no GROUP BY, so it always yields exactly one row and the
	 * list holds at most one item. When nothing matches, that item's fields are null and sync is
	 * 0. The userid argument is compared against the name column.
	 */
	public ArrayList<SMAttendanceModel> getTodaysAttendance(String userid, String projectId) {
		ArrayList<SMAttendanceModel> lstAt = new ArrayList<>();
		new SMAttendanceModel();
		String sql =
				" Select userid,date,projectid,name,loginid,attendance,latitude,longitude,case when (sum(sync)>=1) then 1 else 0 end as sync , " +
						"Min(Datetime(responsedate)) as responsedate " +
						" From " +
						"  ( " +
						" Select 1 as ind,b.userid As userid,b.date,b.projectid, b.name,b.loginid,b.attendance,b.latitude,b.longitude,b.sync as sync," +
						"Min(Datetime(b.responsedate)) as responsedate  " +
						" from SMAttendance b  where name = " + quote(userid) + " " +
						" And projectid = " + quote(projectId) + " " +
						" And date(responsedate)=date('now','localtime')    )" +
						"k group by userid  ";
		Log.d("ContentValues", "getTodaysAttendance:sql  " + sql);

		Cursor c = dbHelper.getCursor(sql);
		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {

				SMAttendanceModel att = new SMAttendanceModel();
				att.setDate(c.getString(c.getColumnIndexOrThrow("date")));
				att.setLoginid(c.getString(c.getColumnIndexOrThrow("loginid")));
				att.setUserid(c.getString(c.getColumnIndexOrThrow("userid")));
				att.setName(c.getString(c.getColumnIndexOrThrow("name")));
				att.setAttendance(c.getString(c.getColumnIndexOrThrow("attendance")));
				att.setLatitude(c.getString(c.getColumnIndexOrThrow("latitude")));
				att.setLongitude(c.getString(c.getColumnIndexOrThrow("longitude")));
				att.setResponsedate(c.getString(c.getColumnIndexOrThrow("responsedate")));
				att.setSync(c.getString(c.getColumnIndexOrThrow("sync")));
				Log.d("ContentValues", att.getDate() + "|" + att.getLoginid() + "|" + att.getUserid() + "|" + att.getAttendance() + "|" + att.getResponsedate());
				lstAt.add(att);
				c.moveToNext();
			}
		}
		c.close();

		return lstAt;
	}


	public ArrayList<SMRejectionMaster> getTodaysStoreAttendanceUser(String userId, String projectId) {
		ArrayList<SMRejectionMaster> lstAt = new ArrayList<>();
		new SMRejectionMaster();


		// projectId only chooses the CALLCYCLE table, so rejections are limited to store codes in
		// that call cycle. GROUP BY gives one row per store, with reason and sync taken from an
		// arbitrary row of the group.
		String sql = " select distinct a.storecode, a.reason, a.sync from SMRejection a inner join CALLCYCLE_" + projectId + " b on a.storecode = b.storecode where date(a.responseDate)=date('now','localtime') group by a.storecode order by a.responseDate desc ";

		Log.d("ContentValues", "getTodaysStoreAttendanceUser:sql  " + sql);

		Cursor c = dbHelper.getCursor(sql);
		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {

				SMRejectionMaster att = new SMRejectionMaster();
				att.storeCode = c.getString(c.getColumnIndexOrThrow("storeCode"));
				att.reason = c.getString(c.getColumnIndexOrThrow("reason"));
				att.sync = c.getString(c.getColumnIndexOrThrow("sync"));


				lstAt.add(att);
				c.moveToNext();
			}
		}
		c.close();

		return lstAt;
	}


	public String getStoreName(String projectId, String storecode) {
		String storeName = "";
		String sql = "select storename from CALLCYCLE_" + projectId + " where storecode=" + quote(storecode);

		Cursor c = dbHelper.getCursor(sql);
		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				// If several rows share the store code, the last name read wins. The result is ""
				// when there is no match.
				storeName = c.getString(c.getColumnIndexOrThrow("storename"));
				c.moveToNext();
			}
		}
		c.close();
		return storeName;
	}

	public String getTaskforSales(String storeCode, String projectId) {
		String sql = "";
		String task = "";
		if (storeCode != null) {
			sql = " SELECT DISTINCT task1 FROM QUESTION_" + projectId + " WHERE Storecode = " + quote(storeCode) + "  AND type = 'SL002' ";
		}
		new ArrayList<>();
		Cursor c = dbHelper.getCursor(sql);
		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				// With several distinct task1 values, the last one read is returned.
				task = c.getString(c.getColumnIndexOrThrow("task1"));
				c.moveToNext();
			}
		}
		c.close();
		return task;

	}
	public ArrayList<SMCallcycle> getCallCycleData(String route, String projectId) {
		ArrayList<SMCallcycle> callCycleList = new ArrayList<SMCallcycle>();
		String sql = "";
		// When the SyncStatus flag is Yes, only stores with a rejection for this project are
		// listed. Otherwise every store with a non-empty code is listed. route must be non-null,
		// and "all" in any case skips the route filter.
		if (gettypemasterstring(projectId, "SyncStatus", "No").equalsIgnoreCase("Yes")) {

			if (route.equalsIgnoreCase("all")) {
				sql = "SELECT * " +
						"FROM " +
						"\t( " +
						"select Distinct storecode, storename, call_date,beat,route from CALLCYCLE_" + projectId + ")" +

						" where storecode in " +
						"( " +
						"select Distinct storecode from SMRejection where projectId = " + quote(projectId) + " )";
			} else {
				sql = "SELECT * " +
						"FROM " +
						"\t( " +
						"select Distinct storecode, storename, call_date,beat,route from CALLCYCLE_" + projectId + " WHERE route = " + quote(route) + ")" +

						" where storecode in " +
						"( " +
						"select Distinct storecode from SMRejection where projectId = " + quote(projectId) + " )";
			}
		} else {
			if (route.equalsIgnoreCase("all")) {
				sql = " SELECT DISTINCT storecode, storename, call_date,beat,route FROM CALLCYCLE_" + projectId + " WHERE storecode IS NOT NULL  AND storecode <> ''" +
						" ";
			} else {
				sql = " SELECT DISTINCT storecode, storename, call_date,beat,route FROM CALLCYCLE_" + projectId + " WHERE storecode IS NOT NULL  AND storecode <> '' " +
						" AND route = " + quote(route) + " ";

			}
		}

		Cursor c = dbHelper.getCursor(sql);
		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {

				SMCallcycle callCycle = new SMCallcycle();
				callCycle.setStorecode(c.getString(c.getColumnIndexOrThrow("storecode")));
				callCycle.setStorename(c.getString(c.getColumnIndexOrThrow("storename")));
				callCycle.setDate(c.getString(c.getColumnIndexOrThrow("call_date")));
				callCycle.setRoute(c.getString(c.getColumnIndexOrThrow("route")));

				callCycleList.add(callCycle);
				c.moveToNext();
			}
		}
		c.close();
		return callCycleList;
	}

	public ArrayList<SMCallcycle> getCallCycleDataReloaded(String projectId) {
		ArrayList<SMCallcycle> callCycleList = new ArrayList<SMCallcycle>();
		// Drops the ADD NEW STORE route and any store that has no question rows.
		String sql = "select * from CALLCYCLE_" + projectId + " where route<>'ADD NEW STORE'  and storecode in (select distinct storecode from QUESTION_" + projectId + ")";
		Cursor c = dbHelper.getCursor(sql);
		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {

				SMCallcycle callCycle = new SMCallcycle();
				callCycle.setStorecode(c.getString(c.getColumnIndexOrThrow("storecode")));
				callCycle.setStorename(c.getString(c.getColumnIndexOrThrow("storename")));
				callCycle.setDate(c.getString(c.getColumnIndexOrThrow("call_date")));
				callCycle.setRoute(c.getString(c.getColumnIndexOrThrow("route")));
				callCycleList.add(callCycle);

				c.moveToNext();
			}
		}
		c.close();
		return callCycleList;
	}

	public ArrayList<SMSyncStatus> getVisitorSyncStatusStoreWise(String userid, String projectId) {
		ArrayList<SMSyncStatus> syncList = new ArrayList<SMSyncStatus>();
		// Each UNION branch counts rows per store and image. The first branch counts all of
		// today's rows and the second counts only synced ones. For example, 3 rows with 2 synced
		// give AG=3, CO=3, SY=2. The two branch rows never coincide because each branch has a
		// nonzero count in a different column, so UNION drops nothing.
		String sql = " SELECT storecode as task,sum(Ass) as AG,sum(Ass) as CO, sum(Sy) as SY " +
				"from( " +
				"select storecode ,image_id, count(*) as Ass, 0 as Sy from SMVisitor " +
				"where Date(time_stamp)=Date('now','localtime') " +
				"And userid=" + quote(userid) + " " +
				" AND projectid = " + quote(projectId) + " " +
				" group by storecode,image_id " +

				" union  " +

				"select storecode , image_id, 0 as Ass,count(*) as Sy from SMVisitor " +
				"where Date(time_stamp)=Date('now','localtime') " +
				"And userid=" + quote(userid) + " " +
				" And projectid = " + quote(projectId) + " " +
				" And sync='1' " +
				"group by storecode,image_id " +

				"  ) group by storecode";
		Log.d("ContentValues", "getVisitorSyncStatusStoreWise query:" + sql);


		Cursor c = dbHelper.getCursor(sql);
		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				String task = c.getString(c.getColumnIndexOrThrow("task"));
				Log.d("ContentValues", "Task : " + task);
				if (task != null) {

					SMSyncStatus sync = new SMSyncStatus();
					sync.setTask(task);

					sync.setAssigned(c.getString(c.getColumnIndexOrThrow("AG")));
					sync.setCompleted(c.getString(c.getColumnIndexOrThrow("CO")));
					sync.setSynced(c.getString(c.getColumnIndexOrThrow("SY")));
					if (sync.getTask() != null) {
						// The literal text null is excluded along with SQL NULL.
						if (!sync.getTask().equalsIgnoreCase("null")) {
							syncList.add(sync);
						}
					}
				}
				c.moveToNext();
			}
		}
		c.close();
		return syncList;
	}

	public ArrayList<SMSyncStatus> getVisitorSyncStatusEmployeeWise(String userid, String storeCode, String projectId) {
		ArrayList<SMSyncStatus> syncList = new ArrayList<SMSyncStatus>();
		// Concatenating a null employee_name or employee_id yields a null task, and the loop skips
		// that row.
		String sql = " SELECT storecode,image_id,(employee_name||' ['||employee_id||'] ') as task,sum(Ass) as AG,sum(Ass) as CO, sum(Sy) as SY " +
				"from( select employee_id ,employee_name,image_id, storecode , count(*) as Ass, 0 as Sy " +

				"from SMVisitor where Date(time_stamp)=Date('now','localtime') And userid=" + quote(userid) + " " +
				" And projectid = " + quote(projectId) + " " +
				" And storecode=" + quote(storeCode) + " " +
				"group by storecode,employee_id " +
				" union  " +

				"select employee_id ,employee_name,image_id, storecode ,  0 as Ass,count(*) as Sy " +
				"from SMVisitor where Date(time_stamp)=Date('now','localtime') " +
				"And userid=" + quote(userid) + " " +
				" And projectid = " + quote(projectId) + " " +
				" And storecode=" + quote(storeCode) + " " +

				"And sync='1' " +
				"group by storecode,employee_id " +
				" ) group by storecode,task";
		Log.d("ContentValues", "getVisitorSyncStatusEmployeeWise query:" + sql);


		Cursor c = dbHelper.getCursor(sql);
		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				String task = c.getString(c.getColumnIndexOrThrow("task"));
				Log.d("ContentValues", "Task : " + task);
				if (task != null) {

					SMSyncStatus sync = new SMSyncStatus();
					sync.setTask(task);

					sync.setAssigned(c.getString(c.getColumnIndexOrThrow("AG")));
					sync.setCompleted(c.getString(c.getColumnIndexOrThrow("CO")));
					sync.setSynced(c.getString(c.getColumnIndexOrThrow("SY")));
					if (sync.getTask() != null) {
						if (!sync.getTask().equalsIgnoreCase("null")) {
							syncList.add(sync);
						}
					}
				}
				c.moveToNext();
			}
		}
		c.close();
		return syncList;
	}
	public ArrayList<SMSyncStatus> getVisitorSyncStatusINOUTWise(String userid, String storeCode, String empID, String projectId) {
		ArrayList<SMSyncStatus> syncList = new ArrayList<SMSyncStatus>();
		// The IN/OUT label depends only on image_id: '1' is IN and any other value is OUT. AG and
		// CO both sum Ass, so completed always equals assigned.
		String sql = " SELECT storecode,employee_name||' ['||employee_id||'] '||(CASE WHEN image_id = '1' Then '( IN )' Else '( OUT )' END) as task,sum(Ass) as AG,sum(Ass) as CO, sum(Sy) as SY " +
				"from( select employee_id, image_id,employee_name, storecode, count(*) as Ass, 0 as Sy from SMVisitor " +
				"where Date(time_stamp)=Date('now','localtime') " +
				"And userid=" + quote(userid) + " " +
				" And projectid = " + quote(projectId) + " " +
				" And storecode=" + quote(storeCode) +
				" And " + quote(empID) + " like '%['||employee_id||']%' " +
				"group by storecode, employee_id, image_id " +
				"union  " +

				"select employee_id, image_id,employee_name, storecode, 0 as Ass,count(*) as Sy from SMVisitor " +
				"where Date(time_stamp)=Date('now','localtime') " +
				"And userid=" + quote(userid) + " " +
				" And projectid = " + quote(projectId) + " " +
				" And storecode=" + quote(storeCode) +
				" And " + quote(empID) + " like '%['||employee_id||']%'" +
				" And sync='1' " +
				"group by storecode, employee_id, image_id " +
				") group by storecode,task";

		Log.d("ContentValues", "getVisitorSyncStatusINOUTWise query:" + sql);

		Cursor c = dbHelper.getCursor(sql);
		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				String task = c.getString(c.getColumnIndexOrThrow("task"));
				Log.d("ContentValues", "Task : " + task);
				if (task != null) {
					SMSyncStatus sync = new SMSyncStatus();
					sync.setTask(task);

					sync.setAssigned(c.getString(c.getColumnIndexOrThrow("AG")));
					sync.setCompleted(c.getString(c.getColumnIndexOrThrow("CO")));
					sync.setSynced(c.getString(c.getColumnIndexOrThrow("SY")));
					if (sync.getTask() != null) {
						if (!sync.getTask().equalsIgnoreCase("null")) {
							syncList.add(sync);
						}
					}
				}
				c.moveToNext();
			}
		}
		c.close();
		return syncList;
	}
	/**
	 * Returns true when nothing is pending. A query error returns false, so callers treat it as
	 * still pending.
	 */
	public boolean checkSmartSync(String master) {

		// A missing table has nothing left to sync.
		if (!tableExists(master)) {
			return true;
		}
		boolean status;
		String where;
		// SMRejection rows are checked without the status='1' filter that applies to every other
		// table.
		if (master.equalsIgnoreCase("SMRejection")) {
			where = " where (sync='0' OR sync is null) limit 1";
		} else {
			where = " where (sync='0' OR sync is null) AND status='1' limit 1";
		}

		String selection = "select * from " + master + where;
		Cursor cur = null;
		try {
			cur = dbHelper.getCursor(selection);
			status = cur.getCount() > 0 ? false : true;

		} catch (Exception e) {
			e.printStackTrace();
			status = false;
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return status;
	}

	/**
	 * String.valueOf turns a null argument into the text null, so a null matches only rows holding
	 * that literal word. sqlEscapeString wraps the value in single quotes and doubles inner
	 * quotes, e.g. O'Neil becomes 'O''Neil'.
	 */
	private static String quote(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

}
