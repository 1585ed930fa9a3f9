/*
 * A linear search for an equal String. A null value matches a null element.
 */
package app.util;

import java.util.Arrays;

public final class ArrayHelper {
    public static boolean contains(String[] array, String value) {
        return Arrays.asList(array).contains(value);
    }
}
