/*
 * Collects the shared constants of the app: about a thousand public static final Strings and a few
 * ints, with no methods and no mutable state. The Strings fall into groups by prefix: TYPE_ and
 * MODULE_ flags, BUNDLE_ and INTENT_ keys, SOAP_METHOD_ and SOAP_METHOD_PARAMETER_ names,
 * SYNC_STATUS_ tokens, user-facing messages, and TABLE_/COL_ identifier sets. Each field is a
 * static final String or int set by a literal, so javac copies its value into every class that
 * reads it. A changed value therefore reaches other classes only after they are recompiled too.
 * Many constants share a value, and many differ only by letter case. Java string comparison is
 * case-sensitive, so the exact spelling here decides what matches.
 */
package com.calvovio.smart.utils;

/**
 * No constructor is declared, so Java supplies a public no-argument one. An instance carries no
 * fields of its own, and every member is reached through the class name, as in Const.U_METER or
 * Const.TABLE_K_LOGIN.
 */
public class Const {

    /**
     * Holds "WorkAllocation", the same text as SOAP_METHOD_PARAMETER_WORKALLOCATION below. Both
     * names produce equal strings, so code may use either, and a change to one that is not copied
     * to the other makes them differ.
     */
    public final static String WORK_ALLOCATION = "WorkAllocation";
    /**
     * SOAP_NAMESPACE and SOAP_ACTION hold identical text ending in a slash. If a method name such
     * as SOAP_METHOD_DOLOGIN is appended to either, the result is that text directly followed by
     * "DoLogin", with no extra separator.
     */
    public final static String SOAP_NAMESPACE = "http://tempuri.org/";
    public final static String SOAP_ACTION = "http://tempuri.org/";

    public final static String SOAP_METHOD_PARAMETER_WORKALLOCATION = "WorkAllocation";
    /**
     * "WorkOutletAllocation" starts with "Work" like the value above, so a startsWith("Work") test
     * would accept both. An exact equals comparison tells them apart.
     */
    public final static String SOAP_METHOD_PARAMETER_WORKOUTLETALLOCATION = "WorkOutletAllocation";

    /**
     * Distance unit codes run 0, 1, 2 with no gap, so an index maps straight onto a unit: 0 is
     * U_METER, 1 is U_KILOMETER and 2 is U_MILES. Any int outside 0..2 matches none of the three,
     * and code that switches on them reaches its default branch for such a value.
     */
    public static final int U_METER = 0;
    public static final int U_KILOMETER = 1;
    public static final int U_MILES = 2;

    /**
     * "uninstallApk" equals COL_K_VERSION_UNINSTALL_APK in the K_Version column set. Both names
     * give the same string even though one is grouped with flags and the other with columns.
     */
    public final static String APP_UNINSTALLAPK = "uninstallApk";
    /**
     * TYPE_DOCMASTER's "GetDocmaster" equals SOAP_METHOD_PARAMETER_GETDOCMASTER. Many TYPE_ values
     * in this class duplicate a SOAP_METHOD_ or TABLE_ value in the same way, so searching for a
     * value's text can turn up several constant names.
     */
    public final static String TYPE_DOCMASTER = "GetDocmaster";
    public final static String TYPE_ICONMASTER_CALLCYCLE = "AttendanceCallcycle";
    public final static String TYPE_IS_CHANNEL = "IsChannel";
    public final static String TYPE_OTP_VERIFY_NOT_ALLOWED = "OTPVerifyNotAllowed";
    /**
     * "deleteReportMaster" is a separate value from TYPE_REPORTMASTER below. An exact comparison
     * never confuses the two, but a contains("ReportMaster") test would match this one and not
     * "Reportmaster", since the letter case of the "M" differs.
     */
    public final static String TYPE_DELETE_REPORTMASTER = "deleteReportMaster";
    /**
     * "Reportmaster" equals SOAP_METHOD_REPORTMASTER. It differs from TABLE_REPORTMASTER's
     * "ReportMaster" only by the case of one letter, so those two are distinct Java strings.
     */
    public final static String TYPE_REPORTMASTER = "Reportmaster";
    public final static String TYPE_DOWNLOAD_STOCK = "DownloadStock";
    public final static String TYPE_DOWNLOAD_REPORTS = "DownloadUserReports";
    public final static String TYPE_DOWNLOAD_DOCUMENTS = "DownloadDocuments";
    public final static String TYPE_ISSHOW_STORE_REPORTCV = "isShowStoreReportCV";
    public final static String TYPE_STORE_ATTENDANCE = "StoreAttendanceStatus";
    /**
     * "MTPager" equals SOAP_METHOD_PARAMETER_MTPAGER. The table names TABLE_MTPAGER_TABLE and
     * TABLE_MTPAGER_DETAIL_TABLE hold longer, different text.
     */
    public final static String TYPE_MTPAGER = "MTPager";
    public final static String TYPE_ISSHOW_STORECV_TITLE = "isStoreCVReportTitle";
    public final static String TYPE_CHECK_BELOW_ZERO_DD_SALES = "checkBelowZeroDDSales";
    public final static String TYPE_IS_SNAP_COUNT_IN_AUTOSYNC = "isSnapCountInAutoSync";
    public final static String TYPE_IS_VISITOR_SEARCH = "IsVisitorSearch";
    public final static String TYPE_STORECV = "GetStoreCv";
    /**
     * Goes with TYPE_UNSUBMIT_HEADER ("unSubmitHeader") further down. The constant names are
     * spelled differently from each other, but both values begin with the same "unSubmit" prefix.
     */
    public final static String TYPE_UNSUMBIT_MESSAGE = "unSubmitMessage";
    public final static String TYPE_SCREEN_MODELLING = "isScreenModelling";
    public final static String TYPE_USE_INTERNAL_PDF = "isUseInternalPDF";
    public final static String TYPE_IS_CAMERA = "IsCamera";
    /**
     * Holds a full sentence with spaces rather than an identifier-style token like the values
     * around it. Any code comparing against it must match this wording exactly, including the
     * capital S.
     */
    public final static String SNAP_COMPULSORY = "Snap is compulsory";
    public final static String BUNDLE_ISQUIZCOMPLETED = "isQuizCompleted";
    public final static String KEY_DATE_REDIRECT = "DateRedirect";
    /**
     * Upper-case tokens. "SCAN" is a prefix of "SCAN_RESULT", so only an exact comparison keeps
     * them apart. INTENT_QR_CODE_MODE further down follows the same all-caps style.
     */
    public final static String INTENT_SCAN_RESULT = "SCAN_RESULT";
    public final static String INTENT_SCAN = "SCAN";
    /**
     * The two price-track dropdown values differ only in their last digit, "PTdropdown1" and
     * "PTdropdown2". TYPE_IS_PT_AUTO_SAVE uses the same "PT" prefix.
     */
    public final static String TYPE_PRICETRACK_DROPDOWN1 = "PTdropdown1";
    public final static String TYPE_PRICETRACK_DROPDOWN2 = "PTdropdown2";
    public final static String TYPE_IS_PT_AUTO_SAVE = "PTautosave";
    public final static String TYPE_RESTRICT_ORDER = "RestrictOrder";
    public final static String TYPE_SHELFLIFE = "ShelfLife";
    public final static String TYPE_SALES_PTP = "PTP";
    /**
     * Four spinner values numbered 1 through 4 share the "PR_Spin" prefix, and "PR_Sync" uses the
     * same "PR_" prefix. Code that builds a value as "PR_Spin" plus an index gets one of these
     * texts only for indexes 1 to 4.
     */
    public final static String TYPE_PR_Spin1 = "PR_Spin1";
    public final static String TYPE_PR_Spin2 = "PR_Spin2";
    public final static String TYPE_PR_Spin3 = "PR_Spin3";
    public final static String TYPE_PR_Spin4 = "PR_Spin4";
    public final static String TYPE_PR_Sync = "PR_Sync";
    /**
     * Four values share the "SLR_" prefix: two listing states and two column indexes. They are
     * declared out of numeric order (Column2 before Column1), which has no effect on their values.
     */
    public final static String TYPE_SLR_NOTLISTED = "SLR_NotListed";
    public final static String TYPE_SLR_COLUMN2 = "SLR_Column2";
    public final static String TYPE_SLR_COLUMN1 = "SLR_Column1";
    public final static String TYPE_SLR_ISLISTED = "SLR_IsListed";
    public final static String TYPE_SALES_QUESTION = "SalesQuestion";
    public final static String TYPE_SYNC_MESSAGE = "SyncMessage";
    /**
     * "Avg_time" is also the value of COL_K_RESPONSE_LOG_AVGTIME and COL_K_CALLCYCLE_AVG_TIME.
     * This key and those two columns spell the word identically, including the underscore and
     * lower-case "t".
     */
    public final static String TYPE_AVGTIME = "Avg_time";
    public final static String TYPE_COMPANY_TITLE = "CompanyTitle";
    /**
     * "isUnSyncMessage" and the next value "UnSyncMessage" differ by the "is" prefix and the case
     * of the first letter. A contains("UnSyncMessage") test matches both, while equals matches
     * one.
     */
    public final static String TYPE_IS_UNSYNC_MESSAGE = "isUnSyncMessage";
    public final static String TYPE_UNSYNC_MESSAGE = "UnSyncMessage";
    public final static String TYPE_SHOW_SCAN_IN_ORDER = "scanInOrderModule";
    public final static String TYPE_RETAIN_DIR = "retainDir";
    public final static String TYPE_GAPREPORT = "GapReport";
    public final static String TYPE_DEFAULT_RESPONSE_SORT = "DefaultResponseSort";
    public final static String TYPE_BACKUP_DAYS = "BackupDays";
    public final static String TYPE_CALLCYCLE_PAGING_ENABLE = "CallcyclePagingEnable";
    public final static String TYPE_IS_SYNC_TARGET = "Is_SyncTarget";
    public final static String TYPE_REPORT_CHART = "ReportChart";
    /**
     * Only the name "ImageThresholdKB" is fixed here. Nothing in this class sets its number or
     * unit, so whatever reads the threshold decides how it is stored and interpreted.
     */
    public final static String TYPE_IMAGE_THRESHOLD_KB = "ImageThresholdKB";
    /**
     * The constant name says stock request, but its value is "StockDownload". TYPE_IS_DEPDENCY_REQ
     * follows the same pattern with "DependencyDownload". Searching for the value text finds a
     * different name than the one the call sites use.
     */
    public final static String TYPE_IS_STOCK_REQ = "StockDownload";
    public final static String TYPE_ATTENDANCE_REQUIRED = "RequiredAttendance";
    public final static String TYPE_DELETE_DEPENDENCY = "DeleteDependency";
    public final static String TYPE_HELPDESK_CONTACT = "helpdeskContact";
    public final static String TYPE_MENU_LIBRARY = "MenuLibrary";
    public final static String TYPE_HTML_PARAMS = "HTMLParams";
    public final static String TYPE_MYSTORE_MYSCORE = "MystoreMyscoreFlag";
    public final static String TYPE_HTML_REPORTS = "HtmlReports";
    /**
     * These three SYNC_STATUS_ values use capitalized words ("SearchTab", "UserIcon",
     * "VisitorStatus"). Most SYNC_STATUS_ values further down are lower case, such as "callcycles"
     * and "orders".
     */
    public final static String SYNC_STATUS_SEARCHTAB = "SearchTab";
    public final static String SYNC_STATUS_USERICON = "UserIcon";
    public final static String SYNC_STATUS_VISITOR_STATUS = "VisitorStatus";
    public final static String TYPE_ATENDANCE_SNAP_REASON = "AttendanceSnapReason";
    public final static String TYPE_SHOW_TICKET_INLIST = "showTicketInList";
    public static final String TYPE_VISITOR_REMARKS = "VisitorRemarks";
    /**
     * Thirteen promotion column names, whose table name TABLE_K_PROMOTION sits far below. The
     * COL_DOC_ set covers the same thirteen ideas with different case and spelling: "PID" here
     * against "pid", and "fromdate" here against "from_date". The two sets are not interchangeable
     * strings.
     */
    public static final String COL_K_PROMOTION_PID = "PID";
    public static final String COL_K_PROMOTION_CATEGORY = "Category";
    public static final String COL_K_PROMOTION_TYPE = "Type";
    public static final String COL_K_PROMOTION_DESCRIPTION = "Description";
    public static final String COL_K_PROMOTION_EXT = "Ext";
    public static final String COL_K_PROMOTION_OBJECT = "Object";
    public static final String COL_K_PROMOTION_FROM_DATE = "fromdate";
    public static final String COL_K_PROMOTION_TO_DATE = "todate";
    public static final String COL_K_PROMOTION_LAST_VIEWED = "lastviewed";
    public static final String COL_K_PROMOTION_USERID = "userid";
    /**
     * "PID_Order" and "Category_Order" mix upper case and underscores. The corresponding COL_DOC_
     * values are "pid_order" and "category_order".
     */
    public static final String COL_K_PROMOTION_PID_ORDER = "PID_Order";
    public static final String COL_K_PROMOTION_LAST_REFRESHED = "lastrefreshed";
    public static final String COL_K_PROMOTION_CATEGORY_ORDER = "Category_Order";
    /**
     * Three DD-mapping strings are all distinct: "DownloadDDMapping" here, "GetDDMapping" for
     * SOAP_METHOD_PARAMETER_DDMAPPING, and "DDMapping" for TABLE_DDMAPPING. Each name must be
     * paired with its own text.
     */
    public static final String TYPE_DOWNLOAD_DDMAPPING = "DownloadDDMapping";
    /**
     * "Popup_Title" and "Popup_Message" share a prefix and use an underscore. TYPE_CONFIRM_POPUP
     * ("Confirm_Popup") has "Popup" as a suffix instead, so a startsWith("Popup") test matches
     * these two only.
     */
    public static final String TYPE_POPUP_TITLE = "Popup_Title";
    public static final String TYPE_POPUP_MESSAGE = "Popup_Message";
    /**
     * "SyncStatusDate", held by TYPE_SYNCSTATUS_DATE below, is a prefix of this
     * "SyncStatusDateTime". A startsWith or contains test for the shorter value also accepts this
     * one, so only equals keeps the two apart.
     */
    public static final String TYPE_SYNCSTATUS_DATE_TIME = "SyncStatusDateTime";
    public static final String TYPE_SYNC_ORDERPROMPT = "SyncOrderPrompt";
    public static final String TYPE_SYNC_GEOTAG = "SyncGeoTag";
    /**
     * "ExceptionSync" is a prefix of TYPE_EXCEPTION_SYNC_TASK ("ExceptionSyncTask"). The same
     * prefix care applies as for the sync-status date pair.
     */
    public static final String TYPE_EXCEPTION_SYNC = "ExceptionSync";
    /**
     * Four keys share one prefix and differ only by suffix: _Errorcodes, _Header, _Keys and _URL.
     * The constant names end in ERRORCODES, HEADERS, KEYS and URL, and the HEADERS name is plural
     * while its value "_Header" is singular.
     */
    public static final String TYPE_BRANDTON_ERRORCODES = "Brandtone_Errorcodes";
    public static final String TYPE_BRANDTON_HEADERS = "Brandtone_Header";
    public static final String TYPE_BRANDTON_KEYS = "Brandtone_Keys";
    public static final String TYPE_BRANDTON_URL = "Brandtone_URL";
    public static final String TYPE_IS_BLUE_DD = "isBlueDD";
    public static final String TYPE_ISSNAPINFOREQUIRED = "isSnapinfoRequired";
    public static final String TYPE_ISROUNDFIGREQUIRED = "isRoundFigRequired";
    public static final String TYPE_STORE_DASHBOARD = "StoreDashboard";
    /**
     * "GetOrderConfirmation" is held by four names: this one,
     * SOAP_METHOD_PARAMETER_GETORDERCONFIRMATION, TABLE_K_GETORDERCONFIRMATION and
     * TABLE_ORDER_CONFIRMATION. Likewise "GetOrderResponse" on the next line equals
     * SOAP_METHOD_PARAMETER_GETORDERRESPONSE.
     */
    public static final String TYPE_ORDERCONFIRMATION = "GetOrderConfirmation";
    public static final String TYPE_ORDERRESPONSE = "GetOrderResponse";
    public static final String TYPE_ORDER_TITLE = "OrderTitle";
    /**
     * Order spinner values are numbered 1 to 3. There is no fourth, unlike the four "PR_Spin"
     * values above.
     */
    public static final String TYPE_ORDER_SPIN1 = "Order_Spin1";
    public static final String TYPE_ORDER_SPIN2 = "Order_Spin2";
    public static final String TYPE_ORDER_SPIN3 = "Order_Spin3";
    /**
     * "SyncSalesMaster" and the next value "SalesMasterSync" use the same words in opposite order.
     * They are distinct strings, so swapping the two names silently changes which value is read.
     */
    public static final String TYPE_SYNC_SALESMASTER = "SyncSalesMaster";
    public static final String TYPE_SALESMASTER_SYNC = "SalesMasterSync";
    /**
     * The two iteration values have the same shape, "SalesMasterIteration" and
     * "ResponseMasterIteration", and differ only in their first word.
     */
    public static final String TYPE_SALESMASTER_ITERATION = "SalesMasterIteration";
    public static final String TYPE_RESPONSEMASTER_ITERATION = "ResponseMasterIteration";
    public static final String TYPE_LOWSTOCK_SPINNER1 = "LowStock_Spinner1";
    public static final String TYPE_PRIORITY = "Priority";
    public static final String ISGEOFENCING_REQUIRED = "isGeoFencingRequired";
    /**
     * The value "isNotMandatoryComplete" contains "Not", which the constant name does not. Code
     * that uses this constant compares against the text as written here, negation included.
     */
    public static final String TYPE_MANADATORY_COMPLETE = "isNotMandatoryComplete";
    public static final String TYPE_TASKCOMPLETIONBEEP = "TaskCompletionBeep";
    public static final String TYPE_ISSAVE_BY_SINGLETASK = "isSaveBySingleTask";
    /**
     * "PhotoDelete" and TYPE_IS_DELETE_PHOTO's "DeletePhoto" use the same two words in opposite
     * order. They are separate values.
     */
    public static final String TYPE_PHOTO_DELETE = "PhotoDelete";
    /**
     * MODULE_ values name modules in mixed styles: "TicketTab" here, "CCSTicketTab" for
     * MODULE_CCSTICKETTAB and "TicketCCS" for MODULE_TICKETCCS. All three contain "Ticket", so
     * only exact comparison separates them.
     */
    public static final String MODULE_TICKETTAB = "TicketTab";
    public static final String TYPE_VISITOR_SNAP = "VisitorSnap";
    public static final String TYPE_STOCKMASTER = "Stockmaster";
    public static final String TYPE_IS_HTML_QUIZ = "isHtmlQuiz";
    /**
     * The name says custom camera, but the value is "VisitorCamera". It is distinct from
     * TYPE_VISITOR_SNAP ("VisitorSnap") and from TYPE_IS_USEDEFAULT_CAMERA.
     */
    public static final String TYPE_VISIT_CUSTOM_CAMERA = "VisitorCamera";
    public static final String TYPE_PINCODE_AND_STORECODE = "PincodeAndStorecode";
    public static final String TYPE_PRINT_RECEIPT = "PrintReceipt";
    public static final String TYPE_EDIT_USERPROFILE = "Edit_UserProfile";
    /**
     * "deleteInternal" pairs with TYPE_DELETE_EXTERNAL ("deleteExternal") further down. The two
     * values share the "delete" prefix and differ in their second word.
     */
    public static final String TYPE_DELETE_INTERNAL = "deleteInternal";
    public static final String TYPE_DELETE_TASKSNAPAFTERSYNC = "DeleteTaskSnapAfterSync";
    /**
     * "SyncTarget" differs from TYPE_IS_SYNC_TARGET's "Is_SyncTarget" by the "Is_" prefix. A
     * contains("SyncTarget") test matches both.
     */
    public static final String TYPE_SYNC_TARGET = "SyncTarget";
    public static final String TYPE_ORDERPROMPT_EDITTEXT = "OrderPromptEditText";
    /**
     * Three values share the "OrderPrompt003_" prefix and end in Shelf, Spinner1 and Spinner2.
     * TYPE_ORDERPROMPT_EDITTEXT has no "003" in it.
     */
    public static final String TYPE_ORDERPROMPT003_SHELF = "OrderPrompt003_Shelf";
    public static final String TYPE_ORDERPROMPT003_SPINNER1 = "OrderPrompt003_Spinner1";
    public static final String TYPE_ORDERPROMPT003_SPINNER2 = "OrderPrompt003_Spinner2";
    /**
     * "MandatoryEnd" is declared before "MandatoryStart". Declaration order has no effect on the
     * values, and the two share the "Mandatory" prefix.
     */
    public static final String TYPE_MANDATORY_END = "MandatoryEnd";
    public static final String TYPE_MANDATORY_START = "MandatoryStart";
    /**
     * Three menu keys share the "Menu" prefix. The stock one holds "MenuStockReport" (singular),
     * while the user one holds "MenuUserReports" (plural).
     */
    public static final String TYPE_MENU_SYNC_STATUS = "MenuSyncStatus";
    public static final String TYPE_MENU_USER_REPORTS = "MenuUserReports";
    public static final String TYPE_MENU_STOCK_REPORTS = "MenuStockReport";
    /**
     * "LongLeave" and LONG_LEAVE_ATTENDANCE_TYPE's "LONG LEAVE" never compare equal. Even
     * equalsIgnoreCase fails between them, because one has a space and the other does not.
     */
    public static final String LONG_LEAVE_TYPE = "LongLeave";
    public static final String TYPE_USERLEVELTASK = "UserLevelTask";
    /**
     * "StoreRadius" ends with "Radius", the value of TYPE_RADIUS on the next line. An endsWith or
     * contains test for "Radius" matches both.
     */
    public static final String TYPE_STORE_RADIUS = "StoreRadius";
    public static final String TYPE_RADIUS = "Radius";
    public static final String USER_PROFILE_MODULE = "UserProfileModule";
    public static final String LONG_LEAVE_ATTENDANCE_TYPE = "LONG LEAVE";
    /**
     * Five values share the "Offline" prefix and the "Download" suffix and differ in the middle
     * word: Dependency, Question, Storecv, Stock and Photo.
     */
    public static final String TYPE_OFFLINE_DEPENDENCY_DOWNLOAD = "OfflineDependencyDownload";
    public static final String TYPE_OFFLINE_QUESTION_DOWNLOAD = "OfflineQuestionDownload";
    public static final String TYPE_OFFLINE_STORECV_DOWNLOAD = "OfflineStorecvDownload";
    public static final String TYPE_OFFLINE_STOCK_DOWNLOAD = "OfflineStockDownload";
    public static final String TYPE_OFFLINE_PHOTO_DOWNLOAD = "OfflinePhotoDownload";
    public static final String USER_ATTENDANCE_TYPE = "UserAttendance";
    /**
     * Lower-case "videoreport" follows the style of most SYNC_STATUS_ values, unlike the
     * capitalized trio near the top of the class.
     */
    public static final String SYNC_STATUS_VIDEOREPORT = "videoreport";
    public static final String TYPE_DELETECCS = "DeleteCCS";
    public static final String TYPE_STOREEND = "StoreEnd";
    public static final String TYPE_VISITOR_STORE = "VisitorStore";
    public static final String TYPE_GETVISITORLIST = "GetVisitorList";
    public static final String TYPE_IS_EMP_INVISIBLE = "IsEmpInVisible";
    /**
     * "Dependencymaster" equals SOAP_METHOD_PARAMETER_DEPENDENCYMASTER. TABLE_DEPENDENCY_MASTER
     * holds the shorter "Dependency", which is also COL_DEPENDENCY_DEPENDENCY.
     */
    public static final String TYPE_DEPENDENCYMASTER = "Dependencymaster";
    /**
     * "StoreSearch" is also the value of TYPE_STORESEARCH further down. Two names produce equal
     * strings, so either reaches the same setting.
     */
    public static final String TYPE_STORE_SEARCH = "StoreSearch";
    public static final String TYPE_ISDISTANCEREQUIRED = "Isdistancerequired";
    public static final String TYPE_CHANGE_BACKGROUND = "ChangeBackground";
    /**
     * Extends TYPE_EXCEPTION_SYNC's "ExceptionSync" with "Task". Prefix-based matching cannot tell
     * the two apart.
     */
    public static final String TYPE_EXCEPTION_SYNC_TASK = "ExceptionSyncTask";
    /**
     * Three template values share the "Template" prefix and end in "Master", with QuestionMaster,
     * DependencyMaster and StockMaster as the variants.
     */
    public static final String TYPE_TEMPLATE_QUESTIONMASTER = "TemplateQuestionMaster";
    public static final String TYPE_TEMPLATE_DEPENDENCYMASTER = "TemplateDependencyMaster";
    public static final String TYPE_TEMPLATE_STOCKMASTER = "TemplateStockMaster";
    /**
     * "isScaledImage" is distinct from TYPE_IS_SCALED ("inScaled") further down. The prefixes
     * differ by one letter, "is" against "in".
     */
    public static final String TYPE_ISSCALED_IMAGE = "isScaledImage";
    /**
     * The visitor time keys mix case. "visitorOutTime" and "visitorInTime" start lower case, while
     * "VisitorOutInterval" starts upper case.
     */
    public static final String TYPE_VISITOR_OUT_TIME = "visitorOutTime";
    public static final String TYPE_VISITOR_OUT_INTERVAL = "VisitorOutInterval";
    public static final String TYPE_VISITOR_IN_TIME = "visitorInTime";
    /**
     * "SubMapping" is held by three names: TYPE_SUBMAPPING, SOAP_METHOD_SUBMAPPING and
     * TABLE_SUBMAPPING.
     */
    public static final String TYPE_SUBMAPPING = "SubMapping";
    /**
     * The login and logout message keys are "LoginWelMsg" and "LogoutByeMsg". Both end in "Msg",
     * and TYPE_LOGIN_TIME and TYPE_LOGOUT_TIME hold separate values.
     */
    public static final String TYPE_LOGIN_WELCOME = "LoginWelMsg";
    public static final String TYPE_LOGOUTBYE_MESSAGE = "LogoutByeMsg";
    /**
     * Lower-case "storeattendance" differs from TABLE_STORE_ATTENDANCE ("Store_Attendance"), from
     * SOAP_METHOD_PARAMETER_STOREATTENDANCE ("StoreAttendance") and from TYPE_STORE_ATTENDANCE
     * ("StoreAttendanceStatus").
     */
    public static final String SYNC_STATUS_STOREATTENDANCE = "storeattendance";
    public static final String TYPE_IS_SYNC_VISIT = "isSyncVisit";
    public static final String TYPE_IS_SYNC_LOG = "isSyncLogMaster";
    public static final String TYPE_MULTITAB003 = "isMultitab003";
    public static final String TYPE_VISITOR_RELOAD_STORES = "VisitorReloadStores";
    /**
     * The name mentions a pager, but the value is "TotalLinesSummary". Searching for the value
     * text finds this constant under a different-looking name.
     */
    public static final String TYPE_PER_PAGER_SUMMARY = "TotalLinesSummary";
    public static final String TYPE_ISREJECTION = "IsRejection";
    /**
     * "NextDayCC" differs from SOAP_METHOD_PARAMETER_CALLCYCLENEXT's "Nextcc". They are not
     * variants of one string.
     */
    public static final String TYPE_NEXTDAYCC = "NextDayCC";
    public static final String TYPE_SYNCSTATUS_DATE = "SyncStatusDate";
    public static final String TYPE_PRODUCT_INFORMATION_TEMP = "ProductInformationTemp";
    /**
     * "GetECDefaultResponse" also belongs to SOAP_METHOD_PARAMETER_GETECDEFAULTRESPONSE.
     * TABLE_DEFAULT_RESPONSE holds "DefaultResponse", without the prefix.
     */
    public static final String TYPE_ECDEFAULT_RESPONSE = "GetECDefaultResponse";
    public static final String TYPE_ISBATTERY = "isBattery";
    public static final String TYPE_IS_GPS_DISABLE_ALERT = "isGpsDisableAlert";
    public static final String TYPE_IS_GT_SCAN = "isGTScan";
    /**
     * MODULE_ values such as "3Tab", "3TabDirect" and "4Tab" begin with a digit. "3Tab" is a
     * prefix of "3TabDirect", and "MultiTab" is a prefix of "MultiTabDirect", so equals is needed
     * to tell them apart.
     */
    public static final String MODULE_MULTITAB_DIRECT = "MultiTabDirect";
    public static final String MODULE_3TAB = "3Tab";
    public static final String MODULE_3TAB_DIRECT = "3TabDirect";
    public static final String MODULE_TAB001 = "Tab001";
    /**
     * "StoreRejectionDirect" extends TYPE_STORE_REJECTION's "StoreRejection" on the next line. A
     * startsWith("StoreRejection") test matches both.
     */
    public static final String STORESTATUS_STORE_REJECTION = "StoreRejectionDirect";
    public static final String TYPE_STORE_REJECTION = "StoreRejection";
    /**
     * "DTabNew" extends MODULE_DTAB's "DTab". The same prefix caution applies.
     */
    public static final String MODULE_DTAB_NEW = "DTabNew";
    public static final String INTENT_QR_CODE_MODE = "QR_CODE_MODE";
    public static final String MODULE_4TAB = "4Tab";
    public static final String TYPE_DTAB_FLAG = "DtabFlag";
    /**
     * "SyncStatus" equals TABLE_SYNC_STATUS. It differs from the SYNC_STATUS_ tokens, which are
     * lower-case single words such as "orders".
     */
    public static final String TYPE_SYNC_STATUS = "SyncStatus";
    /**
     * "GetPromoterReschedule" equals SOAP_METHOD_GETPROMOTERRESCHEDULE.
     * SOAP_METHOD_PROMOTER_RESCHEDULE and TABLE_PROR_RESCHEDULING hold "PromoterReschedule",
     * without "Get".
     */
    public static final String TYPE_GETPROMOTER_RESCHEDULE = "GetPromoterReschedule";
    public static final String TYPE_PROMOTERSTATUS = "PromoterStatus";
    /**
     * "IsQuiz" is also QUIZ_TYPE, so both names give an equal string. TYPE_IS_HTML_QUIZ
     * ("isHtmlQuiz") starts with a lower-case "is".
     */
    public static final String TYPE_QUIZ = "IsQuiz";
    public static final String TYPE_UNSUBMIT_HEADER = "unSubmitHeader";
    public static final String TYPE_IS_GSK_ORDERPROMPT = "isGSKOrderPrompt";
    public static final String SYNC_STATUS_ORDERPROMPT_GSK = "orderpromptgsk";
    /**
     * Three DD/Dtab sign values appear here. Only TYPE_DTAB_SIGN_SPINNER's value begins with "is",
     * and TICKET_COUNTFOR_DD_DTAB_SIGN's value contains MODULE_DD_DTAB_SIGN's "DD_Dtab_Sign" as a
     * suffix.
     */
    public static final String TICKET_COUNTFOR_DD_DTAB_SIGN = "TicketCount_DD_Dtab_Sign";
    public static final String TYPE_DTAB_SAVE_DISABLE = "DtabSaveDisable";
    public static final String TYPE_DTAB_SIGN_SPINNER = "isDtabSignSpinner";
    public static final String TYPE_RESPONSE_SYNC = "ResponseSync";
    /**
     * "TicketCCS" and MODULE_CCSTICKETTAB's "CCSTicketTab" use "CCS" and "Ticket" in different
     * orders. Neither string is a prefix of the other.
     */
    public static final String MODULE_TICKETCCS = "TicketCCS";
    public static final String TYPE_PHOTOSTAMP = "PhotoStamp";
    /**
     * Lower-case "salestab" matches the style of the other SYNC_STATUS_ tokens and differs from
     * BUNDLE_SALES's "Sales".
     */
    public static final String SYNC_STATUS_SALESTAB = "salestab";
    public static final String TYPE_IS_AUTO_COMPLTE_VISITOR = "isAutoComplteVisitor";
    /**
     * Request-style int codes: 100 here and 105 on the next line. Together with 1, 101, 102, 103,
     * 201, 1001, 1123, 2500 and 11111 elsewhere in this class, no two of these ints share a value,
     * so a handler switching on them can tell each one apart.
     */
    public static final int START_SCANNER = 100;
    public static final int START_SCANNER_SCAN = 105;
    /**
     * Dotted action-style string. It is matched as exact text, so every part, including its
     * upper-case last segment, must match wherever it is compared.
     */
    public static final String INTENT_SCANNER = "com.smollan.scanner.SCAN";
    public static final String BUNDLE_VISTOR_IMAGE_STATE = "VisImgState";

