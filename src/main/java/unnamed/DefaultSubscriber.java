/*
 * Base Reactive Streams subscriber that keeps the Subscription it is given and lets subclasses
 * request more items or cancel through it. Subclasses override onStart to change the initial
 * request.
 */
package unnamed;

import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.EndConsumerHelper;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Only the first subscription that passes EndConsumerHelper.validate is stored and started.
 */
public abstract class DefaultSubscriber<T> implements Subscriber<T> {
  public Subscription subscription;

  // Requests an unbounded amount by default once subscribed.
  public void onStart() {
    request(Long.MAX_VALUE);
  }

  @Override public final void onSubscribe(Subscription subscription) {
    if (EndConsumerHelper.validate(this.subscription, subscription, getClass())) {
      this.subscription = subscription;
      onStart();
    }
  }

  public final void request(long n) {
    Subscription subscription = this.subscription;
    // Requests made before onSubscribe are dropped, not queued.
    if (subscription != null) {
      subscription.request(n);
    }
  }

  public final void cancelSubscription() {
    Subscription subscription = this.subscription;
    // Storing CANCELLED first makes a later onSubscribe fail validation, and any later request
    // goes to CANCELLED rather than to the old subscription.
    this.subscription = SubscriptionHelper.CANCELLED;
    subscription.cancel();
  }
}
