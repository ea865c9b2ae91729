// Stand-in for AltBeacon's org.altbeacon.beacon.BeaconManager (a Bluetooth beacon device library, not
// served). There is no radio: a run hands in what one scan cycle saw with deliverBeacons(...), which
// drives the monitor notifier (enter/exit per region) and then the range notifier of every ranged region.
package org.altbeacon.beacon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class BeaconManager {
    private static BeaconManager instance;

    private final List<BeaconParser> beaconParsers = new ArrayList<BeaconParser>();
    private final List<BeaconConsumer> consumers = new ArrayList<BeaconConsumer>();
    private final List<Region> monitoredRegions = new ArrayList<Region>();
    private final List<Region> rangedRegions = new ArrayList<Region>();
    private final HashSet<Region> insideRegions = new HashSet<Region>();
    private MonitorNotifier monitorNotifier;
    private RangeNotifier rangeNotifier;

    protected BeaconManager() {
    }

    public static synchronized BeaconManager getInstanceForApplication(Context context) {
        if (instance == null) {
            instance = new BeaconManager();
        }
        return instance;
    }

    public List<BeaconParser> getBeaconParsers() {
        return beaconParsers;
    }

    /** The beacon service "connects" on the main looper, as the real service binding does. */
    public void bind(final BeaconConsumer consumer) {
        synchronized (consumers) {
            if (consumers.contains(consumer)) {
                return;
            }
            consumers.add(consumer);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                consumer.onBeaconServiceConnect();
            }
        });
    }

    /** When the last consumer leaves, scanning stops: no region is monitored or ranged any more. */
    public void unbind(BeaconConsumer consumer) {
        synchronized (consumers) {
            consumers.remove(consumer);
            if (consumers.isEmpty()) {
                monitoredRegions.clear();
                rangedRegions.clear();
                insideRegions.clear();
            }
        }
    }

    public void setMonitorNotifier(MonitorNotifier notifier) {
        monitorNotifier = notifier;
    }

    public void setRangeNotifier(RangeNotifier notifier) {
        rangeNotifier = notifier;
    }

    /**
     * No bind check here; AltBeacon throws RemoteException from this and
     * startRangingBeaconsInRegion until the service is bound.
     */
    public void startMonitoringBeaconsInRegion(Region region) throws RemoteException {
        synchronized (consumers) {
            monitoredRegions.remove(region);
            monitoredRegions.add(region);
        }
    }

    public void startRangingBeaconsInRegion(Region region) throws RemoteException {
        synchronized (consumers) {
            rangedRegions.remove(region);
            rangedRegions.add(region);
        }
    }

    public void stopRangingBeaconsInRegion(Region region) throws RemoteException {
        synchronized (consumers) {
            rangedRegions.remove(region);
        }
    }

    /**
     * One scan cycle seeing these beacons (an empty collection: none in range). Does nothing before
     * getInstanceForApplication. Call it on the main thread.
     */
    public static void deliverBeacons(Collection<Beacon> beacons) {
        BeaconManager manager;
        synchronized (BeaconManager.class) {
            manager = instance;
        }
        if (manager != null) {
            manager.scanCycle(beacons);
        }
    }

    private void scanCycle(Collection<Beacon> beacons) {
        List<Region> monitored;
        synchronized (consumers) {
            monitored = new ArrayList<Region>(monitoredRegions);
        }
        for (Region region : monitored) {
            boolean inside = !matching(beacons, region).isEmpty();
            boolean wasInside = insideRegions.contains(region);
            // This stub reports exit on the first cycle without a match, whereas AltBeacon waits
            // out its region exit period, ten seconds by default, without a sighting.
            if (inside == wasInside) {
                continue;
            }
            if (inside) {
                insideRegions.add(region);
            } else {
                insideRegions.remove(region);
            }
            MonitorNotifier notifier = monitorNotifier;
            if (notifier != null) {
                if (inside) {
                    notifier.didEnterRegion(region);
                } else {
                    notifier.didExitRegion(region);
                }
                notifier.didDetermineStateForRegion(inside ? MonitorNotifier.INSIDE : MonitorNotifier.OUTSIDE, region);
            }
        }
        List<Region> ranged;
        synchronized (consumers) {
            ranged = new ArrayList<Region>(rangedRegions);
        }
        for (Region region : ranged) {
            RangeNotifier notifier = rangeNotifier;
            if (notifier != null) {
                notifier.didRangeBeaconsInRegion(matching(beacons, region), region);
            }
        }
    }

    private static ArrayList<Beacon> matching(Collection<Beacon> beacons, Region region) {
        ArrayList<Beacon> result = new ArrayList<Beacon>();
        for (Beacon beacon : beacons) {
            if (region.matchesBeacon(beacon)) {
                result.add(beacon);
            }
        }
        return result;
    }
}