    /**
     * "longitude" and "latitude" are spelled exactly like COL_K_ATTENDANCE_LONGITUDE,
     * COL_K_ATTENDANCE_LATITUDE and several other lower-case column names. The COL_GEOTAG_ set
     * uses capitalized "Latitude" and "Longitude" instead.
     */
    public static final String BUNDLE_LONGITUDE = "longitude";
    public static final String BUNDLE_LATITUDE = "latitude";
    /**
     * "storecode" equals COL_K_CALLCYCLE_STORECODE and many other lower-case columns. It differs
     * by case from "Storecode" (for example COL_K_QUESTIONMASTER_STORECODE) and from "storeCode"
     * (COL_DEFAULT_RESPONSE_STORECODE).
     */
    public static final String BUNDLE_STORECODE = "storecode";
    public static final String BUNDLE_STORENAME = "storename";
    public static final String BUNDLE_QUESTIONMASTER = "QuestionMaster";
    public static final String BUNDLE_ORGANIZATION = "Orgnization";
    public static final String BUNDLE_GOOGLEMAP = "GoogleMap";
    public static final String BUNDLE_PROFILE = "profile";
    public static final String BUNDLE_REPORT = "Report";
    public static final String BUNDLE_SALES = "Sales";
    /**
     * "Day" equals COL_K_ORDER_DAY_DAY, and "order" and "bookorder" on the next lines are lower
     * case. BUNDLE_ORDER ("order") is a suffix of "bookorder".
     */
    public static final String BUNDLE_DAY = "Day";
    public static final String BUNDLE_ORDER = "order";
    public static final String BUNDLE_BOOKORDER = "bookorder";
    public static final String BUNDLE_TICKET = "Ticket";
    /**
     * The name says visitor comments, but the value is "Remarks". TYPE_VISITOR_REMARKS holds
     * "VisitorRemarks", so the two are distinct strings.
     */
    public static final String BUNDLE_VISITOR_COMMENTS = "Remarks";
    /**
     * "EmployeeId" is capitalized, while "employeename" on the next line is all lower case. Code
     * must spell each exactly as held here.
     */
    public static final String BUNDLE_EMPID = "EmployeeId";
    public static final String BUNDLE_EMPNAME = "employeename";
    /**
     * "OPListType" is also TYPE_OPLISTTYPE, so two names yield an equal string.
     */
    public static final String BUNDLE_OPLISTTYPE = "OPListType";
    public static final String BUNDLE_SALESTYPE = "SalesType";
    public static final String BUNDLE_ISSTORE = "isStore";
    public static final String BUNDLE_ISSTOREEND = "isStoreEnd";
    public static final String BUNDLE_ISTICKET = "isTicket";
    public static final String BUNDLE_TICKET_NO = "TicketNo";
    public static final String BUNDLE_TITLE = "title";
    public static final String BUNDLE_ORDERTYPE = "order_type";
    public static final String BUNDLE_TYPE_HEADER = "type_header";
    public static final String BUNDLE_DISPLAY_NAME = "displayName";
    /**
     * "Object" equals COL_K_PROMOTION_OBJECT and COL_DOC_OBJECT. All three names produce the same
     * text.
     */
    public static final String BUNDLE_OBJECT = "Object";
    public static final String BUNDLE_FILEPATH = "filePath";
    /**
     * "activitycode" is spelled exactly like the activitycode columns of K_SnapMaster,
     * K_QuestionMaster, K_ResponseMaster and K_VideoMaster. COL_DEPENDENCY_ACTIVITYCODE is
     * capitalized as "Activitycode".
     */
    public static final String BUNDLE_ACTIVITYCODE = "activitycode";
    public static final String BUNDLE_TASK = "task";
    public static final String BUNDLE_PSP_ATTR2 = "pspAttr2";
    public static final String BUNDLE_PSP_PRICE1 = "pspPrice1";
    /**
     * The name mentions an icon, but the value is the generic "name", which is also the value of
     * several lower-case name columns such as COL_K_LOGIN_NAME.
     */
    public static final String BUNDLE_ICONNAME = "name";
    public static final String BUNDLE_COUNT = "count";
    /**
     * "taskid", BUNDLE_TASK_ID's "TASKID" and BUNDLE_CUR_TASK_ID's "taskId" differ only by letter
     * case. As Java strings they are three distinct keys, so a value stored under one is not found
     * under another.
     */
    public static final String BUNDLE_TASKID = "taskid";
    public static final String BUNDLE_TASK_ID = "TASKID";
    public static final String BUNDLE_TASKPID = "taskpid";
    /**
     * "shelflife" is also SYNC_STATUS_SHELFLIFE. TYPE_SHELFLIFE holds the capitalized "ShelfLife".
     */
    public static final String BUNDLE_SHELFLIFE = "shelflife";
    public static final String BUNDLE_PROMO_VALUES = "promovalues";
    /**
     * The two promo spinner keys end in "Attr1" and "Attr10". "spn_promovaluesAttr1" is a prefix
     * of "spn_promovaluesAttr10", so only an exact comparison separates them.
     */
    public static final String BUNDLE_SPN_PROMOVALUES_ATTR1 = "spn_promovaluesAttr1";
    public static final String BUNDLE_SPN_PROMOVALUES_ATTR10 = "spn_promovaluesAttr10";
    /**
     * "remarksAttr4" and "remarksAttr9" share one prefix and differ in their digit. The psp keys
     * nearby follow a similar "pspAttr" plus number pattern.
     */
    public static final String BUNDLE_REMARKS_ATTR4 = "remarksAttr4";
    public static final String BUNDLE_REMARKS_ATTR9 = "remarksAttr9";
    public static final String BUNDLE_IS_SHOWN_NOTIF = "isShownNotif";
    public static final String BUNDLE_PSP_ATTR8 = "pspAttr8";
    public static final String BUNDLE_TICKET_TYPE = "ticketType";
    public static final String BUNDLE_SEARCH_TAB = "searchTab";
    public static final String BUNDLE_ISCAMERA = "isCamera";
    public static final String BUNDLE_PHOTO_COUNT = "photoCount";
    /**
     * The two planogram keys share the "planogram_" prefix and end in "accept" and "comment".
     */
    public static final String BUNDLE_PLANOGRAM_ACCEPT = "planogram_accept";
    public static final String BUNDLE_PLANOGRAM_COMMENT = "planogram_comment";
    public static final String BUNDLE_SAVE_ENABLE = "saveEnable";
    /**
     * Three order keys share the "Order" prefix: "OrderQid", "OrderActivityCode" and
     * "OrderTaskId".
     */
    public static final String BUNDLE_ORDER_QID = "OrderQid";
    public static final String BUNDLE_ORDER_ACTIVITYCODE = "OrderActivityCode";
    public static final String BUNDLE_ORDER_TASKID = "OrderTaskId";
    public static final String QUIZ_TYPE = "IsQuiz";
    public static final String BUNDLE_PTP_POSITION = "ptpPosition";
    /**
     * The name mentions PTP, but the value is the plain "ticketno", spelled like
     * COL_K_SNAPMASTER_TICKETNO and the other lower-case ticketno columns.
     */
    public static final String BUNDLE_PTP_TICKETNO = "ticketno";
    /**
     * Score levels run 1 to 5 with no gap: 1 is SCORE_STORETASK, 2 SCORE_TASK, 3
     * SCORE_STORECATEGORY, 4 SCORE_CATEGORY and 5 SCORE_EYELEVEL. Zero and values above 5 match
     * none of them.
     */
    public static final int SCORE_STORETASK = 1;
    public static final int SCORE_TASK = 2;
    public static final int SCORE_STORECATEGORY = 3;
    public static final int SCORE_CATEGORY = 4;
    public static final int SCORE_EYELEVEL = 5;
    /**
     * SERVER_ERROR and NETWORK_ERROR hold sentence text with spaces, so they are messages rather
     * than identifier-style keys. Any comparison against them must match the wording exactly.
     */
    public static final String SERVER_ERROR = "Unable to contact Server";
    public static final String NETWORK_ERROR = "Please Check Internet";
    /**
     * "QID" equals COL_K_QUESTIONMASTER_QID. COL_K_RESPONSEMASTER_QID and COL_K_SNAPMASTER_QID use
     * lower-case "qid", which is a different Java string.
     */
    public static final String BUNDLE_QID = "QID";
    /**
     * "DTab" is a prefix of MODULE_DTAB_NEW's "DTabNew". "MultiTab" is a prefix of
     * MODULE_MULTITAB_DIRECT's "MultiTabDirect".
     */
    public static final String MODULE_DTAB = "DTab";
    public static final String MODULE_MULTITAB = "MultiTab";
    public static final String MODULE_RTAB = "RTab";
    public static final String BUNDLE_PARAMETER = "parameter";
    public static final String BUNDLE_DATEALERT = "datealert";
    /**
     * "DateCheckPrompt" starts with DATE_CHECK's "DateCheck". Prefix matching does not tell the
     * two apart.
     */
    public static final String KEY_DATE_CHECK = "DateCheckPrompt";
    public static final String BUNDLE_DATE = "date";
    public static final String BUNDLE_HEADER = "header";
    public static final String BUNDLE_CATEGORY = "category";
    /**
     * "Videotask" is a prefix of "Videotaskid". "video" is a prefix of "videoCount" and
     * "videoLength", so key lookups must compare whole strings.
     */
    public static final String BUNDLE_VIDEOTASK = "Videotask";
    public static final String BUNDLE_VIDEOTASK_ID = "Videotaskid";
    public static final String BUNDLE_SNAPS = "snaps";
    public static final String BUNDLE_VIDEO = "video";
    public static final String BUNDLE_VIDEO_COUNT = "videoCount";
    public static final String BUNDLE_VIDEO_LENGTH = "videoLength";
    /**
     * "isBugSync" and "isBugTrack" share the "isBug" prefix.
     */
    public static final String TYPE_IS_BUGSYNC = "isBugSync";
    public static final String TYPE_IS_BUGTRACK = "isBugTrack";
    /**
     * Several MODULE_ values share prefixes. "DD_Dtab_Sale" and "DD_Dtab_Sign" differ after
     * "DD_Dtab_S", and "DD_Ticket_Multitab" is a prefix of "DD_Ticket_Multitab002".
     */
    public static final String MODULE_DD_DTAB_SALE = "DD_Dtab_Sale";
    public static final String MODULE_DD_DTAB_SIGN = "DD_Dtab_Sign";
    public static final String MODULE_MIXTAB = "MixTab";
    public static final String MODULE_SEARCH = "Search";
    public static final String MODULE_DD_TICKET_MULTITAB = "DD_Ticket_Multitab";
    public static final String MODULE_DD_TICKET_MULTITAB002 = "DD_Ticket_Multitab002";
    public static final String MODULE_ORDER_DIRECT001 = "OrderDirect001";
    /**
     * "type" is spelled like COL_K_ATTENDANCE_TYPE and COL_K_QUESTIONMASTER_TYPE. Capitalized
     * "Type" (for example SOAP_METHOD_PARAMETER_TYPE) is a distinct string.
     */
    public static final String BUNDLE_TYPE = "type";
    /**
     * Lower-case sync status tokens. Several repeat BUNDLE_ values exactly: "snaps"
     * (BUNDLE_SNAPS), "orderprompt" (BUNDLE_ORDER_PROMPT), "orderprompt003"
     * (BUNDLE_ORDER_PROMPT003) and "shelflife" (BUNDLE_SHELFLIFE).
     */
    public static final String SYNC_STATUS_CALLCYCLES = "callcycles";
    public static final String SYNC_STATUS_ORDERS = "orders";
    public static final String SYNC_STATUS_SNAPS = "snaps";
    public static final String SYNC_STATUS_BOOKORDERS = "bookorders";
    public static final String SYNC_STATUS_ATTENDANCE = "attendance";
    public static final String SYNC_STATUS_ORDERPROMPT = "orderprompt";
    /**
     * "orderprompt" on the line above is a prefix of "orderprompt003". Likewise "pricetrack" is a
     * prefix of "pricetracksnap" a few lines down.
     */
    public static final String SYNC_STATUS_ORDERPROMPT003 = "orderprompt003";
    public static final String SYNC_STATUS_CCSTAB = "ccstab";
    public static final String SYNC_STATUS_PRICETRACK = "pricetrack";
    public static final String SYNC_STATUS_PRICETRACKSNAP = "pricetracksnap";
    public static final String SYNC_STATUS_SHELFLIFE = "shelflife";
    public static final String SYNC_STATUS_TAB001 = "tab001";
    /**
     * "UrgentOS" mixes upper and lower case, unlike the lower-case tokens just above it.
     */
    public static final String SYNC_STATUS_URGENTOS = "UrgentOS";

