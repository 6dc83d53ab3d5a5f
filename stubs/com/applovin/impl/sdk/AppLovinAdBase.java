package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinAd;

import unnamed.AdTokenType;

/**
 * Stands in for the AppLovin SDK's ad object: when it was made, where it came from, and how its
 * fetch went. No ad network makes one here.
 */
public class AppLovinAdBase implements AppLovinAd {
    public final long createdAtMillis;
    public final AdTokenType source;
    public final long fetchLatencyMillis;
    public final long fetchResponseSize;

    public AppLovinAdBase(AdTokenType source, long fetchLatencyMillis, long fetchResponseSize) {
        this.createdAtMillis = System.currentTimeMillis();
        this.source = source;
        this.fetchLatencyMillis = fetchLatencyMillis;
        this.fetchResponseSize = fetchResponseSize;
    }

    public long getCreatedAtMillis() {
        return this.createdAtMillis;
    }

    public AdTokenType getSource() {
        return this.source;
    }

    public long getFetchLatencyMillis() {
        return this.fetchLatencyMillis;
    }

    public long getFetchResponseSize() {
        return this.fetchResponseSize;
    }
}
