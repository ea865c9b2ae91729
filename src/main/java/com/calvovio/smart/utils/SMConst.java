/*
 * Defines the string and integer constants that the rest of the program refers to by name. These
 * cover control type names and their integer indices, validator options and statuses, table names,
 * and the column or key names of several record groups such as visits, sales, rejections, stock
 * and documents. The class keeps no state and has no methods. Each member is a public static final
 * field set from a literal, so Java treats it as a compile-time constant and copies the value into
 * every class that reads it. An edited value therefore reaches those classes only once they are
 * recompiled. Several constants hold the same text under different names, so editing one leaves
 * its twins unchanged.
 */
package com.calvovio.smart.utils;

/**
 * Only static fields are declared, so every member is read through the class name and no instance
 * is needed for any of them.
 */
public class SMConst {

    /**
     * Each control-type name here shares its suffix with a constant in the SM_CONTROL_INDEX_ group
     * below, for example SM_CONTROL_TEXT with SM_CONTROL_INDEX_TEXT. The two groups list the types
     * in different orders, so pair them by name and not by position.
     */
    public static final String SM_CONTROL_TEXT = "Text";
    public static final String SM_CONTROL_NUMERIC = "Numeric";
    public static final String SM_CONTROL_SINGLE = "Single";
    public static final String SM_CONTROL_MULTIPLE = "Multiple";
    public static final String SM_CONTROL_PHOTO = "Photo";
    public static final String SM_CONTROL_DATE = "Date";
    public static final String SM_CONTROL_DROPDOWN = "Dropdown";
    /**
     * Every value from SM_CONTROL_TEXT down to SM_CONTROL_VALIDATOR is the constant's suffix with
     * only its first letter in upper case, so this one is "Stdphoto" rather than "StdPhoto".
     */
    public static final String SM_CONTROL_STDPHOTO = "Stdphoto";
    public static final String SM_CONTROL_STDLIST = "Stdlist";
    public static final String SM_CONTROL_TIME = "Time";
    public static final String SM_CONTROL_VALIDATOR = "Validator";
    /**
     * This value breaks that pattern: its words come in the reverse order of the constant name,
     * joined by an underscore and with an inner capital, giving "MultiTab_Ticket".
     */
    public static final String SM_CONTROL_TICKET_MULTITAB = "MultiTab_Ticket";

    public static final String SM_RESPONSEOPTION_VALIDATOR_MOBILENUMBER = "MobileNumber";
    public static final String SM_RESPONSEOPTION_VALIDATOR_EMAIL = "Email";
    /**
     * The TEXT and NUMERIC options hold the same strings as SM_CONTROL_TEXT and
     * SM_CONTROL_NUMERIC, so a value equal to "Text" matches both a control name and a validator
     * option, and the string alone does not tell which group it came from.
     */
    public static final String SM_RESPONSEOPTION_VALIDATOR_TEXT = "Text";
    public static final String SM_RESPONSEOPTION_VALIDATOR_NUMERIC = "Numeric";
    /**
     * These two values are lower case with underscores, unlike the four above, and the WITHOUT_OTP
     * constant holds "only_message", a string that does not echo its constant name.
     */
    public static final String SM_RESPONSEOPTION_VALIDATOR_WITH_OTP = "with_otp";
    public static final String SM_RESPONSEOPTION_VALIDATOR_WITHOUT_OTP = "only_message";


    /**
     * Statuses are upper-case words joined by underscores, unlike the mixed-case control names and
     * options above. Each of the five is a distinct string, and the OTP ones pair a plain form
     * with a NOT_ form for both generated and verified.
     */
    public static final String SM_STATUS_VALIDATOR_DUPLICATE = "DUPLICATE";
    public static final String SM_STATUS_VALIDATOR_OTP_VERIFIED = "OTP_VERIFIED";
    public static final String SM_STATUS_VALIDATOR_OTP_NOT_VERIFIED = "OTP_NOT_VERIFIED";
    public static final String SM_STATUS_VALIDATOR_OTP_NOT_GENERATED = "OTP_NOT_GENERATED";
    public static final String SM_STATUS_VALIDATOR_OTP_GENERATED = "OTP_GENERATED";

