package com.calvovio.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import com.eltatro.storage.database.sqlite.SQLiteDatabaseHelper;
import com.calvovio.smart.data.model.SMSalesMaster;
import java.util.ArrayList;

public class PlexiceDBHelper {

	private SQLiteDatabaseHelper dbHelper = SQLiteDatabaseHelper.getInstance();

	public void updateStockMaster(String userId, String storeCode, String ticketNo, String orderType,
			String projectId, String salesStoreCode){
		ArrayList<SMSalesMaster> lstSales = null;
		if(orderType.equalsIgnoreCase("OP")) {
			lstSales = getOPDetailsStock(userId, ticketNo, storeCode, orderType, projectId, salesStoreCode);
		} else if(orderType.equalsIgnoreCase("RE") || orderType.equalsIgnoreCase("SL")
				|| orderType.equalsIgnoreCase("SLR") || orderType.equalsIgnoreCase("STR")){
			lstSales = getREDetailsStock(userId, ticketNo, storeCode, orderType, projectId, salesStoreCode);
		}

		for(SMSalesMaster sm:lstSales){
			if(isPKDAvailinStock(sm.pkd, projectId, storeCode, sm.basepackcode)){
				ContentValues cv = new ContentValues();

				switch (orderType) {
					case "SL":
						if(sm.qty >= 0){
							cv.put("sales", sm.sl + sm.qty);
							cv.put("sac", sm.sac - sm.qty);
							cv.put("mrp", sm.mrp);
						}
						break;
					case "RE":
						if(sm.qty >= 0){
							cv.put("receipts", sm.re+sm.qty);
							cv.put("sac", sm.sac+sm.qty);
							cv.put("mrp", sm.mrp);
						}
						break;
					case "OP":
						if(sm.qty >= 0) {
							cv.put("sac", sm.sac+sm.qty);
							cv.put("mrp", sm.mrp);
						}
						break;
					case "SLR":
						if(sm.qty >= 0){
							cv.put("salesreturn", sm.slr+sm.qty);
							cv.put("sac", sm.sac+sm.qty);
							cv.put("mrp", sm.mrp);
						}
						break;
					case "STR":
						if(sm.qty >= 0){
							cv.put("stockreturn", sm.str+sm.qty);
							cv.put("sac", sm.sac-sm.qty);
							cv.put("mrp", sm.mrp);
						}
						break;
				}

				String[] whereArgs = {storeCode, sm.basepackcode, sm.pkd};
				dbHelper.update("STOCK_" + projectId, cv, "storecode=? and basepackcode=? and pkd=?", whereArgs);
			}
		}
	}

