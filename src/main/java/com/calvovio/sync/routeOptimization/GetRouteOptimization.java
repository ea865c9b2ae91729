/*
 * Sends a prepared route request to the route optimization web service and stores the returned
 * routes in Realm and in the SQLite table DL0. onPreExecute reads the stored login details on the
 * main thread and, when the token looks expired, starts a refresh whose callback releases a latch;
 * doInBackground waits on that latch before calling the service. The response is cut down to its
 * RoutesOptimized element, parsed, and written to both stores, replacing earlier results.
 * onPostExecute re-enables the button and reports the outcome through
 * BuildRouteOptimizationRequest.showDialog.
 */
package com.calvovio.sync.routeOptimization;

import android.app.Activity;
import android.content.ContentValues;
import android.os.AsyncTask;

import com.koushikdutta.async.future.FutureCallback;
import com.eltatro.util.StringUtil;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.entity.OptomizedRoute;
import com.calvovio.parser.RouteOptomizationParser;
import com.calvovio.sync.Authenticator;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.sync.models.OptimizedRouteObject;
import com.calvovio.sync.models.OptimizedRoutes;
import com.calvovio.ui.components.PlexiceButton;
import com.calvovio.webservice.RouteOptomizeService;

import io.realm.Realm;
import io.realm.RealmList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class GetRouteOptimization extends AsyncTask<Void, Void, Boolean> {

    public PlexiceButton currentButton;
    public Activity activity;
    public String request;
    /**
     * Holds the most recently constructed task.
     */
    public static GetRouteOptimization instance;
    public PlexiceDBHelper pdbh;
    /**
     * Detached copy of the stored login details, read in onPreExecute and possibly replaced by the
     * refresh callback before doInBackground reads it.
     */
    AuthDetailModel auth;
    /**
     * Stays null unless a token refresh was started; it has a count of one and is released by the
     * refresh callback or by the error path in authenticateAndCheckTokenValid.
     */
    private CountDownLatch authRefresh;

    public GetRouteOptimization(PlexiceButton currentButton, Activity activity, String request) {
        this.currentButton = currentButton;
        this.activity = activity;
        this.request = request;
        instance = this;
    }

    @Override
    protected void onPreExecute() {
        // This runs on the main thread before doInBackground. When a refresh starts,
        // doInBackground waits up to two minutes for its callback to replace auth before reading it.
        authenticateAndCheckTokenValid();
        currentButton.setEnabled(false);
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        if (authRefresh != null) {
            try {
                // The result of await is ignored, so after two minutes without a callback the
                // request goes ahead with the auth that was read before the refresh.
                authRefresh.await(2, TimeUnit.MINUTES);
            } catch (InterruptedException e) {
                // An interrupted wait counts as a failure.
                return false;
            }
        }
        return getRouteOptomization(request);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        currentButton.setEnabled(true);

        if(success) {
            String message = "Route optimization completed successfully";
            // Through showDialog, the success path also makes the form navigate on.
            BuildRouteOptimizationRequest.showDialog(message, true);
        } else {
            BuildRouteOptimizationRequest.showDialog("Route optimization failed", false);
        }
        super.onPostExecute(success);
    }

    @Override
    protected void onCancelled() {
        // The button is re-enabled here too, since onPostExecute does not run for a cancelled
        // task.
        currentButton.setEnabled(true);
        super.onCancelled();
    }

    public void authenticateAndCheckTokenValid() {
        Realm realm = Realm.getDefaultInstance();

        auth = realm.where(AuthDetailModel.class).findFirst();

        // Copied out of Realm so that the object stays readable after realm.close in the finally
        // block and on the background thread.
        if (auth != null)
            auth = realm.copyFromRealm(auth);

        try {
            // Defaults to now, so when no expiry text is stored the test below is false and no
            // refresh starts.
            Date tokenDate = new Date();
            if (auth != null) {
                // The timestamp must match this pattern, including a numeric offset for Z. A parse
                // failure falls into the catch and skips the expiry check.
                String dateTemplate = "yyyy-MM-dd'T'HH:mm:ssZ";
                SimpleDateFormat df2 = new SimpleDateFormat(dateTemplate, Locale.ENGLISH);

                if (!StringUtil.isNullorEmpty(auth.getTokenValid()))
                    tokenDate = df2.parse(auth.getTokenValid());


            }
            if(auth != null && auth.getApiUrl() != null) {

                //tokenDate is before current date, check by subtracting hour
                if (tokenDate.before(new Date(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(1)))) {

                    // A refresh starts when the expiry is more than an hour in the past; a token
                    // that expired 90 minutes ago is before the point one hour back and is
                    // refreshed, while one that expired 30 minutes ago is not.
                    authRefresh = new CountDownLatch(1);
                    Authenticator.getAuthDetail(activity, new FutureCallback<AuthDetailModel>() {
                        @Override
                        public void onCompleted(Exception e, AuthDetailModel result) {
                            // The result replaces auth whatever it is, even when e is set.
                            auth = result;
                            authRefresh.countDown();
                        }
                    });
                }
            }

        } catch (Exception e) {
            // Releases a waiting doInBackground if an error happens after the latch was created.
            if (authRefresh != null) authRefresh.countDown();
        } finally {
            realm.close();
        }


    }

    /**
     * Returns true only when the reply parses to at least one route and both stores have been
     * written; any exception is swallowed and gives false.
     */
    public boolean getRouteOptomization(String strInputRoutes) {
        boolean success = false;

        Realm realm = Realm.getDefaultInstance();

        try {

        String url = auth.getSoapUrl();
        String dbName = auth.getDatabaseName();
         // This Realm is no longer needed because auth is a detached copy; a new instance is
         // opened later for the save.
         realm.close();

        // Drops the first and last characters of the stored name; a value of length n keeps the
        // characters at positions 1 to n-2.
        dbName = dbName.substring(1, dbName.length()-1);

        RouteOptomizeService rst1 = new RouteOptomizeService(url);

        rst1.setInfo(auth.getTransactionGuid(), "sql1", dbName, "Plexice", strInputRoutes);

        // The reply is used as text through toString; a null reply leads to a false result.
        Object routObj = rst1.connect();

        String data = null;

        if (routObj != null) {
            data = routObj.toString();
        }


        // Any reply containing error or Error is treated as a failure, without parsing.
        if (data != null) {

            //If service didn't find a route or some error
            if (data.indexOf("error") != -1 || data.indexOf("Error") != -1) {
                success = false;
            } else {

                // Everything before the RoutesOptimized tag is discarded; if the tag is missing,
                // substring gets -1 and throws, and the empty catch turns that into a false
                // result.
                String xmlData = data.substring(data.indexOf("<RoutesOptimized>"));
                // Every occurrence of null is replaced before parsing, including any inside codes.
                xmlData = xmlData.replace("null", "0");

                xmlData = "<?xml version=\"1.0\"?>" + xmlData;

                RouteOptomizationParser rop = new RouteOptomizationParser();
                ArrayList<OptomizedRoute> routes = rop.getRouteData(xmlData);

                final RealmList<OptimizedRouteObject> optimizedRoutesToSave = new RealmList<>();

                for (OptomizedRoute routeFromServer : routes) {
                    OptimizedRouteObject routeToSave = new OptimizedRouteObject();
                    routeToSave.setDistance(routeFromServer.getDistance());

                    String strEndCode = routeFromServer.getMapEndCode();
                    // This undoes the escaping applied to stop codes in the request: "''" becomes
                    // "'" and "&amp;" becomes "&".
                    strEndCode = strEndCode.replace("''","'");
                    strEndCode = strEndCode.replace("&amp;","&");

                    routeToSave.setMapEndCode(strEndCode);
                    routeToSave.setMapEndLatitude(routeFromServer.getMapEndLatitude());
                    routeToSave.setMapEndLongetude(routeFromServer.getMapEndLongetude());
                    routeToSave.setMapStartCode(routeFromServer.getMapStartCode());
                    routeToSave.setMapStartLatitude(routeFromServer.getMapStopLatitude());
                    routeToSave.setMapStartLongetude(routeFromServer.getMapStartLongetude());
                    routeToSave.setSequence(routeFromServer.getSequence());
                    optimizedRoutesToSave.add(routeToSave);

                }


                //save to realm
                //delete the old one first
                realm = Realm.getDefaultInstance();

                // Held in a one-element array so that the transaction's inner class can replace
                // the reference.
                final OptimizedRoutes[] optimizedRoutes = {realm.where(OptimizedRoutes.class).findFirst()};

                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // An existing record with routes is deleted and a new one takes its place,
                        // and a new one is also made when none exists; the new list is then set
                        // and copied into Realm.
                        if (optimizedRoutes[0] != null) {
                                if(optimizedRoutes[0].getOptimizedRoutes().size() > 0) {
                                    optimizedRoutes[0].deleteFromRealm();
                                    optimizedRoutes[0] = new OptimizedRoutes();
                                }
                        } else {
                            optimizedRoutes[0] = new OptimizedRoutes();
                        }

                        optimizedRoutes[0].setOptimizedRoutes(optimizedRoutesToSave);
                        realm.copyToRealm(optimizedRoutes[0]);
                    }
                });
                //string sync to SQLite table
                pdbh = new PlexiceDBHelper(activity);


                // DL0 is created with these eight columns on first use and emptied on later runs,
                // so it holds only the latest result.
                if(!pdbh.tableExists("DL0")) {
                    //Create table if doesn't exists
                    ArrayList<String> syncRouteColumns = new ArrayList<>();
                    syncRouteColumns.add("Distance");
                    syncRouteColumns.add("Sequence");
                    syncRouteColumns.add("MapStartLongetude");
                    syncRouteColumns.add("MapStopLatitude");
                    syncRouteColumns.add("MapStartCode");
                    syncRouteColumns.add("MapEndLongetude");
                    syncRouteColumns.add("MapEndLatitude");
                    syncRouteColumns.add("MapEndCode");
                    pdbh.createTable("DL0", syncRouteColumns);

                } else {
                    pdbh.deleteData("DL0");
                }

                // Rows are written from the parsed routes, not the Realm copies, with the same
                // unescaping of the end code.
                for (OptomizedRoute route : routes) {
                    ContentValues values = new ContentValues();
                    values.put("Sequence", route.getSequence());
                    values.put("Distance", route.getDistance());
                    values.put("MapStartLongetude", route.getMapStartLongetude());
                    values.put("MapStopLatitude", route.getMapStopLatitude());
                    values.put("MapStartCode", route.getMapStartCode());
                    values.put("MapEndLongetude", route.getMapEndLongetude());
                    values.put("MapEndLatitude", route.getMapEndLatitude());

                    String strEndCode = route.getMapEndCode();
                    strEndCode = strEndCode.replace("''","'");
                    strEndCode = strEndCode.replace("&amp;","&");

                    values.put("MapEndCode", strEndCode);
                    pdbh.insert("DL0", values);
                }

                realm.close();


                // An empty parse still replaces the saved data but reports failure.
                if (routes.size() > 0) {

                    success = true;
                } else {

                    success = false;
                }
            }
            } else {

                success = false;
            }

        } catch (Exception e) {

        } finally {
            // Closes whichever Realm instance realm last referred to.
            realm.close();
        }

        return success;
    }
}
