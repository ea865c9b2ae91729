package com.calvovio.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import com.eltatro.storage.database.sqlite.SQLiteDatabaseHelper;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.smart.data.model.SMVisitMaster;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.kobjects.base64.Base64;

public class PlexiceDBHelper {
	private SQLiteDatabaseHelper dbHelper = SQLiteDatabaseHelper.getInstance();

	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	public ArrayList<String> getDataFromQuery(String projectId, String sQuery,
			String storeCode) {

		ArrayList<String> questionList = new ArrayList<String>();
		String sql = null;

		if (sQuery != null && sQuery.length() > 0 && storeCode != null
				&& storeCode.length() > 0) {
			sql = sQuery + " And " + "storecode" + "="
					+ sqlLiteral(storeCode);
		} else {
			sql = sQuery;
		}

		Log.d("ContentValues", "kk getDataFromQuery sql:" + sql);

		Cursor c = dbHelper.getCursor(sql);

		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {

				String Name = c.getString(c.getColumnIndexOrThrow("Display"));

				String Value = "";
				try {
					Value = c.getString(c.getColumnIndexOrThrow("Code"));
				} catch (Exception e) {
					// no Code column: the display text doubles as the code
					Value = Name;
				}

				if (Name != null && Name.length() > 0) {
					if (Value != null && Value.length() > 0) {
						questionList.add(Name + "|"
								+ Value);
					} else {
						questionList.add(Name + "|"
								+ Name);
					}
				}

				c.moveToNext();
			}
		}
		c.close();