    public static final String BUNDLE_QUIT = "quit";

    public static final String BUNDLE_ISOLD = "isOld";
    /**
     * SOAP method names start here. Most use capitalized CamelCase such as "DoLogin" and
     * "BulkSync", while "sync_video", "sync_snap", "attend_snap", "attendother_snap",
     * "sync_geotag" and "sync_visitcomments" use lower-case words with underscores.
     */
    public static final String SOAP_METHOD_DOLOGIN = "DoLogin";
    public static final String SOAP_METHOD_BULKSYNC = "BulkSync";
    public static final String SOAP_METHOD_GETSTORENAME = "Getstorename";
    public static final String SOAP_METHOD_INFO = "Info";
    public static final String SOAP_METHOD_SYNC_BES_DETAILS = "SyncBesDetails";

    public static final String SOAP_METHOD_ICONMASTER = "Iconmaster";
    public static final String SOAP_METHOD_USERINFO = "Userinfo";
    /**
     * "Rejectionmaster" differs only by the case of one letter from
     * SOAP_METHOD_PARAMETER_REJECTIONMASTER's "RejectionMaster". They are two distinct strings.
     */
    public static final String SOAP_METHOD_REJECTIONMASTER = "Rejectionmaster";
    public static final String SOAP_METHOD_GETQUESTION = "GetQuestion";
    /**
     * "Version" differs from SOAP_METHOD_GETVERSION's "Getversion". The latter equals
     * SOAP_METHOD_PARAMETER_GETVERSION.
     */
    public static final String SOAP_METHOD_VERSION = "Version";
    public static final String SOAP_METHOD_GETDATA = "Getdata";
    public static final String SOAP_METHOD_GETADDRESS = "GetAddress";
    public static final String SOAP_METHOD_VIDEOSYNC = "sync_video";
    public static final String SOAP_METHOD_GETPENDINGDATA = "GetPendingdata";
    public static final String SOAP_METHOD_GETLANDMARKS = "GetLandmarks";
    public static final String SOAP_METHOD_SNAPSYNC = "sync_snap";
    /**
     * "attend_snap" is a suffix of "attendother_snap" on the next line. An endsWith("attend_snap")
     * test matches only this one, because "attendother_snap" ends in "other_snap".
     */
    public static final String SOAP_METHOD_ATTEND_SNAP = "attend_snap";
    public static final String SOAP_METHOD_ATTENDOTHER_SNAP = "attendother_snap";
    public static final String SOAP_METHOD_GEOTAG = "sync_geotag";
    public static final String SOAP_METHOD_GETCCSMASTER = "GetCCSmaster";
    public static final String SOAP_METHOD_GETVERSION = "Getversion";
    public static final String SOAP_METHOD_GETVISITORNAME = "Getvisitorname";
    public static final String SOAP_METHOD_REPORTMASTER = "Reportmaster";
    public static final String SOAP_METHOD_VISIT_COMMENTSSYNC = "sync_visitcomments";
    public static final String SOAP_METHOD_GETSMARTDATE = "GetSmartDate";
    public static final String SOAP_METHOD_GETPROMOTERRESCHEDULE = "GetPromoterReschedule";
    /**
     * SOAP_METHOD_PARAMETER_ values start here. Several repeat TYPE_ or TABLE_ values exactly,
     * such as "Stockmaster" (TYPE_STOCKMASTER), "GetVisitorList" (TYPE_GETVISITORLIST) and
     * "MTPager" (TYPE_MTPAGER).
     */
    public static final String SOAP_METHOD_PARAMETER_LOGIN = "Login";
    public static final String SOAP_METHOD_PARAMETER_VISITORCOMMENTS = "VisitorComments";
    public static final String SOAP_METHOD_PARAMETER_CALLCYCLE = "CallCycle";
    public static final String SOAP_METHOD_PARAMETER_TYPE = "Type";
    public static final String SOAP_METHOD_PARAMETER_RESPONSEMASTER = "ResponseMaster";
    public static final String SOAP_METHOD_PARAMETER_SNAP = "Snap";
    public static final String SOAP_METHOD_PARAMETER_ATTENDANCE = "Attendance";
    /**
     * "Question" here and SOAP_METHOD_PARAMETER_QUESTION_S's "question" differ only in the case of
     * the first letter. SNAPALLOCATION ("SnapAllocation") and SNAPALLOCATION_S ("allocation")
     * differ more widely.
     */
    public static final String SOAP_METHOD_PARAMETER_QUESTION = "Question";
    public static final String SOAP_METHOD_PARAMETER_RESPONSELOG = "ResponseLog";
    /**
     * The name mentions a pending call cycle, but the value is just "Pending". TYPE_PENDINGCC
     * holds the different "PendingCC".
     */
    public static final String SOAP_METHOD_PARAMETER_PENDINGCALLCYCLE = "Pending";
    public static final String SOAP_METHOD_PARAMETER_GETSTORECV = "GetStorecv";
    public static final String SOAP_METHOD_PARAMETER_GETUSERMAPPING = "GetUserMapping";
    public static final String SOAP_METHOD_PARAMETER_GETUSERMAPPINGOTHER = "GetUserMappingOther";
    public static final String SOAP_METHOD_PARAMETER_OTHERATTENDANCE = "OtherAttendance";
    public static final String SOAP_METHOD_PARAMETER_STOCKMASTER = "Stockmaster";
    public static final String SOAP_METHOD_PARAMETER_GETDOCMASTER = "GetDocmaster";
    /**
     * "MTPager" is a prefix of "MTPagerDetails" on the next line.
     */
    public static final String SOAP_METHOD_PARAMETER_MTPAGER = "MTPager";
    public static final String SOAP_METHOD_PARAMETER_MTPAGERDETAILS = "MTPagerDetails";
    public static final String SOAP_METHOD_PARAMETER_CALLCYCLENEXT = "Nextcc";
    public static final String SOAP_METHOD_PROMOTER_RESCHEDULE = "PromoterReschedule";
    public static final String SOAP_METHOD_PARAMETER_ORDERMASTER = "OrderMaster";
    public static final String SOAP_METHOD_PARAMETER_GETVISITORLIST = "GetVisitorList";
    public static final String SOAP_METHOD_PARAMETER_FSCONTACTMASTER = "FSContactMaster";
    public static final String SOAP_METHOD_PARAMETER_SNAPMASTER = "SnapMaster";
    public static final String SOAP_METHOD_PARAMETER_QUESTION_S = "question";
    public static final String SOAP_METHOD_PARAMETER_SNAPALLOCATION = "SnapAllocation";
    public static final String SOAP_METHOD_PARAMETER_SNAPALLOCATION_S = "allocation";
    public static final String SOAP_METHOD_PARAMETER_SALESMASTER = "SalesMaster";
    public static final String SOAP_METHOD_PARAMETER_ORDERCONFIRMATION = "OrderConfirmation";
    public static final String SOAP_METHOD_PARAMETER_LANGUAGE = "Langmaster";
    public static final String SOAP_METHOD_PARAMETER_TRAININGLOGMASTER = "TrainingLogMaster";
    public static final String SOAP_METHOD_PARAMETER_DEPENDENCYMASTER = "Dependencymaster";
    public static final String SOAP_METHOD_PARAMETER_REJECTIONMASTER = "RejectionMaster";
    /**
     * The three "Nosync" values differ only in their last letters: "Nosyncsnap", "Nosyncsm" and
     * "Nosyncvm".
     */
    public static final String SOAP_METHOD_PARAMETER_NOSYNCSNAP = "Nosyncsnap";
    public static final String SOAP_METHOD_PARAMETER_NOSYNCSM = "Nosyncsm";
    public static final String SOAP_METHOD_PARAMETER_NOSYNCVM = "Nosyncvm";
    public static final String SOAP_METHOD_PARAMETER_GEOTAG = "Geotag";
    public static final String SOAP_METHOD_PARAMETER_GETECDEFAULTRESPONSE = "GetECDefaultResponse";
    /**
     * "GetSrchCallCycle" abbreviates search as "Srch", while "GetSearchTask" on the next line
     * spells it out. Each must be used exactly as written.
     */
    public static final String SOAP_METHOD_PARAMETER_GETSEARCHCALLCYCLE = "GetSrchCallCycle";
    public static final String SOAP_METHOD_PARAMETER_GETSEARCHTASK = "GetSearchTask";
    public static final String SOAP_METHOD_PARAMETER_GETVERSION = "Getversion";
    public static final String SOAP_METHOD_PARAMETER_PACKET_CALLCYCLE = "PacketCallCycle";
    public static final String SOAP_METHOD_PARAMETER_STOREATTENDANCE = "StoreAttendance";
    public static final String SOAP_METHOD_PARAMETER_STORETICKET = "StoreTicket";
    public static final String SOAP_METHOD_PARAMETER_USERINFOMASTER = "Userinfomaster";

    /**
     * "GetDDMapping" differs from TABLE_DDMAPPING's "DDMapping" and TYPE_DOWNLOAD_DDMAPPING's
     * "DownloadDDMapping".
     */
    public static final String SOAP_METHOD_PARAMETER_DDMAPPING = "GetDDMapping";

    public static final String TYPE_CONFIRM_POPUP = "Confirm_Popup";

    /**
     * DDMapping columns: Storecode, Storename, UserId and Attr1 to Attr10. Attr1 is a prefix of
     * Attr10, so only whole-string comparison separates those two.
     */
    public static final String TABLE_DDMAPPING = "DDMapping";
    public static final String DDMAPPING_STORECODE = "Storecode";
    public static final String DDMAPPING_STORENAME = "Storename";
    public static final String DDMAPPING_USERID = "UserId";
    public static final String DDMAPPING_ATTR1 = "Attr1";
    public static final String DDMAPPING_ATTR2 = "Attr2";
    public static final String DDMAPPING_ATTR3 = "Attr3";
    public static final String DDMAPPING_ATTR4 = "Attr4";
    public static final String DDMAPPING_ATTR5 = "Attr5";
    public static final String DDMAPPING_ATTR6 = "Attr6";
    public static final String DDMAPPING_ATTR7 = "Attr7";
    public static final String DDMAPPING_ATTR8 = "Attr8";
    public static final String DDMAPPING_ATTR9 = "Attr9";
    public static final String DDMAPPING_ATTR10 = "Attr10";
    /**
     * "PrintTask" and TYPE_PRINT_RECEIPT's "PrintReceipt" share the "Print" prefix.
     */
    public static final String TYPE_PRINT_TASK = "PrintTask";
    public static final String TYPE_TAB001_DETAILS = "Tab001_Details";
    public static final String TYPE_AIRPLANE_MODE = "checkAirplaneMode";

    /**
     * "DeletePhoto" is the reverse word order of TYPE_PHOTO_DELETE's "PhotoDelete". The two are
     * separate values.
     */
    public static final String TYPE_IS_DELETE_PHOTO = "DeletePhoto";

    /**
     * "CCSSYNCSTATUS" is all upper case. Code that builds this key from mixed-case parts gets a
     * different string.
     */
    public static final String TYPE_SYNCSTATUS_CCS = "CCSSYNCSTATUS";

    public static final String TYPE_RESTRICT_STOCK_UPDATE = "RestrictStockUpdate";


    /**
     * "GetOrderResponse" and "GetOrderConfirmation" equal TYPE_ORDERRESPONSE and
     * TYPE_ORDERCONFIRMATION. "GetCCSHistory" differs from TYPE_CCSHISTORY's "CCSHistory" by the
     * "Get" prefix.
     */
    public static final String SOAP_METHOD_PARAMETER_GETORDERRESPONSE = "GetOrderResponse";
    public static final String SOAP_METHOD_PARAMETER_GETORDERCONFIRMATION = "GetOrderConfirmation";
    public static final String SOAP_METHOD_PARAMETER_GETCCSHISTORY = "GetCCSHistory";

    /**
     * "loginTime" and "logoutTime" share the "log" prefix and are otherwise distinct.
     */
    public static final String TYPE_LOGIN_TIME = "loginTime";
    public static final String TYPE_LOGOUT_TIME = "logoutTime";

    public static final String TYPE_IS_SYNC_MIX_LOG = "isSyncMixLog";

    public static final String MODULE_ORDERNO_SUMMARY = "OrderNoSummary";
    public static final String BUNDLE_CCS_TICKET_TAB = "ccsTicketTab";

    /**
     * Price-track 001 values: the module "PriceTrack001", two TYPE_ values "PriceGallery" and
     * "PricePhoto", and the bundle key "PriceTrack001_snap", which extends the module value.
     */
    public static final String MODULE_PRICE_TRACK_001 = "PriceTrack001";
    public static final String TYPE_PRICE_GALLARY = "PriceGallery";
    public static final String TYPE_PRICE_PHOTO = "PricePhoto";
    public static final String BUNDLE_PRICE_TRACK_SNAP = "PriceTrack001_snap";

    /**
     * The two location keys share the "Location_" prefix. They follow the naming of
     * GPS_FLOATER_ATTENDANCE and GPS_OTHER_ATTENDANCE with a different prefix.
     */
    public static final String LOCATION_FLOATERATTENDANCE = "Location_FloaterAttendance";
    public static final String LOCATION_OTHERATTENDANCE = "Location_OtherAttendance";

    /**
     * "PriceTrack002" differs from MODULE_PRICE_TRACK_001's "PriceTrack001" only in its last
     * digit. "buyx" on the next line is a prefix of the bundle key after it.
     */
    public static final String MODULE_PRICE_TRACK_002 = "PriceTrack002";
    public static final String BUNDLE_BUYX = "buyx";
    public static final String BUNDLE_BUYX_PRICE2 = "buyxPrice1";


    /**
     * Same "StoreSearch" value as TYPE_STORE_SEARCH. Two names produce equal strings.
     */
    public static final String TYPE_STORESEARCH = "StoreSearch";
    /**
     * "taskId" differs only by case from BUNDLE_TASKID ("taskid") and BUNDLE_TASK_ID ("TASKID").
     */
    public static final String BUNDLE_CUR_TASK_ID = "taskId";

    /**
     * Uses "\n\n" after the first sentence and then four lines, each starting with "* " and
     * separated by single "\n". Any text view that honors newlines shows a blank line followed by
     * four bullet-like steps.
     */
    public static final String MSG_UNSYNC_DATA_ALERT = "UnSynced data available in database please do following!\n\n* Check your network\n* Sync manually\n* Do refresh master\n* Contact help-desk";


    /**
     * GPS setting keys. Most values start with "GPS_", but GPS_BATTERYTHRESHOLD holds
     * "GPSBatteryThreshold" with no underscore, and GPS_INTERVAL and GPS_FASTEST_INTERVAL hold
     * "Interval" and "FastestInterval" with no GPS prefix at all.
     */
    public static final String GPS_PERIOD = "GPS_Period";
    public static final String GPS_NETWORKDELAY = "GPS_Networkdelay";
    public static final String GPS_MIN_ACCURACY = "GPS_accuracy";
    public static final String GPS_DELAY = "GPS_Delay";
    public static final String GPS_LASTDELAY = "GPS_Lastdelay";
    public static final String GPS_BATTERYTHRESHOLD = "GPSBatteryThreshold";
    /**
     * "Interval" is a suffix of "FastestInterval" on the next line. An endsWith("Interval") test
     * matches both.
     */
    public static final String GPS_INTERVAL = "Interval";
    public static final String GPS_FASTEST_INTERVAL = "FastestInterval";


    //GPS
    public final static String GPS_ATTENDANCE = "GPS_Attendance";
    /**
     * These values name GPS contexts with a "GPS_" prefix, as does GPS_ATTENDANCE just above.
     * GPS_ATTENDANCE's "GPS_Attendance" is a suffix of GPS_STORE_ATTENDANCE, GPS_OTHER_ATTENDANCE
     * and GPS_FLOATER_ATTENDANCE values only after their middle words.
     */
    public final static String GPS_RESPONSE = "GPS_Response";
    public final static String GPS_DOCMASTER = "GPS_DocMaster";
    public final static String GPS_STORE_ATTENDANCE = "GPS_StoreAttendance";
    public final static String GPS_STORE_STATUS = "GPS_StoreStatus";
    public final static String GPS_OTHER_ATTENDANCE = "GPS_OtherAttendance";
    public final static String GPS_FLOATER_ATTENDANCE = "GPS_FloaterAttendance";

    public final static String GPS_VISITOR = "GPS_Visitor";
    public final static String GPS_REPORTING = "GPS_Reporting";
    public final static String GPS_GEO_CODE = "GPS_GeoCode";
    public final static String GPS_CCSDETAILS = "GPS_CCSDetails";
    /**
     * The name mentions tracking, but the value is "GPS_PriceTrack", without "ing".
     */
    public final static String GPS_PRICE_TRACKING = "GPS_PriceTrack";
    public final static String GPS_INVETORY = "GPS_Inventory";
    public final static String GPS_LIBRARY = "GPS_Library";
    public final static String GPS_TRAININGSURVEY = "GPS_TrainingSurvey";
    public final static String GPS_ORDER_PROMPT_SNAP = "GPS_OrderPromptSnap";
    public final static String GPS_SALES_RESPONSE = "GPS_SalesResponse";


    public final static String TYPE_IS_HASH_MOBILE = "isHashMobile";

    /**
     * Int 201 is distinct from every request-style int code in this class.
     */
    public static final int ID_AUTO_SYNC_ALERT = 201;
    /**
     * Three device-setting messages. Each ends by telling the user what pressing OK opens: date
     * settings in the first and third, date and time settings in the second.
     */
    public static final String MSG_SET_HANDSET_DATE = "Please set your handset date & time to current date & time and re-login. Click OK to open date settings.";
    public static final String MSG_SET_AUTO_TIME = "Please set your handset time zone to Automatic time zone. Click OK to open date and time settings!";
    public static final String MSG_SET_AUTO_DATE = "Please set your handset date & time to Automatic date & time. Click OK to open date settings!";

    /**
     * Message text with a space and an exclamation mark. It is meant for display rather than as a
     * lookup key.
     */
    public static final String BLANK_USERID_TOAST_MESSAGE = "Session Expired! Please re-login.";

    public static final String TYPE_DELETE_EXTERNAL = "deleteExternal";

    /**
     * "defaultCameraPackage" is distinct from TYPE_IS_USEDEFAULT_CAMERA's "isUseDefaultCamera" and
     * PREF_CAMERA's "PREF_CAM".
     */
    public static final String DEFAULT_CAMERA_PACKAGE = "defaultCameraPackage";
    public final static String TYPE_FAKE_GPS = "FakeGPS";

