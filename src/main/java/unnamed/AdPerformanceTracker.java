/*
 * Records timing and count metrics for one ad through the SDK's event tracker. trackAdTimings
 * stamps displayStartMs when the ad has a creation time. That stamp is the base for the
 * elapsed-time events from render, expand, skip, video completion, pause and full display, which
 * send nothing while it is still 0. Pause, full display and video start are recorded at most once
 * each, with the check and set done under lock. Static helpers report fetch, value and video
 * statistics for any ad without needing an instance.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.sdk.AppLovinAd;

public class AdPerformanceTracker {
    public final AppLovinAdBase ad;
    public final long createdAtMillis;
    /**
     * Set only by trackAdTimings; while it is 0 every elapsed-time event is skipped.
     */
    public long displayStartMs;
    public final AdEventTracker eventTracker;
    public long fullyDisplayedMs;
    public long pausedAtMs;
    public long playStartMs;
    public final CoreSdk sdk;
    public final TimingProvider timingProvider;
    /**
     * Guards the timestamp fields and videoStarted so that check-then-set steps are not
     * interleaved between threads.
     */
    public final Object lock = new Object();
    public boolean videoStarted;

    public AdPerformanceTracker(AppLovinAd appLovinAd, CoreSdk sdk) {
        if (appLovinAd == null) {
            throw new IllegalArgumentException("No ad specified");
        } else if (sdk == null) {
            throw new IllegalArgumentException("No sdk specified");
        } else {
            this.eventTracker = sdk.getEventTracker();
            this.timingProvider = sdk.getTimingProvider();
            this.sdk = sdk;
            // For any other AppLovinAd the ad is null and createdAtMillis stays 0, so
            // trackAdTimings never sets displayStartMs and no elapsed-time event is sent.
            if (appLovinAd instanceof AppLovinAdBase) {
                this.ad = (AppLovinAdBase) appLovinAd;
                this.createdAtMillis = this.ad.getCreatedAtMillis();
                // The ad source is reported as its enum ordinal.
                this.eventTracker.track(AdEventKey.AD_SOURCE, this.ad.getSource().ordinal(), this.ad);
                return;
            }
            this.ad = null;
            this.createdAtMillis = 0;
        }
    }

    /**
     * Does nothing when the ad or sdk is null, as do the other static helpers.
     */
    public static void trackEventWithValue(long value, AppLovinAdBase appLovinAdBase, CoreSdk sdk) {
        if (!(appLovinAdBase == null || sdk == null)) {
            sdk.getEventTracker().track(AdEventKey.EVENT_VALUE, value, appLovinAdBase);
        }
    }

    public static void trackFetchLatency(AppLovinAdBase appLovinAdBase, CoreSdk sdk) {
        if (!(appLovinAdBase == null || sdk == null)) {
            sdk.getEventTracker().track(AdEventKey.FETCH_LATENCY, appLovinAdBase.getFetchLatencyMillis(), appLovinAdBase);
            sdk.getEventTracker().track(AdEventKey.FETCH_RESPONSE_SIZE, appLovinAdBase.getFetchResponseSize(), appLovinAdBase);
        }
    }

    public static void trackVideoStats(VideoStats videoStats, AppLovinAdBase appLovinAdBase, CoreSdk sdk) {
        if (!(appLovinAdBase == null || sdk == null || videoStats == null)) {
            sdk.getEventTracker().track(AdEventKey.VIDEO_LOAD_DURATION, videoStats.getLoadDurationMs(), appLovinAdBase);
            sdk.getEventTracker().track(AdEventKey.VIDEO_PLAYBACK_DURATION, videoStats.getPlaybackDurationMs(), appLovinAdBase);
            sdk.getEventTracker().track(AdEventKey.VIDEO_BUFFER_COUNT, videoStats.getBufferCount(), appLovinAdBase);
            sdk.getEventTracker().track(AdEventKey.VIDEO_BUFFER_DURATION, videoStats.getBufferDurationMs(), appLovinAdBase);
            sdk.getEventTracker().track(AdEventKey.VIDEO_MUTED, videoStats.isMuted() ? 1 : 0, appLovinAdBase);
        }
    }

    /**
     * Example: a displayStartMs of 1000 and a current time of 4500 send 3500 ms under the given
     * key.
     */
    private void trackElapsedSince(AdEventKey key) {
        synchronized (this.lock) {
            if (this.displayStartMs > 0) {
                long elapsed = System.currentTimeMillis() - this.displayStartMs;
                this.eventTracker.track(key, elapsed, this.ad);
            }
        }
    }

    public void trackImpression() {
        this.eventTracker.track(AdEventKey.IMPRESSION, 1, this.ad);
    }

    public void trackAppPause() {
        synchronized (this.lock) {
            // A value below 1 means no pause has been seen yet; the first pause is stored even
            // when displayStartMs is 0, so later pauses never report.
            if (this.pausedAtMs < 1) {
                this.pausedAtMs = System.currentTimeMillis();
                if (this.displayStartMs > 0) {
                    this.eventTracker.track(AdEventKey.APP_PAUSE_TIME, this.pausedAtMs - this.displayStartMs, this.ad);
                }
            }
        }
    }

    public void trackClose() {
        this.eventTracker.trackEvent(AdEventKey.CLOSE, this.ad);
    }

    public void trackExpanded() {
        trackElapsedSince(AdEventKey.EXPANDED_TIME);
    }

    public void trackProgress(long progress) {
        this.eventTracker.track(AdEventKey.PROGRESS, progress, this.ad);
    }

    public void trackRender() {
        trackElapsedSince(AdEventKey.RENDER_TIME);
    }

    public void trackFullyDisplayed() {
        synchronized (this.lock) {
            // Only the first call stores a time; the duration is sent only if display had already
            // started by then.
            if (this.fullyDisplayedMs < 1) {
                this.fullyDisplayedMs = System.currentTimeMillis();
                if (this.displayStartMs > 0) {
                    this.eventTracker.track(AdEventKey.FULLY_DISPLAYED_TIME, this.fullyDisplayedMs - this.displayStartMs, this.ad);
                }
            }
        }
    }

    public void trackLoad(long loadTime) {
        this.eventTracker.track(AdEventKey.LOAD_TIME, loadTime, this.ad);
    }

    public void trackVideoComplete() {
        trackElapsedSince(AdEventKey.VIDEO_COMPLETE_TIME);
    }

    public void trackVideoStart(long value) {
        synchronized (this.lock) {
            // Only the first call reports its value; later calls are ignored.
            if (!this.videoStarted) {
                this.videoStarted = true;
                this.eventTracker.track(AdEventKey.VIDEO_START, value, this.ad);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    public void trackAdTimings() {
        // The app and SDK start timings are sent on every call, outside the lock and whether or
        // not the ad has a creation time.
        long appStartTiming = this.timingProvider.getTiming(TimingKey.APP_START);
        this.eventTracker.track(AdEventKey.APP_START_TIMING, appStartTiming, this.ad);
        long sdkStartTiming = this.timingProvider.getTiming(TimingKey.SDK_START);
        this.eventTracker.track(AdEventKey.SDK_START_TIMING, sdkStartTiming, this.ad);
        synchronized (this.lock) {
            if (this.createdAtMillis > 0) {
                this.displayStartMs = System.currentTimeMillis();
                long sinceInit = this.displayStartMs - this.sdk.getInitTimeMillis();
                this.eventTracker.track(AdEventKey.INIT_TO_DISPLAY, sinceInit, this.ad);
                // Example: an ad created at 2000 and displayed at 5000 reports a
                // CREATED_TO_DISPLAY of 3000.
                long sinceCreated = this.displayStartMs - this.createdAtMillis;
                this.eventTracker.track(AdEventKey.CREATED_TO_DISPLAY, sinceCreated, this.ad);
                long connected = NetworkUtils.isConnected(this.sdk.getContext(), this.sdk) ? 1 : 0;
                this.eventTracker.track(AdEventKey.NETWORK_CONNECTED, connected, this.ad);
                long multiWindow = 0;
                Activity activity = this.sdk.getActivityProvider().getCurrentActivity();
                // isInMultiWindowMode exists only from API 24, so the version check runs first; a
                // null current activity reports 0.
                if (ApiVersion.isNougatOrLater() && activity != null && activity.isInMultiWindowMode()) {
                    multiWindow = 1;
                }
                this.eventTracker.track(AdEventKey.MULTI_WINDOW, multiWindow, this.ad);
            }
        }
    }

    public void trackDuration(long duration) {
        this.eventTracker.track(AdEventKey.DURATION, duration, this.ad);
    }

    public void trackSkip() {
        trackElapsedSince(AdEventKey.SKIP_TIME);
    }

    public void trackPlayStart(long playStart) {
        synchronized (this.lock) {
            // Stores the caller's value, not the clock; if that value is below 1 the field stays
            // unset and the next call reports again.
            if (this.playStartMs < 1) {
                this.playStartMs = playStart;
                this.eventTracker.track(AdEventKey.PLAY_START, playStart, this.ad);
            }
        }
    }
}