		return questionList;
	}

	public ArrayList<String> getDataFromQueryChange(String response,
			String projectId, String activitycode, String storecode, String sQuery,
			String ticket, String defaultResponse, String Task) {
		String ticket1 = getTicket(ticket);
		Pattern p = Pattern.compile("\\[(.*?)\\]");
		Matcher m = p.matcher(sQuery.toString());
		String tempstr = sQuery;
		Log.d("ContentValues", "conditional Query  :" + sQuery.toString());
		Log.d("ContentValues", "Patern FOUND in conditional Query : " + m.matches());
		// replace every [code] placeholder with the dependent response
		while (m.find()) {
			String val = m.group(1);
			String needle = m.group();
			Log.d("ContentValues", "needle of conditional Query : " + needle);
			Log.d("ContentValues", "val of conditional Query : " + val);
			String res = getDependencyFromResponse(response, storecode, projectId,
					val, ticket1, defaultResponse, Task);
			if (res.trim().length() > 0)
				tempstr = tempstr.replace(needle, res).replaceAll("[\\{\\}]",
						"'").replaceAll("\\{\\}", "'");
			else
				return null;
		}
		Log.d("ContentValues", "ALL REPLACED: " + tempstr);
		if (sQuery.trim().toString().length() > 0
				&& tempstr.trim().toString().length() > 0) {
			return getDataFromQuery(projectId, tempstr, "");
		}

		return null;

	}

	public boolean checkResponse(String where) {
		String sql = "select * from SMResponse " + where;
		Cursor c = dbHelper.getCursor(sql);
		boolean result = false;
		if (c.getCount() > 0)
			result = true;
		else
			c.close();
		return result;
	}

	public boolean checkResponse(String table, String where) {
		String sql = "select * from " + table + " " + where;
		Cursor c = dbHelper.getCursor(sql);
		boolean result = false;
		if (c.getCount() > 0)
			result = true;
		else
			c.close();
		return result;
	}

	public byte[] getImageBytes(String pid) {
		byte[] imgBytes = null;
		String sql = " Select Distinct snap, pid From SMPhoto Where pid = "
				+ sqlLiteral(pid) + " Order By pid Desc Limit 1";
		Cursor c = dbHelper.getCursor(sql);
		if (c.moveToFirst()) {
			imgBytes = c.getBlob(c.getColumnIndex("snap"));
		}
		c.close();
		return imgBytes;
	}

	public HashMap<String, String> getAllStorecodes(String tableId) {
		HashMap<String, String> storecodeList = new HashMap<String, String>();

		String sql = " SELECT DISTINCT storecode, storename FROM CALLCYCLE_"+tableId+"  WHERE storecode IS NOT NULL  AND storecode <> '' ";

		Cursor c = dbHelper.getCursor(sql);

		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {

				String storecode = "";
				String storename = "";

				storecode = c.getString(c.getColumnIndexOrThrow("storecode"));
				storename = c.getString(c.getColumnIndexOrThrow("storename"));

				storecodeList.put(storename, storecode);

				c.moveToNext();
			}
		}
		c.close();

		return storecodeList;
	}

	public ArrayList<String> getOrganizations(String aProjectID) {
		final ArrayList<String> alstDesignation = new ArrayList<String>();
		String gtQery = "Select Distinct val from TYPE_" + aProjectID
				+ " where typ='Visitor' order by sort_order";
		final Cursor gtCursor = dbHelper.getCursor(gtQery);
		if (gtCursor.getCount() > 0) {
			gtCursor.moveToFirst();
			while (!gtCursor.isAfterLast()) {
				alstDesignation.add(gtCursor.getString(gtCursor
						.getColumnIndex("val")));
				gtCursor.moveToNext();
			}
		}
		gtCursor.close();
		return alstDesignation;
	}

	public ArrayList<String> getChannels(String aProjectID) {
		final ArrayList<String> alstDesignation = new ArrayList<String>();
		String gtQery = "Select Distinct val from TYPE_" + aProjectID
				+ " where typ='VisitorChannels' order by sort_order";
		final Cursor gtCursor = dbHelper.getCursor(gtQery);
		if (gtCursor.getCount() > 0) {
			gtCursor.moveToFirst();
			while (!gtCursor.isAfterLast()) {
				alstDesignation.add(gtCursor.getString(gtCursor
						.getColumnIndex("val")));
				gtCursor.moveToNext();
			}
		}
		gtCursor.close();
		return alstDesignation;
	}

	public String getUsedOrgFor(String employeeID, String storeCode,
			String empName, String projectid) {
		String org = "";
		String sql = "Select distinct designation From SMVisitor  Where employee_id="
				+ sqlLiteral(employeeID)
				+ " And "
				+ "storecode"
				+ "="
				+ sqlLiteral(storeCode)
				+ " And "
				+ "projectid"
				+ "="
				+ sqlLiteral(projectid)
				+
				" And date(time_stamp)=date('now','localtime')";

		if (employeeID == null || employeeID.length() <= 0) {
			sql = sql + " And employee_name=" + sqlLiteral(empName);
		}

		Cursor c = dbHelper.getCursor(sql);
		if (c.getCount() > 0) {
			c.moveToFirst();
			org = c.getString(c.getColumnIndexOrThrow("designation"));
		}
		c.close();

		return org;
	}

	public boolean isVisitorPhotoAvailableNew(int imageID, String employeeID,
			String storeCode, String empName, String projectid) {
		String sql = "Select * From SMVisitor  Where image_id='" + imageID
				+ "' And " + "employee_id" + "=" + sqlLiteral(employeeID)
				+ " And " + "storecode" + "=" + sqlLiteral(storeCode)
				+ " And " + "projectid" + "=" + sqlLiteral(projectid) +
				" And date(time_stamp)=date('now','localtime')";

		if (employeeID == null || employeeID.length() <= 0) {
			sql = sql + " And employee_name=" + sqlLiteral(empName);
		}

		Cursor c = dbHelper.getCursor(sql);
		boolean isAvailable = (c.getCount() > 0);
		c.close();
		return isAvailable;
	}

	public long insertVisitorDataNew(String aUserid, String aProjectid,
			String aImage_id, String storecode, String aEmployee_id,
			String aEmployee_name, String aOrganization, byte[] aSnap,
			String aTime_stamp, String aImageName, String aLatitude,
			String aLongitude, String aSync, String aBlobsync, String aStatus,
			String GPSType, String aVisitType, String aRemark,
			String achannel, boolean isEmpInVisible) {

		// strip characters that would break the quoted SQL and the sync format
		try {
			aEmployee_id = aEmployee_id.replace("'", "").trim();
			aEmployee_id = aEmployee_id.replace("\"", "").trim();
			aEmployee_id = aEmployee_id.replace("~", "").trim();
			aEmployee_id = aEmployee_id.replace("^", "").trim();

			aEmployee_name = aEmployee_name.replace("'", "").trim();
			aEmployee_name = aEmployee_name.replace("\"", "").trim();
			aEmployee_name = aEmployee_name.replace("~", "").trim();
			aEmployee_name = aEmployee_name.replace("^", "").trim();

			aRemark = aRemark.replace("'", "").trim();
			aRemark = aRemark.replace("\"", "").trim();
			aRemark = aRemark.replace("~", "").trim();
			aRemark = aRemark.replace("^", "").trim();

		} catch (Exception e) {
		}

		ContentValues cv = new ContentValues();
		cv.put("userid", aUserid);
		cv.put("projectid", aProjectid);
		cv.put("image_id", aImage_id);
		cv.put("storecode", storecode);
		cv.put("employee_id", aEmployee_id);
		cv.put("employee_name", aEmployee_name);
		cv.put("designation", aOrganization);
		cv.put("snap", Base64.encode(aSnap));
		cv.put("imagename", aImageName);
		cv.put("time_stamp", aTime_stamp);

		cv.put("latitude", aLatitude);
		cv.put("longitude", aLongitude);
		cv.put("sync", aSync);

		cv.put("blobsync", aBlobsync);
		cv.put("status", aStatus);
		cv.put("gps_type", GPSType);
		cv.put("visitType", aVisitType);

		cv.put("remark", aRemark);
		cv.put("channel", achannel);

		long aVersion = 0;
		if (isEmpInVisible
				&& checkVisitorDetailsName(aUserid, aProjectid, storecode,
						aImage_id, aEmployee_name, aVisitType)) {
			aVersion = dbHelper.update("SMVisitor",
					cv, "userid" + "=" + sqlLiteral(aUserid) + " And " + "storecode"
							+ "=" + sqlLiteral(storecode) + " And " + "employee_name"
							+ "=" + sqlLiteral(aEmployee_name) + " AND visitType = "
							+ sqlLiteral(aVisitType) + " AND image_id=" + sqlLiteral(aImage_id)
							+ " AND channel=" + sqlLiteral(achannel), null);

		} else if (!isEmpInVisible
				&& checkVisitorDetails(aUserid, aProjectid, storecode,
						aImage_id, aEmployee_id, aVisitType)) {
			aVersion = dbHelper.update("SMVisitor", cv,
					"userid" + "=" + sqlLiteral(aUserid) + " And " + "storecode" + "="
							+ sqlLiteral(storecode) + " And " + "employee_id" + "="
							+ sqlLiteral(aEmployee_id) + " AND visitType = " + sqlLiteral(aVisitType)
							+ " AND image_id=" + sqlLiteral(aImage_id) + " AND channel="
							+ sqlLiteral(achannel), null);

		} else {
			aVersion = dbHelper.insert("SMVisitor", cv);
		}

		return aVersion;
	}

	public boolean checkVisitorDetailsName(String userid, String aProjectid,
			String storecode, String aImage_id, String EmpName, String visitype) {
		String sql = "select * from " + "SMVisitor"
				+ " where userid=" + sqlLiteral(userid) + "  AND " + "storecode"
				+ "=" + sqlLiteral(storecode) + "  AND " + "employee_name" + "="
				+ sqlLiteral(EmpName) + "  AND " + "projectid" + "=" + sqlLiteral(aProjectid)
				+ " " + " AND " + "image_id" + " = " + sqlLiteral(aImage_id) + " "
				+ " AND " + "visitType" + " = " + sqlLiteral(visitype) + " ";

		Cursor c = dbHelper.getCursor(sql);

		boolean isSaved = false;
		if (c.getCount() > 0) {
			c.close();
			isSaved = true;
		} else
			c.close();

		return isSaved;
	}

	public boolean checkVisitorDetails(String userid, String aProjectid,
			String storecode, String aImage_id, String EmpID, String VisType) {
		String sql = "select * from " + "SMVisitor"
				+ " where userid=" + sqlLiteral(userid) + "  AND " + "storecode"
				+ "=" + sqlLiteral(storecode) + "  AND " + "employee_id" + "=" + sqlLiteral(EmpID)
				+ "  AND " + "projectid" + "=" + sqlLiteral(aProjectid) + " " + " AND "
				+ "image_id" + " = " + sqlLiteral(aImage_id) + " " + " AND "
				+ "visitType" + " = " + sqlLiteral(VisType) + " ";

		Cursor c = dbHelper.getCursor(sql);

		boolean isSaved = false;
		if (c.getCount() > 0) {
			c.close();
			isSaved = true;
		} else
			c.close();

		return isSaved;
	}

	public SMVisitMaster getVisitMasterForEmpId(int ImageId, String ProjectId,
			String EmpID, String Storecode) {
		SMVisitMaster kvm = new SMVisitMaster();
		String sql = "Select * From SMVisitor  Where image_id= " + ImageId
				+ " And projectid= " + ProjectId + " And employee_id= "
				+ sqlLiteral(EmpID) + " "
				+
				" And storecode = "
				+ sqlLiteral(Storecode)
				+ " "
				+ " And date(time_stamp)=date('now','localtime') "
				+ " And time_stamp =  (  Select Max(time_stamp) From SMVisitor  Where image_id="
				+ ImageId
				+ " And projectid= "
				+ ProjectId
				+ " And employee_id="
				+ sqlLiteral(EmpID)
				+ " "
				+ " And storecode = "
				+ sqlLiteral(Storecode)
				+ " "
				+ " And date(time_stamp)=date('now','localtime') ) "
				+ " LIMIT 1 ";
		Cursor c = dbHelper.getCursor(sql);
		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {

				kvm.setUserid(c.getString(c.getColumnIndexOrThrow("userid")));
				kvm.setProjectid(c.getString(c
						.getColumnIndexOrThrow("projectid")));
				kvm.setStorecode(c.getString(c
						.getColumnIndexOrThrow("storecode")));
				kvm.setEmployee_id(c.getString(c
						.getColumnIndexOrThrow("employee_id")));
				kvm.setEmployee_name(c.getString(c
						.getColumnIndexOrThrow("employee_name")));
				kvm.setOrganization(c.getString(c
						.getColumnIndexOrThrow("designation")));
				kvm.setSnap(c.getBlob(c.getColumnIndexOrThrow("snap")));
				kvm.setTime_stamp(c.getString(c
						.getColumnIndexOrThrow("time_stamp")));
				kvm.setLatitude(c.getString(c.getColumnIndexOrThrow("latitude")));
				kvm.setLongitude(c.getString(c
						.getColumnIndexOrThrow("longitude")));
				kvm.setSync(c.getString(c.getColumnIndexOrThrow("sync")));
				kvm.setRemark(c.getString(c.getColumnIndexOrThrow("remark")));
				c.moveToNext();
			}
		}

		c.close();

		return kvm;
	}

	public SMVisitMaster getVisitMasterForEmpId(String ProjectId, String EmpID,
			String storeCode) {
		SMVisitMaster kvm = new SMVisitMaster();
		String sql = "Select * From SMVisitor  Where  employee_id= " + sqlLiteral(EmpID)
				+ "  " +
				" And date(time_stamp)=date('now','localtime')"

				+ " And projectid = "
				+ sqlLiteral(ProjectId)
				+ " "
				+ " And storecode = "
				+ sqlLiteral(storeCode)
				+ " "
				+ " And time_stamp =  ( Select Max(time_stamp) From SMVisitor "
				+ " Where employee_id="
				+ sqlLiteral(EmpID)
				+ " "
				+ " And projectid = "
				+ sqlLiteral(ProjectId)
				+ " "
				+ " And storecode = "
				+ sqlLiteral(storeCode)
				+ " "
				+ " And date(time_stamp)=date('now','localtime') "
				+ ") LIMIT 1 ";

		Cursor c = dbHelper.getCursor(sql);
		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {

				kvm.setUserid(c.getString(c.getColumnIndexOrThrow("userid")));
				kvm.setProjectid(c.getString(c
						.getColumnIndexOrThrow("projectid")));
				kvm.setStorecode(c.getString(c
						.getColumnIndexOrThrow("storecode")));
				kvm.setEmployee_id(c.getString(c
						.getColumnIndexOrThrow("employee_id")));
				kvm.setEmployee_name(c.getString(c
						.getColumnIndexOrThrow("employee_name")));
				kvm.setOrganization(c.getString(c
						.getColumnIndexOrThrow("designation")));
				kvm.setSnap(c.getBlob(c.getColumnIndexOrThrow("snap")));
				kvm.setTime_stamp(c.getString(c
						.getColumnIndexOrThrow("time_stamp")));
				kvm.setLatitude(c.getString(c.getColumnIndexOrThrow("latitude")));
				kvm.setLongitude(c.getString(c
						.getColumnIndexOrThrow("longitude")));
				kvm.setSync(c.getString(c.getColumnIndexOrThrow("sync")));
				kvm.setRemark(c.getString(c.getColumnIndexOrThrow("remark")));
				c.moveToNext();
			}
		}

		c.close();

		return kvm;
	}

	public int getVistorsCount(String aProjectId, String VisitType) {
		int count = 0;
		String sql = "Select COUNT(*) from "
				+ "SMVisitor"
				+ "  WHERE DATE(time_stamp) = DATE('now', 'localtime') "
				+ " AND " + "projectid" + " = " + sqlLiteral(aProjectId) + " " + " AND "
				+ "visitType" + " = " + sqlLiteral(VisitType) + "  ";

		Cursor c = dbHelper.getCursor(sql);
		if (c.getCount() > 0) {
			c.moveToFirst();
			count = c.getInt(0);
		}

		c.close();

		return count;
	}

	public ArrayList<SMVisitMaster> getDistinctVistitorsNew(String aProjectId,
			String VisitType) {
		final ArrayList<SMVisitMaster> employees = new ArrayList<SMVisitMaster>();

		// pairs each visitor's in-photo (image 1) with the out-photo (image 2) of today
		final String sql = "select employee_id,employee_name, designation,storecode,inTime,outTime, sync, insnap, outsnap "
				+ " from ("
				+ " select a.employee_id,a.employee_name, a.designation,a.storecode,a.time_stamp as inTime,b.time_stamp as outTime, a.sync , a.snap as insnap , b.snap as outsnap"
				+ " from ("
				+ " select employee_id ,employee_name, designation,storecode, time_stamp,image_id, sync, snap  from  SMVisitor "
				+ " where image_id='1'  AND DATE(time_stamp) = DATE('now', 'localtime') AND "
				+ "projectid"
				+ " = "
				+ sqlLiteral(aProjectId)
				+ " AND "
				+ "visitType"
				+ " = "
				+ sqlLiteral(VisitType)
				+ " "
				+ ") a "
				+ " left join "
				+ " ("
				+ " select employee_id ,employee_name, designation,storecode, time_stamp,image_id, sync, snap  from  SMVisitor "
				+ " where image_id='2'  AND DATE(time_stamp) = DATE('now', 'localtime') AND "
				+ "projectid"
				+ " = "
				+ sqlLiteral(aProjectId)
				+ " AND "
				+ "visitType"
				+ " = "
				+ sqlLiteral(VisitType)
				+ " "
				+ ") b "
				+ " on a.employee_id=b.employee_id  and a.storecode=b.storecode "
				+ " ) k" + " group by employee_name,employee_id, storecode,designation";

		Cursor c = dbHelper.getCursor(sql);
		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				SMVisitMaster data = new SMVisitMaster();
				data.setEmployee_id(c.getString(c
						.getColumnIndexOrThrow("employee_id")));
				data.setEmployee_name(c.getString(c
						.getColumnIndexOrThrow("employee_name")));
				data.setStorecode(c.getString(c
						.getColumnIndexOrThrow("storecode")));
				data.setOrganization(c.getString(c
						.getColumnIndexOrThrow("designation")));
				data.setSync(c.getString(c.getColumnIndexOrThrow("sync")));
				data.insnap = c.getBlob(c.getColumnIndexOrThrow("insnap"));
				data.outsnap = c.getBlob(c.getColumnIndexOrThrow("outsnap"));
				data.inTime = c.getString(c.getColumnIndexOrThrow("inTime"));
				data.outTime = c.getString(c.getColumnIndexOrThrow("outTime"));
				employees.add(data);
				c.moveToNext();
			}
		}
		c.close();
		return employees;
	}

	public boolean isVisitorPhotoAvailableNew(String aProjectId, int imageID,
			String employeeID, String storeCode, String empName) {
		String sql = "Select * From SMVisitor  Where image_id='" + imageID
				+ "' And " + "employee_id" + "=" + sqlLiteral(employeeID)
				+ " And " + "projectid" + "=" + sqlLiteral(aProjectId)
				+ " And " + "storecode" + "=" + sqlLiteral(storeCode) +
				" And date(time_stamp)=date('now','localtime')";
		if (employeeID == null || employeeID.length() <= 0) {
			sql = sql + " And employee_name=" + sqlLiteral(empName);
		}
		Cursor c = dbHelper.getCursor(sql);
		boolean isAvailable = (c.getCount() > 0);
		c.close();
		return isAvailable;
	}

	// adds the isenable column (default 1) to the project's call cycle table if missing
	public void createisEnable(ProjectInfo aCurrentProject) {
		if (tableExists("CALLCYCLE"
				+ "_" + aCurrentProject.projectId)) {
			String columnName = "isenable";
			boolean flag = fieldExist("CALLCYCLE" + "_"
					+ aCurrentProject.projectId, columnName);
			if (!flag) {
				ArrayList<String> columnslist = new ArrayList<String>();
				ArrayList<String> typelist = new ArrayList<String>();
				columnslist.add(columnName);
				typelist.add("integer NOT NULL DEFAULT 1");
				dbHelper.alterTable(
						"CALLCYCLE" + "_" + aCurrentProject.projectId, columnslist,
						typelist);
			}
		}
	}

	// adds the isviewtask column (default 0) to the project's call cycle table if missing
	public void createisViewTask(ProjectInfo aCurrentProject) {
		if (tableExists("CALLCYCLE"
				+ "_" + aCurrentProject.projectId)) {
			String columnName = "isviewtask";
			boolean flag = fieldExist("CALLCYCLE" + "_"
					+ aCurrentProject.projectId, columnName);
			if (!flag) {
				ArrayList<String> columnslist = new ArrayList<String>();
				ArrayList<String> typelist = new ArrayList<String>();
				columnslist.add(columnName);
				typelist.add("integer NOT NULL DEFAULT 0");
				dbHelper.alterTable(
						"CALLCYCLE" + "_" + aCurrentProject.projectId, columnslist,
						typelist);
			}
		}
	}

	public boolean isStartAvailableInRejection(String aProjectId) {
		String sql = "Select Distinct storeCode From SMRejection "
				+ "Where Lower(reason) = Lower('Start') And " + "projectId"
				+ "=" + sqlLiteral(aProjectId);

		Cursor c = dbHelper.getCursor(sql);
		boolean isStartAvail = false;
		if (c.getCount() > 0)
			isStartAvail = true;

		return isStartAvail;
	}

	public long updateIsEnableCallCycle(int enable, String projectId) {
		long aVersion = 0;
		int isViewTask = 0;
		if (enable == 0)
			isViewTask = 1;

		ContentValues cv = new ContentValues();
		cv.put("isenable", enable);
		cv.put("isviewtask", isViewTask);

		aVersion = dbHelper.update("CALLCYCLE" + "_" + projectId, cv,
				"isEnable <> " + enable, null);

		return aVersion;
	}

	public long updateIsEnableCallCycle(int enable, String projectId,
			String storecodes) {
		int isViewTask = 0;
		if (enable == 0)
			isViewTask = 1;

		ContentValues cv = new ContentValues();
		cv.put("isenable", enable);
		cv.put("isviewtask", isViewTask);
		return dbHelper.update("CALLCYCLE" + "_" + projectId, cv,
				"storecode = " + sqlLiteral(storecodes), null);
	}

	public ArrayList<String> getStorecodes(String projectId) {
		ArrayList<String> storecodeList = new ArrayList<String>();

		String sql = "select Distinct storecode from " + "CALLCYCLE" + "_"
				+ projectId;

		Cursor c = dbHelper.getCursor(sql);

		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {

				storecodeList.add(c.getString(c.getColumnIndexOrThrow("storecode")));

				c.moveToNext();
			}
		}
		c.close();

		return storecodeList;
	}

	public boolean isReasonAvailableInRejection(String storecode,
			String reason, String projectId) {
		String sql = "Select Distinct storeCode From SMRejection "
				+ "Where Lower(reason) = Lower(" + sqlLiteral(reason) + ") And "
				+ "storecode" + " = " + sqlLiteral(storecode) + " and " + "projectId"
				+ " = " + sqlLiteral(projectId);

		Cursor c = dbHelper.getCursor(sql);
		boolean isStartAvail = false;
		if (c.getCount() > 0)
			isStartAvail = true;

		return isStartAvail;
	}

}