    /**
     * Request-style int codes: 1123, 102, 103, 101, 2500 and 11111. Each differs from the others
     * and from 1, 100, 105, 201 and 1001 elsewhere in this class.
     */
    public static final int FS_CAMERA_INTENT = 1123;
    public static final int FS_GALARY_INTENT = 102;
    public static final int REQUEST_ENABLE = 103;
    public static final int FS_CUST_CAMERA_INTENT = 101;
    public static final int CAMERA_PIC_REQUEST = 2500;
    public static final int INTENT_RESULTPRINT = 11111;
    /**
     * "PREF_CAM" is shorter than its constant name. Code must use this exact upper-case text.
     */
    public static final String PREF_CAMERA = "PREF_CAM";
    /**
     * Third holder of "SubMapping", alongside TYPE_SUBMAPPING and TABLE_SUBMAPPING.
     */
    public static final String SOAP_METHOD_SUBMAPPING = "SubMapping";
    public static final String API = "YOUR_API_KEY";

    /**
     * "TimeStampTextSize" is CamelCase with "Stamp" capitalized. TYPE_PHOTOSTAMP holds
     * "PhotoStamp".
     */
    public static final String TIMESTAMPTEXTSIZE = "TimeStampTextSize";

    /**
     * Twelve column names follow this table name. The COL_OTHERATTENDANCE_ALLOCATION_ block near
     * the end of the class repeats these concepts under a second naming pattern, so compare the
     * two blocks value by value before treating them as interchangeable.
     */
    public static final String TABLE_OTHER_ATTENDANCE_ALLOCATION = "OtherAttedanceAllocation";
    public static final String COL_OTHER_ATTENDANCE_ALLOCATION_USERID = "UserID";
    public static final String COL_OTHER_ATTENDANCE_ALLOCATION_CATEGORY = "category";
    public static final String COL_OTHER_ATTENDANCE_ALLOCATION_PBID = "pbid";
    public static final String COL_OTHER_ATTENDANCE_ALLOCATION_NAME = "Name";
    public static final String COL_OTHER_ATTENDANCE_ALLOCATION_LOGINID = "LoginID";
    public static final String COL_OTHER_ATTENDANCE_ALLOCATION_ASGNAME = "Asg_Name";
    public static final String COL_OTHER_ATTENDANCE_ALLOCATION_ASGUSERID = "Asg_UserID";
    public static final String COL_OTHER_ATTENDANCE_ALLOCATION_ATTENDANCE = "Attendance";
    public static final String COL_OTHER_ATTENDANCE_ALLOCATION_DATE = "Date";
    public static final String COL_OTHER_ATTENDANCE_ALLOCATION_LATITUDE = "Latitude";
    public static final String COL_OTHER_ATTENDANCE_ALLOCATION_LONGITUDE = "Longitude";
    public static final String COL_OTHER_ATTENDANCE_ALLOCATION_GPSTYPE = "gps_type";


    /**
     * Store allocation columns use capitalized short names, such as "Lat", "Long" and "Sync".
     * Other tables in this class use "latitude", "longitude" and "sync".
     */
    public static final String TABLE_OTHERATTENDANCE_STOREALLOC = "OtherAttendanceStoreAllocation";
    public static final String COL_OTHERATTENDANCE_STOREALLOC_DATE = "Date";
    public static final String COL_OTHERATTENDANCE_STOREALLOC_USERID = "UserId";
    public static final String COL_OTHERATTENDANCE_STOREALLOC_ASSIGNED_USERNAME = "AssignUserName";
    public static final String COL_OTHERATTENDANCE_STOREALLOC_ASSIGNED_USERID = "AssignUserId";
    public static final String COL_OTHERATTENDANCE_STOREALLOC_STORECODE = "StoreCode";
    public static final String COL_OTHERATTENDANCE_STOREALLOC_LAT = "Lat";
    public static final String COL_OTHERATTENDANCE_STOREALLOC_LONG = "Long";
    public static final String COL_OTHERATTENDANCE_STOREALLOC_LOGIN = "LoginId";
    public static final String COL_OTHERATTENDANCE_STOREALLOC_SYNC = "Sync";


    /**
     * Seven response log columns. "Avg_time" matches TYPE_AVGTIME and COL_K_CALLCYCLE_AVG_TIME,
     * and "start_time" and "end_time" use lower case with underscores.
     */
    public static final String TABLE_K_RESPONSE_LOG = "K_Response_Log";
    public static final String COL_K_RESPONSE_LOG_STORECODE = "storecode";
    public static final String COL_K_RESPONSE_LOG_USERID = "userid";
    public static final String COL_K_RESPONSE_LOG_AVGTIME = "Avg_time";
    public static final String COL_K_RESPONSE_LOG_COMMENT = "Comment";
    public static final String COL_K_RESPONSE_LOG_STARTTIME = "start_time";
    public static final String COL_K_RESPONSE_LOG_ENDTIME = "end_time";
    public static final String COL_K_RESPONSE_LOG_SYNC = "sync";


    /**
     * SubMapping columns. "Attendance" and "pbid" also appear with the same spelling in the
     * other-attendance allocation columns above.
     */
    public static final String TABLE_SUBMAPPING = "SubMapping";
    public static final String COL_SUBMAPPING_USERID = "UserId";
    public static final String COL_SUBMAPPING_NAME = "Name";
    public static final String COL_SUBMAPPING_CATEGORY = "Category";
    public static final String COL_SUBMAPPING_TYPE = "Type";
    public static final String COL_SUBMAPPING_MAPPING = "Mapping";
    public static final String COL_SUBMAPPING_ATTENDANCE = "Attendance";
    public static final String COL_SUBMAPPING_PBID = "pbid";


    /**
     * "QuizCriteria" and "QuizLock" share the "Quiz" prefix and differ from TYPE_QUIZ's "IsQuiz".
     */
    public static final String TYPE_QUIZ_CRITERIA = "QuizCriteria";
    public static final String TYPE_QUIZ_LOCK = "QuizLock";

    /**
     * Int 1 is the smallest of the request-style codes here. It is distinct from all the others
     * listed in this class.
     */
    public static final int CODE_REQUEST_PHOTOS = 1;

    /**
     * Seven attendance bundle keys share the "attendance_" prefix. "attendance_type" is a prefix
     * of "attendance_type_val", so key lookups must compare whole strings.
     */
    public static final String BUNDLE_ATTENDANCE_NAME = "attendance_name";
    public static final String BUNDLE_ATTENDANCE_TYPE_VAL = "attendance_type_val";
    public static final String BUNDLE_ATTENDANCE_TYPE = "attendance_type";
    public static final String BUNDLE_ATTENDANCE_STORECODE = "attendance_storecode";
    public static final String BUNDLE_ATTENDANCE_RETAKE = "attendance_retake";
    public static final String BUNDLE_ATTENDANCE_USERID = "attendance_userid";
    public static final String BUNDLE_ATTENDANCE_OPEN_CAMERA = "attendance_open_camera";

    /**
     * Three lower-case columns for completed tasks: "taskid", "date" and "storecode".
     */
    public static final String TABLE_K_TASKCOMPLETED = "K_TaskCompleted";
    public static final String COL_K_TASKCOMPLETED_TASKID = "taskid";
    public static final String COL_K_TASKCOMPLETED_DATE = "date";
    public static final String COL_K_TASKCOMPLETED_STORECODE = "storecode";


    /**
     * Four lower-case mapping columns. "storecode" and "userid" repeat the spelling used by many
     * other lower-case tables here.
     */
    public static final String TABLE_K_MAPPINGS = "K_Mappings";
    public static final String COL_K_MAPPINGS_STORECODE = "storecode";
    public static final String COL_K_MAPPINGS_USERID = "userid";
    public static final String COL_K_MAPPINGS_NAME = "name";
    public static final String COL_K_MAPPINGS_TYPE = "type";

    /**
     * Thirteen lower-case other-attendance columns. "gps_type", "sync" and "responsedate" are
     * spelled the same as in K_Attendance.
     */
    public static final String TABLE_K_OTHER_ATTENDANCE = "K_Other_Attendance";
    public static final String COL_K_OTHER_ATTENDANCE_PBID = "pbid";
    public static final String COL_K_OTHER_ATTENDANCE_USERID = "userid";
    public static final String COL_K_OTHER_ATTENDANCE_LONGITUDE = "longitude";
    public static final String COL_K_OTHER_ATTENDANCE_LATITUDE = "latitude";
    public static final String COL_K_OTHER_ATTENDANCE_CATEGORY = "category";
    public static final String COL_K_OTHER_ATTENDANCE_NAME = "name";
    public static final String COL_K_OTHER_ATTENDANCE_LOGINID = "loginid";
    public static final String COL_K_OTHER_ATTENDANCE_STORECODE = "storecode";
    public static final String COL_K_OTHER_ATTENDANCE_ATTENDANCE = "attendance";
    public static final String COL_K_OTHER_ATTENDANCE_GPSTYPE = "gps_type";
    public static final String COL_K_OTHER_ATTENDANCE_DATE = "date";
    public static final String COL_K_OTHER_ATTENDANCE_SYNC = "sync";
    public static final String COL_K_OTHER_ATTENDANCE_RESPONSEDATE = "responsedate";


    /**
     * Six pending call cycle columns. They are a subset of the K_CallCycle names, with the same
     * lower-case spelling.
     */
    public static final String TABLE_K_PENDING_CALLCYCLE = "K_Pending_CallCycle";
    public static final String COL_K_PENDING_CALLCYCLE_DATE = "date";
    public static final String COL_K_PENDING_CALLCYCLE_USERID = "userid";
    public static final String COL_K_PENDING_CALLCYCLE_STORECODE = "storecode";
    public static final String COL_K_PENDING_CALLCYCLE_STORENAME = "storename";
    public static final String COL_K_PENDING_CALLCYCLE_ROUTE = "route";
    public static final String COL_K_PENDING_CALLCYCLE_BEAT = "beat";


    /**
     * K_Sync has just two columns, "sync" and "date".
     */
    public static final String TABLE_K_SYNC = "K_Sync";
    public static final String COL_K_SYNC_SYNC = "sync";
    public static final String COL_K_SYNC_DATE = "date";

    /**
     * K_Version columns. "uninstallApk" matches APP_UNINSTALLAPK, and the four GPS columns use
     * lower-case "gps_" names, unlike the GPS_ setting keys above.
     */
    public static final String TABLE_K_VERSION = "K_Version";
    public static final String COL_K_VERSION_VERSION = "version";
    public static final String COL_K_VERSION_URL = "url";
    public static final String COL_K_VERSION_NAME = "name";
    public static final String COL_K_VERSION_PATCH = "patch";
    public static final String COL_K_VERSION_IMGCOMP = "imgcomp";
    public static final String COL_K_VERSION_IMGWIDTH = "imgwidth";
    public static final String COL_K_VERSION_IMGHEIGHT = "imgheight";
    public static final String COL_K_VERSION_AUTOSYNC = "autosync";
    public static final String COL_K_VERSION_AUTOLOGOUT = "autologout";
    public static final String COL_K_VERSION_GPSDELAY = "gps_delay";
    public static final String COL_K_VERSION_GPSPERIOD = "gps_period";
    public static final String COL_K_VERSION_GPSLAST = "gps_last";
    public static final String COL_K_VERSION_GPSNETWORK = "gps_network";
    public static final String COL_K_VERSION_SYNCPHOTOS = "syncphotos";
    public static final String COL_K_VERSION_UNINSTALL_APK = "uninstallApk";

    /**
     * Type master columns are the short "typ" and "val" plus "sort_order". "val" is also
     * COL_REPORTMASTER_VAL and COL_SMREPORT_VAL.
     */
    public static final String TABLE_K_TYPEMASTER = "K_TypeMaster";
    public static final String COL_K_TYPEMASTER_TYPE = "typ";
    public static final String COL_K_TYPEMASTER_VALUE = "val";
    public static final String COL_K_TYPEMASTER_SORT_ORDER = "sort_order";

    /**
     * Eight user profile columns. "range", "responsetype", "responseoption" and "length" are all
     * lower case, while K_QuestionMaster uses "ResponseType" and "ResponseOption".
     */
    public static final String TABLE_K_USER_PROFILE = "K_User_Profile";
    public static final String COL_K_USER_PROFILE_USERID = "userid";
    public static final String COL_K_USER_PROFILE_ATTRIBUTE = "attribute";
    public static final String COL_K_USER_PROFILE_SORT_ORDER = "sort_order";
    public static final String COL_K_USER_PROFILE_VALUE = "value";
    public static final String COL_K_USER_PROFILE_RANGE = "range";
    public static final String COL_K_USER_PROFILE_RESPONSE_TYPE = "responsetype";
    public static final String COL_K_USER_PROFILE_RESPONSE_OPTION = "responseoption";
    public static final String COL_K_USER_PROFILE_LENGTH = "length";

    /**
     * Seven login columns. "photo_url" has an underscore, while "url" is also a K_Version column
     * name.
     */
    public static final String TABLE_K_LOGIN = "K_Login";
    public static final String COL_K_LOGIN_USERID = "userid";
    public static final String COL_K_LOGIN_PASSWORD = "password";
    public static final String COL_K_LOGIN_URL = "url";
    public static final String COL_K_LOGIN_NAME = "name";
    public static final String COL_K_LOGIN_PBID = "pbid";
    public static final String COL_K_LOGIN_PHOTOURL = "photo_url";
    public static final String COL_K_LOGIN_DATE = "date";


    /**
     * Twelve attendance columns. COL_K_ATTENDANCE_IMAGE_ further down repeats all twelve values
     * and adds "snap".
     */
    public static final String TABLE_K_ATTENDANCE = "K_Attendance";
    public static final String COL_K_ATTENDANCE_LOGIN_ID = "loginid";
    public static final String COL_K_ATTENDANCE_STORECODE = "storecode";
    public static final String COL_K_ATTENDANCE_NAME = "name";
    public static final String COL_K_ATTENDANCE_ATTENDANCE = "attendance";
    public static final String COL_K_ATTENDANCE_TYPE = "type";
    public static final String COL_K_ATTENDANCE_USERID = "userid";
    public static final String COL_K_ATTENDANCE_LATITUDE = "latitude";
    public static final String COL_K_ATTENDANCE_LONGITUDE = "longitude";
    public static final String COL_K_ATTENDANCE_DATE = "date";
    public static final String COL_K_ATTENDANCE_GPSTYPE = "gps_type";
    public static final String COL_K_ATTENDANCE_SYNC = "sync";
    public static final String COL_K_ATTENDANCE_RESPONSEDATE = "responsedate";


    /**
     * Alert texts for GPS turned off and for mock location. Both are full sentences meant for
     * display rather than keys.
     */
    public static final String MSG_ALERT_GPS_TURN_ON = "Your GPS is disabled!. Please enable the same!";
    public static final String MSG_ALERT_GPS_MOCK_LOCATION = "Mock Location is ON!. Please disable the same!";
    public static final String MSG_ALERT_GPS_TURN_OFF = "Do you want to turn OFF GPS ? \nClick OK to open date settings!";

    /**
     * Dotted action-style string. It is matched as exact text, so its lower-case segments must be
     * copied letter for letter wherever it is compared.
     */
    public static final String ACTION_DOWNLOADED_LIBRARY_DOC = "com.smollan.job.donloaded_library_doc";

    /**
     * Three more GPS context values, in the same "GPS_" style as the block above.
     */
    public static final String GPS_ABSENTCALLCYCLE = "GPS_AbsentCallcycle";
    public static final String GPS_OTHER_CALLCYCLE = "GPS_OtherCallcycle";
    public static final String GPS_OTHER_STORE_ATTENDANCE = "GPS_OtherStoreAttendance";

    /**
     * Both values begin with "is", the style of several other flag keys: "isUseDefaultCamera" and
     * "isRevisedSyncLayout".
     */
    public static final String TYPE_IS_USEDEFAULT_CAMERA = "isUseDefaultCamera";
    public static final String TYPE_REVISED_SYNC_LAYOUT = "isRevisedSyncLayout";

    /**
     * OtherCallCycle columns. "Lat", "Long" and "Sync" are capitalized like the store allocation
     * set, while "gps_type" is lower case.
     */
    public static final String TABLE_OTHER_CALLCYCLE = "OtherCallCycle";
    public static final String COL_OTHER_CALLCYCLE_TIME = "Time";
    public static final String COL_OTHER_CALLCYCLE_USERID = "UserId";
    public static final String COL_OTHER_CALLCYCLE_EMPID = "EmpId";
    public static final String COL_OTHER_CALLCYCLE_NAME = "Name";
    public static final String COL_OTHER_CALLCYCLE_REASON = "Reason";
    public static final String COL_OTHER_CALLCYCLE_LAT = "Lat";
    public static final String COL_OTHER_CALLCYCLE_LONG = "Long";
    public static final String COL_OTHER_CALLCYCLE_GPSTYPE = "gps_type";
    public static final String COL_OTHER_CALLCYCLE_SYNC = "Sync";

    /**
     * Sixteen image attendance columns. Compared with Store_Attendance's thirteen, this set has no
     * storecode but adds "reason", "channel", "snap" and "asset_status".
     */
    public static final String TABLE_OTHER_STOREATTENDANCE_IMAGE = "Other_Store_Attendance_Image";
    public static final String COL_OTHER_STOREATTENDANCE_IMAGE_LOGINID = "loginid";
    public static final String COL_OTHER_STOREATTENDANCE_IMAGE_USERID = "userid";
    public static final String COL_OTHER_STOREATTENDANCE_IMAGE_NAME = "name";
    public static final String COL_OTHER_STOREATTENDANCE_IMAGE_ATTENDANCE = "attendance";
    public static final String COL_OTHER_STOREATTENDANCE_IMAGE_POSITION_TYPE = "position_type";
    public static final String COL_OTHER_STOREATTENDANCE_IMAGE_LATITUDE = "latitude";
    public static final String COL_OTHER_STOREATTENDANCE_IMAGE_LONGITUDE = "longitude";
    public static final String COL_OTHER_STOREATTENDANCE_IMAGE_DATE = "date";
    public static final String COL_OTHER_STOREATTENDANCE_IMAGE_SYNC = "sync";
    public static final String COL_OTHER_STOREATTENDANCE_IMAGE_PBID = "pbid";
    public static final String COL_OTHER_STOREATTENDANCE_IMAGE_ACCURACY = "accuracy";
    public static final String COL_OTHER_STOREATTENDANCE_IMAGE_REASON = "reason";
    public static final String COL_OTHER_STOREATTENDANCE_IMAGE_CHANNEL = "channel";
    public static final String COL_OTHER_STOREATTENDANCE_IMAGE_SNAP = "snap";
    public static final String COL_OTHER_STOREATTENDANCE_IMAGE_ASSET_STATUS = "asset_status";
    public static final String COL_OTHER_STOREATTENDANCE_IMAGE_GPS_TYPE = "gps_type";


    /**
     * DefaultResponse columns Attr1 to Attr30 plus six more. "storeCode" and "userId" here are
     * camelCase, unlike the lower-case "storecode" and "userid" in many other tables.
     */
    public static final String TABLE_DEFAULT_RESPONSE = "DefaultResponse";
    public static final String COL_DEFAULT_RESPONSE_ATTR1 = "Attr1";
    public static final String COL_DEFAULT_RESPONSE_ATTR2 = "Attr2";
    public static final String COL_DEFAULT_RESPONSE_ATTR3 = "Attr3";
    public static final String COL_DEFAULT_RESPONSE_ATTR4 = "Attr4";
    public static final String COL_DEFAULT_RESPONSE_ATTR5 = "Attr5";
    public static final String COL_DEFAULT_RESPONSE_ATTR6 = "Attr6";
    public static final String COL_DEFAULT_RESPONSE_ATTR7 = "Attr7";
    public static final String COL_DEFAULT_RESPONSE_ATTR8 = "Attr8";
    public static final String COL_DEFAULT_RESPONSE_ATTR9 = "Attr9";
    public static final String COL_DEFAULT_RESPONSE_ATTR10 = "Attr10";
    public static final String COL_DEFAULT_RESPONSE_ATTR11 = "Attr11";
    public static final String COL_DEFAULT_RESPONSE_ATTR12 = "Attr12";
    public static final String COL_DEFAULT_RESPONSE_ATTR13 = "Attr13";
    public static final String COL_DEFAULT_RESPONSE_ATTR14 = "Attr14";
    public static final String COL_DEFAULT_RESPONSE_ATTR15 = "Attr15";
    public static final String COL_DEFAULT_RESPONSE_ATTR16 = "Attr16";
    public static final String COL_DEFAULT_RESPONSE_ATTR17 = "Attr17";
    public static final String COL_DEFAULT_RESPONSE_ATTR18 = "Attr18";
    public static final String COL_DEFAULT_RESPONSE_ATTR19 = "Attr19";
    public static final String COL_DEFAULT_RESPONSE_ATTR20 = "Attr20";
    public static final String COL_DEFAULT_RESPONSE_ATTR21 = "Attr21";
    public static final String COL_DEFAULT_RESPONSE_ATTR22 = "Attr22";
    public static final String COL_DEFAULT_RESPONSE_ATTR23 = "Attr23";
    public static final String COL_DEFAULT_RESPONSE_ATTR24 = "Attr24";
    public static final String COL_DEFAULT_RESPONSE_ATTR25 = "Attr25";
    public static final String COL_DEFAULT_RESPONSE_ATTR26 = "Attr26";
    public static final String COL_DEFAULT_RESPONSE_ATTR27 = "Attr27";
    public static final String COL_DEFAULT_RESPONSE_ATTR28 = "Attr28";
    public static final String COL_DEFAULT_RESPONSE_ATTR29 = "Attr29";
    public static final String COL_DEFAULT_RESPONSE_ATTR30 = "Attr30";
    /**
     * Attr1 is a prefix of Attr10 through Attr19, and Attr2 of Attr20 through Attr29. Only
     * whole-string comparison keeps these thirty names apart.
     */
    public static final String COL_DEFAULT_RESPONSE_STORECODE = "storeCode";
    public static final String COL_DEFAULT_RESPONSE_USERID = "userId";
    public static final String COL_DEFAULT_RESPONSE_TASK = "task";
    public static final String COL_DEFAULT_RESPONSE_STATUS = "status";
    public static final String COL_DEFAULT_RESPONSE_DISPLAY = "display";
    public static final String COL_DEFAULT_RESPONSE_UID = "UID";

