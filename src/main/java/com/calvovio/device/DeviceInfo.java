package com.calvovio.device;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.calvovio.sync.SyncThread;

/**
 * Wraps a Context and reports device, telephony and connectivity state as plain strings. Each call
 * reads the current state afresh and nothing is cached.
 */
public class DeviceInfo {
    private Context mContext;

    public DeviceInfo(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Function for get IMEI number
     *
     * @return
     */
    public String getDeviceIMEI() {
        return getTelephoneManager().getDeviceId();
    }

    /**
     * Function for get Manufacturer of device
     *
     * @return
     */
    public String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Function for get telephone manager
     *
     * @return
     */
    private TelephonyManager getTelephoneManager() {
        return (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Function for get mobile number of device
     *
     * @return
     */
    public String getSimCardNumber() {
        return getTelephoneManager().getLine1Number();
    }

    /**
     * Function for get application version of installed app
     *
     * @return
     */
    public String getApplicationVersion() {
        // Reads a static field on SyncThread instead of asking the package manager, so it returns
        // whatever was last assigned there.
        return SyncThread.labelStrVersion;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Function for get operating system version of device
     *
     * @return
     */
    public String getOSVersion() {
        // Returns the numeric API level, for example "29", not the release name.
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * Function for get model of device
     *
     * @return
     */
    public String getModel() {
        return Build.MODEL; //Returns the end-user-visible name for the end product from the system
    }

    /**
     * Function for knowing network type of device like (2G,3g or 4g)
     *
     * @return
     */
    public String getNetworkType() {
        // The integers are TelephonyManager network-type codes. Only 13 maps to "4g". Any code not
        // listed, including 0, leaves the result as "unknown".
        String networkType = "unknown";
        TelephonyManager telephonyManager = getTelephoneManager();
        switch (telephonyManager.getNetworkType()) {
            case 1:
                networkType = "2g";
                break;
            case 2:
                networkType = "2g";
                break;
            case 4:
                networkType = "2g";
                break;
            case 7:
                networkType = "2g";
                break;
            case 11:
                networkType = "2g";
                break;
            case 3:
                networkType = "3g";
                break;
            case 5:
                networkType = "3g";
                break;

            case 6:
                networkType = "3g";
                break;

            case 8:
                networkType = "3g";
                break;

            case 9:
                networkType = "3g";
                break;

            case 10:
                networkType = "3g";
                break;

            case 12:
                networkType = "3g";
                break;

            case 14:
                networkType = "3g";
                break;

            case 15:
                networkType = "3g";
                break;

            case 13:
                networkType = "4g";
                break;

        }
        return networkType;
    }

    /**
     * Function for get network opetor name which ir using by device
     *
     * @return
     */
    public String getNetworkOperatot() {
        return getTelephoneManager().getNetworkOperatorName();
    }

    /**
     * Function for know displaying network connection which ir using by device like (Wifi,3g network or Ethernet)
     *
     * @return
     */
    public String getNetworkConnection() {
        // Stays null when none of the three network types is connected.
        String networkConnection = null;
        ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mEthernet = connManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        NetworkInfo m3G = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // Each check tests that the type is reported and connected. Later checks
        // overwrite earlier ones, so the precedence is datapack, then ethernet, then wifi.
        if (mWifi != null && mWifi.isConnected()) {
            networkConnection = "wifi";
        }
        if (mEthernet != null && mEthernet.isConnected()) {
            networkConnection = "ethernet";
        }
        if (m3G != null && m3G.isConnected()) {
            networkConnection = "datapack";
        }
        return networkConnection;
    }

    /**
     * Function for get goole serivices in device if available
     *
     * @return
     */
    public String getGoogleServiceStatus() {
        // Stays 0 when the Play services package is not installed, so callers get "0" instead of
        // an exception.
        int version = 0;
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            version = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return String.valueOf(version);
    }

    /**
     * Function for get bluetooth service in device if available
     *
     * @return
     */
    public String getBluetoothStatus() {
        // A null adapter means the device has no Bluetooth hardware. That case is reported as
        // "bluetooth_absent", separately from off.
        BluetoothAdapter bAdapter = BluetoothAdapter.getDefaultAdapter();
        String bluetoothstatus = "";
        if (bAdapter != null) {
            if (bAdapter.isEnabled()) {
                bluetoothstatus = "bluetooth_on";
            } else {
                bluetoothstatus = "bluetooth_off";
            }
        } else {
            bluetoothstatus = "bluetooth_absent";
        }
        return bluetoothstatus;
    }

    /**
     * Function for get gps state in device
     *
     * @return
     */
    public String getGPSStatus() {
        String gpsStatus;
        boolean statusOfGPS = false;
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked. Network-based location being enabled does not make
        // this "gps_on".
        statusOfGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (statusOfGPS) {
            gpsStatus = "gps_on";
        } else {
            gpsStatus = "gps_off";
        }
        return gpsStatus;
    }
}
