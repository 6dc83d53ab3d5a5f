/*
 * Lets many observers share one subscription to a CompletableSource. Each observer gets a
 * PublishInner handle that is kept in a copy-on-write array, and the first subscriber triggers the
 * upstream subscribe. The terminal signal swaps the array for TERMINATED and delivers to the
 * handles it took out. Later observers find TERMINATED, so add fails and they receive the stored
 * error or a completion directly. Disposing a handle removes it from the array and flags it, so
 * terminal delivery skips it.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

// Subscribes to the source once and replays its terminal event to every observer.
public final class CachingCompletable extends Completable implements CompletableObserver {
    
    /**
     * Per-observer handle whose boolean state turns true once it is disposed.
     */
    final class PublishInner extends AtomicBoolean implements Disposable {
        public static final long serialVersionUID = 8943152917179642732L;
        public final CompletableObserver downstream;
        
        public PublishInner(final CompletableObserver downstream) {
            this.downstream = downstream;
        }
        
        @Override
        public void dispose() {
            // compareAndSet lets only the first dispose call remove the handle.
            if (this.compareAndSet(false, true)) {
                CachingCompletable.this.remove(this);
            }
        }
        
        @Override
        public boolean isDisposed() {
            return this.get();
        }
    }
    
    public static final PublishInner[] EMPTY;
    /**
     * TERMINATED is a separate empty array that is told apart from EMPTY by reference, not by
     * length, so after termination remove sees length 0 and does nothing.
     */
    public static final PublishInner[] TERMINATED;
    public final CompletableSource source;
    public final AtomicReference<PublishInner[]> observers;
    public final AtomicBoolean subscribed;
    /**
     * Set in onError before the observers are released; a late observer that finds it null is told
     * of completion instead.
     */
    public Throwable error;
    
    static {
        EMPTY = new PublishInner[0];
        TERMINATED = new PublishInner[0];
    }
    
    public CachingCompletable(final CompletableSource source) {
        this.source = source;
        this.observers = new AtomicReference<PublishInner[]>(CachingCompletable.EMPTY);
        this.subscribed = new AtomicBoolean();
    }
    
    @Override
    public void subscribeActual(final CompletableObserver observer) {
        final PublishInner inner = new PublishInner(observer);
        // onSubscribe comes first so the observer can dispose before it is added; the isDisposed
        // check after add takes the handle back out in that case.
        observer.onSubscribe(inner);
        if (this.add(inner)) {
            if (inner.isDisposed()) {
                this.remove(inner);
            }
            // Only the first successful add subscribes to the source, even when that observer has
            // just been removed again, so the outcome is still cached for later observers.
            if (this.subscribed.compareAndSet(false, true)) {
                this.source.subscribe(this);
            }
        }
        else {
            // add failed because the source has already terminated, so the cached outcome is
            // replayed synchronously.
            final Throwable e = this.error;
            if (e != null) {
                observer.onError(e);
            }
            else {
                observer.onComplete();
            }
        }
    }
    
    /**
     * Copy-on-write append that retries until compareAndSet wins and returns false once the source
     * has terminated; for example, with two handles held, a new array of three is built and
     * swapped in.
     */
    public boolean add(final PublishInner observer) {
        while (true) {
            final PublishInner[] current = this.observers.get();
            if (current == CachingCompletable.TERMINATED) {
                return false;
            }
            final int n = current.length;
            final PublishInner[] array = new PublishInner[n + 1];
            System.arraycopy(current, 0, array, 0, n);
            array[n] = observer;
            if (this.observers.compareAndSet(current, array)) {
                return true;
            }
        }
    }
    
    /**
     * Removes by identity and returns early if the array is empty or the handle is absent. For
     * example, removing index 1 from [a, b, c] copies a and then c, giving [a, c]. When the last
     * handle leaves, the array is reset to the shared EMPTY.
     */
    public void remove(final PublishInner observer) {
        PublishInner[] current;
        PublishInner[] array;
        do {
            current = this.observers.get();
            final int n = current.length;
            if (n == 0) {
                return;
            }
            int index = -1;
            for (int i = 0; i < n; ++i) {
                if (current[i] == observer) {
                    index = i;
                    break;
                }
            }
            if (index < 0) {
                return;
            }
            if (n == 1) {
                array = CachingCompletable.EMPTY;
            }
            else {
                array = new PublishInner[n - 1];
                System.arraycopy(current, 0, array, 0, index);
                System.arraycopy(current, index + 1, array, index, n - index - 1);
            }
        } while (!this.observers.compareAndSet(current, array));
    }
    
    @Override
    public void onError(final Throwable error) {
        this.error = error;
        // getAndSet hands the current handles to this call alone and makes later adds fail;
        // handles that are already disposed are skipped.
        for (final PublishInner inner : this.observers.getAndSet(CachingCompletable.TERMINATED)) {
            if (!inner.get()) {
                inner.downstream.onError(error);
            }
        }
    }
    
    @Override
    public void onSubscribe(final Disposable disposable) {
    }
    
    @Override
    public void onComplete() {
        // Same hand-off as onError but without storing an error, so later observers read a null
        // error and receive onComplete.
        for (final PublishInner inner : this.observers.getAndSet(CachingCompletable.TERMINATED)) {
            if (!inner.get()) {
                inner.downstream.onComplete();
            }
        }
    }
}
