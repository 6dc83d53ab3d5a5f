package unnamed;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;

/** Supplies the main-looper scheduler that {@link MainSchedulers} creates on first use. */
public final class MainLooperSupplier implements Callable<Scheduler> {
  @Override
  public Scheduler call() {
    return MainSchedulers.MainHolder.scheduler;
  }
}
