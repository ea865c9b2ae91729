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

    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
   public ArrayList<SMSalesMaster> getOrderDetailsSLGrid(String userId, String ticketno, String storecode,
                                                          String whereProductFilter, String ordertype, String projectId, String salesStoreCode) {
        ArrayList<SMSalesMaster> values = new ArrayList<SMSalesMaster>();
        String stockTable = "STOCK_";
        String salesTable = "SMSales";
        String sql;
        if (whereProductFilter != null) {
            if (whereProductFilter.length() > 0) {
                sql = "Select DISTINCT st.basepackcode,st.family, st.type, st.description, st.openingstock, st.receipts, st.sales, st.salesreturn, st.stockreturn, st.sac, st.pkd,sm.pkd as smpkd,sm.mrp, sm.qty , sm.attr1, sm.attr2, sm.attr3, sm.attr4, sm.attr5, sm.attr6, sm.attr7, sm.attr8  from ( select DISTINCT family, type, basepackcode,description, openingstock, receipts, sales, salesreturn, stockreturn, SUM(sac) as SAC, pkd, mrp from " +
                        stockTable + projectId + " WHERE storecode=" + sqlLiteral(storecode) + whereProductFilter
                        + " GROUP BY pkd,basepackcode )st left outer join ( select DISTINCT basepackCode,description, SUM(qty) as qty ,pkd,mrp,attr1, attr2, attr3, attr4, attr5, attr6, attr7, attr8 from " +
                        salesTable + " WHERE storeCode=" + sqlLiteral(salesStoreCode) + " AND userId=" + sqlLiteral(userId)
                        + " AND projectId=" + sqlLiteral(projectId) + whereProductFilter
                        + " AND salesType=" + sqlLiteral(ordertype) + " AND ticketNo=" + sqlLiteral(ticketno)
                        + " AND DATE(responseDate) = DATE('now', 'localtime') GROUP BY pkd,basepackcode )sm on" +
                        " st.basepackcode=sm.basepackCode and st.pkd=sm.pkd Order by st.description";
            } else {
                sql = "Select DISTINCT st.family, st.type, st.basepackcode,st.description, st.openingstock, st.receipts, st.sales, st.salesreturn, st.stockreturn, st.sac, st.pkd,sm.pkd as smpkd,sm.mrp, sm.qty , sm.attr1, sm.attr2, sm.attr3, sm.attr4, sm.attr5, sm.attr6, sm.attr7, sm.attr8  from ( select DISTINCT family, type,basepackcode,description, openingstock, receipts, sales, salesreturn, stockreturn, SUM(sac) as SAC, pkd, mrp from " +
                        stockTable + projectId + " WHERE storecode=" + sqlLiteral(storecode)
                        + " GROUP BY pkd,basepackcode )st left outer join ( select DISTINCT basepackCode,description, SUM(qty) as qty ,pkd,mrp,attr1, attr2, attr3, attr4, attr5, attr6, attr7, attr8 from " +
                        salesTable + " WHERE storeCode=" + sqlLiteral(salesStoreCode) + " AND userId=" + sqlLiteral(userId)
                        + " AND projectId=" + sqlLiteral(projectId) + " AND salesType=" + sqlLiteral(ordertype)
                        + " AND ticketNo=" + sqlLiteral(ticketno)
                        + " AND DATE(responseDate) = DATE('now', 'localtime') GROUP BY pkd,basepackcode )sm on" +
                        " st.basepackcode=sm.basepackCode and st.pkd=sm.pkd Order by st.description";
            }
        } else {
            sql = "Select DISTINCT st.family, st.type, st.basepackcode,st.description, st.openingstock, st.receipts, st.sales, st.salesreturn, st.stockreturn, st.sac, st.pkd,sm.pkd as smpkd,sm.mrp, sm.qty , sm.attr1, sm.attr2, sm.attr3, sm.attr4, sm.attr5, sm.attr6, sm.attr7, sm.attr8  from ( select DISTINCT family, type,basepackcode,description, openingstock, receipts, sales, salesreturn, stockreturn, SUM(sac) as SAC, pkd, mrp from " +
                    stockTable + projectId + " WHERE storecode=" + sqlLiteral(storecode)
                    + " GROUP BY pkd,basepackcode )st left outer join ( select DISTINCT basepackCode,description, SUM(qty) as qty ,pkd,mrp,attr1, attr2, attr3, attr4, attr5, attr6, attr7, attr8 from " +
                    salesTable + " WHERE storeCode=" + sqlLiteral(salesStoreCode) + " AND userId=" + sqlLiteral(userId)
                    + " AND projectId=" + sqlLiteral(projectId) + " AND salesType=" + sqlLiteral(ordertype)
                    + " AND ticketNo=" + sqlLiteral(ticketno)
                    + " AND DATE(responseDate) = DATE('now', 'localtime') GROUP BY pkd,basepackcode )sm on" +
                    " st.basepackcode=sm.basepackCode and st.pkd=sm.pkd Order by st.description";
        }
        Log.d("ContentValues", "getSalesDetails sql:" + sql);
        Cursor c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            while (c.isAfterLast() == false) {
                SMSalesMaster value = new SMSalesMaster();
                if (c.getColumnIndex("openingstock") != -1) {
                    try {
                        value.closing_stock = Integer.parseInt(c.getString(c
                                .getColumnIndex("openingstock")));
                        value.re = Integer.parseInt(c.getString(c
                                .getColumnIndex("receipts")));
                        value.sl = Integer.parseInt(c.getString(c
                                .getColumnIndex("sales")));
                        value.str = Integer.parseInt(c.getString(c
                                .getColumnIndex("stockreturn")));
                        value.slr = Integer.parseInt(c.getString(c
                                .getColumnIndex("salesreturn")));

                        value.sac = Integer.parseInt(c.getString(c
                                .getColumnIndex("SAC")));

                    } catch (Exception e) {
                        Log.d("ContentValues", "ClosingStock Value: ==>"
                                + c.getString(c.getColumnIndex("openingstock")));
                        value.closing_stock = 0;
                        value.re = 0;
                        value.sl = 0;
                        value.str = 0;
                        value.slr = 0;
                        value.sac = 0;
                    }
                }
                if (c.getColumnIndex("userId") != -1) {
                    value.setUserId(c.getString(c.getColumnIndex("userId")));
                }
                if (c.getColumnIndex("storeCode") != -1) {
                    value.setStorecode(c.getString(c.getColumnIndex("storeCode")));
                }
                if (c.getColumnIndex("responseDate") != -1) {
                    value.setDate(c.getString(c.getColumnIndex("responseDate")));
                }
                if (c.getColumnIndex("ticketNo") != -1) {
                    value.setTicketNo(c.getString(c.getColumnIndex("ticketNo")));
                }
                if (c.getColumnIndex("salesType") != -1) {
                    value.setSalesType(c.getString(c.getColumnIndex("salesType")));
                }
                if (c.getColumnIndex("sr") != -1) {
                    value.setSr(c.getString(c.getColumnIndex("sr")));
                }
                if (c.getColumnIndex("maxSr") != -1) {
                    value.setMaxSr(c.getString(c.getColumnIndex("maxSr")));
                }
                if (c.getColumnIndex("basepackcode") != -1) {
                    value.setBasepackcode(c.getString(c.getColumnIndex("basepackcode")));
                }
                if (c.getColumnIndex("pkd") != -1) {
                    value.setPkd(c.getString(c.getColumnIndex("pkd")));
                    value.setOldPkd(c.getString(c.getColumnIndex("pkd")));
                }
                if (c.getColumnIndex("smpkd") != -1) {
                    String ss = c.getString(c.getColumnIndex("smpkd"));
                    if (ss != null && ss.length() > 0)
                        value.setPkd(ss);
                }
                if (c.getColumnIndex("mrp") != -1) {
                    value.setMrp(c.getInt(c.getColumnIndex("mrp")));
                }
                if (c.getColumnIndex("qty") != -1) {
                    value.setQty(c.getInt(c.getColumnIndex("qty")));
                }
                if (c.getColumnIndex("status") != -1) {
                    value.setStatus(c.getInt(c.getColumnIndex("status")));
                }
                if (c.getColumnIndex("sync") != -1) {
                    value.setSync(c.getInt(c.getColumnIndex("sync")));
                }
                if (c.getColumnIndex("family") != -1) {
                    value.setFamily(c.getString(c.getColumnIndex("family")));
                }
                if (c.getColumnIndex("type") != -1) {
                    value.setType(c.getString(c.getColumnIndex("type")));
                }

                if (c.getColumnIndex("attr1") != -1) {
                    value.setAttr1(c.getString(c.getColumnIndex("attr1")));
                }
                if (c.getColumnIndex("attr2") != -1) {
                    value.setAttr2(c.getString(c.getColumnIndex("attr2")));
                }
                if (c.getColumnIndex("attr3") != -1) {
                    value.setAttr3(c.getString(c.getColumnIndex("attr3")));
                }
                if (c.getColumnIndex("attr4") != -1) {
                    value.setAttr4(c.getString(c.getColumnIndex("attr4")));
                }
                if (c.getColumnIndex("attr5") != -1) {
                    value.setAttr5(c.getString(c.getColumnIndex("attr5")));
                }
                if (c.getColumnIndex("attr6") != -1) {
                    value.setAttr6(c.getString(c.getColumnIndex("attr6")));
                }
                if (c.getColumnIndex("attr7") != -1) {
                    value.setAttr7(c.getString(c.getColumnIndex("attr7")));
                }
                if (c.getColumnIndex("attr8") != -1) {
                    value.setAttr8(c.getString(c.getColumnIndex("attr8")));
                }
                if (c.getColumnIndex("description") != -1) {
                    value.setDescription(c.getString(c.getColumnIndex("description")));
                }
                if (c.getColumnIndex("H") != -1) {
                    try {
                        value.setH(Integer.parseInt(c.getString(c.getColumnIndex("H"))));
                    } catch (Exception ex) {
                        value.setH(-1);
                    }
                }
                if (c.getColumnIndex("SD") != -1) {
                    try {
                        value.setSd(Integer.parseInt(c.getString(c.getColumnIndex("SD"))));
                    } catch (Exception ex) {
                        value.setSd(-1);
                    }
                }
                if (c.getColumnIndex("ES") != -1) {
                    try {
                        value.setEs(Integer.parseInt(c.getString(c.getColumnIndex("ES"))));
                    } catch (Exception ex) {
                        value.setEs(-1);
                    }
                }
                values.add(value);
                c.moveToNext();
            }
        }
        return values;
    }

    public long insertOrUpdateOrder(SMSalesMaster salesMaster) {
        long iuCount;
        try {

            String sa_sr = "null";
            String sa_max = "null";

            ContentValues contentValues = new ContentValues();

            contentValues.put("projectId", salesMaster.getProjectId());
            contentValues.put("billDate", salesMaster.getBilldate());
            contentValues.put("userId", salesMaster.getUserId());
            contentValues.put("storeCode", salesMaster.getStorecode());
            contentValues.put("responseDate", salesMaster.getDate());
            contentValues.put("type", salesMaster.getType());
            contentValues.put("family", salesMaster.getFamily() == null ? "" : salesMaster.getFamily());
            contentValues.put("description", salesMaster.getDescription());
            contentValues.put("ticketNo", salesMaster.getTicketNo());
            contentValues.put("salesType", salesMaster.getSalesType());
            contentValues.put("basepackCode", salesMaster.getBasepackcode());
            contentValues.put("pkd", salesMaster.getPkd());
            contentValues.put("mrp", salesMaster.getMrp());
            contentValues.put("qty", salesMaster.getQty());
            contentValues.put("sync", salesMaster.getSync());
            contentValues.put("status", salesMaster.getStatus());
            contentValues.put("sr", salesMaster.getSr()==null ? "" : salesMaster.getSr() );
            contentValues.put("maxSr", salesMaster.getMaxSr()==null ? "" : salesMaster.getMaxSr());

            String SQL = "userId=" + sqlLiteral(salesMaster.getUserId())
                    + " AND storeCode=" + sqlLiteral(salesMaster.getStorecode())
                    + " AND ticketNo=" + sqlLiteral(salesMaster.getTicketNo())
                    + " AND salesType=" + sqlLiteral(salesMaster.getSalesType())
                    + " AND basepackCode=" + sqlLiteral(salesMaster.getBasepackcode())
                    + " AND pkd=" + sqlLiteral(salesMaster.getPkd())
                    + " AND projectId=" + sqlLiteral(salesMaster.getProjectId());

            String querysql = "select * from SMSales where " + SQL;
            Cursor c = null;

            c = dbHelper.getCursor(querysql);
            try {
                Log.d("ContentValues", "insertOrUpdateOrder SQL:" + SQL);
                Log.d("salesmaster", "date SQL:" + salesMaster.getBilldate());
                Log.d("salesmaster 1", salesMaster.getUserId());
                Log.d("salesmaster 2", salesMaster.getStorecode());
                Log.d("salesmaster 3", salesMaster.getDate());
                Log.d("salesmaster 4", salesMaster.getType());
                Log.d("salesmaster 5", salesMaster.getFamily());
                Log.d("salesmaster 6", salesMaster.getDescription());
                Log.d("salesmaster 7", salesMaster.getTicketNo());
                Log.d("salesmaster 8", salesMaster.getSalesType());
                Log.d("salesmaster 9", sa_sr);
                Log.d("salesmaster 10", sa_max);
                Log.d("salesmaster 11", salesMaster.getBasepackcode());
                Log.d("salesmaster 12", salesMaster.getPkd());
                Log.d("salesmaster 13", String.valueOf(salesMaster.getMrp()));
                Log.d("salesmaster 14", String.valueOf(salesMaster.getQty()));
                Log.d("salesmaster 15", salesMaster.getBilldate());
                Log.d("salesmaster 16", String.valueOf(salesMaster.getSync()));
                Log.d("salesmaster 17", String.valueOf(salesMaster.getStatus()));
            } catch (Exception e) {

            }

            if (c.getCount() > 0) {
                iuCount = dbHelper.update("SMSales", contentValues, SQL,
                        null);
            } else {
                iuCount = dbHelper.insert("SMSales", contentValues);
            }
            Log.d("ContentValues", "insertOrUpdateOrder iuCount:" + iuCount);
        } catch (Exception ex) {
            iuCount = -1;
        }
        return iuCount;
    }
    public long insertOrUpdateOrderGrid(SMSalesMaster salesMaster) {
        long iuCount;
        try {

            String sa_sr = "null";
            String sa_max = "null";

            ContentValues contentValues = new ContentValues();

            contentValues.put("projectId", salesMaster.getProjectId());
            contentValues.put("billDate", salesMaster.getBilldate());
            contentValues.put("userId", salesMaster.getUserId());
            contentValues.put("storeCode", salesMaster.getStorecode());
            contentValues.put("responseDate", salesMaster.getDate());
            contentValues.put("type", salesMaster.getType());
            contentValues.put("family", salesMaster.getFamily() == null ? "" : salesMaster.getFamily());
            contentValues.put("description", salesMaster.getDescription());
            contentValues.put("ticketNo", salesMaster.getTicketNo());
            contentValues.put("salesType", salesMaster.getSalesType());
            contentValues.put("basepackCode", salesMaster.getBasepackcode());
            contentValues.put("pkd", salesMaster.getPkd());
            contentValues.put("mrp", salesMaster.getMrp());
            contentValues.put("qty", salesMaster.getQty());
            contentValues.put("attr1", salesMaster.getAttr1() != null ? salesMaster.getAttr1() : "null");
            contentValues.put("attr2", salesMaster.getAttr2() != null ? salesMaster.getAttr2() : "null");
            contentValues.put("attr3", salesMaster.getAttr3() != null ? salesMaster.getAttr3() : "null");
            contentValues.put("attr4", salesMaster.getAttr4() != null ? salesMaster.getAttr4() : "null");
            contentValues.put("attr5", salesMaster.getAttr5() != null ? salesMaster.getAttr5() : "null");
            contentValues.put("attr6", salesMaster.getAttr6() != null ? salesMaster.getAttr6() : "null");
            contentValues.put("attr7", salesMaster.getAttr7() != null ? salesMaster.getAttr7() : "null");
            contentValues.put("attr8", salesMaster.getAttr8() != null ? salesMaster.getAttr8() : "null");
            contentValues.put("attr9", salesMaster.getAttr9() != null ? salesMaster.getAttr9() : "null");
            contentValues.put("attr10", salesMaster.getAttr10() != null ? salesMaster.getAttr10() : "null");
            contentValues.put("attr11", salesMaster.getAttr11() != null ? salesMaster.getAttr11() : "null");
            contentValues.put("attr12", salesMaster.getAttr12() != null ? salesMaster.getAttr12() : "null");
            contentValues.put("attr13", salesMaster.getAttr13() != null ? salesMaster.getAttr13() : "null");
            contentValues.put("attr14", salesMaster.getAttr14() != null ? salesMaster.getAttr14() : "null");
            contentValues.put("attr15", salesMaster.getAttr15() != null ? salesMaster.getAttr15() : "null");
            contentValues.put("attr16", salesMaster.getAttr16() != null ? salesMaster.getAttr16() : "null");
            contentValues.put("attr17", salesMaster.getAttr17() != null ? salesMaster.getAttr17() : "null");
            contentValues.put("attr18", salesMaster.getAttr18() != null ? salesMaster.getAttr18() : "null");
            contentValues.put("attr19", salesMaster.getAttr19() != null ? salesMaster.getAttr19() : "null");
            contentValues.put("attr20", salesMaster.getAttr20() != null ? salesMaster.getAttr20() : "null");
            contentValues.put("sync", salesMaster.getSync());
            contentValues.put("status", salesMaster.getStatus());

            contentValues.put("sr", salesMaster.getSr()==null ? "" : salesMaster.getSr());
            contentValues.put("maxSr", salesMaster.getMaxSr()==null ? "" : salesMaster.getMaxSr());

            String SQL = "userId=" + sqlLiteral(salesMaster.getUserId())
                    + " AND storeCode=" + sqlLiteral(salesMaster.getStorecode())
                    + " AND ticketNo=" + sqlLiteral(salesMaster.getTicketNo())
                    + " AND salesType=" + sqlLiteral(salesMaster.getSalesType())
                    + " AND basepackCode=" + sqlLiteral(salesMaster.getBasepackcode())
                    + " AND pkd=" + sqlLiteral(salesMaster.getPkd())
                    + " AND projectId=" + sqlLiteral(salesMaster.getProjectId());

            String querysql = "select * from SMSales where " + SQL;
            Cursor c = null;

            c = dbHelper.getCursor(querysql);
            try {
                Log.d("ContentValues", "insertOrUpdateOrder SQL:" + SQL);
                Log.d("salesmaster", "date SQL:" + salesMaster.getBilldate());
                Log.d("salesmaster 1", salesMaster.getUserId());
                Log.d("salesmaster 2", salesMaster.getStorecode());
                Log.d("salesmaster 3", salesMaster.getDate());
                Log.d("salesmaster 4", salesMaster.getType());
                Log.d("salesmaster 5", salesMaster.getFamily());
                Log.d("salesmaster 6", salesMaster.getDescription());
                Log.d("salesmaster 7", salesMaster.getTicketNo());
                Log.d("salesmaster 8", salesMaster.getSalesType());
                Log.d("salesmaster 9", sa_sr);
                Log.d("salesmaster 10", sa_max);
                Log.d("salesmaster 11", salesMaster.getBasepackcode());
                Log.d("salesmaster 12", salesMaster.getPkd());
                Log.d("salesmaster 13", String.valueOf(salesMaster.getMrp()));
                Log.d("salesmaster 14", String.valueOf(salesMaster.getQty()));
                Log.d("salesmaster 15", salesMaster.getBilldate());
                Log.d("salesmaster 16", String.valueOf(salesMaster.getSync()));
                Log.d("salesmaster 17", String.valueOf(salesMaster.getStatus()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (c.getCount() > 0) {
                iuCount = dbHelper.update("SMSales", contentValues, SQL,
                        null);
            } else {
                iuCount = dbHelper.insert("SMSales", contentValues);
            }
            Log.d("ContentValues", "insertOrUpdateOrder iuCount:" + iuCount);
        } catch (Exception ex) {
            iuCount = -1;
        }
        return iuCount;
    }
    public long deleteOrderDetails(SMSalesMaster sm) {
        String SQL = "storeCode = ?  AND userId = ?  AND ticketNo = ?" +
                "  AND salesType = ?  AND basepackCode = ?  AND pkd = ? AND projectId=?";
        String[] args = new String[]{String.valueOf(sm.getStorecode()), String.valueOf(sm.getUserId()),
                String.valueOf(sm.getTicketNo()), String.valueOf(sm.getSalesType()),
                String.valueOf(sm.getBasepackcode()), String.valueOf(sm.getPkd()),
                String.valueOf(sm.getProjectId())};
        int deleted = dbHelper.delete("SMSales", SQL, args);
        Log.d("ContentValues", "deleteOrderDetails Deleted SKU |" + deleted + "| Where " + SQL);
        return deleted;
    }

    public ArrayList<String> getTypemasterResponseOptions(String range, String projectId) {
        ArrayList<String> questionList = new ArrayList<String>();

        String selquery = "select val from TYPE_" + projectId + "  where typ=" + sqlLiteral(range)
                + " and val<>'' order by sort_order";

        Log.d("ContentValues", "kk getTypemasterResponseOptions query:" + selquery);

        Cursor c = dbHelper.getCursor(selquery);
        String str = new String();

        if (c.getCount() > 0) {
            c.moveToFirst();

            while (c.isAfterLast() == false) {
                str = c.getString(c
                        .getColumnIndexOrThrow("val"));
                questionList.add(str);
                c.moveToNext();
            }
        }
        c.close();
        return questionList;
    }

    public ArrayList<String> getStockMasterData(String column, String projectId, String storeCode, String lg) {
        ArrayList<String> questionList = new ArrayList<String>();
        String[] val;
        boolean isSpecial = false;

        String selquery;
        if (column.contains("|")) {
            val = column.split("\\|");
            selquery = "select Distinct " + val[0] + " as val1," + val[1] + " as val2 ";
            isSpecial = true;
        } else {
            selquery = "select Distinct " + column + " as val1 ";
        }

        selquery = selquery + " from STOCK_" + projectId + " where storecode=" + sqlLiteral(storeCode) + " ";

        if(lg != null && !lg.equalsIgnoreCase("null") && !lg.equalsIgnoreCase("0") && lg.length() > 0){
            selquery = selquery + " limit "+Integer.parseInt(lg.trim());
        }

        Cursor c = dbHelper.getCursor(selquery);

        String str = new String();
        if (c.getCount() > 0) {
            c.moveToFirst();

            while (c.isAfterLast() == false) {
                str = c.getString(c
                        .getColumnIndexOrThrow("val1"));
                if (isSpecial) {
                    str += "|" + c.getString(c
                            .getColumnIndexOrThrow("val2"));
                }
                questionList.add(str);
                c.moveToNext();
            }
        }
        c.close();
        return questionList;
    }

    public String getStockMasterColValue(String col1, String where, String projectId) {
        String selquery = "select Distinct " + col1 + " as val1 ";

        selquery = selquery
                + " from STOCK_" + projectId + "  where " + where;

        Log.d("ContentValues", "kk getStockMasterColData query:" + selquery);

        Cursor c = dbHelper.getCursor(selquery);
        String str = new String();
        String questionList = "No";
        if (c.getCount() > 0) {
            c.moveToFirst();
                str = c.getString(c
                        .getColumnIndexOrThrow("val1"));
                questionList = str;
        }
        c.close();
        return questionList;
    }

    public String gettypemasterstringSales(String type,String typevalue,String projectId){
        String selquery = "select val from TYPE_" +projectId+ "  where typ="+sqlLiteral(type)
                + " and val<>'' order by sort_order limit 1";
        Cursor c = dbHelper.getCursor(selquery);

        if (c.getCount() > 0)
        {
            c.moveToFirst();
            while (c.isAfterLast() == false)
            {
                typevalue = c.getString(c
                        .getColumnIndexOrThrow("val"));
                c.moveToNext();
            }
        }
        c.close();
        return typevalue;
    }

    public String getTaskId(String storeCode,String selectedTask,String fieldname,String projectId){
        String chktask = "";
        String selassigned = "SELECT task_id FROM QUESTION_" +projectId+ " WHERE storecode="
                + sqlLiteral(storeCode) + " AND " + fieldname + "="+sqlLiteral(selectedTask)+" ";

        Log.d("dbhelper", "getTaskId sql query" + selassigned);

        Cursor c = dbHelper.getCursor(selassigned);

        if (c.getCount() > 0) {
            c.moveToFirst();
            chktask = c.getString(c.getColumnIndexOrThrow("task_id"));
        }
        c.close();

        return chktask;
    }
}
