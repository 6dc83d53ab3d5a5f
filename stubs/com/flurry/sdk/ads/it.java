// Stand-in for the Flurry ads SDK's tile ad view controller (com.flurry.sdk.ads.it). There is no
// web view here: it keeps what the tile's messages ask of it, and closing calls its close listener.
package com.flurry.sdk.ads;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdEventType;

public class it {
    public ue43 closeListener;
    public String landingPageUrl;
    public int setupRequests;
    public final List<AdEventType> events = new ArrayList<>();
    public final List<String> tags = new ArrayList<>();

    /** Told when the tile closes. */
    public interface ue43 {
        void a();
    }

    /** The callbacks of the tile's loader: a tag to load, or close. */
    public interface u971 {
        void a(String tag);

        void a();
    }

    /** The receiver of the tile's web messages. */
    public static class ue1b {
        public final it this$0;

        public ue1b(it owner) {
            this.this$0 = owner;
        }
    }

    public static String ॱ() {
        return "TileAdView";
    }

    /** Closes the tile. */
    public static void ใ(it view) {
        if (view.closeListener != null) {
            view.closeListener.a();
        }
    }

    /** Opens the landing page of a click inside the tile. */
    public static void ศ(it view, String landingPageUrl) {
        view.landingPageUrl = landingPageUrl;
    }

    /** The tile asks for its setup. */
    public static void ป(it view) {
        view.setupRequests++;
    }

    public static void ศ(it view, AdEventType event) {
        view.events.add(event);
    }

    public static void ศ(it view, String tag, String storedTag) {
        view.tags.add(tag);
        view.tags.add(storedTag);
    }
}
