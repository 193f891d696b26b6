// Stand-in for android-next's MimeUtils (library not served here): the extension of a file path.
package com.mcxiaoke.next.utils;

import java.util.Locale;

public final class MimeUtils {

    private MimeUtils() {
    }

    /**
     * Lower-case text after the last dot of the file name, or "" when there is none.
     */
    public static String getFileExtensionFromPath(String path) {
        if (path == null) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }
}
