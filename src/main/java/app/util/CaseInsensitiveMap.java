/*
 * A map that folds String keys to lower case before storing or looking them up, so "Title" and
 * "TITLE" name one entry; other key types pass through unchanged. It delegates to a Hashtable and
 * screens out nulls first, because Hashtable rejects null keys and values.
 */
package app.util;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class CaseInsensitiveMap implements Map {
    private final Map store = new Hashtable();
    private boolean locked = false;
    private Object toKey(Object obj) {
        if (obj == null)
            return null;

        if (!(obj instanceof String))
            return obj;

        return ((String) obj).toLowerCase();
    }

    public boolean isEmpty() {
        return store.isEmpty();
    }

    public boolean containsKey(Object obj) {
        if (obj == null)
            return false;

        return store.containsKey(toKey(obj));
    }

    public boolean containsValue(Object value) {
        if (value == null)
            return false;

        return store.containsValue(value);
    }

    public Object get(Object obj) {
        if (obj == null)
            return null;

        return store.get(toKey(obj));
    }

    /**
     * A null value removes the key instead of storing it. A null key is ignored and returns null.
     */
    public Object put(Object key, Object value) {
        if (key == null)
            return null;

        if (value == null) {
            store.remove(toKey(key));
            return null;
        }

        return store.put(toKey(key), value);
    }

    public Object remove(Object obj) {
        if (obj == null)
            return null;

        return store.remove(toKey(obj));
    }

    public void putAll(Map map) {
        // Each entry goes through put, so keys are lower-cased and null values cause removals. If
        // the source holds both "A" and "a", whichever comes later in its iteration order wins.
        Vector keys = new Vector(map.entrySet());
        Map.Entry nextEntry;
        Object xkey, xvalue;
        int cnt;

        for (cnt = 0; cnt < keys.size(); cnt++) {
            nextEntry = (Map.Entry) keys.get(cnt);
            xkey = nextEntry.getKey();
            xvalue = nextEntry.getValue();
            this.put(xkey, xvalue);
        }
    }

    public void clear() {
        store.clear();
    }

    /**
     * The returned key set holds the lower-cased keys, not the spellings that were passed to put.
     */
    public Set keySet() {
        return store.keySet();
    }

    public Collection values() {
        return store.values();
    }

    public Set entrySet() {
        return store.entrySet();
    }

    public int size() {
        return store.size();
    }
}
