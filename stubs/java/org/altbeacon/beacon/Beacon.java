// Stand-in for AltBeacon's org.altbeacon.beacon.Beacon (a Bluetooth beacon device library, not
// served): one sighted beacon. A run makes them with Beacon.Builder and hands them to
// BeaconManager.deliverBeacons.
package org.altbeacon.beacon;

public class Beacon {
    private Identifier id1;
    private Identifier id2;
    private Identifier id3;
    private String bluetoothAddress;
    private String bluetoothName;
    private int rssi;
    private int txPower;
    private int beaconTypeCode;

    protected Beacon() {
    }

    public Identifier getId1() {
        return id1;
    }

    public Identifier getId2() {
        return id2;
    }

    public Identifier getId3() {
        return id3;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public int getRssi() {
        return rssi;
    }

    public int getTxPower() {
        return txPower;
    }

    public int getBeaconTypeCode() {
        return beaconTypeCode;
    }

    /**
     * Estimated distance in metres from the signal strength, by the log-distance path loss model
     * (txPower is the measured RSSI at 1 m); -1 when no txPower is known.
     */
    public double getDistance() {
        if (txPower == 0) {
            return -1.0;
        }
        return Math.pow(10.0, (txPower - rssi) / 20.0);
    }

    @Override
    public String toString() {
        return "id1: " + id1 + " id2: " + id2 + " id3: " + id3 + " address: " + bluetoothAddress;
    }

    public static class Builder {
        private final Beacon beacon = new Beacon();

        public Builder setId1(String id) {
            beacon.id1 = Identifier.parse(id);
            return this;
        }

        public Builder setId2(String id) {
            beacon.id2 = Identifier.parse(id);
            return this;
        }

        public Builder setId3(String id) {
            beacon.id3 = Identifier.parse(id);
            return this;
        }

        public Builder setBluetoothAddress(String address) {
            beacon.bluetoothAddress = address;
            return this;
        }

        public Builder setBluetoothName(String name) {
            beacon.bluetoothName = name;
            return this;
        }

        public Builder setRssi(int rssi) {
            beacon.rssi = rssi;
            return this;
        }

        public Builder setTxPower(int txPower) {
            beacon.txPower = txPower;
            return this;
        }

        public Builder setBeaconTypeCode(int beaconTypeCode) {
            beacon.beaconTypeCode = beaconTypeCode;
            return this;
        }

        public Beacon build() {
            return beacon;
        }
    }
}
