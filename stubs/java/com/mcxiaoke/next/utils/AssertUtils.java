// Stand-in for android-next's AssertUtils (library not served here): argument checks.
package com.mcxiaoke.next.utils;

public final class AssertUtils {

    private AssertUtils() {
    }

    /**
     * Throws IllegalArgumentException when any element is null.
     */
    public static void noNullElements(Object[] array) {
        if (array == null) {
            return;
        }
        for (Object o : array) {
            if (o == null) {
                throw new IllegalArgumentException("array must not contain null elements");
            }
        }
    }
}
