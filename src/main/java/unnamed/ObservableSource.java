/*
 * Single-method contract for any source an RxJava Observer can subscribe to.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;

public interface ObservableSource<T> {
    void subscribe(@NonNull Observer<? super T> observer);
}
