// Stand-in for the Flurry ads SDK's network state provider (com.flurry.sdk.ads.ch): it listens to
// the activity events on the listener bus and keeps whether the network was connected when an
// activity last resumed.
package com.flurry.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import unnamed.ActivityStateEventListener;
import unnamed.ActivityStateEvent;
import unnamed.ListenerRegistry;

public class ch {
    public static String ศ = "NetworkStateProvider";

    public volatile boolean ใ;
    public final ActivityStateEventListener activityListener = new ActivityStateEventListener(this);

    public ch() {
        ListenerRegistry.getInstance().addListenerIfAbsent(ActivityStateEvent.NAME, activityListener);
    }

    public static boolean ศ(ch provider, Activity activity) {
        ConnectivityManager manager =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
