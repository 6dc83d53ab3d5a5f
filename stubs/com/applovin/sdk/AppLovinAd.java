package com.applovin.sdk;

/**
 * Stands in for the AppLovin SDK's ad type. No ad is ever filled here.
 */
public interface AppLovinAd {
}
