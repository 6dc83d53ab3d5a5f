// Stand-in for the Flurry ads SDK's native ad (com.flurry.android.ads.FlurryAdNative).
package com.flurry.android.ads;

public class FlurryAdNative {
}
