package unnamed;

/**
 * Emits true if every item matches the predicate, or false as soon as one does not.
 */
public final class FilterOperator<T> extends UpstreamOperator<T, Boolean> {

    public final ItemPredicate<? super T> predicate;

    public FilterOperator(FlowSource<T> source, ItemPredicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(StreamSubscriber<? super Boolean> observer) {
        FlowSource<T> upstreamSource = this.source;
        upstreamSource.subscribe(new FilterSubscriber<>(observer, predicate));
    }

    /**
     * Emits exactly one Boolean, or one error, downstream.
     */
    static final class FilterSubscriber<T> extends DeferredValueSubscription<Boolean> implements FlowSubscriber<T> {

        public static final long serialVersionUID = -3521127104134758517L;

        public final ItemPredicate<? super T> predicate;

        public StreamSubscription upstream;

        public boolean done;

        public FilterSubscriber(StreamSubscriber<? super Boolean> actual, ItemPredicate<? super T> predicate) {
            super(actual);
            this.predicate = predicate;
        }

        @Override
        public void onSubscribe(StreamSubscription s) {
            if (Subscriptions.validate(this.upstream, s)) {
                this.upstream = s;

                actual.onSubscribe(this);

                // Requests everything at once. Items are only tested and dropped, so demand is
                // never passed upstream item by item.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            boolean b;

            try {
                b = predicate.test(t);
            } catch (Throwable e) {
                FatalErrors.throwIfFatal(e);
                upstream.cancel();
                onError(e);
                return;
            }

            // The first item that does not match ends the stream with false. Setting done makes
            // later items and the upstream completion be ignored.
            if (!b) {
                done = true;
                upstream.cancel();

                complete(false);
            }
        }

        @Override
        public void onError(Throwable t) {
            // Once a result has been emitted, a late error goes to the global hook instead of
            // downstream.
            if (done) {
                ErrorHooks.onError(t);
                return;
            }
            done = true;

            actual.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;

            // Every item matched, including the case of no items at all, so the result is true.
            complete(true);
        }

        @Override
        public void cancel() {
            // Stops both the pending result and the upstream source.
            super.cancel();
            upstream.cancel();
        }
    }
}
