// Stand-in for the Flurry ads SDK's network state provider (com.flurry.sdk.ads.ch): it keeps
// whether the network was connected when it last checked for an activity.
package com.flurry.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ch {
    public static String ศ = "NetworkStateProvider";

    public boolean ใ;

    public static boolean ศ(ch provider, Activity activity) {
        ConnectivityManager manager =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
