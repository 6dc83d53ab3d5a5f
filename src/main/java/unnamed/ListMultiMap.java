package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An unsynchronized multi-map backed by a HashMap with ArrayLists.
 *
 * @param <K> the key type
 * @param <V> the value type
 */
public final class ListMultiMap<K, V> {
  public final Map<K, List<V>> map;
  /**
   * Zero or negative means new lists use ArrayList's default capacity. It affects only lists
   * created after it is set.
   */
  public int initialCapacity;

  public ListMultiMap() {
    this.map = new HashMap<K, List<V>>();
  }

  /**
   * The given map is used directly, not copied, so changes show through in both directions.
   */
  public ListMultiMap(Map<K, List<V>> map) {
    this.map = map;
  }

  /**
   * Returns the list of values associated with the key, creating it if desired.
   */
  public List<V> getOrCreate(K key, boolean create) {
    List<V> list = map.get(key);
    // With create false, a missing key yields null rather than an empty list.
    if (create && list == null) {
      if (initialCapacity > 0) {
        list = new ArrayList<V>(initialCapacity);
      } else {
        list = new ArrayList<V>();
      }
      map.put(key, list);
    }
    return list;
  }

  /**
   * Returns the set of keys in this multi-map.
   */
  public Set<K> keySet() {
    return map.keySet();
  }

  /**
   * Returns all values from the multi-map.
   */
  public Collection<V> values() {
    List<V> vals = new ArrayList<V>();
    for (Map.Entry<K, List<V>> entry : map.entrySet()) {
      vals.addAll(entry.getValue());
    }
    return vals;
  }

  /**
   * Returns a collection of entries contained in the multi-map.
   */
  public Collection<Map.Entry<K, V>> entries() {
    ArrayList<Map.Entry<K, V>> list = new ArrayList<Map.Entry<K, V>>();
    for (Map.Entry<K, List<V>> entry : map.entrySet()) {
      for (V v : entry.getValue()) {
        list.add(new AbstractMap.SimpleImmutableEntry<K,V>(entry.getKey(), v));
      }
    }
    return list;
  }

  /**
   * Returns the list of values associated with the given key.
   */
  public List<V> get(K key) {
    if (key == null) {
      // A null key is never stored by put, so it always reads as empty.
      return Collections.emptyList();
    }
    List<V> vals = getOrCreate(key, false);
    if (vals == null) {
      return Collections.emptyList();
    }
    // This is the stored list itself, so adding to it changes the map. The empty list returned for
    // an absent key is immutable.
    return vals;
  }

  /**
   * Puts the key value pair into the multi-map.
   */
  public void put(K key, V value) {
    if (key == null) {
      return;
    }
    List<V> vals = getOrCreate(key, true);
    vals.add(value);
  }

  /**
   * Puts all keys and values from the given map into this multi-map.
   */
  public void putAll(ListMultiMap<K, V> map) {
    if (map == null) {
      return;
    }
    for (Map.Entry<K, List<V>> entry : map.map.entrySet()) {
      List<V> vals = getOrCreate(entry.getKey(), true);
      vals.addAll(entry.getValue());
    }
  }

  /**
   * Removes the value from the key.
   */
  public boolean remove(K key, V value) {
    if (key == null) {
      return false;
    }
    List<V> vals = getOrCreate(key, false);
    if (vals != null) {
      boolean removed = vals.remove(value);
      // Drop the key once its list is empty, so removed keys do not linger with empty lists.
      if (vals.size() == 0) {
        map.remove(key);
      }
      return removed;
    }
    return false;
  }

  /**
   * Removes all values matching the key.
   */
  public boolean removeAll(K key) {
    if (key == null) {
      return false;
    }
    List<V> removed = map.remove(key);
    return removed != null;
  }

  /**
   * Returns the number of key value tuples contained in this multi-map, not
   * the number of keys.
   */
  public int size() {
    int count = 0;
    for (Map.Entry<K, List<V>> entry : map.entrySet()) {
      // Sums the list sizes. For example, {a:[1,2], b:[3]} gives 3, while map.size() gives 2.
      count += entry.getValue().size();
    }
    return count;
  }
}