    /**
     * The indices run from 0 to 12 with no gaps or repeats. Index 0 is UNKNOWN and has no matching
     * name string, and Java gives an unassigned int field the value 0, so such a field reads as
     * this index. The order differs from the name group: NUMERIC is 1 and TEXT is 2, and MULTIPLE,
     * fourth among the names, is 7 here.
     */
    public static final int SM_CONTROL_INDEX_UNKNOWN = 0;
    public static final int SM_CONTROL_INDEX_NUMERIC = 1;
    public static final int SM_CONTROL_INDEX_TEXT = 2;
    public static final int SM_CONTROL_INDEX_SINGLE = 3;
    public static final int SM_CONTROL_INDEX_PHOTO = 4;
    public static final int SM_CONTROL_INDEX_DATE = 5;
    public static final int SM_CONTROL_INDEX_DROPDOWN = 6;
    public static final int SM_CONTROL_INDEX_MULTIPLE = 7;
    public static final int SM_CONTROL_INDEX_STDPHOTO = 8;
    public static final int SM_CONTROL_INDEX_STDLIST = 9;
    public static final int SM_CONTROL_INDEX_TIME = 10;
    public static final int SM_CONTROL_INDEX_VALIDATOR = 11;
    /**
     * This is the highest index, so the group holds 13 values counting UNKNOWN.
     */
    public static final int SM_CONTROL_INDEX_TICKET_MULTITAB = 12;


    /**
     * Table names in this group and the next are upper case, except SM_TABLE_ATTENDANCE, whose
     * value "SMAttendance" is mixed case. TABLE_SALES_MASTER_TEMP further down holds another
     * mixed-case table name, "SalesMaster_TEMP".
     */
    public static final String SM_TABLE_TYPE = "TYPE";
    public static final String SM_TABLE_STORECV = "STORECV";
    public static final String SM_TABLE_DOCMASTER = "DOCMASTER";
    public static final String SM_TABLE_REPORT = "REPORT";

    public static final String SM_TABLE_STOCK = "STOCK";
    public static final String SM_TABLE_TICKET_MASTER = "TICKETMASTER";
    public static final String SM_TABLE_QUESTION = "QUESTION";
    public static final String SM_TABLE_CALLCYCLE = "CALLCYCLE";
    public static final String SM_TABLE_DEPENDENCY = "DEPENDENCY";
    public static final String SM_TABLE_ATTENDANCE = "SMAttendance";

