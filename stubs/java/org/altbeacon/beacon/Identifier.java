// Stand-in for AltBeacon's org.altbeacon.beacon.Identifier (a Bluetooth beacon device library, not
// served): one beacon identifier (UUID, major or minor) kept as its text.
package org.altbeacon.beacon;

public class Identifier {
    private final String value;

    private Identifier(String value) {
        this.value = value;
    }

    public static Identifier parse(String value) {
        return new Identifier(value);
    }

    @Override
    public String toString() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Identifier && value.equalsIgnoreCase(((Identifier) o).value);
    }

    @Override
    public int hashCode() {
        return value.toLowerCase().hashCode();
    }
}
