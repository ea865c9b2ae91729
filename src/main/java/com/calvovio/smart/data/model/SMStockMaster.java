/*
 * Holds one stock line for a store: product identifiers, prices, and the opening stock, receipts,
 * sales and return quantities, all kept as Strings. Every field has a getter and a setter. The
 * Cursor constructor fills 19 of the 38 fields from the current row, matching columns by name and
 * skipping any the query did not select. brand, barcode, price1, price2, the attr fields, UserId
 * and the other remaining fields are set only through their setters or by direct assignment, since
 * every field is public.
 */
package com.calvovio.smart.data.model;

import android.database.Cursor;

public class SMStockMaster {


    /**
     * Fields are public as well as wrapped by accessors, so a write through either route is
     * visible through the other.
     */
    public String type;
    public String brand;
    public String family;
    public String family1;
    public String category;
    public String description;
    public String basepackCode;
    public String barcode;
    public String pkd;
    public String moq;
    public String mbq;
    public String mrp;
    public String islisted;
    public String multiplier;
    public String ptr;
    public String caseUnit;
    public String mandatory;
    /**
     * Quantities are text with no parsing or validation, so an empty or non-numeric value passes
     * through unchanged. Callers must parse before adding: openingstock "10" plus receipts "5" as
     * Strings concatenates to "105" unless both are converted first.
     */
    public String openingstock;
    public String receipts;
    public String sales;
    public String salesreturn;
    public String stockreturn;
    public String sac;
    public String packet;
    public String maxpacket;
    public String sr;
    public String maxsr;
    public String eyeball;
    public String addDelete;
    public String lastOrderDate;
    public String isprice;
    public String price1;
    public String price2;
    public String attr8;
    public String attr9;
    public String attr10;
    public String storecode;
    /**
     * Capitalised unlike the other fields; the Cursor constructor never sets it, so it stays null
     * until setUserId or a direct assignment.
     */
    public String UserId;

    public String getUserId() {
        return UserId;
    }

    /**
     * The assignment needs no this because the parameter name differs from UserId by case;
     * renaming the parameter to UserId would make it assign to itself.
     */
    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getStorecode() {
        return storecode;
    }

