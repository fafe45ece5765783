/*
 * Reports whether the device has a connected Wi-Fi or mobile data network by checking the state of
 * both network types through ConnectivityManager. Any failure during the lookup is logged and
 * counts as no connection.
 */
package de.renmeno.accountlibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class ConnectivityHelper {


        public static boolean hasInternetConnection(Context context) {
            boolean active = false;
            try {
                ConnectivityManager connec = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Types 1 and 0 are ConnectivityManager's Wi-Fi and mobile types. If either entry
                // is missing, getState throws, and the catch turns that into false.
                NetworkInfo ni_wifi = connec.getNetworkInfo(1);
                NetworkInfo mobile_data = connec.getNetworkInfo(0);

                if ((ni_wifi.getState() == NetworkInfo.State.CONNECTED) || (mobile_data.getState() == NetworkInfo.State.CONNECTED))
                    active = true;
            } catch (Exception e) {
                Log.e("ConnectivityHelper", "Error in ConnectivityHelper - trying to get internet status information", e);
            }

            return active;
        }
    }
