package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Looper;
import android.os.Message;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** Creates {@link Scheduler}s that execute on Android loopers. */
public final class MainSchedulers {

  /**
   * Throws on every call, so the class is used only through its static members.
   */
  public MainSchedulers() {
    throw new AssertionError("No instances.");
  }

  static final class MainHolder
  {
    public static final Scheduler scheduler;

    public MainHolder() {}
    
    /**
     * Runs once, on first access to MainHolder, under JVM class initialization. The main-looper
     * handler is created then, with async off.
     */
    static
    {
      scheduler = AndroidSchedulers.from(Looper.getMainLooper(), false);
    }
  }

  public static final Scheduler mainScheduler =
      RxAndroidPlugins.initMainThreadScheduler(new MainLooperSupplier());

  /**
   * Returns a scheduler which executes actions on the Android main thread.
   */
  public static Scheduler getMainScheduler() {
    return RxAndroidPlugins.onMainThreadScheduler(mainScheduler);
  }

  /**
   * Creates a scheduler which executes actions on {@code looper}. Note that associated events will
   * not be {@link Message#setAsynchronous(boolean) asynchronous}.
   */
  public static Scheduler createScheduler(Looper looper) {
    return createScheduler(looper, false);
  }

  /**
   * Creates a scheduler which executes actions on {@code looper}.
   *
   * <p>Events are asynchronous if {@code async} is {@code true} <em>and</em> the current platform
   * supports asynchronous calls.
   */
  @SuppressLint("NewApi")
  public static Scheduler createScheduler(Looper looper, boolean async) {
    if (looper == null) {
      throw new NullPointerException("looper == null");
    }
    // Message.setAsynchronous is absent before API 16, so async is forced off there. From API 22
    // it is public and needs no probe.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
      async = false;
    } else if (async && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
      // Probe whether asynchronous messages are supported on this platform
      Message message = Message.obtain();
      try {
        message.setAsynchronous(true);
      } catch (NoSuchMethodError e) {
        async = false;
      }
      // Returns the probe message to the pool on both the success path and the NoSuchMethodError
      // path.
      message.recycle();
    }
    return AndroidSchedulers.from(looper, async);
  }
}
