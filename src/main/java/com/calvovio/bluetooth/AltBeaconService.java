/*
 * Scans for Bluetooth LE beacons through the AltBeacon library and reports each beacon that
 * appears or disappears as an in-process local broadcast. Once a start command binds the
 * BeaconManager, onBeaconServiceConnect installs a monitor notifier and starts monitoring a region
 * that matches any beacon. Entering or leaving that region starts a ranging pass with either the
 * found or the lost notifier. Each notifier stops ranging and clears the range notifier after its
 * first callback. The found notifier stores the ranged beacons in foundBeacons, and the lost
 * notifier compares against them by Bluetooth address to broadcast DEVICE_LOST events.
 */
package com.calvovio.bluetooth;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

public class AltBeaconService extends Service implements BeaconConsumer {
    protected static final String TAG = "MonitoringActivity";


    /**
     * Beacons from the last found-ranging pass, or null before any has run. The found notifier
     * writes it and the lost notifier shrinks it.
     */
    private Collection<Beacon> foundBeacons;
    private RangeNotifier foundRangeNotifier;
    private RangeNotifier lostRangeNotifier;
    private BeaconManager beaconManager;

    public AltBeaconService(){

    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public int onStartCommand(Intent incomingIntent, int flags, int startId) {
        super.onStartCommand(incomingIntent, flags, startId);

        // Built before bind so that the monitor callbacks can install it. Sends one
        // DEVICE_DISCOVERED broadcast per ranged beacon, carrying that beacon's details map as
        // JobDetails.
        foundRangeNotifier = new RangeNotifier() {
            @Override
            public void didRangeBeaconsInRegion(Collection<Beacon> collection, Region region) {
                if(collection == null){
                    stopRangingBeacons(region);
                    return;
                }
                for(Beacon tBeacon : collection){
                    HashMap<String,String> beaconDetails = getBeaconDetails(tBeacon);
                    Intent intent = new Intent("beaconFiledataIntent");
                    intent.putExtra("JobDetails", beaconDetails);
                    intent.putExtra("EventType", "DEVICE_DISCOVERED");
                    LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
                }

                // Replaces the earlier set rather than merging with it, so a beacon missing from
                // this pass is no longer tracked for loss.
                foundBeacons = collection;

                // Stopping after the first callback makes each region entry give a single
                // snapshot.
                stopRangingBeacons(region);
            }
        };

        lostRangeNotifier = new RangeNotifier() {
            @Override
            public void didRangeBeaconsInRegion(Collection<Beacon> collection, Region region) {
                // With no stored found set there is nothing to compare against, so the pass just
                // ends.
                if(collection == null || foundBeacons == null){
                    stopRangingBeacons(region);
                    return;
                }
                ArrayList<String> foundBeaconIDs = new ArrayList<String>();
                for(Beacon fBeacon : foundBeacons){
                    foundBeaconIDs.add(fBeacon.getBluetoothAddress());
                }

                ArrayList<String> collectionIDs = new ArrayList<String>();
                for(Beacon cBeacon : collection){
                    collectionIDs.add(cBeacon.getBluetoothAddress());
                }

                // Leaves the addresses that were found earlier but are absent now. Example: found
                // {A, B, C} and ranged {B} leaves A and C, and both get a DEVICE_LOST broadcast.
                foundBeaconIDs.removeAll(collectionIDs);
                ArrayList<Beacon> beaconsToRemove = new ArrayList<Beacon>();
                // Maps each missing address back to its Beacon objects in foundBeacons. Every
                // object with a matching address is collected.
                for(String idStr : foundBeaconIDs){
                    for(Beacon tBeacon : foundBeacons){
                        if(tBeacon.getBluetoothAddress().equals(idStr)){
                            beaconsToRemove.add(tBeacon);
                        }
                    }
                }

                for(Beacon rBeacon : beaconsToRemove){
                    HashMap<String,String> beaconDetails = getBeaconDetails(rBeacon);
                    Intent intent = new Intent("beaconFiledataIntent");
                    intent.putExtra("JobDetails", beaconDetails);
                    intent.putExtra("EventType", "DEVICE_LOST");
                    LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);

                    // The removal loops over the separate beaconsToRemove list, so foundBeacons is
                    // not iterated while it changes. Lost beacons are dropped from future
                    // comparisons.
                    foundBeacons.remove(rBeacon);
                }
                stopRangingBeacons(region);
            }
        };

        beaconManager = org.altbeacon.beacon.BeaconManager.getInstanceForApplication(this);
        // To detect proprietary beacons, you must add a line like below corresponding to your beacon
        // type.
         beaconManager.getBeaconParsers().add(new BeaconParser().
                 setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24,d:25-25"));
        // Binding leads to onBeaconServiceConnect once the library's service connects, and only
        // then does monitoring start.
        beaconManager.bind(this);

        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
    }

    /**
     * Shared by both notifiers. Clearing the notifier means no later ranging callback reaches it
     * until a monitor event installs the next one. A RemoteException is only logged.
     */
    public void stopRangingBeacons(Region region){
        try {
            beaconManager.stopRangingBeaconsInRegion(region);
            beaconManager.setRangeNotifier(null);
        } catch (RemoteException e) {
            Log.d("EXCEPTION", "Remote Exception caught");   }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        beaconManager.unbind(this);
    }

    @Override
    public void onBeaconServiceConnect() {
        // Region entry chooses the found notifier and region exit chooses the lost one for the
        // next ranging pass.
        beaconManager.setMonitorNotifier(new MonitorNotifier() {
            @Override
            public void didEnterRegion(Region region) {
                Log.d(TAG, "I just saw an beacon for the first time!");
                try {
                    // Null identifiers make the ranging region match every beacon. Entry and exit
                    // use the same region id.
                    beaconManager.startRangingBeaconsInRegion(new Region("uniqueRangingID", null, null, null));
                    beaconManager.setRangeNotifier(foundRangeNotifier);
                } catch (RemoteException e) {   Log.d("EXCEPTION", "Remote Exception caught"); }

            }

            @Override
            public void didExitRegion(Region region) {
                Log.d(TAG, "I no longer see an beacon");
                try {
                    beaconManager.startRangingBeaconsInRegion(new Region("uniqueRangingID", null, null, null));
                    beaconManager.setRangeNotifier(lostRangeNotifier);
                } catch (RemoteException e) {   Log.d("EXCEPTION", "Remote Exception caught"); }

            }

            @Override
            public void didDetermineStateForRegion(int state, Region region) {
                Log.d(TAG, "I have just switched from seeing/not seeing beacons: "+state);
            }
        });

        try {
            // The monitored region also has null identifiers, so it matches any beacon.
            beaconManager.startMonitoringBeaconsInRegion(new Region("myMonitoringUniqueId", null, null, null));
        } catch (RemoteException e) {    Log.d("EXCEPTION", "Remote Exception caught");   }
    }


    /**
     * Builds the string map that is broadcast as JobDetails and later posted by BluetoothQueueJob.
     * Proximity and Distance both hold getDistance(). Timestamp is the current local time in
     * MM-dd-yy HH:mm:ss form. UniqueId, MajorVersion and MinorVersion are identifiers 1 to 3 as
     * text.
     */
    public HashMap<String,String> getBeaconDetails(Beacon beacon){
        HashMap<String,String> jobInfo =  new HashMap<String, String>();
        jobInfo.put("DeviceName", beacon.getBluetoothName());
        jobInfo.put("Proximity",String.valueOf(beacon.getDistance()));
        jobInfo.put("DeviceMac",beacon.getBluetoothAddress());
        jobInfo.put("BatteryPower","??");
        jobInfo.put("Distance",String.valueOf(beacon.getDistance()));
        jobInfo.put("FirmwareVersion","??");
        jobInfo.put("DeviceRssi",String.valueOf(beacon.getRssi()));
        jobInfo.put("Timestamp", new SimpleDateFormat("MM-dd-yy HH:mm:ss").format(new Date()));
        jobInfo.put("TransmissionPower", String.valueOf(beacon.getTxPower()));
        jobInfo.put("UniqueId", beacon.getId1().toString());
        jobInfo.put("MajorVersion",String.valueOf(beacon.getId2().toString()));
        jobInfo.put("MinorVersion", String.valueOf(beacon.getId3().toString()));
        jobInfo.put("BeaconType", String.valueOf(beacon.getBeaconTypeCode()));

        return jobInfo;
    }

}
