/*
 * Activity that shows route points on a Google map, choosing its mode from the "Status" extra.
 * "Show On Map" reads the first OptimizedRoutes record from Realm, marks each route end point and
 * fits the camera to them. "Show Direction" takes a start position from the "lat" and "long"
 * extras, finds the end point whose map code matches "selectedValue" and runs GetRouteTask. That
 * task checks connectivity, fetches driving directions through GMapV2GetRouteDirection in the
 * background, then draws the route with both end markers. mMap, fromPosition and toPosition are
 * shared between the map callbacks and the task, and the activity finishes whenever it stops.
 */
package com.calvovio.ui.components;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.calvovio.R;
import com.calvovio.network.NetworkState;
import com.calvovio.network.NetworkUtil;
import com.calvovio.sync.models.OptimizedRouteObject;
import com.calvovio.sync.models.OptimizedRoutes;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.util.GMapV2GetRouteDirection;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;

import org.w3c.dom.Document;

/**
 * Class to show the map and the GPS directions
 *
 *
 */
public class PlexiceMap extends FragmentActivity {

    /**
     * Null until getMapAsync delivers the map. Both map callbacks and GetRouteTask read it.
     */
    private GoogleMap mMap;
    /**
     * Set before the async request, so onCreate and onResume together start only one map request.
     */
    private boolean mapRequested;
    String selectedValue;
    GMapV2GetRouteDirection v2GetRouteDirection;
    Document document;
    MarkerOptions markerOptions;
    LatLng fromPosition;
    LatLng toPosition;
    String status;
    Activity activity;
    String mapcode;
    double latitude,longetude;
    double currentLat =0;
    double currentLon =0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activity = this;

        // Any open BaseForm popup is closed before the map screen is built.
        if (BaseForm.popMsge != null){
            BaseForm.popMsge.dismiss();
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_view);
        v2GetRouteDirection = new GMapV2GetRouteDirection();
        markerOptions = new MarkerOptions();
        Intent intent=getIntent();
        status=intent.getStringExtra("Status");

