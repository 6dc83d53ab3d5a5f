/*
 * Wraps a Cancellable in an atomic reference so that disposing runs its cancel at most once, and a
 * null reference marks the disposed state.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Cancellable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicDisposable extends AtomicReference<Cancellable> implements Disposable {
    public static final long serialVersionUID = 5718521705281392066L;

    /**
     * A null value makes the instance start out disposed.
     */
    public AtomicDisposable(final Cancellable value) {
        super(value);
    }
    
    @Override
    public void dispose() {
        if (this.get() != null) {
            // The get check skips the write once disposed, and getAndSet lets only one of several
            // racing callers receive the Cancellable and cancel it.
            final Cancellable c = this.getAndSet(null);
            if (c != null) {
                try {
                    c.cancel();
                }
                catch (Exception ex) {
                    // Fatal errors are rethrown; others go to the global RxJava error handler
                    // because dispose cannot throw.
                    Exceptions.throwIfFatal(ex);
                    RxJavaPlugins.onError(ex);
                }
            }
        }
    }
    
    @Override
    public boolean isDisposed() {
        return this.get() == null;
    }
}
