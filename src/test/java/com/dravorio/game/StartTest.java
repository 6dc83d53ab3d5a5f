/*
 * Builds the launcher activity that the manifest names and steps the test clock across the
 * splash's two deadlines.
 */
package com.dravorio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's splash opens the main screen after 2.5 s and closes 1 s later. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ScreenTestBase {

    @Test
    public void splashOpensMainThenFinishesAndIgnoresBack() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dravorio.game");
        assertEquals(Welcome.class.getName(), launch.getComponent().getClassName());
        Welcome welcome = Robolectric.buildActivity(Welcome.class, launch).setup().get();

        // Back during the splash is ignored: nothing starts and the activity does not finish.
        welcome.onBackPressed();
        // At 2400 ms nothing has started; 100 ms more reaches 2500 ms, and the main screen is
        // started.
        idle(2400);
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertFalse(welcome.isFinishing());

        idle(100);
        assertEquals(MainActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        // At 3400 ms the splash is still open; it finishes by 3500 ms.
        idle(900);
        assertFalse(welcome.isFinishing());
        idle(100);
        assertTrue(welcome.isFinishing());
    }
}
