/*
 * Posts sync status to a UI handler, works out the web-service url, checks the app version and
 * requests an optimized route that is stored in table DL0. setStatus and setError go through the
 * static handlerMa, which must be assigned before either is called. getRouteOptomization
 * authenticates, sends the routes, parses the returned XML and replaces the contents of DL0. It
 * calls getUrl first, which fills in pdbh before it is used. getVersion relies on successSynch and
 * transID having been set by an earlier sync.
 */
package com.calvovio.sync;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.entity.OptomizedRoute;
import com.calvovio.parser.RouteOptomizationParser;
import com.calvovio.sync.helper.AppVersionServiceHelper;
import com.calvovio.webservice.RouteOptomizeService;
import com.calvovio.webservice.data.AppVersion;
import com.calvovio.webservice.data.AuthInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class SyncThread {
    /**
     * Static and shared by every instance; setStatus throws if it is still null.
     */
    public static Handler handlerMa;
    protected static final String LOG_TAG = "SyncThread";
    /**
     * Holds the transaction id returned by authentication and is sent with later service calls.
     */
    public String transID = "";
    public PlexiceDBHelper pdbh;
    String wsUrl;
    public boolean successSynch;
    /**
     * When true, getUrl ignores any stored url and returns DYNAMIC_SERVICE_URL.
     */
    public static boolean changeUser;
    public static String DYNAMIC_SERVICE_URL = "https://router.example:4442/";
    String dbName;
    String server;

    /**
     * Sends a HashMap holding the error flag and the message as the Message object; the receiving
     * handler reads it by these two keys.
     */
    public static void setStatus(boolean isError, String msg) {
        Message message = handlerMa.obtainMessage();
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Copying with new String throws NullPointerException when msg is null.
        String messageParameter = new String(msg);

        params.put("com/smollanmobile/error", new Boolean(isError));
        params.put("msg", messageParameter);
        message.obj = params;
        handlerMa.sendMessage(message);
    }

    public static String labelStrVersion = "3.0.28 - 1810152316";

    /**
     * Order of precedence: wsUrl from the first SyncDetails row, then the wsUrl field, then
     * DYNAMIC_SERVICE_URL. changeUser overrides all of these.
     */
    public String getUrl() {
        String url = null;

        if (pdbh == null)
            pdbh = AppData.getInstance().dbHelper;
        Cursor rs = pdbh.select("SyncDetails", "wsUrl");

        if (rs.moveToFirst()) {
            url = rs.getString(rs
                    .getColumnIndex("wsUrl"));
        }
        if (url == null)
            url = wsUrl;

        if (url == null)
            url = DYNAMIC_SERVICE_URL;
        rs.close();
        rs = null;
        // Checked last, so it wins even when a url was found in the database.
        if (SyncThread.changeUser)
            url = DYNAMIC_SERVICE_URL;
        return url;
    }

    /**
     * Marks the sync as failed, posts the error to the handler and resets the user-not-found flag.
     */
    public void setError(String error) {
        successSynch = false;
        setStatus(true, error);
        AppData.getInstance().userNotFound = false;
    }

    public AppVersion appVersion;

    /**
     * Returns whether the server requires an update. It returns false when the previous sync
     * failed.
     */
    public boolean getVersion() {

        if (!successSynch)
            return false;
        try {

            appVersion = AppVersionServiceHelper.getCompanyAppVersion(transID, "3.0.28", "Android");
            return appVersion.ForceUpdate;

        } catch (Exception e) {
            // On a failed lookup, the result of an earlier successful call is reused if there was
            // one, otherwise false.
            return appVersion != null && appVersion.ForceUpdate;
        }

    }

    /**
     * Returns true only when the service answers with at least one route and the routes are
     * written to DL0; every other outcome returns false.
     */
    public boolean getRouteOptomization(String strInputRoutes) {
        boolean result = false;
        String url = getUrl();
        String username = null;
        String password = null;
        String query = "select username, password, dbName, server from SyncDetails";
        Cursor rs = pdbh.selectQuery(query);
        // When SyncDetails has several rows, the values of the last row are used.
        while (rs.moveToNext()) {
            username = rs.getString(rs
                    .getColumnIndex("username"));

            password = rs
                    .getString(rs
                            .getColumnIndex("password"));

            // dbName later loses its first and last character, so a seven-character value keeps
            // characters 1 to 5. A null value, or one shorter than two characters, throws at that
            // step.
            dbName = rs
                    .getString(rs
                            .getColumnIndex("dbName"));

            server = rs
                    .getString(rs
                            .getColumnIndex("server"));

            // strip the enclosing characters around the database name
            dbName = dbName.substring(1, dbName.length() - 1);
        }
        rs.close();

        // If no AuthInfo comes back, the method returns at once without trying wsUrl.
        AuthInfo authInfo = Sync.getGUID(username, password, url);

        if (authInfo != null) {
            transID = null;
            transID = authInfo.TRANSACTIONID;

        } else {
            return result;
        }

        // retry authentication against the configured web service url
        if (transID == null) {
            // The retry runs only when authentication answered but gave no transaction id.
            authInfo = Sync.getGUID(username, password, wsUrl);
            transID = null;
            if (authInfo != null) {
                transID = authInfo.TRANSACTIONID;
            }
        }

        if (transID == null) {
            return result;
        }

        StringBuilder strTemp = new StringBuilder();

        strTemp.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        strTemp.append("<RouteRequest>");

        strTemp.append("<MappointStart Code=\"Sample Depot\" Lat=\"26.1557277777778\" Long=\"28.0864138888889\" />");
        strTemp.append("<MappointTravelStop Code=\"Sample Stop One\" Lat=\"25.6852777777778\" Long=\"28.2933333333333\" />");
        strTemp.append("<MappointTravelStop Code=\"Sample Stop Two\" Lat=\"26.033147\" Long=\"27.946215\" />");
        strTemp.append("<MappointTravelStop Code=\"Sample Stop Three\" Lat=\"26.1791666666667\" Long=\"28.0480555555556\" />");
        strTemp.append("<MappointTravelStop Code=\"Sample Stop Four\" Lat=\"26.23545\" Long=\"28.07265\" />");
        strTemp.append("<MappointEnd Code=\"Sample Depot\" Lat=\"26.1557277777778\" Long=\"28.0864138888889\" />");

        strTemp.append("</RouteRequest>");


        // The request carries strInputRoutes as given, together with the transaction id, server
        // and dbName read above.
        RouteOptomizeService routeOptomiseService = new RouteOptomizeService(url);
        routeOptomiseService.setInfo(transID, server, dbName, "Plexice", strInputRoutes);

        Object response = routeOptomiseService.connect();

        String data = null;
        if (response != null)
            data = response.toString();
        if (data == null)
            return result;

        // These are case-sensitive substring checks on the whole response, so "Error" anywhere in
        // the text, even inside data, counts as failure.
        if (data.indexOf("com/smollanmobile/error") != -1 || data.indexOf("Error") != -1) {
            return result;
        }
        try {
            String xmlData;
            // If the tag is missing, indexOf gives -1, substring throws, and the catch below
            // returns false.
            xmlData = data.substring(data.indexOf("<RoutesOptimized>"));
            // Every "null" in the text becomes "0", including inside codes or names.
            xmlData = xmlData.replace("null", "0");
            xmlData = "<?xml version=\"1.0\"?>" + xmlData;
            RouteOptomizationParser rop = new RouteOptomizationParser();

            ArrayList<OptomizedRoute> routes = rop.getRouteData(xmlData);
            ContentValues values;
            // Existing rows are deleted, or the table is created with the eight route columns, so
            // DL0 holds only this response.
            if (pdbh.tableExists("DL0")) {
                pdbh.deleteData("DL0");
            } else // create table if does not exist
            {
                ArrayList<String> syncRouteColumns = new ArrayList<String>();
                syncRouteColumns.add("Distance");
                syncRouteColumns.add("Sequence");
                syncRouteColumns.add("MapStartLongetude");
                syncRouteColumns.add("MapStopLatitude");
                syncRouteColumns.add("MapStartCode");
                syncRouteColumns.add("MapEndLongetude");
                syncRouteColumns.add("MapEndLatitude");
                syncRouteColumns.add("MapEndCode");
                pdbh.createTable("DL0", syncRouteColumns);
            }
            for (OptomizedRoute route : routes) {
                values = new android.content.ContentValues();
                values.put("Sequence", route.getSequence());
                values.put("Distance", route.getDistance());
                values.put("MapStartLongetude", route.getMapStartLongetude());
                values.put("MapStopLatitude", route.getMapStopLatitude());
                values.put("MapStartCode", route.getMapStartCode());
                values.put("MapEndLongetude", route.getMapEndLongetude());
                values.put("MapEndLatitude", route.getMapEndLatitude());
                // The end code is decoded before storage; the other fields are stored as parsed.
                String strEndCode = route.getMapEndCode();
                // Reverses the doubled single quotes and the &amp; entity that appear in the
                // response.
                strEndCode = strEndCode.replace("''", "'");
                strEndCode = strEndCode.replace("&amp;", "&");
                values.put("MapEndCode", strEndCode);
                pdbh.insert("DL0", values);
            }
            // An empty route list leaves DL0 empty and returns false.
            result = routes.size() > 0;

        } catch (Exception e) {

            // An exception after the delete leaves DL0 holding only the rows inserted so far.
            return result;
        }
        return result;
    }
}