        // The Status extra must be present; a value matching neither mode leaves the map empty.
        if (status.equals("Show Direction")){

            // Missing coordinates default to 0.0, which puts the start at 0,0.
            currentLat=intent.getDoubleExtra("lat",0.0);
            currentLon=intent.getDoubleExtra("long",0.0);
            selectedValue=intent.getStringExtra("selectedValue");

            fromPosition = new LatLng(Double.parseDouble(currentLat+""), Double.parseDouble(currentLon+""));
            showDirection();

        }else if (status.equals("Show On Map")){
            setUpMapIfNeeded();
        }


    }

    /**
     * Method called when the screen is resumed, sets up the map when showing all points
     */
    @Override
    protected void onResume(){
        super.onResume();
        // The map is requested only once, while none has been received yet.
        if (status.equals("Show On Map")){
            setUpMapIfNeeded();
        }

    }


    /**
     * Method called when the GPS map is opened, displays points to the screen
     */
    private void setUpMapIfNeeded(){
        if (mMap == null && !mapRequested){
            mapRequested = true;
            // The fragment with id map comes from the map_view layout set in onCreate.
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
                    mapFragment.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            mMap = googleMap;
                            if (mMap != null) {

                                Realm realm = Realm.getDefaultInstance();
                                try {
                                //Iterate through list of data and add the Markers
                                OptimizedRoutes optimizedRoutes = realm.where(OptimizedRoutes.class).findFirst();
                                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                // If no OptimizedRoutes record exists this throws, the empty catch
                                // below absorbs the exception, and no markers are drawn.
                                RealmList<OptimizedRouteObject> optimizedRouteObjects =optimizedRoutes.getOptimizedRoutes();
                                    for (OptimizedRouteObject optimizedRouteObject : optimizedRouteObjects) {
                                        //Get the end points
                                        double longetude = optimizedRouteObject.getMapEndLongetude();
                                        double latitude = optimizedRouteObject.getMapEndLatitude();
                                        String mapcode = optimizedRouteObject.getMapEndCode();

                                        MarkerOptions marker = new MarkerOptions()
                                                .position(new LatLng(latitude, longetude))//setting position
                                                .title(mapcode);
                                        mMap.addMarker(marker);// adding marker
                                        // Each end point widens the bounds, so the later camera
                                        // move shows every marker.
                                        builder.include(marker.getPosition());
                                }

                                // With no route objects, build throws IllegalStateException; the
                                // catch ignores it and the camera keeps its default view.
                                LatLngBounds bounds = builder.build();
                                // newLatLngBounds needs a laid-out map, so the camera move waits
                                // for the loaded callback; 30 is the padding in pixels.
                                mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                                    @Override
                                    public void onMapLoaded() {
                                        mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 30));
                                    }
                                });
                                } catch (Exception e) {

                                } finally {
                                    // The Realm is closed in finally. Positions are copied into
                                    // LatLng values inside the try because managed Realm objects
                                    // cannot be read after close.
                                    realm.close();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Shows the map with the route to the selected point
     */
    private void showDirection(){
        if (mMap == null){
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    mMap = googleMap;
                    if (mMap != null) {

                        Realm realm = Realm.getDefaultInstance();
                        try {
                        OptimizedRoutes optimizedRoutes = realm.where(OptimizedRoutes.class).findFirst();

                        double longetude =0;
                        double latitude=0;
                        //Find the end point of the selected route
                        for (OptimizedRouteObject optimizedRouteObject : optimizedRoutes.getOptimizedRoutes()) {
                            // The first end code matching selectedValue, ignoring case, wins. With
                            // no match, the destination stays at 0,0.
                            if (optimizedRouteObject.getMapEndCode().equalsIgnoreCase(selectedValue)) {
                                longetude = optimizedRouteObject.getMapEndLongetude();
                                latitude = optimizedRouteObject.getMapEndLatitude();
                                break;
                            }
                        }

                        toPosition= new LatLng(latitude,longetude);
                        // Routing runs off the main thread in GetRouteTask, which reads
                        // fromPosition, toPosition and mMap.
                        GetRouteTask getRoute = new GetRouteTask();
                        getRoute.execute();

                        } catch (Exception e) {

                        } finally {
                                realm.close();
                        }
                    }
                }
            });
        }
    }

    /**
     * Activity onStop
     */
    @Override
    protected void onStop(){
        super.onStop();
        // The activity ends whenever it leaves the foreground, so reopening it runs onCreate again
        // with a fresh map request.
        finish();
    }

    /**
     * Class to check for internet connection and then get the route from start to end (long and lat)
     */
    private class GetRouteTask extends AsyncTask<String, Void, String> {

        private ProgressDialog Dialog;
        String response="";
        @Override

        protected void onPreExecute(){
        }


        @Override
        protected String doInBackground(String... urls) {

            // Connecting, not connected and unknown states all count as offline: a Snackbar shows
            // the connectivity message and response stays empty.
            NetworkState networkState = NetworkUtil.getNetworkState(activity);
            int status = networkState.getStatus();
            if(status==NetworkUtil.TYPE_CONNECTING||
                    status==NetworkUtil.TYPE_NOT_CONNECTED||
                    status==NetworkUtil.TYPE_NO_STATUS){
                String msg = NetworkUtil.getConnectivityStatusString(activity);
                Snackbar snackbar = Snackbar
                        .make(findViewById(R.id.map), msg, Snackbar.LENGTH_LONG);
                snackbar.show();
            }else{
                // response becomes "Success" only when a document comes back; for any other
                // outcome no route is drawn.
                document = v2GetRouteDirection.getDocument(fromPosition, toPosition,
                        "driving");
                if(document!=null){response = "Success";}
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // Clears earlier drawings. The bounds still include both ends, so the camera frames
            // start and destination even when no route was drawn.
            mMap.clear();
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(fromPosition);
            builder.include(toPosition);
                // Reads the response field, which holds the same value doInBackground returned.
                if(response.equalsIgnoreCase("Success")){
                ArrayList<LatLng> directionPoint = v2GetRouteDirection.getDirection(document);
                // Red line, 10 px wide, through each direction point in order.
                PolylineOptions rectLine = new PolylineOptions().width(10).color(Color.RED);

                for(int i = 0 ; i < directionPoint.size() ; i++)
                {
                    rectLine.add(directionPoint.get(i));
                }
                mMap.addPolyline(rectLine);

                //START MARKER
                markerOptions.position(fromPosition);
                markerOptions.draggable(true);
                // addMarker runs after each position change, so the one MarkerOptions yields a
                // start marker and then a destination marker, both draggable.
                mMap.addMarker(markerOptions);
                //END MARKER
                markerOptions.position(toPosition);
                markerOptions.draggable(true);
                mMap.addMarker(markerOptions);
            }

            LatLngBounds bounds = builder.build();
            // As in the map mode, waits for the map to load before fitting both ends with 30 px
            // padding.
            mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 30));
                }
            });



            }

        }
    }