	private static String quote(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	public boolean isPKDAvailinStock(String pkd, String projectId, String storecode, String basepackcode){
		boolean isAvail =  false;
		String sql = "Select * from STOCK_"+projectId+" WHERE pkd="+quote(pkd)+" and storecode="+quote(storecode)+" " +
				"and basepackcode="+quote(basepackcode);

		Cursor c = null;
		try{
			c = dbHelper.getCursor(sql);
		}catch(Exception e){
			e.printStackTrace();
		}
		if (c != null) {
			if ((c.getCount()>0)){
				isAvail = true;
			}
			c.close();
		}
		return isAvail;
	}

	public ArrayList<String> getStockMasterColData(String col1, String where, String projectId){
		String sql = "";
		boolean isSpecial = false;
		ArrayList<String> questionList = new ArrayList<String>();
		// "a|b" selects two columns, returned joined as "val1|val2"
		if (col1.contains("|")){
			String[] val = col1.split("\\|");
			sql = "select Distinct " + val[0] + " as val1," + val[1] + " as val2 ";
			isSpecial = true;
		} else
			sql = "select Distinct " + col1 + " as val1 ";

		sql += " from STOCK_"+projectId+"  where " + where;
		Log.d("ContentValues", "kk getStockMasterColData query:"+sql) ;
		Cursor c = dbHelper.getCursor(sql);
		String str = new String();
		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				str = c.getString(c.getColumnIndexOrThrow("val1"));
				if (isSpecial)
					str += "|" + c.getString(c.getColumnIndexOrThrow("val2"));
				Log.d("ContentValues", "kk getStockMasterColData Value:" + col1 + "==>" + str);
				questionList.add(str);
				c.moveToNext();
			}
		}
		c.close();
		return questionList;
	}

    public ArrayList<SMSalesMaster> getOrderDetails(String userId, String ticketno, String storecode, String basePackCode, String ordertype,
                                                String projectId, String salesStoreCode) {
        String sql = "Select DISTINCT st.basepackcode,st.description, st.openingstock, st.receipts, st.sales, st.salesreturn, " +
                "st.stockreturn, st.sac, st.pkd,sm.pkd as smpkd, Case When sm.mrp Is Null Then st.mrp else sm.mrp End as mrp, sm.qty  from "
                + "( select DISTINCT basepackcode,description, openingstock, receipts, sales, salesreturn, stockreturn, SUM(sac) as SAC, pkd, mrp " +
                "from STOCK_" + projectId
                + " WHERE storecode=" + quote(storecode)
                + " AND basepackcode=" + quote(basePackCode)
                + " GROUP BY pkd )st left outer join "
                + "( select DISTINCT basepackCode,description, " +
                "SUM(qty) as qty ,pkd,mrp from SMSales "
                + "WHERE storeCode=" + quote(salesStoreCode)
                + " AND userId=" + quote(userId)
                + " AND projectId=" + quote(projectId)
                + " AND basepackCode=" + quote(basePackCode)
                + " AND salesType=" + quote(ordertype)
                + " AND ticketNo=" + quote(ticketno)
                + " GROUP BY pkd )sm on st.basepackcode=sm.basepackCode and st.pkd = sm.pkd";

        Log.d("ContentValues", "getSalesDetails RE sql:" + sql);
        ArrayList<SMSalesMaster> values = new ArrayList<SMSalesMaster>();
        SMSalesMaster value = null;
        Cursor c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                value = new SMSalesMaster();
                if (c.getColumnIndex("openingstock") != -1) {
                    try {
                        value.closing_stock = Integer.parseInt(c.getString(c.getColumnIndex("openingstock")));
                        value.re = Integer.parseInt(c.getString(c.getColumnIndex("receipts")));
                        value.sl = Integer.parseInt(c.getString(c.getColumnIndex("sales")));
                        value.str = Integer.parseInt(c.getString(c.getColumnIndex("stockreturn")));
                        value.slr = Integer.parseInt(c.getString(c.getColumnIndex("salesreturn")));
                        value.sac = Integer.parseInt(c.getString(c.getColumnIndex("SAC")));
                    } catch (Exception e) {
                        Log.d("ContentValues", "ClosingStock Value: ==>" + c.getString(c.getColumnIndex("openingstock")));
                        value.closing_stock = 0; value.re = 0; value.sl = 0; value.str = 0; value.slr = 0; value.sac = 0;
                    }
                }

                if (c.getColumnIndex("userId") != -1)
                    value.setUserId(c.getString(c.getColumnIndex("userId")));

                if (c.getColumnIndex("storeCode") != -1)
                    value.setStorecode(c.getString(c.getColumnIndex("storeCode")));

                if (c.getColumnIndex("responseDate") != -1)
                    value.setDate(c.getString(c.getColumnIndex("responseDate")));
                if (c.getColumnIndex("ticketNo") != -1)
                    value.setTicketNo(c.getString(c.getColumnIndex("ticketNo")));

                if (c.getColumnIndex("salesType") != -1)
                    value.setSalesType(c.getString(c.getColumnIndex("salesType")));

                if (c.getColumnIndex("sr") != -1)
                    value.setSr(c.getString(c.getColumnIndex("sr")));
                if (c.getColumnIndex("maxSr") != -1)
                    value.setMaxSr(c.getString(c.getColumnIndex("maxSr")));

                if (c.getColumnIndex("basepackcode") != -1)
                    value.setBasepackcode(c.getString(c.getColumnIndex("basepackcode")));
                if (c.getColumnIndex("pkd") != -1) {
                    value.setPkd(c.getString(c.getColumnIndex("pkd")));
                    value.setOldPkd(c.getString(c.getColumnIndex("pkd")));
                }
                // smpkd is read but, unlike the OP and SL variants, not applied here
                if (c.getColumnIndex("smpkd") != -1) {
                    String ss = c.getString(c.getColumnIndex("smpkd"));
                    if(ss != null && ss.length() > 0) {
                    }
                }
                if (c.getColumnIndex("mrp") != -1)
                    value.setMrp(c.getInt(c.getColumnIndex("mrp")));
                if (c.getColumnIndex("qty") != -1)
                    value.setQty(c.getInt(c.getColumnIndex("qty")));
                if (c.getColumnIndex("status") != -1)
                    value.setStatus(c.getInt(c.getColumnIndex("status")));
                if (c.getColumnIndex("sync") != -1)
                    value.setSync(c.getInt(c.getColumnIndex("sync")));
                if (c.getColumnIndex("family") != -1)
                    value.setFamily(c.getString(c.getColumnIndex("family")));
                if (c.getColumnIndex("type") != -1)
                    value.setType(c.getString(c.getColumnIndex("type")));
                if (c.getColumnIndex("description") != -1)
                    value.setDescription(c.getString(c.getColumnIndex("description")));
                if (c.getColumnIndex("H") != -1) {
                    try {
                        value.setH(Integer.parseInt(c.getString(c.getColumnIndex("H"))));
                    } catch (Exception e) {
                        value.setH(-1);
                    }
                }
                if (c.getColumnIndex("SD") != -1) {
                    try {
                        value.setSd(Integer.parseInt(c.getString(c.getColumnIndex("SD"))));
                    } catch (Exception e) {
                        value.setSd(-1);
                    }
                }
                if (c.getColumnIndex("ES") != -1) {
                    try {
                        value.setEs(Integer.parseInt(c.getString(c.getColumnIndex("ES"))));
                    } catch (Exception e) {
                        value.setEs(-1);
                    }
                }
                values.add(value);
                c.moveToNext();
            }
        }
        return values;
    }

    public ArrayList<SMSalesMaster> getOrderDetailsOP(String userId, String ticketno, String storecode, String basePackCode, String ordertype,
                                                    String projectId, String salesStoreCode) {
        String sql = "Select DISTINCT st.basepackcode,st.description, st.openingstock, st.receipts, st.sales, st.salesreturn, " +
                "st.stockreturn, st.sac, st.pkd,sm.pkd as smpkd, Case When sm.mrp Is Null Then st.mrp else sm.mrp End as mrp, sm.qty  from "
                + "( select DISTINCT basepackcode,description, openingstock, receipts, sales, salesreturn, stockreturn, SUM(sac) as SAC, pkd, mrp " +
                "from STOCK_" + projectId
                + " WHERE storecode=" + quote(storecode)
                + " AND basepackcode=" + quote(basePackCode)
                + " GROUP BY pkd )st left outer join "
                + "( select DISTINCT basepackCode,description, " +
                "SUM(qty) as qty ,pkd,mrp from SMSales "
                + "WHERE storeCode=" + quote(salesStoreCode)
                + " AND userId=" + quote(userId)
                + " AND projectId=" + quote(projectId)
                + " AND basepackCode=" + quote(basePackCode)
                + " AND salesType=" + quote(ordertype)
                + " AND ticketNo=" + quote(ticketno)
                + " GROUP BY pkd )sm on st.basepackcode=sm.basepackCode and st.pkd = sm.pkd";

        Log.d("ContentValues", "getSalesDetails OP sql:" + sql);
        ArrayList<SMSalesMaster> values = new ArrayList<SMSalesMaster>();
        SMSalesMaster value = null;
        Cursor c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                value = new SMSalesMaster();
                if (c.getColumnIndex("openingstock") != -1) {
                    try {
                        value.closing_stock = Integer.parseInt(c.getString(c.getColumnIndex("openingstock")));
                        value.re = Integer.parseInt(c.getString(c.getColumnIndex("receipts")));
                        value.sl = Integer.parseInt(c.getString(c.getColumnIndex("sales")));
                        value.str = Integer.parseInt(c.getString(c.getColumnIndex("stockreturn")));
                        value.slr = Integer.parseInt(c.getString(c.getColumnIndex("salesreturn")));
                        value.sac = Integer.parseInt(c.getString(c.getColumnIndex("SAC")));
                    } catch (Exception e) {
                        Log.d("ContentValues", "ClosingStock Value: ==>" + c.getString(c.getColumnIndex("openingstock")));
                        value.closing_stock = 0; value.re = 0; value.sl = 0; value.str = 0; value.slr = 0; value.sac = 0;
                    }
                }

                if (c.getColumnIndex("userId") != -1)
                    value.setUserId(c.getString(c.getColumnIndex("userId")));

                if (c.getColumnIndex("storeCode") != -1)
                    value.setStorecode(c.getString(c.getColumnIndex("storeCode")));

                if (c.getColumnIndex("responseDate") != -1)
                    value.setDate(c.getString(c.getColumnIndex("responseDate")));
                if (c.getColumnIndex("ticketNo") != -1)
                    value.setTicketNo(c.getString(c.getColumnIndex("ticketNo")));

                if (c.getColumnIndex("salesType") != -1)
                    value.setSalesType(c.getString(c.getColumnIndex("salesType")));

                if (c.getColumnIndex("sr") != -1)
                    value.setSr(c.getString(c.getColumnIndex("sr")));
                if (c.getColumnIndex("maxSr") != -1)
                    value.setMaxSr(c.getString(c.getColumnIndex("maxSr")));

                if (c.getColumnIndex("basepackcode") != -1)
                    value.setBasepackcode(c.getString(c.getColumnIndex("basepackcode")));
                if (c.getColumnIndex("pkd") != -1) {
                    value.setPkd(c.getString(c.getColumnIndex("pkd")));
                    value.setOldPkd(c.getString(c.getColumnIndex("pkd")));
                }
                if (c.getColumnIndex("smpkd") != -1) {
                    String ss = c.getString(c.getColumnIndex("smpkd"));
                    if(ss != null && ss.length() > 0) {
                        value.setPkd(ss);
                    }
                }
                if (c.getColumnIndex("mrp") != -1)
                    value.setMrp(c.getInt(c.getColumnIndex("mrp")));
                if (c.getColumnIndex("qty") != -1)
                    value.setQty(c.getInt(c.getColumnIndex("qty")));
                if (c.getColumnIndex("status") != -1)
                    value.setStatus(c.getInt(c.getColumnIndex("status")));
                if (c.getColumnIndex("sync") != -1)
                    value.setSync(c.getInt(c.getColumnIndex("sync")));
                if (c.getColumnIndex("family") != -1)
                    value.setFamily(c.getString(c.getColumnIndex("family")));
                if (c.getColumnIndex("type") != -1)
                    value.setType(c.getString(c.getColumnIndex("type")));
                if (c.getColumnIndex("description") != -1)
                    value.setDescription(c.getString(c.getColumnIndex("description")));
                if (c.getColumnIndex("H") != -1) {
                    try {
                        value.setH(Integer.parseInt(c.getString(c.getColumnIndex("H"))));
                    } catch (Exception e) {
                        value.setH(-1);
                    }
                }
                if (c.getColumnIndex("SD") != -1) {
                    try {
                        value.setSd(Integer.parseInt(c.getString(c.getColumnIndex("SD"))));
                    } catch (Exception e) {
                        value.setSd(-1);
                    }
                }
                if (c.getColumnIndex("ES") != -1) {
                    try {
                        value.setEs(Integer.parseInt(c.getString(c.getColumnIndex("ES"))));
                    } catch (Exception e) {
                        value.setEs(-1);
                    }
                }
                values.add(value);
                c.moveToNext();
            }
        }
        return values;
    }

    public ArrayList<SMSalesMaster> getOrderDetailsSL(String userId, String ticketno, String storecode, String whereProductFilter, String ordertype,
                                                  String projectId, String salesStoreCode) {
        String sql = "Select DISTINCT st.basepackcode,st.description, st.openingstock, st.receipts, st.sales, st.salesreturn, " +
                "st.stockreturn, st.sac, st.pkd,sm.pkd as smpkd,st.mrp, sm.qty , sm.attr1  from "
                + "( select DISTINCT basepackcode,description, openingstock, receipts, sales, salesreturn, stockreturn, SUM(sac) as SAC, pkd, mrp " +
                "from STOCK_" + projectId
                + " WHERE storecode=" + quote(storecode) + whereProductFilter
                + " GROUP BY pkd,basepackcode )st left outer join "
                + "( select DISTINCT basepackCode,description, " +
                "SUM(qty) as qty ,pkd,mrp,attr1 from SMSales "
                + "WHERE storeCode=" + quote(salesStoreCode)
                + " AND userId=" + quote(userId)
                + " AND projectId=" + quote(projectId) + whereProductFilter
                + " AND salesType=" + quote(ordertype)
                + " AND ticketNo=" + quote(ticketno)
                + " GROUP BY pkd,basepackcode )sm on st.basepackcode=sm.basepackCode and st.pkd=sm.pkd Order by st.description";

        Log.d("ContentValues", "getSalesDetails sql:" + sql);
        ArrayList<SMSalesMaster> values = new ArrayList<SMSalesMaster>();
        SMSalesMaster value = null;
        Cursor c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                value = new SMSalesMaster();
                if (c.getColumnIndex("openingstock") != -1) {
                    try {
                        value.closing_stock = Integer.parseInt(c.getString(c.getColumnIndex("openingstock")));
                        value.re = Integer.parseInt(c.getString(c.getColumnIndex("receipts")));
                        value.sl = Integer.parseInt(c.getString(c.getColumnIndex("sales")));
                        value.str = Integer.parseInt(c.getString(c.getColumnIndex("stockreturn")));
                        value.slr = Integer.parseInt(c.getString(c.getColumnIndex("salesreturn")));
                        value.sac = Integer.parseInt(c.getString(c.getColumnIndex("SAC")));
                    } catch (Exception e) {
                        Log.d("ContentValues", "ClosingStock Value: ==>" + c.getString(c.getColumnIndex("openingstock")));
                        value.closing_stock = 0; value.re = 0; value.sl = 0; value.str = 0; value.slr = 0; value.sac = 0;
                    }
                }

                if (c.getColumnIndex("userId") != -1)
                    value.setUserId(c.getString(c.getColumnIndex("userId")));

                if (c.getColumnIndex("storeCode") != -1)
                    value.setStorecode(c.getString(c.getColumnIndex("storeCode")));

                if (c.getColumnIndex("responseDate") != -1)
                    value.setDate(c.getString(c.getColumnIndex("responseDate")));
                if (c.getColumnIndex("ticketNo") != -1)
                    value.setTicketNo(c.getString(c.getColumnIndex("ticketNo")));

                if (c.getColumnIndex("salesType") != -1)
                    value.setSalesType(c.getString(c.getColumnIndex("salesType")));

                if (c.getColumnIndex("sr") != -1)
                    value.setSr(c.getString(c.getColumnIndex("sr")));
                if (c.getColumnIndex("maxSr") != -1)
                    value.setMaxSr(c.getString(c.getColumnIndex("maxSr")));

                if (c.getColumnIndex("basepackcode") != -1)
                    value.setBasepackcode(c.getString(c.getColumnIndex("basepackcode")));
                if (c.getColumnIndex("pkd") != -1) {
                    value.setPkd(c.getString(c.getColumnIndex("pkd")));
                    value.setOldPkd(c.getString(c.getColumnIndex("pkd")));
                }
                if (c.getColumnIndex("smpkd") != -1) {
                    String ss = c.getString(c.getColumnIndex("smpkd"));
                    if(ss != null && ss.length() > 0) {
                        value.setPkd(ss);
                    }
                }
                if (c.getColumnIndex("mrp") != -1)
                    value.setMrp(c.getInt(c.getColumnIndex("mrp")));
                if (c.getColumnIndex("qty") != -1)
                    value.setQty(c.getInt(c.getColumnIndex("qty")));
                if (c.getColumnIndex("status") != -1)
                    value.setStatus(c.getInt(c.getColumnIndex("status")));
                if (c.getColumnIndex("sync") != -1)
                    value.setSync(c.getInt(c.getColumnIndex("sync")));
                if (c.getColumnIndex("family") != -1)
                    value.setFamily(c.getString(c.getColumnIndex("family")));
                if (c.getColumnIndex("type") != -1)
                    value.setType(c.getString(c.getColumnIndex("type")));
                if (c.getColumnIndex("attr1") != -1)
                    value.setAttr1(c.getString(c.getColumnIndex("attr1")));
                if (c.getColumnIndex("description") != -1)
                    value.setDescription(c.getString(c.getColumnIndex("description")));
                if (c.getColumnIndex("H") != -1) {
                    try {
                        value.setH(Integer.parseInt(c.getString(c.getColumnIndex("H"))));
                    } catch (Exception e) {
                        value.setH(-1);
                    }
                }
                if (c.getColumnIndex("SD") != -1) {
                    try {
                        value.setSd(Integer.parseInt(c.getString(c.getColumnIndex("SD"))));
                    } catch (Exception e) {
                        value.setSd(-1);
                    }
                }
                if (c.getColumnIndex("ES") != -1) {
                    try {
                        value.setEs(Integer.parseInt(c.getString(c.getColumnIndex("ES"))));
                    } catch (Exception e) {
                        value.setEs(-1);
                    }
                }
                values.add(value);
                c.moveToNext();
            }
        }
        return values;
    }
}
