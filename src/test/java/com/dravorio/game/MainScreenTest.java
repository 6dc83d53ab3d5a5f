/*
 * Builds a fresh main screen before each test and checks its start button, its back dialog with
 * the countdown that sends the task back, and ad requests through AddManager. Ad answers are
 * counted as log lines under AddManager's simple class name, so a change in that count stands for
 * answers given.
 */
package com.dravorio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dravorio.game.base.AddManager;
import com.dravorio.game.base.BackDialog;
import com.dravorio.game.base.MyApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.InterstitialAdLoader;

/** The main screen's start button, its back dialog and its ads. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends ScreenTestBase {
    private MainActivity main;

    @Before
    public void openMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
    }

    private BackDialog backDialog() {
        // Null once the dialog is dismissed, which the tests use to check that it closed.
        return (BackDialog) main.getSupportFragmentManager().findFragmentByTag("BackDialog");
    }

    private int adAnswers() {
        return ShadowLog.getLogsForTag(AddManager.class.getSimpleName()).size();
    }

    @Test
    public void startOpensGameAndOnlyResult20001ReloadsAds() {
        main.findViewById(R.id.txt_start).performClick();
        ShadowActivity.IntentForResult game = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(GameActivity.class.getName(), game.intent.getComponent().getClassName());
        // The game is started for result with request code 10001.
        assertEquals(10001, game.requestCode);

        int answers = adAnswers();
        // A result code of 0 adds no log lines; only 20001 triggers new ad requests.
        shadowOf(main).receiveResult(game.intent, 0, null);
        idle(0);
        assertEquals(answers, adAnswers());
        shadowOf(main).receiveResult(game.intent, 20001, null);
        idle(0);
        // The banner and the interstitial are both asked again, and the stand-in answers both.
        assertEquals(answers + 2, adAnswers());
    }

    @Test
    public void backDialogCancelsOrCountsDownAndSendsTaskBack() {
        main.onBackPressed();
        idle(0);
        assertTrue(backDialog().isShowing());
        // A second back goes to the showing dialog, which closes: dialogs never stack.
        backDialog().getDialog().onBackPressed();
        idle(0);
        assertNull(backDialog());

        main.onBackPressed();
        idle(0);
        backDialog().getView().findViewById(R.id.txt_cancel).performClick();
        idle(0);
        assertNull(backDialog());
        // Cancel clears dialogShowing and leaves the task in front.
        assertFalse(main.dialogShowing);
        assertFalse(shadowOf(main).isTaskMovedToBack());

        main.onBackPressed();
        idle(0);
        backDialog().getView().findViewById(R.id.txt_back).performClick();
        idle(0);
        // The back button starts a countdown over the native ad area: "4" after 1 s and "1" after
        // 4 s. At 5 s the text clears, the area hides and the task moves back without the activity
        // finishing.
        View nativeArea = main.findViewById(R.id.rel_native);
        TextView count = main.findViewById(R.id.txt_time_count);
        assertEquals(View.VISIBLE, nativeArea.getVisibility());
        idle(1000);
        assertEquals("4", count.getText().toString());
        idle(3000);
        assertEquals("1", count.getText().toString());
        // At 4 s the task must still be in front.
        assertFalse(shadowOf(main).isTaskMovedToBack());
        idle(1000);
        assertEquals("", count.getText().toString());
        assertEquals(View.GONE, nativeArea.getVisibility());
        assertFalse(main.dialogShowing);
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }

    @Test
    public void adsRunThroughTheStandInAndEveryCallerIsAnswered() {
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.rel_banner)).getChildCount());
        AddManager manager = AddManager.getInstance();
        List<String> finished = new ArrayList<>();
        AddManager.ListenerAdapter<Object> caller = new AddManager.ListenerAdapter<Object>() {
            @Override
            public void onAdFinished(String slot, boolean success) {
                finished.add(slot + success);
            }

            @Override
            public void onAdError(String slot, String msg) {
                finished.add(slot + msg);
            }
        };
        // No ad: answered at once, and only once.
        manager.showInterstitial(caller);
        idle(0);
        // Each entry is the slot id with the success flag or error message appended; with no ad
        // loaded, the caller gets one success right away.
        assertEquals(List.of("710001true"), finished);
        // The stored callback is cleared once it has been answered.
        assertNull(AddManager.getCallback(manager));

        // An ad the test stores: shown, and the caller is finished when it closes.
        InterstitialAdLoader ad = new InterstitialAdLoader(MyApp.getInstance(), manager.interstitialAdId);
        // Handing the manager a loaded ad through its own listener makes it ready to show.
        ad.setListener(manager.adListener);
        manager.adListener.onAdLoaded(ad);
        manager.showInterstitial(caller);
        // Showing the stored ad does not answer the caller synchronously and leaves the manager
        // not ready; the answer arrives after the main looper runs.
        assertEquals(1, finished.size());
        assertFalse(manager.isReady());
        idle(0);
        assertEquals(List.of("710001true", "710001true"), finished);
        assertNull(AddManager.getCallback(manager));

        // Banner and native requests answer their caller too.
        finished.clear();
        manager.loadBannerAd(new FrameLayout(main), caller);
        manager.loadNativeAd(new FrameLayout(main), caller);
        idle(0);
        // Banner and native both fail with "no fill", appended to each id, in request order.
        assertEquals(List.of(manager.bannerAdId + "no fill", manager.nativeAdId + "no fill"), finished);
    }
}