    /**
     * Generic column names are lower case. Most join words without a separator, as in
     * "basepackcode" and "maxpacket", but category_order, task_id, task_order and the dependency
     * columns use underscores, so spell a name as its constant holds it rather than copying a
     * neighbour's style.
     */
    public static final String SM_COL_ACTIVITYCODE = "activitycode";
    public static final String SM_COL_CATEGORY = "category";
    public static final String SM_COL_TASK = "task";
    public static final String SM_COL_PACKET = "packet";
    public static final String SM_COL_BASEPACKCODE = "basepackcode";
    public static final String SM_COL_TYPE = "type";
    public static final String SM_COL_ACTION = "action";
    public static final String SM_COL_DESCRIPTION = "description";
    public static final String SM_COL_MAXPACKET = "maxpacket";
    public static final String SM_COL_MAXSR = "maxsr";
    public static final String SM_COL_CATEGORY_ORDER = "category_order";
    public static final String SM_COL_TASK_ID = "task_id";
    public static final String SM_COL_TASK_ORDER = "task_order";
    public static final String SM_COL_CATEGORYDEPENDENCY = "category_dependency";
    /**
     * TASK1 and TASK2 hold "task1" and "task2", distinct from SM_COL_TASK's "task".
     */
    public static final String SM_COL_TASK1 = "task1";
    public static final String SM_COL_TASK2 = "task2";
    public static final String SM_COL_TASKDEPENDENCY = "task_dependency";
    public static final String SM_COL_RESPONSEDATE = "responsedate";
    public static final String SM_COL_GPSTYPE = "gpstype";
    public static final String SM_COL_LATITUDE = "latitude";
    public static final String SM_COL_LONGITUDE = "longitude";
    public static final String SM_COL_RESPONSETYPE = "responsetype";
    public static final String SM_COL_TITLE = "title";
    public static final String SM_COL_STORECODE = "storecode";
    public static final String SM_COL_TICKETNO = "ticketno";
    /**
     * SM_COL_SERIAL below holds this same "sr" text, as do the sales-master and stock-master SR
     * keys, so the four constants are equal in value but separate in code.
     */
    public static final String SM_COL_SR = "sr";
    public static final String SM_COL_QID = "qid";
    public static final String SM_COL_QUESTION = "question";
    public static final String SM_COL_QTYPE = "qtype";
    public static final String SM_COL_ICON = "icon";
    public static final String SM_COL_SNAP = "snap";
    public static final String SM_COL_IMAGENAME = "imagename";
    public static final String SM_COL_LENGTH = "length";
    public static final String SM_COL_RANGE = "range";
    public static final String SM_COL_QPID = "qpid";
    public static final String SM_COL_MANDATORY = "mandatory";
    public static final String SM_COL_MANDATORYREFERENCE = "mandatoryreference";
    public static final String SM_COL_RESPONSEOPTION = "responseoption";
    public static final String SM_COL_DEFAULT_RESPONSE = "defaultresponse";
    public static final String SM_COL_PID = "pid";
    public static final String SM_COL_PROJECTID = "projectid";
    public static final String SM_COL_DEPENDENCY = "dependency";
    public static final String SM_COL_HDEPENDENCY = "hdependency";
    public static final String SM_COL_TDEPENDENCY = "tdependency";
    public static final String SM_COL_COUNTERACTION = "counteraction";
    public static final String SM_COL_CONDITION = "condition";
    public static final String SM_COL_EXPR = "expr";
    public static final String SM_COL_CRITERIA = "criteria";
    public static final String SM_COL_SERIAL = "sr";
    public static final String SM_COL_SCORE = "score";
    public static final String SM_COL_INFO = "info";
    /**
     * These ticket-master keys reuse plain words. "storecode" and "type" equal SM_COL_STORECODE
     * and SM_COL_TYPE, while "ticket" differs from SM_COL_TICKETNO's "ticketno".
     */
    public static final String SM_COL_TICKETMASTER_STORECODE = "storecode";
    public static final String SM_COL_TICKETMASTER_TICKET = "ticket";
    public static final String SM_COL_TICKETMASTER_DISPLAY = "display";
    public static final String SM_COL_TICKETMASTER_NAME = "name";
    public static final String SM_COL_TICKETMASTER_TYPE = "type";
    public static final String SM_COL_TICKETMASTER_STATUS = "status";
    public static final String SM_COL_TARGETCODE = "targetcode";

    /**
     * Some attendance keys differ from similarly named generic ones by a single underscore or
     * word. SMATTENDANCE_GPSTYPE is "gps_type" where SM_COL_GPSTYPE is "gpstype", and the image
     * name key is "snap_name" where SM_COL_IMAGENAME is "imagename".
     */
    public static final String SMATTENDANCE_RESPONSEDATE = "responsedate";
    public static final String SMATTENDANCE_TYPE = "type";
    public static final String SMATTENDANCE_IMAGE_SYNC = "snap_sync";
    public static final String SMATTENDANCE_IMAGE_SNAP = "snap";
    public static final String SMATTENDANCE_IMAGE_NAME = "snap_name";
    public static final String SMATTENDANCE_SYNC = "sync";
    public static final String SMATTENDANCE_NAME = "name";
    public static final String SMATTENDANCE_LATITUDE = "latitude";
    public static final String SMATTENDANCE_LONGITUDE = "longitude";
    public static final String SMATTENDANCE_PROJECTID = "projectid";
    public static final String SMATTENDANCE_LOGIN_ID = "loginid";
    public static final String SMATTENDANCE_DATE = "date";
    public static final String SMATTENDANCE_GPSTYPE = "gps_type";
    public static final String SMATTENDANCE_USERID = "userid";
    public static final String SMATTENDANCE_ATTENDANCE = "attendance";