    public void setStorecode(String storecode) {
        this.storecode = storecode;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getFamily() {
        return family;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public String getFamily1() {
        return family1;
    }

    public void setFamily1(String family1) {
        this.family1 = family1;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The accessor follows the camel-case field, while the cursor column it is read from is
     * basepackcode in lower case.
     */
    public String getBasepackCode() {
        return basepackCode;
    }

    public void setBasepackCode(String basepackCode) {
        this.basepackCode = basepackCode;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getPkd() {
        return pkd;
    }

    public void setPkd(String pkd) {
        this.pkd = pkd;
    }

    public String getMoq() {
        return moq;
    }

    public void setMoq(String moq) {
        this.moq = moq;
    }

    public String getMbq() {
        return mbq;
    }

    public void setMbq(String mbq) {
        this.mbq = mbq;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    /**
     * Kept as the stored text; nothing here turns it into a boolean, so the caller decides which
     * values count as listed.
     */
    public String getIslisted() {
        return islisted;
    }

    public void setIslisted(String islisted) {
        this.islisted = islisted;
    }

    public String getMultiplier() {
        return multiplier;
    }

    public void setMultiplier(String multiplier) {
        this.multiplier = multiplier;
    }

    public String getPtr() {
        return ptr;
    }

    public void setPtr(String ptr) {
        this.ptr = ptr;
    }

    public String getCaseUnit() {
        return caseUnit;
    }

    public void setCaseUnit(String caseUnit) {
        this.caseUnit = caseUnit;
    }

    public String getMandatory() {
        return mandatory;
    }

    public void setMandatory(String mandatory) {
        this.mandatory = mandatory;
    }

    public String getOpeningstock() {
        return openingstock;
    }

    public void setOpeningstock(String openingstock) {
        this.openingstock = openingstock;
    }

    public String getReceipts() {
        return receipts;
    }

    public void setReceipts(String receipts) {
        this.receipts = receipts;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getSalesreturn() {
        return salesreturn;
    }

    public void setSalesreturn(String salesreturn) {
        this.salesreturn = salesreturn;
    }

    public String getStockreturn() {
        return stockreturn;
    }

    public void setStockreturn(String stockreturn) {
        this.stockreturn = stockreturn;
    }

    public String getSac() {
        return sac;
    }

    public void setSac(String sac) {
        this.sac = sac;
    }

    public String getPacket() {
        return packet;
    }

    public void setPacket(String packet) {
        this.packet = packet;
    }

    /**
     * No method here compares packet with maxpacket or sr with maxsr; any bound between them is
     * left to the caller.
     */
    public String getMaxpacket() {
        return maxpacket;
    }

    public void setMaxpacket(String maxpacket) {
        this.maxpacket = maxpacket;
    }

    public String getSr() {
        return sr;
    }

    public void setSr(String sr) {
        this.sr = sr;
    }

    public String getMaxsr() {
        return maxsr;
    }

    public void setMaxsr(String maxsr) {
        this.maxsr = maxsr;
    }

    public String getEyeball() {
        return eyeball;
    }

    public void setEyeball(String eyeball) {
        this.eyeball = eyeball;
    }

    public String getAddDelete() {
        return addDelete;
    }

    public void setAddDelete(String addDelete) {
        this.addDelete = addDelete;
    }

    public String getLastOrderDate() {
        return lastOrderDate;
    }

    public void setLastOrderDate(String lastOrderDate) {
        this.lastOrderDate = lastOrderDate;
    }

    /**
     * isprice, price1 and price2 have no matching read in the Cursor constructor, so these setters
     * are their only route besides direct assignment.
     */
    public String getIsprice() {
        return isprice;
    }

    public void setIsprice(String isprice) {
        this.isprice = isprice;
    }

    public String getPrice1() {
        return price1;
    }

    public void setPrice1(String price1) {
        this.price1 = price1;
    }

    public String getPrice2() {
        return price2;
    }

    public void setPrice2(String price2) {
        this.price2 = price2;
    }

    public String getAttr8() {
        return attr8;
    }

    public void setAttr8(String attr8) {
        this.attr8 = attr8;
    }

    public String getAttr9() {
        return attr9;
    }

    public void setAttr9(String attr9) {
        this.attr9 = attr9;
    }

    public String getAttr10() {
        return attr10;
    }

    public void setAttr10(String attr10) {
        this.attr10 = attr10;
    }

    /**
     * Leaves all 38 fields null for callers that build a line through the setters.
     */
    public SMStockMaster() {
    }

    /**
     * Copies only the row the cursor is on and neither moves nor closes it; a null cursor gives
     * the same empty object as the no-arg constructor.
     */
    public SMStockMaster(Cursor cursor) {
        if (cursor != null) {
            // Each column is checked with getColumnIndex first, so a query selecting only
            // storecode and sales fills those two fields and leaves the other 36 null.
            if (cursor.getColumnIndex("storecode") != -1) {
                storecode = cursor.getString(cursor.getColumnIndex("storecode"));
            }
            if (cursor.getColumnIndex("type") != -1) {
                type = cursor.getString(cursor.getColumnIndex("type"));
            }
            if (cursor.getColumnIndex("family") != -1) {
                family = cursor.getString(cursor.getColumnIndex("family"));
            }
            if (cursor.getColumnIndex("description") != -1) {
                description = cursor.getString(cursor.getColumnIndex("description"));
            }
            // The only column whose name differs from its field: lower-case basepackcode maps to
            // basepackCode, and the other columns read here match their field names exactly.
            if (cursor.getColumnIndex("basepackcode") != -1) {
                basepackCode = cursor.getString(cursor.getColumnIndex("basepackcode"));
            }
            if (cursor.getColumnIndex("pkd") != -1) {
                pkd = cursor.getString(cursor.getColumnIndex("pkd"));
            }
            if (cursor.getColumnIndex("mrp") != -1) {
                mrp = cursor.getString(cursor.getColumnIndex("mrp"));
            }
            if (cursor.getColumnIndex("islisted") != -1) {
                islisted = cursor.getString(cursor.getColumnIndex("islisted"));
            }
            if (cursor.getColumnIndex("mandatory") != -1) {
                mandatory = cursor.getString(cursor.getColumnIndex("mandatory"));
            }
            if (cursor.getColumnIndex("openingstock") != -1) {
                openingstock = cursor.getString(cursor.getColumnIndex("openingstock"));
            }
            if (cursor.getColumnIndex("receipts") != -1) {
                receipts = cursor.getString(cursor.getColumnIndex("receipts"));
            }
            if (cursor.getColumnIndex("sales") != -1) {
                sales = cursor.getString(cursor.getColumnIndex("sales"));
            }
            if (cursor.getColumnIndex("salesreturn") != -1) {
                salesreturn = cursor.getString(cursor.getColumnIndex("salesreturn"));
            }
            if (cursor.getColumnIndex("stockreturn") != -1) {
                stockreturn = cursor.getString(cursor.getColumnIndex("stockreturn"));
            }
            if (cursor.getColumnIndex("sac") != -1) {
                sac = cursor.getString(cursor.getColumnIndex("sac"));
            }
            if (cursor.getColumnIndex("packet") != -1) {
                packet = cursor.getString(cursor.getColumnIndex("packet"));
            }
            if (cursor.getColumnIndex("maxpacket") != -1) {
                maxpacket = cursor.getString(cursor.getColumnIndex("maxpacket"));
            }
            if (cursor.getColumnIndex("sr") != -1) {
                sr = cursor.getString(cursor.getColumnIndex("sr"));
            }
            if (cursor.getColumnIndex("maxsr") != -1) {
                maxsr = cursor.getString(cursor.getColumnIndex("maxsr"));
            }
        }
    }
}
