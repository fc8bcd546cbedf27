/*
 * Emptiness checks for collections and maps that treat null as empty.
 */
package com.lanvano.supertoolkit.log;

import java.util.Collection;
import java.util.Map;

public class CollectionUtils {

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Returns true for an empty collection and throws NullPointerException for a null one.
     */
    public static boolean containsOnlyNull(Collection collection) {
        for (Object object : collection) {
            if (object != null) {
                return false;
            }
        }
        return true;
    }


    /**
     * True for null, for empty, and for collections holding only nulls, such as [null, null];
     * isEmpty runs first, so a null collection never reaches containsOnlyNull.
     */
    public static boolean isEmptyOrNull(Collection collection) {
        return isEmpty(collection) || containsOnlyNull(collection);
    }


    public static boolean isEmpty(Map map) {
        return map == null || map.isEmpty();
    }
}
