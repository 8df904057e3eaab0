/*
 * Holds keys weakly through WeakHashMap and values through WeakReference, so get returns null when
 * the key has no entry or its value has been garbage collected.
 */
package app.canvas;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

final class WeakCache
{
    private final WeakHashMap entries = new WeakHashMap();
    
    void put(Object key, Object value) {
        entries.put(key, new WeakReference(value));
    }
    
    Object get(Object key) {
        final WeakReference ref = (WeakReference) entries.get(key);
        return ref == null ? null : ref.get();
    }
    
    void clear() {
        entries.clear();
    }
}
