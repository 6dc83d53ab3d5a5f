// Stand-in for the Flurry analytics SDK's network state provider (com.flurry.sdk.by): it keeps
// whether the network was connected when it last checked for an activity.
package com.flurry.sdk;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class by {
    public static String ศ = "NetworkStateProvider";

    public boolean ใ;

    public static boolean ศ(by provider, Activity activity) {
        ConnectivityManager manager =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