    /**
     * User Visits Param
     */
    public static final String SM_COL_VISITMASTER_USERID = "userid";
    /**
     * Visit keys are lower case, some with underscores such as time_stamp and image_id. However,
     * SYNCBULK, ID and VISIT_TYPE hold "syncBulk", "ID" and "visitType", so their case matters
     * wherever keys are matched exactly.
     */
    public static final String SM_COL_VISITMASTER_PROJECTID = "projectid";
    public static final String SM_COL_VISITMASTER_STORECODE = "storecode";
    public static final String SM_COL_VISITMASTER_TIME_STAMP = "time_stamp";
    public static final String SM_COL_VISITMASTER_LATITUDE = "latitude";
    public static final String SM_COL_VISITMASTER_LONGITUDE = "longitude";
    public static final String SM_COL_VISITMASTER_STATUS = "status";
    public static final String SM_COL_VISITMASTER_REMARK = "remark";
    public static final String SM_COL_VISITMASTER_SNAP = "snap";
    public static final String SM_COL_VISITMASTER_GPSTYPE = "gps_type";
    public static final String SM_COL_VISITMASTER_IMAGEID = "image_id";
    public static final String SM_COL_VISITMASTER_SYNC = "sync";
    public static final String SM_COL_VISITMASTER_BLOBSYNC = "blobsync";
    public static final String SM_COL_VISITMASTER_IMAGE_NAME = "imagename";
    public static final String SM_COL_VISITMASTER_SYNCBULK = "syncBulk";
    public static final String SM_COL_VISITMASTER_ID = "ID";
    public static final String SM_COL_VISITMASTER_VISIT_TYPE = "visitType";
    public static final String SM_COL_VISITMASTER_CHANNEL = "channel";
    public static final String SM_COL_VISITMASTER_DESIGNATION = "designation";
    public static final String SM_COL_VISITMASTER_EMPLOYEE_ID = "employee_id";
    public static final String SM_COL_VISITMASTER_EMPLOYEE_NAME = "employee_name";

    /**
     * Sales Master
     **/
    public static final String SM_COL_SALESMASTER_SR = "sr";
    /**
     * Sales-master keys use camel case, so SM_COL_SALESMASTER_PROJECTID is "projectId" and MAXSR
     * is "maxSr", whereas SM_COL_PROJECTID and SM_COL_MAXSR hold "projectid" and "maxsr". The
     * sales constant and the generic one are not interchangeable.
     */
    public static final String SM_COL_SALESMASTER_PROJECTID = "projectId";
    public static final String SM_COL_SALESMASTER_DATE = "responseDate";
    public static final String SM_COL_SALESMASTER_MAXSR = "maxSr";
    public static final String SM_COL_SALESMASTER_USERID = "userId";
    /**
     * Twenty attribute keys follow, "attr1" to "attr20", with no gaps, and the number in each
     * value equals the suffix of its constant.
     */
    public static final String SM_COL_SALESMASTER_ATTR1 = "attr1";
    public static final String SM_COL_SALESMASTER_ATTR2 = "attr2";
    public static final String SM_COL_SALESMASTER_ATTR3 = "attr3";
    public static final String SM_COL_SALESMASTER_ATTR4 = "attr4";
    public static final String SM_COL_SALESMASTER_ATTR5 = "attr5";
    public static final String SM_COL_SALESMASTER_ATTR6 = "attr6";
    public static final String SM_COL_SALESMASTER_ATTR7 = "attr7";
    public static final String SM_COL_SALESMASTER_ATTR8 = "attr8";
    public static final String SM_COL_SALESMASTER_ATTR9 = "attr9";
    public static final String SM_COL_SALESMASTER_ATTR10 = "attr10";
    public static final String SM_COL_SALESMASTER_ATTR11 = "attr11";
    public static final String SM_COL_SALESMASTER_ATTR12 = "attr12";
    public static final String SM_COL_SALESMASTER_ATTR13 = "attr13";
    public static final String SM_COL_SALESMASTER_ATTR14 = "attr14";
    public static final String SM_COL_SALESMASTER_ATTR15 = "attr15";
    public static final String SM_COL_SALESMASTER_ATTR16 = "attr16";
    public static final String SM_COL_SALESMASTER_ATTR17 = "attr17";
    public static final String SM_COL_SALESMASTER_ATTR18 = "attr18";
    public static final String SM_COL_SALESMASTER_ATTR19 = "attr19";
    public static final String SM_COL_SALESMASTER_ATTR20 = "attr20";
    public static final String SM_COL_SALESMASTER_BASEPACKCODE = "basepackCode";
    public static final String SM_COL_SALESMASTER_QTY = "qty";
    public static final String SM_COL_SALESMASTER_PKD = "pkd";
    public static final String SM_COL_SALESMASTER_MRP = "mrp";
    public static final String SM_COL_SALESMASTER_FAMILY = "family";
    public static final String SM_COL_SALESMASTER_DESCRIPTION = "description";
    public static final String SM_COL_SALESMASTER_TYPE = "type";
    public static final String SM_COL_SALESMASTER_STORECODE = "storeCode";
    public static final String SM_COL_SALESMASTER_SALESTYPE = "salesType";
    public static final String SM_COL_SALESMASTER_TICKETNO = "ticketNo";
    public static final String SM_COL_SALESMASTER_STATUS = "status";
    public static final String SM_COL_SALESMASTER_BILL_DATE = "billDate";
    public static final String SM_COL_SALESMASTER_TOP_SYNC = "topSync";
    /**
     * This holds a table name rather than a column key and has no SM_COL_ prefix, though it sits
     * among the sales-master columns.
     */
    public static final String TABLE_SALES_MASTER_TEMP = "SalesMaster_TEMP";
    public static final String SM_COL_SALESMASTER_SYNC = "sync";