    /**
     * Six photo master columns. "fromdate" and "todate" have no underscore, as in the promotion
     * columns but unlike COL_DOC_'s "from_date".
     */
    public static final String TABLE_K_PHOTOMASTER = "K_PhotoMaster";
    public static final String COL_K_PHOTOMASTER_STORECODE = "storecode";
    public static final String COL_K_PHOTOMASTER_PID = "pid";
    public static final String COL_K_PHOTOMASTER_PROJECTID = "projectid";
    public static final String COL_K_PHOTOMASTER_FROMDATE = "fromdate";
    public static final String COL_K_PHOTOMASTER_TODATE = "todate";
    public static final String COL_K_PHOTOMASTER_SNAP = "snap";

    /**
     * Fourteen snap master columns. "task_id" is lower case with an underscore, unlike
     * K_ResponseMaster's "task_ID" and K_QuestionMaster's "Task_ID".
     */
    public static final String TABLE_K_SNAPMASTER = "K_SnapMaster";
    public static final String COL_K_SNAPMASTER_STORECODE = "storecode";
    public static final String COL_K_SNAPMASTER_SNAP = "snap";
    public static final String COL_K_SNAPMASTER_FILENAME = "filename";
    public static final String COL_K_SNAPMASTER_RESPONSEDATE = "responsedate";
    public static final String COL_K_SNAPMASTER_STATUS = "status";
    public static final String COL_K_SNAPMASTER_LATITUDE = "latitude";
    public static final String COL_K_SNAPMASTER_LONGITUDE = "longitude";
    public static final String COL_K_SNAPMASTER_GPSTYPE = "gps_type";
    public static final String COL_K_SNAPMASTER_USERID = "userid";
    public static final String COL_K_SNAPMASTER_TASK_ID = "task_id";
    public static final String COL_K_SNAPMASTER_SYNC = "sync";
    public static final String COL_K_SNAPMASTER_QID = "qid";
    public static final String COL_K_SNAPMASTER_ACTIVITY_CODE = "activitycode";
    public static final String COL_K_SNAPMASTER_TICKETNO = "ticketno";

    /**
     * The thirteen columns for this table are the COL_K_PROMOTION_ constants declared near the top
     * of the class.
     */
    public static final String TABLE_K_PROMOTION = "K_Promotion";

    /**
     * Rejection master columns use "lat" and "long" and a camelCase "userId". The other tables
     * mostly use "latitude", "longitude" and "userid".
     */
    public static final String TABLE_K_REJECTIONMASTER = "K_RejectionMaster";
    public static final String COL_K_REJECTIONMASTER_DATE = "date";
    public static final String COL_K_REJECTIONMASTER_STORECODE = "storecode";
    public static final String COL_K_REJECTIONMASTER_REASON = "reason";
    public static final String COL_K_REJECTIONMASTER_LATITUDE = "lat";
    public static final String COL_K_REJECTIONMASTER_LONGITUDE = "long";
    public static final String COL_K_REJECTIONMASTER_USERID = "userId";
    public static final String COL_K_REJECTIONMASTER_SYNC = "sync";
    public static final String COL_K_REJECTIONMASTER_GPSTYPE = "gps_type";

    /**
     * This table name and its seventeen column values are repeated exactly by the
     * TABLE_ORDER_CONFIRMATION block below. Either set of names produces the same strings.
     */
    public static final String TABLE_K_GETORDERCONFIRMATION = "GetOrderConfirmation";
    public static final String COL_K_GETORDERCONFIRMATION_STORECODE = "Storecode";
    public static final String COL_K_GETORDERCONFIRMATION_STORENAME = "Storename";
    public static final String COL_K_GETORDERCONFIRMATION_USERID = "UserID";
    public static final String COL_K_GETORDERCONFIRMATION_DISTRIBUTORCODE = "Distributorcode";
    public static final String COL_K_GETORDERCONFIRMATION_SR = "Sr";
    public static final String COL_K_GETORDERCONFIRMATION_DATE = "Date";
    public static final String COL_K_GETORDERCONFIRMATION_BASEPACK_CODE = "Basepackcode";
    public static final String COL_K_GETORDERCONFIRMATION_BILLDATE = "Bill_Date";
    public static final String COL_K_GETORDERCONFIRMATION_TICKET_NO = "Ticket_No";
    public static final String COL_K_GETORDERCONFIRMATION_QTY = "Qty";
    public static final String COL_K_GETORDERCONFIRMATION_VALUE = "Value";
    public static final String COL_K_GETORDERCONFIRMATION_STATUS = "Status";
    public static final String COL_K_GETORDERCONFIRMATION_SYNC = "sync";
    public static final String COL_K_GETORDERCONFIRMATION_SALES_TYPE = "Sales_Type";
    public static final String COL_K_GETORDERCONFIRMATION_MAXSR = "MaxSr";
    public static final String COL_K_GETORDERCONFIRMATION_RESPONSE_DATE = "ResponseDate";
    public static final String COL_K_GETORDERCONFIRMATION_SYNC_STATUS = "syncstatus";


    /**
     * Same table name and column values as the TABLE_K_GETORDERCONFIRMATION block just above,
     * under a second naming pattern.
     */
    public static final String TABLE_ORDER_CONFIRMATION = "GetOrderConfirmation";
    public static final String COL_ORDER_CONFIRMATION_STORECODE = "Storecode";
    public static final String COL_ORDER_CONFIRMATION_STORENAME = "Storename";
    public static final String COL_ORDER_CONFIRMATION_USERID = "UserID";
    public static final String COL_ORDER_CONFIRMATION_DISTRIBUTOR_CODE = "Distributorcode";
    public static final String COL_ORDER_CONFIRMATION_SR = "Sr";
    public static final String COL_ORDER_CONFIRMATION_DATE = "Date";
    public static final String COL_ORDER_CONFIRMATION_BASEPACK_CODE = "Basepackcode";
    public static final String COL_ORDER_CONFIRMATION_BILL_DATE = "Bill_Date";
    public static final String COL_ORDER_CONFIRMATION_TICKET_NO = "Ticket_No";
    public static final String COL_ORDER_CONFIRMATION_QTY = "Qty";
    public static final String COL_ORDER_CONFIRMATION_VALUE = "Value";
    public static final String COL_ORDER_CONFIRMATION_STATUS = "Status";
    public static final String COL_ORDER_CONFIRMATION_SYNC = "sync";
    public static final String COL_ORDER_CONFIRMATION_SALES_TYPE = "Sales_Type";
    public static final String COL_ORDER_CONFIRMATION_MAXSR = "MaxSr";
    public static final String COL_ORDER_CONFIRMATION_RESPONSE_DATE = "ResponseDate";
    public static final String COL_ORDER_CONFIRMATION_SYNC_STATUS = "syncstatus";


    /**
     * Nine GeoTag columns, whose table name TABLE_GEOTAG appears further down. "SyncSnap" extends
     * "Sync", so a startsWith("Sync") test matches both.
     */
    public static final String COL_GEOTAG_STORENAME = "Storename";
    public static final String COL_GEOTAG_STORECODE = "Storecode";
    public static final String COL_GEOTAG_USERID = "UserId";
    public static final String COL_GEOTAG_LATTITUDE = "Latitude";
    public static final String COL_GEOTAG_LONGITUDE = "Longitude";
    public static final String COL_GEOTAG_SYNC = "Sync";
    public static final String COL_GEOTAG_SYNCSNAP = "SyncSnap";
    public static final String COL_GEOTAG_RESPONSEDATE = "ResponseDate";
    public static final String COL_GEOTAG_GPSTYPE = "gps_type";

    /**
     * Fourteen LogMaster columns, all capitalized. "StartResponseDate" and "EndResponseDate"
     * differ only in their first word.
     */
    public static final String TABLE_LOG_MASTER = "LogMaster";
    public static final String COL_LOG_MASTER_IMEI = "Imei";
    public static final String COL_LOG_MASTER_USERID = "UserId";
    public static final String COL_LOG_MASTER_STORECODE = "Storecode";
    public static final String COL_LOG_MASTER_QID = "Qid";
    public static final String COL_LOG_MASTER_TASKID = "TaskId";
    public static final String COL_LOG_MASTER_PID = "Pid";
    public static final String COL_LOG_MASTER_LATITUDE = "Latitude";
    public static final String COL_LOG_MASTER_LONGITUDE = "Longitude";
    public static final String COL_LOG_MASTER_GPSTYPE = "GpsType";
    public static final String COL_LOG_MASTER_SYNC = "Sync";
    public static final String COL_LOG_MASTER_STATUS = "Status";
    public static final String COL_LOG_MASTER_START_RESPONSEDATE = "StartResponseDate";
    public static final String COL_LOG_MASTER_END_RESPONSEDATE = "EndResponseDate";
    public static final String COL_LOG_MASTER_DESCRIPTION = "Description";

    public static final String TABLE_SMOLLAN = "smollan";
    public static final String COL_SMOLLAN_COMPANY = "Company";
    public static final String COL_SMOLLAN_STORECODE = "Storecode";

    /**
     * Forty-seven question master columns. Case varies inside the set: "Storecode", "QID",
     * "Task_ID" and "Title" against "task", "pid" and "category".
     */
    public static final String TABLE_K_QUESTIONMASTER = "K_QuestionMaster";
    public static final String COL_K_QUESTIONMASTER_STORECODE = "Storecode";
    public static final String COL_K_QUESTIONMASTER_TASK = "task";
    public static final String COL_K_QUESTIONMASTER_PID = "pid";
    public static final String COL_K_QUESTIONMASTER_QID = "QID";
    public static final String COL_K_QUESTIONMASTER_QPID = "qpid";
    public static final String COL_K_QUESTIONMASTER_EXPR = "expr";
    public static final String COL_K_QUESTIONMASTER_QTYPE = "qtype";
    public static final String COL_K_QUESTIONMASTER_SMART_REPORT = "Smart_Report";
    public static final String COL_K_QUESTIONMASTER_SMART_RESPONSE = "Smart_Response";
    public static final String COL_K_QUESTIONMASTER_SCORE = "score";
    public static final String COL_K_QUESTIONMASTER_ICON = "icon";
    public static final String COL_K_QUESTIONMASTER_CATEGORY = "category";
    public static final String COL_K_QUESTIONMASTER_CATEGORY_ORDER = "category_order";
    public static final String COL_K_QUESTIONMASTER_TYPE = "type";
    public static final String COL_K_QUESTIONMASTER_AUDIT = "audit";
    public static final String COL_K_QUESTIONMASTER_PACKET = "Packet";
    /**
     * "LockTime" has no counterpart among the _TEMP constants below. The other question master
     * column values all reappear there.
     */
    public static final String COL_K_QUESTIONMASTER_LOCKTIME = "LockTime";
    public static final String COL_K_QUESTIONMASTER_COUNTERACTION = "counteraction";
    public static final String COL_K_QUESTIONMASTER_DEPENDENCY = "dependency";
    public static final String COL_K_QUESTIONMASTER_MAXSR = "MaxSr";
    public static final String COL_K_QUESTIONMASTER_SR = "Sr";
    public static final String COL_K_QUESTIONMASTER_CRITERIA  = "criteria";
    public static final String COL_K_QUESTIONMASTER_LENGTH  = "length";
    public static final String COL_K_QUESTIONMASTER_CATEGORYCHECK = "CategoryCheck";

    public static final String COL_K_QUESTIONMASTER_DESCRIPTION = "description";
    public static final String COL_K_QUESTIONMASTER_TITLE = "Title";
    public static final String COL_K_QUESTIONMASTER_RANGE = "range";
    public static final String COL_K_QUESTIONMASTER_MANDATORY = "mandatory";
    public static final String COL_K_QUESTIONMASTER_BASEPACKCODE = "basepackcode";
    public static final String COL_K_QUESTIONMASTER_CATEGORYDEPENDENCY = "category_dependency";
    public static final String COL_K_QUESTIONMASTER_QUESTION = "Question";
    public static final String COL_K_QUESTIONMASTER_FROMDATE = "from_date";
    public static final String COL_K_QUESTIONMASTER_TODATE = "to_date";
    public static final String COL_K_QUESTIONMASTER_INFO = "info";
    public static final String COL_K_QUESTIONMASTER_ACTIVITYCODE = "activitycode";
    public static final String COL_K_QUESTIONMASTER_TASKDEPENDENCY = "task_dependency";
    public static final String COL_K_QUESTIONMASTER_TASK_ID = "Task_ID";
    public static final String COL_K_QUESTIONMASTER_RESPONSEOPTION = "ResponseOption";
    public static final String COL_K_QUESTIONMASTER_RESPONSETYPE = "ResponseType";
    public static final String COL_K_QUESTIONMASTER_HDEPENDENCY = "HDependency";
    public static final String COL_K_QUESTIONMASTER_MANDATORYREFERENCE = "MandatoryReference";
    public static final String COL_K_QUESTIONMASTER_TDEPENDENCY = "TDependency";
    public static final String COL_K_QUESTIONMASTER_DEFAULT_RESPONSE = "DefaultResponse";
    public static final String COL_K_QUESTIONMASTER_MAXPACKET = "MaxPacket";
    public static final String COL_K_QUESTIONMASTER_TASK_ORDER = "task_order";
    public static final String COL_K_QUESTIONMASTER_TITLE_ORDER = "Title_Order";
    public static final String COL_K_QUESTIONMASTER_TITLEDEPENDENCY = "title_dependency";


    /**
     * The temporary question master columns repeat the main set's values one for one, minus
     * "LockTime". A name with _TEMP therefore gives the same string as its name without _TEMP.
     */
    public static final String TABLE_K_QUESTIONMASTER_TEMP = "K_QuestionMaster_TEMP";
    public static final String COL_K_QUESTIONMASTER_STORECODE_TEMP = "Storecode";
    public static final String COL_K_QUESTIONMASTER_TASK_TEMP = "task";

    public static final String COL_K_QUESTIONMASTER_SR_TEMP  = "Sr";

    public static final String COL_K_QUESTIONMASTER_CRITERIA_TEMP  = "criteria";
    public static final String COL_K_QUESTIONMASTER_LENGTH_TEMP  = "length";
    public static final String COL_K_QUESTIONMASTER_CATEGORYCHECK_TEMP = "CategoryCheck";
    public static final String COL_K_QUESTIONMASTER_PID_TEMP  = "pid";
    public static final String COL_K_QUESTIONMASTER_QID_TEMP  = "QID";
    public static final String COL_K_QUESTIONMASTER_QPID_TEMP  = "qpid";
    public static final String COL_K_QUESTIONMASTER_EXPR_TEMP  = "expr";
    public static final String COL_K_QUESTIONMASTER_QTYPE_TEMP  = "qtype";
    public static final String COL_K_QUESTIONMASTER_SMART_REPORT_TEMP  = "Smart_Report";
    public static final String COL_K_QUESTIONMASTER_SMART_RESPONSE_TEMP  = "Smart_Response";
    public static final String COL_K_QUESTIONMASTER_SCORE_TEMP  = "score";
    public static final String COL_K_QUESTIONMASTER_ICON_TEMP  = "icon";
    public static final String COL_K_QUESTIONMASTER_CATEGORY_TEMP  = "category";
    public static final String COL_K_QUESTIONMASTER_CATEGORY_ORDER_TEMP  = "category_order";
    public static final String COL_K_QUESTIONMASTER_TYPE_TEMP  = "type";
    public static final String COL_K_QUESTIONMASTER_AUDIT_TEMP  = "audit";
    public static final String COL_K_QUESTIONMASTER_COUNTERACTION_TEMP  = "counteraction";
    public static final String COL_K_QUESTIONMASTER_DEPENDENCY_TEMP  = "dependency";
    public static final String COL_K_QUESTIONMASTER_MAXSR_TEMP  = "MaxSr";
    public static final String COL_K_QUESTIONMASTER_DESCRIPTION_TEMP  = "description";
    public static final String COL_K_QUESTIONMASTER_TITLE_TEMP  = "Title";
    public static final String COL_K_QUESTIONMASTER_RANGE_TEMP  = "range";
    public static final String COL_K_QUESTIONMASTER_MANDATORY_TEMP  = "mandatory";
    public static final String COL_K_QUESTIONMASTER_BASEPACKCODE_TEMP  = "basepackcode";
    public static final String COL_K_QUESTIONMASTER_CATEGORYDEPENDENCY_TEMP  = "category_dependency";
    public static final String COL_K_QUESTIONMASTER_QUESTION_TEMP  = "Question";
    public static final String COL_K_QUESTIONMASTER_FROMDATE_TEMP = "from_date";
    public static final String COL_K_QUESTIONMASTER_TODATE_TEMP  = "to_date";
    public static final String COL_K_QUESTIONMASTER_INFO_TEMP = "info";
    public static final String COL_K_QUESTIONMASTER_ACTIVITYCODE_TEMP  = "activitycode";
    public static final String COL_K_QUESTIONMASTER_TASKDEPENDENCY_TEMP  = "task_dependency";
    public static final String COL_K_QUESTIONMASTER_TASK_ID_TEMP  = "Task_ID";
    public static final String COL_K_QUESTIONMASTER_RESPONSEOPTION_TEMP  = "ResponseOption";
    public static final String COL_K_QUESTIONMASTER_RESPONSETYPE_TEMP  = "ResponseType";
    public static final String COL_K_QUESTIONMASTER_HDEPENDENCY_TEMP  = "HDependency";
    public static final String COL_K_QUESTIONMASTER_MANDATORYREFERENCE_TEMP  = "MandatoryReference";
    public static final String COL_K_QUESTIONMASTER_TDEPENDENCY_TEMP  = "TDependency";
    public static final String COL_K_QUESTIONMASTER_DEFAULT_RESPONSE_TEMP  = "DefaultResponse";
    public static final String COL_K_QUESTIONMASTER_PACKET_TEMP  = "Packet";
    public static final String COL_K_QUESTIONMASTER_MAXPACKET_TEMP  = "MaxPacket";
    public static final String COL_K_QUESTIONMASTER_TASK_ORDER_TEMP  = "task_order";
    public static final String COL_K_QUESTIONMASTER_TITLE_ORDER_TEMP  = "Title_Order";
    public static final String COL_K_QUESTIONMASTER_TITLEDEPENDENCY_TEMP  = "title_dependency";


    /**
     * Nineteen response master columns. "task_ID" keeps the upper-case ID and "csscategoery" is
     * used exactly as held.
     */
    public static final String TABLE_K_RESPONSEMASTER = "K_ResponseMaster";
    public static final String COL_K_RESPONSEMASTER_STORECODE = "storecode";
    public static final String COL_K_RESPONSEMASTER_TASK_ID = "task_ID";
    public static final String COL_K_RESPONSEMASTER_USERID = "userid";
    public static final String COL_K_RESPONSEMASTER_QID = "qid";
    public static final String COL_K_RESPONSEMASTER_QUESTION = "question";
    public static final String COL_K_RESPONSEMASTER_RESPONSE = "response";
    public static final String COL_K_RESPONSEMASTER_DATE = "date";
    public static final String COL_K_RESPONSEMASTER_TYPE = "type";
    public static final String COL_K_RESPONSEMASTER_SCORE = "score";
    public static final String COL_K_RESPONSEMASTER_CATEGOERY = "csscategoery";
    public static final String COL_K_RESPONSEMASTER_SAVESTATUS = "saveStatus";
    public static final String COL_K_RESPONSEMASTER_RESPONSEDATE = "responsedate";
    public static final String COL_K_RESPONSEMASTER_SYNC = "sync";
    public static final String COL_K_RESPONSEMASTER_ACTIVITYCODE = "activitycode";
    public static final String COL_K_RESPONSEMASTER_TOPSYNC = "topsync";
    public static final String COL_K_RESPONSEMASTER_EQUATION = "equation";
    public static final String COL_K_RESPONSEMASTER_TICKETNO = "ticketno";
    public static final String COL_K_RESPONSEMASTER_ACTUAL_SCORE = "actualScore";
    public static final String COL_K_RESPONSEMASTER_AUDIT = "audit";

