package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * This class manages listeners which can be registered to be notified when certain tasks occur.
 */
public final class ListenerRegistry {

    /**
     * The two maps are kept in step, so each (name, listener) pair appears in both. Lookups build
     * a fresh WeakKey, so removal and the duplicate check depend on WeakKey equality matching the
     * wrapped listener.
     */
    public final ListMultiMap<String, WeakKey<BusListener<?>>> listenersByName = new ListMultiMap<>();
    public final ListMultiMap<WeakKey<BusListener<?>>, String> namesByListener = new ListMultiMap<>();

    /**
     * Created lazily on the first getInstance call, under the class lock.
     */
    public static ListenerRegistry instance;

    public static synchronized ListenerRegistry getInstance() {
        if (instance == null) {
            instance = new ListenerRegistry();
        }
        return instance;
    }

    /**
     * Removes the listener from the actions with the specified name.
     *
     * @param name     The name of the actions.
     * @param listener The listener to be removed.
     */
    public synchronized void removeListener(String name, BusListener<?> listener) {
        // A null or empty name is ignored.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        WeakKey<BusListener<?>> weakListener = new WeakKey<>(listener);
        listenersByName.remove(name, weakListener);
        namesByListener.remove(weakListener, name);
    }

    /**
     * Adds the listener to listen for the actions with the specified name if it has not been added.
     *
     * @param name     The name of the actions to be listened on.
     * @param listener The listener to be notified.
     */
    public synchronized void addListenerIfAbsent(String name, BusListener<?> listener) {
        // A null listener or a null or empty name is ignored.
        if (TextUtils.isEmpty(name) || listener == null) {
            return;
        }
        WeakKey<BusListener<?>> weakListener = new WeakKey<>(listener);
        // The returned list may be null, hence the null check before contains.
        List<WeakKey<BusListener<?>>> listeners = listenersByName.getOrCreate(name, false);
        if (listeners != null && listeners.contains(weakListener)) {
            // Already added
            return;
        }
        listenersByName.put(name, weakListener);
        namesByListener.put(weakListener, name);
    }

    /**
     * Get the list of listeners registered for the actions with the specified name.
     * Listeners that have been garbage collected are dropped.
     *
     * @param name The name of the actions to be listened on.
     * @return The list of listeners. Empty if there are no listeners.
     */
    private synchronized List<BusListener<?>> getListeners(String name) {
        if (TextUtils.isEmpty(name)) {
            return Collections.emptyList();
        }
        List<BusListener<?>> out = new ArrayList<>();
        // Entries whose listener was collected are pruned from this name's list during the read.
        // Until then countListeners still counts them.
        for (Iterator<WeakKey<BusListener<?>>> iter = listenersByName.get(name).iterator(); iter.hasNext(); ) {
            BusListener<?> l = iter.next().get();
            if (l == null) {
                iter.remove();
            } else {
                out.add(l);
            }
        }
        return out;
    }

    /**
     * Removes the listener from listening the action.
     *
     * @param listener The listener to be removed. null is a no op.
     */
    public synchronized void removeListener(BusListener<?> listener) {
        if (listener == null) {
            return;
        }
        WeakKey<BusListener<?>> weakListener = new WeakKey<>(listener);
        // Every name this listener was registered under is cleared from the name map, then its own
        // entry is dropped.
        List<String> names = namesByListener.get(weakListener);
        for (String name : names) {
            listenersByName.remove(name, weakListener);
        }
        namesByListener.removeAll(weakListener);
    }

    /**
     * Returns the number of listeners for a given name.
     *
     * @param name The name of the listeners.
     * @return The number of listeners for the name.
     */
    public synchronized int countListeners(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        return listenersByName.get(name).size();
    }

    /**
     * Posts the message on the background handler to every listener registered for its name.
     *
     * @param message The message to be notified with.
     */
    public void notifyListeners(BusMessage message) {
        // The listener list is copied under the lock, but posting happens outside it, one notifier
        // per listener on the background handler.
        for (BusListener<?> l : getListeners(message.getName())) {
            AdManager.getInstance().postOnBackgroundHandler(new ListenerNotifier(this, l, message));
        }
    }

}
