/*
 * Reports whether the device has an active network, by asking ConnectivityManager for its active
 * network info.
 */
package com.callalin.makemoney.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils    {

    public static boolean isConnected(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Any active network counts, even one not yet connected, because only null is checked.
        return networkInfo!=null;
    }
}
