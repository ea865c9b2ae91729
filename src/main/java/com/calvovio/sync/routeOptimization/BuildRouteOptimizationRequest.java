/*
 * Builds an XML route request on a background thread from the form's checked stops and chosen end
 * destination, then hands it to GetRouteOptimization. doInBackground reads the first screen's
 * controls to collect the checked stop names and the table and column they belong to. It takes the
 * start point from the THomeDestination table or the device location, and fills the XML from
 * matching database rows. When a precondition fails it returns one of the short words
 * onPostExecute tests for instead of XML, and onPostExecute shows a matching dialog.
 * GetRouteOptimization also calls the static showDialog to report the final result.
 */
package com.calvovio.sync.routeOptimization;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

import com.calvovio.PlexiceActivity;
import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.location.LocationService.LocationManagerService;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.components.Panel;
import com.calvovio.ui.components.PlexiceButton;
import com.calvovio.ui.components.PlexiceCheckBox;
import com.calvovio.ui.components.PlexiceContainer;
import com.calvovio.ui.components.PlexiceRadioButton;

import java.util.ArrayList;
import java.util.List;

public class BuildRouteOptimizationRequest extends AsyncTask<Void, Void, String> {


    /**
     * Passed on to GetRouteOptimization, which disables it while the request runs.
     */
    PlexiceButton currentButton;
    Activity activity;
    /**
     * With dlList, set from the last checked stop box during each build; getSelectedValuesFromDb
     * uses both to query, and buildString reads each stop's code from this column.
     */
    String column = "";
    String dlList = "";
    /**
     * Start and end coordinates of the request. They are filled either from the last
     * THomeDestination row or by findCurrentLocation, and buildString writes them to both
     * MappointStart and MappointEnd.
     */
    private double lat;
    private double longe;
    protected LocationManager locationManager;
    List<PlexiceContainer> screenList;
    /**
     * Static so that showDialog can navigate without an instance; each construction overwrites it,
     * so it refers to the form of the most recently created task.
     */
    static BaseForm baseForm;

    public BuildRouteOptimizationRequest(PlexiceButton currentButton, Activity activity, BaseForm baseForm) {

        this.currentButton = currentButton;
        this.activity = activity;
        this.screenList = baseForm.screenList;
        BuildRouteOptimizationRequest.baseForm = baseForm;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... params) {

        return buildOptimizationRequest().toString();

    }


    @Override
    protected void onPostExecute(String request) {

        // An empty string means no stop box was checked. Any other text that is not one of the
        // three keywords (compared ignoring case) is treated as the XML request.
        if (request.length() > 0) {
            if(request.equalsIgnoreCase("Error")) {
                String message = "Please set the home location first";
                showDialog(message, false);
            } else if(request.equalsIgnoreCase("Empty")) {
                String message = "Please set end destination first";
                showDialog(message, false);
            } else if(request.equalsIgnoreCase("NoGPS")) {
                String message = "No GPS Coordinates";
                showDialog(message, false);
            } else {
                GetRouteOptimization getRouteOptimization = new GetRouteOptimization(currentButton, activity, request);
                getRouteOptimization.execute();
             }
        } else {
            String message = "Optimization failed, please select required fields";
            showDialog(message, false);
        }

    }

