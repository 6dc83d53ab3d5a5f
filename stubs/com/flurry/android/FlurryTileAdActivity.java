// Stand-in for the Flurry ads SDK's tile ad activity (com.flurry.android.FlurryTileAdActivity).
package com.flurry.android;

import android.app.Activity;

public class FlurryTileAdActivity extends Activity {
}
