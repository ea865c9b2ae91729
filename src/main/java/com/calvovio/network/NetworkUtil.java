/*
 * Reads the active network from Android's ConnectivityManager and reduces it to one of four
 * integer status codes with a matching English message; getNetworkState packs both into a
 * NetworkState. Each public method queries the system service afresh, so a code and its message
 * come from separate reads.
 */
package com.calvovio.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil
{
    public static int TYPE_CONNECTING = 3;
    public static int TYPE_CONNECTED = 4;
    public static int TYPE_NOT_CONNECTED = 5;
    public static int TYPE_NO_STATUS = 6;

    public static NetworkState getNetworkState(Context context)
    {
        return new NetworkState(getConnectivityStatus(context), getConnectivityStatusString(context));
    }

    public static int getConnectivityStatus(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // No active network gives TYPE_NOT_CONNECTED; a present but disconnected network gives
        // TYPE_CONNECTING if it is still connecting, else TYPE_NO_STATUS.
        if (activeNetwork != null)
        {
            if (activeNetwork.isConnected())
            {
                return TYPE_CONNECTED;
            }
            else
            {
                if (activeNetwork.isConnectedOrConnecting())
                {
                    return TYPE_CONNECTING;
                }
                else
                {
                    return TYPE_NO_STATUS;
                }
            }
        }
        return TYPE_NOT_CONNECTED;
    }

    public static String getConnectivityStatusString(Context context)
    {
        int conn = getConnectivityStatus(context);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        String status = null;
        // A null active network is checked before the code, so it yields the no-connection
        // message; e.g. a network that is connecting but not yet connected gives code 3 and
        // "Trying to connect to the server...".
        if (activeNetwork == null)
        {
            status = "No internet connection available";
        }
        else
        {
            if (conn == TYPE_CONNECTING)
            {
                status = "Trying to connect to the server...";
            }
            else if (conn == TYPE_CONNECTED)
            {
                status = "Connected to the server";
            }
            else if (conn == TYPE_NOT_CONNECTED)
            {
                status = "Not connected to the server";
            }
            else if (conn == TYPE_NO_STATUS)
            {
                status = "Failed to retrieve network status";
            }
        }
        return status;
    }
}
