package unnamed;

import io.reactivex.Flowable;

/**
 * Stand-in for RxJava 2's AbstractFlowableWithUpstream, which is package-private: a Flowable whose
 * items come from one upstream Flowable.
 */
public abstract class UpstreamOperator<T, R> extends Flowable<R> {

    public final Flowable<T> source;

    public UpstreamOperator(Flowable<T> source) {
        this.source = source;
    }
}
