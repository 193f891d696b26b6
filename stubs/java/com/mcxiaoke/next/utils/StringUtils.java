// Stand-in for android-next's StringUtils (library not served here): the few string helpers the
// app calls.
package com.mcxiaoke.next.utils;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean nullSafeEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * At most the first maxLength characters; null stays null.
     */
    public static String safeSubString(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength);
    }

    /**
     * Line breaks (\r\n, \r, \n) become single spaces; null stays null.
     */
    public static String replaceLineBreaks(String text) {
        if (text == null) {
            return null;
        }
        return text.replaceAll("\\r\\n|\\r|\\n", " ");
    }
}
