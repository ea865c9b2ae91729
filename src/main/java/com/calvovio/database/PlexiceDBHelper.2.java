package com.calvovio.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.eltatro.storage.database.sqlite.SQLiteDatabaseHelper;
import com.eltatro.storage.database.sqlite.Table;
import com.eltatro.util.DateUtil;
import com.calvovio.entity.ContainerData;
import com.calvovio.entity.FlowSequence;
import com.calvovio.flow.FlowEngineHelper;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class PlexiceDBHelper {

	private SQLiteDatabaseHelper dbHelper = SQLiteDatabaseHelper.getInstance ();

	public int getTableSize (String strTablename) {
		return dbHelper.getTableSize (strTablename);
	}

	public String getUniqueIdentifier (String table) {
		Table tbl = dbHelper.getTable (table);
		return tbl != null ? tbl.getPrimaryKey () : "";
	}

	public String getUniqueIdentifierTable (String table) {
		Cursor strCursor = null;
		String result = "";
		String strQuery = "tablename = " + toSqlLiteral (table);
		try {
			strCursor = dbHelper.getCursor ("UniqueIdentifier", new String[] { "key" }, strQuery);
			if (strCursor != null && strCursor.moveToFirst ()) {
				result = strCursor.getString (0);
			}
		} catch (Exception e) {
			e.printStackTrace ();
		} finally {
			if (strCursor != null) {
				strCursor.close ();
			}
		}

		return result;
	}

	public void insert (String strTable, List<String> columns, List<String> values) {
		ContentValues newValue = new ContentValues ();
		int columnSize = Math.min (columns.size (), values.size ());
		for (int i = 0; i < columnSize; i++) {
			newValue.put (columns.get (i), values.get (i));
		}
		dbHelper.insert (strTable, newValue);
	}

	public long insert (String strTable, ContentValues newValue) {
		return dbHelper.insert (strTable, newValue);
	}

	public void insertCheck (String strTable, ContentValues newValue, String strKey, String valueForKey) {
		String query = "[" + strKey + "] =" + toSqlLiteral (valueForKey);
		dbHelper.delete (strTable, query, null);
		dbHelper.insert (strTable, newValue);
	}

	public int populateDLTable (List<ContentValues> dataTable, String dataListID) {
		int FIDResult = -1;

		String key = getUniqueIdentifier ("DL" + dataListID);

		try {
			dbHelper.beginTransaction ();

			for (ContentValues ht : dataTable) {
				String operation = ht.getAsString ("fstatus");
				String valueForKey = ht.getAsString (key);

				if (operation.equals ("1") || "true".equalsIgnoreCase (operation)) {
					FIDResult = Integer.parseInt (ht.getAsString ("fid"));
					insertCheck ("DL" + dataListID, ht, key, valueForKey);
				}

				if (operation.equals ("0") || "false".equalsIgnoreCase (operation)) {
					FIDResult = Integer.parseInt (ht.getAsString ("fid"));
					deleteData ("DL" + dataListID, key, valueForKey);
				}
			}
			dbHelper.setTransactionSuccessful ();
		} catch (Exception e) {
			setError ("Error Populating table \n" + e.getMessage ());
		} finally {
			dbHelper.endTransaction ();
		}

		return FIDResult;
	}

	// walks up the flow chain, collecting the last container of each flow as a column value
	public void insertSequence (List<FlowSequence> flowseq, boolean blContainersOnSave, String strContainerName,
		String strVal) {
		int count = flowseq.size ();
		if (count > 0) {
			ContentValues newValue = new ContentValues ();
			int iLastCount = count + 1;
			String sqlWhere = "";
			while (true) {
				FlowSequence flow = flowseq.get (count - 1);
				FlowSequence flowParent = FlowEngineHelper.getParentFlow (flow.getParentSequence ());
				String key = "FCol" + flow.getSequence ();
				if (newValue.get (key) == null) {
					ArrayList<ContainerData> containers = flow.getContainers ();
					if (containers.size () > 0) {
						ContainerData lastContainer = containers.get (containers.size () - 1);
						String value = lastContainer.getContainerName () + "=''" + lastContainer.getContainerValue ().replace ("'", "''") + "''";
						newValue.put (key, value);
						sqlWhere = sqlWhere + key + "=" + toSqlLiteral (value) + " and ";
					}
				}
				count--;
				if (flowParent == null || count <= 0) {
					break;
				}
			}
			if (blContainersOnSave) {
				if (newValue.size () > 0) {
					newValue.put ("FCol" + iLastCount, strContainerName + "=''" + strVal + "''");
				}
				iLastCount++;
				if (sqlWhere.length () > 5) {
					sqlWhere = sqlWhere.substring (0, sqlWhere.length () - 5) + " and FCol" + (iLastCount - 1) + " = " + toSqlLiteral (strVal) + " and FCol"
						+ iLastCount + " is null";
				}
			} else {
				if (sqlWhere.length () > 5) {
					sqlWhere = sqlWhere.substring (0, sqlWhere.length () - 5) + " and FCol" + iLastCount + " is null";
				}
			}
			Date today = new Date (System.currentTimeMillis ());
			String sortDateToQuery = DateUtil.getShortDateString (today);
			if ("".equals (sqlWhere)) {
				sqlWhere = "date(FDateTime)=\"" + sortDateToQuery + "\"";
			} else {
				sqlWhere += " and date(FDateTime)=\"" + sortDateToQuery + "\"";
			}
			Cursor cur = null;
			try {
				cur = dbHelper.getCursor ("Tasklist", sqlWhere);
				if (cur != null && !cur.moveToFirst ()) {
					if (newValue.size () > 0) {
						String dateToInsert = DateUtil.getDateString (today);
						newValue.put ("FDateTime", dateToInsert);
						dbHelper.insert ("Tasklist", newValue);
					}
				}
			} catch (Exception e) {
				e.printStackTrace ();
			} finally {
				if (cur != null) {
					cur.close ();
				}
			}

		}
	}

	public boolean login (String strUsername, String strPassword, boolean boolAutoLogin) {
		Cursor strCursor = null;
		boolean result = false;
		String selColumn = "username = '" + String.valueOf (strUsername).replace ("'", "''") + "' and password = '"
			+ String.valueOf (strPassword).replace ("'", "''") + "'";
		try {
			strCursor = dbHelper.getCursor ("SyncDetails", selColumn);
			result = strCursor.moveToFirst ();
		} catch (Exception e) {
			e.printStackTrace ();
		} finally {
			if (strCursor != null) {
				strCursor.close ();
			}
		}
		if (result) {
			if (boolAutoLogin) {
				saveAutoLogin (strUsername, 1);
			} else {
				saveAutoLogin (strUsername, 0);
			}
		}
		return result;
	}

	public void populateUniqueIdentifierTable (String strTable, String strKey) {
		ContentValues newValue = new ContentValues ();
		newValue.put ("tablename", strTable);
		newValue.put ("key", strKey);
		dbHelper.insert ("UniqueIdentifier", newValue);
	}

	public int populateUser (String username, String password) {
		ContentValues newValue = new ContentValues ();
		newValue.put ("username", username);
		newValue.put ("password", password);
		dbHelper.insert ("TUser", newValue);

		Cursor cur = dbHelper.getCursor ("sqlite_sequence", "name='TUser'");
		boolean result = cur.moveToFirst ();

		int i = -1;
		if (result) {
			int columnIndex = cur.getColumnIndex ("seq");
			i = cur.getInt (columnIndex);
		}
		cur.close ();
		return i;
	}

	public List<String> queryPDLTable (String strProjectName) {

		String strQuery = "projectname = " + toSqlLiteral (strProjectName);

		Cursor cur = dbHelper.getCursor ("ProjectDataList", new String[] { "datalist" }, strQuery);

		List<String> result = new ArrayList<String> ();
		if (cur.moveToFirst ()) {
			do {
				String strDatalist = cur.getString (0);
				result.add (strDatalist);
			} while (cur.moveToNext ());
		}
		cur.close ();
		return result;
	}

	public List<String> queryPDLToDelete (String datalist) {
		String strQuery = "datalist = " + toSqlLiteral (datalist);

		Cursor cur = dbHelper.getCursor ("ProjectDataList", new String[] { "projectname" }, strQuery);

		List<String> result = new ArrayList<String> ();
		if (cur.moveToFirst ()) {
			do {
				String project = cur.getString (0);
				result.add (project);
			} while (cur.moveToNext ());
		}
		cur.close ();
		return result;
	}

	public void saveAutoLogin (String strUsername, int intLogin) {
		ContentValues newValue = new ContentValues ();

		newValue.put ("autologin", intLogin);
		String whereClause = "username = '" + String.valueOf (strUsername).replace ("'", "''") + "'";
		dbHelper.update ("SyncDetails", newValue, whereClause);
	}

	public Cursor select (String strTableName, String dataListInputField) {
		Cursor cur = dbHelper.getCursor (strTableName, null, null, null, null, null, dataListInputField, null);
		return cur;
	}

	private List<ContentValues> selectDL (String strTableName, String strColName, String limit) {
		Table tab = dbHelper.getTable (strTableName);
		List<ContentValues> result = new ArrayList<ContentValues> ();
		if (tab != null) {
			String strOrderBy = null;
			Cursor cur = null;
			try {
				cur = dbHelper.getCursor (strTableName, null, strColName, null, null, null, strOrderBy, limit);
				if (cur != null && cur.moveToFirst ()) {
					do {
						ContentValues contentValues = new ContentValues ();
						for (int i = 0; i < cur.getColumnCount (); i++) {
							contentValues.put (cur.getColumnName (i), cur.getString (i));
						}
						result.add (contentValues);
					} while (cur.moveToNext ());
				}
			} catch (Exception e) {
				e.printStackTrace ();
			} finally {
				if (cur != null) {
					cur.close ();
				}
			}
		}
		return result;
	}

	public Cursor selectColumn (String strTableName, String columnName, String orderBy) {
		Cursor strCursor = dbHelper.getCursor (strTableName, new String[] { columnName }, null, null, null, null, orderBy, null);
		return strCursor;
	}

	public Cursor getCountOf (String columnName, String strTablename) {
		Cursor strCursor = dbHelper.getCursor ("select count(" + columnName + ") from " + strTablename);
		return strCursor;
	}

	public Cursor getMaxOf (String columnName, String strTablename) {
		Cursor strCursor = dbHelper.getCursor ("select max(" + columnName + ") from " + strTablename);
		return strCursor;
	}

	public int getSumOf (String columnName, String strTablename, String where) {
		Cursor cursor = dbHelper.getCursor ("select sum(" + columnName + ")as SUM from " + strTablename + " " + where);
		int count = 0;
		if (cursor.moveToFirst ()) {
			count = cursor.getInt (cursor.getColumnIndex ("SUM"));
		}
		cursor.close ();
		return count;
	}

	// checks whether a visit to the store was started today
	public boolean checkStoreStarted (String storecode, String projectid) {
		Cursor strCursor = dbHelper.getCursor (
			"select * from SMRejection where storecode=" + toSqlLiteral (storecode) + " and " + "projectid=" + toSqlLiteral (projectid) + " and reason='Start' and "
				+ "Date(responseDate) = Date('now','localtime')");
		if (strCursor.getCount () > 0) {
			return true;
		} else {
			strCursor.close ();
			return false;
		}
	}

	// checks the project's store visits started and ended today
	public boolean checkStartedStoresEnded (String projectID, String storecode) {
		String query = "select * from (select storecode,  (select   CAST(count( storecode) as INTEGER)  " + "   from       SMRejection     "
			+ "where       reason = 'Start'   and storecode = SMR.storecode " + "and Date(responseDate) = Date('now','localtime') ) " + "as storesopen,"
			+ "  (select        CAST(count( storecode) as INTEGER)    " + "from       SMRejection     "
			+ "where       reason = 'End'  and storecode = SMR.storecode  and Date(responseDate) = Date('now','localtime') ) as storesClosed "
			+ "From SMRejection SMR where projectid=" + toSqlLiteral (projectID) + " group by storecode) sm where storesopen=0 or storesClosed=0  and storecode not in("
			+ toSqlLiteral (storecode) + ")";
		Cursor strCursor = dbHelper.getCursor (query);
		if (strCursor.getCount () > 0) {
			return false;
		} else {
			strCursor.close ();
			return true;
		}
	}

	public int getSyncCount (String userId, String storeCode) {
		String query = " SELECT storeCode, sum(synced) AS synced from  ( SELECT a.storecode AS storeCode, 0 AS completed, sum(a.sync) AS synced FROM "
			+ "SMResponse a  WHERE a.userId = " + toSqlLiteral (userId) + "   AND a.storeCode = " + toSqlLiteral (storeCode) + "  AND DATE(a.responsedate) = DATE('now', 'localtime') "
			+ "  AND a.response <> 'snap' GROUP BY a.storecode "
			+ "UNION SELECT a.storecode AS storeCode, 0 AS completed, sum(b.sync) AS synced FROM SMSnap b inner "
			+ "join SMResponse a on a.storecode=b.storecode  and a.title = b.title " + " and a.qid = b.qid " + "WHERE a.userId = " + toSqlLiteral (userId)
			+ "   AND a.storeCode = " + toSqlLiteral (storeCode) + "  AND a.sync='1' AND b.sync='1' "
			+ "AND DATE(a.responsedate) = DATE('now', 'localtime')  GROUP BY a.storecode UNION "
			+ "Select  c.storeCode AS storeCode, 0 AS completed, count(distinct c.ticketNo) AS synced FROM " + "SMSales c WHERE c.userId = " + toSqlLiteral (userId)
			+ "   AND c.storeCode = " + toSqlLiteral (storeCode) + "  AND c.sync = '1' " + " AND DATE(c.responseDate) = DATE('now', 'localtime')  GROUP BY c.storecode "
			+ ")" + "  GROUP BY storeCode";
		Cursor strCursor = dbHelper.getCursor (query);
		int value = 0;
		if (strCursor.moveToFirst ())
			value = strCursor.getInt (strCursor.getColumnIndex ("synced"));
		strCursor.close ();
		return value;
	}

	// secondsToAdd is applied to the latest date as minutes
	public Cursor getMaxDateOfPlusSeconds (String columnName, String strTablename, String secondsToAdd) {
		Cursor strCursor = dbHelper.getCursor (
			"select Replace(DateTime(" + columnName + "," + toSqlLiteral ("+" + secondsToAdd + " minutes") + "),' ','T') as data from " + strTablename + " Order" + " by "
				+ columnName + " DESC limit 1");
		return strCursor;
	}

	public List<ContentValues> selectDataLists (String strTableName, int intFID, int intTop) {
		String strColName = "fid >= '" + intFID + "'";
		return selectDL (strTableName, strColName, String.valueOf (intTop));
	}

	public List<ContentValues> selectDataLists (String strTableName, int intFID, int intTop, String columnToFilter, String columnValue) {
		String strColName = "fid > " + intFID + " and " + columnToFilter + " like " + toSqlLiteral ("%" + columnValue.replace ("*", "") + "%");
		return selectDL (strTableName, strColName, String.valueOf (intTop));
	}

	public List<ContentValues> selectDataTable (String strTableName) {
		return selectDL (strTableName, null, null);
	}

	public List<ContentValues> selectDataTable (String strTableName, String strColumn, String strValue) {
		String strColName = "[" + strColumn + "] = " + toSqlLiteral (strValue);
		return selectDL (strTableName, strColName, null);
	}

	public List<ContentValues> selectDataListTable (String strQuery) {
		Cursor strCursor = null;
		List<ContentValues> result = new ArrayList<ContentValues> ();

		try {
			strCursor = selectQuery (strQuery);
			if (strCursor != null && strCursor.moveToFirst ()) {
				do {
					ContentValues contentValues = new ContentValues ();

					for (int i = 0; i < strCursor.getColumnCount (); i++) {
						contentValues.put (strCursor.getColumnName (i), strCursor.getString (i));
					}

					result.add (contentValues);
				} while (strCursor.moveToNext ());
			}
		} catch (Exception e) {
			e.printStackTrace ();
		} finally {
			if (strCursor != null) {
				strCursor.close ();
			}
		}

		return result;
	}

	public Cursor selectQuery (String strQuery) {
		String str = strQuery.replace ("and and", "and");
		str = str.replace ("and  and", "and");
		Cursor strCursor = dbHelper.getCursor (str);
		return strCursor;
	}

	public void execSQL (String sqlString) {
		dbHelper.execSQL (sqlString);
	}

	public boolean tableExists (String strTable) {
		return dbHelper.checkTable (strTable);
	}

	public boolean checkTodayAttendance (String date, String userID, boolean checkSync, String projectid) {
		String sql = "Select * from SMAttendance where date=" + toSqlLiteral (date) + " and userid=" + toSqlLiteral (userID) + " and projectid = "
			+ toSqlLiteral (projectid);
		if (checkSync) {
			sql += " and sync='1'";
		}
		Cursor c = dbHelper.getCursor (sql);
		if (c.getCount () > 0) {
			return true;
		} else {
			c.close ();
			return false;
		}
	}

	// returns the attendance marked for the given date
	public String getAttendanceMarked (String date, String userID, boolean checkSync, String projectid) {
		String attendance = "";
		String sql = "Select attendance from SMAttendance where date=" + toSqlLiteral (date) + " and userid=" + toSqlLiteral (userID) + " and projectid = "
			+ toSqlLiteral (projectid);
		if (checkSync) {
			sql += " and sync='1'";
		}
		Cursor c = dbHelper.getCursor (sql);
		if (c.getCount () > 0) {
			for (c.moveToFirst (); !c.isAfterLast (); c.moveToNext ()) {

				attendance = c.getString (c.getColumnIndexOrThrow ("attendance"));

			}
		}
		c.close ();
		return attendance;
	}

	public void updateProjectDataList (String strKey, String strValue, String projectName) {
		ContentValues newValue = new ContentValues ();

		newValue.put (strKey, strValue);
		String whereClause = "projectname = " + toSqlLiteral (projectName);
		dbHelper.update ("ProjectDataList", newValue, whereClause);
	}

	public boolean updateVals (String table, ContentValues newValue, String whereClause) {
		int i = dbHelper.update (table, newValue, whereClause);
		return i > 0;
	}

	public void updateServerSyncDetails (String strKey, String strValue) {
		ContentValues newValue = new ContentValues ();

		newValue.put (strKey, strValue);
		dbHelper.update ("SyncDetails", newValue, null);
	}

	public String getAccountID () {
		String result = "";
		List<ContentValues> values = selectDataTable ("SyncDetails");
		if (values.size () > 0)
			result = values.get (0).getAsString ("accId");
		return result;
	}

	// returns whether the query yields any row
	public boolean field_exists (String p_query) {
		Cursor mCursor = dbHelper.getCursor (p_query);

		if (mCursor != null && mCursor.moveToFirst ()) {
			mCursor.close ();
			return true;
		} else {
			mCursor.close ();
			return false;
		}
	}

	public List<String> getTableNames () {
		Cursor c = null;
		List<String> result = new ArrayList<String> ();
		String selectquery = "SELECT name FROM sqlite_master WHERE type='table'";

		try {
			c = dbHelper.getCursor (selectquery);
			if (c != null && c.moveToFirst ()) {
				do {
					String project = c.getString (0);
					result.add (project);

				} while (c.moveToNext ());
			}
		} catch (Exception e) {
			e.printStackTrace ();
		} finally {
			if (c != null)
				c.close ();
		}
		return result;
	}

	public List<String> selectRuleValue (String dataListID, List<String> dataListInputField, List<String> dataListInputFieldValue) {
		return selectWhereFieldValue (dataListID, dataListInputField, dataListInputFieldValue);
	}

	public List<ContentValues> filteredList (String tableName, List<String> whereFields, List<String> whereValues) {
		List<ContentValues> result = new ArrayList<ContentValues> ();
		if (tableName != null) {
			String selectSt = "select distinct * from " + tableName + getWhereFields (whereFields, whereValues);
			Cursor cur = dbHelper.getCursor (selectSt);
			if (cur.moveToFirst ()) {
				do {
					ContentValues contentValues = new ContentValues ();
					for (int i = 0; i < cur.getColumnCount (); i++) {
						contentValues.put (cur.getColumnName (i), cur.getString (i));
					}
					result.add (contentValues);
				} while (cur.moveToNext ());
			}
			if (cur != null)
				cur.close ();
		}
		return result;
	}

	public List<ContentValues> getDataFromSqlStatement (String sqlStatement) {
		List<ContentValues> result = new ArrayList<ContentValues> ();
		Cursor cur = null;
		try {
			cur = dbHelper.getCursor (sqlStatement);
			if ((cur != null) && (cur.moveToFirst ())) {
				do {
					ContentValues contentValues = new ContentValues ();
					for (int i = 0; i < cur.getColumnCount (); i++) {
						contentValues.put (cur.getColumnName (i), cur.getString (i));
					}
					result.add (contentValues);
				} while (cur.moveToNext ());
			}
		} catch (Exception e) {
			e.printStackTrace ();
		} finally {
			if (cur != null)
				cur.close ();
		}
		return result;
	}

	public List<ContentValues> selectResultsWithWhere (String tableName, String selectColumn, HashMap<String, String> whereVariables) {
		Set<String> columns = whereVariables.keySet ();
		String selectSt = "select * from " + tableName + getWhereFields (new ArrayList<String> (columns), new ArrayList<String> (whereVariables.values ()))
			+ " group by " + selectColumn;

		ArrayList<ContentValues> result = new ArrayList<ContentValues> ();
		Cursor cur = null;
		try {
			if (!selectSt.equalsIgnoreCase ("")) {
				cur = dbHelper.getCursor (selectSt);
				if (cur != null && cur.moveToFirst ()) {
					do {
						ContentValues contentValues = new ContentValues ();
						for (int i = 0; i < cur.getColumnCount (); i++) {
							contentValues.put (cur.getColumnName (i), cur.getString (i));
						}
						result.add (contentValues);
					} while (cur.moveToNext ());
				}
			}
		} catch (Exception e) {
			e.printStackTrace ();
		} finally {
			if (cur != null)
				cur.close ();
		}
		return result;
	}

	private static String toSqlLiteral (String value) {
		return "'" + String.valueOf (value).replace ("'", "''") + "'";
	}

}
