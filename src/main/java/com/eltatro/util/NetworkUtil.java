/*
 * Static helpers over the Android connectivity, Wi-Fi and settings services: checking for a
 * connected Wi-Fi or mobile network, switching Wi-Fi on, reading the airplane-mode flag and
 * reading the current Wi-Fi IPv4 address.
 */
package com.eltatro.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

public class NetworkUtil {

    public static boolean HaveNetworkConnection(Context ctx) {
        boolean HaveConnectedWifi = false;
        boolean HaveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        // Networks are matched by type name without regard to case, so a connected network of any
        // other type, such as Ethernet, does not count.
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
                if (ni.isConnected()) {
                    HaveConnectedWifi = true;
                }
            }
            if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (ni.isConnected()) {
                    HaveConnectedMobile = true;
                }
            }
        }
        return HaveConnectedWifi || HaveConnectedMobile;
    }

    public static void setWifiOn(Context ctx) {
        WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
    }

    public static boolean getAirplaneMode(Context context) {
        int airplaneModeSetting;
        try {
            // Airplane mode is on only when the stored value is 1; any other value, or a missing
            // setting, gives false.
            airplaneModeSetting = Settings.System.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON);
            if (airplaneModeSetting == 1) {
                return true;
            } else {
                return false;
            }

        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }

    public static Integer getSystemWifiIpAddress(Context context) {
        int address;
        WifiManager wifiM = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiM.getConnectionInfo();
        // getIpAddress packs the IPv4 address into an int; 0 means no address and is returned as
        // null.
        address = wifiInfo.getIpAddress();
        if (address == 0)
            return null;
        else
            return address;
    }
}
