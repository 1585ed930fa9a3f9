/*
 * Returns an immutable one-element list; List.of rejects a null item.
 */
package common;

import java.util.List;

public final class OneItemList {
    public static <T> List<T> of(T item) {
        return List.of(item);
    }
}
