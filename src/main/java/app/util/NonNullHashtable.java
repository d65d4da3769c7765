/*
 * A Hashtable whose put, given a null value, removes the key and returns null.
 */
package app.util;

import java.util.Hashtable;

public class NonNullHashtable extends Hashtable {
    public final Object put(Object obj, Object obj1) {
        if (obj == null || obj1 == null) {
            super.remove(obj);

            return null;
        }

        return super.put(obj, obj1);
    }
}
