// Stand-in for AltBeacon's org.altbeacon.beacon.BeaconConsumer (a Bluetooth beacon device library, not served).
package org.altbeacon.beacon;

public interface BeaconConsumer {
    void onBeaconServiceConnect();
}
