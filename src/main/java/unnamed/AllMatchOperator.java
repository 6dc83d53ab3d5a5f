/*
 * Turns an upstream Flowable into a single Boolean for its subscriber. AllMatchSubscriber requests
 * every item and tests each with the predicate. On the first failing item it cancels upstream and
 * completes with false. Normal upstream completion completes with true. A predicate exception
 * cancels upstream and is sent on as an error. The done flag is shared by onNext, onError and
 * onComplete, so that at most one terminal result reaches downstream.
 */
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.subscriptions.DeferredScalarSubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.plugins.RxJavaPlugins;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Emits true if every item matches the predicate, or false as soon as one does not.
 */
public final class AllMatchOperator<T> extends UpstreamOperator<T, Boolean> {

    public final Predicate<? super T> predicate;

    public AllMatchOperator(Flowable<T> source, Predicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Subscriber<? super Boolean> observer) {
        this.source.subscribe(new AllMatchSubscriber<>(observer, predicate));
    }

    static final class AllMatchSubscriber<T> extends DeferredScalarSubscription<Boolean> implements FlowableSubscriber<T> {

        public static final long serialVersionUID = -3521127104134758517L;

        public final Predicate<? super T> predicate;

        public Subscription upstream;

        public boolean done;

        public AllMatchSubscriber(Subscriber<? super Boolean> actual, Predicate<? super T> predicate) {
            super(actual);
            this.predicate = predicate;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;

                // Downstream gets its subscription before anything is requested, because items and
                // completion may start arriving as soon as request is called.
                downstream.onSubscribe(this);

                // Only one value is ever emitted, so upstream is drained without limit. Downstream
                // demand for the result is handled by DeferredScalarSubscription.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            // Items that were already in flight after a false result are dropped here.
            if (done) {
                return;
            }

            boolean b;

            try {
                b = predicate.test(t);
            } catch (Throwable e) {
                // Fatal errors are rethrown. Any other failure cancels upstream first, so that no
                // further items arrive after the error is reported.
                Exceptions.throwIfFatal(e);
                upstream.cancel();
                onError(e);
                return;
            }

            if (!b) {
                done = true;
                upstream.cancel();

                complete(false);
            }
        }

        @Override
        public void onError(Throwable t) {
            // A terminal signal has already gone downstream, so a late error goes to the
            // RxJavaPlugins global handler.
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;

            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;

            // This is reached only when no item failed, so an empty source also yields true.
            complete(true);
        }

        @Override
        public void cancel() {
            super.cancel();
            // This also cancels the upstream subscription. The parent class cancels only the
            // pending scalar result.
            upstream.cancel();
        }
    }
}
