/*
 * Checks hand-written RxJava 2 pieces: a caching Completable, an all-match operator over a
 * Flowable, an atomic disposable and a default subscriber. Results are read through test observers
 * and, for errors raised during disposal, through the plugin error handler. The handler set in one
 * case is reset after each case so it cannot reach the others.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;

public class ReactivePiecesTest {

    @After
    public void resetHooks() {
        RxJavaPlugins.reset();
    }

    @Test
    public void cacheSubscribesOnceAndReplaysToLateSubscribers() {
        AtomicInteger runs = new AtomicInteger();
        // runs counts how often the source is subscribed. Two subscribers complete, but the source
        // runs once.
        CachingCompletable cache = new CachingCompletable(Completable.fromAction(runs::incrementAndGet));
        cache.test().assertComplete();
        cache.test().assertComplete();
        assertEquals(1, runs.get());

        CachingCompletable failed = new CachingCompletable(Completable.error(new IOException("gone")));
        failed.test().assertError(IOException.class);
        // A subscriber that arrives after the failure gets the same cached error, message
        // included.
        TestObserver<Void> late = failed.test();
        late.assertError(IOException.class);
        late.assertErrorMessage("gone");
    }

    @Test
    public void cacheObserverDisposedFirstGetsNothing() {
        CachingCompletable cache = new CachingCompletable(Completable.complete());
        TestObserver<Void> disposed = new TestObserver<>();
        // Disposed before subscribing, this observer must get no completion. The cache still
        // completes the next subscriber.
        disposed.dispose();
        cache.subscribe(disposed);
        disposed.assertNotComplete();
        cache.test().assertComplete();
    }

    @Test
    public void allMatchGivesTrueOrStopsAtFirstMismatch() {
        new AllMatchOperator<>(Flowable.just(1, 2, 3), x -> x > 0).test().assertResult(true);
        // An empty source has no mismatch, so the result is true.
        new AllMatchOperator<>(Flowable.<Integer>empty(), x -> x > 0).test().assertResult(true);

        List<Integer> seen = new ArrayList<>();
        AtomicInteger cancels = new AtomicInteger();
        Flowable<Integer> source = Flowable.just(1, -2, 3).doOnNext(seen::add)
                .doOnCancel(cancels::incrementAndGet);
        // With 1, -2, 3 the operator stops at -2. Only two items are seen, upstream is cancelled
        // exactly once, and 3 is never emitted.
        new AllMatchOperator<>(source, x -> x > 0).test().assertResult(false);
        assertEquals(2, seen.size());
        assertEquals(1, cancels.get());
    }

    @Test
    public void allMatchPassesOnPredicateAndUpstreamErrors() {
        // The RxJava predicate may throw a checked exception, and it must arrive downstream as the
        // error.
        new AllMatchOperator<Integer>(Flowable.just(1), x -> {
            throw new IOException("bad item");
        }).test().assertError(IOException.class);
        new AllMatchOperator<>(Flowable.<Integer>error(new IOException("up")), x -> true)
                .test().assertError(IOException.class);
    }

    @Test
    public void disposableCancelsOnceAndReportsCancelErrors() {
        AtomicInteger cancels = new AtomicInteger();
        AtomicDisposable disposable = new AtomicDisposable(cancels::incrementAndGet);
        assertFalse(disposable.isDisposed());
        disposable.dispose();
        // The second dispose does nothing: the cancel action runs once.
        disposable.dispose();
        assertEquals(1, cancels.get());
        assertTrue(disposable.isDisposed());

        List<Throwable> reported = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(reported::add);
        // The cancel action's exception does not escape dispose. It reaches the plugin handler
        // wrapped, with the IOException as its cause.
        new AtomicDisposable(() -> {
            throw new IOException("cancel failed");
        }).dispose();
        assertEquals(1, reported.size());
        assertTrue(reported.get(0).getCause() instanceof IOException);
    }

    @Test
    public void defaultSubscriberRequestsAllOnStartAndCancels() {
        List<Integer> items = new ArrayList<>();
        AtomicInteger cancels = new AtomicInteger();
        DefaultSubscriber<Integer> subscriber = new DefaultSubscriber<Integer>() {
            @Override public void onNext(Integer item) {
                items.add(item);
                if (item == 2) {
                    cancelSubscription();
                }
            }
            @Override public void onError(Throwable error) {
            }
            @Override public void onComplete() {
            }
        };
        // Items arrive at all only because the subscriber requests on start. It cancels at 2, so 3
        // to 5 never come, and upstream sees one cancel.
        Flowable.range(1, 5).doOnCancel(cancels::incrementAndGet).subscribe(subscriber);
        assertEquals(List.of(1, 2), items);
        assertEquals(1, cancels.get());
    }
}
