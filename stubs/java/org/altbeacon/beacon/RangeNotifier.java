// Stand-in for AltBeacon's org.altbeacon.beacon.RangeNotifier (a Bluetooth beacon device library, not served).
package org.altbeacon.beacon;

import java.util.Collection;

public interface RangeNotifier {
    void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region);
}