    /**
     * The temporary response master columns are the same nineteen values plus "Brand", "Family"
     * and "SKU".
     */
    public static final String TABLE_K_RESPONSEMASTER_TEMP = "K_ResponseMaster_TEMP";
    public static final String COL_K_RESPONSEMASTER_STORECODE_TEMP = "storecode";
    public static final String COL_K_RESPONSEMASTER_BRAND_TEMP = "Brand";
    public static final String COL_K_RESPONSEMASTER_FAMILY_TEMP = "Family";
    public static final String COL_K_RESPONSEMASTER_SKU_TEMP = "SKU";
    public static final String COL_K_RESPONSEMASTER_TASK_ID_TEMP = "task_ID";
    public static final String COL_K_RESPONSEMASTER_USERID_TEMP = "userid";
    public static final String COL_K_RESPONSEMASTER_QID_TEMP = "qid";
    public static final String COL_K_RESPONSEMASTER_QUESTION_TEMP = "question";
    public static final String COL_K_RESPONSEMASTER_RESPONSE_TEMP = "response";
    public static final String COL_K_RESPONSEMASTER_TYPE_TEMP = "type";
    public static final String COL_K_RESPONSEMASTER_SCORE_TEMP = "score";
    public static final String COL_K_RESPONSEMASTER_DATE_TEMP = "date";
    public static final String COL_K_RESPONSEMASTER_CATEGOERY_TEMP = "csscategoery";
    public static final String COL_K_RESPONSEMASTER_SAVESTATUS_TEMP = "saveStatus";
    public static final String COL_K_RESPONSEMASTER_RESPONSEDATE_TEMP = "responsedate";
    public static final String COL_K_RESPONSEMASTER_SYNC_TEMP = "sync";
    public static final String COL_K_RESPONSEMASTER_ACTIVITYCODE_TEMP = "activitycode";
    public static final String COL_K_RESPONSEMASTER_TOPSYNC_TEMP = "topsync";
    public static final String COL_K_RESPONSEMASTER_EQUATION_TEMP = "equation";
    public static final String COL_K_RESPONSEMASTER_TICKETNO_TEMP = "ticketno";
    public static final String COL_K_RESPONSEMASTER_ACTUAL_SCORE_TEMP = "actualScore";
    public static final String COL_K_RESPONSEMASTER_AUDIT_TEMP = "audit";


    /**
     * Twenty-one visit master columns. "image_id" and "imagename" name two separate columns, one
     * with an underscore and one without.
     */
    public static final String TABLE_K_VISITMASTER = "K_VisitMaster";
    public static final String COL_K_VISITMASTER_ID = "ID";
    public static final String COL_K_VISITMASTER_STORECODE = "storecode";
    public static final String COL_K_VISITMASTER_EMPLOYEE_ID = "employee_id";
    public static final String COL_K_VISITMASTER_EMPLOYEE_NAME = "employee_name";
    public static final String COL_K_VISITMASTER_CHANNEL = "channel";
    public static final String COL_K_VISITMASTER_DESIGNATION = "designation";
    public static final String COL_K_VISITMASTER_SNAP = "snap";
    public static final String COL_K_VISITMASTER_STATUS = "status";
    public static final String COL_K_VISITMASTER_REMARK = "remark";
    public static final String COL_K_VISITMASTER_PROJECTID = "projectid";
    public static final String COL_K_VISITMASTER_USERID = "userid";
    public static final String COL_K_VISITMASTER_LONGITUDE = "longitude";
    public static final String COL_K_VISITMASTER_LATITUDE = "latitude";
    public static final String COL_K_VISITMASTER_GPSTYPE = "gps_type";
    public static final String COL_K_VISITMASTER_TIME_STAMP = "time_stamp";
    public static final String COL_K_VISITMASTER_SYNC = "sync";
    public static final String COL_K_VISITMASTER_IMAGEID = "image_id";
    public static final String COL_K_VISITMASTER_IMAGE_NAME = "imagename" ;
    public static final String COL_K_VISITMASTER_SYNCBULK = "syncBulk";
    public static final String COL_K_VISITMASTER_VISIT_TYPE = "visitType";
    public static final String COL_K_VISITMASTER_BLOBSYNC = "blobsync";



    /**
     * Sixteen video master columns. Both "MaxSr" and "sr" appear, and they differ in case and
     * length from each other.
     */
    public static final String TABLE_K_VIDEOMASTER = "K_VideoMaster";
    public static final String COL_K_VIDEOMASTER_STORECODE = "storecode";
    public static final String COL_K_VIDEOMASTER_USERID = "userid";
    public static final String COL_K_VIDEOMASTER_QID = "qid";
    public static final String COL_K_VIDEOMASTER_TASK_ID = "task_id";
    public static final String COL_K_VIDEOMASTER_VIDEO = "video";
    public static final String COL_K_VIDEOMASTER_STATUS = "status";
    public static final String COL_K_VIDEOMASTER_DURATION = "duration";
    public static final String COL_K_VIDEOMASTER_LATITUDE = "latitude";
    public static final String COL_K_VIDEOMASTER_MAXSR = "MaxSr";
    public static final String COL_K_VIDEOMASTER_LONGITUDE = "longitude";
    public static final String COL_K_VIDEOMASTER_GPSTYPE = "gps_type";
    public static final String COL_K_VIDEOMASTER_RESPONSEDATE = "responsedate";
    public static final String COL_K_VIDEOMASTER_SYNC = "sync";
    public static final String COL_K_VIDEOMASTER_ACTIVITYCODE = "activitycode";
    public static final String COL_K_VIDEOMASTER_SR = "sr";
    public static final String COL_K_VIDEOMASTER_TICKETNO = "ticketno";

    /**
     * Twenty-one call cycle columns. "call_type" and "call_date" use underscores, while
     * "downloadCode" and "storeAddress" use camelCase.
     */
    public static final String TABLE_K_CALLCYCLE = "K_CallCycle";
    public static final String COL_K_CALLCYCLE_STORECODE = "storecode";
    public static final String COL_K_CALLCYCLE_STORENAME = "storename";
    public static final String COL_K_CALLCYCLE_ROUTE = "route";
    public static final String COL_K_CALLCYCLE_USERID = "userid";
    public static final String COL_K_CALLCYCLE_DATE = "date";
    public static final String COL_K_CALLCYCLE_STATUS = "status";
    public static final String COL_K_CALLCYCLE_LONGITUDE = "longitude";
    public static final String COL_K_CALLCYCLE_LATITUDE = "latitude";
    public static final String COL_K_CALLCYCLE_DOWNLOAD_CODE = "downloadCode";
    public static final String COL_K_CALLCYCLE_STOREADDRESS = "storeAddress";
    public static final String COL_K_CALLCYCLE_ISVIEWTASK = "isviewtask";
    public static final String COL_K_CALLCYCLE_ISCAMERA = "isCamera";
    public static final String COL_K_CALLCYCLE_ISENABLE = "isenable";
    public static final String COL_K_CALLCYCLE_BEAT = "beat";
    public static final String COL_K_CALLCYCLE_DISTRIBUTOR_CODE = "distributorcode";
    public static final String COL_K_CALLCYCLE_DISTRIBUTOR_NAME = "distributorname";
    public static final String COL_K_CALLCYCLE_CALL_TYPE = "call_type";
    public static final String COL_K_CALLCYCLE_CALL_DATE = "call_date";
    public static final String COL_K_CALLCYCLE_AVG_TIME = "Avg_time";
    public static final String COL_K_CALLCYCLE_STATE = "state";
    public static final String COL_K_CALLCYCLE_CITY = "city";

    /**
     * The next-day call cycle shares storecode, storename, route, userid and date with K_CallCycle
     * and adds "town".
     */
    public static final String TABLE_K_CALLCYCLE_NEXT = "K_CallCycle_Next";
    public static final String COL_K_CALLCYCLE_NEXT_STORECODE = "storecode";
    public static final String COL_K_CALLCYCLE_NEXT_STORENAME = "storename";
    public static final String COL_K_CALLCYCLE_NEXT_ROUTE = "route";
    public static final String COL_K_CALLCYCLE_NEXT_USERID = "userid";
    public static final String COL_K_CALLCYCLE_NEXT_DATE = "date";
    public static final String COL_K_CALLCYCLE_NEXT_TOWN = "town";

    /**
     * "GeoTag" is the table name for the COL_GEOTAG_ columns above. "SyncStatus" equals
     * TYPE_SYNC_STATUS.
     */
    public static final String TABLE_GEOTAG = "GeoTag";
    public static final String TABLE_SYNC_STATUS = "SyncStatus";

    /**
     * Seven eye-level score columns. "taskID" ends in upper-case ID, unlike BUNDLE_TASKID's
     * "taskid".
     */
    public static final String TABLE_K_EYE_LEVEL_SCORE = "K_EyeLevelScore";
    public static final String COL_K_EYE_LEVEL_SCORE_USERID = "userid";
    public static final String COL_K_EYE_LEVEL_SCORE_TOTAL = "total";
    public static final String COL_K_EYE_LEVEL_SCORE_PERFECT = "perfect";
    public static final String COL_K_EYE_LEVEL_SCORE_STORECODE = "storecode";
    public static final String COL_K_EYE_LEVEL_SCORE_TASK= "task";
    public static final String COL_K_EYE_LEVEL_SCORE_TASKID = "taskID";
    public static final String COL_K_EYE_LEVEL_SCORE_EYELEVEL = "eyeLevel";

    /**
     * Book order history repeats most order confirmation column values. It has
     * "Store_DistributorCode" instead of "Distributorcode", adds "Free" and "Discount", and has no
     * Status, sync, ResponseDate or syncstatus.
     */
    public static final String TABLE_BOOK_ORDER_HISTORY = "BookOrderHistory";

    public static final String COL_BOOK_ORDER_HISTORY_STORECODE = "Storecode";
    public static final String COL_BOOK_ORDER_HISTORY_STORENAME = "Storename";
    public static final String COL_BOOK_ORDER_HISTORY_USERID = "UserID";
    public static final String COL_BOOK_ORDER_HISTORY_STORE_DISTRIBUTOR_CODE = "Store_DistributorCode";
    public static final String COL_BOOK_ORDER_HISTORY_SR = "Sr";
    public static final String COL_BOOK_ORDER_HISTORY_DATE = "Date";
    public static final String COL_BOOK_ORDER_HISTORY_BASEPACKCODE = "Basepackcode";
    public static final String COL_BOOK_ORDER_HISTORY_BILL_DATE = "Bill_Date";
    public static final String COL_BOOK_ORDER_HISTORY_TICKET_NO = "Ticket_No";
    public static final String COL_BOOK_ORDER_HISTORY_QTY = "Qty";
    public static final String COL_BOOK_ORDER_HISTORY_VALUE = "Value";
    public static final String COL_BOOK_ORDER_HISTORY_FREE = "Free";
    public static final String COL_BOOK_ORDER_HISTORY_DISCOUNT = "Discount";
    public static final String COL_BOOK_ORDER_HISTORY_SALES_TYPE = "Sales_Type";
    public static final String COL_BOOK_ORDER_HISTORY_MAXSR = "MaxSr";

    /**
     * CCS master columns. Only "visibilityStatus" starts lower case, while the rest are
     * capitalized.
     */
    public static final String TABLE_CCSMASTER = "CCSMaster";

    public static final String COL_CCSMASTER_USERID = "UserId";
    public static final String COL_CCSMASTER_STORECODE = "Storecode";
    public static final String COL_CCSMASTER_NAME = "Name";
    public static final String COL_CCSMASTER_DATE = "Date";
    public static final String COL_CCSMASTER_BRAND = "Brand";
    public static final String COL_CCSMASTER_TYPE = "Type";
    public static final String COL_CCSMASTER_STATUS = "Status";
    public static final String COL_CCSMASTER_VISIBILITYSTATUS = "visibilityStatus";
    public static final String COL_CCSMASTER_DISPLAY = "Display";

    /**
     * All-capital sentence text. Comparisons against it must match the wording and case exactly.
     */
    public static final String CCS_UNAVAILABLE_QUESTION = "PLEASE PROVIDE REASON BELOW";

    /**
     * CCS history columns. "Product_Type" and "Product_Description" share the "Product_" prefix.
     */
    public static final String TABLE_CCSHISTORY = "CCS_History";

    public static final String COL_CCSHISTORY_USERID = "UserID";
    public static final String COL_CCSHISTORY_DATE = "Date";
    public static final String COL_CCSHISTORY_STORENAME = "Storename";
    public static final String COL_CCSHISTORY_PRODUCT_TYPE = "Product_Type";
    public static final String COL_CCSHISTORY_PRODUCT_DESCRIPTION = "Product_Description";
    public static final String COL_CCSHISTORY_SALES_TYPE = "Sales_Type";
    public static final String COL_CCSHISTORY_QTY = "Qty";

    /**
     * IconMaster column names come before the TABLE_ICONMASTER constant. "Name" and "Status" here
     * are also column names in other capitalized tables.
     */
    public static final String COL_ICONMASTER_NAME = "Name";
    public static final String COL_ICONMASTER_COLOR = "Color";
    public static final String COL_ICONMASTER_ROOT = "Root";
    public static final String COL_ICONMASTER_DISPLAYNAME = "DisplayName";
    public static final String COL_ICONMASTER_STATUS = "Status";
    public static final String COL_ICONMASTER_SORTORDER = "SortOrder";

    public static final String TABLE_ICONMASTER = "IconMaster";
    public static final String TABLE_EMPLOYEE_MASTER = "EmployeeMaster";

    /**
     * Employee master columns. "sr" and "maxSr" differ in case from the "Sr" and "MaxSr" used by
     * many other tables.
     */
    public static final String COL_EMPLOYEE_MASTER_USER_ID = "userid";
    public static final String COL_EMPLOYEE_MASTER_EMPLOYEE_NAME = "employeeName";
    public static final String COL_EMPLOYEE_MASTER_EMPLOYEE_ID = "employeeId";
    public static final String COL_EMPLOYEE_MASTER_SR = "sr";
    public static final String COL_EMPLOYEE_MASTER_MAXSR = "maxSr";

    /**
     * Table names. Several equal other constants: "StockMaster" differs only in case from
     * TYPE_STOCKMASTER's "Stockmaster", and "Dependency" equals COL_DEPENDENCY_DEPENDENCY.
     */
    public static final String TABLE_REFERENCE_TABLE = "SMReference";
    public static final String TABLE_INFO = "Info";
    public static final String TABLE_ORDER_PROMPT = "OrderPrompt";
    public static final String TABLE_ORDER_PROMPT_EYE = "OrderPromptEye";
    public static final String TABLE_LANDMARK = "LandMark";
    public static final String TABLE_GET_ORDER_LASTDATA = "GetOrderLastData";
    public static final String TABLE_K_ORDER_DAY = "K_OrderDay";
    public static final String TABLE_K_ATTENDANCE_IMAGE = "K_Attendance_Image";
    public static final String TABLE_STORECVTABLE = "Storecvtable";
    public static final String TABLE_REPORTMASTER = "ReportMaster";
    public static final String TABLE_TEMP_CALLCYCLE = "Temp_CallCycle";
    public static final String TABLE_STOCK_MASTER = "StockMaster";
    public static final String TABLE_STOCK_MASTER_EYE = "StockMasterEye";
    public static final String TABLE_STORE_ATTENDANCE = "Store_Attendance";
    public static final String TABLE_LANGUAGEMASTER = "LangMaster";
    public static final String TABLE_DEPENDENCY_MASTER = "Dependency";
    public static final String TABLE_SALES_MASTER = "SalesMaster";
    /**
     * "SalesMaster_TEMP" extends TABLE_SALES_MASTER's "SalesMaster" with a suffix, matching the
     * _TEMP pattern of the question and response tables.
     */
    public static final String TABLE_SALES_MASTER_TEMP = "SalesMaster_TEMP";

    public static final String TABLE_DDREFERENCE_TABLE = "DDReferenceTable";
    public static final String TABLE_BES_DETAILS = "BESDetails";
    public static final String TABLE_USER_MAPPING = "UserMapping";
    public static final String TABLE_TICKETMASTER = "TicketMaster";

    public static final String TABLE_OTHERATTENDANCE_ALLOCATION = "OtherAttendanceAllocation";

    /**
     * "MTPagerTable" and "MTPagerDetailTable" share the "MTPager" prefix with TYPE_MTPAGER.
     */
    public static final String TABLE_MTPAGER_TABLE = "MTPagerTable";
    public static final String TABLE_MTPAGER_DETAIL_TABLE = "MTPagerDetailTable";

    /**
     * Six language master columns. "Control_ID" and "Control_Name" share the "Control_" prefix.
     */
    public static final String COL_LANGUAGEMASTER_LANGUAGE = "Language";
    public static final String COL_LANGUAGEMASTER_CONTROLID = "Control_ID";
    public static final String COL_LANGUAGEMASTER_CONTROLNAME = "Control_Name";
    public static final String COL_LANGUAGEMASTER_SCREEN = "Screen";
    public static final String COL_LANGUAGEMASTER_STATUS = "Status";
    public static final String COL_LANGUAGEMASTER_TYPE = "Type";

    /**
     * Dotted action-style string. Its last segment is mixed case and must be copied exactly.
     */
    public static final String ACTION_UN_SYNC_DATA = "com.smollan.service.CreateUnSyncedDialog";

    /**
     * Seven DD reference columns, all camelCase, such as "userId", "storeCode" and "taskId".
     */
    public final static String COL_DDREFERENCE_TABLE_USERID = "userId";
    public final static String COL_DDREFERENCE_TABLE_STORECODE = "storeCode";
    public final static String COL_DDREFERENCE_TABLE_TASKID = "taskId";
    public final static String COL_DDREFERENCE_TABLE_TASK = "task";
    public final static String COL_DDREFERENCE_TABLE_TICKET = "ticket";
    public final static String COL_DDREFERENCE_TABLE_STATUS = "status";
    public final static String COL_DDREFERENCE_TABLE_RESPONSE_DATE = "responseDate";

    /**
     * BES detail columns mix "uniqueNo" and "mobileNo" camelCase with lower-case "storecode" and
     * "userid". The constant name for address is spelled differently from its value "address".
     */
    public final static String COL_BES_DETAILS_UNIQUENO = "uniqueNo";
    public final static String COL_BES_DETAILS_AREA = "area";
    public final static String COL_BES_DETAILS_LANDMARK = "landmark";
    public final static String COL_BES_DETAILS_ADRESS = "address";
    public final static String COL_BES_DETAILS_PINCODE = "pincode";
    public final static String COL_BES_DETAILS_STORECODE = "storecode";
    public final static String COL_BES_DETAILS_USERID = "userid";
    public final static String COL_BES_DETAILS_TAKSID = "taskID";
    public final static String COL_BES_DETAILS_MOBILENO = "mobileNo";
    /**
     * "PromoterReschedule" also belongs to SOAP_METHOD_PROMOTER_RESCHEDULE. The COL_PROR_ columns
     * mix "promoterID" and "supervisorID" with lower-case names such as "storecode".
     */
    public static final String TABLE_PROR_RESCHEDULING = "PromoterReschedule";

    public static final String COL_PROR_PROMOTERID ="promoterID";
    public static final String COL_PROR_USERID ="userID";
    public static final String COL_PROR_NAME ="name";
    public static final String COL_PROR_STORECODE ="storecode";
    public static final String COL_PROR_TYPE ="type";
    public static final String COL_PROR_SUPERVISOR_ID ="supervisorID";
    public static final String COL_PROR_SUPERVISOR_NAME ="supervisorName";
    public static final String COL_PROR_STORE_NAME ="storename";
    public static final String COL_PROR_PRMOTION ="promotion";
    public static final String COL_PROR_SYNC ="sync";
    public static final String COL_PROR_STATUS ="status";
    public static final String COL_PROR_RESPONCE_DATE ="responseDate";
    /**
     * "pstatus" and "status" on the lines above are different columns. "status" is a suffix of
     * "pstatus".
     */
    public static final String COL_PROR_PSTATUS ="pstatus";

    /**
     * "AttendanceModule", "CustomCamera", "DateCheck" and "CCSTicketTab" are plain CamelCase
     * tokens. "DateCheck" is a prefix of KEY_DATE_CHECK's "DateCheckPrompt".
     */
    public static final String ATTENDANCE_MODULE = "AttendanceModule";
    public static final String CUSTOM_CAMERA = "CustomCamera";
    public static final String DATE_CHECK = "DateCheck";
    public static final String MODULE_CCSTICKETTAB = "CCSTicketTab";
    /**
     * Display sentences. The first asks a question and the second states a rule about negative
     * values.
     */
    public static final String MSG_ALERT_SUBMIT_ATTENDANCE_AGAIN = "Do you want to submit attendance again ?";
    public static final String MSG_NEGATIVE_VALUE_NOT_ALLOWED = "Negative values not allowed for any SKU";
    /**
     * Int 1001 is distinct from every other request-style code in this class.
     */
    public static final int REQUEST_DISPLAY_PROFILE = 1001;
    /**
     * "View Tasks" contains a space, so it is display text rather than an identifier-style key.
     */
    public static final String STORE_REASON_VIEWTASK = "View Tasks";

