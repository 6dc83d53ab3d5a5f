/*
 * Checks pieces of the bundled ad SDK under Robolectric: the event manager's batching and upload,
 * the ad registry's per-format order, load timeouts, the full-screen display reset, fetch response
 * handling, lifecycle tracking and per-ad performance stats. The event manager tests share one
 * pattern. server() records each posted body and answers with scripted codes, and manager() points
 * a started manager at that server. waitFor() then polls, because uploads and the event thread run
 * off the test thread. Each test stops its server and quits the event thread in finally, so no
 * thread outlives it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.applovin.impl.sdk.AppLovinAdBase;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.AdConstants.AdFormat;

/**
 * The AppLovin, ironSource and AdColony side of the bundled ad SDK pieces, on their stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediationPiecesTest {

    /** Runs the main looper until the condition holds; the event thread and uploads run on their own. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms gives about a 5 second budget. Idling the main looper runs
        // any work posted there. The check after the loop makes a timeout fail as an assertion
        // rather than pass silently.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A server on this machine that keeps each body it is posted and answers with the code of that post, or 200. */
    private static HttpServer server(List<String> bodies, int... codes) throws Exception {
        // Port 0 lets the system pick a free port, which manager() reads back through
        // getAddress(). A backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/events", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The post's position picks its code from the list. With codes (200, 500), the first
            // post has bodies.size() 1 and gets codes[0] = 200, the second gets 500, and any later
            // post gets 200. A length of -1 sends no response body.
            exchange.sendResponseHeaders(bodies.size() <= codes.length ? codes[bodies.size() - 1] : 200, -1);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** An event manager started as the SDK starts it, sending batches of batchSize to the server. */
    private static SdkEventManager manager(HttpServer server, int batchSize) {
        Application app = RuntimeEnvironment.getApplication();
        SdkEventManager manager = new SdkEventManager("test");
        manager.start();
        manager.initialize(app, new UserData());
        manager.setEnabled(true);
        manager.setBatchSize(batchSize);
        // The URL carries the port the server was given, so each run talks only to its own server.
        manager.setEndpoint("http://127.0.0.1:" + server.getAddress().getPort() + "/events", app);
        return manager;
    }

    @Test
    public void eventManagerSendsFullBatchAndSavesFailedBatchAgain() throws Exception {
        // A copy-on-write list is used because the server's handler thread adds bodies while the
        // test thread reads them.
        List<String> bodies = new CopyOnWriteArrayList<>();
        // The server takes the first batch and refuses the next.
        HttpServer server = server(bodies, 200, 500);
        SdkEventManager manager = manager(server, 2);
        try {
            // Saved out of time order: id 2 at 2000, id 0 at 1500, id 1 at 1000. Once id 0 is
            // dropped, two valid events fill the batch of 2. The body must then list id 1 (1000)
            // before id 2 (2000), which carries its "provider" param.
            manager.saveEvent(new Event(2, 2000, new JSONObject().put("provider", "net")));
            manager.saveEvent(new Event(0, 1500, null));
            manager.saveEvent(new Event(1, 1000, null));
            waitFor(() -> bodies.size() == 1);
            // The invalid event is dropped; the batch goes out oldest first with the common params.
            JSONObject body = new JSONObject(bodies.get(0));
            assertEquals(2, body.getJSONArray("data").length());
            assertEquals(1, body.getJSONArray("data").getJSONObject(0).getInt("eventId"));
            assertEquals("net", body.getJSONArray("data").getJSONObject(1).getString("provider"));
            assertEquals("Android", body.getString("deviceOS"));

            // This second full batch is the one the server refuses with 500.
            manager.saveEvent(new Event(3, 3000, null));
            manager.saveEvent(new Event(4, 4000, null));
            // The wait also needs the two events back in the store and eventCount at 2, because
            // saving them again happens after the response, on the event thread.
            waitFor(() -> bodies.size() == 2 && manager.eventDb.loadEvents("test").size() == 2 && manager.eventCount == 2);
            // After the refusal the stored events still come back oldest first, so id 3 leads.
            assertEquals(3, manager.eventDb.loadEvents("test").get(0).getEventId());
        } finally {
            server.stop(0);
            manager.eventThread.quit();
        }
    }

    @Test
    public void batchOverMaxEventsKeepsTheRestForTheNextBatch() throws Exception {
        List<String> bodies = new CopyOnWriteArrayList<>();
        HttpServer server = server(bodies);
        SdkEventManager manager = manager(server, 4);
        // Max events 2 is below the batch size of 4. Four saves fill the batch, but one post
        // carries only two events and the other two stay stored.
        manager.setMaxEvents(2);
        try {
            for (int id = 1; id <= 4; id++) {
                manager.saveEvent(new Event(id, 1000 * id, null));
            }
            waitFor(() -> bodies.size() == 1);
            assertEquals("[1, 2]", eventIds(bodies.get(0)));
            // The wait ensures the rest is stored again before the flush, so the flush has
            // something to send.
            waitFor(() -> manager.eventDb.loadEvents("test").size() == 2);
            // flushEvents sends the stored pair even though it is short of the batch size.
            // Afterwards the store must be empty.
            manager.flushEvents();
            waitFor(() -> bodies.size() == 2);
            assertEquals("[3, 4]", eventIds(bodies.get(1)));
            assertTrue(manager.eventDb.loadEvents("test").isEmpty());
        } finally {
            server.stop(0);
            manager.eventThread.quit();
        }
    }

    /**
     * Turns a posted body into its ids in list form, such as "[1, 2]", so a whole batch is
     * compared as one string.
     */
    private static String eventIds(String body) throws Exception {
        JSONArray data = new JSONObject(body).getJSONArray("data");
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            ids.add(data.getJSONObject(i).getInt("eventId"));
        }
        return ids.toString();
    }

    @Test
    public void registryKeepsInstancesByFormatInOrder() {
        AdRegistry registry = new AdRegistry();
        Map<String, String> params = Collections.singletonMap("appKey", "k");
        // Three adds: "7" with settings, "8" through addItemWithParams with null settings, and a
        // config whose id is empty. The later count of 2 shows the empty-id config is not kept.
        AdInstance first = registry.addItem(AdFormat.Interstitial, new InstanceConfig("7", "net", params, new InstanceSettings()));
        registry.addItemWithParams(AdFormat.Interstitial, "8", params, null);
        registry.addItem(AdFormat.Interstitial, new InstanceConfig("", "none", params, null));

        assertSame(first, registry.getItem(AdFormat.Interstitial, "7"));
        // The instance holds the very map it was given, not an equal copy.
        assertSame(params, registry.getItem(AdFormat.Interstitial, "7").params);
        // Lookups are per format, so the same id under Banner finds nothing.
        assertNull(registry.getItem(AdFormat.Banner, "7"));
        assertTrue(registry.getItems(AdFormat.RewardedVideo).isEmpty());
        // A repeated id replaces the instance and keeps its place.
        AdInstance again = registry.addItem(AdFormat.Interstitial, new InstanceConfig("7", "net2", params, null));
        // Copied into a list so items can be checked by position.
        List<AdInstance> items = new ArrayList<>(registry.getItems(AdFormat.Interstitial));
        assertEquals(2, items.size());
        assertSame(again, items.get(0));
        assertEquals("8", items.get(1).instanceName);
    }

    @Test
    public void loadTimeoutFailsPendingLoadOnce() throws Exception {
        TimedLoadAdapter adapter = new TimedLoadAdapter();
        List<String> failures = new CopyOnWriteArrayList<>();
        CountDownLatch failed = new CountDownLatch(1);
        adapter.loadAd((error, source, elapsed) -> {
            failures.add(error.message);
            failed.countDown();
        }, 20);
        // The state turns pending at once, before any timeout has run.
        assertEquals(AdapterBase.LoadState.LOAD_PENDING, adapter.loadState);

        assertTrue(failed.await(5, TimeUnit.SECONDS));
        assertEquals(AdapterBase.LoadState.NOT_AVAILABLE, adapter.loadState);
        // Running the timeout task again after the failure must not report a second time: the list
        // still holds the single "Timeout" message.
        new LoadTimeoutTask(adapter).run();
        assertEquals(Collections.singletonList("Timeout"), failures);
    }

    @Test
    public void fullScreenDisplayIsResetAfterItsTimeout() throws InterruptedException {
        FullScreenAdTracker tracker = new FullScreenAdTracker(new CoreSdk(RuntimeEnvironment.getApplication()));
        tracker.startDisplay(50);
        shadowOf(Looper.getMainLooper()).idleFor(49, TimeUnit.MILLISECONDS);
        // At 49 ms of looper time, one short of the 50 given to startDisplay, the flag is still
        // set.
        assertTrue(tracker.displaying.get());
        // The task compares wall-clock time, which the looper's clock does not move.
        Thread.sleep(60);
        // After 60 ms of real time, one more looper millisecond is enough for the reset to run and
        // clear the flag.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS);
        assertFalse(tracker.displaying.get());
    }

    @Test
    public void fetchResponseAddsMetricsOnlyToSuccess() throws Exception {
        List<Object> results = new ArrayList<>();
        AdLoadCallback callback = new AdLoadCallback() {
            @Override
            public void onAdResponse(JSONObject response) {
                results.add(response);
            }

            @Override
            public void onAdError(int responseCode) {
                results.add(responseCode);
            }
        };
        CoreSdk sdk = new CoreSdk(RuntimeEnvironment.getApplication());
        AdFetchResponseHandler handler = new AdFetchResponseHandler(callback, RequestParams.builder(sdk).build(), sdk);
        // No ad server is here: the request itself ends in an error.
        handler.run();
        // A 204 goes to onAdError with that code, even though a body object is passed.
        handler.onResponse(new JSONObject(), 204);
        JSONObject ad = new JSONObject();
        // Only a 200 reaches onAdResponse, with the same object, which gains the two metric keys.
        // Error paths receive just the int code.
        handler.onResponse(ad, 200);
        assertEquals(RequestTask.NO_RESPONSE, results.get(0));
        assertEquals(204, results.get(1));
        assertSame(ad, results.get(2));
        assertTrue(ad.has("ad_fetch_latency_millis") && ad.has("ad_fetch_response_size"));
    }

    @Test
    public void lifecycleTrackerFollowsBackgroundAndForeground() {
        Application app = RuntimeEnvironment.getApplication();
        CoreSdk sdk = new CoreSdk(app);
        ActivityStateTracker tracker = new ActivityStateTracker(sdk);
        tracker.onAttach(app);
        // A second attach comes before any activity starts, and the state checks below still have
        // to hold after both.
        tracker.onAttach(app);
        // setup() drives create, start and resume. The tracker must then be in the foreground, and
        // the activity provider must report this activity as current.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(tracker.inBackground);
        assertSame(controller.get(), sdk.getActivityProvider().getCurrentActivity());

        // Pause, stop and saving state together take the app to the background. Restart and resume
        // bring it back, and neither trip adds anything to events.
        controller.pause().stop().saveInstanceState(new Bundle());
        assertTrue(tracker.inBackground);
        controller.restart().resume();
        assertFalse(tracker.inBackground);
        assertTrue(tracker.events.isEmpty());

        // A pause and resume without leaving is no background trip.
        controller.pause();
        controller.resume();
        assertFalse(tracker.inBackground);
        assertTrue(tracker.events.isEmpty());
    }

    @Test
    public void performanceTrackerKeepsFirstPauseAndCountsEvents() {
        CoreSdk sdk = new CoreSdk(RuntimeEnvironment.getApplication());
        AppLovinAdBase ad = new AppLovinAdBase(AdTokenType.APPLOVIN_PRIMARY_ZONE, 120, 2048);
        AdPerformanceTracker tracker = new AdPerformanceTracker(ad, sdk);
        // The stats map is keyed by this ad. Creating the tracker has already counted AD_SOURCE
        // once.
        Map<AdEventKey, Long> stats = sdk.getEventTracker().stats.get(ad);
        assertEquals(1L, (long) stats.get(AdEventKey.AD_SOURCE));

        // Before the display starts, elapsed times are not recorded.
        tracker.trackRender();
        assertFalse(stats.containsKey(AdEventKey.RENDER_TIME));
        // trackAdTimings records the SDK start time, which equals the SDK's init time, along with
        // CREATED_TO_DISPLAY. After it, trackRender does record RENDER_TIME.
        tracker.trackAdTimings();
        assertEquals(sdk.getInitTimeMillis(), (long) stats.get(AdEventKey.SDK_START_TIMING));
        assertTrue(stats.containsKey(AdEventKey.CREATED_TO_DISPLAY));
        tracker.trackRender();
        assertTrue(stats.containsKey(AdEventKey.RENDER_TIME));

        tracker.trackAppPause();
        assertTrue(stats.containsKey(AdEventKey.APP_PAUSE_TIME));
        // The entry is removed by hand to show that a second pause does not write it again. The
        // tracker itself remembers that the first pause was recorded.
        stats.remove(AdEventKey.APP_PAUSE_TIME);
        tracker.trackAppPause();
        assertFalse(stats.containsKey(AdEventKey.APP_PAUSE_TIME));
        // Close is counted on each call, so two calls give 2.
        tracker.trackClose();
        tracker.trackClose();
        assertEquals(2L, (long) stats.get(AdEventKey.CLOSE));
    }
}
