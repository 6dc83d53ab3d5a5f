package unnamed;

public interface ObservableSource<T> {
    /**
     * The observer may accept any supertype of T, so an observer of Object also fits.
     */
    void subscribe(@NonNull2 ObserverSink<? super T> observer);
}