    /**
     * Three more lower-case sync status tokens. "snapsQuestions" mixes case and starts with
     * SYNC_STATUS_SNAPS's "snaps".
     */
    public static final String SYNC_STATUS_PRODUCTAUDIT = "productaudit";
    public static final String SYNC_STATUS_SNAPS_QUESTIONS = "snapsQuestions";
    public static final String SYNC_STATUS_STOCKREPORT = "stockreport";

    /**
     * Bundle keys in mixed styles: "Barcode", "Basepackcode", "Edit" and "UserStatus" are
     * capitalized, while "gps_type", "userid" and "sendingDate" are not.
     */
    public static final String BUNDLE_BARCODE = "Barcode";
    public static final String BUNDLE_BASEPACK_CODE = "Basepackcode";
    public static final String BUNDLE_BILL_DATE = "Billdate";
    public static final String BUNDLE_CAMFACE = "cameFace";
    public static final String BUNDLE_CCS_DATE = "ccsDate";
    public static final String BUNDLE_CCS_DIS_DATE = "ccsDisDate";
    public static final String BUNDLE_CCS_STATUS = "ccsstatus";
    public static final String BUNDLE_EDIT = "Edit";
    public static final String BUNDLE_GPS_TYPE = "gps_type";
    /**
     * The value "Store Manager" contains a space, unlike the other BUNDLE_ keys.
     */
    public static final String BUNDLE_MANAGER_NAME = "Store Manager";
    public static final String BUNDLE_ORDER_PROMPT = "orderprompt";
    public static final String BUNDLE_ORDER_PROMPT003 = "orderprompt003";
    public static final String BUNDLE_PRODUCT_NAME = "productName";
    public static final String BUNDLE_SENDING_DATE = "sendingDate";
    public static final String BUNDLE_USERID = "userid";
    public static final String BUNDLE_USER_STATUS = "UserStatus";

    /**
     * "LocationAttendance" and "AttendanceRejectionReason" use the same words in different
     * positions, so neither is a prefix of the other.
     */
    public static final String TYPE_ATTENDANCE_LOCATION_REQUIRED = "LocationAttendance";
    public static final String TYPE_ATTENDANCE_REJECTION_REASON = "AttendanceRejectionReason";
    /**
     * The four book order values share the "BookOrder" prefix and end in Comments, Disc, Free and
     * Qty.
     */
    public static final String TYPE_BOOK_ORDER_COMMENTS = "BookOrderComments";
    public static final String TYPE_BOOK_ORDER_DISC = "BookOrderDisc";
    public static final String TYPE_BOOK_ORDER_FREE = "BookOrderFree";
    public static final String TYPE_BOOK_ORDER_QTY = "BookOrderQty";
    public static final String TYPE_CCSHISTORY = "CCSHistory";
    /**
     * "GetCCSmaster" equals SOAP_METHOD_GETCCSMASTER, with a lower-case "m" in "master".
     */
    public static final String TYPE_CCSMASTER = "GetCCSmaster";
    public static final String TYPE_CHECK_INTERNET = "isInternet";
    public static final String TYPE_DTAB_ISRETAIN = "isRetainEmptyData";
    public static final String TYPE_ENABLE_WIFI = "isEnableWIFI";
    /**
     * Six of these values ("inDensity", "inJustDecodeBounds", "inPreferredConfig",
     * "inTargetDensity", "inDither" and "inScaled") share the "in" prefix. They are spelled
     * exactly like fields of Android's BitmapFactory.Options.
     */
    public static final String TYPE_IN_DENSITY = "inDensity";
    public static final String TYPE_IN_JUSTDECODEBOUNDS = "inJustDecodeBounds";
    public static final String TYPE_IN_PREFERED_CONFIG = "inPreferredConfig";
    public static final String TYPE_IN_TARGET_DENSITY = "inTargetDensity";
    public static final String TYPE_IS_CCS_DETAIL = "IsCCSDetail";
    public static final String TYPE_IS_DEPDENCY_REQ = "DependencyDownload";
    public static final String TYPE_IS_DITHER = "inDither";
    public static final String TYPE_IS_OLD_PRICETRACK = "isOldPriceTrack";
    public static final String TYPE_IS_OLD_VIEWDEPENDENCY = "isOldViewDependency";
    public static final String TYPE_IS_SCALED = "inScaled";
    public static final String TYPE_IS_SCORE = "Is_Score";
    public static final String TYPE_IS_SYNC_LOGOUT = "IsSyncLogout";
    public static final String TYPE_IS_UNINSTALLL = "IsUninstall";
    public static final String TYPE_IS_VOUCHER_LIMIT = "voucherLimit";
    /**
     * "Langmaster" equals SOAP_METHOD_PARAMETER_LANGUAGE. TABLE_LANGUAGEMASTER holds "LangMaster",
     * with an upper-case "M".
     */
    public static final String TYPE_LANGMASTER = "Langmaster";
    public static final String TYPE_MENU_OTHER_ATTENDANCE = "MenuOtherAttendance";
    public static final String TYPE_MENU_VISITOR = "MenuVisitor";
    public static final String TYPE_MIXTAB_HEADER = "MixtabHeader";
    public static final String TYPE_MULTITAB_PLACEMENT = "MultiTabPlacement";
    public static final String TYPE_OLD_VISITOR_ACTIVITY = "isOldVisitorActivity";
    public static final String TYPE_OPLISTTYPE = "OPListType";
    public static final String TYPE_PENDINGCC = "PendingCC";
    public static final String TYPE_PREALERT_LOGOUT = "PreAlertLogout";
    public static final String TYPE_QUESTIONDELETE = "QuestionDelete";
    /**
     * "StoreLock" is a prefix of "StoreLockSE" and "StoreLockResponse" on the next lines. Only
     * exact comparison separates the three.
     */
    public static final String TYPE_STORELOCK = "StoreLock";
    public static final String TYPE_STORELOCKSE = "StoreLockSE";
    public static final String TYPE_STORELOCK_RESPONSE = "StoreLockResponse";
    public static final String TYPE_TIME_ZONE = "TimeZone";
    public static final String TYPE_USERQUESTION = "GetUserQuestion";

    /**
     * Eighteen dependency columns, all capitalized. "Action" is a suffix of "CounterAction", and
     * "Dependency" equals TABLE_DEPENDENCY_MASTER.
     */
    public static final String COL_DEPENDENCY_ACTION = "Action";
    public static final String COL_DEPENDENCY_ACTIVITYCODE = "Activitycode";
    public static final String COL_DEPENDENCY_CATEGORY = "Category";
    public static final String COL_DEPENDENCY_CONDITION = "Condition";
    public static final String COL_DEPENDENCY_COUNTERACTION = "CounterAction";
    public static final String COL_DEPENDENCY_DEPENDENCY = "Dependency";
    public static final String COL_DEPENDENCY_DESCRIPTION = "Description";
    public static final String COL_DEPENDENCY_LENGTH = "Length";
    public static final String COL_DEPENDENCY_MANDATORY = "Mandatory";
    public static final String COL_DEPENDENCY_RANGE = "Range";
    public static final String COL_DEPENDENCY_RESPONSEOPTION = "ResponseOption";
    public static final String COL_DEPENDENCY_RESPONSETYPE = "ResponseType";
    public static final String COL_DEPENDENCY_SERIAL = "Sr";
    public static final String COL_DEPENDENCY_STORECODE = "Storecode";
    public static final String COL_DEPENDENCY_TARGETCODE = "Targetcode";
    public static final String COL_DEPENDENCY_TASK = "Task";
    public static final String COL_DEPENDENCY_TITLE = "Title";
    public static final String COL_DEPENDENCY_TYPE = "Type";

    /**
     * Thirteen document columns. They cover the same concepts as the promotion columns, with
     * different case and underscores, such as "pid" here against "PID".
     */
    public static final String COL_DOC_CATEGORY = "category";
    public static final String COL_DOC_CATEGORY_ORDER = "category_order";
    public static final String COL_DOC_DESCRIPTION = "description";
    public static final String COL_DOC_EXT = "ext";
    public static final String COL_DOC_FROM_DATE = "from_date";
    public static final String COL_DOC_LAST_REFRESHED = "lastrefreshed";
    public static final String COL_DOC_LAST_VIEWED = "lastviewed";
    public static final String COL_DOC_OBJECT = "Object";
    public static final String COL_DOC_PID = "pid";
    public static final String COL_DOC_PID_ORDER = "pid_order";
    public static final String COL_DOC_TO_DATE = "to_date";
    public static final String COL_DOC_TYPE = "type";
    public static final String COL_DOC_USERID = "userid";

    /**
     * Order last-data columns. "DP", "FC", "HS" and "MSQ" are short upper-case names, and "HS" and
     * "MSQ" also appear among the order prompt columns.
     */
    public static final String COL_GET_ORDER_LASTDATA_BASEPACK_CODE = "Basepackcode";
    public static final String COL_GET_ORDER_LASTDATA_DP = "DP";
    public static final String COL_GET_ORDER_LASTDATA_FC = "FC";
    public static final String COL_GET_ORDER_LASTDATA_HS = "HS";
    public static final String COL_GET_ORDER_LASTDATA_MSQ = "MSQ";
    public static final String COL_GET_ORDER_LASTDATA_STORECODE = "Storecode";
    public static final String COL_GET_ORDER_LASTDATA_USERID = "UserID";

    /**
     * Five info columns, all capitalized. "Info" also equals TABLE_INFO.
     */
    public static final String COL_INFO_CODE = "Code";
    public static final String COL_INFO_DATE = "Date";
    public static final String COL_INFO_INFO = "Info";
    public static final String COL_INFO_NAME = "Name";
    public static final String COL_INFO_TYPE = "Type";

    /**
     * Thirteen attendance image columns: the twelve K_Attendance values plus "snap", all lower
     * case.
     */
    public static final String COL_K_ATTENDANCE_IMAGE_ATTENDANCE = "attendance";
    public static final String COL_K_ATTENDANCE_IMAGE_DATE = "date";
    public static final String COL_K_ATTENDANCE_IMAGE_GPSTYPE = "gps_type";
    public static final String COL_K_ATTENDANCE_IMAGE_LATITUDE = "latitude";
    public static final String COL_K_ATTENDANCE_IMAGE_LOGIN_ID = "loginid";
    public static final String COL_K_ATTENDANCE_IMAGE_LONGITUDE = "longitude";
    public static final String COL_K_ATTENDANCE_IMAGE_NAME = "name";
    public static final String COL_K_ATTENDANCE_IMAGE_RESPONSE_DATE = "responsedate";
    public static final String COL_K_ATTENDANCE_IMAGE_SNAP = "snap";
    public static final String COL_K_ATTENDANCE_IMAGE_STORECODE = "storecode";
    public static final String COL_K_ATTENDANCE_IMAGE_SYNC = "sync";
    public static final String COL_K_ATTENDANCE_IMAGE_TYPE = "type";
    public static final String COL_K_ATTENDANCE_IMAGE_USER_ID = "userid";

    /**
     * "Day" equals BUNDLE_DAY, and "Storecode" is capitalized.
     */
    public static final String COL_K_ORDER_DAY_DAY = "Day";
    public static final String COL_K_ORDER_DAY_STORECODE = "Storecode";

    /**
     * Two lower-case landmark columns, "area" and "landmark". COL_BES_DETAILS_ uses the same two
     * values.
     */
    public static final String COL_LANDMARK_AREA = "area";
    public static final String COL_LANDMARK_LANDMARK = "landmark";

    /**
     * MTPager columns come in audit and pc pairs for availability, implementation, promotion,
     * proposition and visibility, each with a matching "Score" column. Each Score value extends
     * its base value, for example "auditVisibility" and "auditVisibilityScore".
     */
    public static final String COL_MTPAGER_ACCOUNT = "account";
    public static final String COL_MTPAGER_AUDIT_AVAILABILITY = "auditAvailability";
    public static final String COL_MTPAGER_AUDIT_AVAILABILITY_SCORE = "auditAvailabilityScore";
    public static final String COL_MTPAGER_AUDIT_DATE = "auditDate";
    public static final String COL_MTPAGER_AUDIT_IMPLEMENTATION = "auditImplementation";
    public static final String COL_MTPAGER_AUDIT_IMPLEMENTATION_SCORE = "auditImplementationScore";
    public static final String COL_MTPAGER_AUDIT_PERFECT = "auditPerfect";
    public static final String COL_MTPAGER_AUDIT_PROMOTION = "auditPromotion";
    public static final String COL_MTPAGER_AUDIT_PROMOTION_SCORE = "auditPromotionScore";
    public static final String COL_MTPAGER_AUDIT_PROPOSITION = "auditProposition";
    public static final String COL_MTPAGER_AUDIT_PROPOSITION_SCORE = "auditPropositionScore";
    public static final String COL_MTPAGER_AUDIT_VISIBILITY = "auditVisibility";
    public static final String COL_MTPAGER_AUDIT_VISIBILITY_SCORE = "auditVisibilityScore";
    public static final String COL_MTPAGER_CATEGORY = "category";
    public static final String COL_MTPAGER_CITY = "city";
    public static final String COL_MTPAGER_CLASS = "class";
    public static final String COL_MTPAGER_DRILL = "drill";
    public static final String COL_MTPAGER_FORMAT = "format";
    /**
     * "pcDate" and "pcPo" have no audit counterpart named with "Po". "auditDate" is the audit-side
     * date.
     */
    public static final String COL_MTPAGER_PCDATE = "pcDate";
    public static final String COL_MTPAGER_PCPO = "pcPo";
    public static final String COL_MTPAGER_PC_AVAILABILITY = "pcAvailability";
    public static final String COL_MTPAGER_PC_AVAILABILITY_SCORE = "pcAvailabilityScore";
    public static final String COL_MTPAGER_PC_IMPLEMENTATION = "pcImplementation";
    public static final String COL_MTPAGER_PC_IMPLEMENTATION_SCORE = "pcImplementationScore";
    public static final String COL_MTPAGER_PC_PERFECT = "pcPerfect";
    public static final String COL_MTPAGER_PC_PROMOTION = "pcPromotion";
    public static final String COL_MTPAGER_PC_PROMOTION_SCORE = "pcPromotionScore";
    public static final String COL_MTPAGER_PC_PROPOSITION = "pcProposition";
    public static final String COL_MTPAGER_PC_PROPOSITION_SCORE = "pcPropositionScore";
    public static final String COL_MTPAGER_PC_VISIBILITY = "pcVisibility";
    public static final String COL_MTPAGER_PC_VISIBILITY_SCORE = "pcVisibilityScore";
    public static final String COL_MTPAGER_REGION = "region";
    public static final String COL_MTPAGER_STATE = "state";
    public static final String COL_MTPAGER_STORECODE = "storecode";
    public static final String COL_MTPAGER_STORENAME = "storename";
    /**
     * Used as stands: the name says table, and the value is "userId".
     */
    public static final String COL_MTPAGER_TABLE = "userId";

    /**
     * Thirty-two MTPager detail columns in camelCase. "categoryQty" and "categoryGroup" share the
     * "category" prefix, and "variantAvl", "variantQty" and "variantTarget" share "variant".
     */
    public static final String COL_MTPAGER_DETAIL_TABLE_ACCOUNT = "account";
    public static final String COL_MTPAGER_DETAIL_TABLE_ACTIVITY_CODE = "activitycode";
    public static final String COL_MTPAGER_DETAIL_TABLE_ASSET_DATE = "assetDate";
    public static final String COL_MTPAGER_DETAIL_TABLE_ASSET_TYPE = "assetType";
    public static final String COL_MTPAGER_DETAIL_TABLE_BASEPACK_CODE = "basepackCode";
    public static final String COL_MTPAGER_DETAIL_TABLE_CATEGORY = "category";
    public static final String COL_MTPAGER_DETAIL_TABLE_CATEGORY_GROUP = "categoryGroup";
    public static final String COL_MTPAGER_DETAIL_TABLE_CATEGORY_QTY = "categoryQty";
    public static final String COL_MTPAGER_DETAIL_TABLE_CITY = "city";
    public static final String COL_MTPAGER_DETAIL_TABLE_CLASS_CATEGORY = "classCategory";
    public static final String COL_MTPAGER_DETAIL_TABLE_DATE = "date";
    public static final String COL_MTPAGER_DETAIL_TABLE_DESCRIPTION = "description";
    public static final String COL_MTPAGER_DETAIL_TABLE_FORMAT = "format";
    public static final String COL_MTPAGER_DETAIL_TABLE_GAP_ACTION = "gapAction";
    public static final String COL_MTPAGER_DETAIL_TABLE_GAP_QTY = "gapQty";
    public static final String COL_MTPAGER_DETAIL_TABLE_HUL = "hul";
    public static final String COL_MTPAGER_DETAIL_TABLE_OWNER = "owner";
    public static final String COL_MTPAGER_DETAIL_TABLE_PARAMETER = "parameter";
    public static final String COL_MTPAGER_DETAIL_TABLE_REGION = "region";
    public static final String COL_MTPAGER_DETAIL_TABLE_RESPONSE = "response";
    public static final String COL_MTPAGER_DETAIL_TABLE_SOS = "sos";
    public static final String COL_MTPAGER_DETAIL_TABLE_STATE = "state";
    public static final String COL_MTPAGER_DETAIL_TABLE_STORECODE = "storecode";
    public static final String COL_MTPAGER_DETAIL_TABLE_STORENAME = "storename";
    public static final String COL_MTPAGER_DETAIL_TABLE_TARGET = "target";
    public static final String COL_MTPAGER_DETAIL_TABLE_TASK = "task";
    public static final String COL_MTPAGER_DETAIL_TABLE_TITLE = "title";
    public static final String COL_MTPAGER_DETAIL_TABLE_TOTAL = "total";
    public static final String COL_MTPAGER_DETAIL_TABLE_USERID = "userId";
    public static final String COL_MTPAGER_DETAIL_TABLE_VARIANT_AVL = "variantAvl";
    public static final String COL_MTPAGER_DETAIL_TABLE_VARIANT_QTY = "variantQty";
    public static final String COL_MTPAGER_DETAIL_TABLE_VARIANT_TARGET = "variantTarget";

    /**
     * Order prompt columns include Attr17 to Attr19 and "CompletedStatus", which the
     * OrderPromptEye set below does not have. The remaining values match the Eye set one for one.
     */
    public static final String COL_ORDER_PROMPT_ATTR17 = "Attr17";
    public static final String COL_ORDER_PROMPT_ATTR18 = "Attr18";
    public static final String COL_ORDER_PROMPT_ATTR19 = "Attr19";
    public static final String COL_ORDER_PROMPT_BARCODE = "Barcode";
    public static final String COL_ORDER_PROMPT_BASEPACK_CODE = "Basepackcode";
    public static final String COL_ORDER_PROMPT_BILLDATE = "Billdate";
    public static final String COL_ORDER_PROMPT_BR = "BR";
    public static final String COL_ORDER_PROMPT_CASEUNIT = "Caseunit";
    public static final String COL_ORDER_PROMPT_COMMENTS = "Comments";
    public static final String COL_ORDER_PROMPT_COMPLETED_STATUS = "CompletedStatus";
    /**
     * "D", "H" and "W" are single-letter column values. They are used exactly as stated, with no
     * meaning encoded here.
     */
    public static final String COL_ORDER_PROMPT_D = "D";
    public static final String COL_ORDER_PROMPT_DATE = "Date";
    public static final String COL_ORDER_PROMPT_DESCRIPTION = "Description";
    public static final String COL_ORDER_PROMPT_ES = "ES";
    public static final String COL_ORDER_PROMPT_EYEBALL = "eyeball";
    public static final String COL_ORDER_PROMPT_FAMILY = "Family";
    public static final String COL_ORDER_PROMPT_H = "H";
    public static final String COL_ORDER_PROMPT_HS = "HS";
    public static final String COL_ORDER_PROMPT_MAXSR = "MaxSr";
    public static final String COL_ORDER_PROMPT_MRP = "MRP";
    public static final String COL_ORDER_PROMPT_MSQ = "MSQ";
    public static final String COL_ORDER_PROMPT_MULTIPLIER = "Multiplier";
    public static final String COL_ORDER_PROMPT_NEW_STORECODE = "newstorecode";
    public static final String COL_ORDER_PROMPT_ORDER_PROMPT2 = "OrderPrompt2";
    public static final String COL_ORDER_PROMPT_PD = "PD";
    public static final String COL_ORDER_PROMPT_PKD = "PKD";
    public static final String COL_ORDER_PROMPT_PTR = "Ptr";
    public static final String COL_ORDER_PROMPT_QTY = "Qty";
    public static final String COL_ORDER_PROMPT_ROQ = "ROQ";
    public static final String COL_ORDER_PROMPT_SALES_TYPE = "SalesType";
    public static final String COL_ORDER_PROMPT_SD = "SD";
    public static final String COL_ORDER_PROMPT_SOH = "SOH";
    public static final String COL_ORDER_PROMPT_SR = "Sr";
    public static final String COL_ORDER_PROMPT_STATUS = "Status";
    public static final String COL_ORDER_PROMPT_STORECODE = "Storecode";
    public static final String COL_ORDER_PROMPT_SYNC = "Sync";
    public static final String COL_ORDER_PROMPT_TICKET_NO = "TicketNo";
    public static final String COL_ORDER_PROMPT_TOP_SYNC = "topsync";
    public static final String COL_ORDER_PROMPT_TOTAL = "Total";
    public static final String COL_ORDER_PROMPT_TYPE = "Type";
    public static final String COL_ORDER_PROMPT_USERID = "UserId";
    public static final String COL_ORDER_PROMPT_W = "W";

