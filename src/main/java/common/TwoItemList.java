/*
 * Returns an immutable two-element list; List.of rejects either item being null.
 */
package common;

import java.util.List;

public final class TwoItemList {
    public static <T> List<T> of(T first, T second) {
        return List.of(first, second);
    }
}