    /**
     * Rejection master params
     */

    public static final String SM_COL_REJECTIONMASTER_PROJECTID = "projectId";
    /**
     * Rejection keys also use camel case. SM_COL_REJECTIONMASTER_GPSTYPE is "gpsType", a third
     * spelling next to "gpstype" and "gps_type" elsewhere in this class.
     */
    public static final String SM_COL_REJECTIONMASTER_USERID = "userId";
    public static final String SM_COL_REJECTIONMASTER_DATE = "responseDate";
    public static final String SM_COL_REJECTIONMASTER_LATITUDE = "latitude";
    public static final String SM_COL_REJECTIONMASTER_LONGITUDE = "longitude";
    public static final String SM_COL_REJECTIONMASTER_GPSTYPE = "gpsType";
    public static final String SM_COL_REJECTIONMASTER_STORECODE = "storeCode";
    public static final String SM_COL_REJECTIONMASTER_SYNC = "sync";
    public static final String SM_COL_REJECTIONMASTER_REASON = "reason";

    /**
     * Stock Master params
     *
     */

    public static final String SM_COL_STOCKMASTER_SR = "sr";
    /**
     * Stock-master keys are mostly lower case but not uniformly. USERID is "UserId" with two
     * capitals, and ADD_DELETE, CASEUNIT and LAST_ORDER_DATE hold "addDelete", "caseUnit" and
     * "lastOrderDate".
     */
    public static final String SM_COL_STOCKMASTER_MAXSR = "maxsr";
    public static final String SM_COL_STOCKMASTER_USERID = "UserId";
    public static final String SM_COL_STOCKMASTER_STORECODE = "storecode";
    public static final String SM_COL_STOCKMASTER_BASEPACKCODE = "basepackcode";
    public static final String SM_COL_STOCKMASTER_MRP = "mrp";
    public static final String SM_COL_STOCKMASTER_BARCODE = "barcode";
    public static final String SM_COL_STOCKMASTER_BRAND = "brand";
    public static final String SM_COL_STOCKMASTER_CATEGORY = "category";
    public static final String SM_COL_STOCKMASTER_FAMILY = "family";
    public static final String SM_COL_STOCKMASTER_PACKET = "packet";
    public static final String SM_COL_STOCKMASTER_MAXPACKET = "maxpacket";
    public static final String SM_COL_STOCKMASTER_TYPE = "type";
    public static final String SM_COL_STOCKMASTER_OPENINGSTOCK = "openingstock";
    public static final String SM_COL_STOCKMASTER_RECEIPTS = "receipts";
    public static final String SM_COL_STOCKMASTER_SALESRETURN = "salesreturn";
    public static final String SM_COL_STOCKMASTER_SALES = "sales";
    public static final String SM_COL_STOCKMASTER_STOCKRETURN = "stockreturn";
    public static final String SM_COL_STOCKMASTER_PTR = "ptr";