    /**
     * Thirty-eight order prompt eye columns. Each equals a value in the order prompt set above,
     * and "Caseunit" and "topsync" are spelled the same in both.
     */
    public static final String COL_ORDER_PROMPT_EYE_BARCODE = "Barcode";
    public static final String COL_ORDER_PROMPT_EYE_BASEPACK_CODE = "Basepackcode";
    public static final String COL_ORDER_PROMPT_EYE_BILLDATE = "Billdate";
    public static final String COL_ORDER_PROMPT_EYE_BR = "BR";
    public static final String COL_ORDER_PROMPT_EYE_CASE_UNIT = "Caseunit";
    public static final String COL_ORDER_PROMPT_EYE_COMMENTS = "Comments";
    public static final String COL_ORDER_PROMPT_EYE_D = "D";
    public static final String COL_ORDER_PROMPT_EYE_DATE = "Date";
    public static final String COL_ORDER_PROMPT_EYE_DESCRIPTION = "Description";
    public static final String COL_ORDER_PROMPT_EYE_ES = "ES";
    public static final String COL_ORDER_PROMPT_EYE_EYEBALL = "eyeball";
    public static final String COL_ORDER_PROMPT_EYE_FAMILY = "Family";
    public static final String COL_ORDER_PROMPT_EYE_H = "H";
    public static final String COL_ORDER_PROMPT_EYE_HS = "HS";
    public static final String COL_ORDER_PROMPT_EYE_MAXSR = "MaxSr";
    public static final String COL_ORDER_PROMPT_EYE_MRP = "MRP";
    public static final String COL_ORDER_PROMPT_EYE_MSQ = "MSQ";
    public static final String COL_ORDER_PROMPT_EYE_MULTIPLIER = "Multiplier";
    public static final String COL_ORDER_PROMPT_EYE_NEW_STORECODE = "newstorecode";
    public static final String COL_ORDER_PROMPT_EYE_ORDER_PROMPT2 = "OrderPrompt2";
    public static final String COL_ORDER_PROMPT_EYE_PD = "PD";
    public static final String COL_ORDER_PROMPT_EYE_PKD = "PKD";
    public static final String COL_ORDER_PROMPT_EYE_PTR = "Ptr";
    public static final String COL_ORDER_PROMPT_EYE_QTY = "Qty";
    public static final String COL_ORDER_PROMPT_EYE_ROQ = "ROQ";
    public static final String COL_ORDER_PROMPT_EYE_SALES_TYPE = "SalesType";
    public static final String COL_ORDER_PROMPT_EYE_SD = "SD";
    public static final String COL_ORDER_PROMPT_EYE_SOH = "SOH";
    public static final String COL_ORDER_PROMPT_EYE_SR = "Sr";
    public static final String COL_ORDER_PROMPT_EYE_STATUS = "Status";
    public static final String COL_ORDER_PROMPT_EYE_STORECODE = "Storecode";
    public static final String COL_ORDER_PROMPT_EYE_SYNC = "Sync";
    public static final String COL_ORDER_PROMPT_EYE_TICKET_NO = "TicketNo";
    public static final String COL_ORDER_PROMPT_EYE_TOPSYNC = "topsync";
    public static final String COL_ORDER_PROMPT_EYE_TOTAL = "Total";
    public static final String COL_ORDER_PROMPT_EYE_TYPE = "Type";
    public static final String COL_ORDER_PROMPT_EYE_USERID = "UserId";
    public static final String COL_ORDER_PROMPT_EYE_W = "W";

    /**
     * Second naming pattern for the other-attendance allocation columns. Compare its values with
     * the COL_OTHER_ATTENDANCE_ALLOCATION_ block above before using one set in place of the other.
     */
    public static final String COL_OTHERATTENDANCE_ALLOCATION_ASG_NAME = "Asg_Name";
    public static final String COL_OTHERATTENDANCE_ALLOCATION_ASG_USERID = "Asg_UserID";
    public static final String COL_OTHERATTENDANCE_ALLOCATION_ATTENDANCE = "Attendance";
    public static final String COL_OTHERATTENDANCE_ALLOCATION_CATEGORY = "category";
    public static final String COL_OTHERATTENDANCE_ALLOCATION_DATE = "Date";
    public static final String COL_OTHERATTENDANCE_ALLOCATION_GPS_TYPE = "gps_typpe";
    public static final String COL_OTHERATTENDANCE_ALLOCATION_LATITUDE = "Latitude";
    public static final String COL_OTHERATTENDANCE_ALLOCATION_LOGINID = "LoginID";
    public static final String COL_OTHERATTENDANCE_ALLOCATION_LONGITUDE = "Longitude";
    public static final String COL_OTHERATTENDANCE_ALLOCATION_NAME = "Name";
    public static final String COL_OTHERATTENDANCE_ALLOCATION_PBID = "pbid";
    public static final String COL_OTHERATTENDANCE_ALLOCATION_USERID = "UserID";
    public static final String COL_OTHERATTENDANCE_GPSTYPE = "gps_type";

    /**
     * Sixteen reference table columns in camelCase. "depDownldStatus" and "stockDownldStatus"
     * abbreviate download as "Downld".
     */
    public static final String COL_REFERENCE_TABLE_ASSIGNED = "assigned";
    public static final String COL_REFERENCE_TABLE_CHSTATUS = "chStatus";
    public static final String COL_REFERENCE_TABLE_COMPLETED = "completed";
    public static final String COL_REFERENCE_TABLE_DEP_DOWNLOAD_STATUS = "depDownldStatus";
    public static final String COL_REFERENCE_TABLE_PROJECTID = "projectid";
    public static final String COL_REFERENCE_TABLE_RESPONSE_DATE = "responseDate";
    public static final String COL_REFERENCE_TABLE_STATUS = "status";
    public static final String COL_REFERENCE_TABLE_STOCK_DOWNLOAD_STATUS = "stockDownldStatus";
    public static final String COL_REFERENCE_TABLE_STORECODE = "storeCode";
    public static final String COL_REFERENCE_TABLE_SYNCED = "synced";
    public static final String COL_REFERENCE_TABLE_TASK = "task";
    public static final String COL_REFERENCE_TABLE_TASKID = "taskId";
    public static final String COL_REFERENCE_TABLE_THSTATUS = "thStatus";
    public static final String COL_REFERENCE_TABLE_TICKET = "ticket";
    public static final String COL_REFERENCE_TABLE_TITLE = "title";
    public static final String COL_REFERENCE_TABLE_USERID = "userId";

    /**
     * Refresh, reload and sync date columns share the "last" prefix. "userID" has an upper-case
     * ID.
     */
    public static final String COL_REFRESH_DATE = "lastRefresh";
    public static final String COL_RELOAD_DATE = "lastReload";
    public static final String COL_SYNC_DATE = "lastSync";
    public static final String COL_SYNC_USERID = "userID";

    /**
     * Report master columns in camelCase, such as "repId" and "parameterOrder". The COL_SMREPORT_
     * set below holds snake_case values for the same concepts, so the two sets are not
     * interchangeable.
     */
    public static final String COL_REPORTMASTER_ATTR = "attr";
    public static final String COL_REPORTMASTER_FILTERNAME = "filterName";
    public static final String COL_REPORTMASTER_PARAMETER = "parameter";
    public static final String COL_REPORTMASTER_PARAMETER_ORDER = "parameterOrder";
    public static final String COL_REPORTMASTER_REPID = "repId";
    public static final String COL_REPORTMASTER_REPNAME = "repName";
    public static final String COL_REPORTMASTER_REPTYPE = "repType";
    public static final String COL_REPORTMASTER_SRNO = "srNo";
    public static final String COL_REPORTMASTER_TITLE = "tile";
    public static final String COL_REPORTMASTER_TITLEORDER = "tileOrder";
    public static final String COL_REPORTMASTER_VAL = "val";

    /**
     * SalesMaster Attr1 to Attr20. Attr1 is a prefix of Attr10 through Attr19, so lookups must
     * compare whole names.
     */
    public static final String COL_SALESMASTER_ATTR1 = "Attr1";
    public static final String COL_SALESMASTER_ATTR2 = "Attr2";
    public static final String COL_SALESMASTER_ATTR3 = "Attr3";
    public static final String COL_SALESMASTER_ATTR4 = "Attr4";
    public static final String COL_SALESMASTER_ATTR5 = "Attr5";
    public static final String COL_SALESMASTER_ATTR6 = "Attr6";
    public static final String COL_SALESMASTER_ATTR7 = "Attr7";
    public static final String COL_SALESMASTER_ATTR8 = "Attr8";
    public static final String COL_SALESMASTER_ATTR9 = "Attr9";
    public static final String COL_SALESMASTER_ATTR10 = "Attr10";
    public static final String COL_SALESMASTER_ATTR11 = "Attr11";
    public static final String COL_SALESMASTER_ATTR12 = "Attr12";
    public static final String COL_SALESMASTER_ATTR13 = "Attr13";
    public static final String COL_SALESMASTER_ATTR14 = "Attr14";
    public static final String COL_SALESMASTER_ATTR15 = "Attr15";
    public static final String COL_SALESMASTER_ATTR16 = "Attr16";
    public static final String COL_SALESMASTER_ATTR17 = "Attr17";
    public static final String COL_SALESMASTER_ATTR18 = "Attr18";
    public static final String COL_SALESMASTER_ATTR19 = "Attr19";
    public static final String COL_SALESMASTER_ATTR20 = "Attr20";
    public static final String COL_SALESMASTER_BASEPACKCODE = "Basepackcode";
    public static final String COL_SALESMASTER_BILL_DATE = "Billdate";
    public static final String COL_SALESMASTER_DATE = "Date";
    public static final String COL_SALESMASTER_DESCRIPTION = "Description";
    public static final String COL_SALESMASTER_FAMILY = "Family";
    public static final String COL_SALESMASTER_MAXSR = "MaxSr";
    public static final String COL_SALESMASTER_MRP = "MRP";
    public static final String COL_SALESMASTER_PKD = "PKD";
    public static final String COL_SALESMASTER_QTY = "Qty";
    public static final String COL_SALESMASTER_SALESTYPE = "SalesType";
    public static final String COL_SALESMASTER_SR = "Sr";
    public static final String COL_SALESMASTER_STATUS = "Status";
    public static final String COL_SALESMASTER_STORECODE = "Storecode";
    public static final String COL_SALESMASTER_SYNC = "Sync";
    public static final String COL_SALESMASTER_TICKETNO = "TicketNo";
    public static final String COL_SALESMASTER_TOP_SYNC = "topsync";
    public static final String COL_SALESMASTER_TYPE = "Type";
    public static final String COL_SALESMASTER_USERID = "UserId";

    /**
     * Eleven report columns in snake_case, such as "rpt_id" and "title_order". "parameter" and
     * "val" also appear in the camelCase report master set.
     */
    public static final String COL_SMREPORT_ATTR = "attr";
    public static final String COL_SMREPORT_FILTER_NAME = "filter_name";
    public static final String COL_SMREPORT_ID = "rpt_id";
    public static final String COL_SMREPORT_NAME = "rpt_name";
    public static final String COL_SMREPORT_PARAMETER = "parameter";
    public static final String COL_SMREPORT_PARAMETER_ORDER = "parameter_order";
    public static final String COL_SMREPORT_SR = "sr";
    public static final String COL_SMREPORT_TITLE = "title";
    public static final String COL_SMREPORT_TITLE_ORDER = "title_order";
    public static final String COL_SMREPORT_TYPE = "rpt_type";
    public static final String COL_SMREPORT_VAL = "val";

    /**
     * Twenty-six stock master eye columns. Every value also appears in the StockMaster set below.
     */
    public static final String COL_STOCKMASTEREYE_ADD_DELETE = "AddDelete";
    public static final String COL_STOCKMASTEREYE_BARCODE = "Barcode";
    public static final String COL_STOCKMASTEREYE_BASEPACKCODE = "Basepackcode";
    public static final String COL_STOCKMASTEREYE_CASEUNIT = "Caseunit";
    public static final String COL_STOCKMASTEREYE_DESCRIPTION = "Description";
    public static final String COL_STOCKMASTEREYE_EYEBALL = "eyeball";
    public static final String COL_STOCKMASTEREYE_FAMILY = "Family";
    public static final String COL_STOCKMASTEREYE_ISLISTED = "IsListed";
    public static final String COL_STOCKMASTEREYE_MANDATORY = "Mandatory";
    public static final String COL_STOCKMASTEREYE_MAXPACKET = "MaxPacket";
    public static final String COL_STOCKMASTEREYE_MAXSR = "MaxSr";
    public static final String COL_STOCKMASTEREYE_MRP = "MRP";
    public static final String COL_STOCKMASTEREYE_MULTIPLIER = "Multiplier";
    public static final String COL_STOCKMASTEREYE_OPENINGSTOCK = "OpeningStock";
    public static final String COL_STOCKMASTEREYE_PACKET = "Packet";
    public static final String COL_STOCKMASTEREYE_PKD = "PKD";
    public static final String COL_STOCKMASTEREYE_PTR = "Ptr";
    public static final String COL_STOCKMASTEREYE_RECEIPTS = "Receipts";
    public static final String COL_STOCKMASTEREYE_SAC = "SAC";
    public static final String COL_STOCKMASTEREYE_SALES = "Sales";
    public static final String COL_STOCKMASTEREYE_SALESRETURN = "SalesReturn";
    public static final String COL_STOCKMASTEREYE_SR = "Sr";
    public static final String COL_STOCKMASTEREYE_STOCKRETURN = "StockReturn";
    public static final String COL_STOCKMASTEREYE_STORECODE = "Storecode";
    public static final String COL_STOCKMASTEREYE_TYPE = "Type";
    public static final String COL_STOCKMASTEREYE_USERID = "UserId";

    /**
     * Thirty-nine StockMaster columns. They are the eye set plus Attr8 to Attr10, Brand, Category,
     * Family1, IsPrice, LastOrderDate, MBQ, MOQ, Pack_Size, price1 and price2.
     */
    public static final String COL_STOCKMASTER_ADD_DELETE = "AddDelete";
    public static final String COL_STOCKMASTER_ATTR8 = "Attr8";
    public static final String COL_STOCKMASTER_ATTR9 = "Attr9";
    public static final String COL_STOCKMASTER_ATTR10 = "Attr10";
    public static final String COL_STOCKMASTER_BARCODE = "Barcode";
    public static final String COL_STOCKMASTER_BASEPACKCODE = "Basepackcode";
    public static final String COL_STOCKMASTER_BRAND = "Brand";
    public static final String COL_STOCKMASTER_CASEUNIT = "Caseunit";
    public static final String COL_STOCKMASTER_CATEGORY = "Category";
    public static final String COL_STOCKMASTER_DESCRIPTION = "Description";
    public static final String COL_STOCKMASTER_EYEBALL = "eyeball";
    public static final String COL_STOCKMASTER_FAMILY = "Family";
    public static final String COL_STOCKMASTER_FAMILY1 = "Family1";
    public static final String COL_STOCKMASTER_ISLISTED = "IsListed";
    public static final String COL_STOCKMASTER_ISPRICE = "IsPrice";
    public static final String COL_STOCKMASTER_LAST_ORDER_DATE = "LastOrderDate";
    public static final String COL_STOCKMASTER_MANDATORY = "Mandatory";
    public static final String COL_STOCKMASTER_MAXPACKET = "MaxPacket";
    public static final String COL_STOCKMASTER_MAXSR = "MaxSr";
    public static final String COL_STOCKMASTER_MBQ = "MBQ";
    public static final String COL_STOCKMASTER_MOQ = "MOQ";
    public static final String COL_STOCKMASTER_MRP = "MRP";
    public static final String COL_STOCKMASTER_MULTIPLIER = "Multiplier";
    public static final String COL_STOCKMASTER_OPENINGSTOCK = "OpeningStock";
    public static final String COL_STOCKMASTER_PACKET = "Packet";
    public static final String COL_STOCKMASTER_PACK_SIZE = "Pack_Size";
    public static final String COL_STOCKMASTER_PKD = "PKD";
    public static final String COL_STOCKMASTER_PRICE1 = "price1";
    public static final String COL_STOCKMASTER_PRICE2 = "price2";
    public static final String COL_STOCKMASTER_PTR = "Ptr";
    public static final String COL_STOCKMASTER_RECEIPTS = "Receipts";
    public static final String COL_STOCKMASTER_SAC = "SAC";
    public static final String COL_STOCKMASTER_SALES = "Sales";
    public static final String COL_STOCKMASTER_SALESRETURN = "SalesReturn";
    public static final String COL_STOCKMASTER_SR = "Sr";
    public static final String COL_STOCKMASTER_STOCKRETURN = "StockReturn";
    public static final String COL_STOCKMASTER_STORECODE = "Storecode";
    public static final String COL_STOCKMASTER_TYPE = "Type";
    public static final String COL_STOCKMASTER_USERID = "UserId";

    /**
     * Store CV columns mix "Rpt_Type" and "Sort_Order" with plain "Attr", "Title" and "Val".
     */
    public static final String COL_STORECVTABLE_ATTR = "Attr";
    public static final String COL_STORECVTABLE_RTPTYPE = "Rpt_Type";
    public static final String COL_STORECVTABLE_SORTORDER = "Sort_Order";
    public static final String COL_STORECVTABLE_STORECODE = "Storecode";
    public static final String COL_STORECVTABLE_TITLE = "Title";
    public static final String COL_STORECVTABLE_TITLEORDER = "Title_Order";
    public static final String COL_STORECVTABLE_VAL = "Val";

    /**
     * Thirteen lower-case store attendance columns. The image variant above adds reason, channel,
     * snap and asset_status and has no storecode.
     */
    public static final String COL_STORE_ATTENDANCE_ACCURACY = "accuracy";
    public static final String COL_STORE_ATTENDANCE_ATTENDANCE = "attendance";
    public static final String COL_STORE_ATTENDANCE_DATE = "date";
    public static final String COL_STORE_ATTENDANCE_GPS_TYPE = "gps_type";
    public static final String COL_STORE_ATTENDANCE_LATITUDE = "latitude";
    public static final String COL_STORE_ATTENDANCE_LOGINID = "loginid";
    public static final String COL_STORE_ATTENDANCE_LONGITUDE = "longitude";
    public static final String COL_STORE_ATTENDANCE_NAME = "name";
    public static final String COL_STORE_ATTENDANCE_PBID = "pbid";
    public static final String COL_STORE_ATTENDANCE_POSITION_TYPE = "position_type";
    public static final String COL_STORE_ATTENDANCE_STORECODE = "storecode";
    public static final String COL_STORE_ATTENDANCE_SYNC = "sync";
    public static final String COL_STORE_ATTENDANCE_USERID = "userid";

    /**
     * Seven temporary call cycle columns. Each value equals a K_CallCycle column of the same
     * spelling.
     */
    public static final String COL_TEMP_CALLCYCLE_BEAT = "beat";
    public static final String COL_TEMP_CALLCYCLE_DATE = "date";
    public static final String COL_TEMP_CALLCYCLE_DOWNLOAD_CODE = "downloadCode";
    public static final String COL_TEMP_CALLCYCLE_ROUTE = "route";
    public static final String COL_TEMP_CALLCYCLE_STATUS = "status";
    public static final String COL_TEMP_CALLCYCLE_STORECODE = "storecode";
    public static final String COL_TEMP_CALLCYCLE_STORENAME = "storename";

    /**
     * Eight ticket master columns, all capitalized. "UserID" ends in upper-case ID.
     */
    public static final String COL_TICKETMASTER_DATE = "Date";
    public static final String COL_TICKETMASTER_PREFIX = "Prefix";
    public static final String COL_TICKETMASTER_RESPONSEDATE = "ResponseDate";
    public static final String COL_TICKETMASTER_STATUS = "Status";
    public static final String COL_TICKETMASTER_STORECODE = "Storecode";
    public static final String COL_TICKETMASTER_TASK = "Task";
    public static final String COL_TICKETMASTER_TICKET = "Ticket";
    public static final String COL_TICKETMASTER_USERID = "UserID";

    /**
     * Nine user mapping columns. "PBID" is upper case here, unlike the lower-case "pbid" in the
     * attendance tables.
     */
    public static final String COL_USER_MAPPING_ASSET_STATUS = "Asset_Status";
    public static final String COL_USER_MAPPING_CHANNEL = "Channel";
    public static final String COL_USER_MAPPING_LOGIN_ID = "Loginid";
    public static final String COL_USER_MAPPING_MESSAGE = "Message";
    public static final String COL_USER_MAPPING_NAME = "Name";
    public static final String COL_USER_MAPPING_PBID = "PBID";
    public static final String COL_USER_MAPPING_POSITION_TYPE = "Position_Type";
    public static final String COL_USER_MAPPING_TYPE = "Type";
    public static final String COL_USER_MAPPING_USERID = "UserID";
}
