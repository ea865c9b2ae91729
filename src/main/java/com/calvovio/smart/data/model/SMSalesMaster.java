/*
 * Carries one sales line with its stock counters as public fields, so callers may read and write
 * them directly or through the accessors. Each accessor only copies a field, with no checks or
 * conversion, and the accessors do not cover every field: some fields have only a getter, some
 * only a setter, and some neither. Text fields such as sr and maxSr stay strings, mrp is a double,
 * and quantities and counters are ints that read 0 when never set.
 */
package com.calvovio.smart.data.model;

/**
 * A sales-order line of the SMSales table, joined with its stock counters (closing_stock holds
 * openingstock; re, sl, slr, str and sac hold receipts, sales, salesreturn, stockreturn and the
 * current stock). H, SD and ES are -1 when the stored value is not a number.
 */
public class SMSalesMaster {

    public String userId;
    public String storecode;
    public String date;
    public String ticketNo;
    public String salesType;
    /**
     * Kept as text, so comparing sr with maxSr as strings orders them by character, e.g. "10"
     * sorts before "9"; parse them first when a numeric order is needed.
     */
    public String sr;
    public String maxSr;
    public String basepackcode;
    public String pkd;
    /**
     * smPkd and oldpkd have setters (setsmPkd, setOldPkd) but no getters, so they can only be read
     * through the public fields.
     */
    public String smPkd;
    public String oldpkd;
    public String family;
    public String type;
    public String description;
    /**
     * projectId has a getter only; it can be set only through the public field.
     */
    public String projectId;
    public String billdate;
    public String attr1;
    public String attr2;
    public String attr3;
    public String attr4;
    public String attr5;
    public String attr6;
    public String attr7;
    public String attr8;
    /**
     * attr9 to attr20 have getters but no setters, so they can only be assigned through the public
     * fields.
     */
    public String attr9;
    public String attr10;
    public String attr11;
    public String attr12;
    public String attr13;
    public String attr14;
    public String attr15;
    public String attr16;
    public String attr17;
    public String attr18;
    public String attr19;
    public String attr20;
    /**
     * The only floating-point field; quantities and counters are all ints.
     */
    public double mrp;
    /**
     * qty, status and sync read 0 on a freshly built object, so an unset sync looks the same as a
     * stored 0.
     */
    public int qty;
    public int status;
    public int sync;
    /**
     * h, sd and es have setters but no getters; their values, including the -1 case, can be read
     * only through the public fields.
     */
    public int h;
    public int sd;
    public int es;
    /**
     * total has only a setter and closing_stock has no accessor at all; both can be read only as
     * public fields.
     */
    public int total;
    public int closing_stock;
    public int re;
    public int sl;
    public int str;
    public int slr;
    public int sac;

    public String getUserId() {
        return userId;
    }

    public String getStorecode() {
        return storecode;
    }

    public String getDate() {
        return date;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public String getSalesType() {
        return salesType;
    }

    public String getSr() {
        return sr;
    }

    public String getMaxSr() {
        return maxSr;
    }

    public String getBasepackcode() {
        return basepackcode;
    }

    public String getPkd() {
        return pkd;
    }

    public String getFamily() {
        return family;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getBilldate() {
        return billdate;
    }

    public String getAttr1() {
        return attr1;
    }

    public String getAttr2() {
        return attr2;
    }

    public String getAttr3() {
        return attr3;
    }

    public String getAttr4() {
        return attr4;
    }

    public String getAttr5() {
        return attr5;
    }

    public String getAttr6() {
        return attr6;
    }

    public String getAttr7() {
        return attr7;
    }

    public String getAttr8() {
        return attr8;
    }

    public String getAttr9() {
        return attr9;
    }

    public String getAttr10() {
        return attr10;
    }

    public String getAttr11() {
        return attr11;
    }

    public String getAttr12() {
        return attr12;
    }

    public String getAttr13() {
        return attr13;
    }

    public String getAttr14() {
        return attr14;
    }

    public String getAttr15() {
        return attr15;
    }

    public String getAttr16() {
        return attr16;
    }

    public String getAttr17() {
        return attr17;
    }

    public String getAttr18() {
        return attr18;
    }

    public String getAttr19() {
        return attr19;
    }

    public String getAttr20() {
        return attr20;
    }

    public double getMrp() {
        return mrp;
    }

    public int getQty() {
        return qty;
    }

    public int getStatus() {
        return status;
    }

    public int getSync() {
        return sync;
    }

    /**
     * The uppercase accessor pairs map one-to-one onto re, sl, slr and str; getCS and setCS are
     * the exception and read and write sac, not closing_stock.
     */
    public int getRE() {
        return re;
    }

    public int getSL() {
        return sl;
    }

    public int getSLR() {
        return slr;
    }

    public int getSTR() {
        return str;
    }

    /**
     * Returns sac, the current stock, so code that wants the closing_stock value must read that
     * field directly.
     */
    public int getCS() {
        return sac;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setStorecode(String storecode) {
        this.storecode = storecode;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public void setSalesType(String salesType) {
        this.salesType = salesType;
    }

    public void setSr(String sr) {
        this.sr = sr;
    }

    public void setMaxSr(String maxSr) {
        this.maxSr = maxSr;
    }

    public void setBasepackcode(String basepackcode) {
        this.basepackcode = basepackcode;
    }

    public void setPkd(String pkd) {
        this.pkd = pkd;
    }

    public void setsmPkd(String smPkd) {
        this.smPkd = smPkd;
    }

    public void setOldPkd(String oldpkd) {
        this.oldpkd = oldpkd;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAttr1(String attr1) {
        this.attr1 = attr1;
    }

    public void setAttr2(String attr2) {
        this.attr2 = attr2;
    }

    public void setAttr3(String attr3) {
        this.attr3 = attr3;
    }

    public void setAttr4(String attr4) {
        this.attr4 = attr4;
    }

    public void setAttr5(String attr5) {
        this.attr5 = attr5;
    }

    public void setAttr6(String attr6) {
        this.attr6 = attr6;
    }

    public void setAttr7(String attr7) {
        this.attr7 = attr7;
    }

    public void setAttr8(String attr8) {
        this.attr8 = attr8;
    }

    public void setMrp(double mrp) {
        this.mrp = mrp;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSync(int sync) {
        this.sync = sync;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setSd(int sd) {
        this.sd = sd;
    }

    public void setEs(int es) {
        this.es = es;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setRE(int re) {
        this.re = re;
    }

    public void setSL(int sl) {
        this.sl = sl;
    }

    public void setSLR(int slr) {
        this.slr = slr;
    }

    public void setSTR(int str) {
        this.str = str;
    }

    public void setCS(int sac) {
        this.sac = sac;
    }
}
