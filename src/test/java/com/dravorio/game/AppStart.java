/*
 * Runs the real start path with live timers. The launch intent's activity is built, the splash's
 * delay is let pass on the main looper, the activity it starts is built, and the main screen's
 * start button leads to the game screen. open builds each activity from an intent, and shoot draws
 * a view into a PNG.
 */
package com.dravorio.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * The app's start under Robolectric (run with {@code mvn -q test -Dtest=AppStart}): the launcher
 * activity that the manifest names, the splash's timers, then the main and game screens, each
 * saved as a PNG in target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Routes RxJava's computation scheduler to the Android main-thread scheduler, so the
        // splash's timers advance with the paused main looper's clock in idleFor.
        RxJavaPlugins.setComputationSchedulerHandler(s -> AndroidSchedulers.mainThread());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dravorio.game");
        AppCompatActivity splash = open(launch);
        shoot(splash.getWindow().getDecorView(), "splash");
        // 2.5 s of looper time is enough for the splash to start the next screen, which StartTest
        // pins at 2500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        AppCompatActivity main = open(shadowOf(splash).getNextStartedActivity());
        shoot(main.getWindow().getDecorView(), "main");
        main.findViewById(R.id.txt_start).performClick();
        AppCompatActivity game = open(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shoot(game.getWindow().getDecorView(), "game");
        RxJavaPlugins.reset();
    }

    /**
     * Resolves the activity class from the intent's explicit component; asSubclass throws
     * ClassCastException if it is not an AppCompatActivity.
     */
    static AppCompatActivity open(Intent intent) throws ClassNotFoundException {
        Class<? extends AppCompatActivity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(AppCompatActivity.class);
        AppCompatActivity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void shoot(View view, String name) throws Exception {
        // The view must already be laid out, since Bitmap.createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
