package com.dravorio.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** Runs the screens' RxJava timers on a test clock, delivered on the main looper. */
public abstract class ScreenTestBase {
    protected final TestScheduler timers = new TestScheduler();

    @Before
    public void routeTimers() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> timers);
    }

    @After
    public void resetTimers() {
        RxJavaPlugins.reset();
    }

    /** Lets the timers run for the given time, then runs what they posted to the main thread. */
    protected void idle(long millis) {
        timers.advanceTimeBy(millis, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