    public static final String SM_COL_STOCKMASTER_EYEBALL = "eyeball";
    public static final String SM_COL_STOCKMASTER_MBQ = "mbq";
    public static final String SM_COL_STOCKMASTER_PKD = "pkd";
    public static final String SM_COL_STOCKMASTER_DESCRIPTION = "description";
    public static final String SM_COL_STOCKMASTER_ADD_DELETE = "addDelete";
    public static final String SM_COL_STOCKMASTER_MANDATORY = "mandatory";
    public static final String SM_COL_STOCKMASTER_ISPRICE = "isprice";
    public static final String SM_COL_STOCKMASTER_ISLISTED = "islisted";
    public static final String SM_COL_STOCKMASTER_CASEUNIT = "caseUnit";
    public static final String SM_COL_STOCKMASTER_PRICE1 = "price1";
    public static final String SM_COL_STOCKMASTER_PRICE2 = "price2";
    public static final String SM_COL_STOCKMASTER_ATTR8 = "attr8";
    public static final String SM_COL_STOCKMASTER_ATTR9 = "attr9";
    public static final String SM_COL_STOCKMASTER_ATTR10 = "attr10";
    public static final String SM_COL_STOCKMASTER_SAC = "sac";
    public static final String SM_COL_STOCKMASTER_MULTIPLIER = "multiplier";
    public static final String SM_COL_STOCKMASTER_FAMILY1 = "family1";
    public static final String SM_COL_STOCKMASTER_MOQ = "moq";
    public static final String SM_COL_STOCKMASTER_LAST_ORDER_DATE = "lastOrderDate";

    /**
     * Several document keys repeat other constants' text. CATEGORY_ORDER matches
     * SM_COL_CATEGORY_ORDER, FROM_DATE and TO_DATE match SM_COL_FROMDATE and SM_COL_TODATE, and
     * PID and CATEGORY match SM_COL_PID and SM_COL_CATEGORY.
     */
    public static final String SM_DOCMASTER_CATEGORY_ORDER = "category_order";
    public static final String SM_DOCMASTER_FROM_DATE = "from_date";
    public static final String SM_DOCMASTER_TO_DATE = "to_date";
    public static final String SM_DOCMASTER_PID = "pid";
    public static final String SM_DOCMASTER_PID_ORDER = "pid_order";
    public static final String SM_DOCMASTER_CATEGORY = "category";

    /**
     * The two action values are upper case, "HIDE" and "CHANGE", unlike the lower-case column keys
     * around them.
     */
    public static final String SM_ACTION_HIDE = "HIDE";
    public static final String SM_ACTION_CHANGE = "CHANGE";

    public static final String SM_COL_TITLE_ORDER = "title_order";
    public static final String SM_COL_TITLEDEPENDENCY = "title_dependency";
    public static final String SM_COL_FROMDATE = "from_date";
    public static final String SM_COL_TODATE = "to_date";
    public static final String SM_COL_SMART_RESPONSE = "smart_response";
    public static final String SM_COL_SMART_REPORT = "smart_report";
    /**
     * These document keys sit apart from the group above. TYPE and DESCRIPTION hold the same text
     * as SM_COL_TYPE and SM_COL_DESCRIPTION, and LAST_DOWNLOADED and LAST_VIEWED are single words,
     * "lastdownload" and "lastviewed".
     */
    public static final String SM_DOCMASTER_EXT = "ext";
    public static final String SM_DOCMASTER_PATH = "path";
    public static final String SM_DOCMASTER_TYPE = "type";
    public static final String SM_DOCMASTER_DESCRIPTION = "description";
    public static final String SM_DOCMASTER_LAST_DOWNLOADED = "lastdownload";
    public static final String SM_DOCMASTER_LAST_VIEWED = "lastviewed";
    /**
     * The TYPE_ constants hold camel-case or capitalised words such as "StockMasterUser" and
     * "isMultiReloadSync" rather than lower-case column names, and none of them shares its text
     * with another constant here.
     */
    public static final String TYPE_DOWNLOAD_USER_STOCK_MASTER = "StockMasterUser";
    public static final String TYPE_DOWNLOAD_TICKET_MASTER = "DownloadTicketMaster";
    /**
     * This lower-case column-style value "audit" sits between TYPE_ constants, which use a
     * different naming style.
     */
    public static final String SM_COL_AUDIT = "audit";
    public static final String TYPE_MULTI_RELOAD_SYNC = "isMultiReloadSync";
    public static final String TYPE_RESPONSEMASTER_ITERATION = "ResponseMasterIteration";
}
