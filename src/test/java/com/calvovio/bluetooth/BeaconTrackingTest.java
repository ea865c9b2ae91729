/*
 * Turns the Bluetooth adapter on and logs in as a user who has beacon tracking. Robolectric only
 * records started services, so the test builds and starts the two the login asked for,
 * BluetoothBatchReveiver and AltBeaconService. It then feeds beacons through
 * BeaconManager.deliverBeacons. A list holding the beacon leads to a DEVICE_DISCOVERED post, and
 * an empty list to DEVICE_LOST, both read back from the backend's store folder. A second start
 * command sent to the running receiver must not make the next sighting post twice.
 */
package com.calvovio.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.calvovio.inbox.list.InboxTest;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.calvovio.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A user with BeaconTracking on logs in; the beacons the radio sees are posted to the backend. */
@RunWith(RobolectricTestRunner.class)
public class BeaconTrackingTest {
    /** What the backend stored from the beacon/ posts. */
    static String posted() throws Exception {
        // Joins every stored beacon_ post, one per line. When the folder does not exist yet,
        // listFiles gives null, the result is empty and the waits keep polling.
        StringBuilder out = new StringBuilder();
        File[] files = new File("target/services/store/beacon_").listFiles();
        if (files != null) for (File f : files) out.append(new String(Files.readAllBytes(f.toPath()), "UTF-8")).append('\n');
        return out.toString();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void loginStartsTrackingAndSeenAndLostBeaconsArePosted() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        login("beacon", "beacon123");
        List<Class<?>> started = new ArrayList<Class<?>>();
        ServiceController<? extends Service> receiver = null;
        // Drains every recorded service start; only the two tracking services are built and
        // started, and any other service is skipped.
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            Class<? extends Service> c = (Class<? extends Service>) Class.forName(i.getComponent().getClassName());
            if (c == BluetoothBatchReveiver.class || c == AltBeaconService.class) {
                // Creates the service with the recorded intent and sends one start command with
                // flags 0 and start id 1.
                ServiceController<? extends Service> service = Robolectric.buildService(c, i).create().startCommand(0, 1);
                if (c == BluetoothBatchReveiver.class) receiver = service;
                started.add(c);
            }
        }
        // Both tracking services must have been requested by the login.
        assertEquals(2, started.size());
        // Lets the services finish their setup on the main looper before any beacon is delivered.
        idle();

        Beacon beacon = new Beacon.Builder().setId1("2f234454-cf6d-4a0f-adf2-f4911ba9ffa6").setId2("1").setId3("7")
                .setBluetoothAddress("00:1A:7D:DA:71:13").setBluetoothName("Aisle 4").setRssi(-65).setTxPower(-59).build();
        // Delivering a list that holds the beacon reports it as in range.
        BeaconManager.deliverBeacons(Collections.singletonList(beacon));
        waitFor("the discovered beacon at the backend", 30000, () -> posted().contains("\"EventType\":\"DEVICE_DISCOVERED\""));
        // An empty delivery reports that the beacon is no longer seen.
        BeaconManager.deliverBeacons(Collections.<Beacon>emptyList());
        waitFor("the lost beacon at the backend", 30000, () -> posted().contains("\"EventType\":\"DEVICE_LOST\""));
        String posted = posted();
        assertTrue(posted, posted.contains("\"DeviceMac\":\"00:1A:7D:DA:71:13\""));
        assertTrue(posted, posted.contains("\"UniqueId\":\"2f234454-cf6d-4a0f-adf2-f4911ba9ffa6\""));
        // Each post also carries the logged-in user's account id.
        assertTrue(posted, posted.contains("\"UserAccountId\":\"107\""));

        // a second start command while the receiver runs: the next sighting is still posted once
        receiver.startCommand(0, 2);
        BeaconManager.deliverBeacons(Collections.singletonList(beacon));
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one is the number
        // of occurrences; for example, "x DEVICE_DISCOVERED y DEVICE_DISCOVERED" splits into 3
        // pieces, giving 2.
        waitFor("the second sighting at the backend", 30000, () -> posted().split("DEVICE_DISCOVERED", -1).length - 1 >= 2);
        BeaconManager.deliverBeacons(Collections.<Beacon>emptyList());
        waitFor("the second loss at the backend", 30000, () -> posted().split("DEVICE_LOST", -1).length - 1 >= 2);
        // Exactly two sightings are stored, so the extra start command did not cause a duplicate
        // post.
        assertEquals(posted(), 2, posted().split("DEVICE_DISCOVERED", -1).length - 1);
    }
}