    public static void showDialog(String message, boolean completedSuccessfully) {

        // Any popup message still open on the form is dismissed first so it does not stay behind
        // the result.
        if(BaseForm.popMsge != null)
            BaseForm.popMsge.dismiss();

        // On success the form navigates on and a long snackbar is shown on the main activity's
        // drawer layout; otherwise a modal alert with a single Ok button is shown, which the back
        // key cannot dismiss.
        if (completedSuccessfully) {
            baseForm.navigateFromButtonClick();
            Snackbar snackbar = Snackbar
                    .make(AppData.getInstance().mainActivity.findViewById(R.id.drawer_layout), message, Snackbar.LENGTH_LONG);
            snackbar.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(AppData.getInstance().mainActivity);
            builder.setTitle("Smollan Mobile");
            builder.setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }


    /**
     * Returns "" when nothing is checked, "Error" when Home is chosen but THomeDestination has no
     * rows, "Empty" when no end destination is checked, "NoGPS" when no location provider is
     * enabled, and otherwise the XML request.
     */
    private StringBuilder buildOptimizationRequest() {

        //clear the variables
        List<String> nValues = new ArrayList<String>();
        // Reset so that a build with no checked box leaves them empty rather than holding the
        // previous run's table and column.
        column ="";
        dlList = "";
        StringBuilder strTemp = new StringBuilder();




        // Only the first screen is read; its first Panel holds the stop check boxes, and its third
        // control must be a Panel holding the end destination radio group.
        PlexiceContainer frm = screenList.get(0);
        //Select DataList Panel
        for (int i = 0; i < frm.Controls.size(); i++) {

            View v = frm.Controls.get(i);

            if (!(v instanceof Panel))
                continue;

            Panel pnl = (Panel) v;

            if (pnl instanceof Panel) {
                Panel pnl1 = (Panel) v;
                for (View v1 : pnl1.Controls){

                    if(v1 instanceof PlexiceCheckBox) {
                        PlexiceCheckBox prb = (PlexiceCheckBox)v1;
                        // Every checked box adds its text as a stop, but dlList and column are
                        // overwritten each time, so all stops are looked up in the table of the
                        // last checked box.
                        if(prb.isChecked()) {
                            dlList = prb.dataListID;
                            column = prb.dataListInputField.toLowerCase();
                            nValues.add(prb.getText().toString());
                        }
                    }




                }
            }

            // Stops after the first Panel, whether or not it had checked boxes.
            break;
        }





        Panel pnlRadioItems2 = (Panel) frm.Controls.get(2);

        String endDestination = null;

        for (View v3 : pnlRadioItems2.Controls) {

            if (v3 instanceof RadioGroup) {
                RadioGroup pnlRadioItems = (RadioGroup) v3;

                // The loop runs up to getChildCount inclusive; getChildAt returns null for that
                // last index, which the null check below skips.
                for (int i = 0; i <= pnlRadioItems.getChildCount(); i++) {

                    PlexiceRadioButton prb = (PlexiceRadioButton) pnlRadioItems
                            .getChildAt(i);

                    if (prb == null)
                        continue;

                    // The first checked radio button wins; its text, such as Home, decides where
                    // the start point comes from.
                    if (prb.isChecked()) {
                        endDestination = prb.getText().toString();
                        break;
                    }
                }

                break;
            }
        }

        // A missing selection becomes the word Empty so the checks below can compare it like a
        // button label.
        if(endDestination == null)
            endDestination = "Empty";


        // With no stops checked none of the branches run and the empty builder is returned, which
        // onPostExecute reports as a failed optimization.
        if(nValues.size() > 0) {
            if(endDestination.equalsIgnoreCase("Home")) {
                PlexiceDBHelper dbh = new PlexiceDBHelper(
                        activity);
                Cursor rsh = dbh.selectQuery("select distinct * from THomeDestination");

                if (rsh.getCount() <= 0) {
                    rsh.close();
                    strTemp = strTemp.append("Error");
                    return strTemp;
                }
                int longitudeIndex = 0;
                int latitudeIndex = 0;
                // With several rows the loop keeps overwriting, so the last row's coordinates are
                // used; getFloat narrows them to float precision before they are stored in the
                // double fields.
                while (rsh.moveToNext()) {

                    longitudeIndex = rsh
                            .getColumnIndex("Longitude");
                    latitudeIndex = rsh.getColumnIndex("Latitude");
                    longe = rsh
                            .getFloat(longitudeIndex);
                    lat = rsh
                            .getFloat(latitudeIndex);

                }
                rsh.close();
            } else {
                if(endDestination.equalsIgnoreCase("Empty")) {
                    strTemp = strTemp.append("Empty");
                    return strTemp;
                }
                // find GPS current location
                if (!findCurrentLocation()) {
                    strTemp = strTemp.append("NoGPS");
                    return strTemp;
                }
            }
            // Reached only with lat and longe set from home or from the device location.
            strTemp = buildString(strTemp, nValues);
        }

        return strTemp;


    }

    /**
     * Appends the request XML to strTemp: one start point, one travel stop per usable row returned
     * for the selected values, and an end point. Start and end both use lat and longe, so the
     * route returns to where it began.
     */
    public StringBuilder buildString(StringBuilder strTemp, List<String> nValues) {

        double longetude = 0.0;
        double latitude = 0.0;

        Cursor rs = getSelectedValuesFromDb(nValues);

        String strLat = "" + lat;


        strTemp.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        strTemp.append("<RouteRequest>");

        strTemp.append("<MappointStart Code=\"My Position\"");

        strTemp.append(" Lat=\""+strLat+"\" Long=\""+longe+"\" />");



        // Append a travel stop for each selected row from the database
        try {
        while (rs.moveToNext()) {


            // Coordinates are read from flongitude and flatitude, or from f_longitude and
            // f_latitude when the first names are not columns of the table.
            int flongitudeIndex = rs.getColumnIndex("flongitude");
            if(flongitudeIndex < 0)
                flongitudeIndex = rs.getColumnIndex("f_longitude");
            int flatitudeIndex = rs.getColumnIndex("flatitude");
            if(flatitudeIndex < 0)
                flatitudeIndex = rs.getColumnIndex("f_latitude");

            String templongetude = rs
                    .getString(flongitudeIndex);
            String templatitude = rs
                    .getString(flatitudeIndex);

            // A row is skipped when either coordinate is null.
            if(templongetude == null || templatitude == null)
                continue;

            // Quotes are stripped and a decimal comma becomes a point so that Double.valueOf
            // accepts the text; for example a stored value of "-26,1" with its quotes becomes
            // -26.1.
            templongetude = templongetude.replaceAll("\"", "");
			templongetude = templongetude.replaceAll(",", ".");
            templatitude = templatitude.replaceAll("\"", "");
			templatitude = templatitude.replaceAll(",", ".");

            // If either value fails to parse, the row is skipped.
            try {
                longetude = Double.valueOf(templongetude);
                latitude = Double.valueOf(templatitude);
            } catch(Exception e) {
                continue;

            }

            // The stop code is read from the same column the rows were filtered on, so it is one
            // of the checked box labels.
            String mapcode = rs.getString(rs
                    .getColumnIndex(column.toLowerCase()));
            if(mapcode.contains("&")) {
                //need to replace special character for & with text representation
                mapcode = mapcode.replace("&", "&amp;amp;");
            }

            //need to replace a single quote to have two - a single quote is a string token!
            mapcode = mapcode.replace("'", "&amp;apos;&amp;apos;");

            // For example, a code Tom's & Co is written into the Code attribute as
            // Tom&amp;apos;&amp;apos;s &amp;amp; Co.
            strTemp.append("<MappointTravelStop Code=\""+mapcode+"\" Lat=\""+latitude+"\" Long=\""+longetude+"\" />");


        }


        // The end point and closing tag are appended only when the row loop finishes; the finally
        // block closes the cursor either way.
        strTemp.append("<MappointEnd Code=\"End Position\" Lat=\""+strLat+"\" Long=\""+longe+"\" />");
        strTemp.append("</RouteRequest>");

        } finally {
            rs.close();
        }



        return strTemp;
    }

    /**
     * Queries the table and column taken from the last checked box for rows matching any of the
     * checked labels, and returns the open cursor; buildString closes it.
     */
    public Cursor getSelectedValuesFromDb(List<String> nValues) {


        StringBuilder selectedValue = new StringBuilder();

        // Each label is wrapped in single quotes with inner quotes doubled, and the labels are
        // joined by commas; for example A and O'Neil give 'A','O''Neil'.
        for (int j = 0; j < nValues.size(); j++) {

            if (j == 0) {
                String strVal = nValues.get(j).replace("'","''");
                selectedValue.append("'" + strVal + "'");
            } else if (j < nValues.size()) {
                String strVal = nValues.get(j).replace("'","''");

                selectedValue.append(",'" + strVal + "'");
            }

        }


        String groupBy = column;

        // Grouping by the filter column leaves one row per matching label, even when the table
        // holds several rows with that label.
        String sql = "select  distinct  *  from " + dlList + " where " + column
                + " IN (" + selectedValue + ") group By " + groupBy;


        PlexiceDBHelper dbh = new PlexiceDBHelper(activity);

        return dbh.selectQuery(sql);
    }

    /**
     * Returns false only when both providers are disabled, and true otherwise, even after an
     * exception. When a provider is enabled but no fix is found, lat and longe keep their previous
     * values, 0.0 at first.
     */
    private boolean findCurrentLocation() {
        try {
            // AsyncTask worker threads have no Looper of their own, so one is prepared before the
            // location calls; the check matters because preparing twice on one thread throws.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }

            locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

            // getting GPS status
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (!isGPSEnabled && !isNetworkEnabled) {
                // no network provider is enabled
                return false;
            } else {

                // The coordinates come from the app's shared location service on the main
                // activity; locationManager is used only to check that a provider is on.
                PlexiceActivity mainActivity = AppData.getInstance().mainActivity;
                LocationManagerService svc = mainActivity.locationSvc;
                svc.getLocation();
                longe = svc.getmLongitude();
                lat = svc.getmLatitude();

                // Only a reading of exactly 0.0 for both latitude and longitude counts as no fix,
                // and the attempts follow one another with no pause.
                int check = 0;

                // retry until a fix is available, at most 20 times
                while (longe == 0.0 && lat == 0.0 && check < 20) {

                    svc.getLocation();
                    longe = svc.getmLongitude();
                    lat = svc.getmLatitude();
                    check++;

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error : Location",
                    "Impossible to connect to LocationManager", e);
        }
        return true;
    }



}
