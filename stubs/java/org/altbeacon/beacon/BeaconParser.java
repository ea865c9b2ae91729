// Stand-in for AltBeacon's org.altbeacon.beacon.BeaconParser (a Bluetooth beacon device library, not
// served): keeps the layout string; beacons come already parsed from BeaconManager.deliverBeacons.
package org.altbeacon.beacon;

public class BeaconParser {
    private String layout;

    public BeaconParser setBeaconLayout(String beaconLayout) {
        this.layout = beaconLayout;
        return this;
    }

    public String getLayout() {
        return layout;
    }
}
