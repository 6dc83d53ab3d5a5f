// Stand-in for the Flurry ads SDK's tile ad activity (com.flurry.android.FlurryTileAdActivity): it
// shows one tile ad view and finishes when the tile closes.
package com.flurry.android;

import android.app.Activity;
import android.os.Bundle;

import com.flurry.sdk.ads.it;

import unnamed.TileActivityCloser;

public class FlurryTileAdActivity extends Activity {
    public it tileView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tileView = new it();
        tileView.closeListener = new TileActivityCloser(this);
    }
}
