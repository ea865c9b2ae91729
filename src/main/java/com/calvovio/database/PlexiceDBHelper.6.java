package com.calvovio.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.eltatro.storage.database.sqlite.SQLiteDatabaseHelper;
import com.calvovio.smart.data.model.SMSalesMaster;
import java.util.ArrayList;

/**
 * Reads and updates the SMSales table and the per-project STOCK_ tables through the shared
 * SQLiteDatabaseHelper instance. Text values are inlined into the SQL after quote escaping.
 */
public class PlexiceDBHelper {
	private SQLiteDatabaseHelper dbHelper = SQLiteDatabaseHelper.getInstance();

	// Doubles single quotes so a value can sit inside a quoted SQL literal
	private static String escapeSqlQuotes(String value) {
		// Example: O'Neil becomes O''Neil. A null input gives back null, which string
		// concatenation then writes into the query as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	// Wraps a table or column name in double quotes so it is read as a single identifier
	private static String quoteSqlIdentifier(String name) {
		// Doubling embedded double quotes keeps the whole name a single identifier. Example:
		// STOCK_a"b becomes "STOCK_a""b". A null name becomes the identifier "null".
		return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
	}

 /**
  * Runs three steps in order: drop the qty -1 rows for the ticket and project, flip status 0 to 1,
  * then write 1-based sr and maxSr on the submitted rows. The return value counts only the rows
  * changed by the status update.
  */
 public long updateSalesMasterOnSubmit(String ticket,String datepicker,String projectId) {
     long retVal = 0;
	// Delete rows with quantity -1
	 String whereArgs[]={"-1",ticket,projectId};
	 dbHelper.delete("SMSales", "qty=? and ticketNo=? and projectId=?",whereArgs);

     ContentValues values1 = new ContentValues();
     values1.put("status", Integer.valueOf(1));
	 String userIdWhereArgs[]={ticket,"0",projectId};
     retVal = retVal
             + dbHelper.update("SMSales",
             values1, "ticketNo=? and status=? and projectId=?",userIdWhereArgs);

	 // Numbering runs after the status update because the update below matches only status=1 rows.
	 // Rows still at status 0 would be skipped, and rows already at 1 from earlier submits are
	 // renumbered too. The list holds distinct (basepackCode, salesType) pairs, so maxSr counts
	 // pairs. A basepack listed under two sales types is updated twice, and the later sr wins.
	 // Example: three single-type basepacks get sr 1, 2 and 3, each with maxSr 3.
	 ArrayList<SMSalesMaster> list= this.getSalesdata("Select distinct basepackCode, salesType from SMSales where ticketNo='"+escapeSqlQuotes(ticket)+"'" +
			 " AND projectId='"+escapeSqlQuotes(projectId)+"'");
	 int listCount=list.size();
	 for(int i=0;i<listCount;i++) {
		 ContentValues values2 = new ContentValues();
		 values2.put("sr",Integer.valueOf(i+1));
		 values2.put("maxSr",Integer.valueOf(listCount));
		 values2.put("ticketNo",ticket);
		 String userIdWhereArgs1[]={ticket,list.get(i).getBasepackcode(),"1",projectId};
		 dbHelper.update("SMSales",
				 values2, "ticketNo=? and basepackCode=? and status=? and projectId=?",userIdWhereArgs1);

	 }

     return retVal;
 }

	public ArrayList<SMSalesMaster> getOPDetails(String userId, String ticketno, String storecode, String ordertype, String projectId, String salesStoreCode) {

		// Lists every stock row for storecode and left-joins the user's SMSales rows for the same
		// ticket, sales type and project. Rows match on both basepack and pkd. Stock and sales may
		// use different store codes. Stock rows with no sale come back with null qty and smpkd.
		// mrp always comes from the stock table here.
		String query = "Select distinct st.storecode,st.description, st.receipts, st.sales, st.salesreturn, st.stockreturn, st.sac, st.basepackcode,st.family, st.openingstock, st.pkd"+
				",sm.pkd as smpkd,"+
				"st.mrp as mrp,qty " +
				" from " +
				"( select distinct storecode,description,basepackcode,family, "+
				"openingstock, receipts, "+
				"sales, salesreturn, "+
				"stockreturn, sac, pkd, mrp from "+quoteSqlIdentifier("STOCK_"+projectId)+" " +
				"WHERE storecode='"+escapeSqlQuotes(storecode)+"' ORDER BY family )st left join " +
				"( select distinct storeCode,description,basepackCode,"+
				"family, qty ,pkd " +
				"from SMSales " +
				"WHERE storeCode='"+escapeSqlQuotes(salesStoreCode)+"' AND userId='"+escapeSqlQuotes(userId)+"' AND "+
				"salesType='"+escapeSqlQuotes(ordertype)+"' " +
				"AND projectId='"+ escapeSqlQuotes(projectId) +"' "+
				"AND ticketNo= '"+escapeSqlQuotes(ticketno)+"' "
				+" )sm on st.basepackcode=sm.basepackCode"+
				" and st.pkd = sm.pkd";
		Log.d("DBHELPER", "sales getOPSummary" + query);
		ArrayList<SMSalesMaster> values = new ArrayList<SMSalesMaster>();
		Cursor c = dbHelper.getCursor(query);
		// An empty result returns an empty list, never null.
		if (c.getCount() > 0) {
			c.moveToFirst();
			while(!c.isAfterLast()){
				SMSalesMaster value = new SMSalesMaster();
				if(c.getColumnIndex("openingstock")!=-1){
					try{
						// All six counters share one try block, so a single null or non-integer
						// value resets every one of them to 0, including any already parsed.
						// Integer.parseInt(null) also throws here. The openingstock value is
						// stored in closing_stock.
						value.closing_stock = Integer.parseInt(c.getString(c.getColumnIndex("openingstock")));
				value.re = Integer.parseInt(c.getString(c.getColumnIndex("receipts")));
				value.sl = Integer.parseInt(c.getString(c.getColumnIndex("sales")));
				value.str = Integer.parseInt(c.getString(c.getColumnIndex("stockreturn")));
				value.slr = Integer.parseInt(c.getString(c.getColumnIndex("salesreturn")));
				value.sac = Integer.parseInt(c.getString(c.getColumnIndex("sac")));
					}catch (Exception e){ value.closing_stock = 0; value.re = 0; value.sl=0; value.str = 0; value.slr = 0; value.sac = 0; }
				}
				if(c.getColumnIndex("userId")!=-1)
				value.setUserId(c.getString(c.getColumnIndex("userId")));
				if(c.getColumnIndex("storeCode")!=-1)
				value.setStorecode(c.getString(c.getColumnIndex("storeCode")));
				if(c.getColumnIndex("responseDate")!=-1)
				value.setDate(c.getString(c.getColumnIndex("responseDate")));
				if(c.getColumnIndex("ticketNo")!=-1)
				value.setTicketNo(c.getString(c.getColumnIndex("ticketNo")));
				if(c.getColumnIndex("salesType")!=-1)
				value.setSalesType(c.getString(c.getColumnIndex("salesType")));
				if(c.getColumnIndex("sr")!=-1)
				value.setSr(c.getString(c.getColumnIndex("sr")));
				if(c.getColumnIndex("maxSr")!=-1)
				value.setMaxSr(c.getString(c.getColumnIndex("maxSr")));
				if(c.getColumnIndex("basepackCode")!=-1)
				value.setBasepackcode(c.getString(c.getColumnIndex("basepackCode")));
				if(c.getColumnIndex("pkd")!=-1)
				value.setPkd(c.getString(c.getColumnIndex("pkd")));
				// A non-empty smpkd means a sales row joined this stock row. pkd then takes the
				// sales value, and the stock row's pkd moves to smPkd.
				if(c.getColumnIndex("smpkd")!=-1) {
					String smpkd = c.getString(c.getColumnIndex("smpkd"));
					if(smpkd!=null&&smpkd.length()>0) {
						value.setPkd(smpkd);  // send the sales data pkd instead
						value.setsmPkd(c.getString(c.getColumnIndex("pkd")));
					}
				}
				if(c.getColumnIndex("mrp")!=-1)
				value.setMrp(c.getInt(c.getColumnIndex("mrp")));
				if(c.getColumnIndex("qty")!=-1)
				value.setQty(c.getInt(c.getColumnIndex("qty")));
				if(c.getColumnIndex("status")!=-1)
				value.setStatus(c.getInt(c.getColumnIndex("status")));
				if(c.getColumnIndex("sync")!=-1)
				value.setSync(c.getInt(c.getColumnIndex("sync")));
				if(c.getColumnIndex("family")!=-1)
				value.setFamily(c.getString(c.getColumnIndex("family")));
				if(c.getColumnIndex("type")!=-1)
				value.setType(c.getString(c.getColumnIndex("type")));
				if(c.getColumnIndex("description")!=-1)
				value.setDescription(c.getString(c.getColumnIndex("description")));
				// H, SD and ES each fall back to -1 when the value cannot be parsed as an integer.
				// 0 is not used for this, so it stays a valid reading.
				if(c.getColumnIndex("H")!=-1){
					try{
						value.setH(Integer.parseInt(c.getString(c.getColumnIndex("H"))));
					}catch(Exception e){ value.setH(-1);}
				}
				if(c.getColumnIndex("SD")!=-1){
					try{
						value.setSd(Integer.parseInt(c.getString(c.getColumnIndex("SD"))));
					}catch(Exception e){ value.setSd(-1);}
				}
				if(c.getColumnIndex("ES")!=-1){
					try{
						value.setEs(Integer.parseInt(c.getString(c.getColumnIndex("ES"))));
					}catch(Exception e){ value.setEs(-1);}
				}
				values.add(value);
				c.moveToNext();
			}}
		return values;
	}

	public ArrayList<SMSalesMaster> getOPDetailsStock(String userId, String ticketno, String storecode, String ordertype, String projectId, String salesStoreCode) {

		String query = "Select distinct st.storecode,st.description, st.receipts, st.sales, st.salesreturn, st.stockreturn, st.sac, st.basepackcode,st.family, st.openingstock, st.pkd"+
				",sm.pkd as smpkd,"+
				"Case When sm.mrp Is Null Then st.mrp else sm.mrp End as mrp,qty " +
				" from " +
				"( select distinct storecode,description,basepackcode,family, "+
				"openingstock, receipts, "+
				"sales, salesreturn, "+
				"stockreturn, sac, pkd, mrp from "+quoteSqlIdentifier("STOCK_"+projectId)+" " +
				"WHERE storecode='"+escapeSqlQuotes(storecode)+"' ORDER BY family )st left join " +
				"( select distinct storeCode,description,basepackCode,"+
				"family, qty ,mrp ,pkd " +
				"from SMSales " +
				"WHERE storeCode='"+escapeSqlQuotes(salesStoreCode)+"' AND userId='"+escapeSqlQuotes(userId)+"' AND "+
				"salesType='"+escapeSqlQuotes(ordertype)+"' " +
				"AND projectId='"+ escapeSqlQuotes(projectId) +"' "+
				"AND ticketNo= '"+escapeSqlQuotes(ticketno)+"' "
				+" )sm on st.basepackcode=sm.basepackCode"+
				" and st.pkd = sm.pkd";
		Log.d("DBHELPER", "getstocksubmitquery" + query);
		ArrayList<SMSalesMaster> values = new ArrayList<SMSalesMaster>();
		Cursor c = dbHelper.getCursor(query);
		if (c.getCount() > 0) {
			c.moveToFirst();
			while(!c.isAfterLast()){
				SMSalesMaster value = new SMSalesMaster();
				if(c.getColumnIndex("openingstock")!=-1){
					try{
					value.closing_stock = Integer.parseInt(c.getString(c.getColumnIndex("openingstock")));
					value.re = Integer.parseInt(c.getString(c.getColumnIndex("receipts")));
					value.sl = Integer.parseInt(c.getString(c.getColumnIndex("sales")));
					value.str = Integer.parseInt(c.getString(c.getColumnIndex("stockreturn")));
					value.slr = Integer.parseInt(c.getString(c.getColumnIndex("salesreturn")));
					value.sac = Integer.parseInt(c.getString(c.getColumnIndex("sac")));
					}catch (Exception e){ value.closing_stock = 0; value.re = 0; value.sl=0; value.str = 0; value.slr = 0; value.sac = 0; }
				}
				if(c.getColumnIndex("userId")!=-1) value.setUserId(c.getString(c.getColumnIndex("userId")));
				if(c.getColumnIndex("storeCode")!=-1) value.setStorecode(c.getString(c.getColumnIndex("storeCode")));
				if(c.getColumnIndex("responseDate")!=-1) value.setDate(c.getString(c.getColumnIndex("responseDate")));
				if(c.getColumnIndex("ticketNo")!=-1) value.setTicketNo(c.getString(c.getColumnIndex("ticketNo")));
				if(c.getColumnIndex("salesType")!=-1) value.setSalesType(c.getString(c.getColumnIndex("salesType")));
				if(c.getColumnIndex("sr")!=-1) value.setSr(c.getString(c.getColumnIndex("sr")));
				if(c.getColumnIndex("maxSr")!=-1) value.setMaxSr(c.getString(c.getColumnIndex("maxSr")));
				if(c.getColumnIndex("basepackcode")!=-1) value.setBasepackcode(c.getString(c.getColumnIndex("basepackcode")));
				if(c.getColumnIndex("pkd")!=-1) value.setPkd(c.getString(c.getColumnIndex("pkd")));

				if(c.getColumnIndex("smpkd")!=-1) {
					String smpkd = c.getString(c.getColumnIndex("smpkd"));
					if(smpkd!=null&&smpkd.length()>0) {
						value.setPkd(smpkd);  // send the sales data pkd instead
						value.setsmPkd(c.getString(c.getColumnIndex("pkd")));
					}
				}

				if(c.getColumnIndex("mrp")!=-1) value.setMrp(c.getInt(c.getColumnIndex("mrp")));
				if(c.getColumnIndex("qty")!=-1) value.setQty(c.getInt(c.getColumnIndex("qty")));
				if(c.getColumnIndex("status")!=-1) value.setStatus(c.getInt(c.getColumnIndex("status")));
				if(c.getColumnIndex("sync")!=-1) value.setSync(c.getInt(c.getColumnIndex("sync")));
				if(c.getColumnIndex("family")!=-1) value.setFamily(c.getString(c.getColumnIndex("family")));
				if(c.getColumnIndex("type")!=-1) value.setType(c.getString(c.getColumnIndex("type")));
				if(c.getColumnIndex("description")!=-1) value.setDescription(c.getString(c.getColumnIndex("description")));
				if(c.getColumnIndex("H")!=-1){
					try{
						value.setH(Integer.parseInt(c.getString(c.getColumnIndex("H"))));
					}catch(Exception e){ value.setH(-1);}
				}
				if(c.getColumnIndex("SD")!=-1){
					try{
						value.setSd(Integer.parseInt(c.getString(c.getColumnIndex("SD"))));
					}catch(Exception e){ value.setSd(-1);}
				}
				if(c.getColumnIndex("ES")!=-1){
					try{
						value.setEs(Integer.parseInt(c.getString(c.getColumnIndex("ES"))));
					}catch(Exception e){ value.setEs(-1);}
				}
				values.add(value);
				c.moveToNext();
			}}
		return values;
	}

	public ArrayList<SMSalesMaster> getREDetailsStock(String userId, String ticketno, String storecode, String ordertype, String projectId, String salesStoreCode) {

		// Builds the same query as getOPDetailsStock. ordertype alone decides which sales rows get
		// joined.
		String query = "Select distinct st.storecode,st.description, st.receipts, st.sales, st.salesreturn, st.stockreturn, st.sac, st.basepackcode,st.family, st.openingstock, st.pkd"+
				",sm.pkd as smpkd,"+
				"Case When sm.mrp Is Null Then st.mrp else sm.mrp End as mrp,qty " +
				" from " +
				"( select distinct storecode,description,basepackcode,family, "+
				"openingstock, receipts, "+
				"sales, salesreturn, "+
				"stockreturn, sac, pkd, mrp from "+quoteSqlIdentifier("STOCK_"+projectId)+" " +
				"WHERE storecode='"+escapeSqlQuotes(storecode)+"' ORDER BY family )st left join " +
				"( select distinct storeCode,description,basepackCode,"+
				"family, qty ,mrp ,pkd " +
				"from SMSales " +
				"WHERE storeCode='"+escapeSqlQuotes(salesStoreCode)+"' AND userId='"+escapeSqlQuotes(userId)+"' AND "+
				"salesType='"+escapeSqlQuotes(ordertype)+"' " +
				"AND projectId='"+ escapeSqlQuotes(projectId) +"' "+
				"AND ticketNo= '"+escapeSqlQuotes(ticketno)+"' "
				+" )sm on st.basepackcode=sm.basepackCode"+
				" and st.pkd = sm.pkd";
		Log.d("DBHELPER", "getstocksubmitquery" + query);
		ArrayList<SMSalesMaster> values = new ArrayList<SMSalesMaster>();
		Cursor c = dbHelper.getCursor(query);
		if (c.getCount() > 0) {
			c.moveToFirst();
			while(!c.isAfterLast()){
				SMSalesMaster value = new SMSalesMaster();
				if(c.getColumnIndex("openingstock")!=-1){
					try{
					value.closing_stock = Integer.parseInt(c.getString(c.getColumnIndex("openingstock")));
					value.re = Integer.parseInt(c.getString(c.getColumnIndex("receipts")));
					value.sl = Integer.parseInt(c.getString(c.getColumnIndex("sales")));
					value.str = Integer.parseInt(c.getString(c.getColumnIndex("stockreturn")));
					value.slr = Integer.parseInt(c.getString(c.getColumnIndex("salesreturn")));
					value.sac = Integer.parseInt(c.getString(c.getColumnIndex("sac")));
					}catch (Exception e){ value.closing_stock = 0; value.re = 0; value.sl=0; value.str = 0; value.slr = 0; value.sac = 0; }
				}
				if(c.getColumnIndex("userId")!=-1) value.setUserId(c.getString(c.getColumnIndex("userId")));
				if(c.getColumnIndex("storeCode")!=-1) value.setStorecode(c.getString(c.getColumnIndex("storeCode")));
				if(c.getColumnIndex("responseDate")!=-1) value.setDate(c.getString(c.getColumnIndex("responseDate")));
				if(c.getColumnIndex("ticketNo")!=-1) value.setTicketNo(c.getString(c.getColumnIndex("ticketNo")));
				if(c.getColumnIndex("salesType")!=-1) value.setSalesType(c.getString(c.getColumnIndex("salesType")));
				if(c.getColumnIndex("sr")!=-1) value.setSr(c.getString(c.getColumnIndex("sr")));
				if(c.getColumnIndex("maxSr")!=-1) value.setMaxSr(c.getString(c.getColumnIndex("maxSr")));
				if(c.getColumnIndex("basepackcode")!=-1) value.setBasepackcode(c.getString(c.getColumnIndex("basepackcode")));
				if(c.getColumnIndex("pkd")!=-1) value.setPkd(c.getString(c.getColumnIndex("pkd")));

				if(c.getColumnIndex("smpkd")!=-1) {
					String smpkd = c.getString(c.getColumnIndex("smpkd"));
					if(smpkd!=null&&smpkd.length()>0) {
						value.setPkd(smpkd);  // send the sales data pkd instead
						value.setsmPkd(c.getString(c.getColumnIndex("pkd")));
					}
				}

				if(c.getColumnIndex("mrp")!=-1) value.setMrp(c.getInt(c.getColumnIndex("mrp")));
				if(c.getColumnIndex("qty")!=-1) value.setQty(c.getInt(c.getColumnIndex("qty")));
				if(c.getColumnIndex("status")!=-1) value.setStatus(c.getInt(c.getColumnIndex("status")));
				if(c.getColumnIndex("sync")!=-1) value.setSync(c.getInt(c.getColumnIndex("sync")));
				if(c.getColumnIndex("family")!=-1) value.setFamily(c.getString(c.getColumnIndex("family")));
				if(c.getColumnIndex("type")!=-1) value.setType(c.getString(c.getColumnIndex("type")));
				if(c.getColumnIndex("description")!=-1) value.setDescription(c.getString(c.getColumnIndex("description")));
				if(c.getColumnIndex("H")!=-1){
					try{
						value.setH(Integer.parseInt(c.getString(c.getColumnIndex("H"))));
					}catch(Exception e){ value.setH(-1);}
				}
				if(c.getColumnIndex("SD")!=-1){
					try{
						value.setSd(Integer.parseInt(c.getString(c.getColumnIndex("SD"))));
					}catch(Exception e){ value.setSd(-1);}
				}
				if(c.getColumnIndex("ES")!=-1){
					try{
						value.setEs(Integer.parseInt(c.getString(c.getColumnIndex("ES"))));
					}catch(Exception e){ value.setEs(-1);}
				}
				values.add(value);
				c.moveToNext();
			}}
		return values;
	}

	// to get the orders for list
	public ArrayList<SMSalesMaster> getOrderGroup(String userId, String ticketno, String storecode, String ordertype, String colName, String projectId, String salesStoreCode) {

		// The caller's column name is quoted so it stays one identifier in the SQL. The unquoted
		// colName is still used to find the result column in the cursor. Each output row gives a
		// column value with its stock row count as assigned and its SMSales count as completed.
		String col = quoteSqlIdentifier(colName);
		String query = "Select distinct st."+col+",st.count as assigned" +
				",sm.count as completed from " +
				"( select distinct storecode,"+col+",basepackcode,count(basepackcode) as count" +
				" from "+quoteSqlIdentifier("STOCK_"+projectId)+" " +
				"WHERE storecode='"+escapeSqlQuotes(storecode)+"'"
				+"group by "+col+" )st left join " +
				"( select distinct storeCode,"+col+",basepackCode, type, count( basepackCode) as count" +
				" from SMSales " +
				"WHERE storeCode='"+escapeSqlQuotes(salesStoreCode)+"' AND userId='"+escapeSqlQuotes(userId)+"' AND "+
				"salesType='"+escapeSqlQuotes(ordertype)+"' " +
				"AND ticketNo='"+escapeSqlQuotes(ticketno)+"' "
				+"group by "+col+" )sm on st.basepackcode=sm.basepackCode group by st."+col;
		Log.d("DBHELPER", "sales getExpandablelisttitles" + query);
		ArrayList<SMSalesMaster> values = new ArrayList<SMSalesMaster>();
		Cursor c = dbHelper.getCursor(query);
		if (c.getCount() > 0) {
			c.moveToFirst();
			while(!c.isAfterLast()){
				SMSalesMaster value = new SMSalesMaster();
				// The grouped value always goes into family, whatever column was grouped on.
				// completed goes into qty, and assigned goes into total.
				if(c.getColumnIndex(colName)!=-1) value.family = c.getString(c.getColumnIndex(colName));
				if(c.getColumnIndex("assigned")!=-1) value.setTotal(c.getInt(c.getColumnIndex("assigned")));
				if(c.getColumnIndex("completed")!=-1){
					Log.d("Completed",c.getString(c.getColumnIndex(colName))+" - "+String.valueOf(c.getInt(c.getColumnIndex("completed"))));
					value.setQty(c.getInt(c.getColumnIndex("completed")));
				}
				values.add(value);
				c.moveToNext();
			}
		}
		return values;
	}

    // checks whether a submitted OP sales entry exists for the store, user and project

    public boolean checkOP(String storeCode, String userId, String projectId){
        // Only OP rows with status '1' count, and the ticket is not filtered, so a submitted entry
        // on any ticket for this store, user and project returns true.
        String query = "select * from SMSales where userId='"+escapeSqlQuotes(userId)+"'" +
                " AND storeCode='"+escapeSqlQuotes(storeCode)+"' AND " +
                "salesType='OP' AND status='1' AND projectId='"+escapeSqlQuotes(projectId)+"'";
        Cursor c=null;
        try {
            c = dbHelper.getCursor(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cursor is closed on both the true and the false path before returning.
        if(c.getCount()>0) {
            c.moveToFirst();
            c.close();
            return true;
        }
        else
        { c.close(); return false; }
    }
}
