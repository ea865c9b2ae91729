/*
 * Runs as a started service that hears in-process beacon broadcasts and turns each one into a
 * queued upload job. Each intent's JobDetails map gets its EventType added, a short toast is
 * shown, and a BluetoothQueueJob built from the map is added to the application's JobManager.
 */
package com.calvovio.bluetooth;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.widget.Toast;

import com.calvovio.MyApplication;
import com.calvovio.bluetooth.BluetoothSync.BluetoothQueueJob;

import java.util.HashMap;

import org.whispersystems.jobqueue.JobManager;

public class BluetoothBatchReveiver extends Service {
    private BroadcastReceiver fileDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent filedataIntent) {
            // Expects the map that AltBeaconService puts in JobDetails. The cast is unchecked, and
            // a missing extra yields null.
            HashMap<String, String> jobInfo = (HashMap<String, String>) filedataIntent.getSerializableExtra("JobDetails");
            String eventType = filedataIntent.getStringExtra("EventType");
            createBeaconJob(jobInfo, eventType);
        }
    };
        @Override
        public IBinder onBind(Intent incomingIntent){
        return null;
    }

        @Override
        public int onStartCommand(Intent incomingIntent, int flags, int startId) {
            // Re-registered on every start command, replacing any earlier registration. It hears
            // only broadcasts sent through LocalBroadcastManager within this process.
            LocalBroadcastManager.getInstance(this).unregisterReceiver((fileDataReceiver));
            LocalBroadcastManager.getInstance(this).registerReceiver((fileDataReceiver),
                    new IntentFilter("beaconFiledataIntent"));
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy(){
        LocalBroadcastManager.getInstance(this).unregisterReceiver((fileDataReceiver));
    }

    private void createBeaconJob(HashMap<String, String> jobInfo, String eventType){
        // Writes into the map taken from the intent, so the event type travels inside the job
        // payload.
        jobInfo.put("EventType", eventType);
        showToast(eventType);
        // Building the job reads the stored auth details from Realm on the receiver's thread.
        BluetoothQueueJob newJob = new BluetoothQueueJob(jobInfo, getBaseContext());
        JobManager manager = MyApplication.getJobManager();
        manager.add(newJob);
    }
    private void showToast(String eventType){
        Toast toast = Toast.makeText(getBaseContext(),"Bluetooth Event: " + eventType, Toast.LENGTH_SHORT);
        // Places the toast at the bottom of the screen, 10 pixels up.
        toast.setGravity(Gravity.BOTTOM, 0, 10);
        toast.show();
    }

}
